/*
 * Supplies a view pager with two fragment pages under two fixed titles, taking the page fragments
 * from a list that setList can swap at runtime. The page count comes from the titles array, not
 * from the list.
 */
package cn.pelvelin.vnextproject.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyVnexdataPagerAdapter extends FragmentPagerAdapter
{
    private final String[] titles = {"境内平台", "境外平台"};
    protected List<Fragment> list;
    protected Context cxt;


    public MyVnexdataPagerAdapter(FragmentManager fm, ArrayList<Fragment> d)
    {
        super(fm);
        list = d;
    }

    public void setList(List<Fragment> li)
    {
        this.list = li;
        notifyDataSetChanged();
    }

    /**
     * Returns true for null, for a TextView or EditText whose text is empty, and for a String that
     * is blank after trimming or equals null once trimmed, such as "  null "; any other non-null
     * object counts as non-empty.
     */
    public boolean isEmpty(Object obj)
    {
        boolean b = true;
        if (obj != null)
        {
            if (obj instanceof TextView)
            {
                b = TextUtils.isEmpty(((TextView) obj).getText());
            } else if (obj instanceof EditText)
            {
                b = TextUtils.isEmpty(((EditText) obj).getText());
            } else if (obj instanceof String)
            {
                String str = (String) obj;
                b = "".equals(str.trim());
                if ("null".equals(str.trim()))
                {
                    b = true;
                }
            } else
            {
                b = false;
            }
        }
        return b;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return this.titles[position];
    }


    @Override
    public int getCount()
    {
        return this.titles.length;
    }

    @Override
    public Fragment getItem(int position)
    {
        // The list must hold at least as many fragments as there are titles, or this throws
        // IndexOutOfBoundsException.
        return list.get(position);
    }

}
