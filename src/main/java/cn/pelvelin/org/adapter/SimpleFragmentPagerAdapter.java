/*
 * Keeps the pager's fragments in a list owned by the adapter, which setData refills before
 * announcing the change. Page count, page content, item ids and positions are all read from that
 * list, so the pager always follows the most recent setData.
 */
package cn.pelvelin.org.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a tab screen, one fragment each, in the order of the list given to setData. Until
 * setData is called the pager has no pages.
 */
public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<Fragment>();

    public SimpleFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Shows the given fragments as the pages. The list is copied, so later changes to it are not
     * seen until setData is called again.
     */
    public void setData(List<? extends Fragment> data) {
        fragments.clear();
        if (data != null) {
            fragments.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from each fragment's identity. FragmentPagerAdapter therefore treats a
        // different fragment at the same position as a new item instead of reusing the old one.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        // A fragment no longer in the list reports POSITION_NONE, so the pager drops its page on
        // notifyDataSetChanged; a fragment still present reports its new index.
        return index >= 0 ? index : POSITION_NONE;
    }
}
