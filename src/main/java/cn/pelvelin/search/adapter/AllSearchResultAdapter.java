/*
 * Feeds a pager with a fixed set of NFragment pages and their tab titles. getPageTitle and getItem
 * both index by the same position, and getCount follows the titles array rather than the fragment
 * list, so both must have the same length. If the fragment list is shorter, getItem throws; if it
 * is longer, the extra fragments are never reached.
 */
package cn.pelvelin.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.pelvelin.NFragment;

import java.util.List;

public class AllSearchResultAdapter extends FragmentPagerAdapter {

    protected FragmentManager profm;
    protected List<NFragment> list;
    protected LayoutInflater mInflater;
    protected Context cxt;

    private String[] mtitlesl;

    public AllSearchResultAdapter(FragmentManager fm, List<NFragment> list,String[] mtitlesl) {
        super(fm);
        this.profm = fm;
        this.list = list;
        this.mtitlesl=mtitlesl;
    }

    /**
     * Replacing the list does not change getCount, which still follows the titles array.
     */
    public void setList(List<NFragment> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Returns true for null. For a TextView it returns true when the text is null or empty, and
     * for a String when the trimmed value is empty or the literal "null". Any other object counts
     * as non-empty.
     */
    public boolean isEmpty(Object object){
        boolean flag = true;
        if(object !=null){
            if(object instanceof TextView){
                flag =((TextView)object).getText() == null || "".equals(((TextView)object).getText().toString());
            }else if(object instanceof EditText){
                flag =((EditText)object).getText() == null || "".equals(((EditText)object).getText().toString());
            }else if(object instanceof String){
                String res =(String) object;
                // For example, "  null " trims to "null" and counts as empty, as does "   ".
                flag = "".equals(res.trim());
                flag = flag || "null".equals(res.trim());
            }else{
                flag = false;
            }
        }
        return flag;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.mtitlesl[position];
    }

    @Override
    public int getCount() {
        // The page count comes from the titles array.
        return mtitlesl.length;
    }

    @Override
    public Fragment getItem(int arg0) {
        return list.get(arg0);
    }
}
