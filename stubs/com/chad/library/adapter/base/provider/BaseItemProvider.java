/* Stand-in for BRVAH's BaseItemProvider (com.chad.library, served only as an AAR): draws the rows of one view
   type for a BaseProviderMultiAdapter (its layout, convert per item, onClick on a row tap). */
package com.chad.library.adapter.base.provider;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class BaseItemProvider<T> {
    /** The context of the RecyclerView; the adapter sets it when it creates this provider's first row. */
    public Context context;

    public abstract int getItemViewType();

    public abstract int getLayoutId();

    public abstract void convert(BaseViewHolder helper, T item);

    /** A tap on a row of this type. */
    public void onClick(BaseViewHolder helper, View view, T data, int position) {
    }
}
