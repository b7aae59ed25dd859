/*
 * Renders an IM conversation in two layouts, choosing by the entity's sendType instead of by IDs:
 * "1" gives the send layout, and any other value, null included, gives the receive layout.
 * getItemViewType and getView apply the same test, so each branch writes only the holder fields of
 * the layout that was inflated. Rows are display-only, with no click handling.
 */
package cn.pelvelin.home.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.MessageDetailResponse;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.util.DateUtil;
import cn.pelvelin.util.ImageLoadUtil;

import java.util.List;

public class MessageIMDetailAdapter extends BasicAdapter
{
	private List<?> list;
	private Context context;
	/**
	 * Last entity read by getItemViewType or getView. It is valid only within the current call.
	 */
	private MessageDetailResponse.Entity obj;
	public MessageIMDetailAdapter(Context cxt, List<?> list)
	{
		super(cxt, list);
		this.context = cxt;
		this.list = list;
	}

	public static int num = 1000;

	/**
	 * A separate recycle pool per type means a recycled convertView already has the layout for its
	 * position.
	 */
	public int getViewTypeCount()
	{
		return 2;
	}
	/**
	 * Any exception while reading the element, such as an out-of-range index or a non-Entity item,
	 * is logged and treated as type 0.
	 */
	public int getItemViewType(int position)
	{
		try
		{
			obj = (MessageDetailResponse.Entity) list.get(position);
			if ("1".equals(obj.sendType))
			{
				return 0;
			} else
			{
				return 1;
			}
		} catch (Exception e)
		{
			Lg.print("Exception",e.getMessage());
			return 0;
		}

	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		HolderViewText holder;
		if (convertView == null)
		{
			switch (getItemViewType(position))
			{
				case 0:
					convertView = mInflater.inflate(R.layout.adapter_messagedetail_send,
							null);
					break;
				case 1:
					convertView = mInflater.inflate(
							R.layout.adapter_messagedetail_receive, null);
			}
			// Ids from both layouts are looked up. Those not present in the inflated layout are
			// null, and each branch below touches only its own side.
			holder = new HolderViewText();
			holder.pic = (RoundedImageView) convertView.findViewById(R.id.item_message_send_image);
			holder.content = (TextView) convertView.findViewById(R.id.item_message_send_content);
			holder.time = (TextView) convertView.findViewById(R.id.item_message_send_time);

			//from
			holder.pic1 = (RoundedImageView) convertView.findViewById(R.id.item_message_from_image);
			holder.content1 = (TextView) convertView.findViewById(R.id.item_message_receive_content);
			holder.time1 = (TextView) convertView.findViewById(R.id.item_message_from_time);
			convertView.setTag(holder);
		} else
		{
			holder = (HolderViewText) convertView.getTag();
		}
		obj = (MessageDetailResponse.Entity) list.get(position);
		if ("1".equals(obj.sendType))
		{
			holder.content.setText(obj.content);

			try {
				// Times go through DateUtil.getYYHHmm_Long. A failure is printed and keeps the
				// previous text.
				holder.time.setText(DateUtil.getYYHHmm_Long(obj.publishTime));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Send rows show logoUrlPath with ico_org as the default drawable. An empty path
			// leaves the image view as it was.
			if (!isEmpty(obj.logoUrlPath)) {
				holder.pic.setTag(obj.logoUrlPath);
				if (holder.pic.getTag() != null && holder.pic.getTag().equals(obj.logoUrlPath)) {
					ImageLoadUtil.load(obj.logoUrlPath,R.drawable.ico_org,holder.pic);
				} else {
					holder.pic.setImageResource(R.drawable.ico_org);
				}
			}


		} else {
			if (obj.senderName != null) {
				"".equals(obj.senderName);
			}

			if (!isEmpty(obj.content)) {
				holder.content1.setText(obj.content);
			}
			try {
				holder.time1.setText(DateUtil.getYYHHmm_Long(obj.publishTime));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Receive rows always show the fixed newlogin drawable, whatever the entity holds.
			holder.pic1.setImageResource(R.drawable.newlogin);
		}
		return convertView;
	}


	public class HolderViewText {
		public TextView content, time;
		public RoundedImageView pic;
		public TextView content1, time1;
		public RoundedImageView pic1;

	}



}
