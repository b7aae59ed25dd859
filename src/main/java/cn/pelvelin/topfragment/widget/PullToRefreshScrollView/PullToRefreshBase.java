/*
 * Stacks a header TextView, 0 px tall at first, over a refreshable view made by the subclass, and
 * grows the header on a downward pull. onInterceptTouchEvent takes a vertical pull away from the
 * children only when isReadyForPull says the content shows its top. onTouchEvent then sizes the
 * header from the pull and, on release, either starts a refresh or folds the header. While
 * mRefreshing is set every touch passes through untouched, until onRefreshComplete clears it.
 */
package cn.pelvelin.topfragment.widget.PullToRefreshScrollView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view of kind T that refreshes when pulled down from its top: while pulling, a header above it
 * grows ("下拉刷新", and "释放立即刷新" once far enough); let go far enough and it shows "正在刷新..."
 * and calls the OnRefreshListener, until onRefreshComplete folds it away. Views placed inside it
 * in a layout go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Hears a pull to refresh. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** How much of the finger's move the header follows. */
    private static final float FRICTION = 2.0f;

    private final TextView mHeader;
    private final T mRefreshableView;
    private final int mTouchSlop;
    /**
     * Header height, 60dp in pixels, at or past which a release refreshes.
     */
    private final int mRefreshHeight;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mRefreshing;
    /**
     * True while a pull down is under way; the intercept and touch handlers share it.
     */
    private boolean mPulling;
    private float mInitialY;
    private float mInitialX;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setTextColor(Color.parseColor("#a0a0a0"));
        mHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The header and the refreshable view go in through super.addView, straight into this
        // layout. Weight 1 gives the refreshable view the height the header leaves.
        super.addView(mHeader, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Called from the constructor, so the subclass's own field initializers have not run yet.
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mRefreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Makes the view that scrolls and gets refreshed. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its top, so a pull down starts a refresh pull. */
    protected abstract boolean isReadyForPull();

    protected T getRefreshableViewInternal() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /** Ends the refresh: the header folds away. */
    public void onRefreshComplete() {
        mRefreshing = false;
        mPulling = false;
        setHeaderHeight(0);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Views added from layout inflation go into the refreshable view when it is a ViewGroup;
        // the header and the refreshable view themselves stay in this layout.
        if (mRefreshableView instanceof ViewGroup && child != mHeader && child != mRefreshableView) {
            ((ViewGroup) mRefreshableView).addView(child, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a refresh the children keep every touch.
        if (mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mInitialX = ev.getX();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mInitialY;
                // Only a downward move past the touch slop, steeper than it is sideways, with the
                // content at its top, becomes a pull. The start point moves here, so the header
                // grows from 0 rather than jumping by the slop.
                if (dy > mTouchSlop && dy > Math.abs(ev.getX() - mInitialX) && isReadyForPull()) {
                    mPulling = true;
                    mInitialY = ev.getY();
                }
                break;
            default:
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent.
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down that no child took may start a pull at once, but only with the content at
                // its top.
                if (!isReadyForPull()) {
                    return false;
                }
                mInitialY = ev.getY();
                mPulling = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPulling) {
                    // The header is half the finger's move and never below 0: a 200 px drag down
                    // makes it 100 px.
                    int height = (int) Math.max(0, (ev.getY() - mInitialY) / FRICTION);
                    setHeaderHeight(height);
                    mHeader.setText(height >= mRefreshHeight ? "释放立即刷新" : "下拉刷新");
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    // Only a release, not a cancel, with the header at least mRefreshHeight tall
                    // starts a refresh.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mHeader.getLayoutParams().height >= mRefreshHeight) {
                        mRefreshing = true;
                        setHeaderHeight(mRefreshHeight);
                        mHeader.setText("正在刷新...");
                        if (mOnRefreshListener != null) {
                            mOnRefreshListener.onRefresh(this);
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * The height lives only in the header's layout params; setLayoutParams then asks for a new
     * layout.
     */
    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = mHeader.getLayoutParams();
        params.height = height;
        mHeader.setLayoutParams(params);
    }
}
