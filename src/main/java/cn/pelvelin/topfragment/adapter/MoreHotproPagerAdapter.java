/*
 * Pager of fragments with fixed industry tab titles. getCount and getPageTitle both come from the
 * titles array, while getItem indexes the caller's list. So the list needs at least as many
 * fragments as there are titles (nine), or getItem throws IndexOutOfBoundsException for the later
 * pages.
 */
package cn.pelvelin.topfragment.adapter;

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

public class MoreHotproPagerAdapter extends FragmentPagerAdapter {
	/**
	 * The order of these titles must match the order of the fragments in the list, since position
	 * n takes its title from here and its fragment from list index n.
	 */
	private final String[] titles = {"全部", "TMT行业", "医疗健康", "新材料/新能源", "高端制造及工业制造",
			"节能环保", "文化产业", "大消费/商业服务", "现代农业"};
	protected Context cxt;
	protected List<NFragment> list;

	public MoreHotproPagerAdapter(FragmentManager profm, List<NFragment> list1) {
		super(profm);
		this.profm = profm;
		list = list1;
	}

	/**
	 * The page count stays at the number of titles whatever the size of the new list.
	 */
	public void setList(List<NFragment> list1) {
		list = list1;
		notifyDataSetChanged();
	}
	
	/**
	 * Returns true for null, for a TextView (an EditText is one) with no text, and for a String
	 * that trims to "" or to "null". Any other non-null object gives false.
	 */
	public boolean isEmpty(Object str) {
		boolean flag = false;
		if (str != null) {
			if (str instanceof TextView) {
				flag = (TextUtils.isEmpty(((TextView) str).getText()));
			} else if (str instanceof EditText) {
				flag = (TextUtils.isEmpty(((EditText) str).getText()));
			} else if (str instanceof String) {
				if (("").equals(((String) str).trim())) {
					flag = true;
				}
				if (("null").equals(((String) str).trim())) {
					flag = true;
				}
			}
		} else {
			flag = true;
		}
		return flag;
	}
	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
	
	protected LayoutInflater mInflater;
	protected FragmentManager profm;

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Fragment getItem(int arg0) {
		return list.get(arg0);
	}

}
