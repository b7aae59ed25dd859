/*
 * Helpers for the search screens that decide whether any filter or keyword is set in the shared
 * SearchModule singleton. They also give a loose emptiness test that accepts text views as well as
 * strings.
 */
package cn.pelvelin.search;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.pelvelin.module.SearchModule;

public class SearchUtil {
    /**
     * 当前是否未选择任何搜索条件（包括关键字）
     */
    public static boolean hasSelectSearch() {
        // The chain short-circuits, so the first filter found set makes the result false; the
        // result is true only when every string filter is empty and every list has size 0. The
        // list fields must be non-null, or size() throws.
        return isEmpty(SearchModule.getInstance().seaarch_areRoadshow)
                && isEmpty(SearchModule.getInstance().seaarch_projectFincNum)
                && isEmpty(SearchModule.getInstance().seaarch_projectStage)
                && isEmpty(SearchModule.getInstance().seaarch_areas)
                && isEmpty(SearchModule.getInstance().seaarch_companyTrade)
                && isEmpty(SearchModule.getInstance().seaarch_companyTradeTwo)
                && isEmpty(SearchModule.getInstance().seaarch_projectLabelAll)
                && isEmpty(SearchModule.getInstance().seaarch_projectLabel)
                && SearchModule.getInstance().seaarch_trades.size() == 0
                && SearchModule.getInstance().seaarch_prolab.size() == 0
                && isEmpty(SearchModule.getInstance().all_search_key)
                && SearchModule.getInstance().seaarch_tradeids.size() == 0
                && SearchModule.getInstance().seaarch__projectLabels.size() == 0;
    }

    /**
     * 判断字符串是否是空的（"null" 也视为空），兼容
     * textview
     * edittext
     */
    public static boolean isEmpty(Object charSequenceViewAble) {
        // A null argument falls straight through and counts as empty.
        boolean ret = true;
        if (charSequenceViewAble != null) {
            if ((charSequenceViewAble instanceof TextView) == true) {
                // Any TextView, including its subclasses, is judged by its current text with
                // TextUtils.isEmpty, which is true only for null or zero length; unlike the String
                // branch, whitespace-only text counts as content here.
                ret = TextUtils.isEmpty(((TextView) charSequenceViewAble).getText());
            } else if ((charSequenceViewAble instanceof EditText) == true) {
                ret = TextUtils.isEmpty(((EditText) charSequenceViewAble).getText());
            } else if ((charSequenceViewAble instanceof String) == true) {
                String text = (String) charSequenceViewAble;
                ret = "".equals(text.trim());
                // The trimmed text counts as empty when it is "" or the literal word "null": for
                // example, "  null " gives true, while " x " gives false.
                ret = "null".equals(text.trim()) || ret;
            } else {
                // Any other non-null object, such as an Integer or a List, counts as non-empty,
                // whatever its contents.
                ret = false;
            }
        }
        return ret;
    }
}
