/*
 * Binds a list of followed-organization entries (OrgAttentionListResponse.Entity) to rows and lets
 * the user cancel one follow. Each row shows name, post, institution, area, investment stage,
 * trade fields and a logo. The host marks a row with setSelection. When OrgModule's long-click
 * flag is set, only that row shows a cancel button, and its click sends an
 * OrgAttentionCancelRequest through the hosting HomeActivity. On success the callback removes the
 * stored position from the shared list, clears the selection, refreshes the rows and broadcasts
 * "colection_action_name".
 */
package cn.pelvelin.org.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.OrgAttentionCancelRequest;
import cn.syvavik.service.response.OrgAttentionCancelResponse;
import cn.syvavik.service.response.OrgAttentionListResponse;
import cn.syvavik.service.service.OrgAttentionCancelService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrgCareAdapter extends BasicAdapter {

	private Context context = null;
	/**
	 * Row index whose cancel button is shown; -1 means none, and the success callback resets it to
	 * -1.
	 */
	private int cur_position = -1;
	/**
	 * Index removed from the list when a cancel succeeds; setSelection sets it together with
	 * cur_position, and the callback does not reset it.
	 */
	private int position = -1;
	private boolean isfirst = true;
	/**
	 * Becomes true after the first getView call clears the image loader's memory and disk caches,
	 * so that clearing happens once per adapter; the logo display check below also requires it.
	 */
	boolean isClean = false;
	/**
	 * Trade-code names indexed by numeric code: changeTradeName uses the code directly as an
	 * index, so code 0 maps to the first entry and any code outside 0 to 37 throws.
	 */
	private String[] InvestmentfieldName = { "不限", "电子商务", "移动互联网", "网游手游",
			"互联网", "移动社交", "餐饮服务", "在线教育", "医药医疗", "环保节能", "健康管理", "移动安全",
			"语音识别", "移动搜索", "网络社区", "智能硬件", "大消费", "云计算", "大数据", "lbs位置服务",
			"移动支付", "金融服务", "互联网金融", "电信及增值服务", "IT硬件", "汽车后市场", "旅游服务",
			"影视娱乐", "现代物流", "IT软件/软件外包", "高端装备/制造业", "半导体芯片", "新材料", "新能源",
			"文化传媒体育", "现代农业", "现代服务业", "其他" };

	public OrgCareAdapter(Context context, List<?> list) {
		super(context, list);
		this.context = context;
		// Keeps the caller's list reference, so the removal in the cancel callback changes the
		// caller's list as well.
		this.list = list;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		HolderView holder = null;
		// Rows are recycled: a view is inflated and its children cached in a HolderView tag only
		// when none is passed in, and the text fields are rewritten below for the new entry.
		if (v == null) {
			v = mInflater.inflate(R.layout.adapter_orgcare, null);
			holder = new HolderView();
			holder.tv_name = (TextView) v
					.findViewById(R.id.adapter_orgcarelist_textview_name);
			holder.duty = (TextView) v.findViewById(R.id.adapter_orgcarelist_textview_post);
			holder.institutionsName = (TextView) v
					.findViewById(R.id.adapter_orgcarelist_textview_company_adress);
			holder.iv_pic = (RoundedImageView) v
					.findViewById(R.id.adapter_orgcarelist_imageview_img);
			holder.tv_location = (TextView) v
					.findViewById(R.id.adapter_orgcarelist_textview_location);
			holder.tv_organization = (TextView) v
					.findViewById(R.id.adapter_orgcarelist_textview_organization);
			holder.tv_state = (TextView) v
					.findViewById(R.id.adapter_orgcarelist_textview_state);
			holder.cancel_care = (TextView) v.findViewById(R.id.cancel_btn);
			v.setTag(holder);
		} else {
			holder = (HolderView) v.getTag();
		}

		final OrgAttentionListResponse.Entity obj = (OrgAttentionListResponse.Entity) list
				.get(position);

		holder.tv_name.setText(obj.name);
		holder.duty.setText(obj.duty);

		// Stage values arrive comma-separated and are shown joined by 、, so "A,B" becomes "A、B";
		// null or empty clears the field.
		if (obj.invtpersnStage != null && !obj.invtpersnStage.equals("")) {
			holder.tv_state.setText(obj.invtpersnStage.replace(",", "、"));
		} else {
			holder.tv_state.setText("");
		}
		if (obj.tradeName != null && !obj.tradeName.equals("")) {
			// When the server sends this marker text instead of trade names, the names are rebuilt
			// from the numeric codes in attenttrade; if that throws, the trace is printed and the
			// view keeps its previous text.
			if ("行业数据格式错误".equals(obj.tradeName)) {
				try {
					holder.tv_organization.setText(getTradeName(obj.attenttrade));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				holder.tv_organization.setText((obj.tradeName).replace(",", "、"));
			}
		} else {
			holder.tv_organization.setText("");
		}
		holder.institutionsName.setText(obj.institutionsName);
		holder.tv_location.setText(obj.area);

		// The tag is set to the URL just before the check below, so that check passes unless
		// logoUrlPath is null.
		holder.iv_pic.setTag(obj.logoUrlPath);

		// The placeholder goes in first so a recycled row does not keep the previous entry's logo.
		holder.iv_pic.setImageResource(R.drawable.ico_org);

		if (!isClean) {
			// 清楚imageview 中的缓存去掉
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiscCache();
			isClean = true;
		}

		// A null URL takes the else branch, which keeps the placeholder and clears both image
		// caches again for that row.
		if (holder.iv_pic.getTag() != null
				&& holder.iv_pic.getTag().equals(obj.logoUrlPath) && isClean) {
			ImageLoader.getInstance().displayImage(obj.logoUrlPath,
					holder.iv_pic);
		} else {
			holder.iv_pic.setImageResource(R.drawable.ico_org);
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiscCache();
		}

		// The cancel button appears only in long-click mode and only on the row chosen by
		// setSelection; other rows hide it, which also hides buttons left visible on recycled
		// views.
		if (OrgModule.getInstance().islongclick) {
			if (cur_position == position) {

				holder.cancel_care.setVisibility(View.VISIBLE);

				holder.cancel_care.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						// The click carries no row index: the follow cancelled comes from
						// OrgModule's OrgCareSendId, and the entry removed comes from the position
						// field set by setSelection.
						cancelAttention();

					}
				});
			} else {

				holder.cancel_care.setVisibility(View.GONE);

			}
		} else {

			holder.cancel_care.setVisibility(View.GONE);

		}

		return v;
	}

	// 获取意向
	private String getTradeName(String attenttrade) {
		// Splits the comma-separated codes, keeps each part containing a digit and appends its
		// table name plus 、, then drops the trailing 、. Example: "1,3" gives "电子商务、网游手游、", trimmed
		// to "电子商务、网游手游". If no part contains a digit, the string stays empty and substring(0, -1)
		// throws, which getView catches.
		String stringTradeName = "";
		String[] attenttradeSplit = attenttrade.split(",");
		for (int i = 0; i < attenttradeSplit.length; i++) {
			// The digit check treats the inherited cxt as an NActivity. The whole part, not its
			// digits only, goes to parseInt, so a part such as "3a" passes here and then throws.
			if (!((NActivity) cxt).isEmpty(attenttradeSplit[i].replaceAll(
					"[^0-9]", ""))) {
				stringTradeName = stringTradeName
						+ changeTradeName(attenttradeSplit[i]) + "、";
			}
		}
		return stringTradeName.substring(0, stringTradeName.length() - 1);
	}

	// 转换意向名称
	private String changeTradeName(String no) {
		// Parses the code as a decimal index; non-numeric text or an index outside the table
		// throws.
		return InvestmentfieldName[Integer.parseInt(no)];
	}

	class HolderView {
		public TextView tv_name, duty, institutionsName, tv_location, tv_state, tv_organization, cancel_care;
		public RoundedImageView iv_pic;
	}

	/**
	 * Records the row whose cancel button should show and the index to remove after a successful
	 * cancel; getView reads it only when rows are redrawn.
	 */
	public void setSelection(int position) {
		cur_position = position;
		this.position = position;

	}

	// 取消关注
	private void cancelAttention() {

		// A login_flag of 1 gets only a permission notice, and no request is sent.
		if (LoginMoudle.getInstance().login_flag == 1) {

			((HomeActivity) context).showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);

		} else {

			OrgAttentionCancelRequest req = new OrgAttentionCancelRequest(
					LoginMoudle.getInstance().sessionId);
			// OrgCareSendId must hold a decimal integer, otherwise parseInt throws before the
			// progress bar or request starts.
			req.setAttentionId(Integer
					.parseInt(OrgModule.getInstance().OrgCareSendId));

			((HomeActivity) context).displayProgressBar();
			((HomeActivity) context).async(new IBasicAsyncTask() {

				@Override
				public void callback(Object result) {
					((HomeActivity) context).hiddenProgressBar();
					// A null result ends the callback once the progress bar is hidden, with no
					// message shown.
					if (result == null) {
						return;
					}
					OrgAttentionCancelResponse response = (OrgAttentionCancelResponse) result;
					// When checkLogin returns false, the server message is toasted, or an error
					// logged if it is empty, and the list is left unchanged.
					if (((HomeActivity) context).checkLogin(response.code,
							response.message) == false) {
						if (!((HomeActivity) context).isEmpty(response.message)) {

							((HomeActivity) context).toast(response.message);
						}

						else {
							Log.e(getClass().getSimpleName(), "数据异常");
						}
						return;
					} else if (response.code.equals("1")) {
						((HomeActivity) context).showReminderContent(
								response.message, "#000000", false);
						// Removes by the stored position field rather than the clicked row;
						// resetting cur_position to -1 then hides every cancel button on the
						// refresh.
						list.remove(OrgCareAdapter.this.position);
						cur_position = -1;
						notifyDataSetChanged();
						if (context != null) {
							context.sendBroadcast(new Intent(
									"colection_action_name"));
						}

						// An emptied list sends the same broadcast a second time.
						if (list.size() == 0) {
							context.sendBroadcast(new Intent(
									"colection_action_name"));
						}

					}
				}
			}, req, new OrgAttentionCancelService());
		}
	}
}
