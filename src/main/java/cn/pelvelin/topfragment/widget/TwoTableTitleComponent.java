/*
 * Sets up the inherited title component with two tabs, "境内项目" and "境外项目", starting on the first,
 * and can rewrite either tab's text to add a count.
 */
package cn.pelvelin.topfragment.widget;

import android.view.View;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.home.my.comp.TableTitleComponent;

/**
 * The two-tab title of the project search results: the tab title component with its first two
 * tabs, "境内项目" for page 0 and "境外项目" for page 1, each followed by its result count once known.
 */
public class TwoTableTitleComponent extends TableTitleComponent {

    /**
     * Each count setter writes the title followed by the number in parentheses: 12 gives
     * "境内项目(12)".
     */
    private static final String TITLE_1 = "境内项目";
    private static final String TITLE_2 = "境外项目";

    public TwoTableTitleComponent(BasicActivity context, View parent) {
        super(context, parent);
        setTitleNums(2);
        setTitleText(TITLE_1, TITLE_2);
        setCurrentItem(0);
    }

    /** Shows the first tab's result count. */
    public void setCollectionNum1(int num) {
        ((TextView) findViewById(R.id.comp_table_title_1_tv)).setText(TITLE_1 + "(" + num + ")");
    }

    /** Shows the second tab's result count. */
    public void setCollectionNum2(int num) {
        ((TextView) findViewById(R.id.comp_table_title_2_tv)).setText(TITLE_2 + "(" + num + ")");
    }
}
