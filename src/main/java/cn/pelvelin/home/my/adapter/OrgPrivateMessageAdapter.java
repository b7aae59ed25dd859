package cn.pelvelin.home.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.BasicAdapter;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.MessageDeleteAllRequest;
import cn.syvavik.service.request.MessageDeleteRequest;
import cn.syvavik.service.response.MessageDeleteAllResponse;
import cn.syvavik.service.response.MessageDeleteResponse;
import cn.syvavik.service.response.ScinsparkListtResponse;
import cn.syvavik.service.service.MessageDeleteAllService;
import cn.syvavik.service.service.MessageDeleteService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.PrivateMessageModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.project.activity.ProjectVideoDetailActivity;
import cn.pelvelin.recommendedunit.activity.ProjectPartnerActivity;
import cn.pelvelin.util.DateUtil;
import cn.pelvelin.util.ImageLoadUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Conversation list adapter. Each row shows the avatar, the partner name, the last message or
 * chat-request state, an unread badge, and a delete button for the selected row.
 */
public class OrgPrivateMessageAdapter extends BasicAdapter {
	private List<?> list;
	private Context context;
	private ScinsparkListtResponse.Entity obj;
	/** 选中的item */
	private int cur_position = -1;
	HolderView holder = null;
	private int position = -1;
	/**
	 * Maps row index to receiverID and receiverType. They are filled in getView so avatar
	 * listeners can look up their row by index when clicked.
	 */
	private HashMap<Integer, String> map = new HashMap<>();
	private HashMap<Integer, String> map_type = new HashMap<>();


	public OrgPrivateMessageAdapter(Context context, List<?> list) {
		super(context, list);

		this.context = context;
		this.list = list;
	}

	@Override
	public View getView( final int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_orgprivatemessage, null);
			holder = new HolderView();
			holder.iv_pic = (RoundedImageView) convertView.findViewById(R.id.item_message_image);
			holder.tv_name = (TextView) convertView.findViewById(R.id.item_message_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.item_message_time);
			holder.tv_content = (TextView) convertView.findViewById(R.id.item_message_content);
			holder.tv_delete = (TextView) convertView.findViewById(R.id.item_message_delete);
			holder.tv_count = (TextView) convertView.findViewById(R.id.item_message_count);
			holder.item_message_sendto = (TextView) convertView.findViewById(R.id.item_message_sendto);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		obj = (ScinsparkListtResponse.Entity) list.get(index);
		map.put(index,obj.receiverID);
		map_type.put(index,obj.receiverType);
		holder.item_message_sendto.setText("与"+obj.sendName+"的私信");

