/*
 * List adapter whose rows are built from GetAttentionListResponse.Entity. getView fills in the
 * name, trade, area and stage, plus a funding range shown only for login_flag 2 or 3, and a logo.
 * Names whose accID is in LoginMoudle.proId are greyed. The row chosen through setSelect shows a
 * cancel button while ProjectModule.islongclick is set. Tapping that button sends an
 * UnAttentionService request, and on success the selected row is removed, the list is redrawn and
 * "colection_action_name" is broadcast. The context must be a HomeActivity, because the network
 * calls cast it to that type.
 */
package cn.pelvelin.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.UnAttentionRequest;
import cn.syvavik.service.response.GetAttentionListResponse;
import cn.syvavik.service.response.UnAttentionResponse;
import cn.syvavik.service.service.UnAttentionService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Set;

/**
 * @ClassName: ProjectCareAdapter
 */

public class ProjectCareAdapter extends BasicAdapter {
	private Context context;
	HolderView holder = null;
	/**
	 * Row whose cancel button is shown; -1 means none, and it is reset to -1 after a successful
	 * cancel.
	 */
	private int cur_position = -1;
	/**
	 * Set by setSelect together with cur_position. cancelAttention removes the list entry at this
	 * index; getView's parameter of the same name is a different value.
	 */
	private int position = -1;// 长按删除，判断长按的哪一行
	private boolean isfirst = true;
	private List<?> list;

	public class HolderView {
		public TextView name;
		public ImageView img;
		public TextView trade;
		public TextView location;
		public TextView function;
		public TextView cancel_care;
		public TextView stateName;
		public RelativeLayout layout;
		public TextView tv_money;
	}

	public ProjectCareAdapter(Context context, List<?> list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) {

			// Row views are inflated once and then reused; the holder stored as the view's tag
			// saves repeated findViewById calls.
			v = mInflater.inflate(R.layout.adapter_projectcare, null);

			holder = new HolderView();
			holder.name = (TextView) v.findViewById(R.id.adapter_projectcare_app_name_show);
			holder.img = (ImageView) v.findViewById(R.id.adapter_projectcare_app_image_show);
			holder.trade = (TextView) v.findViewById(R.id.adapter_projectcare_app_trade_show);
			holder.location = (TextView) v
					.findViewById(R.id.adapter_projectcare_app_address_location);
			holder.function = (TextView) v.findViewById(R.id.adapter_projectcare_app_state);
			holder.cancel_care = (TextView) v.findViewById(R.id.cancel_care_sliding_btn);
			holder.tv_money = (TextView) v.findViewById(R.id.adapter_projectcare_app_money);

			v.setTag(holder);
		} else {
			holder = (HolderView) v.getTag();
		}

		final GetAttentionListResponse.Entity obj = (GetAttentionListResponse.Entity) this.list
				.get(position);

		final Set<String> proId = LoginMoudle.getInstance().proId;
		// The colour is chosen only when proId is non-empty: grey #999da6 for ids in the set,
		// #383838 otherwise.
		if (!((NActivity) context).isEmpty(proId)) {
			if(proId.contains(obj.accID)){
				holder.name.setTextColor(Color.parseColor("#999da6"));
			}else{
				holder.name.setTextColor(Color.parseColor("#383838"));
			}
		}

		holder.name.setText(obj.projName);
		holder.trade.setText(obj.tradeName);
		holder.location.setText(obj.areaName);//地区
		holder.function.setText(obj.proStage);
		if (LoginMoudle.getInstance().login_flag == 2|| LoginMoudle.getInstance().login_flag==3) {
			if (!((NActivity) context).isEmpty(obj.startAvailFund) &&
					!((NActivity) context).isEmpty(obj.endAvailFund))
					{
				// Fund values count in 万, so 10000 means 1亿. Examples: "0" and "0" give 不限; a
				// start of 20000 gives 1亿以上; 500 and 10000 give 500万-1亿; 500 and 20000 give
				// 500万-1亿以上; 100 and 300 give 100-300万. The int casts drop any fraction, so 12.5
				// shows as 12.
				if (obj.startAvailFund.equals("0") && obj.endAvailFund.equals("0")) {
					holder.tv_money.setText("不限");
				} else {
					double start = Double.parseDouble(obj.startAvailFund);
					double end = Double.parseDouble(obj.endAvailFund);
					if(start>=10000){
						holder.tv_money.setText("1亿以上");
					}else if(start<10000&&end==10000){
						holder.tv_money.setText((int)start+"万-1亿");
					}else if(start<10000&&end>10000){
						holder.tv_money.setText((int)start+"万-1亿以上");
					}else{
						holder.tv_money.setText((int)start+"-"+(int)end+"万");
					}
				}
			}else {
					holder.tv_money.setText("");
			}
		} else {
			holder.tv_money.setText("");
		}

		holder.img.setTag(obj.logoUrlpath);
		// The default drawable is set before loading, so a reused row does not show the previous
		// row's logo while ImageLoader fetches this one.
		holder.img.setImageResource(R.drawable.project_default);
		if (holder.img.getTag() != null
				&& holder.img.getTag().equals(obj.logoUrlpath)) {
			ImageLoader.getInstance().displayImage(obj.logoUrlpath, holder.img);
		}
		if (ProjectModule.getInstance().islongclick) {
			// The button shows only on the row picked through setSelect while islongclick is on; a
			// blank projectCareAccId hides it regardless, as checked just below.
			if (cur_position == position) {
				holder.cancel_care.setVisibility(View.VISIBLE);
				holder.cancel_care.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Lg.print("cancel_cancel", "cancel");
						cancelAttention();
					}
				});
			} else {
				holder.cancel_care.setVisibility(View.GONE);
			}
		} else {
			holder.cancel_care.setVisibility(View.GONE);
		}
		String id = ProjectModule.getInstance().projectCareAccId;
		if (id == null || id.trim().equals("") ) {
			holder.cancel_care.setVisibility(View.GONE);
		}
		return v;
	}

	public void setSelect(int position) {
		cur_position = position;
		this.position = position;
	}

	/**
	 * 
	 * @Description:取消关注
	 */
	private void cancelAttention() {
		// The request targets ProjectModule.projectCareAccId, not the tapped row's entity, so that
		// id must already be set to the selected project when the button is tapped.
		UnAttentionRequest req = new UnAttentionRequest(LoginMoudle
				.getInstance().sessionId);
		req.setAttentionID(ProjectModule.getInstance().projectCareAccId);
		((HomeActivity) context).displayProgressBar();
		((HomeActivity) context).async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				((HomeActivity) context).hiddenProgressBar();
				if (result == null) {
					if (context != null)
						;
				} else {
					UnAttentionResponse response = (UnAttentionResponse) result;
					((HomeActivity) context).checkLogin(response.code,
							response.message);
					if (response.code.equals("1")) {
						((HomeActivity) context).showReminderContent(
								response.message, "#383838", false);

						// Here position is the field set by setSelect. Resetting cur_position and
						// calling notifyDataSetChanged redraws the list with the row gone and no
						// cancel button shown.
						list.remove(position);
						cur_position = -1;
						notifyDataSetChanged();
						// 判断是否发送广播
						if (context != null) {
							// Components registered for this action are notified of the change.
							context.sendBroadcast(new Intent(
									"colection_action_name"));
						}
					}
				}
			}
		}, req, new UnAttentionService());
	}

}
