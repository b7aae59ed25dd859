/*
 * List adapter for rows built from GetProjectRecommendResponse.Entity, using the same holder
 * layout, greying rule, funding-range text and logo loading as the care list. The selected row's
 * button depends on the entity's isAttention flag: "true" labels it 取消收藏 and calls
 * cancelAttention, and any other value labels it 收藏 and calls attentionPro. Both requests use
 * ProjectModule.projectRecAccId and the LoginMoudle session id, and both run through the
 * HomeActivity context. On success each one resets the selection, redraws the list and broadcasts
 * "colection_action_name". Unlike the care list, no row is removed.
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
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.AttentionRequest;
import cn.syvavik.service.request.UnAttentionRequest;
import cn.syvavik.service.response.AttentionResponse;
import cn.syvavik.service.response.GetProjectRecommendResponse;
import cn.syvavik.service.response.UnAttentionResponse;
import cn.syvavik.service.service.AttentionService;
import cn.syvavik.service.service.UnAttentionService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Set;

/**
 * @ClassName: ProjectRecommendAdapter
 */

public class ProjectRecommendAdapter extends BasicAdapter {

	HolderView holder = null;
	/**
	 * Index of the row showing the toggle button; -1 means none, and it goes back to -1 after
	 * either request succeeds.
	 */
	private int cur_position = -1;
	private int position = -1;// 长按删除，判断长按的哪一行
	private List<?> list;
	private Context context;
	private int i = 1;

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

	public ProjectRecommendAdapter(Context context, List<?> list) {
		super(context, list);
		this.list = list;
		this.context = context;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) {

			// Views are inflated once and reused through the HolderView kept in the view's tag.
			v = mInflater.inflate(R.layout.adapter_projectrecommend, null);

			holder = new HolderView();
			holder.name = (TextView) v.findViewById(R.id.adapter_projectrecommend_app_name_show);
			holder.img = (ImageView) v.findViewById(R.id.adapter_projectrecommend_app_image_show);
			holder.trade = (TextView) v.findViewById(R.id.adapter_projectrecommend_app_trade_show);
			holder.location = (TextView) v
					.findViewById(R.id.adapter_projectrecommend_app_address_location);
			holder.function = (TextView) v.findViewById(R.id.adapter_projectrecommend_app_state);
			holder.cancel_care = (TextView) v.findViewById(R.id.cancel_recommond_sliding_btn);
			holder.tv_money = (TextView) v.findViewById(R.id.adapter_projectrecommend_app_money);

			v.setTag(holder);
		} else {
			holder = (HolderView) v.getTag();
		}

		final GetProjectRecommendResponse.Entity obj = (GetProjectRecommendResponse.Entity) this.list
				.get(position);

		final Set<String> proId = LoginMoudle.getInstance().proId;
		// The text colour changes only when proId is non-empty: grey #999da6 if the set holds this
		// accID, #383838 otherwise.
		if (!((NActivity) context).isEmpty(proId)) {
			if(proId.contains(obj.accID)){
				holder.name.setTextColor(Color.parseColor("#999da6"));
			}else{
				holder.name.setTextColor(Color.parseColor("#383838"));
			}
		}

		holder.name.setText(obj.projName);
		holder.trade.setText(obj.tradeName);
		holder.location.setText(obj.areaName);
		holder.function.setText(obj.proStage);
		// Funding appears only for login_flag 2 or 3; any other flag, or a missing start or end
		// value, clears the text.
		if (LoginMoudle.getInstance().login_flag == 2 ||LoginMoudle.getInstance().login_flag==3) {
			if (!((NActivity) context).isEmpty(obj.startAvailFund)
					&& !((NActivity) context).isEmpty(obj.endAvailFund)) {
				// Amounts count in 万. Both "0" shows 不限, and a start of 10000 or more shows 1亿以上.
				// A start of 300 shows 300万-1亿 when the end is exactly 10000 and 300万-1亿以上 when it
				// is above. Otherwise, for example, 50 and 200 give 50-200万.
				if (obj.startAvailFund.equals("0")
						&& obj.endAvailFund.equals("0")) {
					holder.tv_money.setText("不限");
				} else {
					double start = Double.parseDouble(obj.startAvailFund);
					double end = Double.parseDouble(obj.endAvailFund);
					if (start >= 10000) {
						holder.tv_money.setText("1亿以上");
					} else if (start < 10000 && end == 10000) {
						holder.tv_money.setText((int) start + "万-1亿");
					} else if (start < 10000 && end > 10000) {
						holder.tv_money.setText((int) start + "万-1亿以上");
					} else {
						holder.tv_money.setText((int) start + "-" + (int) end
								+ "万");
					}
				}
			} else {
				holder.tv_money.setText("");
			}
		} else {
			holder.tv_money.setText("");
		}

