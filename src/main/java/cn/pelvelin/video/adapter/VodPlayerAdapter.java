/*
 * Supplies pager pages from a list of NFragment objects, but takes the page count from the fixed
 * three-entry titles array rather than from the list, so the list must hold at least three
 * fragments for getItem to succeed. setList swaps in a new list and tells the pager to reload;
 * isEmpty is a standalone helper.
 */
package cn.pelvelin.video.adapter;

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

public class VodPlayerAdapter extends FragmentPagerAdapter {
    
    protected Context cxt;
    protected FragmentManager profm;
    protected List<NFragment> list;
    protected LayoutInflater mInflater;
    private final String[] titles = { "文档", "聊天", "问答" };
    
    public VodPlayerAdapter(FragmentManager manager,List<NFragment> list) {
        super(manager);
        profm = manager;
        this.list = list;
    }
    
    /**
     * Null counts as empty; text views check their text; strings are trimmed, and "" or "null"
     * count as empty (so " null " gives true); any other type gives false.
     */
    public boolean isEmpty(Object d) {
        if(d != null) {
            if (d instanceof TextView){
                return TextUtils.isEmpty(((TextView) d).getText());
            }else if (d instanceof EditText){
                return TextUtils.isEmpty(((EditText) d).getText());
            }else if(d instanceof String){
                String tmp = (String) d;
                return "".equals(tmp.trim()) || "null".equals(tmp.trim());
            }else{
                return false;
            }
        }
        return true;
    }
    
    public void setList(List<NFragment> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }
    
}
