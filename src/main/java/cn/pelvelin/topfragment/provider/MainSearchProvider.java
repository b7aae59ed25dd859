/*
 * Supplies the search-box row, view type 1, for the main-page list. A click on the row clears the
 * search module's is_from value and calls the hosting activity's getNewTrade with 3. It also gives
 * the search field inside the row a listener that runs the same call.
 */
package cn.pelvelin.topfragment.provider;

import android.content.Context;
import android.view.View;

import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetMainPageResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.SearchModule;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class MainSearchProvider extends BaseItemProvider<GetMainPageResponse.Entity> {
    private Context mContext;

    public MainSearchProvider(Context context) {
        this.mContext = context;
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, GetMainPageResponse.Entity data, int position) {
        super.onClick(helper, view, data, position);
        getDataColumns();
        // The field gets its own listener only after the row has been clicked once. Each later row
        // click sets the listener again, replacing the previous one.
        helper.findView(R.id.et_projectscreening).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataColumns();
                // Reports the click to the analytics helper after the search call has run.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });

    }

    /**
     * The provider's context must be an NActivity, or the cast throws ClassCastException.
     */
    private void getDataColumns() {
        // is_from is reset to an empty string before every getNewTrade call.
        SearchModule.getInstance().is_from="";
        ((NActivity) context).getNewTrade(3);
    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lay_topfragment_et_search;
    }

    @Override
    public void convert(BaseViewHolder helper, GetMainPageResponse.Entity item) {
        //搜索

    }
}
