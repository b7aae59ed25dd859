/*
 * initData builds one CustomAboveView per COLUMNUM items and routes every cell tap to
 * onItemClicked, which moves the selection, recolours all rows and then opens or closes the
 * sub-item grid. There is only one sub-grid, childView, which is reused for whichever item is open
 * and inserted as a child of this layout right after that item's row. selectedPosition says which
 * item is highlighted, and openPosition says whose sub-items are showing, or -1 for none. Sub-item
 * checks live in the SecondaryIndustry objects, so they survive closing and reopening the grid.
 */
package cn.pelvelin.dragexpandgrid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.dragexpandgrid.model.PrimaryIndustries;
import cn.pelvelin.dragexpandgrid.model.SecondaryIndustry;
import cn.pelvelin.dragexpandgrid.other.CommUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice grid of main items, COLUMNUM to a row (the first item starts selected). Tapping an
 * item selects it and reports it with the position selected before; an item with sub-items also
 * opens them in a grid right below its row (tapping it again closes them). Tapping a sub-item marks
 * it as the only checked one of its list and reports it.
 */
public class CustomGroup extends LinearLayout {

    /** Cells in a row, for the main items and for the sub-items. */
    public static final int COLUMNUM = 3;

    private static final int CELL_HEIGHT_DP = 36;
    private static final int CELL_MARGIN_DP = 5;

    /**
     * A copy of the caller's list; the positions the rows report are indexes into it.
     */
    private final List<PrimaryIndustries> items = new ArrayList<>();
    /**
     * rows.get(i) holds items i * COLUMNUM up to i * COLUMNUM + COLUMNUM - 1, which openChildren
     * relies on to find an item's row.
     */
    private final List<CustomAboveView> rows = new ArrayList<>();
    private CustomAboveView.CustomAboveViewClickListener listener;
    private int selectedPosition;
    /** The grid of the selected item's sub-items, placed under its row while open. */
    private LinearLayout childView;
    /**
     * -1 while no sub-grid is showing.
     */
    private int openPosition = -1;

    public CustomGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCustomViewClickListener(CustomAboveView.CustomAboveViewClickListener listener) {
        this.listener = listener;
    }

    /** Shows these items, the first one selected and no sub-items open. */
    public void initData(List<PrimaryIndustries> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        // Drops the old rows and any open sub-grid before rebuilding, so initData can be called
        // again with new data.
        removeAllViews();
        rows.clear();
        // A new grid is made on the next open.
        childView = null;
        openPosition = -1;
        // Position 0 counts as selected even with no items, when there is no row to show it.
        selectedPosition = 0;
        CustomAboveView.OnCellClickListener cellListener = new CustomAboveView.OnCellClickListener() {
            @Override
            public void onCellClicked(int position) {
                onItemClicked(position);
            }
        };
        for (int first = 0; first < items.size(); first += COLUMNUM) {
            CustomAboveView row = new CustomAboveView(getContext());
            // Each row gets a sublist of the copied items plus its first position: 8 items give
            // rows starting at 0, 3 and 6, and the last holds 2 items.
            row.setItems(items.subList(first, Math.min(items.size(), first + COLUMNUM)), first, cellListener);
            rows.add(row);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        markSelected();
    }

    private void markSelected() {
        for (CustomAboveView row : rows) {
            row.setSelectedPosition(selectedPosition);
        }
    }

    private void onItemClicked(int position) {
        // Saved before the change, because the listener is told the previous selection, not the
        // tapped one.
        int before = selectedPosition;
        selectedPosition = position;
        markSelected();
        PrimaryIndustries item = items.get(position);
        // Closes when the item has no sub-items, or when its own grid is open and it was already
        // selected, so a second tap shuts the grid and a third opens it again; any other tap opens
        // this item's grid, moving it from wherever it was.
        if (item.getChildList().isEmpty() || (openPosition == position && before == position)) {
            closeChildren();
        } else {
            openChildren(position);
        }
        if (listener != null) {
            // Reported after the grid has been opened or closed, with the tapped item and the
            // position selected before.
            listener.onSingleClicked(item, before);
        }
    }

    private void closeChildren() {
        // The parent check skips removal when the grid is not attached, as before the first open.
        if (childView != null && childView.getParent() == this) {
            removeView(childView);
        }
        openPosition = -1;
    }

    private void openChildren(int position) {
        // Detaches the grid first, since a view that still has a parent cannot be added again.
        closeChildren();
        if (childView == null) {
            childView = new LinearLayout(getContext());
            childView.setOrientation(VERTICAL);
            childView.setBackgroundResource(R.color.triangle_bg);
        }
        fillChildren(items.get(position).getChildList());
        // Integer division gives the row: position 4 with 3 columns is in row 1.
        int rowIndex = position / COLUMNUM;
        // Inserting at the row's child index plus one puts the grid between that row and the next.
        addView(childView, indexOfChild(rows.get(rowIndex)) + 1,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        openPosition = position;
    }

    private void fillChildren(final List<SecondaryIndustry> children) {
        // Emptied and refilled on every open, because the same grid serves different items.
        childView.removeAllViews();
        int margin = CommUtil.dip2px(getContext(), CELL_MARGIN_DP);
        int pad = CommUtil.dip2px(getContext(), 10);
        // 10dp at the sides and half of that above and below, halved after the pixel conversion:
        // 30 pixels at density 3 gives 15.
        childView.setPadding(pad, pad / 2, pad, pad / 2);
        // Holds only the filled cells, in the order of children, so cells.get(i) shows
        // children.get(i); markChildren depends on this.
        final List<TextView> cells = new ArrayList<>();
        for (int first = 0; first < children.size(); first += COLUMNUM) {
            LinearLayout line = new LinearLayout(getContext());
            line.setOrientation(HORIZONTAL);
            for (int j = 0; j < COLUMNUM; j++) {
                TextView cell = new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setSingleLine(true);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                LayoutParams lp = new LayoutParams(0, CommUtil.dip2px(getContext(), CELL_HEIGHT_DP), 1f);
                lp.setMargins(margin, margin, margin, margin);
                int index = first + j;
                if (index < children.size()) {
                    final SecondaryIndustry child = children.get(index);
                    cell.setText(child.getName());
                    cells.add(cell);
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (SecondaryIndustry other : children) {
                                // Leaves exactly one sub-item of this list checked: the tapped
                                // one, clearing any other that was set before.
                                other.checked = other == child;
                            }
                            // Recolours every cell of the open grid to match the new checks.
                            markChildren(children, cells);
                            if (listener != null) {
                                listener.onChildClicked(child);
                            }
                        }
                    });
                } else {
                    cell.setVisibility(INVISIBLE);
                }
                line.addView(cell, lp);
            }
            childView.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Colours the cells from the flags on the objects, so a sub-item checked earlier shows as
        // checked when its grid reopens.
        markChildren(children, cells);
    }

    private void markChildren(List<SecondaryIndustry> children, List<TextView> cells) {
        for (int i = 0; i < cells.size(); i++) {
            // cells and children have the same length, so every index here is in range for both.
            boolean checked = children.get(i).checked;
            cells.get(i).setBackgroundResource(checked ? R.drawable.select_industry_subitem_bg
                    : R.drawable.unselect_secondary_industry_bg);
            cells.get(i).setTextColor(getResources().getColor(checked ? R.color.bondblue : R.color.bondblack));
        }
    }
}
