/*
 * Shows a grid of trade project albums from GetTradeProjectAlbumService inside a pull-to-refresh
 * scroll view, under a header image. initData and every pull call getTradeProjectAlbum. Each
 * successful, non-empty response builds a new MoreIndustryAdapter and item-click listener, so the
 * grid shows only the latest response. Tapping an album stores its id in ProjectModule and opens
 * TradeAlbumDetailActivity.
 */
package cn.pelvelin.topfragment.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetTradeProjectAlbumRequest;
import cn.syvavik.service.response.GetTradeProjectAlbumResponse;
import cn.syvavik.service.service.GetTradeProjectAlbumService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.widget.MyGridView;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.topfragment.adapter.MoreIndustryAdapter;
import cn.pelvelin.topfragment.widget.PullToRefreshScrollView.PullToRefreshBase;
import cn.pelvelin.topfragment.widget.PullToRefreshScrollView.PullToRefreshScrollView;
import cn.pelvelin.util.ImageLoadUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class MoreIndustryActivity extends NActivity {
    private TextView mytitlebar_title;
    private LinearLayout mytitlebar_left_button;
    private PullToRefreshScrollView refreshScrollView;
    private ImageView bg_moreindustry_top;
    private MyGridView gd_moreindustry;
    private MoreIndustryAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topfr_moreindustry);
        initImmersionBar(true);

    }

    @Override
    protected void initComp() {

        this.mytitlebar_title = findViewById(R.id.mytitlebar_title);
        this.mytitlebar_title.setText("行业专辑");
        this.mytitlebar_left_button = findViewById(R.id.mytitlebar_left_button);
        this.mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        bg_moreindustry_top = findViewById(R.id.bg_moreindustry_top);

        refreshScrollView = findViewById(R.id.sv_moreindustry);

        gd_moreindustry = findViewById(R.id.gd_moreindustry);
    }

    @Override
    protected void initListener() {

        // onRefreshComplete runs right after the request starts, so the pull indicator closes
        // before the response arrives, and the progress bar covers the wait.
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<NestedScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<NestedScrollView> refreshView) {
                getTradeProjectAlbum();
                refreshScrollView.onRefreshComplete();
            }
        });
    }

    @Override
    protected void initData() {
        if (!isEmpty(ProjectModule.getInstance().bg_moreindustry_top)) {
            ImageLoadUtil.load(ProjectModule.getInstance().bg_moreindustry_top, R.drawable.bg_moreindustry, bg_moreindustry_top);
        }
        getTradeProjectAlbum();
    }

    /**
     * Offline, it returns with no feedback. Otherwise it shows the progress bar, which the
     * callback hides first on every path, including a null result.
     */
    private void getTradeProjectAlbum() {
        // 检查网络
        if (!isNetworkAvailable())
            return;

        // 请求参数
        GetTradeProjectAlbumRequest request = new GetTradeProjectAlbumRequest(LoginMoudle.getInstance().sessionId, "2");

        // 调用接口
        this.displayProgressBar();
        this.async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                hiddenProgressBar();
                if (result == null)
                    return;
                GetTradeProjectAlbumResponse res = (GetTradeProjectAlbumResponse) result;

                // checkLogin sees every parsed response before the code is examined.
                checkLogin(res.code, res.message);

                // A missing code, a code other than "1", and code "1" with an empty entity all
                // toast res.message; only a non-empty entity list replaces the grid adapter.
                if (!isEmpty(res.code)) {
                    if ("1".equals(res.code)) {
                        if (isEmpty(res.entity)) {
                            toast(res.message);
                        } else {
                            if(res.entity.size() > 0){
                                adapter = new MoreIndustryAdapter(MoreIndustryActivity.this, res.entity);
                                gd_moreindustry.setAdapter(adapter);
                                // A new listener comes with each response and reads res.entity
                                // from that same response, so the grid position indexes directly
                                // into the list the adapter was built from.
                                gd_moreindustry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        ProjectModule.getInstance().albumID=res.entity.get(position).id;
                                        pushActivity(TradeAlbumDetailActivity.class);
                                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                                    }
                                });
                            }
                        }
                    } else {
                        toast(res.message);
                    }
                } else {
                    toast(res.message);
                }
            }
        }, request, new GetTradeProjectAlbumService());
    }
}
