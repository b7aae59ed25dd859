/*
 * Lists the second-level industries under the first-level industry whose id is in
 * SearchModule.trade_one_id, with the activity title taken from trade_one. Tapping a row marks it
 * in the adapter, stores its enterprisetradeid back into trade_one_id and closes the screen.
 * Because that id is overwritten, the next time this screen opens it queries with the second-level
 * id.
 */
package cn.pelvelin.search.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.TradeTwoRequest;
import cn.syvavik.service.response.TradeTwoResponse;
import cn.syvavik.service.service.TradeTwoService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.search.adapter.Trade2Adapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 站内搜索二级行业
 */
public class TradeTwoActivity extends NActivity {

    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;

    private ListView mList;
    private Trade2Adapter adapter;
    private ArrayList<TradeTwoResponse.Entity> listdata;

    private TextView mText;

    private LinearLayout mTop;
    private ImageView mAll;
    private boolean isCheckedAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tradetwo);
        setTitle(SearchModule.getInstance().trade_one);
    }

    @Override
    protected void initComp() {
        /*头部初始化*/
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        // The title bar view shows "全选", while onCreate sets the activity title from trade_one.
        mytitlebar_title.setText("全选");

        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the screen without touching SearchModule.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mList = (ListView) findViewById(R.id.activity_trade_two_list);
        listdata = new ArrayList<>();
        adapter = new Trade2Adapter(this, listdata);
        mList.setAdapter(adapter);

    }

    @Override
    protected void initListener() {
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row in the adapter before the screen closes.
                adapter.setSelectStatus(position);
                // Stores the clicked row's id. trade_one_id is also the key that getTradeTwoList
                // sends.
                SearchModule.getInstance().trade_one_id = listdata.get(position).enterprisetradeid;
                popActivity();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    protected void initData() {
        getTradeTwoList();
    }

    /**
     * 根据一级行业获取二级行业的接口
     */
    private void getTradeTwoList() {

        // trade_one_id is read once, when initData runs; changes made afterwards don't affect this
        // request.
        TradeTwoRequest request = new TradeTwoRequest(SearchModule.getInstance().trade_one_id);
        displayProgressBar();
        async(new IBasicAsyncTask() {

                  @Override
                  public void callback(Object object) {
                      hiddenProgressBar();
                      if (object == null) {
                          return;
                      }
                      TradeTwoResponse response = (TradeTwoResponse) object;
                      checkLogin(response.code, response.message);
                      if (isEmpty(response) || isEmpty(response.entity)) {
                          toast("获取数据失败");
                          return;
                      }

                      // No "全部" row is prepended here, so list positions map directly to
                      // response.entity indices.
                      listdata.clear();
                      listdata.addAll(response.entity);
                      adapter.setList(listdata);
                  }
              }
                , request
                , new TradeTwoService());
    }

}
