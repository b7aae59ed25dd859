/*
 * Default provider for a multi-type recycler adapter: view type and layout id are 0 and convert
 * binds nothing, so subclasses override them; it also carries a shared isEmpty text check.
 */
package cn.com.draberex;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class BasicItemProvider<T> extends BaseItemProvider<T> {
    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void convert(BaseViewHolder helper, T item) {

    }

    /**
     * Null, empty text views, and strings that trim to blank or "null" return true, e.g. " x "
     * gives false; any other non-null object returns false.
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
}
