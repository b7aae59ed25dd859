/*
 * Supplies a view pager with two NFragment pages under two fixed titles; the count comes from the
 * titles array, so the list given to the constructor or to setList needs at least two fragments.
 * The FragmentManager passed in is also kept in profm.
 */
package cn.pelvelin.vnextproject.adapter;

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

public class OutSideproPagerAdapter extends FragmentPagerAdapter
{
    private final String[] titles = {"境内", "境外"};
    protected List<NFragment> list;
    protected Context cxt;
    protected LayoutInflater mInflater;
    protected FragmentManager profm;


    public OutSideproPagerAdapter(FragmentManager fm, List<NFragment> d)
    {
        super(fm);
        profm = fm;
        list = d;
    }

    /**
     * Replaces the page list, then notifies observers of the pager that its data changed.
     */
    public void setList(List<NFragment> li)
    {
        this.list = li;
        notifyDataSetChanged();
    }


    // 判断有没有值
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
        return list.get(position);
    }
}
