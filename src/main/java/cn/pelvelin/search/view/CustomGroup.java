/*
 * Wraps the parent group. It gives the parent copies of the items without sub-items, so the parent
 * draws only the main rows, and it takes over the parent's click listener. A main-item click is
 * mapped back to its position and passed to the outer listener with the full item. The click then
 * opens or closes one shared CustomGridView, inserted after that item's row. Sub-item clicks come
 * only from that grid and are passed on unchanged. openPosition ties the two together; -1 means
 * nothing is open.
 */
package cn.pelvelin.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.pelvelin.dragexpandgrid.model.PrimaryIndustries;
import cn.pelvelin.dragexpandgrid.model.SecondaryIndustry;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screens' filter group: the expandable grid's single-choice rows of main items
 * (cn.pelvelin.dragexpandgrid.view.CustomGroup), whose sub-items open in this package's
 * CustomGridView instead. That grid is multiple-choice and keeps the search filter in
 * SearchModule (industries while seaarch_type is 0, project labels while it is 1), so the
 * listener hears a main item before its sub-items are drawn, and a sub-item before its checked
 * mark flips. Tapping the open item again closes its sub-items.
 */
public class CustomGroup extends cn.pelvelin.dragexpandgrid.view.CustomGroup {

    /** The callers' items, with their sub-items. */
    private final List<PrimaryIndustries> items = new ArrayList<PrimaryIndustries>();
    /** The same items without sub-items, as the rows show them. */
    private final List<PrimaryIndustries> shown = new ArrayList<PrimaryIndustries>();
    /**
     * The outer listener set through setCustomViewClickListener; the parent's own slot holds the
     * internal listener from init.
     */
    private CustomAboveView.CustomAboveViewClickListener listener;
    /**
     * Created on the first open and reused afterwards; detached while nothing is open.
     */
    private CustomGridView childGrid;
    private int openPosition = -1;

    public CustomGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // super is called directly because the override below only stores an outer listener and
        // would not reach the parent.
        super.setCustomViewClickListener(new CustomAboveView.CustomAboveViewClickListener() {
            @Override
            public void onSingleClicked(PrimaryIndustries entity, int index) {
                // Looks the clicked copy up in shown to get its position; a click on anything not
                // found there is ignored.
                int position = shown.indexOf(entity);
                if (position < 0) {
                    return;
                }
                PrimaryIndustries item = items.get(position);
                if (listener != null) {
                    // The outer listener gets the original item with its sub-items, before the
                    // grid changes.
                    listener.onSingleClicked(item, position);
                }
                // An item with no sub-items just closes any open grid; tapping the open item again
                // toggles it shut.
                if (item.getChildList().isEmpty() || openPosition == position) {
                    closeChildren();
                } else {
                    openChildren(position);
                }
            }

            // The parent's rows carry no sub-items, so no child clicks arrive here; they come from
            // childGrid instead.
            @Override
            public void onChildClicked(SecondaryIndustry child) {
            }
        });
    }

    @Override
    public void setCustomViewClickListener(CustomAboveView.CustomAboveViewClickListener listener) {
        // super is not called, so the parent keeps the internal listener and this one only
        // receives forwarded calls.
        this.listener = listener;
    }

    /** Shows these items, the first one selected and no sub-items open. */
    @Override
    public void initData(List<PrimaryIndustries> data) {
        items.clear();
        shown.clear();
        if (data != null) {
            items.addAll(data);
        }
        for (PrimaryIndustries item : items) {
            // Each copy keeps the id, name and trade id but has null sub-items, so the parent has
            // none to expand.
            shown.add(new PrimaryIndustries(item.getId(), item.getTradeName(), 300, item.getTradeID(), null));
        }
        // Forgets the open item, so the first click after new data opens rather than closes.
        openPosition = -1;
        super.initData(shown);
    }

    private void closeChildren() {
        // The getParent check makes closing idempotent: it does nothing when the grid was never
        // added or is already removed.
        if (childGrid != null && childGrid.getParent() == this) {
            removeView(childGrid);
        }
        openPosition = -1;
    }

    private void openChildren(int position) {
        // Closing first takes the grid out of its old place, so it is never added twice; addView
        // throws for a view that already has a parent.
        closeChildren();
        if (childGrid == null) {
            childGrid = new CustomGridView(getContext());
            childGrid.setOrientation(LinearLayout.VERTICAL);
            childGrid.setChildClickListener(new CustomGridView.CustomChildClickListener() {
                @Override
                public void onChildClicked(SecondaryIndustry childBean) {
                    if (listener != null) {
                        listener.onChildClicked(childBean);
                    }
                }
            });
        }
        childGrid.refreshDataSet(items.get(position).getChildList(), false);
        // With the sub-items closed, the group's children are its rows in order.
        int rowIndex = position / COLUMNUM;
        // rowIndex + 1 puts the grid right after the clicked item's row: if COLUMNUM were 3,
        // position 4 is in row 1 and the grid goes in at index 2. Math.min keeps the index valid
        // for the last row.
        addView(childGrid, Math.min(getChildCount(), rowIndex + 1),
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        openPosition = position;
    }
}
