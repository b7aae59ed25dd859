/*
 * Shows the first-level list of areas fetched from AreaOneService and records the user's pick in
 * the shared SearchModule singleton. initComp binds listdata to an AreaAdapter, and initData
 * starts the request. The async callback refills listdata and puts a synthetic "全部" row first
 * unless search_type is "mydata". The item listener writes the chosen ID and name into the generic
 * area_one fields and into the field set for the current search_type. Picking "全部" clears that
 * type's second-level fields and closes the screen. Any other row opens AreaTwoActivity, which
 * reads these values to load the next level.
 */
package cn.pelvelin.search;

import android.os.Build;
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

import java.util.ArrayList;

/**
 * 一级地区
 */
public class AreaActivity extends NActivity {
    private LinearLayout mytitlebar_left_button; //后退按钮
    private RelativeLayout mytitlebar_right_button;//title右键按钮
    private TextView mytitlebar_right_text;//title右键文字
    private TextView mytitlebar_title;//title
    private ListView listview;
    private AreaAdapter adapter;
    /**
     * Rows shown by the list. When isAll is true, index 0 is the "全部" row, so click positions
     * index straight into this list.
     */
    private ArrayList<AreaOneResponse.Entity> listdata;
    /**
     * Becomes true once a load inserts the "全部" row and is not reset in this class. The click
     * handler checks it together with position 0 to recognise that row.
     */
    private boolean isAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status bars exist only from API 19 (KitKat), so the call is skipped on older
        // devices.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            setTranslucentStatus();
        }
        setContentView(R.layout.activity_videoarea);
        // The layout has its own title bar views, found below, and the back button on it pops this
        // screen.
        navigationBar.hidden();
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("地区");
        //后退按钮事件
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
            }
        });
    }

    @Override
    protected void initComp() {
        // initListener and getAreaOneList use listview, listdata and adapter without null checks,
        // so they depend on this method having assigned them first.
        listview = (ListView) findViewById(R.id.activity_video_area_list);
        listdata = new ArrayList<AreaOneResponse.Entity>();
        adapter = new AreaAdapter(this,listdata);
        listview.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The generic area_one fields are written for every search_type, even one matching
                // none of the branches below. AreaTwoActivity uses area_one as its title.
                SearchModule.getInstance().area_one_id = listdata.get(position).ID;
                SearchModule.getInstance().area_one = listdata.get(position).districtName;

                // search_type selects which per-type field set gets the selection. The branches
                // compare against distinct strings, so at most one runs.
                if(SearchModule.getInstance().search_type.equals("video")){
                    SearchModule.getInstance().video_area_one = listdata.get(position).districtName;
                    // Row 0 is the synthetic "全部" entry only when isAll is set. Choosing it ends
                    // the selection without a second level and blanks that type's second-level
                    // name and ID, which may still hold an earlier pick.
                    if(position == 0 && isAll){
                        SearchModule.getInstance().video_area_two = "";
                        SearchModule.getInstance().video_area_two_id = "";
                        popActivity();
                        return;
                    }
                    // The first-level ID is stored only for a real area, because AreaTwoActivity
                    // sends this per-type ID as req.area1 to load the sub-areas.
                    SearchModule.getInstance().video_area_one_id = listdata.get(position).ID;
                    pushActivity(AreaTwoActivity.class,true);
                }

                if(SearchModule.getInstance().search_type.equals("project")){
                    SearchModule.getInstance().project_area_one = listdata.get(position).districtName;
                    if(position == 0 && isAll){
                        SearchModule.getInstance().project_area_two = "";
                        SearchModule.getInstance().project_area_two_id = "";
                        popActivity();
                        return;
                    }
                    SearchModule.getInstance().project_area_one_id = listdata.get(position).ID;
                    pushActivity(AreaTwoActivity.class,true);
                }

                if(SearchModule.getInstance().search_type.equals("org")){
                    SearchModule.getInstance().org_area_one = listdata.get(position).districtName;
                    if(position == 0 && isAll){
                        SearchModule.getInstance().org_area_two = "";
                        SearchModule.getInstance().org_area_two_id = "";
                        popActivity();
                        return;
                    }
                    SearchModule.getInstance().org_area_one_id = listdata.get(position).ID;
                    pushActivity(AreaTwoActivity.class,true);
                }

                if(SearchModule.getInstance().search_type.equals("act")){
                    SearchModule.getInstance().act_area_one = listdata.get(position).districtName;
                    if(position == 0 && isAll){
                        SearchModule.getInstance().act_area_two = "";
                        SearchModule.getInstance().act_area_two_id = "";
                        popActivity();
                        return;
                    }
                    SearchModule.getInstance().act_area_one_id = listdata.get(position).ID;
                    pushActivity(AreaTwoActivity.class,true);
                }

                // A "mydata" list gets no "全部" row, so every position is a real area and this
                // branch always goes on to the second level.
                if(SearchModule.getInstance().search_type.equals("mydata")){
                    SearchModule.getInstance().mydata_area_one_id = listdata.get(position).ID;
                    SearchModule.getInstance().mydata_area_one = listdata.get(position).districtName;
                    pushActivity(AreaTwoActivity.class,true);
                }

            }
        });
    }

    @Override
    protected void initData() {
        getAreaOneList();
    }

    /**
     * Loads first-level areas asynchronously, with no fields set on the request. The progress bar
     * is hidden first thing in the callback, so it is dismissed even when the result is null, a
     * case that is otherwise dropped without a message.
     */
    private void getAreaOneList(){
        AreaOneRequest req = new AreaOneRequest();
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object object) {
                hiddenProgressBar();
                if (object != null) {
                    AreaOneResponse res = (AreaOneResponse) object;
                    checkLogin(res.code,res.message);
                    // A missing response or an empty entity list shows a failure toast and leaves
                    // the rows from any earlier load in place.
                    if (isEmpty(res) || isEmpty(res.entity)) {
                        toast("获取数据失败");
                    } else {
                        // Clearing before refilling keeps a repeated load from appending duplicate
                        // rows.
                        listdata.clear();

                        if(!SearchModule.getInstance().search_type.equals("mydata")){
                            // For example, if three areas a1, a2 and a3 come back, listdata
                            // becomes ["全部", a1, a2, a3], and a tap on position 2 reads a2, the
                            // row the user saw there.
                            AreaOneResponse.Entity entity = res.newEnity();
                            entity.districtName = "全部";
                            entity.ID = "000000";
                            listdata.add(entity);
                            isAll = true;
                        }

                        listdata.addAll(res.entity);
                        adapter.setList(listdata);
                    }
                }
            }
        }, req, new AreaOneService());
    }
}
