/*
 * Binds GetTradeProjectAlbumResponse entities to album_industry rows, each with a cover image, a
 * name and a view count. getView inflates a row only when no recycled view is passed in. It caches
 * the row's child views in a HolderView stored as the row's tag, then fills them from the entity
 * at that position. The view count goes through setNum, which turns counts of five or more
 * characters into units of 万.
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
import cn.syvavik.service.response.GetTradeProjectAlbumResponse;
import cn.pelvelin.org.view.Tag;
import cn.pelvelin.util.ImageLoadUtil;

import java.text.DecimalFormat;
import java.util.List;

public class MoreIndustryAdapter extends BasicAdapter {

	private Context context;
	/**
	 * Reassigned on every getView call to the holder of the row being bound, so it carries nothing
	 * from one call to the next.
	 */
	HolderView holder = null;
	private List<?> list;
	private int cur_position = -1;
	private int position = -1;
	private List<Tag> mTags;

	public MoreIndustryAdapter(Context context, List<?> list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}

	/**
	 * Keeps the child views found once per inflated row, so recycled rows skip findViewById.
	 */
	public class HolderView {
		public ImageView img;
		public TextView name;
		public TextView num;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = mInflater.inflate(R.layout.album_industry, null);
			holder = new HolderView();
			holder.img = (ImageView) view.findViewById(R.id.iv_album_industry);
			holder.name = (TextView) view
					.findViewById(R.id.title_album_industry);
			holder.num = (TextView) view.findViewById(R.id.num_album_industry);
			view.setTag(holder);
		} else {
			holder = (HolderView) view.getTag();
		}
		// The list must hold GetTradeProjectAlbumResponse.Entity items, or this cast throws.
		final GetTradeProjectAlbumResponse.Entity data = (GetTradeProjectAlbumResponse.Entity) list.get(position);
		holder.name.setText(data.name);
		holder.img.setTag(data.cover);
		// The tag was just set to the cover, so a null or empty cover gets the default drawable. A
		// non-empty cover loads from UrlMgr.Server plus the path.
		if (holder.img.getTag() != null && holder.img.getTag().equals(data.cover)) {
			if (!isEmpty(data.cover)) {
				ImageLoadUtil.load(UrlMgr.Server + data.cover, R.drawable.bg_album_industry, holder.img);
			} else {
				holder.img.setImageResource(R.drawable.bg_album_industry);
			}
		} else {
			holder.img.setImageResource(R.drawable.bg_album_industry);
		}
		holder.num.setText(setNum(data.display_view));// 浏览数字
		return view;
	}

	/**
	 * Returns "" for an empty count and for one that fails to parse, and that failure is only
	 * logged. Strings shorter than five characters come back unchanged, e.g. "9999". Longer ones
	 * are divided by 10000 and formatted with two decimals, e.g. "25000" gives 2.5 and then
	 * "2.50万".
	 */
	private String setNum(String num) {
		String viewnum = "";
		if (!isEmpty(num)) {
			// The test is on string length, not value, so "00123" also takes this branch and
			// becomes "0.01万".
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
