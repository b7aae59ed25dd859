/*
 * Builds its whole view in code: a FrameLayout holding a ViewPager, with a row of indicator dots
 * laid over it. setData copies the pages and advertisements; once the view exists, showData wires
 * the taps, the dots and the adapter, and data set earlier is shown when onCreateView runs. A page
 * change listener maps pages to advertisements through realIndex, performs the padding jumps and
 * records drag releases. A single Runnable on a main-looper handler drives the wheel; it is
 * started in onResume and stopped in onPause and onDestroyView.
 */
package cn.pelvelin.project.vo;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cn.com.draberex.comp.SlidePageComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner pager of the home page (a framework fragment placed in the layout): it pages through
 * advertisement pictures, shows one indicator dot per advertisement and reports taps.
 *
 * With cycling on (setCycle(true) before setData) the views hold the last picture in front and
 * the first one behind the real ones (C, A, B, C, A for A, B, C); landing on either padding page
 * jumps without animation to the real page it copies, so paging never reaches an end. With
 * setWheel(true) the pager moves on by itself every setTime milliseconds, pausing after a drag.
 */
public class CycleViewPager extends Fragment {

    /** Hears taps on a banner picture. */
    public interface ImageCycleViewListener {
        /**
         * @param info      the tapped advertisement
         * @param position  its index among the advertisements (padding pages excluded)
         * @param imageView the tapped page view
         */
        void onImageClick(ADInfo info, int position, View imageView);
    }

    /**
     * These are the pages, including the padding copies when cycling; the wheel and padding logic
     * count these, not the advertisements.
     */
    private final List<ImageView> views = new ArrayList<ImageView>();
    /**
     * One advertisement per real page; indexes into this list come only from realIndex.
     */
    private final List<ADInfo> infos = new ArrayList<ADInfo>();
    private ImageCycleViewListener listener;

    private FrameLayout root;
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private final List<View> indicators = new ArrayList<View>();
    private boolean indicatorCenter;

