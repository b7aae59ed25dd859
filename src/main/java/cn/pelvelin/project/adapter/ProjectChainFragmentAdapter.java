/*
 * Supplies a changeable set of fragments and titles to a ViewPager. It gives each page an id
 * derived from the fragment object itself and reports removed fragments as gone. Because of that,
 * a new list passed to setList replaces the displayed pages instead of reusing old fragments at
 * the same index. Titles come from a caller-supplied list that setPageTitle can update in place.
 */
package cn.pelvelin.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.pelvelin.NFragment;

import java.util.ArrayList;
import java.util.List;

public class ProjectChainFragmentAdapter extends FragmentPagerAdapter {
    protected Context cxt;
    protected LayoutInflater mInflater;
    protected List<NFragment> list;
    protected FragmentManager profm;
    private ArrayList<String> titles = new ArrayList<String>();

    public ProjectChainFragmentAdapter(FragmentManager fm, List<NFragment> list, ArrayList<String> titles) {
        super(fm);
        this.profm = fm;
        this.list = list;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter names its fragments by item id. An id taken from the fragment's
        // identity makes a different fragment at the same position count as a new page.
        return System.identityHashCode(list.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment still in the list reports its current index. One no longer present returns
        // POSITION_NONE, so the pager removes it after notifyDataSetChanged.
        int index = list.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    public void setList(List<NFragment> list) {
        this.list = list;
        // This triggers getItemPosition for each attached page, which is how pages from the old
        // list are dropped.
        notifyDataSetChanged();
    }

    /**
     * 设置PageTitle
     *
     * @param index
     * @param title
     */
    @MainThread
    public void setPageTitle(int index, String title) {
        // Indexes outside the titles list are ignored silently, and only a valid index triggers a
        // refresh.
        if (index >= 0 && index < titles.size()) {
            titles.set(index, title);
            notifyDataSetChanged();
        }
    }
}
