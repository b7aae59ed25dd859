/*
 * Shows project appraisal labels as tags, one row per label. Each row's text is built from the
 * label's name and total through a formatted string resource. Rows are reused through a ViewHolder
 * kept in the view tag.
 */
package cn.pelvelin.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetProjectDetailResponse;

import java.util.ArrayList;

public class ProEvaluateAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Raw list whose items must be GetProjectDetailResponse.AppraiseLabel, because getView casts
     * each one.
     */
    private final ArrayList list;

    public ProEvaluateAdapter(Context context, ArrayList list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout_ attributes are not resolved
            // against the parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.tag_proevaluate, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv_tag_select);
            holder.root = (RelativeLayout) convertView.findViewById(R.id.root_tag_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetProjectDetailResponse.AppraiseLabel tag = (GetProjectDetailResponse.AppraiseLabel) list.get(position);
        // Arguments go in name-then-total order and must line up with the placeholders in
        // R.string.proappraiseLabel.
        holder.textView.setText(String.format(context.getString(R.string.proappraiseLabel), tag.name, tag.total));
        return convertView;
    }

    /**
     * Cached views of one tag row, kept as the row's tag.
     */
    class ViewHolder {
        private TextView textView;
        private RelativeLayout root;
    }
}
