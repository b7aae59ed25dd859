/*
 * Supplies a view pager with three fixed tabs, titled from a constant array and backed by a
 * replaceable list of fragments. The page count comes from the title array rather than from the
 * list, so the list must hold at least three fragments in tab order. setList swaps the backing
 * list and tells the pager to refresh. isEmpty is a standalone helper for views and strings.
 */
package cn.pelvelin.home.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class VnexProjectFragmentPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles = {"路演项目", "展示项目", "境外项目"};
    protected List<Fragment> list;
    protected Context cxt;

    /**
     * The constructor does not set cxt.
     */
    public VnexProjectFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> al) {
        super(fm);
        this.list = al;
    }

    public void setList(List<Fragment> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Null, text views with empty text, and strings that trim to "" or "null" count as empty; any
     * other object does not.
     */
    public boolean isEmpty(Object object) {
        boolean result = true;
        if (object != null) {
            if (object instanceof TextView) {
                result = TextUtils.isEmpty(((TextView) object).getText());
            } else if (object instanceof EditText) {
                result = TextUtils.isEmpty(((EditText) object).getText());
            } else if (object instanceof String) {
                result = "".equals(((String) object).trim());
                if ("null".equals(((String) object).trim())) {
                    result = true;
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position must be 0 to 2; any other value throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment at the same index as its title, so list order must match the titles
        // array.
        return list.get(position);
    }
}
