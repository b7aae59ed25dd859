/*
 * Shows the second-level regions under the first-level region chosen in AreaActivity, and records
 * the choice in the SearchModule singleton. getAreaTwoList picks the parent ID that matches
 * search_type and fetches the children asynchronously. For most types it puts a "全部" row at index
 * 0. Tapping that row stores "全部" with an empty ID for the active type. Any other row stores the
 * region's ID and name in both the shared area_two fields and the type-specific fields, and sets
 * isSearch. Every type-specific branch closes the screen.
 */
package cn.pelvelin.search.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.AreaTwoRequest;
import cn.syvavik.service.response.AreaTwoResponse;
import cn.syvavik.service.service.AreaTwoService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.MyAreaActivity;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.search.adapter.Area2Adapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class AreaTwoActivity extends NActivity {
    private LinearLayout mytitlebar_left_button, mtop;
    private RelativeLayout mytitlebar_right_button, rl_mytitlebar_title;
    private TextView mytitlebar_right_text, mytitlebar_title;
    private ListView mList;

    /**
     * Filled by the fetch callback, with "全部" first unless the search type is "mydata"; the click
     * handler indexes it by list position.
     */
    private ArrayList<AreaTwoResponse.Entity> listdata;

    private Area2Adapter adapter;

    private TextView mText;
    private ImageView mAll;
    /**
     * Set only when the "全部" row has been added, so index 0 is treated as "all" only in that case.
     */
    private boolean isCheckedAll;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_areatwo);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        // The title is the first-level name that AreaActivity stored just before opening this
        // screen.
        mytitlebar_title.setText(SearchModule.getInstance().area_one);
        mList = (ListView) findViewById(R.id.activity_area_two_list);
        listdata = new ArrayList<>();
        // The adapter shares listdata, so the listener and the callback depend on initComp having
        // run first.
        adapter = new Area2Adapter(AreaTwoActivity.this, listdata);
        mList.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes this screen and then opens MyAreaActivity, whatever the search type.
                popActivity();
                pushActivity(MyAreaActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection highlight is updated before any branch, so it changes even when no
                // search type matches.
                adapter.setSelectStatus(position);
                // Example: the list is [全部, X, Y] with type "org". Tapping index 0 sets
                // org_area_two to "全部" and org_area_two_id to "". Tapping index 1 stores X's ID
                // and name.
                if (position == 0 && isCheckedAll) {
                    //报道动态
                    if ("video".equals(SearchModule.getInstance().search_type)) {
                        SearchModule.getInstance().video_area_two = "全部";
                        SearchModule.getInstance().video_area_two_id = "";
                        popActivity();
                    }
                    //融资项目
                    if ("project".equals(SearchModule.getInstance().search_type)) {
                        SearchModule.getInstance().project_area_two = "全部";
                        SearchModule.getInstance().project_area_two_id = "";
                        popActivity();
                    }
                    //投资机构
                    if ("org".equals(SearchModule.getInstance().search_type)) {
                        SearchModule.getInstance().org_area_two = "全部";
                        SearchModule.getInstance().org_area_two_id = "";
                        popActivity();
                    }
                    //活动
                    if ("act".equals(SearchModule.getInstance().search_type)) {
                        SearchModule.getInstance().act_area_two = "全部";
                        SearchModule.getInstance().act_area_two_id = "";
                        popActivity();
                    }

                    //我的资料-服务地区
                    if ("mydata".equals(SearchModule.getInstance().search_type)) {
                        SearchModule.getInstance().mydata_area_two = "全部";
                        SearchModule.getInstance().mydata_area_two_id = "";
                        popActivity();
                    }
                } else {
                    //全局选择地区的对象
                    SearchModule.getInstance().area_two_id = listdata.get(position).ID;
                    SearchModule.getInstance().area_two = listdata.get(position).districtName;
                    // isSearch is raised only when a specific sub-region is picked.
                    SearchModule.getInstance().isSearch = true;
                    //报道动态
                    if ("video".equals(SearchModule.getInstance().search_type)) {
                        SearchModule.getInstance().video_area_two_id = listdata.get(position).ID;
                        SearchModule.getInstance().video_area_two = listdata.get(position).districtName;
                        popActivity();
                    }
                    //融资项目
                    if ("project".equals(SearchModule.getInstance().search_type)) {
                        SearchModule.getInstance().project_area_two_id = listdata.get(position).ID;
                        SearchModule.getInstance().project_area_two = listdata.get(position).districtName;
                        popActivity();
                    }
                    //投资机构
                    if ("org".equals(SearchModule.getInstance().search_type)) {
                        SearchModule.getInstance().org_area_two_id = listdata.get(position).ID;
                        SearchModule.getInstance().org_area_two = listdata.get(position).districtName;
                        popActivity();
                    }
                    //活动
                    if ("act".equals(SearchModule.getInstance().search_type)) {
                        SearchModule.getInstance().act_area_two_id = listdata.get(position).ID;
                        SearchModule.getInstance().act_area_two = listdata.get(position).districtName;
                        popActivity();
                    }
                    //我的资料-服务地区
                    if ("mydata".equals(SearchModule.getInstance().search_type)) {
                        SearchModule.getInstance().mydata_area_two_id = listdata.get(position).ID;
                        SearchModule.getInstance().mydata_area_two = listdata.get(position).districtName;
                        popActivity();
                    }

                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    protected void initData() {
        getAreaTwoList();
    }


    /**
     * 二级地区列表
     */
    private void getAreaTwoList() {
        // area1 is the first-level ID that AreaActivity saved for the same search type; if no type
        // matches, this method leaves area1 unset.
        AreaTwoRequest request = new AreaTwoRequest();
        if ("video".equals(SearchModule.getInstance().search_type)) {
            request.area1 = SearchModule.getInstance().video_area_one_id;
        }
        if ("project".equals(SearchModule.getInstance().search_type)) {
            request.area1 = SearchModule.getInstance().project_area_one_id;
        }
        if ("org".equals(SearchModule.getInstance().search_type)) {
            request.area1 = SearchModule.getInstance().org_area_one_id;
        }
        if ("act".equals(SearchModule.getInstance().search_type)) {
            request.area1 = SearchModule.getInstance().act_area_one_id;
        }
        if ("mydata".equals(SearchModule.getInstance().search_type)) {
            request.area1 = SearchModule.getInstance().mydata_area_one_id;
        }

        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object response) {
                // The progress bar is hidden first, so that a null response still clears it before
                // the silent return.
                hiddenProgressBar();
                if (response == null) {
                    return;
                }
                AreaTwoResponse result = (AreaTwoResponse) response;
                // The login check runs on the response code and message before the emptiness
                // check.
                checkLogin(result.code, result.message);
                if (isEmpty(result) || isEmpty(result.entity)) {
                    // On an empty result the user sees a toast, and the current list and adapter
                    // stay unchanged.
                    toast("获取数据失败");
                    return;
                }
                // Clearing first keeps a repeated load from duplicating rows.
                listdata.clear();
                // The "全部" row and isCheckedAll are added only when the type is not "mydata",
                // which matches the rule in AreaActivity.
                if(!"mydata".equals(SearchModule.getInstance().search_type)){
                    AreaTwoResponse.Entity bean = result.newEntity();
                    bean.districtName = "全部";
                    bean.ID = "000000";
                    listdata.add(bean);
                    isCheckedAll=true;
                }
                listdata.addAll(result.entity);

                adapter.setList(listdata);

            }
        }, request, new AreaTwoService());
    }

}
