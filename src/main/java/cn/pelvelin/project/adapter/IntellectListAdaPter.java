/*
 * Feeds a ViewPager with caller-supplied fragments under six fixed tab titles. getItem and
 * getCount read the fragment list, and getPageTitle reads the static TAB_TITLES array. Because of
 * that, the list should hold no more than six fragments, and their order must follow the title
 * order. setList swaps the list and tells the pager to refresh.
 */
package cn.pelvelin.project.adapter;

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

public class IntellectListAdaPter extends FragmentPagerAdapter {
	protected Context cxt;
    protected LayoutInflater mInflater;
    protected List<NFragment> list;
	protected FragmentManager profm;
	/**
	 * Indexed directly by page position, so fragment N in the list gets title N here.
	 */
	private final static String[] TAB_TITLES = new String[] { "专利", "商标", "软著",
			"产品著作权", "域名","资质认证"};
	public IntellectListAdaPter(FragmentManager fm, List<NFragment> list) {
		super(fm);
		this.profm = fm;
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		 return list.get(position);
	}
	
	@Override  
    public CharSequence getPageTitle(int position) {  
        return TAB_TITLES[position];  
    } 
	
	@Override
	public int getCount() {
		return list.size();
	}
	
	/**
	 * Replaces the stored reference and calls notifyDataSetChanged so the pager re-reads getCount
	 * and the titles.
	 */
	public void setList(List<NFragment> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	/*
	 * 不带setText和getText的isEmpty 方法
	 * @param obj
	 * @return
	 */
	public boolean isEmpty(Object obj) {
		// Null counts as empty; any non-null object that is not a TextView or String counts as
		// non-empty.
		boolean result = true;
		if (obj != null) {
			if (obj instanceof TextView) {
				TextView v = (TextView) obj;
				result = TextUtils.isEmpty(v.getText());
			} else if (obj instanceof EditText) {
				EditText v = (EditText) obj;
				result = TextUtils.isEmpty(v.getText());
			} else if(obj instanceof String){
				String v = (String) obj;
				// After trimming, a blank string or the literal text "null" is treated as empty,
				// so "  null " returns true and " x " returns false.
				boolean isblack = "".equals(v.trim());
				boolean isnull = "null".equals(v.trim());
				if(isblack||isnull){
					result = true;
				}else{
					result = false;
				}
			} else {
				result = false;
			}
		}
		return result;
	}
}