    private boolean isCycle;
    private boolean isWheel;
    private int time = 5000;
    /**
     * Set once setData has run, so a view created later still shows the data.
     */
    private boolean dataSet;
    /**
     * Follows onResume and onPause so the wheel runs only while the fragment is resumed.
     */
    private boolean resumed;
    /** When the user last let go of the pager; the wheel waits a full period after that. */
    private long releaseTime;
    /** Whether the current scroll was started by the user dragging the pager. */
    private boolean dragged;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable wheelRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops without rescheduling when the wheel is off, the view is gone, or there is at
            // most one page; startWheel or setWheel must post the runnable again.
            if (!isWheel || viewPager == null || views.size() <= 1) {
                return;
            }
            // A tick within a period of the last release is skipped and only rescheduled. For
            // example, with time 5000 and a release 2000 ms before a tick, 2000 < 4900, so the
            // page stays and the following tick moves it. The 100 ms slack lets a tick posted
            // exactly one period after the release count as due.
            if (System.currentTimeMillis() - releaseTime >= time - 100) {
                int next = viewPager.getCurrentItem() + 1;
                // Without cycling, the last page wraps back to the first with an animated jump.
                // With cycling, the next index may be a padding page, which onPageSelected then
                // replaces.
                if (!isCycle && next >= views.size()) {
                    next = 0;
                }
                viewPager.setCurrentItem(next, true);
            }
            // Removing before posting leaves exactly one pending tick, even if startWheel has also
            // posted one.
            handler.removeCallbacks(wheelRunnable);
            handler.postDelayed(wheelRunnable, time);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new FrameLayout(getActivity());
        viewPager = new ViewPager(getActivity());
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(getActivity());
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        int pad = dp(8);
        indicatorLayout.setPadding(pad, pad, pad, pad);
        // The gravity is read from indicatorCenter at creation time; a later setIndicatorCenter
        // call changes the params directly.
        root.addView(indicatorLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | (indicatorCenter ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT)));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                final int max = views.size() - 1;
                // Padding exists only with at least three views. For views C,A,B,C,A (max 4),
                // landing on 0 jumps to 3 and landing on 4 jumps to 1.
                if (isCycle && max >= 2 && (position == 0 || position == max)) {
                    // A padding page: jump to the real page it copies once this change is done.
                    final int target = position == 0 ? max - 1 : 1;
                    // The jump is posted rather than made at once, so it happens after the current
                    // selection callback finishes. The position check skips it if the pager has
                    // moved on in the meantime.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (viewPager != null && viewPager.getCurrentItem() == position) {
                                viewPager.setCurrentItem(target, false);
                            }
                        }
                    });
                }
                // The dot is updated at once, even for padding pages, since realIndex maps them to
                // the advertisement they copy.
                selectIndicator(realIndex(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // releaseTime is stamped when a drag starts and again at idle after that drag, so
                // the wheel's wait counts from when the page came to rest. Settling states are
                // ignored, and dragged is cleared at idle so scrolls started by the wheel never
                // stamp the time.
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
        if (dataSet) {
            showData();
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before startWheel because startWheel checks it.
        resumed = true;
        startWheel();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        handler.removeCallbacks(wheelRunnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the wheel tick and any pending padding jump. Nulling the view fields makes the
        // null checks in the click listener and the runnables skip the destroyed pager.
        handler.removeCallbacksAndMessages(null);
        viewPager = null;
        indicatorLayout = null;
        root = null;
    }

    /**
     * Turns cycling on or off; call it before setData.
     */
    public void setCycle(boolean cycle) {
        isCycle = cycle;
    }

    public boolean isCycle() {
        return isCycle;
    }

    /**
     * Shows the pictures: views are the pages (padded at both ends when cycling), infos the
     * advertisements they show, listener hears the taps.
     */
    public void setData(List<ImageView> views, List<ADInfo> infos, ImageCycleViewListener listener) {
        this.views.clear();
        // The caller's lists are copied, so later changes to them do not affect the pages until
        // setData is called again.
        this.views.addAll(views);
        this.infos.clear();
        this.infos.addAll(infos);
        this.listener = listener;
        // With fewer than three views there is no room for padding, so cycling is switched off
        // even if setCycle(true) was called; two views are paged simply as A, B.
        if (this.views.size() < 3) {
            // Too few pages to pad: a single advertisement is shown still.
            isCycle = false;
        }
        dataSet = true;
        // Before onCreateView, or after onDestroyView, the data waits for the next view to be
        // created.
        if (viewPager != null) {
            showData();
        }
    }

    /**
     * Turns the automatic paging on or off.
     */
    public void setWheel(boolean wheel) {
        isWheel = wheel;
        if (wheel) {
            // startWheel posts a tick only while the fragment is resumed and there is more than
            // one page.
            startWheel();
        } else {
            handler.removeCallbacks(wheelRunnable);
        }
    }

    /**
     * Milliseconds between two automatic page changes.
     */
    public void setTime(int time) {
        this.time = time;
        // Restarting makes the new period count from now rather than after the tick already
        // pending.
        if (isWheel) {
            startWheel();
        }
    }

    /**
     * Centres the indicator dots at the bottom (they sit at the bottom right otherwise).
     */
    public void setIndicatorCenter() {
        indicatorCenter = true;
        if (indicatorLayout != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicatorLayout.getLayoutParams();
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            indicatorLayout.setLayoutParams(params);
        }
    }

    private void startWheel() {
        handler.removeCallbacks(wheelRunnable);
        // releaseTime is reset so that the first tick, a full period later, is due and pages.
        if (isWheel && resumed && views.size() > 1) {
            releaseTime = System.currentTimeMillis();
            handler.postDelayed(wheelRunnable, time);
        }
    }

    private void showData() {
        for (int i = 0; i < views.size(); i++) {
            final ImageView view = views.get(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index comes from the pager's current page at tap time, not from the
                    // tapped view, so a padding copy reports the advertisement it copies.
                    if (listener == null || infos.isEmpty() || viewPager == null) {
                        return;
                    }
                    int index = realIndex(viewPager.getCurrentItem());
                    listener.onImageClick(infos.get(index), index, view);
                }
            });
        }
        indicators.clear();
        indicatorLayout.removeAllViews();
        // Dots are 6 dp with half that as margin on each side, for example 18 pixels with 9-pixel
        // margins at density 3.
        int size = dp(6);
        for (int i = 0; i < infos.size(); i++) {
            View dot = new View(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            indicatorLayout.addView(dot, params);
            indicators.add(dot);
        }
        // A single advertisement gets no dots.
        indicatorLayout.setVisibility(infos.size() > 1 ? View.VISIBLE : View.GONE);
        viewPager.setAdapter(new SlidePageComponent.ViewsAdapter(views));
        // With cycling, the first real page sits at index 1, behind the padding copy of the last
        // one.
        int first = isCycle ? 1 : 0;
        viewPager.setCurrentItem(first, false);
        selectIndicator(realIndex(first));
        startWheel();
    }

    /** The advertisement shown on a page: padding pages stand for the ones they copy. */
    private int realIndex(int position) {
        // With no advertisements every page maps to 0; the click listener already returns early in
        // that case.
        if (infos.isEmpty()) {
            return 0;
        }
        int index = position;
        if (isCycle) {
            // Pages are shifted by one to account for the front padding. With 3 advertisements,
            // page 0 maps to 2, pages 1 to 3 map to 0 to 2, and page 4 maps to 0.
            index = position - 1;
            if (index < 0) {
                index = infos.size() - 1;
            } else if (index >= infos.size()) {
                index = 0;
            }
        }
        // The clamp keeps the index inside infos even when the page count and the advertisement
        // count do not match.
        return Math.max(0, Math.min(index, infos.size() - 1));
    }

    private void selectIndicator(int index) {
        for (int i = 0; i < indicators.size(); i++) {
            // Every call builds a fresh oval for each dot: white for the selected one and a
            // translucent white for the rest.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == index ? Color.WHITE : Color.parseColor("#80ffffff"));
            indicators.get(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
