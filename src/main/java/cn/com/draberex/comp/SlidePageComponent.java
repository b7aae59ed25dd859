/*
 * Keeps its page views in one list that the adapter reads by reference, so addPage only appends
 * and notifies. The adapter hands out the page views themselves, moving each one into the pager's
 * container when it is shown and removing it when the pager lets it go.
 */
package cn.com.draberex.comp;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.draberex.BasicActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：左右滑动切换的分页组件。
 * Shows the pages given to addPage, in order, in a ViewPager inside the root: the root itself or
 * the first ViewPager in it, else one created to fill the root. The adapter is set at once, so
 * the pager can be handed to a tab strip before the pages are added.
 */
public class SlidePageComponent {

    public ViewPager viewpager;

    /**
     * The adapter holds this same list, not a copy, so additions are visible to it.
     */
    private final List<View> pages = new ArrayList<View>();

    private final PagerAdapter adapter = new ViewsAdapter(pages);

    public SlidePageComponent(BasicActivity activity, View root) {
        viewpager = findViewPager(root);
        if (viewpager == null) {
            viewpager = new ViewPager(activity);
            ((ViewGroup) root).addView(viewpager, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        viewpager.setAdapter(adapter);
    }

    /**
     * Depth-first, children in order; the first ViewPager found is used.
     */
    private static ViewPager findViewPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager found = findViewPager(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 添加一页（显示在已有页之后）
     */
    public void addPage(View page) {
        pages.add(page);
        // ViewPager requires this after every change of count and throws if the count changes
        // without it.
        adapter.notifyDataSetChanged();
    }

    /** Pages the given views, in order (BannerView and CycleViewPager page their pictures with it). */
    public static class ViewsAdapter extends PagerAdapter {
        private final List<? extends View> views;

        public ViewsAdapter(List<? extends View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is the match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = views.get(position);
            // A view can have only one parent, so a page still attached elsewhere is detached
            // before it is added.
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page is removed, not kept; instantiateItem adds it back when it is needed again.
            container.removeView((View) object);
        }
    }
}
