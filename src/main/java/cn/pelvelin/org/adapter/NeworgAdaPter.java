/*
 * Feeds NFragment pages to a FragmentPagerAdapter host. The tab titles come from a separate list
 * that is read by the same position. getItem and getPageTitle both index by position, while
 * getCount reads only the fragment list. So titles must hold at least as many entries as list, or
 * getPageTitle throws for the extra pages. setList and setPageTitle change the backing data and
 * then call notifyDataSetChanged so the host asks for the pages again. isEmpty is a separate
 * helper that no other member here calls.
 */
package cn.pelvelin.org.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.pelvelin.NFragment;

import java.util.ArrayList;
import java.util.List;

public class NeworgAdaPter extends FragmentPagerAdapter {
    protected Context cxt;
    protected List<NFragment> list;
    protected FragmentManager profm;
    protected LayoutInflater mInflater;
    /**
     * Title for each page, matched to list by index; setPageTitle replaces entries in place.
     */
    private ArrayList<String> titles;

    public NeworgAdaPter(FragmentManager fm, List<NFragment> list, ArrayList<String> titles) {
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
        // The page count depends on the fragments alone, so a longer titles list is harmless but a
        // shorter one fails in getPageTitle.
        return list.size();
    }

    public void setList(List<NFragment> list) {
        this.list = list;
        // Without this notify the host would keep its old count and pages after the list is
        // swapped.
        notifyDataSetChanged();
    }

    //更改页面标题
    public void setPageTitle(int position, String str) {
        //判断给定的position是否在titles数组的范围内
        if (position >= 0 && position < titles.size()) {
            //设置对应position的值
            titles.set(position, str);
            //通知页面刷新数据
            notifyDataSetChanged();
        }
    }

    /**
     * Returns true for null, for a TextView or EditText with empty text, and for a String that is
     * blank or reads "null" after trimming. Any other object returns false. For example, " null "
     * gives true, "a" gives false and an Integer gives false.
     */
    public boolean isEmpty(Object object) {
        boolean flag = true;
        if (object == null) {
            flag = true;
        } else {
            if (object instanceof TextView) {
                flag = TextUtils.isEmpty(((TextView) object).getText());
            } else {
                if (object instanceof EditText) {
                    flag = TextUtils.isEmpty(((EditText) object).getText());
                } else {
                    if (object instanceof String) {
                        flag = "".equals(((String) object).trim());
                        if ("null".equals(((String) object).trim())) {
                            flag = true;
                        }
                    } else {
                        flag = false;
                    }
                }
            }
        }

        return flag;
    }
}
