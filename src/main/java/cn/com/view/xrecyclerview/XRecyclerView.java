/*
 * Adds a pull-down header and a load-more footer to a RecyclerView as extra first and last rows
 * through WrapAdapter. Touch handlers turn downward drags at the top into header height, kept in
 * the header's layout params, while setRefreshState drives its text and spinner. releaseHeader and
 * animateHeaderTo settle the height afterwards. onScrollChanged watches the computed scroll offset
 * and calls startLoadMore at the end, with isLoadingData and isNoMore gating repeats and
 * showFooter rendering them.
 */
package cn.com.view.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView with pull-to-refresh and load-more. The adapter given to setAdapter is wrapped with a
 * refresh header above the items and a loading footer below them. Pulling down at the top opens the
 * header; released past its full height it starts refreshing and calls LoadingListener.onRefresh,
 * until refreshComplete() closes it. Scrolling to the end calls LoadingListener.onLoadMore once, until
 * loadMoreComplete(); after setNoMore(true) the footer says so and no more loads start (a finished
 * refresh clears that again). Data changes must be announced on getAdapter(), the wrapper.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Negative view types keep the header and footer apart from the inner adapter's types, which
     * onCreateViewHolder forwards unchanged.
     */
    private static final int TYPE_REFRESH_HEADER = -10001;
    private static final int TYPE_LOAD_FOOTER = -10002;
    /**
     * Finger travel is divided by this, so a 112 px drag opens the header 56 px.
     */
    private static final float DRAG_RATE = 2f;

    /**
     * While dragging the state is normal or release-to-refresh, refreshing lasts until
     * refreshComplete, and done shows while the header closes, turning back to normal at height 0.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_RELEASE_TO_REFRESH = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_DONE = 3;

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * True from startLoadMore until loadMoreComplete or setNoMore, so it blocks a second
     * onLoadMore.
     */
    private boolean isLoadingData;
    private boolean isNoMore;
    /** The progress style asked for; the header and footer always show the platform spinner. */
    private int refreshProgressStyle;
    private LoadingListener mLoadingListener;

    /**
     * The header and footer are single views owned by this list and handed to the wrap adapter's
     * holders, so each can back only one row.
     */
    private final LinearLayout refreshHeader;
    private final TextView refreshText;
    private final ProgressBar refreshProgress;
    /**
     * The release threshold and the open height while refreshing; the current height lives in the
     * header's layout params.
     */
    private final int headerHeight;
    private int refreshState = STATE_NORMAL;
    /**
     * Kept so a new animation or a drag can cancel the running one.
     */
    private ValueAnimator headerAnimator;

    private final LinearLayout loadFooter;
    private final TextView loadText;
    private final ProgressBar loadProgress;

    /**
     * A downward move must pass this distance from downY before onInterceptTouchEvent takes the
     * gesture for the header.
     */
    private final int touchSlop;
    /**
     * downY anchors the slop check and lastY gives per-move deltas; both are raw screen
     * coordinates, so they are unaffected by the list's own movement.
     */
    private float downY;
    private float lastY;
    /** The list's scroll offset at the last scroll (a RecyclerView moves its items, its own scrollY stays 0). */
    private int lastScrollOffset;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = dp(56);

        refreshHeader = new LinearLayout(context);
        refreshHeader.setGravity(Gravity.CENTER);
        refreshHeader.setOrientation(LinearLayout.HORIZONTAL);
        refreshProgress = new ProgressBar(context);
        refreshProgress.setVisibility(View.GONE);
        refreshHeader.addView(refreshProgress, new LinearLayout.LayoutParams(dp(24), dp(24)));
        refreshText = new TextView(context);
        refreshText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        refreshText.setTextColor(0xFF999999);
        refreshText.setPadding(dp(8), 0, 0, 0);
        refreshHeader.addView(refreshText);
        // Height 0 keeps the header row collapsed until a pull; setHeaderHeight later changes this
        // same params object, which getHeaderHeight reads.
        refreshHeader.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Gives the header its idle text and a hidden spinner from the start.
        setRefreshState(STATE_NORMAL);

        loadFooter = new LinearLayout(context);
        loadFooter.setGravity(Gravity.CENTER);
        loadFooter.setOrientation(LinearLayout.HORIZONTAL);
        loadFooter.setMinimumHeight(dp(44));
        loadProgress = new ProgressBar(context);
        loadFooter.addView(loadProgress, new LinearLayout.LayoutParams(dp(20), dp(20)));
        loadText = new TextView(context);
        loadText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        loadText.setTextColor(0xFF999999);
        loadText.setPadding(dp(8), 0, 0, 0);
        loadFooter.addView(loadText);
        loadFooter.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Stays hidden until showFooter finds a load running or no-more set.
        loadFooter.setVisibility(View.GONE);
    }

    private int dp(float v) {
        // Rounds to the nearest pixel, e.g. 44 dp at density 2.625 gives 115.5 + 0.5 = 116.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        // Collapses the header at once without animation, and a refresh in progress goes back to
        // normal without telling the listener.
        if (!enabled) {
            setHeaderHeight(0);
            setRefreshState(STATE_NORMAL);
        }
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadFooter.setVisibility(View.GONE);
        }
    }

    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    /** Ends the refresh: the header closes and loading more is possible again. */
    public void refreshComplete() {
        if (refreshState == STATE_REFRESHING) {
            setRefreshState(STATE_DONE);
        }
        // Animates to 0 even when no refresh was running; the done text stays until the animation
        // reaches 0 and resets it.
        animateHeaderTo(0);
        // Also clears a pending load flag, so after a refresh the next scroll to the end can call
        // onLoadMore.
        setNoMore(false);
    }

    /** Ends a load started by scrolling to the end. */
    public void loadMoreComplete() {
        isLoadingData = false;
        showFooter();
    }

    /** With true the footer says there is nothing more and scrolling to the end loads nothing. */
    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        showFooter();
    }

    private void showFooter() {
        // A running load wins over no-more; with load more disabled the footer hides even when
        // no-more is set.
        if (isLoadingData) {
            loadProgress.setVisibility(View.VISIBLE);
            loadText.setText("正在加载...");
            loadFooter.setVisibility(View.VISIBLE);
        } else if (isNoMore && loadingMoreEnabled) {
            loadProgress.setVisibility(View.GONE);
            loadText.setText("没有更多了");
            loadFooter.setVisibility(View.VISIBLE);
        } else {
            loadFooter.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Null passes through so the list can be emptied; any other adapter is wrapped, so
        // getAdapter returns the wrapper, not the one passed in.
        super.setAdapter(adapter == null ? null : new WrapAdapter(adapter));
    }

    // ---- refresh header ----

    private int getHeaderHeight() {
        return refreshHeader.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = refreshHeader.getLayoutParams();
        // Clamped so dragging back up past closed leaves the header at 0, never negative.
        lp.height = Math.max(0, height);
        refreshHeader.setLayoutParams(lp);
    }

    /**
     * Changes only text and spinner; callers handle the height.
     */
    private void setRefreshState(int state) {
        refreshState = state;
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                refreshProgress.setVisibility(View.GONE);
                refreshText.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                refreshProgress.setVisibility(View.VISIBLE);
                refreshText.setText("正在刷新...");
                break;
            case STATE_DONE:
                refreshProgress.setVisibility(View.GONE);
                refreshText.setText("刷新完成");
                break;
            default:
                refreshProgress.setVisibility(View.GONE);
                refreshText.setText("下拉刷新");
                break;
        }
    }

    private void animateHeaderTo(final int target) {
        if (headerAnimator != null) {
            headerAnimator.cancel();
        }
        // Starts from the current height so a partly open header moves on smoothly; every distance
        // takes 300 ms.
        headerAnimator = ValueAnimator.ofInt(getHeaderHeight(), target);
        headerAnimator.setDuration(300);
        headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int h = (Integer) animation.getAnimatedValue();
                setHeaderHeight(h);
                // Resets the text only when closing reaches 0; a refresh started meanwhile keeps
                // its state.
                if (h == 0 && target == 0 && refreshState != STATE_REFRESHING) {
                    setRefreshState(STATE_NORMAL);
                }
            }
        });
        headerAnimator.start();
    }

    private void onHeaderMove(float delta) {
        // While refreshing the header stays at full height and drags leave it alone.
        if (refreshState == STATE_REFRESHING) {
            return;
        }
        if (headerAnimator != null) {
            headerAnimator.cancel();
        }
        setHeaderHeight((int) (getHeaderHeight() + delta));
        // With headerHeight 154 px, a height of 160 shows release-to-refresh and 154 or less shows
        // normal.
        setRefreshState(getHeaderHeight() > headerHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
    }

    /** On release: true when the pull went far enough to start a refresh. */
    private boolean releaseHeader() {
        // Decided by the state the last move set, so releasing while past the threshold starts a
        // refresh.
        boolean refresh = refreshState == STATE_RELEASE_TO_REFRESH;
        if (refresh) {
            setRefreshState(STATE_REFRESHING);
            animateHeaderTo(headerHeight);
        } else {
            animateHeaderTo(0);
        }
        return refresh;
    }

    // ---- touch: pulling the header at the top ----

    private boolean atTop() {
        // A RecyclerView's scrollY stays 0, so the computed offset tells whether the list is at
        // its top.
        return computeVerticalScrollOffset() <= 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Super runs first so the RecyclerView keeps tracking the gesture even when this method
        // takes it.
        boolean intercept = super.onInterceptTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Lets the list take the gesture from its children only for a downward pull past
                // touch slop at the top; lastY is reset so onTouchEvent measures from here.
                if (pullRefreshEnabled && atTop() && refreshState != STATE_REFRESHING
                        && ev.getRawY() - downY > touchSlop) {
                    lastY = ev.getRawY();
                    return true;
                }
                break;
            default:
                break;
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getRawY();
                // The RecyclerView gets the down too, so it can scroll if the gesture is not a
                // pull.
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Moves go to the header when pulling down at the top, or while it is open, so
                // dragging back up shrinks it before the list scrolls.
                if (pullRefreshEnabled && atTop() && refreshState != STATE_REFRESHING
                        && (dy > 0 || getHeaderHeight() > 0)) {
                    onHeaderMove(dy / DRAG_RATE);
                    // While the header is open the move is consumed and the list stays put; once
                    // closed, super scrolls it.
                    if (getHeaderHeight() > 0) {
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel is treated like up so a lost gesture does not leave the header half open.
                if (pullRefreshEnabled && refreshState != STATE_REFRESHING && getHeaderHeight() > 0) {
                    // releaseHeader animates either way; onRefresh runs only when it starts a
                    // refresh and a listener is set.
                    if (releaseHeader() && mLoadingListener != null) {
                        mLoadingListener.onRefresh();
                    }
                }
                break;
            default:
                break;
        }
        // Every other event reaches the RecyclerView here, so normal scrolling and flinging go on.
        super.onTouchEvent(ev);
        return true;
    }

    // ---- load more at the end ----

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int offset = computeVerticalScrollOffset();
        int max = computeVerticalScrollRange() - computeVerticalScrollExtent();
        // Only a downward scroll that reaches the end triggers, and max > 0 skips content that
        // fits; e.g. range 2000 and extent 1500 give max 500, so moving from 480 to 500 calls
        // startLoadMore.
        if (offset > lastScrollOffset && max > 0 && offset >= max) {
            startLoadMore();
        }
        // Saved on every call so the next one can tell the scroll direction.
        lastScrollOffset = offset;
    }

    private void startLoadMore() {
        WrapAdapter adapter = (WrapAdapter) getAdapter();
        // Any of these blocks a load, including an empty inner adapter or a refresh still running.
        if (!loadingMoreEnabled || mLoadingListener == null || isLoadingData || isNoMore
                || refreshState == STATE_REFRESHING || adapter == null || adapter.inner.getItemCount() == 0) {
            return;
        }
        // Set before onLoadMore so a scroll during the listener cannot start another load.
        isLoadingData = true;
        showFooter();
        mLoadingListener.onLoadMore();
    }

    // ---- the wrapping adapter ----

    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
        }

        @Override
        public int getItemCount() {
            // The header and footer rows always exist, even when hidden, so an empty inner adapter
            // still gives 2 rows.
            return inner.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            // With 3 inner items, position 0 is the header, positions 1 to 3 are items 0 to 2, and
            // position 4 is the footer.
            if (position == getItemCount() - 1) {
                return TYPE_LOAD_FOOTER;
            }
            return inner.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                // Every header holder wraps the same view, which works only while there is one
                // header row.
                return new FixedViewHolder(refreshHeader);
            }
            if (viewType == TYPE_LOAD_FOOTER) {
                return new FixedViewHolder(loadFooter);
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header and footer holders have nothing to bind.
            if (holder instanceof FixedViewHolder) {
                return;
            }
            // Shifted by one to skip the header row.
            inner.onBindViewHolder(holder, position - 1);
        }
    }
}
