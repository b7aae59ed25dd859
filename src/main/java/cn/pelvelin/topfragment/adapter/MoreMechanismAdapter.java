/*
 * Binds GetScinsparkAlbumResponse entities to album_mechanism rows, each showing a cover image, a
 * name and a view count. Each row's child views are looked up once and cached in a HolderView set
 * as the row's tag. When the list hands back a recycled row, getView takes that holder from the
 * tag and refills it from the entity at the requested position. setNum formats the count, so
 * counts of five or more characters become a two-decimal figure in 万.
 */
package cn.pelvelin.topfragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.response.GetScinsparkAlbumResponse;
import cn.pelvelin.org.view.Tag;
import cn.pelvelin.util.ImageLoadUtil;

import java.text.DecimalFormat;
import java.util.List;

public class MoreMechanismAdapter extends BasicAdapter {

	private Context context;
	/**
	 * Overwritten at the start of each getView call with the current row's holder.
	 */
	HolderView holder = null;
	private List<?> list;
	private int cur_position = -1;
	private int position = -1;
	private List<Tag> mTags;

	public MoreMechanismAdapter(Context context, List<?> list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}

	/**
	 * Cached child views of one row, attached with setTag.
	 */
	public class HolderView {
		public ImageView img;
		public TextView name;
		public TextView num;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = mInflater.inflate(R.layout.album_mechanism, null);
			holder = new HolderView();
			holder.img = (ImageView) view.findViewById(R.id.ad2_album_industry_iv);
			holder.name = (TextView) view.findViewById(R.id.title2_album_industry_tv);
			holder.num = (TextView) view.findViewById(R.id.num_album_scinspark_industry);
			view.setTag(holder);
		} else {
			holder = (HolderView) view.getTag();
		}
		// Items must be GetScinsparkAlbumResponse.Entity, or the cast fails.
		final GetScinsparkAlbumResponse.Entity data = (GetScinsparkAlbumResponse.Entity) list.get(position);
		holder.name.setText(data.name);
		holder.img.setTag(data.cover);
		// Only a null cover reaches the outer else branch. Loading uses bg_album_industry as its
		// placeholder, while a null or empty cover gets project_default.
		if (holder.img.getTag() != null && holder.img.getTag().equals(data.cover)) {
			if (!isEmpty(data.cover)) {
				ImageLoadUtil.load(UrlMgr.Server + data.cover, R.drawable.bg_album_industry, holder.img);
			} else {
				holder.img.setImageResource(R.drawable.project_default);
			}
		} else {
			holder.img.setImageResource(R.drawable.project_default);
		}
		holder.num.setText(setNum(data.display_view));// 浏览数字
		return view;
	}

	/**
	 * Empty input, and input that cannot be parsed, both yield "", and the parse error is logged.
	 * Input under five characters is returned as is. Otherwise the value is divided by 10000 and
	 * formatted to two decimals, e.g. "123456" gives 12.3456 and then "12.35万".
	 */
	private String setNum(String num) {
		String viewnum = "";
		if (!isEmpty(num)) {
			if (num.length() >= 5) {
				try {
					DecimalFormat df = new DecimalFormat();
					df.applyPattern("0.00万");
					viewnum = df.format(Double.parseDouble(num) / 10000);
				} catch (NumberFormatException e) {
					Lg.print("Exception", e.getMessage());
				}
			} else {
				viewnum = num;
			}
		}
		return viewnum;
	}

}
