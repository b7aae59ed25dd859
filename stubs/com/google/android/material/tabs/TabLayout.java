/* Stand-in for Material Components' TabLayout (com.google.android.material, served only as an AAR): a
   horizontal strip of clickable tab labels with an indicator under the selected one. setupWithViewPager makes
   one tab per page (titled by the adapter's page titles, followed when the adapter changes); a tap selects the
   tab, tells the listeners (unselected, selected, or reselected) and switches the pager, and a page switched in
   the pager selects its tab. */
package com.google.android.material.tabs;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /** One tab: its label and place in the strip. */
    public static class Tab {
        private CharSequence text;
        private int position;
        private TextView view;

        public CharSequence getText() {
            return text;
        }
    }

    private static final int TEXT_COLOR = 0xFF666666;
    private static final int SELECTED_TEXT_COLOR = 0xFF333333;

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final LinearLayout strip;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private Tab selected;
    private ViewPager viewPager;
    private PagerAdapter observed;
    private final DataSetObserver titles = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Only retitles the tabs already there: a changed page count adds or removes none,
            // whereas Material's TabLayout rebuilds all its tabs from the adapter on each change.
            for (int i = 0; observed != null && i < tabs.size() && i < observed.getCount(); i++) {
                tabs.get(i).text = observed.getPageTitle(i);
                tabs.get(i).view.setText(tabs.get(i).text);
            }
        }
    };

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        TypedValue accent = new TypedValue();
        boolean hasAccent = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT && accent.type <= TypedValue.TYPE_LAST_COLOR_INT;
        indicatorPaint.setColor(hasAccent ? accent.data : 0xFF1861F2);
        indicatorHeight = Math.round(2 * getResources().getDisplayMetrics().density);
        strip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                // The indicator jumps to the selected tab here; Material's slides there.
                if (selected != null && selected.view.getWidth() > 0) {
                    canvas.drawRect(selected.view.getLeft(), getHeight() - indicatorHeight,
                            selected.view.getRight(), getHeight(), indicatorPaint);
                }
            }
        };
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** One tab per page of the pager's adapter; the tabs and the pager then follow each other. */
    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        tabs.clear();
        strip.removeAllViews();
        selected = null;
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (observed != null) {
            observed.unregisterDataSetObserver(titles);
        }
        observed = adapter;
        if (adapter == null) {
            return;
        }
        adapter.registerDataSetObserver(titles);
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(adapter.getPageTitle(i));
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Left empty here; Material's TabLayout moves its indicator along with the pager's
            // scroll offset while a page is dragged.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (viewPager == pager && position >= 0 && position < tabs.size() && tabs.get(position) != selected) {
                    select(tabs.get(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        int current = pager.getCurrentItem();
        if (current >= 0 && current < tabs.size()) {
            select(tabs.get(current));
        }
    }

    private void addTab(CharSequence text) {
        final Tab tab = new Tab();
        tab.text = text;
        tab.position = tabs.size();
        tab.view = new TextView(getContext());
        tab.view.setText(text);
        tab.view.setGravity(Gravity.CENTER);
        tab.view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.view.setTextColor(TEXT_COLOR);
        float density = getResources().getDisplayMetrics().density;
        tab.view.setMinHeight(Math.round(48 * density));
        tab.view.setPadding(Math.round(12 * density), 0, Math.round(12 * density), 0);
        tab.view.setClickable(true);
        tab.view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(tab);
            }
        });
        tabs.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private void select(Tab tab) {
        if (tab == selected) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabReselected(tab);
            }
            return;
        }
        Tab old = selected;
        selected = tab;
        if (old != null) {
            old.view.setSelected(false);
            old.view.setTextColor(TEXT_COLOR);
        }
        tab.view.setSelected(true);
        tab.view.setTextColor(SELECTED_TEXT_COLOR);
        strip.invalidate();
        if (viewPager != null) {
            viewPager.setCurrentItem(tab.position);
        }
        List<OnTabSelectedListener> current = new ArrayList<>(listeners);
        if (old != null) {
            for (OnTabSelectedListener l : current) {
                l.onTabUnselected(old);
            }
        }
        for (OnTabSelectedListener l : current) {
            l.onTabSelected(tab);
        }
    }
}
