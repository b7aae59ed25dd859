/*
 * Supplies the list row for view type 2, inflating the top banner layout for a main-page entity.
 */
package cn.pelvelin.topfragment.provider;

import android.content.Context;

import cn.com.draberex.BasicItemProvider;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetMainPageResponse;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MainBannerProvider extends BasicItemProvider<GetMainPageResponse.Entity> {
    private Context mContext;

    public MainBannerProvider(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemViewType() {
        // Type 2 has to differ from the types of the other providers on the same adapter, such as
        // the search row's type 1.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lay_topfragment_topbanner;
    }

    @Override
    public void convert(BaseViewHolder helper, GetMainPageResponse.Entity item) {

        if(!isEmpty(item.bannerList))
        {
            item.bannerList.size();
        }
    }
}
