/*
 * Builds its children in code: a ViewPager across the full width and a row of indicator dots over
 * its bottom centre. setEntities rebuilds the pages, dots and adapter together, so dot i always
 * matches page i, and the page listener recolours the dots. Auto scroll is a self-reposting
 * Runnable on a main-thread Handler, governed by autoScroll and releaseTime. The drag listener
 * moves releaseTime forward so that a user swipe delays the next automatic move. Detaching stops
 * the posting, and attaching restarts it while autoScroll is still set.
 */
package cn.pelvelin.topfragment.widget.BannerView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cn.com.draberex.comp.SlidePageComponent;
import cn.syvavik.service.response.GetMainPageResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's album advertisement banner: one BannerLayout page per advertisement (a tap on a
 * page opens its link), one indicator dot per page, and while auto scrolling it moves to the next
 * page every few seconds, from the last back to the first. A drag pauses the auto scroll for one
 * period.
 */
public class BannerView extends FrameLayout {

    /**
     * The period between automatic moves, which is also the pause after a drag, in milliseconds.
     */
    private static final int AUTO_SCROLL_MS = 4000;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final List<BannerLayout> pages = new ArrayList<BannerLayout>();
    /**
     * The main looper runs the ticks on the UI thread, where the pager may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoScroll;
    /**
     * Time of the last drag state stamp or auto-scroll start; a tick skips its move until nearly a
     * full period has passed since then.
     */
    private long releaseTime;
    /** Whether the current scroll was started by the user dragging the pager. */
    private boolean dragged;

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops reposting while auto scroll is off or there are fewer than two pages;
            // startAutoScroll or setEntities posts again.
            if (!autoScroll || pages.size() <= 1) {
                return;
            }
            // The 100 ms slack lets a tick that lands just short of the period still move. Started
            // at t, the tick at t + 4000 passes. A drag released at t + 1500 makes that tick see
            // 2500 and skip, so the next move happens at t + 8000.
            if (System.currentTimeMillis() - releaseTime >= AUTO_SCROLL_MS - 100) {
                // The modulo wraps from the last page to the first: with 3 pages, page 2 goes to
                // 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size(), true);
            }
            // Removing before reposting leaves a single pending tick even if another was queued.
            handler.removeCallbacks(scrollRunnable);
            handler.postDelayed(scrollRunnable, AUTO_SCROLL_MS);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        int pad = dp(6);
        indicatorLayout.setPadding(pad, pad, pad, pad);
        addView(indicatorLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag goes through DRAGGING, SETTLING and IDLE; releaseTime is stamped at
                // DRAGGING and at IDLE but not while settling, so the pause counts from when the
                // page comes to rest. Automatic moves reach IDLE with dragged false and never
                // stamp.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    dragged = true;
                }
                if (state != ViewPager.SCROLL_STATE_SETTLING && dragged) {
                    releaseTime = System.currentTimeMillis();
                }
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    dragged = false;
                }
            }
        });
    }

    /**
     * Shows these advertisements, from the first page.
     */
    public void setEntities(List<GetMainPageResponse.BannerList> entities) {
        // Old page views are dropped; every call builds new BannerLayouts.
        pages.clear();
        if (entities != null) {
            for (GetMainPageResponse.BannerList entity : entities) {
                BannerLayout page = new BannerLayout(getContext());
                page.setEntity(entity);
                pages.add(page);
            }
        }
        indicatorLayout.removeAllViews();
        int size = dp(6);
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Half a dot's size on each side leaves one dot's width between neighbours.
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            indicatorLayout.addView(dot, params);
        }
        // Dots show only with more than one page, matching the runnable, which never moves a
        // single page.
        indicatorLayout.setVisibility(pages.size() > 1 ? View.VISIBLE : View.GONE);
        // A new adapter makes the pager begin at page 0, which selectIndicator(0) mirrors.
        viewPager.setAdapter(new SlidePageComponent.ViewsAdapter(pages));
        selectIndicator(0);
        // Restarting resets the timer, so the first of the new pages stays a full period.
        if (autoScroll) {
            startAutoScroll();
        }
    }

    /** Starts moving to the next page every few seconds. */
    public void startAutoScroll() {
        autoScroll = true;
        // Clears any pending tick so repeated calls never stack runnables.
        handler.removeCallbacks(scrollRunnable);
        // Stamping now means the first move waits a full period.
        releaseTime = System.currentTimeMillis();
        if (pages.size() > 1) {
            // With one page or none nothing is posted; setEntities calls this again once pages
            // arrive.
            handler.postDelayed(scrollRunnable, AUTO_SCROLL_MS);
        }
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // autoScroll is left set, so onAttachedToWindow can resume.
        handler.removeCallbacks(scrollRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            startAutoScroll();
        }
    }

    private void selectIndicator(int index) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            // Each dot gets a new oval drawable on every page change: white for the selected one
            // and half-transparent white for the rest. An index outside the range leaves every dot
            // dim.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == index ? Color.WHITE : Color.parseColor("#80ffffff"));
            indicatorLayout.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels for this screen's density, truncated to an int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
