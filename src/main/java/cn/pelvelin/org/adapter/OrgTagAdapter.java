/*
 * Turns a list of industry names into cells, each showing one name in a single text view.
 * BasicAdapter is given the same list, and getView reads the name at the requested position.
 */
package cn.pelvelin.org.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;

import java.util.ArrayList;

/**
 * The industry tags of an investor's detail page: one cell per industry name.
 */
public class OrgTagAdapter extends BasicAdapter {

    private final ArrayList<String> names;

    public OrgTagAdapter(Context context, ArrayList<String> names) {
        super(context, names);
        this.names = names;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView name;
        if (convertView == null) {
            // A cell is inflated only when there is none to recycle. A reused cell just gets new
            // text; the text view is looked up again every time because no holder is kept.
            convertView = mInflater.inflate(R.layout.orgtag_item, parent, false);
        }
        name = (TextView) convertView.findViewById(R.id.tv_orgtag_item);
        name.setText(names.get(position));
        return convertView;
    }
}
