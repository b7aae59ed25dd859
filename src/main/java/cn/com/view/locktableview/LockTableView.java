/*
 * Builds a scrollable table from rows of strings into a container supplied by the caller. show()
 * creates a vertical root with a header area above an XRecyclerView. refresh() rebuilds the header
 * and notifies TableAdapter, which builds each body row from scratch on every bind. Every row,
 * header included, puts its unlocked cells in its own HorizontalScrollView registered in
 * mScrollers; syncScroll mirrors one row's sideways offset onto the rest, and new rows start at
 * the remembered mScrollX. Setters only store options, which take effect when rows are next built.
 */
package cn.com.view.locktableview;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Table built into a given container from rows of strings. With the first row locked it stays on top
 * as the header while the rows below scroll; with the first column locked it stays on the left while
 * the other columns scroll sideways, all rows together. The rows sit in an XRecyclerView
 * (getTableScrollView), whose pull-to-refresh and load-more reach the OnLoadingListener with the
 * current rows. Column widths are in dp; an unset column is as wide as its longest text.
 */
public class LockTableView {

    /**
     * Both methods get the recycler and the very row list the table holds, not a copy.
     */
    public interface OnLoadingListener {
        void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas);

        void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas);
    }

    /**
     * Both values feed the width measurement in columnWidth as well as the cells, so measured
     * widths match the text actually drawn.
     */
    private static final int CELL_PADDING_DP = 6;
    private static final int TEXT_SIZE_SP = 14;

    private final Context mContext;
    private final ViewGroup mContentView;
    /**
     * Row-major cells. Row 0 is the header only while the first row is locked, and rows may differ
     * in length or be null.
     */
    private ArrayList<ArrayList<String>> mTableDatas;

    private boolean isLockFristColumn = true;
    private boolean isLockFristRow = true;
    /**
     * Indexed by column, in dp; 0 means the width is measured from the content.
     */
    private final List<Integer> mColumnWidths = new ArrayList<>();
    /**
     * These color fields hold resource ids, not color values; color() resolves them when cells are
     * built.
     */
    private int mFristRowBackGroudColor;
    private int mTableHeadTextColor;
    private int mTableContentTextColor;
    private String mNullableString = "";
    private OnLoadingListener mOnLoadingListener;

    /**
     * Created once in the constructor and reused by every show() call.
     */
    private XRecyclerView mTableScrollView;
    private LinearLayout mHeadRow;
    private final TableAdapter mAdapter = new TableAdapter();
    /** Every row's sideways scroller; scrolling one scrolls them all. */
    private final List<HorizontalScrollView> mScrollers = new ArrayList<>();
    /**
     * Last sideways offset of any row; rows built later scroll to it after layout.
     */
    private int mScrollX;
    /**
     * Guards against re-entry: scrollTo on the other rows fires their listeners, which would call
     * back into syncScroll.
     */
    private boolean mSyncing;

    public LockTableView(Context context, ViewGroup contentView, ArrayList<ArrayList<String>> tableDatas) {
        mContext = context;
        mContentView = contentView;
        mTableDatas = tableDatas;
        mFristRowBackGroudColor = android.R.color.darker_gray;
        mTableHeadTextColor = android.R.color.black;
        mTableContentTextColor = android.R.color.black;
        mTableScrollView = new XRecyclerView(context);
    }

    public LockTableView setLockFristColumn(boolean lock) {
        isLockFristColumn = lock;
        return this;
    }

    public LockTableView setLockFristRow(boolean lock) {
        isLockFristRow = lock;
        return this;
    }

    /** Width of column index in dp. */
    public LockTableView setColumnWidth(int index, int width) {
        // Missing entries are filled with 0 (automatic width). Example: setColumnWidth(3, 80) on
        // an empty list gives [0, 0, 0, 80].
        while (mColumnWidths.size() <= index) {
            mColumnWidths.add(0);
        }
        mColumnWidths.set(index, width);
        return this;
    }

    /** A color resource for the header row's background. */
    public LockTableView setFristRowBackGroudColor(int colorRes) {
        mFristRowBackGroudColor = colorRes;
        return this;
    }

    /** A color resource for the header text. */
    public LockTableView setTableHeadTextColor(int colorRes) {
        mTableHeadTextColor = colorRes;
        return this;
    }

    /** A color resource for the body text. */
    public LockTableView setTableContentTextColor(int colorRes) {
        mTableContentTextColor = colorRes;
        return this;
    }

    /** Shown in cells whose value is null or empty. */
    public LockTableView setNullableString(String nullableString) {
        mNullableString = nullableString;
        return this;
    }

    public LockTableView setOnLoadingListener(OnLoadingListener listener) {
        mOnLoadingListener = listener;
        return this;
    }

    public XRecyclerView getTableScrollView() {
        return mTableScrollView;
    }

    /** Builds the table into the container, replacing what it held. */
    public void show() {
        // Calling show() again discards the old views and the old scroller registrations.
        mContentView.removeAllViews();
        mScrollers.clear();
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);

        mHeadRow = new LinearLayout(mContext);
        mHeadRow.setOrientation(LinearLayout.VERTICAL);
        root.addView(mHeadRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mTableScrollView.setLayoutManager(new LinearLayoutManager(mContext));
        // The listener is looked up when the event fires, so it can also be set after show().
        mTableScrollView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (mOnLoadingListener != null) {
                    mOnLoadingListener.onRefresh(mTableScrollView, mTableDatas);
                }
            }

            @Override
            public void onLoadMore() {
                if (mOnLoadingListener != null) {
                    mOnLoadingListener.onLoadMore(mTableScrollView, mTableDatas);
                }
            }
        });
        // The reused recycler may still sit in an earlier root, and a view can have only one
        // parent, so it is detached first.
        if (mTableScrollView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mTableScrollView.getParent()).removeView(mTableScrollView);
        }
        // Weight 1 with zero height gives the recycler all the height left below the header.
        root.addView(mTableScrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        mContentView.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The adapter is set after the recycler is attached; refresh() then builds the header and
        // rebinds the rows.
        mTableScrollView.setAdapter(mAdapter);
        refresh();
    }

    /** Shows these rows (the first one as header when it is locked). */
    public void setTableDatas(ArrayList<ArrayList<String>> tableDatas) {
        mTableDatas = tableDatas;
        refresh();
    }

    private void refresh() {
        // Before show() there is no header container, so setTableDatas only stores the rows.
        if (mHeadRow == null) {
            return;
        }
        mHeadRow.removeAllViews();
        // This also drops the scrollers of bound body rows; they register again when
        // notifyDataSetChanged rebinds them.
        mScrollers.clear();
        // With the first row unlocked, row 0 is an ordinary body row and no header is shown.
        if (isLockFristRow && mTableDatas != null && !mTableDatas.isEmpty()) {
            View head = buildRow(mTableDatas.get(0), true);
            head.setBackgroundColor(color(mFristRowBackGroudColor));
            mHeadRow.addView(head);
        }
        if (mTableScrollView.getAdapter() != null) {
            mTableScrollView.getAdapter().notifyDataSetChanged();
        }
    }

    private int bodyOffset() {
        return isLockFristRow ? 1 : 0;
    }

    private int color(int res) {
        // Expects a resource id; a raw color value passed here would fail the lookup.
        return mContext.getResources().getColor(res);
    }

    private int dp(float v) {
        // Rounds to the nearest pixel: 6 dp at density 2.75 is 16.5, which becomes 17.
        return (int) (v * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Column width in pixels: the set width, else the widest text in that column. */
    private int columnWidth(int column) {
        // A set width wins, even when it is narrower than the text.
        if (column < mColumnWidths.size() && mColumnWidths.get(column) > 0) {
            return dp(mColumnWidths.get(column));
        }
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                mContext.getResources().getDisplayMetrics()));
        float max = 0;
        if (mTableDatas != null) {
            for (List<String> row : mTableDatas) {
                if (row != null && column < row.size()) {
                    // Measures the text as displayed, so null or blank cells count at the width of
                    // mNullableString.
                    max = Math.max(max, paint.measureText(cellText(row.get(column))));
                }
            }
        }
        // Example: widest text 100.4 px, with 6 dp padding at density 2 (12 px on each side),
        // gives 100 + 24 + 1 = 125 px. This runs for every cell built, scanning all rows each
        // time.
        return (int) max + 2 * dp(CELL_PADDING_DP) + 1;
    }

    private int columnCount() {
        // The longest row sets the column count; shorter rows get filler cells.
        int n = 0;
        if (mTableDatas != null) {
            for (List<String> row : mTableDatas) {
                if (row != null) {
                    n = Math.max(n, row.size());
                }
            }
        }
        return n;
    }

    private String cellText(String value) {
        // Whitespace-only values count as empty too.
        return value == null || value.trim().length() == 0 ? mNullableString : value;
    }

    private TextView buildCell(String value, int column, boolean head) {
        TextView cell = new TextView(mContext);
        cell.setText(cellText(value));
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        cell.setTextColor(color(head ? mTableHeadTextColor : mTableContentTextColor));
        cell.setGravity(Gravity.CENTER);
        int p = dp(CELL_PADDING_DP);
        cell.setPadding(p, p, p, p);
        // Every row gets the same width per column, which keeps the columns lined up across the
        // separate scrollers.
        cell.setLayoutParams(new LinearLayout.LayoutParams(columnWidth(column), ViewGroup.LayoutParams.MATCH_PARENT));
        return cell;
    }

    /** One table row: the locked first cell, then the others in a sideways scroller. */
    private View buildRow(List<String> values, boolean head) {
        // The count comes from all rows, so every row, header included, gets the same number of
        // cells.
        int columns = columnCount();
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int first = 0;
        // The locked cell sits outside the scroller, so it stays in place when the row scrolls
        // sideways.
        if (isLockFristColumn && columns > 0) {
            // An empty row still gets a filler first cell.
            row.addView(buildCell(values.size() > 0 ? values.get(0) : null, 0, head));
            first = 1;
        }
        LinearLayout cells = new LinearLayout(mContext);
        cells.setOrientation(LinearLayout.HORIZONTAL);
        for (int c = first; c < columns; c++) {
            cells.addView(buildCell(c < values.size() ? values.get(c) : null, c, head));
        }
        final HorizontalScrollView scroller = new HorizontalScrollView(mContext);
        scroller.setHorizontalScrollBarEnabled(false);
        scroller.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scroller.addView(cells, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // View.setOnScrollChangeListener is an API 23 method.
        scroller.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                syncScroll(scroller, scrollX);
            }
        });
        // Weight 1 gives the scroller the row width left after the locked cell.
        row.addView(scroller, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        mScrollers.add(scroller);
        // The offset is captured now and the scroll is posted, because before layout the
        // scroller's content has no width and scrollTo would clamp to 0.
        final int x = mScrollX;
        scroller.post(new Runnable() {
            @Override
            public void run() {
                // This scroll fires the listener, which passes x on through syncScroll; rows
                // already at x are left alone.
                scroller.scrollTo(x, 0);
            }
        });

        LinearLayout wrapper = new LinearLayout(mContext);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        wrapper.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        View line = new View(mContext);
        line.setBackgroundColor(0xFFE5E5E5);
        // One-pixel divider below every row.
        wrapper.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return wrapper;
    }

    private void syncScroll(HorizontalScrollView source, int scrollX) {
        if (mSyncing) {
            return;
        }
        mSyncing = true;
        // Stored so rows built later start at the same offset.
        mScrollX = scrollX;
        for (HorizontalScrollView s : mScrollers) {
            // Skips the source, which is already there, and any row already at the offset.
            if (s != source && s.getScrollX() != scrollX) {
                s.scrollTo(scrollX, 0);
            }
        }
        mSyncing = false;
    }

    /**
     * Holds an empty vertical box; the row view is rebuilt into it on every bind.
     */
    private static class RowHolder extends RecyclerView.ViewHolder {
        final LinearLayout box;

        RowHolder(LinearLayout box) {
            super(box);
            this.box = box;
        }
    }

    private class TableAdapter extends RecyclerView.Adapter<RowHolder> {
        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout box = new LinearLayout(mContext);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RowHolder(box);
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            // The old row's scroller leaves the synchronised set with it.
            for (int i = 0; i < holder.box.getChildCount(); i++) {
                View old = holder.box.getChildAt(i);
                if (old instanceof ViewGroup && ((ViewGroup) old).getChildCount() > 0) {
                    View row = ((ViewGroup) old).getChildAt(0);
                    if (row instanceof ViewGroup) {
                        ViewGroup r = (ViewGroup) row;
                        // The path is box, then wrapper, then row. buildRow always adds the
                        // scroller last, after the optional locked cell, so the row's last child
                        // is the registered scroller.
                        mScrollers.remove(r.getChildAt(r.getChildCount() - 1));
                    }
                }
            }
            holder.box.removeAllViews();
            // Body positions shift by one while row 0 is the header, so position 0 binds row 1.
            List<String> values = mTableDatas.get(position + bodyOffset());
            // A null row becomes an empty list and shows as filler cells.
            holder.box.addView(buildRow(values == null ? new ArrayList<String>() : values, false));
        }

        @Override
        public int getItemCount() {
            if (mTableDatas == null) {
                return 0;
            }
            // Math.max keeps the count at 0 for an empty list with a locked header row.
            return Math.max(0, mTableDatas.size() - bodyOffset());
        }
    }
}
