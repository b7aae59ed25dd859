/*
 * Binds a list of private-letter items into chat-style rows of two kinds. Rows whose receiverID
 * appears in PrivateMessageModule's sendIDList use the receive layout and the "1"-suffixed holder
 * views; all other rows use the send layout and the plain views. getItemViewType and getView each
 * repeat this membership test, so the row type and the binding branch agree only while sendIDList
 * stays unchanged between the two calls. Tapping the avatar on a receive row writes IDs into the
 * OrgModule or ProjectModule singletons and then opens a screen through the context, which is cast
 * to NActivity.
 */
package cn.pelvelin.home.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.OrgMessageDetailResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.PrivateMessageModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.util.DateUtil;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.List;

public class OrgMessageDetailAdapter extends BasicAdapter {
	private List<?> list;
	private Context context;
	/**
	 * Holds the item most recently read by getItemViewType or getView and is overwritten on each
	 * call, so code that needs a particular row's item must copy it at bind time.
	 */
	private OrgMessageDetailResponse.PrivletterDTOList obj;
	private int cur_position = -1;
	private int position = -1;
	private long time;
	private SimpleDateFormat sdf;

	public OrgMessageDetailAdapter(Context context,List<?> list) {
		super(context, list);
        this.context = context;
		this.list = list;
	}

	public static int num = 1000;

	@Override
	public int getItemViewType(int position) {
		obj = (OrgMessageDetailResponse.PrivletterDTOList)list.get(position);
		int type = 0;
		if(PrivateMessageModule.getInstance().sendIDList.contains(obj.receiverID)){
			type = 0;
		}else{
			type = 1;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		// Matches the two values getItemViewType returns (0 and 1), so the ListView keeps one
		// recycle pool per layout and passes in a convertView of the right layout.
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderViewText holder;

		if (convertView == null) {

			int type = getItemViewType(position);
			switch (type) {
			case 0:

				convertView = mInflater.inflate(R.layout.adapter_messagedetail_receive, null);
				break;
			case 1:
				convertView = mInflater.inflate(R.layout.adapter_messagedetail_send, null);

				break;
			}
			// All six lookups run for either layout, and the binding branch below reads only the
			// fields for its own side.
			holder = new HolderViewText();
			holder.pic  =(RoundedImageView)convertView.findViewById(R.id.item_message_send_image);
			holder.content = (TextView)convertView.findViewById(R.id.item_message_send_content);
			holder.time = (TextView)convertView.findViewById(R.id.item_message_send_time);
			holder.pic1 =(RoundedImageView)convertView.findViewById(R.id.item_message_from_image);
			holder.content1 = (TextView)convertView.findViewById(R.id.item_message_receive_content);
			holder.time1 = (TextView)convertView.findViewById(R.id.item_message_from_time);

			convertView.setTag(holder);
		} else {
			holder = (HolderViewText) convertView.getTag();
		}
		obj =   (OrgMessageDetailResponse.PrivletterDTOList)list.get(position);
		if(PrivateMessageModule.getInstance().sendIDList.contains(obj.receiverID)){
			holder.content1.setText(obj.content);
			// If publishTime cannot be formatted, the error is logged and setText is never called,
			// so a recycled view keeps its earlier time text.
			try {
				holder.time1.setText(DateUtil.getYMDTSTS(obj.publishTime));
			} catch (Exception e) {
				Lg.print("Exception",e.getMessage());
			}
			holder.pic1.setTag(obj.senderPicUrl);
			if(holder.pic1.getTag()!=null&&holder.pic1.getTag().equals(obj.senderPicUrl)){


				if(!isEmpty(obj.senderPicUrl)){
					ImageLoadUtil.load(obj.senderPicUrl, R.drawable.ico_org,holder.pic1);
				}

			}else{
				holder.pic1.setImageResource(R.drawable.ico_org);
			}
			holder.pic1.setOnClickListener(new View.OnClickListener() {
				// Copies the item at bind time, because later getView calls overwrite the
				// adapter's obj field before any click happens.
				private final OrgMessageDetailResponse.PrivletterDTOList obj = OrgMessageDetailAdapter.this.obj;

				@Override
				public void onClick(View v) {
					// The membership test runs again at click time, so a change to sendIDList
					// after binding sends the click down the other branch, which uses receiverID
					// instead of senderID.
					if(PrivateMessageModule.getInstance().sendIDList.contains(obj.receiverID)){
						// A receiverType of "1" opens organisation detail, but only when
						// checkapprovalStatus returns false. A receiverType of "0" stores the
						// letter ID and the account ID in ProjectModule and then asks the activity
						// for the project video detail. Any other value only tracks the click.
						if("1".equals(obj.receiverType)){
							OrgModule.getInstance().OrgSendId = obj.senderID;
							if (!ToastUtils.checkapprovalStatus((NActivity)context)){
								((NActivity)context).pushActivity(NewOrgDetailActivity.class);
							}

						}else{
							// For this accType, non-organisation letters do nothing on tap, and
							// the click is tracked here because the early return skips the
							// tracking call at the end.
							if("园区".equals(LoginMoudle.getInstance().accType)){
								SensorsDataAutoTrackHelper.trackViewOnClick(v);
								return;
							}
							if("0".equals(obj.receiverType)){
								ProjectModule.getInstance().projectId=obj.ID;
								ProjectModule.getInstance().projectAccId=obj.senderID;
								ProjectModule.getInstance().projectItemId=obj.senderID;
								((NActivity)context) .getProjectVideoDetail();
							}
						}
					}else{
						if("1".equals(obj.receiverType)){
							OrgModule.getInstance().OrgSendId = obj.receiverID;
							if (!ToastUtils.checkapprovalStatus((NActivity)context)){
								((NActivity)context).pushActivity(NewOrgDetailActivity.class);
							}
						}else{

							if("园区".equals(LoginMoudle.getInstance().accType)){
								SensorsDataAutoTrackHelper.trackViewOnClick(v);
								return;
							}
							if("0".equals(obj.receiverType)){
								ProjectModule.getInstance().projectId=obj.ID;
								ProjectModule.getInstance().projectAccId=obj.receiverID;
								ProjectModule.getInstance().projectItemId=obj.receiverID;
								((NActivity)context) .getProjectVideoDetail();

							}
						}
					}

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

		}else{
			holder.content.setText(obj.content);
			try {
				holder.time.setText(DateUtil.getYMDTSTS(obj.publishTime));
			} catch (Exception e) {
				Lg.print("Exception",e.getMessage());
			}
			holder.pic.setTag(obj.senderPicUrl);
			// With an empty URL no image call is made, so the view keeps whatever image it last
			// showed.
			if (!isEmpty(obj.senderPicUrl)) {
				if(holder.pic.getTag()!=null&&holder.pic.getTag().equals(obj.senderPicUrl)){
					ImageLoadUtil.load(obj.senderPicUrl , holder.pic );
				}else{
					holder.pic.setImageResource(R.drawable.ico_org);
				}
			}
			if (holder.pic != null){
				// Only reports the click to the analytics helper and opens no screen.
				holder.pic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}
		}

		return convertView;
	}

	/**
	 * Caches one row's views so that recycled rows skip findViewById. The plain fields use
	 * send-side ids and the "1" fields use receive-side ids.
	 */
	public class HolderViewText {

		public TextView content,content1;
		public TextView time,time1;
		public RoundedImageView pic,pic1;

	}
}
