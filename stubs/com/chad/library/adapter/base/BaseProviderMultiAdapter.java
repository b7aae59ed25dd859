/* Stand-in for BRVAH's BaseProviderMultiAdapter (com.chad.library, served only as an AAR): a BaseQuickAdapter
   whose rows are drawn by item providers, one per view type; the subclass names each position's type. A tap
   on a row goes to its provider's onClick. */
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseProviderMultiAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private final SparseArray<BaseItemProvider<T>> providers = new SparseArray<>();

    public BaseProviderMultiAdapter() {
        super(0, null);
    }

    public void addItemProvider(BaseItemProvider<T> provider) {
        providers.put(provider.getItemViewType(), provider);
    }

    protected abstract int getItemType(List<? extends T> data, int position);

    @Override
    int getDefItemViewType(int position) {
        return getItemType(data, position);
    }

    private BaseItemProvider<T> provider(int viewType) {
        BaseItemProvider<T> provider = providers.get(viewType);
        if (provider == null) {
            throw new IllegalStateException("ViewType: " + viewType + " has no provider, call addItemProvider() first");
        }
        return provider;
    }

    @Override
    BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        final BaseItemProvider<T> provider = provider(viewType);
        provider.context = parent.getContext();
        final BaseViewHolder holder = createBaseViewHolder(inflate(parent, provider.getLayoutId()));
        // Here a tap always reaches the provider's onClick. In BRVAH it does so only when no
        // item-click listener is set on the adapter, and this stub has no way to set one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition() - headerCount();
                if (position >= 0 && position < data.size()) {
                    provider.onClick(holder, v, data.get(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        provider(helper.getItemViewType()).convert(helper, item);
    }
}
