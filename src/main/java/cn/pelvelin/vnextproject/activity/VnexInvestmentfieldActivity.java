/*
 * Requests the search criteria from the server with the logged-in session id and lists their trade
 * entries in a ListView through VnesTradeAdapter. initData starts the request, and the async
 * callback hides the progress bar shown before the call. On code "1" with a non-empty trade list,
 * the callback attaches a new adapter; other outcomes show the server message when there is one.
 * The left title-bar button pops the activity.
 */
package cn.pelvelin.vnextproject.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetVnextSearchCriteriaRequest;
import cn.syvavik.service.response.GetVnextSearchCriteriaResponse;
import cn.syvavik.service.service.GetVnextSearchCriteriaService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.vnextproject.adapter.VnesTradeAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class VnexInvestmentfieldActivity extends NActivity {

    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_right_text;
    private TextView mytitlebar_title;
    private RelativeLayout rl_mytitlebar_title;
    private ListView lv_vnex_trade;
    /**
     * Created only after a successful response with a non-empty trade list, so it stays null
     * otherwise.
     */
    private VnesTradeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vnexindustryarea);
    }

    @Override
    protected void initComp(){
        mytitlebar_left_button=(LinearLayout)findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button=(RelativeLayout)findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text=(TextView)findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title=(TextView)findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("Investment Areas");

        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        lv_vnex_trade =  (ListView) findViewById(R.id.lv_vnex_trade);
    }

    @Override
    protected void initListener(){

    }

    @Override
    protected void initData(){
        GetVnextSearchCriteria();
    }

    public void GetVnextSearchCriteria(){
        // Without a network connection, the no-network dialog is shown and no request is sent.
        if(!isNetworkAvailable()){
            isNetworkNotAvailableDialog();
            return;
        }
        GetVnextSearchCriteriaRequest request = new GetVnextSearchCriteriaRequest(LoginMoudle.getInstance().sessionId);
        // Every path of the callback begins with hiddenProgressBar, so the bar is hidden whatever
        // the result.
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object data) {
                hiddenProgressBar();
                // Null data is treated as a network failure and reported with the network_null
                // string.
                if(data==null){
                    toast(R.string.network_null);
                    return;
                }
                GetVnextSearchCriteriaResponse response =(GetVnextSearchCriteriaResponse)data;
                if(isEmpty(response)){
                    return;
                }
                if(!isEmpty(response.code)){
                    // Only code "1" counts as success; a missing entity, a missing trade list or
                    // an empty one leaves the list view unchanged without any message.
                    if("1".equals(response.code)){
                        if(!isEmpty(response.entity))
                            if(!isEmpty(response.entity.trade))
                                if(response.entity.trade.size()>0){
                                    // A new adapter replaces any earlier one each time the request
                                    // succeeds.
                                    adapter = new VnesTradeAdapter(VnexInvestmentfieldActivity.this, response.entity.trade);
                                    lv_vnex_trade.setAdapter(adapter);
                                }

                    }else{
                        if(!isEmpty(response.message)){
                            toast(response.message);
                        }
                    }
                }else{
                    if(!isEmpty(response.message)){
                        toast(response.message);
                    }
                }
            }
        }, request, new GetVnextSearchCriteriaService());
    }
}
