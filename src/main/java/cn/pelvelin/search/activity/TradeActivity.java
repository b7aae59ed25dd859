/*
 * Lists first-level industries for the search filters and writes the tapped choice into the
 * SearchModule singleton, which other screens read. getTradeOneList fetches the list, puts a
 * synthetic "全部" row in front and fills the list that the adapter shares. On tap, search_type
 * decides which of four pairs of name and id fields receive the row, and the screen closes.
 */
package cn.pelvelin.search.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.TradeOneRequest;
import cn.syvavik.service.response.TradeOneResponse;
import cn.syvavik.service.service.TradeOneService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.search.adapter.TradeAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class TradeActivity extends NActivity {

    private ListView listview;

    /**
     * The same list instance is given to the adapter in initComp and refilled in the callback.
     */
    private ArrayList<TradeOneResponse.Entity> list;//数据缓存
    private TradeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_work_type);
        setTitle("行业");
    }

    @Override
    protected void initComp() {
        listview = (ListView) findViewById(R.id.work_type_listview);

        list = new ArrayList<>();
        adapter = new TradeAdapter(this, list);
        listview.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Each branch writes fields only for its own search_type; any other type writes
                // nothing and the screen stays open. Row 0 is the synthetic "全部" row: its name is
                // stored, but the matching id field keeps its previous value.
                if (SearchModule.getInstance().search_type.equals("video")) {
                    SearchModule.getInstance().video_trade_one = list.get(position).investortradename;
                    if (position != 0) {
                        SearchModule.getInstance().video_trade_one_id = list.get(position).investortradeid;
                    }
                    popActivity();
                }
                if (SearchModule.getInstance().search_type.equals("project")) {
                    if (position != 0) {
                        SearchModule.getInstance().project_trade_one_id = list.get(position).investortradeid;
                    }
                    SearchModule.getInstance().project_trade_one = list.get(position).investortradename;
                    popActivity();
                }

                if (SearchModule.getInstance().search_type.equals("org")) {
                    if (position != 0) {
                        SearchModule.getInstance().org_trade_one_id = list.get(position).investortradeid;
                    }
                    SearchModule.getInstance().org_trade_one = list.get(position).investortradename;
                    popActivity();
                }

                if (SearchModule.getInstance().search_type.equals("act")) {
                    if (position != 0) {
                        SearchModule.getInstance().act_trade_one_id = list.get(position).investortradeid;
                    }
                    SearchModule.getInstance().act_trade_one = list.get(position).investortradename;
                    popActivity();

                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    protected void initData() {
        getTradeOneList();
    }

    /**
     * 获取行业
     */
    private void getTradeOneList() {

        // The request carries no parameters.
        TradeOneRequest request = new TradeOneRequest();
        displayProgressBar();
        async(new IBasicAsyncTask() {

                  @Override
                  public void callback(Object object) {
                      hiddenProgressBar();
                      // A null result only hides the progress bar, with no message.
                      if (object == null) {
                          return;
                      }
                      TradeOneResponse response = (TradeOneResponse) object;
                      // Its boolean result isn't checked, so the method continues either way.
                      checkLogin(response.code, response.message);
                      if (isEmpty(response) || isEmpty(response.entity)) {
                          toast("获取数据失败");
                          return;
                      }

                      list.clear();
                      // Prepends a "全部" row with ids "00", which shifts server rows by one: tapped
                      // position p is response.entity[p - 1].
                      TradeOneResponse.Entity entity = response.newEntity();
                      entity.investortradeid = "00";
                      entity.investortradeno = "00";
                      entity.investortradename = "全部";
                      list.add(entity);
                      list.addAll(response.entity);

                      // Passes the same list instance the adapter already holds.
                      adapter.setList(list);
                  }
              }
                , request
                , new TradeOneService());
    }

}
