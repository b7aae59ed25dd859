/*
 * Binds a private-message conversation to a two-layout list: each MessageDetailResponse.Entity
 * uses the send layout when its receiverID equals PrivateMessageModule's msgItemId, and the
 * receive layout otherwise. getItemViewType makes that choice and getView applies the same test
 * again. Both write the shared obj field, so each click handler restores its own row's entity
 * before reading it. Tapping an avatar stores an ID from the message in OrgModule or ProjectModule
 * and then pushes a detail screen on the hosting NActivity, so the module field must be written
 * before the push.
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
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.PrivateMessageModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.project.activity.ProjectVideoDetailActivity;
import cn.pelvelin.util.DateUtil;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MessageDetailAdapter extends BasicAdapter
{
	private List<?> list;
	private Context context;
	/**
	 * Scratch slot overwritten by every getItemViewType and getView call, so it only describes the
	 * row touched most recently.
	 */
	private MessageDetailResponse.Entity obj;
	public MessageDetailAdapter(Context cxt, List<?> list)
	{
		super(cxt, list);
		this.context = cxt;
		this.list = list;
	}

	public static int num = 1000;

	/**
	 * With two types, the list keeps a separate recycle pool for each, so any convertView handed
	 * to getView was inflated for the same type as its position.
	 */
	public int getViewTypeCount()
	{
		return 2;
	}
	/**
	 * Returns 0 (send layout) when receiverID matches the current msgItemId, else 1. Any
	 * exception, such as a null receiverID or a non-Entity element, is logged and falls back to 0.
	 */
	public int getItemViewType(int position)
	{
		try
		{
			obj = (MessageDetailResponse.Entity) list.get(position);
			if (obj.receiverID.equals(PrivateMessageModule.getInstance().msgItemId))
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
			// Only inflation depends on the type, because a recycled view already has the matching
			// layout.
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
			// All six ids are looked up whichever layout was inflated. findViewById returns null
			// for an id the layout lacks, and that null is what the pic1 check further down guards
			// against.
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
		// message bound to this row, restored when its avatar is clicked
		final MessageDetailResponse.Entity item = obj;
		// Repeats the type test so the send-side holder fields are used exactly for type 0 rows.
		if (obj.receiverID.equals(PrivateMessageModule.getInstance().msgItemId))
		{
			holder.content.setText(obj.content);
			try {
				// A formatting failure is printed and leaves the time text from the row's previous
				// use.
				holder.time.setText(DateUtil.getYMDTSTS(obj.publishTime));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Loads senderPicUrl with ico_org passed as the default drawable. An empty URL skips
			// the image entirely.
			if (!isEmpty(obj.senderPicUrl)) {
				holder.pic.setTag(obj.senderPicUrl);
				if (holder.pic.getTag() != null && holder.pic.getTag().equals(obj.senderPicUrl)) {
					ImageLoadUtil.load(obj.senderPicUrl,R.drawable.ico_org,holder.pic);
				} else {
					holder.pic.setImageResource(R.drawable.ico_org);
				}
			}

			// A new listener is set on every bind, replacing the one left by the row's previous
			// message.
			holder.pic.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Restores this row's entity, because obj may have been overwritten by later
					// binds before the click.
					obj = item;
					// msgItemId is read again at click time. When the receiver is not the current
					// item, the receiver is the one opened.
					if (!obj.receiverID.equals(PrivateMessageModule.getInstance().msgItemId)) {
						// The logged-in account type picks the destination: org detail for the
						// first value and project video detail for the third.
						if ("投资人".equals(LoginMoudle.getInstance().accType)) {
							OrgModule.getInstance().OrgSendId = obj.receiverID;
							// Org detail is pushed only when checkapprovalStatus returns false.
							// context must be an NActivity, or the cast throws.
							if(!ToastUtils.checkapprovalStatus((NActivity)  context)){
								((NActivity) context).pushActivity(NewOrgDetailActivity.class);
							}

						} else if ("园区".equals(LoginMoudle.getInstance().accType)) {

						} else if ("企业项目".equals(LoginMoudle.getInstance().accType)) {
							// The screen is pushed with no arguments, so the target ID travels
							// only through these module fields.
							ProjectModule.getInstance().projectAccId = obj.receiverID;
							ProjectModule.getInstance().projectItemId = obj.receiverID;
							//跳转
							((NActivity)context).pushActivity(ProjectVideoDetailActivity.class);
						}


					} else {
						// Otherwise the sender is opened, unless it also equals msgItemId, in
						// which case nothing is pushed.
						if(!obj.senderID.equals(PrivateMessageModule.getInstance().msgItemId)){
							if ("投资人".equals(LoginMoudle.getInstance().accType)) {
								OrgModule.getInstance().OrgSendId = obj.senderID;
								if(!ToastUtils.checkapprovalStatus((NActivity)  context)){
									((NActivity) context).pushActivity(NewOrgDetailActivity.class);
								}

							} else if ("园区".equals(LoginMoudle.getInstance().accType)) {

							} else if ("企业项目".equals(LoginMoudle.getInstance().accType)) {
								ProjectModule.getInstance().projectAccId = obj.senderID;
								ProjectModule.getInstance().projectItemId = obj.senderID;
								//跳转
								((NActivity)context).pushActivity(ProjectVideoDetailActivity.class);
							}
						}

					}

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
				});


		} else {
			if (obj.senderName != null) {
				"".equals(obj.senderName);
			}

			// Empty content leaves the text view unchanged.
			if (!isEmpty(obj.content)) {
				holder.content1.setText(obj.content);
			}
			try {
				holder.time1.setText(DateUtil.getYMDTSTS(obj.publishTime));
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (!isEmpty(obj.senderPicUrl)) {
				holder.pic1.setTag(obj.senderPicUrl);
				if (holder.pic1.getTag() != null && holder.pic1.getTag().equals(obj.senderPicUrl)) {
					ImageLoadUtil.load(obj.senderPicUrl,R.drawable.ico_org,holder.pic1);
				} else {
					holder.pic1.setImageResource(R.drawable.ico_org);
				}
			}


			// The listener is attached only when the inflated layout actually contains the
			// from-image view.
			if (holder.pic1 != null){
				holder.pic1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Restores this row's entity, because obj may have been overwritten by
						// later binds before the click.
						obj = item;
						// Here the destination follows the conversation's receiverType instead of
						// the account type: "1" opens org detail, "0" opens project video detail,
						// and any other value only records the click.
						if (PrivateMessageModule.getInstance().receiverType.equals("1")) {
							// Takes receiverID when it matches msgItemId, else senderID. For
							// example, receiverID and msgItemId both "42" store "42", while
							// receiverID "7" stores the senderID.
							if(obj.receiverID.equals(PrivateMessageModule.getInstance().msgItemId)){
								OrgModule.getInstance().OrgSendId = obj.receiverID;
							}else{
								OrgModule.getInstance().OrgSendId = obj.senderID;
							}
							if(!ToastUtils.checkapprovalStatus((NActivity)  context)){
								((NActivity) context).pushActivity(NewOrgDetailActivity.class);
							}

						} else if (PrivateMessageModule.getInstance().receiverType.equals("0")) {
							if(obj.receiverID.equals(PrivateMessageModule.getInstance().msgItemId)){
								ProjectModule.getInstance().projectAccId = obj.receiverID;
								ProjectModule.getInstance().projectItemId = obj.receiverID;
							}else{
								// Here the item id and the account id both come from senderID.
								ProjectModule.getInstance().projectItemId = obj.senderID;
								ProjectModule.getInstance().projectAccId = obj.senderID;
							}
							//跳转
							((NActivity)context).pushActivity(ProjectVideoDetailActivity.class);

						}

						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}

		}
		return convertView;
	}


	/**
	 * Caches the six lookups per recycled view. Fields suffixed 1 serve the receive side and the
	 * others the send side.
	 */
	public class HolderViewText {
		public TextView content, time;
		public RoundedImageView pic;
		public TextView content1, time1;
		public RoundedImageView pic1;

	}






}
