/*
 * Binds partner-recommendation entities into list rows, reusing inflated rows through a HolderView
 * kept in each row's tag. For each position, getView casts the list item to
 * GetPartnerRecommendResponse.Entity and fills the name, logo, trade, area, stage, funding range
 * and labels. It reads shared login state from the LoginMoudle singleton to choose the name color
 * and which fields are visible. The context passed in must be an NActivity, because it is cast to
 * one for its isEmpty checks.
 */
package cn.pelvelin.recommendedunit.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetPartnerRecommendResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.StringUtils;

import java.util.List;
import java.util.Set;

public class PartnerRecommendAdapter extends BasicAdapter {

	public PartnerRecommendAdapter(Context context, List<?> data) {
		super(context, data);
		this.list = data;
		this.context = context;
	}

	private List<?> list;
	private Context context;

	/**
	 * Shared across calls and reassigned on every getView, so it only refers to the row currently
	 * being bound.
	 */
	HolderView holder = null;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int SDK_INT = Build.VERSION.SDK_INT;
		if (convertView == null) {
			// The new holder is stored in the row's tag, so recycled rows skip the findViewById
			// lookups.
			convertView = mInflater.inflate(R.layout.adapter_projecsearch, null);
			holder = new HolderView();

			holder.img = (ImageView) convertView.findViewById(R.id.iv_projecsearch_img);
			holder.eprojName = (TextView) convertView.findViewById(R.id.adapter_projecsearch_eprojName);
			holder.area = (TextView) convertView.findViewById(R.id.adapter_projecsearch_area);
			holder.proStage = (TextView) convertView.findViewById(R.id.adapter_projecsearch_proStage);
			holder.fincNum = (TextView) convertView.findViewById(R.id.adapter_projecsearch_fincNum);
			holder.tradeNo = (TextView) convertView.findViewById(R.id.adapter_projecsearch_tradeNo);
			holder.projectLabel = (TextView) convertView.findViewById(R.id.adapter_projecsearch_projectLabel);
			holder.tag_iv = (ImageView) convertView.findViewById(R.id.iv_matchingprojectenplist_tag);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		GetPartnerRecommendResponse.Entity entity = (GetPartnerRecommendResponse.Entity) list.get(position);

		// Names whose accID is in the proId set turn grey and others dark; when the set is empty
		// the color is left untouched, so a recycled row keeps its previous color.
		Set<String> accIds = LoginMoudle.getInstance().proId;
		if (!((NActivity) context).isEmpty(accIds)) {
			boolean isH = accIds.contains(entity.accID);

			if (isH) {
				holder.eprojName.setTextColor(Color.parseColor("#999da6"));
			} else {
				holder.eprojName.setTextColor(Color.parseColor("#383838"));
			}
		}

		if (!isEmpty(entity.projName)) {
			holder.eprojName.setText(Html.fromHtml(entity.projName));
			addChainTag(context, entity.chainTag, holder.eprojName);
		} else {
			holder.eprojName.setText("");
			removeChainTag(holder.eprojName);
		}

		if (!isEmpty(entity.logoUrlpath)) {
			// The tag was just set to logoUrlpath, so the comparison below matches it and
			// ImageLoadUtil.load runs with project_default as the fallback image.
			holder.img.setTag(entity.logoUrlpath);

			if (holder.img.getTag() == null || !holder.img.getTag().equals(entity.logoUrlpath)) {
				holder.img.setImageResource(R.drawable.project_default);
			} else {
				if (!isEmpty(entity.logoUrlpath)) {
					ImageLoadUtil.load(entity.logoUrlpath, R.drawable.project_default, holder.img);
				}
			}
		} else {
			holder.img.setTag(null);
			holder.img.setImageResource(R.drawable.project_default);
		}

		// Visibility depends on tradeNo but the shown text is tradeNoTwoName; INVISIBLE keeps the
		// row layout stable.
		if (!isEmpty(entity.tradeNo)) {
			holder.tradeNo.setVisibility(View.VISIBLE);
			holder.tradeNo.setText(entity.tradeNoTwoName);
		} else {
			holder.tradeNo.setVisibility(View.INVISIBLE);
		}

		if (!isEmpty(entity.areaName)) {
			holder.area.setText(Html.fromHtml(entity.areaName));
		} else {
			holder.area.setText("");
		}

		if (!isEmpty(entity.proStage)) {
			holder.proStage.setText(StringUtils.chageStage(entity.proStage));
		} else {
			holder.proStage.setText("");
		}

		// Funding text is filled for login_flag 2, 3 and 0 and hidden for -1 and 1; the visibility
		// block below then overrides this, and for -1 its final else makes the field visible
		// again.
		if ((LoginMoudle.getInstance().login_flag == 2) || (LoginMoudle.getInstance().login_flag == 3)
				|| (LoginMoudle.getInstance().login_flag == 0)) {

			if (!((NActivity) context).isEmpty(entity.startAvailFund) && !((NActivity) context).isEmpty(entity.endAvailFund)) {

				if ("0".equals(entity.startAvailFund) && "0".equals(entity.endAvailFund)) {
					// 都是0为不限
					holder.fincNum.setText("不限");

				} else {
					double startChange = 0;
					double endChange = 0;
					// Amounts are in 万, so 10000 is 1亿. For example, start 10000 gives "1亿以上", 500
					// to 10000 gives "500万-1亿", 500 to 20000 gives "500万-1亿以上", and 100 to 500
					// gives "100-500万". The int casts drop decimals, and a non-numeric string
					// makes parseDouble throw NumberFormatException.
					startChange = Double.parseDouble(entity.startAvailFund);
					endChange = Double.parseDouble(entity.endAvailFund);

					if (startChange >= 10000) {
						holder.fincNum.setText("1亿以上");
					} else if (startChange < 10000 && endChange == 10000) {

						holder.fincNum.setText((int) startChange + "万-" + "1亿");

					} else if (startChange < 10000 && endChange > 10000) {

						holder.fincNum.setText((int) startChange + "万-" + "1亿以上");

					} else {

						holder.fincNum.setText((int) startChange + "-" + (int) endChange + "万");
					}
				}

			} else {
				holder.fincNum.setText("");
			}
		} else if ((LoginMoudle.getInstance().login_flag == -1) || (LoginMoudle.getInstance().login_flag == 1)) {
			holder.fincNum.setVisibility(View.GONE);
		}

		if (LoginMoudle.getInstance().login_flag == 0) {

			// With login_flag 0, funding and stage are shown only on rows whose accID equals the
			// logged-in idQI; INVISIBLE keeps their space.
			if (!LoginMoudle.getInstance().idQI.equals(entity.accID)) {
				holder.fincNum.setVisibility(View.INVISIBLE);
				holder.proStage.setVisibility(View.INVISIBLE);
			} else {
				holder.fincNum.setVisibility(View.VISIBLE);
				holder.proStage.setVisibility(View.VISIBLE);
			}

		} else if (LoginMoudle.getInstance().login_flag == 1) {
			holder.fincNum.setVisibility(View.GONE);
		} else {
			holder.fincNum.setVisibility(View.VISIBLE);
			holder.proStage.setVisibility(View.VISIBLE);
		}

		if (!isEmpty(entity.projectLabelList)) {
			if (entity.projectLabelList.size() > 0) {
				holder.projectLabel.setVisibility(View.VISIBLE);

				// The label icon is decoded from resources again on every bind.
				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_projectlabeilist);
				holder.tag_iv.setImageBitmap(bitmap);
				holder.tag_iv.setVisibility(View.VISIBLE);

				String str = "";
				// Labels are joined with three spaces, trailing ones included (["A","B"] gives "A
				// B   "), and the whole string is wrapped in a blue font tag.
				for (int i = 0; i < entity.projectLabelList.size(); i++) {
					str += entity.projectLabelList.get(i) + "   ";
				}
				holder.projectLabel.setText(Html.fromHtml("<font color='#0055cc'>" + str));
			} else {
				holder.projectLabel.setVisibility(View.GONE);
				holder.tag_iv.setVisibility(View.GONE);
			}

		} else {
			holder.projectLabel.setVisibility(View.GONE);
			holder.tag_iv.setVisibility(View.GONE);
		}

		return convertView;
	}

	private int cur_position = -1;
	private int position = -1;

	public void setSelect(int pos) {
		this.cur_position = pos;
		this.position = pos;
	}

	/**
	 * Caches one row's child views so a recycled row can be rebound without looking them up again.
	 */
	public class HolderView {

		public ImageView img;

		// 项目名字
		public TextView eprojName;
		public TextView area;
		public TextView proStage;
		// tradeNo
		public TextView tradeNo;
		// 融资金额
		public TextView fincNum;
		// 项目标签
		public TextView projectLabel;

		// 标签
		public ImageView tag_iv;
	}
}
