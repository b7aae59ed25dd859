/*
 * Multi-type RecyclerView adapter for main-page entities. The constructor that takes a context
 * registers a MainSearchProvider. getItemType gives each position a type, and the library uses
 * that type to pick the registered provider that binds the item.
 */
package cn.pelvelin.topfragment.adapter;

import android.content.Context;

import cn.syvavik.service.response.GetMainPageResponse;
import cn.pelvelin.topfragment.provider.MainSearchProvider;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;

import java.util.List;

public class MainPageFragmentAdapter extends BaseProviderMultiAdapter<GetMainPageResponse.Entity> {
    private Context mContext;

    public MainPageFragmentAdapter() {
    }

    /**
     * Only this constructor registers a provider. The no-argument constructor leaves the adapter
     * with none.
     */
    public MainPageFragmentAdapter(Context context) {
        mContext = context;
        addItemProvider(new MainSearchProvider(mContext));
    }

    // The first position gets type 1, every other position type 0
    @Override
    protected int getItemType(List<? extends GetMainPageResponse.Entity> data, int position) {
        if (position !=0) {
            return 0;
        }else {
            return 1;
        }
    }
}
