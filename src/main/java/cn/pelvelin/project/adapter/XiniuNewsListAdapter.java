/*
 * Binds news entries to rows that show a title and a publish date. getCount caps the row count at
 * three, so only the first three entries in the list are ever displayed. Row views are cached in a
 * HolderView kept as the view's tag.
 */
package cn.pelvelin.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetProjectDetailResponse;

import java.util.List;

public class XiniuNewsListAdapter extends BasicAdapter {
    private List<?> list;
    private HolderView holder = null;
    private Context context;

    public XiniuNewsListAdapter(Context context, List<?> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_xiniunewslist, null);
            holder = new HolderView();

            holder.title = (TextView) convertView.findViewById(R.id.title_xiniunewslist_item);

            holder.time = (TextView) convertView.findViewById(R.id.time_xiniunewslist_item);

            holder.categories = (TextView) convertView.findViewById(R.id.categories_xiniunewslist_item);

            holder.line = (TextView) convertView.findViewById(R.id.line_xiniunewslist_item);

            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        // The cast requires XiniuNewsList elements.
        final GetProjectDetailResponse.XiniuNewsList entity = (GetProjectDetailResponse.XiniuNewsList) list.get(position);

        // When the entity is empty, title and time are not written, so a recycled row keeps its
        // old text. The categories and line views are looked up but never set here.
        if (!isEmpty(entity)) {
            //title
            if (!isEmpty(entity.title)) {
                holder.title.setText(entity.title);
            } else {
                holder.title.setText("");
            }

            //time
            if (!isEmpty(entity.publishDateStr)) {

                holder.time.setText(entity.publishDateStr);
            } else {
                holder.time.setText("");
            }
        }


        return convertView;
    }

    @Override
    public int getCount() {
        // Five entries give a count of 3, and two entries give 2. Because positions passed to
        // getView stay below this count, elements from the fourth onward are never read.
        if (list.size() > 3) return 3;
        return list.size();
    }

    public class HolderView {
        public TextView title;
        public TextView time;
        public TextView categories;
        public TextView line;
    }
}
