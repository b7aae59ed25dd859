/*
 * Turns touch events and scroll stops into refresh and paging calls. Touches go through
 * onListTouch, which tracks a downward drag from the top and moves the rows by top padding through
 * setPullDistance, while RefreshIndicator in the list's overlay is resized to fill the gap.
 * refreshing and footerAdded are shared gates: while either is set, the scroll callback does not
 * page, and while refreshing, drags are not tracked. The caller sets the listener before any
 * refresh, calls onComplete after each onRefersh, and calls removeFooterView once a page is in.
 * Otherwise paging stays blocked, even right after construction, because the footer is added
 * there.
 */
package cn.com.draberex.comp;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.listener.AutoLoadListener;

/**
 * 功能描述：下拉刷新、滚动到底部加载下一页的列表组件。
 * Uses the ListView inside the given root (the root itself, or the first ListView in it; one is
 * created when there is none). Pulling the list down from its top past a threshold and releasing
 * calls IListViewComponent.onRefersh; the pull indicator is drawn over the list's top padding, so
 * the list gets no header view. Stopping a scroll with the last row visible calls nextPage.
 * The caller ends a refresh with onComplete and shows/hides the "loading" footer itself with
 * addFooterView()/removeFooterView().
 */
public class ListViewComponent {

    public interface IListViewComponent {
        /** 下拉刷新 */
        void onRefersh();

        /** 加载下一页 */
        void nextPage();
    }

    public ListView listview;

    private final BasicActivity activity;
    private IListViewComponent listener;

    /** The "loading" footer shown while the next page loads. */
    private final View loadingFooter;
    /**
     * Also blocks nextPage; it starts true because the constructor shows the footer.
     */
    private boolean footerAdded = false;

    private final RefreshIndicator indicator;
    /**
     * The list's own top padding, restored at distance 0; the pull is added on top of it.
     */
    private final int basePaddingTop;
    /**
     * 60 dp: the pull needed to refresh on release, the gap kept while refreshing, and half the
     * maximum pull.
     */
    private final int refreshHeight;
    /**
     * Platform drag threshold; a smaller downward move stays an ordinary touch.
     */
    private final int touchSlop;
    private boolean refreshing = false;
    /**
     * Set once a downward drag from the top is claimed, and cleared on UP or CANCEL.
     */
    private boolean pulling = false;
    private float downY;
    /**
     * Where the drag was claimed; the pull is measured from here, so the slop adds no jump.
     */
    private float pullStartY;
    /**
     * Current gap in px, kept so that ACTION_UP can compare it with refreshHeight and the layout
     * listener can resize the indicator.
     */
    private int pullDistance = 0;

    public ListViewComponent(BasicActivity activity, int rootId) {
        // rootId must name a view in this activity's layout.
        this(activity, activity.findViewById(rootId));
    }

