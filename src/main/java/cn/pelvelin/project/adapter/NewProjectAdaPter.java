/*
 * Supplies fragments and caller-provided tab titles to a ViewPager. getItem and getCount read the
 * fragment list, and getPageTitle reads the titles list at the same position. The titles must
 * therefore be at least as long as the fragment list. setList and setPageTitle both call
 * notifyDataSetChanged so the pager and its tabs refresh.
 */
package cn.pelvelin.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.pelvelin.NFragment;

import java.util.ArrayList;
import java.util.List;

public class NewProjectAdaPter extends FragmentPagerAdapter {
	protected Context cxt;
    protected LayoutInflater mInflater;
    protected List<NFragment> list;
	protected FragmentManager profm;
	/**
	 * The empty initial list is replaced by the constructor argument. The caller's list object
	 * itself is stored, so the caller's later changes show in the titles.
	 */
	private ArrayList<String> titles = new ArrayList<String>();
	public NewProjectAdaPter(FragmentManager fm, List<NFragment> list, ArrayList<String> titles) {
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
        // Throws IndexOutOfBoundsException if there are fewer titles than fragments.
        return titles.get(position);  
    } 
	
	@Override
	public int getCount() {
		return list.size();
	}
	
	public void setList(List<NFragment> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
    /**
     * Runs on the main thread because notifyDataSetChanged updates the pager. An out-of-range
     * index is ignored, so index 3 with three titles changes nothing.
     */
    @MainThread
    public void setPageTitle(int index, String title) {
        if (index >= 0 && index < titles.size()) {
            titles.set(index, title);
            notifyDataSetChanged();
        }
    }

	/*
	 * 不带setText和getText的isEmpty 方法
	 * @param obj
	 * @return
	 */
	public boolean isEmpty(Object obj) {
		// Null is empty, and a non-null object other than a TextView or String is non-empty.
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
				boolean isblack = "".equals(v.trim());
				// A trimmed string equal to "" or to the text "null" counts as empty, so " null"
				// returns true.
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
