/*
 * Binds project search entities to list rows and lets one selected row toggle the project's
 * collected state. getView fills a recycled row from the entity at that position. It formats the
 * fund range only for login flags 2 and 3. It shows the collect button only when ProjectModule's
 * islongclick is set and the row matches the index given to setSelect. That button calls
 * attentionPro or cancelAttention, which send the request through the hosting context, so the
 * context must be an NActivity. On success both methods clear the selection, redraw the list and
 * broadcast two actions.
 */
package cn.pelvelin.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.AttentionRequest;
import cn.syvavik.service.request.UnAttentionRequest;
import cn.syvavik.service.response.AttentionResponse;
import cn.syvavik.service.response.ProjectSearchResponse;
import cn.syvavik.service.response.UnAttentionResponse;
import cn.syvavik.service.service.AttentionService;
import cn.syvavik.service.service.UnAttentionService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProjectSelectAdapter extends BasicAdapter{
  
	private Context context;
	/**
	 * Index of the row whose collect button is shown, where -1 means no row. setSelect sets it,
	 * and a successful request resets it to -1.
	 */
	private int cur_position=-1;
	private List<?> list;
	HolderView holder=null;
	private int position=-1;
	
	
	public ProjectSelectAdapter(Context context, List<?> list) {
		super(context, list);
		this.context=context;
		this.list=list;
	}
	
	@Override
	public View getView(int position, View v, ViewGroup arg2) {
		// A null view means there is no row to recycle, so the layout is inflated and its child
		// views are cached in a HolderView stored as the tag. Recycled rows read that cache back.
		if (v == null) {
		v = mInflater.inflate(R.layout.adapter_projecttotal, null);
		holder = new HolderView();
		
		holder.name = (TextView) v.findViewById(R.id.adapter_projecttotal_app_name_show);//项目名称
		holder.img = (ImageView) v.findViewById(R.id.adapter_projecttotal_app_image_show);//项目图标
		holder.address = (TextView) v.findViewById(R.id.adapter_projecttotal_app_trade_show);//所属行业
		holder.location = (TextView) v.findViewById(R.id.adapter_projecttotal_app_address_location);//所在地区
		holder.function = (TextView) v.findViewById(R.id.adapter_projecttotal_app_function_state);//所处状态
		holder.cancel_care = (TextView) v.findViewById(R.id.cancel_total_sliding_btn);//取消收藏按钮
		holder.tv_money=(TextView) v.findViewById(R.id.adapter_projecttotal_app_money);
		v.setTag(holder);
		} else 
		{
		holder = (HolderView) v.getTag();
		}
		
		final ProjectSearchResponse.Entity obj=(ProjectSearchResponse.Entity) list.get(position);
		holder.name.setText(obj.projName);
		holder.address.setText(obj.tradeName);
		holder.location.setText(obj.areaName);//所在地区
		holder.function.setText(obj.proStage);//所处状态
		holder.img.setTag(obj.logoUrlpath);//项目图标
		// Fund bounds are in units of ten thousand. Empty bounds give empty text, and "0" with "0"
		// gives 不限. A start of 10000 or more gives 1亿以上. For example, start 500 with end 10000
		// gives 500万-1亿, start 500 with end 20000 gives 500万-1亿以上, and start 20 with end 100 gives
		// 20-100万. Flag 0 hides the field, and any other flag leaves it as the recycled row had
		// it.
		if((LoginMoudle.getInstance().login_flag==2||LoginMoudle.getInstance().login_flag==3)){//判断登录状态
			//资金起始
			if (((NActivity)context).isEmpty(obj.startAvailFund)||((NActivity)context).isEmpty(obj.endAvailFund)) {
				holder.tv_money.setText("");
			}else {
				//不限
				if (obj.startAvailFund.equals("0")&&obj.endAvailFund.equals("0")) {
					holder.tv_money.setText("不限");
				}else {
					double start = Double.parseDouble(obj.startAvailFund); 
					double end = Double.parseDouble(obj.endAvailFund); 
					if ((start >= 10000)) {
						holder.tv_money.setText("1亿以上");
					}else if ((start <10000)&&(end ==10000)) {
						holder.tv_money.setText((int)start+"万-1亿");
					}else if((start <10000)&&(end > 10000)) {
						holder.tv_money.setText((int)start+"万-1亿以上");
					}else {
						holder.tv_money.setText((int)start+"-"+(int)end+"万");
					}
				}
			}
		}else if(LoginMoudle.getInstance().login_flag==0){
			holder.tv_money.setVisibility(View.GONE);
		}
		// The default icon is set first so a recycled row never keeps the previous logo. The tag
		// was just set to this URL, so the loader runs whenever the URL is non-null.
		holder.img.setImageResource(R.drawable.project_default);
		if(holder.img.getTag()!=null&&holder.img.getTag().equals(obj.logoUrlpath))
			ImageLoader.getInstance().displayImage(obj.logoUrlpath, holder.img);

		if(ProjectModule.getInstance().islongclick){
			// Every other row hides the button, because a recycled view may still show it.
			if(cur_position==position){
				if(obj.isAttention.equals("true"))//已收藏
					holder.cancel_care.setText("取消收藏");
				else
					holder.cancel_care.setText("收藏");
				  holder.cancel_care.setVisibility(View.VISIBLE);
				    holder.cancel_care.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// isAttention is read from this row's entity at click time, but the
							// request targets ProjectModule's projectItemId.
							if(obj.isAttention.equals("true"))//已收藏
								cancelAttention();
							else
								attentionPro();
							
						}
					});
			}else{
				 holder.cancel_care.setVisibility(View.GONE);
			}
		}else{
			holder.cancel_care.setVisibility(View.GONE);	
		}
		return v;
		}

	public class HolderView
	{
		public TextView name;
		public ImageView img;
		public TextView address;
		public TextView location;//所在地区
		public TextView function;//所处状态
		public TextView stateName;
		public TextView cancel_care;//取消收藏按钮
		public TextView tv_money;
		public RelativeLayout layout;
	}

	/**
	 * This only stores the index. The button appears on the next getView pass, because this method
	 * does not redraw the list.
	 */
	public void setSelect(int cur_position){
		this.cur_position=cur_position;
		this.position=cur_position;
	}
	/**
	 * 收藏项目
	 */
	private void attentionPro() {
		AttentionRequest request = new AttentionRequest(LoginMoudle.getInstance().sessionId);
		request.setAttentionId(ProjectModule.getInstance().projectItemId);
		((NActivity) context).displayProgressBar();
		((NActivity) context).async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				((NActivity) context).hiddenProgressBar();
				if (result != null) {
					AttentionResponse response = (AttentionResponse) result;
					((NActivity) context).checkLogin(response.code, response.message);
					// Code "1" means success. checkLogin runs first with every response, and a
					// null result only hides the progress bar.
					if (response.code.equals("1")) {
						((NActivity) context).showReminderContent("收藏成功!"+"\r\n"+"\r\n"+"您可以在“收藏”栏目查看收藏记录。", "#000000", false);
						// Clearing the selection before notifyDataSetChanged makes getView hide
						// the button on every row.
						cur_position=-1;
						notifyDataSetChanged();
						if(context!=null) {
							context.sendBroadcast(new Intent("project_search_result"));
							context.sendBroadcast(new Intent("colection_action_name"));
						}
					} else {
						((NActivity) context).showReminderContent(response.message, "#000000", false);
					}
				}
			}
		}, request, new AttentionService());
	}
	/**
	 * 取消收藏项目
	 */
	private void cancelAttention() {
		// Works like attentionPro, except that every response's message is toasted and a failure
		// does nothing more.
		UnAttentionRequest req = new UnAttentionRequest(LoginMoudle.getInstance().sessionId);
		req.setAttentionID(ProjectModule.getInstance().projectItemId);
		((NActivity) context).displayProgressBar();
		((NActivity) context).async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				((NActivity) context).hiddenProgressBar();
				if (result != null) {
					UnAttentionResponse response = (UnAttentionResponse) result;
					((NActivity) context).toast(response.message);
					((NActivity) context).checkLogin(response.code, response.message);
					if (response.code.equals("1")) {
						cur_position=-1;
						notifyDataSetChanged();
						if(context!=null) {
							context.sendBroadcast(new Intent("project_search_result"));
							context.sendBroadcast(new Intent("colection_action_name"));
						}
					}
				}
			}
		},req, new UnAttentionService());
	}
	

}