    public ListViewComponent(BasicActivity activity, View root) {
        this.activity = activity;
        indicator = new RefreshIndicator();
        listview = findListView(root);
        // With no ListView inside, root must be a ViewGroup; a full-size list is added to it.
        if (listview == null) {
            listview = new ListView(activity);
            ((ViewGroup) root).addView(listview, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Read before any pull changes the padding.
        basePaddingTop = listview.getPaddingTop();
        refreshHeight = activity.dip2px(60);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();

        loadingFooter = createLoadingFooter();
        // Added before the caller's setAdapter, so footers can be added and removed later.
        addFooterView();

        listview.getOverlay().add(indicator);
        listview.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A refresh started before the first layout gets its width here.
                indicator.setBounds(0, basePaddingTop, right - left, basePaddingTop + pullDistance);
            }
        });
        // Returning true from onListTouch keeps the event from the list; returning false lets the
        // list scroll normally.
        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onListTouch(event);
            }
        });
        listview.setOnScrollListener(new AutoLoadListener(new AutoLoadListener.AutoLoadCallBack() {
            @Override
            public void nextPage() {
                // Not while refreshing, nor while a page is loading (its footer is showing).
                if (listener != null && !refreshing && !footerAdded) {
                    listener.nextPage();
                }
            }
        }, true));
    }

    /**
     * Depth-first, children in order, so the first ListView in layout order is used.
     */
    private static ListView findListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findListView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View createLoadingFooter() {
        LinearLayout footer = new LinearLayout(activity);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        int pad = activity.dip2px(12);
        footer.setPadding(0, pad, 0, pad);
        ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleSmall);
        footer.addView(bar);
        TextView text = new TextView(activity);
        text.setText("正在加载...");
        text.setTextColor(Color.parseColor("#999999"));
        text.setPadding(activity.dip2px(8), 0, 0, 0);
        footer.addView(text);
        // AbsListView params, because the list lays out its footer rows with these.
        footer.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        return footer;
    }

    public void setAdapter(ListAdapter adapter) {
        listview.setAdapter(adapter);
    }

    public void setListener(IListViewComponent listener) {
        this.listener = listener;
    }

    public IListViewComponent getListener() {
        return listener;
    }

    /**
     * 显示"正在加载"底部栏（已显示时不再添加）
     */
    public void addFooterView() {
        if (!footerAdded) {
            // Not selectable, so tapping the footer fires no item click.
            listview.addFooterView(loadingFooter, null, false);
            footerAdded = true;
        }
    }

    /**
     * 移除"正在加载"底部栏
     */
    public void removeFooterView() {
        if (footerAdded) {
            listview.removeFooterView(loadingFooter);
            footerAdded = false;
        }
    }

    /**
     * 主动刷新：回到顶部，显示刷新状态并调用onRefersh
     */
    public void doRefersh() {
        // Jumps to the first row first, so the gap opens directly above it.
        listview.setSelection(0);
        startRefresh();
    }

    /**
     * 刷新完成：收起下拉刷新栏
     */
    public void onComplete() {
        // Also collapses a gap when no refresh is running.
        refreshing = false;
        setPullDistance(0);
    }

    private void startRefresh() {
        if (listener == null) {
            // Nobody would end the refresh with onComplete.
            setPullDistance(0);
            return;
        }
        // State and gap are set before the listener is called, so the listener may call onComplete
        // right away.
        refreshing = true;
        indicator.setText("正在刷新...");
        setPullDistance(refreshHeight);
        listener.onRefersh();
    }

    private boolean isAtTop() {
        // An empty list counts as at the top; otherwise the first position must be showing and its
        // row must not be scrolled above the padding.
        return listview.getFirstVisiblePosition() == 0
                && (listview.getChildCount() == 0
                || listview.getChildAt(0).getTop() >= listview.getPaddingTop());
    }

    private boolean onListTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                pulling = false;
                // Returning false lets the list handle the press as usual.
                return false;
            case MotionEvent.ACTION_MOVE:
                // No new pull starts while refreshing; the list scrolls as usual.
                if (refreshing) {
                    return false;
                }
                if (!pulling) {
                    // Example: with a 10 px slop, a 12 px drag at the top claims the gesture, and
                    // pullStartY is taken here so the pull starts at zero.
                    if (event.getRawY() - downY > touchSlop && isAtTop()) {
                        pulling = true;
                        pullStartY = event.getRawY();
                        // The list stops its own scroll/press handling for this gesture.
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        listview.onTouchEvent(cancel);
                        cancel.recycle();
                    } else {
                        return false;
                    }
                }
                // Half the finger's travel, up to twice the refresh height.
                int distance = (int) Math.max(0, (event.getRawY() - pullStartY) / 2);
                // Example at 3x density: refreshHeight is 180 px, so a 400 px drag gives 200,
                // which is at or past 180 and shows the release text; the cap of 360 px is reached
                // at 720 px of drag.
                distance = Math.min(distance, refreshHeight * 2);
                indicator.setText(distance >= refreshHeight ? "释放立即刷新" : "下拉刷新");
                setPullDistance(distance);
                // Consumed so the list does not scroll during the pull.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // Only a lifted finger past the threshold refreshes; a cancelled gesture
                    // always collapses.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && pullDistance >= refreshHeight) {
                        startRefresh();
                    } else {
                        setPullDistance(0);
                    }
                    return true;
                }
                return false;
            default:
                // Extra pointers and other actions are consumed only while pulling.
                return pulling;
        }
    }

    /**
     * Moves the list content down by distance px and draws the indicator in the gap.
     */
    private void setPullDistance(int distance) {
        // Padding moves the rows, and the indicator fills the band from the original padding top
        // down to the new one.
        pullDistance = distance;
        listview.setPadding(listview.getPaddingLeft(), basePaddingTop + distance,
                listview.getPaddingRight(), listview.getPaddingBottom());
        indicator.setBounds(0, basePaddingTop, listview.getWidth(), basePaddingTop + distance);
        listview.invalidate();
    }

    /**
     * The pull-to-refresh text ("下拉刷新" / "释放立即刷新" / "正在刷新..."), centred in its bounds.
     */
    private class RefreshIndicator extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private String text = "下拉刷新";

        RefreshIndicator() {
            paint.setColor(Color.parseColor("#999999"));
            paint.setTextAlign(Paint.Align.CENTER);
            // 14 sp, scaled with the user's font size setting.
            paint.setTextSize(activity.getResources().getDisplayMetrics().scaledDensity * 14);
        }

        void setText(String text) {
            this.text = text;
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // Nothing is drawn while collapsed.
            if (b.height() <= 0) {
                return;
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Centres the glyphs vertically: with ascent -13 and descent 3, the baseline sits 5 px
            // below the centre.
            float baseline = b.centerY() - (fm.ascent + fm.descent) / 2;
            canvas.drawText(text, b.centerX(), baseline, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
