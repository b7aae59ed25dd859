/*
 * Shows the private-message conversation list, binding each GetMessageListResponse.Entity to a
 * recycled row. As each row is bound it records the receiver id and type by position for the
 * avatar click, and writes the row's isSender and requestStatus into the PrivateMessageModule
 * singleton to choose the preview text. Deletion depends on state set from outside: setSelect
 * records the row index, and PrivateMessageModule.msgItemId must hold the numeric message id
 * before the delete button is tapped. deleteItem sends a delete-all request; on code "1",
 * deleteItem1 sends the same request again, then removes the selected row, refreshes the list and
 * broadcasts "delete_message".
 */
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
import cn.syvavik.service.response.GetMessageListResponse;
import cn.syvavik.service.response.MessageDeleteAllResponse;
import cn.syvavik.service.response.MessageDeleteResponse;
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
import java.util.HashMap;
import java.util.List;

public class PrivateMessageAdapter extends BasicAdapter{
	private Context context;
	private List<?> list;
	private GetMessageListResponse.Entity obj;
	/**
	 * Row index whose delete button is shown in long-click mode; -1 means none. It is set by
	 * setSelect and reset after a successful delete.
	 */
	private int cur_position = -1;
	/**
	 * Reassigned on every getView call; the click listeners do not read it, they use the
	 * position-keyed maps instead.
	 */
	HolderView holder = null;
	/**
	 * Index removed from list after a successful delete. Inside getView a local variable of the
	 * same name shadows it, so only setSelect and deleteItem1 touch this field.
	 */
	private int position = -1;
	/**
	 * Position to receiverID, filled as rows are bound and read by the avatar click listener at
	 * click time.
	 */
	private HashMap<Integer,String> map = new HashMap<Integer, String>();
	/**
	 * Position to receiverType; the value picks which detail screen the avatar click opens.
	 */
	private HashMap<Integer,String> map_type = new HashMap<Integer, String>();

	
	public PrivateMessageAdapter(Context context, List<?> list) {
		super(context, list);
		this.context = context;
		this.list = list;
		       
	}
	
