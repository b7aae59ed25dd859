/*
 * Lists system push messages, binding the title, abstract and push time of each
 * GetRecordPushInfoGetPageResponse.Entity to a recycled row. Deletion uses outside state:
 * setSelect records the row index, and PushInfoModule.ID must hold the numeric message id.
 * deleteItem sends the delete request; on code "1" it removes that row, refreshes the list and
 * broadcasts "delete_message".
 */
package cn.pelvelin.home.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.BasicAdapter;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetRecordPushInfoDeleteRequest;
import cn.syvavik.service.response.GetRecordPushInfoDeleteResponse;
import cn.syvavik.service.response.GetRecordPushInfoGetPageResponse;
import cn.syvavik.service.service.GetRecordPushInfoDeleteService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.PushInfoModule;

import java.util.List;

public class SystemInformationAdapter extends BasicAdapter{
	private Context context;
	private List<?> list;
	/**
	 * Overwritten on every getView call with the element being bound.
	 */
	private GetRecordPushInfoGetPageResponse.Entity obj;
	HolderView holder = null;
	/**
	 * Set by setSelect and reset to -1 after a successful delete; getView does not read it.
	 */
	private int cur_position = -1;
	/**
	 * Index removed from list when a delete succeeds.
	 */
	private int position = -1;
	
	public SystemInformationAdapter(Context context, List<?> list) {
		super(context, list);
		this.context = context;
		this.list = list;
		
	}

	@Override
	public View getView(final int i, View view, ViewGroup parent) {
		
		if( view == null ){
			
			// Views and holder are created only for new rows; recycled rows reuse the holder
			// stored as the view tag.
			view = mInflater.inflate(R.layout.adapter_systeminform, null);
			holder = new HolderView();
			holder.tv_title = (TextView)view.findViewById(R.id.adapter_systeminform_name_title);
			holder.tv_contentText = (TextView)view.findViewById(R.id.adapter_systeminform_contentText);
			holder.tv_pushTime = (TextView)view.findViewById(R.id.adapter_systeminform_pushTime);
			holder.tv_delete = (TextView)view.findViewById(R.id.cancel_systeminform__delete);
			holder.red_point = (ImageView)view.findViewById(R.id.adapter_systeminform_redpoint);
			view.setTag(holder);
		} else {
			holder = (HolderView) view.getTag();
		}	
		
		// Unchecked cast: every list element must be a GetRecordPushInfoGetPageResponse.Entity.
		obj = (GetRecordPushInfoGetPageResponse.Entity)list.get(i);

		holder.tv_title.setText(obj.title);
		holder.tv_contentText.setText(obj.messageAbstract);
		// pushTime is shown exactly as received. The delete and red-point views are found but not
		// touched here, so they keep their inflated state.
		holder.tv_pushTime.setText(obj.pushTime);
		
		return view;
	}
	
	protected void deleteItem() {
		GetRecordPushInfoDeleteRequest request = new GetRecordPushInfoDeleteRequest (LoginMoudle.getInstance().sessionId);
		// PushInfoModule.ID must be numeric, or parseInt throws before the request is sent.
		request.setMessageId(Integer.parseInt(PushInfoModule.getInstance().ID));
		((BasicActivity) context).async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				// A null result ends the callback silently; otherwise checkLogin sees the code and
				// message before the success check.
				if (result == null) {
					return;
				}
				GetRecordPushInfoDeleteResponse responses = (GetRecordPushInfoDeleteResponse) result;
				((NActivity) context).checkLogin(responses.code, responses.message);
				if("1".equals(responses.code)){
					((NActivity) context).toast(responses.message);
					try {
						// If position is -1 or past the end, remove throws; the exception is
						// logged and the broadcast is still sent.
						list.remove(position);
						cur_position = -1;//设置选中位置
						notifyDataSetChanged();
					} catch (Exception e) {
					    Lg.print("Exception", e.getMessage());
					}
					((NActivity) context).sendBroadcast(new Intent("delete_message"));
				}	
			}
		}, request, new GetRecordPushInfoDeleteService());
	}
	
	/**
	 * tv_url is never assigned by getView, so it stays null.
	 */
	public class HolderView {
		public TextView tv_title;
		public TextView tv_contentText;
		public TextView tv_pushTime;
		public TextView tv_url;
		public TextView tv_delete;
		public ImageView red_point;
	}
	
	/**
	 * Call before deleteItem; it picks the row removed on success.
	 */
	public void setSelect(int position) {//设置选中项
		cur_position = position;
		this.position = position;
	}
}
