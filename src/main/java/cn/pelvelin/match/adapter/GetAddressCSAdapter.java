/*
 * Lists address entries, each row showing an address title above a TagGridView whose own
 * StringTagAdapter shows that entry's strings. Rows reuse recycled views through a HolderView
 * stored as the view's tag. When the parent grid is in its measuring pass, a row is returned
 * without any data being bound.
 */
package cn.pelvelin.match.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetAddressCSResponse;
import cn.pelvelin.home.my.adapter.StringTagAdapter;
import cn.pelvelin.home.my.widget.TagGridView;

import java.util.ArrayList;

public class GetAddressCSAdapter extends BaseAdapter {


    private Context context;
    private ArrayList<GetAddressCSResponse.Entity> list;
    private LayoutInflater inflater;

    public GetAddressCSAdapter(Context context, ArrayList<GetAddressCSResponse.Entity> list) {
        this.context = context;
        this.list = list;
        // LayoutInflater.from is static, so calling it through the still-unassigned field never
        // dereferences that field.
        inflater = inflater.from(this.context);
    }

    @Override
    public int getCount() {
        // The row count comes straight from the list, so a null list throws on the first count.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_item_match, null);
            holderView = new HolderView();
            holderView.list = (TagGridView) convertView.findViewById(R.id.gv_list_item_match);
            holderView.addressActiv = convertView.findViewById(R.id.tv_list_item_match);

            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        // Skip binding while the grid is only measuring its children
        if (parent instanceof TagGridView) {
            // During measurement only the row's size matters, so the data binding below is
            // skipped.
            if (((TagGridView) parent).isOnMeasure) {
                return convertView;
            }
        }
        GetAddressCSResponse.Entity entity = list.get(position);
        // A null entity leaves the row exactly as it was inflated or recycled.
        if (!isEmpty(entity)) {
            if (!isEmpty(entity.addressActiv)) {
                holderView.addressActiv.setText(entity.addressActiv);
            }
            // isEmpty treats a non-string object as empty only when it is null, so the size check
            // is what rejects an empty list. Each bind builds a fresh tag adapter that also
            // receives the address title.
            if (!isEmpty(entity.list)) {
                if (entity.list.size() > 0) {
                    StringTagAdapter<String> stringTagAdapter = new StringTagAdapter(context, entity.list, entity.addressActiv);
                    holderView.list.setAdapter(stringTagAdapter);
                }
            }

        }
        return convertView;
    }



    class HolderView {
        public TextView addressActiv;
        public TagGridView list;
    }

    /**
     * Returns true for null, for a text view with empty text, and for a string that trims to "" or
     * to "null", such as " null ". Any other non-null object counts as non-empty.
     */
    public boolean isEmpty(Object object) {
        boolean result = false;
        if (object != null) {
            if (object instanceof TextView) {
                if (TextUtils.isEmpty(((TextView) object).getText())) {
                    result = true;
                }
            } else if (object instanceof EditText) {
                if (TextUtils.isEmpty(((EditText) object).getText())) {
                    result = true;
                }
            } else if (object instanceof String) {
                if ("".equals(((String) object).trim())) {
                    result = true;
                }
                if ("null".equals(((String) object).trim())) {
                    result = true;
                }
            }
        } else {
            result = true;
        }
        return result;

    }
}