	@Override
	public View getView(final int index, View view, final ViewGroup parent) {
		// Final copy captured by the avatar click listener to look up this row's id and type in
		// the maps.
		final int position = index;
		if( view == null ){
			
			// Views and holder are created only for new rows; recycled rows get their holder back
			// from the view tag.
			view = mInflater.inflate(R.layout.adapter_privatemessage, null);
			holder = new HolderView();
			holder.iv_pic = (RoundedImageView)view.findViewById(R.id.item_message_image);
			holder.tv_name = (TextView)view.findViewById(R.id.item_message_name);
			holder.tv_time = (TextView)view.findViewById(R.id.item_message_time);
			holder.tv_content = (TextView)view.findViewById(R.id.item_message_content);
			holder.tv_delete = (TextView)view.findViewById(R.id.item_message_delete);
			holder.tv_count = (TextView)view.findViewById(R.id.item_message_count);
			view.setTag(holder);
		} else {
			holder = (HolderView) view.getTag();
		}	
		
		// Unchecked cast: every list element must be a GetMessageListResponse.Entity.
		obj = (GetMessageListResponse.Entity)list.get(position);

		map.put(position, obj.receiverID);
		map_type.put(position, obj.receiverType);

		// Only rows with a picture URL get an avatar click handler. Other rows clear the tag, show
		// the placeholder and drop the listener, so a recycled view does not keep the previous
		// row's handler.
		if(!isEmpty(obj.receiverPicUrl)){
			holder.iv_pic.setTag(obj.receiverPicUrl);
			if (holder.iv_pic.getTag() != null && holder.iv_pic.getTag().equals(obj.receiverPicUrl)) {
				if(isEmpty(obj.receiverPicUrl)){
					holder.iv_pic.setBackgroundResource(R.drawable.ico_tourists);
				}else{
					ImageLoadUtil.load(obj.receiverPicUrl, R.drawable.ico_tourists, holder.iv_pic);
				}

				holder.iv_pic.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Type "1" opens the org detail, "2" the partner screen, "0" the project
						// video detail. Each branch first stores the receiver id in a module
						// singleton field. Any other type starts nothing, but the tracking call
						// still runs.
						if("1".equals(map_type.get(position))){
							OrgModule.getInstance().OrgSendId = map.get(position);	
							Intent intent = new Intent();
							intent.setClass(context, NewOrgDetailActivity.class);
							context.startActivity(intent);
						}
						if("2".equals(map_type.get(position))){
							ProjectModule.getInstance().sparkAccID = map.get(position);
							Intent intent = new Intent();
							intent.setClass(context, ProjectPartnerActivity.class);
							context.startActivity(intent);
						}else if("0".equals(map_type.get(position))){
							ProjectModule.getInstance().projectAccId = map.get(position);
							Intent intent = new Intent();
							intent.setClass(context, ProjectVideoDetailActivity.class);
							context.startActivity(intent);
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}
		}else{
			holder.iv_pic.setTag(null);
			holder.iv_pic.setImageResource(R.drawable.ico_tourists);
			holder.iv_pic.setOnClickListener(null);
		}
		try{
			// publishTime is parsed in the "yyyy-MM-dd HH:mm:ss" pattern and its millis are
			// formatted by DateUtil.formatTimeString. On ParseException only a log line is
			// written, and the time view keeps the text it already had.
			SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long curT = System.currentTimeMillis();
			long orgT = inputFormat.parse(obj.publishTime).getTime();
			String s = DateUtil.formatTimeString(context, orgT);
			holder.tv_time.setText(s);
		}catch(ParseException e){
			Lg.print("Exception", e.getMessage());
		}
		holder.tv_name.setText(obj.receiverName);
		
		// These singleton fields are overwritten by every bound row, so after a pass they hold the
		// values of the last row bound.
		PrivateMessageModule.getInstance().isSender = obj.isSender;
		PrivateMessageModule.getInstance().requestStatus = obj.requestStatus;

		// isSender "0" with status "0" asks whether to accept the receiver's chat request. "0"
		// with "1" says you declined, and "1" with "1" says the receiver declined. Every other
		// combination shows the message content.
		if("0".equals(PrivateMessageModule.getInstance().isSender) && "0".equals(PrivateMessageModule.getInstance().requestStatus)){
			holder.tv_content.setText(obj.receiverName+" 想跟您聊天，是否同意?");
		}else if("0".equals(PrivateMessageModule.getInstance().isSender) && "1".equals(PrivateMessageModule.getInstance().requestStatus)){
			holder.tv_content.setText("你拒绝了"+obj.receiverName+" 的聊天请求");
		}else if("1".equals(PrivateMessageModule.getInstance().isSender) && "1".equals(PrivateMessageModule.getInstance().requestStatus)){
			holder.tv_content.setText(obj.receiverName+" 拒绝了你的聊天请求");
		}else{
			holder.tv_content.setText(obj.content);
		}

		// msgNum must parse as an integer or a NumberFormatException escapes getView; for example
		// "3" shows a badge reading 3, while "0" hides it.
		if(Integer.parseInt(obj.msgNum) > 0){
			holder.tv_count.setVisibility(View.VISIBLE);
			holder.tv_count.setText(obj.msgNum);
		}else{
			holder.tv_count.setVisibility(View.GONE);
		}
		holder.tv_count.setText(obj.msgNum);

		// The delete button appears only in long-click mode and only on the row chosen by
		// setSelect. For example, setSelect(2) followed by a refresh shows it on index 2 alone.
		if(PrivateMessageModule.getInstance().islongclick){
			if (cur_position == index) {
				holder.tv_delete.setVisibility(View.VISIBLE);

				holder.tv_delete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						deleteItem();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

			} else {
				holder.tv_delete.setVisibility(View.GONE);
			}
		}else{
			holder.tv_delete.setVisibility(View.GONE);
		}


		return view;
	}
	
	/**
	 * Sends a session-only request with no message id; on code "1" it broadcasts "delete_message"
	 * without changing the list.
	 */
	protected void deleteItemMessage() {
		MessageDeleteRequest request = new MessageDeleteRequest(LoginMoudle.getInstance().sessionId);
		((BasicActivity) context).async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				// A null result ends the callback silently; otherwise checkLogin sees the code and
				// message before the success check.
				if (result == null) {
					return;
				}
				MessageDeleteResponse responses = (MessageDeleteResponse) result;
				((NActivity) context).checkLogin(responses.code, responses.message);
				if("1".equals(responses.code)){
					((NActivity) context).sendBroadcast(new Intent("delete_message"));
				}	
			}
		}, request, new MessageDeleteService());
	}
	/**
	 * msgItemId must be numeric, or parseInt throws before any request is sent. A success response
	 * leads to deleteItem1.
	 */
	protected void deleteItem() {
		MessageDeleteAllRequest request = new MessageDeleteAllRequest(LoginMoudle.getInstance().sessionId);
		request.setMessageId(Integer.parseInt(PrivateMessageModule.getInstance().msgItemId));
		((BasicActivity) context).async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				if (result == null) {
					return;
				}
				MessageDeleteAllResponse responses = (MessageDeleteAllResponse) result;
				((NActivity) context).checkLogin(responses.code, responses.message);
				if("1".equals(responses.code)){
					deleteItem1();
				}	
			}
		}, request, new MessageDeleteAllService());
		
	}
	
	/**
	 * Sends the same delete-all request with the same id. On success it shows the server message,
	 * removes the row at position and resets cur_position so no delete button remains. If position
	 * is -1 or out of range, remove throws; the exception is logged and the broadcast is still
	 * sent.
	 */
	protected void deleteItem1() {
		MessageDeleteAllRequest request = new MessageDeleteAllRequest(LoginMoudle.getInstance().sessionId);
		request.setMessageId(Integer.parseInt(PrivateMessageModule.getInstance().msgItemId));
		((BasicActivity) context).async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				if (result == null) {
					return;
				}
				MessageDeleteAllResponse responses = (MessageDeleteAllResponse) result;
				((NActivity) context).checkLogin(responses.code, responses.message);
				if("1".equals(responses.code)){
					((NActivity) context).toast(responses.message);
					try {
						list.remove(position);
						cur_position = -1;//设置选中位置
						notifyDataSetChanged();
					} catch (Exception e) {
					    Lg.print("Exception", e.getMessage());
					}
					((NActivity) context).sendBroadcast(new Intent("delete_message"));
				}	
			}
		}, request, new MessageDeleteAllService());
	}
	
	class HolderView {
		public RoundedImageView iv_pic;
		public TextView tv_name;
		public TextView tv_time;
		public TextView tv_content;
		public TextView tv_delete;
		public TextView tv_count;
	}
	
	/**
	 * Sets both the row that shows the delete button and the row removed on success; call it
	 * before the delete button is tapped.
	 */
	public void setSelect(int position) {//设置选中项
		cur_position = position;
		this.position = position;
	}
	
}
