/*
 * Binds the "more related news" list. Each item is cast to QueryMoreRelativeNewsResponse.Entity,
 * and its title and publish date are written into a row from the adapter_xiniunewslist layout.
 * Rows are reused through a HolderView stored as the view tag, with the holder reference kept in a
 * shared field.
 */
package cn.pelvelin.project.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.QueryMoreRelativeNewsResponse;

import java.util.List;

public class MoreRelativeNewsAdapter extends BasicAdapter {
	private Context context = null;
	private List<?> list = null;
	/**
	 * Reassigned on each getView call, so it refers only to the row being bound right now.
	 */
	HolderView holder = null;


	@SuppressLint("InflateParams") public MoreRelativeNewsAdapter(Context context, List<?> list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}
	
	/**
	 * Views looked up once per inflated row; title and time are the ones written during binding.
	 */
	public class HolderView {
		public TextView title; // 标题
		public TextView time;  // 时间
		public TextView categories; // 分类
		public TextView line; // 分割线
	}

	@SuppressLint("InflateParams") @SuppressWarnings({"deprecation", "unchecked"})
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_xiniunewslist, null);
			holder = new HolderView();
			
			holder.title = (TextView) convertView.findViewById(R.id.title_xiniunewslist_item);
			holder.time = (TextView) convertView.findViewById(R.id.time_xiniunewslist_item);
			holder.categories = (TextView) convertView.findViewById(R.id.categories_xiniunewslist_item);
			holder.line = (TextView) convertView.findViewById(R.id.line_xiniunewslist_item);
			
			// Without this tag, the else branch could not recover the holder from a recycled row.
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}


		// Items must be QueryMoreRelativeNewsResponse.Entity, or this cast throws
		// ClassCastException.
		QueryMoreRelativeNewsResponse.Entity xiniunewslist  = (QueryMoreRelativeNewsResponse.Entity)list.get(position);
		
		// Title and time are written only when non-empty. An empty field clears the view's
		// text.
		if (!isEmpty(xiniunewslist)) {
			
			if (!isEmpty(xiniunewslist.title)) {
				holder.title.setText(xiniunewslist.title);
			} else {
				holder.title.setText("");
			}
			
			// publishDateStr is shown exactly as delivered, with no date parsing or formatting.
			if (!isEmpty(xiniunewslist.publishDateStr)) {
				holder.time.setText(xiniunewslist.publishDateStr);
			} else {
				holder.time.setText("");
			}
			
		}


		return convertView;
	}


}
