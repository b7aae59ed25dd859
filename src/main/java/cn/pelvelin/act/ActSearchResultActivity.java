/*
 * Sets up the results list screen. onCreate loads the layout, immersive bar and title, and a
 * ListViewComponent wraps the list. That component's refresh and next-page callbacks adjust a page
 * counter.
 */
package cn.pelvelin.act;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import cn.com.draberex.comp.ListViewComponent;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;

public class ActSearchResultActivity extends NActivity {


    private ListViewComponent listcomp;
    /**
     * Page counter that starts at 1 from initData; a refresh resets it to 1, and each next-page
     * callback adds 1.
     */
    private int currentPage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_videosearchresult);
        initImmersionBar(true);
        setTitle("活动筛选");
    }

    @Override
    protected void initComp() {
        listcomp = new ListViewComponent(this,findViewById(R.id.activity_video_search_result_layout));
        // Rows are separated by a #f7f7f7 divider whose height comes from dip2px(10), and the
        // list's footer view is then removed.
        listcomp.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listcomp.listview.setDividerHeight(dip2px(10));
        listcomp.removeFooterView();
    }

    @Override
    protected void initListener() {
        listcomp.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                currentPage = 1;
            }
            @Override
            public void nextPage() {
                currentPage++;
            }
        });
    }

    @Override
    protected void initData() {
        currentPage = 1;
    }




}
