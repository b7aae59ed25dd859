/*
 * Adapter for a contact list that shows each GetMessageListResponse entity's avatar and name.
 * While PrivateMessageModule's islongclick is set, the row chosen through setSelect also shows a
 * delete button. Pressing it sends a MessageDeleteAllRequest for PrivateMessageModule.msgItemId.
 * On code "1", deleteItem1 sends the same request again, and on success it removes that row,
 * clears the selection, refreshes the list and broadcasts "delete_message".
 */
package cn.pelvelin.talking.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.BasicAdapter;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.MessageDeleteAllRequest;
import cn.syvavik.service.request.MessageDeleteRequest;
import cn.syvavik.service.response.GetMessageListResponse;
import cn.syvavik.service.response.MessageDeleteAllResponse;
import cn.syvavik.service.response.MessageDeleteResponse;
import cn.syvavik.service.service.MessageDeleteAllService;
import cn.syvavik.service.service.MessageDeleteService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.PrivateMessageModule;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

@SuppressWarnings("rawtypes")
public class ContactsPeoperAdapter extends BasicAdapter {

	private List<?> list;
	private Context context;
	private GetMessageListResponse.Entity obj;
	/**
	 * -1 means no row shows the delete button. setSelect sets both cur_position and position, but
	 * only cur_position is cleared after a delete.
	 */
	private int cur_position = -1;
	HolderView holder = null;
	private int position = -1;
	private HashMap<Integer, String> map = new HashMap<Integer, String>();
	private HashMap<Integer, String> map_type = new HashMap<Integer, String>();

	public ContactsPeoperAdapter(Context context, List<?> list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) {
			v = mInflater.inflate(R.layout.adapter_talkingcontact, null);
			holder = new HolderView();
			holder.iv_pic = (ImageView) v.findViewById(R.id.adapter_talking_contact_image);
			holder.tv_name = (TextView) v.findViewById(R.id.adapter_talkingcontact_name);
			holder.tv_delete = (TextView)v.findViewById(R.id.del_contacts_btn);
			v.setTag(holder);
		} else {
			holder = (HolderView) v.getTag();
		}
		obj = (GetMessageListResponse.Entity) list.get(position);
		holder.iv_pic.setTag(obj.receiverPicUrl);
		// The placeholder is set before the load, so a recycled row never keeps the previous
		// contact's picture while ImageLoader fetches the new URL.
		holder.iv_pic.setImageResource(R.drawable.ico_org);	
		if (holder.iv_pic.getTag() != null && holder.iv_pic.getTag().equals(obj.receiverPicUrl)) {
			ImageLoader.getInstance().displayImage(obj.receiverPicUrl, holder.iv_pic);
		}		
        holder.tv_name.setText(obj.receiverName);
        
        // The delete button is visible only in long-click mode and only on cur_position. Every
        // other case sets it to GONE, so recycled rows don't keep a visible button.
        if(PrivateMessageModule.getInstance().islongclick){
        	if(cur_position==position){
        		holder.tv_delete.setVisibility(View.VISIBLE);
        		holder.tv_delete.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						deleteItem();
					}				
				});
        	}else{
        		holder.tv_delete.setVisibility(View.GONE);
        	}         	       	
        }else{
        	holder.tv_delete.setVisibility(View.GONE);
        }       
		return v;
	}

	/* 删除某条会话消息 */
	@SuppressWarnings("unused")
	protected void deleteItemMessage() {
		// Sends a MessageDeleteRequest with only the sessionId and broadcasts "delete_message"
		// when the code is "1"; the list itself is left unchanged.
		MessageDeleteRequest request = new MessageDeleteRequest(
				LoginMoudle.getInstance().sessionId);
		((BasicActivity) context).async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				if (result != null) {
					MessageDeleteResponse res = (MessageDeleteResponse) result;
					((NActivity) context).checkLogin(res.code, res.message);
					if (res.code.equals("1")) {
						((NActivity) cxt).sendBroadcast(new Intent(
								"delete_message"));	
					}
				}
			}
		}, request, new MessageDeleteService());
	}
	
	/* 清空某人的会话消息 */
	protected void deleteItem() {
		MessageDeleteAllRequest request = new MessageDeleteAllRequest(
				LoginMoudle.getInstance().sessionId);
		// Integer.parseInt throws NumberFormatException if msgItemId is not a numeric string, and
		// then no request is sent.
		request.setMessageId(Integer.parseInt(PrivateMessageModule.getInstance().msgItemId));
		((BasicActivity) context).async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				if (result != null) {
					MessageDeleteAllResponse res = (MessageDeleteAllResponse) result;
					((NActivity) context).checkLogin(res.code, res.message);
					// Only code "1" counts as success; any other code only reaches checkLogin.
					if (res.code.equals("1")) {
						deleteItem1();
					} 
				}
			}
		}, request, new MessageDeleteAllService());
	}
	
	protected void deleteItem1() {
		MessageDeleteAllRequest request = new MessageDeleteAllRequest(LoginMoudle.getInstance().sessionId);
		request.setMessageId(Integer.parseInt(PrivateMessageModule.getInstance().msgItemId));
		((BasicActivity) context).async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				if (result != null) {
					MessageDeleteAllResponse res = (MessageDeleteAllResponse) result;
					((NActivity) cxt).checkLogin(res.code, res.message);
					if (res.code.equals("1")) {
						((NActivity) cxt).toast(res.message);
						// If setSelect was never called, position is -1, so remove throws. The
						// exception is caught and printed, the list stays as it was, and the
						// broadcast is still sent.
						try {
							list.remove(position);
							cur_position = -1;
							notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
						((NActivity) cxt).sendBroadcast(new Intent("delete_message"));	
					}
				}
			}
		}, request, new MessageDeleteAllService());
	}

	/**
	 * Marks the row that shows the delete button and that a later successful delete removes;
	 * callers should refresh the list for the button to appear.
	 */
	public void setSelect(int position) {
		this.cur_position = position;
		this.position = position;
	}

	class HolderView {
		public ImageView iv_pic;
		public TextView tv_name;
		public TextView tv_delete;
	}
}
