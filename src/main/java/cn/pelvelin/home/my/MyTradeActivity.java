/*
 * Lets the user pick investment fields from a server-loaded list and saves the choice into
 * OrgModule's shared entity. The comma-separated attenttrade string already on that entity is
 * split into MyTrdeModule's list_one. The async load then checks every row whose id is in
 * list_one. Row taps toggle rows and keep list_one in step with them. The save button writes
 * tradeName and attenttrade back. If the "其他" (Other) row switched the screen to its text box, it
 * writes only tradeName.
 */
package cn.pelvelin.home.my;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.TradeOneRequest;
import cn.syvavik.service.response.TradeOneResponse;
import cn.syvavik.service.service.TradeOneService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.adapter.MyTrade1Adapter;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.module.MyTrdeModule;
import cn.pelvelin.module.OrgModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class MyTradeActivity extends NActivity {
    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_right_text;
    private TextView mytitlebar_title;
    private ListView listview;
    /**
     * Rows shown by the adapter; positions here are the same positions passed to the adapter's
     * select methods, and the load callback refills this same instance.
     */
    private ArrayList<TradeOneResponse.Entity> list;
    private MyTrade1Adapter adapter;
    private RelativeLayout rl_mytitlebar_title;
    private ContainsEmojiEditText ed_othetrade_my;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytrde);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("投资领域");
        mytitlebar_right_text.setText("保存");
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isOthear becomes true only when the "其他" row is tapped and is reset on each
                // load. In that mode only tradeName is set, from the text box; empty text clears
                // tradeName, leaves isSaved untouched and keeps attenttrade as it was.
                if(MyTrdeModule.getInstance().isOthear){
                    if(!isEmpty(ed_othetrade_my.getText().toString())){
                        MyTrdeModule.getInstance().isSaved = true;
                        OrgModule.getInstance().entity.tradeName = ed_othetrade_my.getText().toString();
                    }else{
                        OrgModule.getInstance().entity.tradeName = "";
                    }
                    popActivity();
                }else {
                    MyTrdeModule.getInstance().isSaved = true;
                    // List mode: tradeName comes from the adapter's checked rows and attenttrade
                    // is rebuilt from list_one, e.g. ids ["3","7"] become "3,7".
                    OrgModule.getInstance().entity.tradeName = adapter.getCheckedString();
                    OrgModule.getInstance().entity.attenttrade = formatString();
                    popActivity();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ed_othetrade_my=(ContainsEmojiEditText)findViewById(R.id.ed_othetrade_my);
        // Hidden until the "其他" row is tapped, which swaps it in for the list.
        ed_othetrade_my.setVisibility(View.GONE);
        listview = (ListView) findViewById(R.id.activity_mytrade1_list);
        list = new ArrayList<>();
        adapter = new MyTrade1Adapter(this, list);
        listview.setAdapter(adapter);
        // Seeds list_one from the saved string so addTag can pre-check matching rows once the list
        // arrives.
        formatTrade(OrgModule.getInstance().entity.attenttrade);
    }

    @Override
    protected void initListener() {

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                {
                    // Toggled first, so getSelectStatus(position) below reads the row's new state.
                    adapter.setSelectStatus(position);
                       // Tapping "其他" hides the list and shows the text box, putting the save
                       // button into text mode; list_one is still updated below.
                       if("其他".equals(list.get(position).investortradename)){
                           listview.setVisibility(View.INVISIBLE);
                           ed_othetrade_my.setVisibility(View.VISIBLE);
                           MyTrdeModule.getInstance().isOthear=true;
                       }
                    if(adapter.getSelectStatus(position)){
                        MyTrdeModule.getInstance().list_one.add(list.get(position).investortradeid);
                        // "不限" (no limit) is exclusive: list_one is cut back to this id alone and
                        // every row is unchecked before this one is checked again.
                        if("不限".equals(list.get(position).investortradename)){
                            MyTrdeModule.getInstance().list_one.clear();
                            MyTrdeModule.getInstance().list_one.add(list.get(position).investortradeid);
                            adapter.setAllStatus(false);
                            adapter.setSelectStatus(position);
                        }
                        // Runs after any selection. If "38" sits in list_one with other ids and
                        // row 37 is checked, row 37 is toggled and "38" dropped, e.g. ["38","5"]
                        // becomes ["5"].
                        if(MyTrdeModule.getInstance().list_one.contains("38")&&adapter.getSelectStatus(37)&&MyTrdeModule.getInstance().list_one.size()!=1){
                            adapter.setSelectStatus(37);
                            MyTrdeModule.getInstance().list_one.remove("38");
                        }
                    }else{
                        // Unchecking a row removes its id by value.
                        MyTrdeModule.getInstance().list_one.remove(list.get(position).investortradeid);
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }});
    }

    // 将已选领域id拼接为逗号分隔的字符串
    private String formatString(){
        // An empty list_one yields "", and a single id yields no comma.
        String joined="";
        int size=MyTrdeModule.getInstance().list_one.size();
        for (int i=0;i<size;i++){
            joined+= MyTrdeModule.getInstance().list_one.get(i);
                if(i!=size-1){
                    joined+=",";
                }

        }
        return joined;
    }

    @Override
    protected void initData() {
        getTradeOneList();
    }

    private void formatTrade(String t){
        // Null or empty input leaves list_one empty. Otherwise "3,7" becomes ["3","7"];
        // String.split drops trailing empty pieces, so "3,7," gives the same.
        if(t==null||"".equals(t)){
            MyTrdeModule.getInstance().list_one.clear();
            return;
        }
        MyTrdeModule.getInstance().list_one.clear();
        String[] array1=t.split(",");
        for(int i=0;i<array1.length;i++){
            MyTrdeModule.getInstance().list_one.add(array1[i]);
        }

    }
    private void getTradeOneList() {
        // Every load starts in list mode, whatever was tapped before.
        MyTrdeModule.getInstance().isOthear=false;
        TradeOneRequest request = new TradeOneRequest();
        displayProgressBar();
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object obj) {
                TradeOneResponse response = (TradeOneResponse) obj;
                hiddenProgressBar();
                // On a null result only the progress bar is hidden; checkLogin runs before the
                // content check so a login-related code is seen even when the entity is empty.
                if (obj == null) {
                    return;
                }
                checkLogin(response.code, response.message);
                if (isEmpty(response) || isEmpty(response.entity)) {
                    toast("获取数据失败");
                    return;
                }
                // Refilled in place so the list object the adapter was built with stays current.
                list.clear();
                list.addAll(response.entity);
                adapter.setList(list);
                // Must follow setList so index i matches the freshly loaded rows.
                addTag(response);

            }
        }, request, new TradeOneService());
    }
    private void addTag(TradeOneResponse response) {
        int size=response.entity.size();
       for (int i=0;i<size;i++){
           // Selection is restored by id, so row order on the server does not matter.
           if(MyTrdeModule.getInstance().list_one.contains(response.entity.get(i).investortradeid)){
               adapter.setSelectStatus(i);
           }
       }
    }
}
