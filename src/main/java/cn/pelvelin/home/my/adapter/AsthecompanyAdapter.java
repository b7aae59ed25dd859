/*
 * Binds institution search results to a list's rows, one name per row.
 */
package cn.pelvelin.home.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.InstitutionSearchResponse;

import java.util.List;

/**
 * Company names suggested while the user types the employer's name: one row per search result,
 * showing its name. setList (BasicAdapter) swaps the results.
 */
public class AsthecompanyAdapter extends BasicAdapter {

    public AsthecompanyAdapter(Context cxt, List<InstitutionSearchResponse.Entity> list) {
        super(cxt, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView name;
        // A recycled row is reused as it is and only a missing row is inflated; parent is passed
        // for layout but the row is not attached, and the name view is looked up again on each
        // bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_asthecompany_adapter, parent, false);
        }
        name = (TextView) convertView.findViewById(R.id.tv_asthecompany_name);
        // Every item must be an InstitutionSearchResponse.Entity, or this cast fails.
        InstitutionSearchResponse.Entity entity = (InstitutionSearchResponse.Entity) list.get(position);
        name.setText(entity.name);
        return convertView;
    }
}
