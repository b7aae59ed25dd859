/*
 * Binds banner entries from the main-page response to list rows that show an image, a title and an
 * introduction. getView inflates the row layout only when no view is handed in, keeps the row's
 * child views in a HolderView stored as the view's tag, and reads them back from the tag when a
 * row is recycled. It then fills the views from the BannerList at the given position. The image
 * path is loaded as given, with project_default as the placeholder.
 */
package cn.pelvelin.topfragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetMainPageResponse;
import cn.pelvelin.util.ImageLoadUtil;

import java.util.List;

public class AdBannerListAdapter extends BasicAdapter {
	private Context context;
	private List<?> list;

	public AdBannerListAdapter(Context context, List<?> list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}

	/**
	 * Reassigned on every getView call, so it only refers to the row being bound at that moment.
	 */
	HolderView holder = null;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
		    convertView = mInflater.inflate(R.layout.list_adbannerlist_item, null);
		    holder = new HolderView();
		    holder.img = (ImageView) convertView.findViewById(R.id.ad_album_industry_iv);
		    holder.title = (TextView) convertView.findViewById(R.id.title_album_industry_tv);
		    holder.adintroduce = (TextView) convertView.findViewById(R.id.content_album_industry_tv);
		    convertView.setTag(holder);
		} else {
		    holder = (HolderView) convertView.getTag();
		}
		// The list is typed List<?>, so every element must be a GetMainPageResponse.BannerList or
		// this cast throws ClassCastException.
		final GetMainPageResponse.BannerList entity = (GetMainPageResponse.BannerList) list.get(position);

		// The tag is read back right after it is set, so the check fails only when picUrlPath is
		// null, and then the default drawable is shown. An empty path skips the load and shows
		// the default drawable too.
		holder.img.setTag(entity.picUrlPath);
		if (holder.img.getTag() != null && holder.img.getTag().equals(entity.picUrlPath)) {
		    if (!isEmpty(entity.picUrlPath)) {
				ImageLoadUtil.load(entity.picUrlPath, R.drawable.project_default, holder.img);
		    } else {
		        holder.img.setImageResource(R.drawable.project_default);
		    }
		} else {
		    holder.img.setImageResource(R.drawable.project_default);
		}
		holder.title.setText(entity.adTitle);
		holder.adintroduce.setText(entity.adIntroduce);

		return convertView;
	}

	/**
	 * Holds one row's three child views so a recycled row does not repeat the findViewById
	 * lookups.
	 */
	public class HolderView {
		public ImageView img;
		public TextView title;
		public TextView adintroduce;
	}
}
