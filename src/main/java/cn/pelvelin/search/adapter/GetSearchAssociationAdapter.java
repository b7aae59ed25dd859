/*
 * Shows search suggestions, which may contain HTML font highlighting, and makes each one
 * clickable. A click strips the highlight tags to recover the plain keyword, saves it through the
 * hosting NActivity, stores it in SearchModule.all_search_key and opens AllSearchResultActivity.
 * It then broadcasts a "clear" intent and reports the click to the Sensors Data auto-tracking
 * helper.
 */
package cn.pelvelin.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.search.activity.AllSearchResultActivity;
import cn.pelvelin.util.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class GetSearchAssociationAdapter extends BasicAdapter {

    /**
     * Initialized from the superclass field cxt after the superclass constructor has run; the
     * click handler casts it to NActivity, so it must hold one.
     */
    public Context context = cxt;

    public GetSearchAssociationAdapter(Context context, List<?> list) {
        super(context, list);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_searchassociation, null);
            holder = new HolderView();
            holder.name = convertView.findViewById(R.id.adapter_searchassociation_tv);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        // Declared final so the click listener can capture it; a listener is attached only when
        // isEmpty accepts the keyword.
        final String keyword = (String) list.get(position);
        if (!isEmpty(keyword)) {
            holder.name.setText(Html.fromHtml(keyword));

            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 去掉高亮标签得到原始关键字
                    String strJs = "";
                    // For example, "<font color='#0055cc'>app</font>le" becomes "apple". Only this
                    // exact opening-tag form is removed; if it is absent, strJs stays "" and the
                    // closing-tag check below finds nothing to replace.
                    if (keyword.contains("<font color='#0055cc'>")) {
                        strJs = keyword.replace("<font color='#0055cc'>",
                                "");
                    }
                    if (strJs.contains("</font>")) {
                        strJs = strJs.replace("</font>", "");
                    }

                    // Falls back to the keyword unchanged when stripping produced an empty string,
                    // such as when no opening tag was present.
                    if(StringUtils.isEmpty(strJs)){
                        strJs = keyword;
                    }

                    ((NActivity) context).saveSearchkey(strJs);
                    // Stored before the results activity is pushed, so the key is already set when
                    // that push happens.
                    SearchModule.getInstance().all_search_key = strJs;
                    ((NActivity) context).pushActivity(AllSearchResultActivity.class);

                    //发送clear广播
                    context.sendBroadcast(new Intent("clear"));


                    // Reports this view click to the Sensors Data SDK's auto-tracking.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        return convertView;
    }

    public class HolderView {
        public TextView name;
    }
}
