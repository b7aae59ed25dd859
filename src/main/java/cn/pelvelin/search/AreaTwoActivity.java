/*
 * Shows the second-level areas under the first-level area chosen in AreaActivity and stores the
 * pick in the shared SearchModule singleton. getAreaTwoList reads the parent ID from the
 * SearchModule field for the current search_type and sends it as req.area1 to AreaTwoService. The
 * callback fills listdata and adds a "全部" row first, except for "mydata". Tapping a row marks it
 * in Area2Adapter, writes its name and ID into the field set for the current search_type, and
 * closes the screen. For the "全部" row, the name "全部" is stored with an empty ID.
 */
package cn.pelvelin.search;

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

import java.util.ArrayList;

/**
 * 二级地区
 */
public class AreaTwoActivity extends NActivity {
    private LinearLayout mytitlebar_left_button; //后退按钮
    private RelativeLayout mytitlebar_right_button;//title右键按钮
    private TextView mytitlebar_right_text;//title右键文字
    private TextView mytitlebar_title;//title
    private RelativeLayout rl_mytitlebar_title;
    private ImageView mAll;
    private ListView mList;
    private TextView mText;
    private LinearLayout mtop;
    private Area2Adapter adapter;
    /**
     * Rows shown by the list. Whenever isCheckedAll is true, position 0 is the synthetic "全部" row.
     */
    private ArrayList<AreaTwoResponse.Entity> listdata;
    /**
     * Set after a load that adds the "全部" row and never cleared in this class. The click handler
     * checks it together with position 0.
     */
    private boolean isCheckedAll;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_areatwo);
        navigationBar.hidden();
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        // AreaActivity's click handler writes area_one just before it pushes this screen, so the
        // title names the parent area.
        mytitlebar_title.setText(SearchModule.getInstance().area_one);
        mList = (ListView) findViewById(R.id.activity_area_two_list);
        listdata = new ArrayList<AreaTwoResponse.Entity>();
        adapter = new Area2Adapter(this, listdata);
        mList.setAdapter(adapter);
    }


    @Override
    protected void initListener() {
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back opens MyAreaActivity after closing this screen only for the "mydata"
                // search_type.
                popActivity();
                if(SearchModule.getInstance().search_type.equals("mydata")){
                    pushActivity(MyAreaActivity.class);
                }
            }
        });
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight is updated before any branch runs, so it changes even when the
                // matching branch then closes the screen.
                adapter.setSelectStatus(position);

                // For the "全部" row, the stored ID is empty rather than the row's own "000000".
                // This branch leaves the generic area_two fields and isSearch unchanged.
                if(position == 0 && isCheckedAll){
                    if(SearchModule.getInstance().search_type.equals("video")){
                        SearchModule.getInstance().video_area_two = "全部";
                        SearchModule.getInstance().video_area_two_id = "";
                        popActivity();
                    }

                    if(SearchModule.getInstance().search_type.equals("project")){
                        SearchModule.getInstance().project_area_two = "全部";
                        SearchModule.getInstance().project_area_two_id = "";
                        popActivity();
                    }

                    if(SearchModule.getInstance().search_type.equals("org")){
                        SearchModule.getInstance().org_area_two = "全部";
                        SearchModule.getInstance().org_area_two_id = "";
                        popActivity();
                    }

                    if(SearchModule.getInstance().search_type.equals("act")){
                        SearchModule.getInstance().act_area_two = "全部";
                        SearchModule.getInstance().act_area_two_id = "";
                        popActivity();
                    }
                    if(SearchModule.getInstance().search_type.equals("mydata")){
                        SearchModule.getInstance().mydata_area_two = "全部";
                        SearchModule.getInstance().mydata_area_two_id = "";
                        popActivity();
                    }
                }else{
                    // Only real rows update the generic area_two fields and set isSearch. For
                    // example, with listdata ["全部", b1, b2], tapping position 1 stores b1's ID and
                    // name here and in the per-type fields below.
                    SearchModule.getInstance().area_two_id = listdata.get(position).ID;
                    SearchModule.getInstance().area_two = listdata.get(position).districtName;
                    SearchModule.getInstance().isSearch = true;
                    // Only the branch matching search_type writes its own field pair and pops the
                    // screen. If search_type matches none, the screen stays open and only the
                    // generic fields above have changed.
                    if(SearchModule.getInstance().search_type.equals("video")){
                        SearchModule.getInstance().video_area_two_id = listdata.get(position).ID;
                        SearchModule.getInstance().video_area_two = listdata.get(position).districtName;

                        popActivity();
                    }

                    if(SearchModule.getInstance().search_type.equals("project")){
                        SearchModule.getInstance().project_area_two_id = listdata.get(position).ID;
                        SearchModule.getInstance().project_area_two = listdata.get(position).districtName;
                        popActivity();
                    }

                    if(SearchModule.getInstance().search_type.equals("org")){
                        SearchModule.getInstance().org_area_two_id = listdata.get(position).ID;
                        SearchModule.getInstance().org_area_two = listdata.get(position).districtName;
                        popActivity();
                    }

                    if(SearchModule.getInstance().search_type.equals("act")){
                        SearchModule.getInstance().act_area_two_id = listdata.get(position).ID;
                        SearchModule.getInstance().act_area_two = listdata.get(position).districtName;
                        popActivity();
                    }
                    if(SearchModule.getInstance().search_type.equals("mydata")){
                        SearchModule.getInstance().mydata_area_two_id = listdata.get(position).ID;
                        SearchModule.getInstance().mydata_area_two = listdata.get(position).districtName;
                        popActivity();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        getAreaTwoList();
    }

    /**
     * Sub-areas are requested under the parent ID that AreaActivity stored for the same
     * search_type. If search_type matches none of the five checks, area1 keeps whatever value the
     * new request starts with.
     */
    private void getAreaTwoList(){
        AreaTwoRequest req = new AreaTwoRequest();
        if(SearchModule.getInstance().search_type.equals("video")){
            req.area1 = SearchModule.getInstance().video_area_one_id;
        }

        if(SearchModule.getInstance().search_type.equals("project")){
            req.area1 = SearchModule.getInstance().project_area_one_id;
        }

        if(SearchModule.getInstance().search_type.equals("org")){
            req.area1 = SearchModule.getInstance().org_area_one_id;
        }

        if(SearchModule.getInstance().search_type.equals("act")){
            req.area1 = SearchModule.getInstance().act_area_one_id;
        }

        if(SearchModule.getInstance().search_type.equals("mydata")){
            req.area1 = SearchModule.getInstance().mydata_area_one_id;
        }

        // The progress bar is hidden at the top of the callback, so a null result still dismisses
        // it, though nothing else happens in that case.
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object object) {
                hiddenProgressBar();
                if (object != null) {
                    AreaTwoResponse res = (AreaTwoResponse) object;
                    checkLogin(res.code,res.message);
                    // On failure, a toast is shown and the rows already in the list are left as
                    // they are.
                    if (isEmpty(res) || isEmpty(res.entity)) {
                        toast("获取数据失败");
                    } else {

                        // Clearing first keeps a reload from adding a second copy of every row.
                        listdata.clear();

                        // A "mydata" list has no "全部" row, so every position maps to a real area
                        // and all its taps go through the handler's else branch.
                        if(!SearchModule.getInstance().search_type.equals("mydata")){
                            AreaTwoResponse.Entity entity = res.newEntity();
                            entity.districtName = "全部";
                            entity.ID = "000000";
                            listdata.add(entity);
                            isCheckedAll = true;
                        }


                        listdata.addAll(res.entity);
                        adapter.setList(listdata);
                    }
                }
            }
        }, req, new AreaTwoService());
    }

}
