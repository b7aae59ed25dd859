/*
 * Base list adapter holding a context, an inflater built from it and an untyped data list that
 * subclasses render into rows. getCount and getItem read the list directly, setList swaps it and
 * asks the list view to redraw, and addChainTag sets or clears a left-side icon on a row's text
 * view.
 */
package cn.com.draberex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;

import java.util.List;

public abstract class BasicAdapter extends BaseAdapter {
    /***
     * 上下文对象引用
     */
    protected Context cxt;
    /**
     * 泛型数据集合
     */
    protected List<?> list;
    /***
     * 布局填充器
     */
    protected LayoutInflater mInflater;

    public BasicAdapter(Context cxt, List<?> list) {
        this.cxt = cxt;
        mInflater = LayoutInflater.from(cxt);
        this.list = list;
    }

    /***
     * 刷新适配器数据源,并通知适配器刷新视图
     *
     * @param list 数据集合
     */
    public void setList(List<?> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * The list must be non-null before the view queries the adapter.
     */
    @Override
    public int getCount() {
        return list.size();
    }


    @Override
    public Object getItem(int position) {
        return list.get(position);
    }


    /**
     * Ids are positions, so an item's id changes whenever rows shift after setList.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Null, text views with no text, and strings that trim to blank or "null" count as empty;
     * other objects do not.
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
                result = result ? result : "null".equals(((String) object).trim());
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * 标记值为"1"时在文本左侧显示链式标签图标,否则清除图标
     */
    public void addChainTag(Context cxt, String viewTag, TextView view) {
        // An empty or "null" tag clears the icon too, so a recycled row does not keep it.
        if (!isEmpty(viewTag)) {
            if ("1".equals(viewTag)) {
                Drawable drawable = cxt.getResources().getDrawable(R.drawable.ic_chain_tag);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set
                // first; a top of 2 shifts the icon down two pixels.
                drawable.setBounds(0, 2, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // Ten-pixel gap between the icon and the text.
                view.setCompoundDrawablePadding(10);
                view.setCompoundDrawables(drawable, null, null, null);
            } else {
                view.setCompoundDrawables(null, null, null, null);
            }
        } else {
            view.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Clears all four compound drawables, not just the left icon.
     */
    public void removeChainTag(TextView view) {
        view.setCompoundDrawables(null, null, null, null);
    }
}
