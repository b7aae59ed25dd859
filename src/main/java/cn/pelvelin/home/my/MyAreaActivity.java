package cn.pelvelin.home.my;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.AreaOneRequest;
import cn.syvavik.service.response.AreaOneResponse;
import cn.syvavik.service.service.AreaOneService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.search.activity.AreaTwoActivity;
import cn.pelvelin.search.adapter.AreaAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 所在地区（我的资料）: first-level area picker. The tapped area goes to SearchModule.mydata_area_one
 * (and _id), then AreaTwoActivity picks the second level into mydata_area_two; the profile screens
 * read both back in onResume. Its back button reopens this screen.
 */
public class MyAreaActivity extends NActivity {

    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;
    private ListView listview;
    private ArrayList<AreaOneResponse.Entity> listdata;
    private AreaAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoarea);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("所在地区");
        listview = (ListView) findViewById(R.id.activity_video_area_list);
        listdata = new ArrayList<AreaOneResponse.Entity>();
        adapter = new AreaAdapter(this, listdata);
        listview.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AreaOneResponse.Entity area = listdata.get(position);
                SearchModule.getInstance().search_type = "mydata";
                // AreaTwoActivity shows area_one as its title and asks for the districts of
                // mydata_area_one_id.
                SearchModule.getInstance().area_one_id = area.ID;
                SearchModule.getInstance().area_one = area.districtName;
                SearchModule.getInstance().mydata_area_one_id = area.ID;
                SearchModule.getInstance().mydata_area_one = area.districtName;
                SearchModule.getInstance().mydata_area_two_id = "";
                SearchModule.getInstance().mydata_area_two = "";
                SearchModule.getInstance().isSearch = true;
                pushActivity(AreaTwoActivity.class, true);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    protected void initData() {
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
                hiddenProgressBar();
                if (response == null) {
                    toast(R.string.network_null);
                    return;
                }
                AreaOneResponse result = (AreaOneResponse) response;
                checkLogin(result.code, result.message);
                if (isEmpty(result.entity)) {
                    toast("获取数据失败");
                    return;
                }
                listdata.clear();
                listdata.addAll(result.entity);
                adapter.setList(listdata);
            }
        }, request, new AreaOneService());
    }
}