		holder.iv_pic.setTag(obj.receiverPicUrl);
		// The tag was set just above, so this holds for any non-null receiverPicUrl. With a null
		// URL, the default image is shown and the listener is cleared.
		if(holder.iv_pic.getTag()!=null&&holder.iv_pic.getTag().equals(obj.receiverPicUrl)){
			if(isEmpty(obj.receiverPicUrl)){
				holder.iv_pic.setImageResource(R.drawable.ico_tourists);

			}else{
				ImageLoadUtil.load(obj.receiverPicUrl , R.drawable.ico_tourists, holder.iv_pic);
			}

			holder.iv_pic.setOnClickListener(new View.OnClickListener() {

                @Override
				public void onClick(View v) {

					// Receiver type "1" opens org detail, "2" opens ProjectPartnerActivity via
					// sparkAccID, and "0" opens project video detail via projectAccId. Any other
					// value opens nothing.
					if("1".equals(map_type.get(index))){
						OrgModule.getInstance().OrgSendId = map.get(index);
						Intent intent = new Intent();
						intent.setClass(context, NewOrgDetailActivity.class);
						context.startActivity(intent);
					}
					if("2".equals(map_type.get(index))){
						ProjectModule.getInstance().sparkAccID = map.get(index);
						Intent intent = new Intent();
						intent.setClass(context, ProjectPartnerActivity.class);
						context.startActivity(intent);
					}else if("0".equals(map_type.get(index))){
						ProjectModule.getInstance().projectAccId = map.get(index);
						Intent intent = new Intent();
						intent.setClass(context, ProjectVideoDetailActivity.class);
						context.startActivity(intent);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}else{
			holder.iv_pic.setImageResource(R.drawable.ico_tourists);
			holder.iv_pic.setOnClickListener(null);
		}
		//发送时间
		try {
			// publishTime must match this pattern. Only ParseException is caught, and it leaves
			// the time text unchanged.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long curtime = System.currentTimeMillis();
			Date date = simpleDateFormat.parse(obj.publishTime);
			long time = date.getTime();
			holder.tv_time.setText(DateUtil.formatTimeString(context, time));
		} catch (ParseException e) {
			Lg.print("Exception",e.getMessage());
		}

		holder.tv_name.setText(obj.receiverName);
		// These are written to the shared module for every bound row, so after a layout pass they
		// hold the last bound row's values.
		PrivateMessageModule.getInstance().isSender = obj.isSender;
		PrivateMessageModule.getInstance().requestStatus = obj.requestStatus;
		//当前账户不是发送方，且请求状态为0
		if("0".equals(PrivateMessageModule.getInstance().isSender) && "0".equals(PrivateMessageModule.getInstance().requestStatus)){
			holder.tv_content.setText(obj.receiverName+" 想跟您聊天，是否同意?");
		}else if("0".equals(PrivateMessageModule.getInstance().isSender) && "1".equals(PrivateMessageModule.getInstance().requestStatus)){
			holder.tv_content.setText("你拒绝了" +obj.receiverName+" 的聊天请求");
		}else if("1".equals(PrivateMessageModule.getInstance().isSender) && "1".equals(PrivateMessageModule.getInstance().requestStatus)){
			holder.tv_content.setText(obj.receiverName+" 拒绝了你的聊天请求");
		}else{
			holder.tv_content.setText(obj.content);
		}
		// msgNum must parse as an int, or getView throws. For example, "3" shows the badge with 3,
		// and "0" hides it.
		if(Integer.parseInt(obj.msgNum)>0){
			holder.tv_count.setVisibility(View.VISIBLE);
			holder.tv_count.setText(obj.msgNum);
		}else {
			holder.tv_count.setVisibility(View.GONE);
		}
		holder.tv_count.setText(obj.msgNum);
		// The delete button appears only while islongclick is set and this index equals the row
		// passed to setSelect.
		if (PrivateMessageModule.getInstance().islongclick) {
			if (cur_position == index) {
				holder.tv_delete.setVisibility(View.VISIBLE);
				holder.tv_delete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						deleteItem();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			} else
				holder.tv_delete.setVisibility(View.GONE);
		} else
			holder.tv_delete.setVisibility(View.GONE);
		return convertView;
	}

	protected void deleteItemMessage() {

		MessageDeleteRequest dRequest = new MessageDeleteRequest(LoginMoudle.getInstance().sessionId);
		 ((BasicActivity) this.context).async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {

				// A null result is ignored without feedback.
				if (result == null)
					return;
				MessageDeleteResponse resp = ((MessageDeleteResponse)result);
				((NActivity)context).checkLogin(resp.code, resp.message);
				if ("1".equals(resp.code)) {
					((NActivity)cxt).sendBroadcast(new Intent("delete_message"));


				} 
			}
		}, dRequest, new MessageDeleteService());
	}

	protected void deleteItem() {
		// The message id comes from PrivateMessageModule.msgItemId and must parse as an int.
		MessageDeleteAllRequest dRequest = new MessageDeleteAllRequest(LoginMoudle.getInstance().sessionId);
		dRequest.setMessageId(Integer.parseInt(PrivateMessageModule.getInstance().msgItemId));
		 ((BasicActivity) this.context).async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {

				if (result == null)
					return;
				MessageDeleteAllResponse resp = ((MessageDeleteAllResponse)result);
				((NActivity)context).checkLogin(resp.code, resp.message);
				if ("1".equals(resp.code)) {
					
					// On code "1", deleteItem1 sends the same delete request again. That is the
					// step that removes the row locally.
					deleteItem1();


				} 
			}
		}, dRequest, new MessageDeleteAllService());
	}

	protected void deleteItem1() {
		MessageDeleteAllRequest dRequest = new MessageDeleteAllRequest(LoginMoudle.getInstance().sessionId);
		dRequest.setMessageId(Integer.parseInt(PrivateMessageModule.getInstance().msgItemId));
		 ((BasicActivity) this.context).async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {

				if (result == null)
					return;
				MessageDeleteAllResponse resp = ((MessageDeleteAllResponse)result);
				((NActivity)cxt).checkLogin(resp.code, resp.message);
				if ("1".equals(resp.code)) {
					((NActivity)cxt).toast(resp.message);
					try {
						// Removes the row recorded by setSelect. Resetting cur_position hides the
						// delete button. A removal error is logged, and the broadcast below is
						// still sent.
						list.remove(position);
						cur_position = -1;
						notifyDataSetChanged();
					} catch (Exception e) {
						Lg.print("Exception",e.getMessage());
					}
					cxt.sendBroadcast(new Intent("delete_message"));


				} 
			}
		}, dRequest, new MessageDeleteAllService());
	}

	/**
	 * Stores the row twice: cur_position controls the delete button, and position is the row to
	 * remove. deleteItem1 resets only cur_position.
	 */
	public void setSelect(int position) {
		cur_position = position;
		this.position = position;
	}

	class HolderView {

		public RoundedImageView iv_pic;
		public TextView tv_name;
		public TextView item_message_sendto;
		public TextView tv_time;
		public TextView tv_content;
		public TextView tv_delete;
		public TextView tv_count;

	}
}
