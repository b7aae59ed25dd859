/*
 * Supplies four fixed tabs of events to a ViewPager, each tab backed by the fragment at the same
 * index in the list. Both the tab count and the titles come from the titles array, not from the
 * list. As a result, the list must hold at least four fragments or getItem throws. The list can be
 * replaced through setList.
 */
package cn.pelvelin.match.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.pelvelin.NFragment;

import java.util.List;

public class MyEventsPagerAdapter extends FragmentPagerAdapter {

    protected FragmentManager profm;
    protected List<NFragment> list;
    protected Context cxt;
    protected LayoutInflater mInflater;
    private final String[] titles = { "全部", "进行中", "预告中", "看回放" };

    public MyEventsPagerAdapter(FragmentManager fm, List<NFragment> list) {
        super(fm);
        profm = fm;
        this.list = list;
    }

    /**
     * Notifying the change makes the pager query its count and pages again after the list is
     * swapped.
     */
    public void setList(List<NFragment> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Returns true for null, for a text view with empty text, and for a string that trims to "" or
     * "null". Any other non-null object counts as non-empty.
     */
    public boolean isEmpty(Object object) {
        boolean result = false;
        if (object != null) {
            if (object instanceof TextView) {
                if (TextUtils.isEmpty(((TextView) object).getText()))
                    result = true;
            } else if (object instanceof EditText) {
                if (TextUtils.isEmpty(((EditText) object).getText()))
                    result = true;
            } else if (object instanceof String) {
                if ("".equals(((String) object).trim()))
                    result = true;
                if ("null".equals(((String) object).trim()))
                    result = true;
            }
        } else
            result = true;
        return result;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position must be between 0 and 3, matching the four titles.
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Indexes the list with a position limited by the title count. The fragment at index 2,
        // for example, backs the third title.
        return list.get(position);
    }

}
