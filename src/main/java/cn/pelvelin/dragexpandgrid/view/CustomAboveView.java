/*
 * CustomGroup builds each row through setItems, which makes COLUMNUM cells of equal width and
 * wires each filled cell to report its position in the whole group, not its place in the row.
 * setSelectedPosition recolours the cells from that same group position, using the firstPosition
 * saved by setItems, so every row can be given the group's selected position and only the matching
 * cell turns selected. The row keeps no list of items; the group owns them.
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

import java.util.List;

/**
 * One row of a CustomGroup's main items, CustomGroup.COLUMNUM cells wide; a short last row keeps
 * empty cells so its cells line up with the rows above. A tap on a cell goes to the group.
 */
public class CustomAboveView extends LinearLayout {

    /** What a CustomGroup reports. */
    public interface CustomAboveViewClickListener {
        /** entity was tapped; index is the position of the item that was selected before the tap. */
        void onSingleClicked(PrimaryIndustries entity, int index);

        void onChildClicked(SecondaryIndustry child);
    }

    /** Told which position of the group was tapped. */
    interface OnCellClickListener {
        void onCellClicked(int position);
    }

    private static final int CELL_HEIGHT_DP = 36;
    private static final int CELL_MARGIN_DP = 5;

    /**
     * Group position of the row's first cell; cell j stands at firstPosition + j.
     */
    private int firstPosition;

    public CustomAboveView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public CustomAboveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Fills the row with these items, which stand at firstPosition onwards in the group. */
    void setItems(List<PrimaryIndustries> items, int firstPosition, final OnCellClickListener listener) {
        this.firstPosition = firstPosition;
        // Removes the cells of an earlier call, so setItems can refill the row.
        removeAllViews();
        int margin = CommUtil.dip2px(getContext(), CELL_MARGIN_DP);
        for (int j = 0; j < CustomGroup.COLUMNUM; j++) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setSingleLine(true);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // Zero width with weight 1 splits the row evenly, so cells line up across rows
            // whatever their text.
            LayoutParams lp = new LayoutParams(0, CommUtil.dip2px(getContext(), CELL_HEIGHT_DP), 1f);
            lp.setMargins(margin, margin, margin, margin);
            // Slots past the end of the list become invisible cells that still take their share of
            // the width: 7 items in rows of 3 leave the last row with one filled cell and two
            // empty slots.
            if (j < items.size()) {
                cell.setText(items.get(j).getTradeName());
                // Group position captured by the click listener: in the second row, which starts
                // at 3, cell j = 1 reports 4.
                final int position = firstPosition + j;
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCellClicked(position);
                    }
                });
            } else {
                // Invisible cells get no click listener, so a tap on an empty slot does nothing.
                cell.setVisibility(INVISIBLE);
            }
            addView(cell, lp);
        }
    }

    /** Marks the cell at this group position as the selected one and the others as not. */
    void setSelectedPosition(int position) {
        for (int j = 0; j < getChildCount(); j++) {
            TextView cell = (TextView) getChildAt(j);
            // When the position lies in another row no cell matches, so every cell of this row
            // turns unselected; invisible cells are coloured too but stay hidden.
            boolean selected = firstPosition + j == position;
            cell.setBackgroundResource(selected ? R.drawable.screen_selected_bg : R.drawable.unselect_primary_industry_bg);
            cell.setTextColor(getResources().getColor(selected ? R.color.bondblue : R.color.bondblack));
        }
    }
}
