/*
 * Shows the first-level list of regions for the search type stored in SearchModule and writes the
 * user's choice back into that shared singleton. initComp binds the list to an adapter over
 * listdata, initData fetches the regions asynchronously, and the item listener reads the tapped
 * entry. Most search types put a synthetic "全部" (all) row first, and tapping it clears the
 * second-level choice and closes the screen. Any other row stores the first-level ID for the
 * active type and opens AreaTwoActivity, which reads that ID to load the sub-regions.
 */
package cn.pelvelin.search.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.AreaOneRequest;
import cn.syvavik.service.response.AreaOneResponse;
import cn.syvavik.service.service.AreaOneService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.search.adapter.AreaAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class AreaActivity extends NActivity {

    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_right_text, mytitlebar_title;
    private ListView listview;
    /**
     * Backing list shared with the adapter; rebuilt in place by the fetch callback, so the click
     * listener's positions index straight into it.
     */
    private ArrayList<AreaOneResponse.Entity> listdata;
    private AreaAdapter adapter;
    /**
     * True once the callback has put the synthetic "全部" row at index 0; stays false for "mydata",
     * whose list starts with a real region.
     */
    private boolean isAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoarea);
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("地区");
        // Back button closes this screen without writing anything to SearchModule.
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    protected void initComp() {
        listview = (ListView) findViewById(R.id.activity_video_area_list);
        listdata = new ArrayList<>();
        // The adapter is built over listdata, so initComp must run before the listener or the
        // callback touch the list.
        adapter = new AreaAdapter(AreaActivity.this, listdata);
        listview.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        //选择一级地区
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The shared first-level fields are written for every search type, including the
                // "全部" row, which stores "000000" and "全部".
                SearchModule.getInstance().area_one_id = listdata.get(position).ID;
                SearchModule.getInstance().area_one = listdata.get(position).districtName;
                //视频
                if ("video".equals(SearchModule.getInstance().search_type)) {
                    SearchModule.getInstance().video_area_one = listdata.get(position).districtName;
                    // Example: the list is [全部, A, B]. Tapping index 0 clears the video second
                    // level and returns. Tapping index 2 stores B's ID as video_area_one_id and
                    // opens AreaTwoActivity.
                    if (position == 0 && isAll) {
                        SearchModule.getInstance().video_area_two = "";
                        SearchModule.getInstance().video_area_two_id = "";
                        popActivity();
                    } else {
                        // The type-specific first-level ID is set only for a real region, because
                        // AreaTwoActivity sends it as the parent when it requests sub-regions.
                        SearchModule.getInstance().video_area_one_id = listdata.get(position).ID;
                        pushActivity(AreaTwoActivity.class, true);
                    }
                }

                //融资项目
                if ("project".equals(SearchModule.getInstance().search_type)) {
                    SearchModule.getInstance().project_area_one = listdata.get(position).districtName;
                    if (position == 0 && isAll) {
                        SearchModule.getInstance().project_area_two = "";
                        SearchModule.getInstance().project_area_two_id = "";
                       popActivity();
                    } else {
                        SearchModule.getInstance().project_area_one_id = listdata.get(position).ID;
                        pushActivity(AreaTwoActivity.class, true);
                    }
                }
                //投资机构
                if ("org".equals(SearchModule.getInstance().search_type)) {
                    SearchModule.getInstance().org_area_one = listdata.get(position).districtName;
                    if (position == 0 && isAll) {
                        SearchModule.getInstance().org_area_two = "";
                        SearchModule.getInstance().org_area_two_id = "";
                        popActivity();
                    } else {
                        SearchModule.getInstance().org_area_one_id = listdata.get(position).ID;
                        pushActivity(AreaTwoActivity.class, true);
                    }
                }
                //活动
                if ("act".equals(SearchModule.getInstance().search_type)) {
                    SearchModule.getInstance().act_area_one = listdata.get(position).districtName;
                    if (position == 0 && isAll) {
                        SearchModule.getInstance().act_area_two = "";
                        SearchModule.getInstance().act_area_two_id = "";
                        popActivity();
                    } else {
                        SearchModule.getInstance().act_area_one_id = listdata.get(position).ID;
                        pushActivity(AreaTwoActivity.class, true);
                    }
                }
                //我的资料-服务地区
                if ("mydata".equals(SearchModule.getInstance().search_type)) {
                    // "mydata" has no "全部" row, so every tap drills down to the second level.
                    SearchModule.getInstance().mydata_area_one_id = listdata.get(position).ID;
                    SearchModule.getInstance().mydata_area_one = listdata.get(position).districtName;
                    pushActivity(AreaTwoActivity.class, true);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }


    @Override
    protected void initData() {
        // Loads the regions for display; the list stays empty until the callback fills it.
        getAreaOneList();

    }


    /**
     * 一级地区列表
     */
    private void getAreaOneList() {
        AreaOneRequest request = new AreaOneRequest();
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object response) {
                // The progress bar is hidden before any early return so that it never stays on
                // screen.
                hiddenProgressBar();
                if (response == null) {
                    return;
                }
                AreaOneResponse result = (AreaOneResponse) response;
                // The login check runs on the response code and message before the data is checked
                // for emptiness.
                checkLogin(result.code, result.message);
                if (isEmpty(result) || isEmpty(result.entity)) {
                    toast("获取数据失败");
                    return;
                }
                // Clearing first keeps a repeated load from adding the rows twice.
                listdata.clear();
                // Every type except "mydata" gets a leading "全部" entry with the ID "000000".
                if(!"mydata".equals(SearchModule.getInstance().search_type)){
                    AreaOneResponse.Entity bean = result.newEnity();
                    bean.districtName = "全部";
                    bean.ID = "000000";
                    listdata.add(bean);
                    isAll=true;
                }
                listdata.addAll(result.entity);
                // Hands the same list back to the adapter after the rows are added.
                adapter.setList(listdata);
            }
        }, request, new AreaOneService());

    }


}
