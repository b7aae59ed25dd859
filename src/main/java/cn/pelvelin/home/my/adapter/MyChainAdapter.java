/*
 * Shows chain-file authorization rows: each GetChainFileListResponse.Entity gets its project name,
 * a status icon and label, and a nested ListViewForScrollView of its files driven by
 * MyChainItemAdapter. Tapping a file in an entry with status "1" either opens PdfViewActivity,
 * passing the URL and title through VideoProjectModule, or passes the file, entity and row
 * position to the openSignPicture callback. The host must call setOpenSignPicture before such
 * taps, and context must be a BasicActivity.
 */
package cn.pelvelin.home.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.response.GetChainFileListResponse;
import cn.pelvelin.home.my.PdfViewActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.VideoProjectModule;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.StringUtils;
import cn.pelvelin.video.view.ListViewForScrollView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MyChainAdapter extends BasicAdapter {
	private List<?> list;
	private Context context;

	/**
	 * Reassigned on each getView call. It describes only the row currently being bound.
	 */
	HolderView holder = null;
	private int cur_position = -1;
	private int position = -1;

	public MyChainAdapter(Context cxt, List<?> list){
		super(cxt,list);
		context = cxt;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_mychain_item, null);
			holder=new HolderView();
			holder.name=(TextView) convertView.findViewById(R.id.name_adapter_mychain_item);
			holder.iv=(ImageView) convertView.findViewById(R.id.iv_adapter_mychain_item_state);
			holder.state=(TextView) convertView.findViewById(R.id.tv_adapter_mychain_item_state);
			holder.list=(ListViewForScrollView)convertView.findViewById(R.id.lv_adapter_mychain_item);
			convertView.setTag(holder);
		}else {
			holder=(HolderView) convertView.getTag();
		}
		// Final so the nested click listener reads this row's entity and files.
		final GetChainFileListResponse.Entity obj = (GetChainFileListResponse.Entity) list.get(position);
		holder.name.setText(obj.projectName);
		// Status "1" gets the second icon and its own label, and "2" gets the first icon with a
		// third label. "0", any other value and an empty status all share the first icon and the
		// status "0" label.
		if (!StringUtils.isEmpty(obj.status)) {
			if ("0".equals(obj.status)) {
				holder.iv.setImageResource(R.drawable.iv_adapter_mychain_item_1);
				holder.state.setText("授权中");
			}else if ("1".equals(obj.status)) {
				holder.iv.setImageResource(R.drawable.iv_adapter_mychain_item_2);
				holder.state.setText("已授权");
			}else if ("2".equals(obj.status)) {
				holder.iv.setImageResource(R.drawable.iv_adapter_mychain_item_1);
				holder.state.setText("拒绝授权");
			}else {
				holder.iv.setImageResource(R.drawable.iv_adapter_mychain_item_1);
				holder.state.setText("授权中");
			}
		}else {
			holder.iv.setImageResource(R.drawable.iv_adapter_mychain_item_1);
			holder.state.setText("授权中");
		}
		
		// A fresh nested adapter is built on every bind. When files is empty, the nested adapter
		// and listener are cleared.
		if (!StringUtils.isEmpty(obj.files) && obj.files.size() > 0) {
			// The entity's status is handed to the nested adapter along with its files.
			MyChainItemAdapter myChainItemAdapter=new MyChainItemAdapter(context, obj.files,obj.status);
			holder.list.setAdapter(myChainItemAdapter);
			
			holder.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						final int positions, long id) {
					
					// Taps act only when status is "1". In every other case they are just recorded
					// by analytics.
					if ("1".equals(obj.status)) {
						// An entity with signUp "1" opens the PDF right away.
						if ("1".equals(obj.signUp)) {
							// For example, sessionId s, file id 7 and projId 9 give
							// URL_chainFilepdf?sessionId=s&fileId=7&projectId=9.
							String url = UrlMgr.URL_chainFilepdf + "?sessionId=" + LoginMoudle.getInstance().sessionId
									+ "&fileId=" + obj.files.get(positions).id
									+ "&projectId=" + obj.files.get(positions).projId;
							
							// PdfViewActivity is pushed with no arguments, so the URL and title
							// must be in VideoProjectModule before the push.
							VideoProjectModule.getInstance().play_URL = url;
							VideoProjectModule.getInstance().title = obj.files.get(positions).showName;
							((BasicActivity)context).pushActivity(PdfViewActivity.class);
						}else {
							// Otherwise the PDF still opens when the global ConstantUtil flag is
							// "1" and its projectId matches this entity. obj.projectId must be
							// non-null here.
							if ("1".equals(ConstantUtil.fileChainSignUp)&&obj.projectId.equals(ConstantUtil.projectId)) {
								String url = UrlMgr.URL_chainFilepdf + "?sessionId=" + LoginMoudle.getInstance().sessionId
										+ "&fileId=" + obj.files.get(positions).id
										+ "&projectId=" + obj.files.get(positions).projId;
								
								VideoProjectModule.getInstance().play_URL = url;
								VideoProjectModule.getInstance().title = obj.files.get(positions).showName;
								((BasicActivity)context).pushActivity(PdfViewActivity.class);
							}else {
								// position here is getView's parameter, which shadows the field of
								// the same name. The callback therefore gets the outer row index,
								// not the tapped file's index.
								openSignPicture.openSignClicker(obj.files.get(positions),obj,position);
							}
						}
					}


					SensorsDataAutoTrackHelper.trackListView(parent, view, positions);
				}
			});
		}else {
			holder.list.setAdapter(null);
			holder.list.setOnItemClickListener(null);
		}
		return convertView;
	}
	
	public class HolderView{
		public TextView name;
		public ImageView iv;
		public TextView state;
		public ListViewForScrollView list;
	}
	
	
	/**
	 * Registers the callback used by the branch that neither signUp check lets through. A later
	 * call replaces an earlier one.
	 */
	public void setOpenSignPicture(openSignPicture openSignPicture){
		this.openSignPicture=openSignPicture;
	}
	private openSignPicture openSignPicture;
	/**
	 * Implemented by the host. It receives the tapped file, its parent entity and the outer row
	 * position.
	 */
	public interface openSignPicture{
		void openSignClicker(GetChainFileListResponse.Files objFiles,GetChainFileListResponse.Entity entity,int position);
	}

}
