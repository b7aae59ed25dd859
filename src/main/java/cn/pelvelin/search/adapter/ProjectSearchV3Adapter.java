/*
 * Binds each ProjectSearchV3Response.Result in the list to a project search row, reusing row views
 * through a HolderView kept as the view's tag. getView fills the name, area, trade, stage,
 * financing and label views from the entity. Views whose field is empty are hidden or blanked, so
 * a recycled row does not show the previous entity's data. LoginMoudle supplies two things: the
 * proId set, which picks the name colour, and the login_flag and idQI values, which decide whether
 * stage and financing are shown. The context must be an NActivity, because getView casts it to
 * call isEmpty.
 */
package cn.pelvelin.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.ProjectSearchV3Response;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.util.ImageLoadUtil;

import java.util.List;
import java.util.Set;

/**
 * 项目搜索 列表适配器
 */
public class ProjectSearchV3Adapter extends BasicAdapter {

	private int cur_position = -1;
	private int position = -1;
	/** 缓存对象 */
	HolderView holder = null;
	/**
	 * getView casts every element of this list to ProjectSearchV3Response.Result, so the list may
	 * hold only that type.
	 */
	private List<?> list;
	private Context context;

	public ProjectSearchV3Adapter(Context context, List<?> list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int currentapiVesion = Build.VERSION.SDK_INT;

		// A new row is inflated without a parent, and its views are looked up once and stored in
		// the tag; recycled rows get them back from the tag instead.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_projecsearch, null);
			holder = new HolderView();
			holder.img = (ImageView) convertView.findViewById(R.id.iv_projecsearch_img);
			holder.eprojName = (TextView) convertView.findViewById(R.id.adapter_projecsearch_eprojName);
			holder.area = (TextView) convertView.findViewById(R.id.adapter_projecsearch_area);
			holder.proStage = (TextView) convertView.findViewById(R.id.adapter_projecsearch_proStage);
			holder.fincNum = (TextView) convertView.findViewById(R.id.adapter_projecsearch_fincNum);
			holder.tradeNo = (TextView) convertView.findViewById(R.id.adapter_projecsearch_tradeNo);
			holder.projectLabel = (TextView) convertView.findViewById(R.id.adapter_projecsearch_projectLabel);
			holder.iv_projectLabel_tag = (ImageView) convertView.findViewById(R.id.iv_matchingprojectenplist_tag);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		ProjectSearchV3Response.Result entity = (ProjectSearchV3Response.Result) list.get(position);

		Set<String> proId = LoginMoudle.getInstance().proId;
		// The name colour is set only when proId is non-empty: an entity whose accID is in the set
		// gets the grey colour, and any other entity gets the dark one.
		if (!((NActivity) context).isEmpty(proId)) {
			if (proId.contains(entity.accID)) {
				holder.eprojName.setTextColor(Color.parseColor("#999da6"));
			} else {
				holder.eprojName.setTextColor(Color.parseColor("#383838"));
			}
		}

		// With a picture path, the image view is tagged with that path and loaded through
		// ImageLoadUtil, with project_default as the placeholder. Without a path, project_default
		// is set directly, so a recycled row drops its old picture.
		if (!this.isEmpty(entity.showPicUrlPath)) {
			holder.img.setTag(entity.showPicUrlPath);
			if (holder.img.getTag() == null || !holder.img.getTag().equals(entity.showPicUrlPath)) {
				holder.img.setImageResource(R.drawable.project_default);
			} else {
				if (!this.isEmpty(entity.showPicUrlPath)) {
					ImageLoadUtil.load(entity.showPicUrlPath, R.drawable.project_default, holder.img);
				}
			}
		} else {
			holder.img.setImageResource(R.drawable.project_default);
		}

		// The name is rendered as HTML and gets the entity's chainTag added to it; an empty name
		// removes the chain tag instead.
		if (!isEmpty(entity.eprojName)) {
			holder.eprojName.setText(Html.fromHtml(entity.eprojName));
			addChainTag(context, entity.chainTag, holder.eprojName);
		} else {
			removeChainTag(holder.eprojName);
		}
		if (!isEmpty(entity.area)) {
			holder.area.setText(Html.fromHtml(entity.area));
		} else {
			holder.area.setText("");
		}

		// Only entryTrade "1" with a non-empty entryTradeName shows that name, as plain text.
		// Every other case falls back to tradeNoTwo rendered as HTML, and hides the view when
		// tradeNoTwo is empty too. Example: entryTrade "1", empty entryTradeName and tradeNoTwo
		// "x" shows x; entryTrade "0" with empty tradeNoTwo hides the row's trade view.
		if (!isEmpty(entity.entryTrade)) {
			if (entity.entryTrade.equals("0")) {
				if (!isEmpty(entity.tradeNoTwo)) {
					holder.tradeNo.setVisibility(View.VISIBLE);
					holder.tradeNo.setText(Html.fromHtml(entity.tradeNoTwo));
				} else {
					holder.tradeNo.setVisibility(View.GONE);
				}
			} else if (entity.entryTrade.equals("1")) {
				if (!isEmpty(entity.entryTradeName)) {
					holder.tradeNo.setVisibility(View.VISIBLE);
					holder.tradeNo.setText(entity.entryTradeName);
				} else {
					if (!isEmpty(entity.tradeNoTwo)) {
						holder.tradeNo.setVisibility(View.VISIBLE);
						holder.tradeNo.setText(Html.fromHtml(entity.tradeNoTwo));
					} else {
						holder.tradeNo.setVisibility(View.GONE);
					}
				}
			} else {
				if (!isEmpty(entity.tradeNoTwo)) {
					holder.tradeNo.setVisibility(View.VISIBLE);
					holder.tradeNo.setText(Html.fromHtml(entity.tradeNoTwo));
				} else {
					holder.tradeNo.setVisibility(View.GONE);
				}
			}
		} else {
			if (!isEmpty(entity.tradeNoTwo)) {
				holder.tradeNo.setVisibility(View.VISIBLE);
				holder.tradeNo.setText(Html.fromHtml(entity.tradeNoTwo));
			} else {
				holder.tradeNo.setVisibility(View.GONE);
			}
		}

		if (!isEmpty(entity.proStage)) {
			holder.proStage.setText(entity.proStage);
		} else {
			holder.proStage.setText("");
		}
		if (!isEmpty(entity.fincNum)) {
			holder.fincNum.setText(entity.fincNum);
		} else {
			holder.fincNum.setText("");
		}
		// The label text and its tag icon are shown and hidden together.
		if (!isEmpty(entity.projectLabel)) {
			holder.projectLabel.setVisibility(View.VISIBLE);
			holder.projectLabel.setText(Html.fromHtml(entity.projectLabel));
			holder.iv_projectLabel_tag.setVisibility(View.VISIBLE);
		} else {
			holder.iv_projectLabel_tag.setVisibility(View.GONE);
			holder.projectLabel.setVisibility(View.GONE);
		}

		// A login_flag of 0 makes stage and financing INVISIBLE, which keeps their space, unless
		// idQI equals the entity's accID. A flag of 1 removes them with GONE, and any other flag
		// shows them. With a flag of 0, idQI must be non-null, because equals is called on it.
		if (LoginMoudle.getInstance().login_flag == 0) {
			if (!LoginMoudle.getInstance().idQI.equals(entity.accID)) {
				holder.fincNum.setVisibility(View.INVISIBLE);
				holder.proStage.setVisibility(View.INVISIBLE);
			} else {
				holder.fincNum.setVisibility(View.VISIBLE);
				holder.proStage.setVisibility(View.VISIBLE);
			}
		} else if (LoginMoudle.getInstance().login_flag == 1) {
			holder.fincNum.setVisibility(View.GONE);
			holder.proStage.setVisibility(View.GONE);
		} else {
			holder.fincNum.setVisibility(View.VISIBLE);
			holder.proStage.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/** 缓存View */
	public class HolderView {

		public ImageView img;

		public TextView eprojName;

		public TextView area;

		public TextView proStage;

		public TextView fincNum;

		public TextView tradeNo;

		public TextView projectLabel;

		public ImageView iv_projectLabel_tag;
	}

}