		holder.img.setTag(obj.logoUrlpath);
		// The placeholder is set first, so a reused view does not keep an older logo while the new
		// one loads.
		holder.img.setImageResource(R.drawable.project_default);
		if (holder.img.getTag() != null
				&& holder.img.getTag().equals(obj.logoUrlpath)) {
			ImageLoader.getInstance().displayImage(obj.logoUrlpath, holder.img);
		}
		if (ProjectModule.getInstance().islongclick) {
			if (cur_position == position) {
				// isAttention is compared as the string "true"; the label chosen here matches the
				// action the click listener below picks from the same value.
				if (obj.isAttention.equals("true")) {
					holder.cancel_care.setText("取消收藏");
				} else {
					holder.cancel_care.setText("收藏");
				}
				holder.cancel_care.setVisibility(View.VISIBLE);
				// The listener is created on each bind and captures this row's entity, but the
				// request id comes from projectRecAccId, not from obj.
				holder.cancel_care.setOnClickListener(new View.OnClickListener() {// 关注，取消关注
							@Override
							public void onClick(View arg0) {
								if (obj.isAttention.equals("true")) {
									cancelAttention();
								} else {
									attentionPro();
									System.out.println("haha");
								}
							}
						});

			} else {
				holder.cancel_care.setVisibility(View.GONE);
			}
		} else {
			holder.cancel_care.setVisibility(View.GONE);
		}
		
		// A blank projectRecAccId hides the button whatever the selection, since both requests
		// need that id.
		String id = ProjectModule.getInstance().projectRecAccId;
		if (id == null || id.trim().equals("") ) {
			holder.cancel_care.setVisibility(View.GONE);
		}
		return v;
	}

	/**
	 * 长按上下布局显示关闭
	 * 
	 * @param position
	 */
	public void setSelect(int position) {
		// Both fields take the same index; getView compares cur_position with each row's position.
		cur_position = position;
		this.position = position;
	}

	private void attentionPro() {

		// Sends the session id and projectRecAccId to AttentionService while the HomeActivity
		// progress bar is shown.
		AttentionRequest request = new AttentionRequest(LoginMoudle
				.getInstance().sessionId);
		request.setAttentionId(ProjectModule.getInstance().projectRecAccId);

		((HomeActivity) context).displayProgressBar();
		((HomeActivity) context).async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				((HomeActivity) context).hiddenProgressBar();
				// A null result only hides the progress bar; no message is shown.
				if (result == null) {
					if (context != null)
						;
				} else {
					AttentionResponse response = (AttentionResponse) result;
					((HomeActivity) context).checkLogin(response.code,
							response.message);

					// Code "1" shows a fixed success reminder and other codes show the server
					// message; checkLogin sees the code first in either case.
					if (response.code.equals("1")) {
						((NActivity) context).showReminderContent(
								"收藏成功!\r\n\r\n您可以在“收藏”栏目查看收藏记录。", "#383838",
								false);
						// Clearing cur_position before notifyDataSetChanged makes the redraw hide
						// the button on every row.
						cur_position = -1;
						notifyDataSetChanged();
						// 判断是否发送广播
						if (context != null) {
							context.sendBroadcast(new Intent(
									"colection_action_name"));
						}
					} else {
						((NActivity) context).showReminderContent(
								response.message, "#383838", false);
					}
				}
			}
		}, request, new AttentionService());
	}

	/**
	 * 
	 * @Description:取消关注
	 */
	private void cancelAttention() {
		// Works like attentionPro but calls UnAttentionService with the same projectRecAccId, and
		// on success shows the server's message instead of a fixed text.
		UnAttentionRequest req = new UnAttentionRequest(LoginMoudle
				.getInstance().sessionId);
		req.setAttentionID(ProjectModule.getInstance().projectRecAccId);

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

						System.out.println("12121");
						cur_position = -1;
						notifyDataSetChanged();
						// 判断是否发送广播
						if (context != null) {
							context.sendBroadcast(new Intent(
									"colection_action_name"));
						}
					} else {
						((HomeActivity) context).showReminderContent(
								response.message, "#383838", false);
					}
				}
			}
		}, req, new UnAttentionService());
	}

}
