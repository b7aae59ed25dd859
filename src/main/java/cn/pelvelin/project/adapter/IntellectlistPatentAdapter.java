/*
 * Binds patent rows for the intellectual-property list. Each item is cast to
 * GetProjectDetailResponse.XiniuNewsList and bound to a reused row holder. The row's title and
 * categories text come from the item. A row is inflated from adapter_intellectlist_patent only
 * when the ListView passes no recycled view, and its holder is kept in the view's tag.
 */
package cn.pelvelin.project.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetProjectDetailResponse;

import java.util.List;

public class IntellectlistPatentAdapter extends BasicAdapter {
    private Context context = null;
    private List<?> list = null;
    /**
     * Shared across calls and overwritten each time getView runs, so it is only valid inside the
     * current call.
     */
    private HolderView holder = null;


    public IntellectlistPatentAdapter(Context context, List<?> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    /**
     * Cached child views of one row, attached to the row as its tag.
     */
    public class HolderView {
        public TextView title; // 标题
        public TextView time;  // 时间
        public TextView categories; // 分类
    }

    @SuppressLint("InflateParams")
    @SuppressWarnings({"deprecation", "unchecked"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout_ attributes are not resolved
            // against the ListView.
            convertView = mInflater.inflate(R.layout.adapter_intellectlist_patent, null);
            holder = new HolderView();

            holder.title = (TextView) convertView.findViewById(R.id.title_xiniunewslist_item);
            holder.time = (TextView) convertView.findViewById(R.id.time_xiniunewslist_item);
            holder.categories = (TextView) convertView.findViewById(R.id.categories_xiniunewslist_item);

            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }


        // Items must be XiniuNewsList instances, or this cast throws ClassCastException.
        GetProjectDetailResponse.XiniuNewsList xiniunewslist = (GetProjectDetailResponse.XiniuNewsList) list.get(position);

        // When isEmpty reports the item itself as empty, no text is written and a recycled row
        // keeps whatever it showed before.
        if (!isEmpty(xiniunewslist)) {

            // Each field is set only when non-empty. Otherwise the TextView is cleared.
            if (!isEmpty(xiniunewslist.title)) {
                holder.title.setText(xiniunewslist.title);
            } else {
                holder.title.setText("");
            }

            if (!isEmpty(xiniunewslist.categories)) {
                holder.categories.setText(xiniunewslist.categories);
            } else {
                holder.categories.setText("");
            }

        }

        return convertView;
    }


}
