/*
 * Shows the second-level areas under the first-level area chosen earlier, fetched from
 * AreaTwoService, and writes the tapped area back into VnexOrgModule before closing. initComp
 * binds an adapter to an empty list. initData fills that same list from the service callback, and
 * the item listener reads from it by position. The request id comes from VnexOrgModule while the
 * title text comes from SearchModule, so both singletons must be filled before this screen opens.
 */
package cn.pelvelin.vnextproject.adapter;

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
import cn.pelvelin.module.VnexOrgModule;
import cn.pelvelin.search.adapter.Area2Adapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

//城市2列表
public class VnexAreaTwoActivity extends NActivity {

    private TextView mText;
    private TextView mytitlebar_title;
    private Area2Adapter adapter;
    private ListView mList;
    /**
     * Backing list shared by the adapter and the click listener, so a ListView position indexes
     * directly into it.
     */
    private ArrayList<AreaTwoResponse.Entity> listdata;
    private LinearLayout mtop;
    private ImageView mAll;
    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_right_text;
    private RelativeLayout rl_mytitlebar_title;
    private boolean isCheckedAll;//是否点击"全部"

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
        mytitlebar_title.setText(SearchModule.getInstance().area_one);
        mList = (ListView) findViewById(R.id.activity_area_two_list);

        // Created empty here and filled later. initListener and initData depend on this method
        // having run, as they use mList, adapter and listdata.
        listdata = new ArrayList<AreaTwoResponse.Entity>();
        adapter = new Area2Adapter(VnexAreaTwoActivity.this, listdata);
        mList.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and opens MyAreaActivity in its place.
                popActivity();
                pushActivity(MyAreaActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection mark is updated before the screen closes, whichever branch runs.
                adapter.setSelectStatus(position);
                // With isCheckedAll set, the first row stands for all districts: the stored choice
                // becomes "全部" with an empty id.
                if(position == 0 && isCheckedAll){
                    VnexOrgModule.getInstance().mydata_area_two = "全部";
                    VnexOrgModule.getInstance().mydata_area_two_id = "";
                    popActivity();
                }else{
                    // Two sets of fields get the same district: area_two/area_two_id, with
                    // isSearch raised to true, and the mydata_area_two copies. For example,
                    // tapping row 2 copies listdata.get(2).ID and districtName into both.
                    VnexOrgModule.getInstance().area_two_id = listdata.get(position).ID;
                    VnexOrgModule.getInstance().area_two = listdata.get(position).districtName;
                    VnexOrgModule.getInstance().isSearch = true;

                    VnexOrgModule.getInstance().mydata_area_two_id = listdata.get(position).ID;
                    VnexOrgModule.getInstance().mydata_area_two = listdata.get(position).districtName;
                    popActivity();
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
     * Requests the districts of the first-level area and refills listdata. The progress bar shown
     * before the call is hidden first thing in the callback, so each return in the callback has
     * already removed it.
     */
    private void getAreaTwoList(){
        AreaTwoRequest request = new AreaTwoRequest();
        request.area1 = VnexOrgModule.getInstance().mydata_area_one_id;
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                hiddenProgressBar();
                if (result == null)
                    return;
                AreaTwoResponse response = (AreaTwoResponse) result;
                // checkLogin gets the response code and message before the content check, so it
                // runs even when the data turns out empty.
                checkLogin(response.code, response.message);

                // An empty response or entity list shows a toast and keeps whatever the list held
                // before.
                if (isEmpty(response)
                        || isEmpty(response.entity)) {
                    toast("获取数据失败");
                    return;
                }

                // Cleared and refilled rather than reassigned, because listdata is the list given
                // to the adapter and read by the click listener.
                listdata.clear();
                listdata.addAll(response.entity);
                adapter.setList(listdata);
            }
        }, request, new AreaTwoService());
    }


}
