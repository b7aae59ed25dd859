/*
 * Shows adapter items in a row that the user drags or flings sideways, making child views only for
 * the items in sight. The GestureDetector moves mNextX or starts the Scroller, then asks for a
 * layout. onLayout clamps mNextX to 0..mMaxX and takes dx = mCurrentX - mNextX. It then drops
 * children that dx pushes out of sight into mRemovedViewQueue, adds items at either end with
 * queued views as convert views, and shifts every child by dx. mLeftViewIndex, mRightViewIndex and
 * mDisplayOffset tie the children to adapter positions and change together; while a fling runs,
 * each layout posts the next.
 */
package cn.pelvelin.topfragment.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list laid out left to right that scrolls sideways (drag and fling). Only the items in sight
 * are made; views leaving it are handed back to the adapter as convert views. A tap on an item
 * goes to the OnItemClickListener. Without an exact height it is as tall as its first item.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /** Adapter position of the item just left of the first child. */
    private int mLeftViewIndex = -1;
    /** Adapter position of the item just right of the last child. */
    private int mRightViewIndex = 0;
    /**
     * Scroll distance the children are laid out for, in pixels from the list's start, where 0 puts
     * the first item at the left edge.
     */
    private int mCurrentX;
    /**
     * Scroll distance the next layout should move to; touch and fling set it, and onLayout clamps
     * it.
     */
    private int mNextX;
    /**
     * Largest scroll distance; it stays Integer.MAX_VALUE until the last adapter item has been
     * added, and reset() puts it back.
     */
    private int mMaxX = Integer.MAX_VALUE;
    /** Left edge of the first child, relative to this view. */
    private int mDisplayOffset;
    /**
     * Set by onChanged; the next onLayout rebuilds the children but keeps the scroll distance.
     */
    private boolean mDataChanged;
    /**
     * Views taken out of sight, and the item made only for measuring, wait here first in first out
     * to be handed to getView as convert views.
     */
    private final Queue<View> mRemovedViewQueue = new LinkedList<View>();
    private final Scroller mScroller;
    private final GestureDetector mGesture;
    private final int mTouchSlop;
    /**
     * Where the current touch went down, for telling a sideways drag from a vertical one.
     */
    private float mDownX;
    private float mDownY;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Only flags the change; the rebuild waits for onLayout, so several changes cost one
            // rebuild.
            mDataChanged = true;
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // The data is gone, so every child is dropped and the list starts again at scroll 0.
            reset();
            invalidate();
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a running fling where it is.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the last move reversed (positive when the finger goes left), so
                // adding it moves the content with the finger; clamping waits for onLayout.
                mNextX += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated for the same reason. The Scroller only records the
                // fling, and each layout reads its current position.
                mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // Child i shows adapter position mLeftViewIndex + 1 + i; with
                        // mLeftViewIndex 4, the third child (i = 2) is position 7.
                        int position = mLeftViewIndex + 1 + i;
                        performItemClick(child, position, mAdapter.getItemId(position));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer comes off the old adapter first, so that adapter's changes no longer
        // relayout this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // Scroll and children are cleared so the new adapter starts at its first item.
        reset();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /** Scrolls so the item at position starts at the left edge (items taken as wide as the first). */
    @Override
    public void setSelection(int position) {
        // With no children yet the width is 0 and any position scrolls to 0. With a 120 px first
        // child, position 3 gives mNextX 360, which onLayout then clamps to mMaxX.
        int width = getChildCount() > 0 ? getChildAt(0).getWidth() : 0;
        mScroller.forceFinished(true);
        mNextX = Math.max(0, position) * width;
        requestLayout();
    }

    /**
     * Goes back to the first item at the left edge, with no children, no scroll and an unknown
     * end. It leaves mDataChanged as it is.
     */
    private void reset() {
        mLeftViewIndex = -1;
        mRightViewIndex = 0;
        mDisplayOffset = 0;
        mCurrentX = 0;
        mNextX = 0;
        mMaxX = Integer.MAX_VALUE;
        mRemovedViewQueue.clear();
        removeAllViewsInLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes itself only when the height is not EXACTLY; otherwise the height from super
        // stands.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
            View first = getChildCount() > 0 ? getChildAt(0) : mAdapter.getView(0, null, this);
            // A height of 0 makes measureItem measure with UNSPECIFIED height, so the item takes
            // its natural height.
            measureItem(first, MeasureSpec.getSize(widthMeasureSpec), 0);
            int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            if (getChildCount() == 0) {
                // The view made only for measuring is queued, so the first fill passes it back to
                // getView for position 0.
                mRemovedViewQueue.offer(first);
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        if (mDataChanged) {
            int oldX = mCurrentX;
            // reset leaves mCurrentX 0 with the old distance as the target. The fill below then
            // adds items from position 0 until they cover the old scroll plus the width.
            reset();
            mNextX = oldX;
            mDataChanged = false;
        }
        // While a fling runs, its position at this moment replaces the target.
        if (mScroller.computeScrollOffset()) {
            mNextX = mScroller.getCurrX();
        }
        // Reaching either end also stops the fling, so the posted relayouts stop.
        if (mNextX <= 0) {
            mNextX = 0;
            mScroller.forceFinished(true);
        }
        if (mNextX >= mMaxX) {
            mNextX = mMaxX;
            mScroller.forceFinished(true);
        }
        // dx is how far the children move: scrolling forward by 30 px gives dx = -30, and every
        // child shifts 30 px left.
        int dx = mCurrentX - mNextX;
        // Removal runs before filling, so views leaving sight are already queued for the fill to
        // reuse in the same layout.
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        // Must come after fillListRight, which works out mMaxX from the old mCurrentX.
        mCurrentX = mNextX;
        if (!mScroller.isFinished()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    /**
     * A positive layout width is used exactly, otherwise the item may be up to width wide. Height
     * is capped at height when positive and unbounded otherwise; items with no layout params get
     * WRAP_CONTENT by MATCH_PARENT.
     */
    private void measureItem(View child, int width, int height) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            child.setLayoutParams(params);
        }
        int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.AT_MOST);
        int heightSpec = height > 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
    }

    private void addAndMeasureChild(View child, int viewPos) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        measureItem(child, getWidth(), getHeight() - getPaddingTop() - getPaddingBottom());
    }

    /**
     * Edges are read from the children as they sit before the shift by dx; with no children both
     * fills start from 0.
     */
    private void fillList(int dx) {
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);
        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, int dx) {
        // Adds items while the last right edge, after the shift, is short of this view's width.
        // With width 1080, edge 900 and dx -100, 800 < 1080, so another item is added.
        while (rightEdge + dx < getWidth() && mRightViewIndex < mAdapter.getCount()) {
            View child = mAdapter.getView(mRightViewIndex, mRemovedViewQueue.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (mRightViewIndex == mAdapter.getCount() - 1) {
                // Sets the scroll at which the last item's right edge meets this view's right
                // edge. With mCurrentX 500, rightEdge 1500 and width 1080 it is 920, and 0 when
                // everything fits.
                mMaxX = Math.max(0, mCurrentX + rightEdge - getWidth());
            }
            mRightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, int dx) {
        while (leftEdge + dx > 0 && mLeftViewIndex >= 0) {
            View child = mAdapter.getView(mLeftViewIndex, mRemovedViewQueue.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            mLeftViewIndex--;
            // Moving the offset left by each new width keeps positionItems starting the row at the
            // new first child.
            mDisplayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        // A child whose right edge, after the shift, is at or left of 0 is dropped; the offset
        // grows by its width so the rest keep their places.
        while (child != null && child.getRight() + dx <= 0) {
            mDisplayOffset += child.getMeasuredWidth();
            mRemovedViewQueue.offer(child);
            removeViewInLayout(child);
            mLeftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // A child whose left edge, after the shift, is at or past the width is dropped, and
        // mRightViewIndex steps back so the item is made again on scrolling back.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            mRemovedViewQueue.offer(child);
            removeViewInLayout(child);
            mRightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            // The shift by dx is applied once, to the row's left edge; children are then laid end
            // to end at their measured sizes, with their tops at the top padding.
            mDisplayOffset += dx;
            int left = mDisplayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int width = child.getMeasuredWidth();
                int top = getPaddingTop();
                child.layout(left, top, left + width, top + child.getMeasuredHeight());
                left += width;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector sees the stream from the down, so a drag taken over here continues from the
        // right start point.
        mGesture.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // Takes the gesture once it moves past the touch slop and more sideways than
                // vertically. The parent is told not to take it back, and the rest of the gesture
                // comes to onTouchEvent.
                if (dx > mTouchSlop && dx > dy) {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Whatever the detector does not consume goes to the AdapterView's own handling.
        return mGesture.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
