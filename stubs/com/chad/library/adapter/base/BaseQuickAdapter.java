/* Stand-in for BRVAH's BaseQuickAdapter (com.chad.library, served only as an AAR): a RecyclerView adapter over
   a data list (kept by reference, so changes to the caller's list show on notifyDataSetChanged) that inflates
   one item layout and calls convert(holder, item) for each item; header views go into one vertical
   LinearLayout shown as the first row. */
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    /** View type of the header row; far from the item types the code uses. */
    static final int HEADER_VIEW = 0x10000111;

    private final int layoutResId;
    final List<T> data;
    private Context context;
    private LinearLayout headerLayout;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(VH helper, T item);

    /** The context of the RecyclerView showing this adapter (known once the first row is created). */
    public Context getContext() {
        // The context is set only in onCreateViewHolder, so this throws until the first row is
        // created, even when the adapter is already attached. BRVAH takes it from the RecyclerView
        // the adapter is attached to.
        if (context == null) {
            throw new IllegalStateException("The adapter is not shown by a RecyclerView yet");
        }
        return context;
    }

    /** Adds a view at the end of the header row; returns its index there. */
    public int addHeaderView(View view) {
        boolean first = headerLayout == null || headerLayout.getChildCount() == 0;
        if (headerLayout == null) {
            headerLayout = new LinearLayout(view.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        headerLayout.addView(view);
        // On the first header view this stub calls notifyDataSetChanged, which redraws every row.
        // BRVAH notifies only the inserted header row (notifyItemInserted).
        if (first) {
            notifyDataSetChanged();
        }
        return headerLayout.getChildCount() - 1;
    }

    int headerCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return headerCount() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return HEADER_VIEW;
        }
        return getDefItemViewType(position - headerCount());
    }

    /** View type of the item at this data position. */
    int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == HEADER_VIEW) {
            if (headerLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerLayout.getParent()).removeView(headerLayout);
            }
            return createBaseViewHolder(headerLayout);
        }
        return onCreateDefViewHolder(parent, viewType);
    }

    /** Holder of an item row: the adapter's one layout. */
    VH onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(inflate(parent, layoutResId));
    }

    static View inflate(ViewGroup parent, int layoutResId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    /** Every adapter in the code uses BaseViewHolder itself as its holder type. */
    @SuppressWarnings("unchecked")
    VH createBaseViewHolder(View view) {
        return (VH) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (holder.getItemViewType() == HEADER_VIEW) {
            return;
        }
        convert(holder, data.get(position - headerCount()));
    }
}
