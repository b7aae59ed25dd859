/*
 * Binds GetScinsparkAlbumResponse entities to album rows showing a cover, a name and a view count.
 * The row layout has a ripple variant used on API 21 and up and a plain one used below. getView
 * inflates a row only when no recycled view is supplied. The child views are cached in a
 * HolderView kept as the row's tag, then filled from the entity at that position. setNum converts
 * counts of five or more characters into two-decimal 万 values.
 */
package cn.pelvelin.topfragment.adapter;

import android.content.Context;
import android.os.Build;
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

public class MoreScinsparkAlbumAdapter extends BasicAdapter {

	private Context context;
	/**
	 * Reassigned to the current row's holder on every getView call.
	 */
	HolderView holder = null;
	private List<?> list;
	private int cur_position = -1;
	private int position = -1;
	private List<Tag> mTags;

	public MoreScinsparkAlbumAdapter(Context context, List<?> list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}

	/**
	 * One row's child views, stored with setTag so recycling skips findViewById.
	 */
	public class HolderView {
		public ImageView img;
		public TextView name;
		public TextView num;
	}

	public View getView(int position, View view, ViewGroup parent) {
        int sdk= Build.VERSION.SDK_INT;
		if (view == null) {
            // Ripple drawables are available from API 21, so only those devices get the ripple
            // layout.
            if(sdk>=21){
                view= mInflater.inflate(R.layout.adapter_morescinsparkalbum_ripple, null);

            }else {
                view = mInflater.inflate(R.layout.adapter_morescinsparkalbum, null);
            }
			holder = new HolderView();
			holder.img = (ImageView) view.findViewById(R.id.ad2_morescinsparkalbum_iv);
			holder.name = (TextView) view.findViewById(R.id.title2_morescinsparkalbum_tv);
			holder.num = (TextView) view.findViewById(R.id.num_album_scinspark_industry);
			view.setTag(holder);
		} else {
			holder = (HolderView) view.getTag();
		}
		// The list must contain GetScinsparkAlbumResponse.Entity items, or the cast throws.
		final GetScinsparkAlbumResponse.Entity item = (GetScinsparkAlbumResponse.Entity) list.get(position);
		holder.name.setText(item.name);
		holder.img.setTag(item.cover);
		// The tag was just set to the cover, so a null or empty cover gets the default drawable. A
		// non-empty cover loads from UrlMgr.Server plus the path.
		if (holder.img.getTag() != null && holder.img.getTag().equals(item.cover)) {
			if (!isEmpty(item.cover)) {
				// project_default serves as the placeholder here and as the image for a missing
				// cover.
				ImageLoadUtil.load(UrlMgr.Server + item.cover, R.drawable.project_default, holder.img);
			} else {
				holder.img.setImageResource(R.drawable.project_default);
			}
		} else {
			holder.img.setImageResource(R.drawable.project_default);
		}
		holder.num.setText(setNum(item.display_view));// 浏览数字
		return view;
	}

	/**
	 * An empty count, or one that fails to parse, returns "" and the parse failure is logged.
	 * Fewer than five characters are returned unchanged. Longer counts are divided by 10000 and
	 * shown with two decimals, e.g. "120000" gives 12.0 and then "12.00万".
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
