/*
 * Pages through a list of fragments supplied by the caller. setList swaps the list and raises
 * baseId by the old page count. getItemPosition always returns POSITION_NONE. Together these give
 * every fragment in a new list ids that FragmentPagerAdapter has not used before, so it builds new
 * pages instead of reusing ones cached under the old ids.
 */
package cn.pelvelin.topfragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlbumPagerAdapter extends FragmentPagerAdapter {
	protected Context cxt;
	protected List<Fragment> list;
	private long baseId = 0;

	public AlbumPagerAdapter(FragmentManager profm, ArrayList<Fragment> list1) {
		super(profm);
		list = list1;
	}

	public void setList(List<Fragment> list1) {
		// This must run before the list is replaced, because getCount still reads the old list
		// here. Example: 3 pages with baseId 0 give baseId 3, so the new pages get ids 3, 4, …
		// instead of 0–2.
		baseId += getCount();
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
	public Fragment getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public long getItemId(int position) {
		return baseId + position;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

}
