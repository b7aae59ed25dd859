/*
 * A tab header of up to three clickable titles, with a ViewPagerTabStrip indicator under them.
 * setTitleNums hides tabs according to a count (num) and a position (wz). setTitleText,
 * setCurrentItem and onClick all branch on that same num/wz pair to map visible tabs to page
 * indices. A click becomes a page index that is offered to TableTitleChangeListener, which may
 * refuse it, and the highlight colours then follow currentItem. The strip is bound to a ViewPager
 * through setViewPager, and page-selected events reach whatever was passed to
 * setPageChangedListener.
 */
package cn.pelvelin.home.my.comp;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.draberex.BaseComponent;
import cn.com.draberex.BasicActivity;
import cn.com.cninfo.ssxh.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class TableTitleComponent extends BaseComponent implements View.OnClickListener {

    private RelativeLayout
            comp_table_title_1_rl,
            comp_table_title_2_rl,
            comp_table_title_3_rl;

    private TextView
            mTitle1,
            mTitle2,
            mTitle3,
            mNum;

    private ViewPagerTabStrip vpts;
    private LinearLayout rootLayout;

    private TableTitleChangeListener listener;
    /**
     * Page index last accepted by the listener or passed to setCurrentItem; onClick repaints from
     * it, so a refused click redraws the previous highlight.
     */
    private int currentItem;

    private ImageView
            comp_table_title_1_iv,
            comp_table_title_2_iv,
            comp_table_title_3_iv;
    private int
            num, // 个数
            wz;  // 展示位置

    public TableTitleComponent(BasicActivity context, View parent) {
        super(context, parent);
    }

    public TableTitleComponent(BasicActivity context, int parent) {
        super(context, parent);
    }

    public TableTitleComponent(BasicActivity context) {
        super(context);
    }

    @Override
    public int onCreate() {
        return R.layout.component_tabletitle;
    }

    @Override
    public void initComp() {
        // Every view field is looked up here, and the setters below dereference them, so they can
        // only be used after this has run.
        rootLayout = findViewById(R.id.comp_title_table_layout);
        comp_table_title_1_rl = findViewById(R.id.comp_table_title_1_rl);
        comp_table_title_2_rl = findViewById(R.id.comp_table_title_2_rl);
        comp_table_title_3_rl = findViewById(R.id.comp_table_title_3_rl);

        mTitle1 = findViewById(R.id.comp_table_title_1_tv);
        mTitle2 = findViewById(R.id.comp_table_title_2_tv);
        mTitle3 = findViewById(R.id.comp_table_title_3_tv);
        comp_table_title_1_iv = findViewById(R.id.comp_table_title_1_iv);
        comp_table_title_2_iv = findViewById(R.id.comp_table_title_2_iv);
        comp_table_title_3_iv = findViewById(R.id.comp_table_title_3_iv);

        mNum = findViewById(R.id.comp_table_title_collection_num_tv);
        // The count label stays hidden until setCollectionNum is called.
        mNum.setVisibility(View.GONE);

        vpts = findViewById(R.id.comp_pager_tabstrip);
    }

    @Override
    public void initListener() {
        comp_table_title_1_rl.setOnClickListener(this);
        comp_table_title_2_rl.setOnClickListener(this);
        comp_table_title_3_rl.setOnClickListener(this);
    }

    public void setPageChangedListener(ViewPagerTabStrip.TabOnPageChangedListener listener) {
        vpts.setListener(listener);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Tabs do not map to pages in screen order: with three tabs, or any num other than 2, tab
        // 1 is page 0, tab 3 is page 1 and tab 2 is page 2, matching the colours set in
        // setCurrentItem.
        switch (v.getId()) {
            case R.id.comp_table_title_1_rl:
                // With no listener, or when onChanged returns false, currentItem keeps its old
                // value and the click only repaints the existing highlight.
                if (listener != null) {
                    if (listener.onChanged(0)) {
                        currentItem = 0;
                    }
                }
                break;
            case R.id.comp_table_title_2_rl:
                if (listener != null) {
                    // With two tabs, tab 2 is page 1 whichever other tab is hidden, unlike the
                    // three-tab layout.
                    if (num == 2) {
                        if (listener.onChanged(1)) {
                            currentItem = 1;
                        }
                    } else {
                        if (listener.onChanged(2)) {
                            currentItem = 2;
                        }
                    }
                }
                break;
            case R.id.comp_table_title_3_rl:
                if (listener != null) {
                    // With two tabs and tab 1 hidden, tab 3 is the first page and so maps to 0; in
                    // the other two-tab layouts and with three tabs it is page 1.
                    if (num == 2 && wz == 1) {
                        if (listener.onChanged(0)) {
                            currentItem = 0;
                        }
                    } else {
                        if (listener.onChanged(1)) {
                            currentItem = 1;
                        }
                    }
                }
                break;
        }
        setCurrentItem(currentItem);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Defaults wz to 3, so two tabs hide tab 3 and one tab hides tabs 2 and 3.
     */
    public void setTitleNums(int num) {
        setTitleNums(num, 3);
    }

    /**
     * Stores num and wz for setTitleText, setCurrentItem and onClick, so call it before them;
     * example: (2, 1) hides tab 1 and leaves tabs 2 and 3. Tabs are only hidden here and never
     * made visible, so a later call cannot bring back a tab hidden earlier, and num values other
     * than 1 and 2 hide nothing.
     */
    public void setTitleNums(int num, int wz) {
        this.num = num;
        this.wz = wz;
        if (num == 1) {
            if (wz == 2) {
                comp_table_title_1_rl.setVisibility(View.GONE);
            } else {
                comp_table_title_2_rl.setVisibility(View.GONE);
            }
            comp_table_title_3_rl.setVisibility(View.GONE);

        } else if (num == 2) {
            if (wz == 1) {
                comp_table_title_1_rl.setVisibility(View.GONE);
            } else if (wz == 2) {
                comp_table_title_2_rl.setVisibility(View.GONE);
            } else {
                comp_table_title_3_rl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Either way the label becomes visible and shows the value, zero included; for example, 12
     * shows "12".
     */
    public void setCollectionNum(int num) {
        if (num == 0) {
            mNum.setVisibility(View.VISIBLE);
            mNum.setText(num + "");
        } else {
            mNum.setVisibility(View.VISIBLE);
            mNum.setText(num + "");
        }
    }

    /**
     * Missing texts become empty strings, which clear whichever tab they are mapped to.
     */
    public void setTitleText(String text1) {
        setTitleText(text1, "", "");
    }

    public void setTitleText(String text1, String text2) {
        setTitleText(text1, text2, "");
    }

    /**
     * Texts are placed on the visible tabs in screen order: with num 2 and wz 1, text1 goes to tab
     * 2 and text2 to tab 3. When num is 1, tab 3 is hidden again.
     */
    public void setTitleText(String text1, String text2, String text3) {
        if (num == 1) {
            if (wz == 2) {
                mTitle2.setText(text1);
            } else {
                mTitle1.setText(text1);
            }
            comp_table_title_3_rl.setVisibility(View.GONE);
        } else if (num == 2) {
            if (wz == 1) {
                mTitle2.setText(text1);
                mTitle3.setText(text2);
                // Tab 3 is page 0 in this layout, so it starts in the selected colour before any
                // setCurrentItem call.
                mTitle3.setTextColor(Color.parseColor("#0055cc"));
            } else if (wz == 2) {
                mTitle1.setText(text1);
                mTitle3.setText(text2);
            } else {
                mTitle1.setText(text1);
                mTitle2.setText(text2);
            }
        } else {
            mTitle1.setText(text1);
            mTitle2.setText(text2);
            mTitle3.setText(text3);
        }
    }

    /**
     * The selected tab gets #0055cc and the others #383838, and mNum takes tab 2's colour wherever
     * it is set. Positions outside the cases leave every colour as it was; example: with three
     * tabs, position 2 colours tab 2 and mNum #0055cc.
     */
    public void setCurrentItem(int position) {
        this.currentItem = position;
        if (num == 2) {
            if (wz == 1) {
                switch (position) {
                    case 0:
                        mTitle2.setTextColor(Color.parseColor("#383838"));
                        mTitle3.setTextColor(Color.parseColor("#0055cc"));
                        mNum.setTextColor(Color.parseColor("#383838"));
                        break;
                    case 1:
                        mTitle2.setTextColor(Color.parseColor("#0055cc"));
                        mTitle3.setTextColor(Color.parseColor("#383838"));
                        mNum.setTextColor(Color.parseColor("#0055cc"));
                        break;
                }
            } else if (wz == 2) {
                switch (position) {
                    case 0:
                        mTitle1.setTextColor(Color.parseColor("#0055cc"));
                        mTitle3.setTextColor(Color.parseColor("#383838"));
                        break;
                    case 1:
                        mTitle1.setTextColor(Color.parseColor("#383838"));
                        mTitle3.setTextColor(Color.parseColor("#0055cc"));
                        break;
                }
            } else {
                switch (position) {
                    case 0:
                        mTitle1.setTextColor(Color.parseColor("#0055cc"));
                        mTitle2.setTextColor(Color.parseColor("#383838"));
                        mNum.setTextColor(Color.parseColor("#383838"));
                        break;
                    case 1:
                        mTitle1.setTextColor(Color.parseColor("#383838"));
                        mTitle2.setTextColor(Color.parseColor("#0055cc"));
                        mNum.setTextColor(Color.parseColor("#0055cc"));
                        break;
                }
            }
            return;
        }

        // Reached for every num except 2, so a single visible tab also uses these three-tab
        // indices.
        switch (position) {
            case 0:
                mTitle1.setTextColor(Color.parseColor("#0055cc"));
                mTitle2.setTextColor(Color.parseColor("#383838"));
                mTitle3.setTextColor(Color.parseColor("#383838"));
                mNum.setTextColor(Color.parseColor("#383838"));
                break;
            case 1:
                mTitle1.setTextColor(Color.parseColor("#383838"));
                mTitle2.setTextColor(Color.parseColor("#383838"));
                mTitle3.setTextColor(Color.parseColor("#0055cc"));
                mNum.setTextColor(Color.parseColor("#383838"));
                break;
            case 2:
                mTitle1.setTextColor(Color.parseColor("#383838"));
                mTitle2.setTextColor(Color.parseColor("#0055cc"));
                mTitle3.setTextColor(Color.parseColor("#383838"));
                mNum.setTextColor(Color.parseColor("#0055cc"));
                break;
        }
    }

    public void setVisibility(int visibility) {
        // Shows or hides the whole header through its root layout.
        rootLayout.setVisibility(visibility);
    }

    public void setListener(TableTitleChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Throws IllegalStateException when the pager has no adapter yet.
     */
    public void setViewPager(ViewPager vp) {
        vpts.setViewPager(vp);
    }

    /**
     * Return true to accept the page index; onClick then stores it as currentItem.
     */
    public interface TableTitleChangeListener {
        boolean onChanged(int p);
    }
}
