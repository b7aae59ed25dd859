/*
 * Shows two grids of project albums on one screen: an industry list and a science-and-innovation
 * list, each loaded by its own network request. initData fires both requests, and a
 * pull-to-refresh fires them again. Each callback checks the response code and binds the returned
 * list to its grid. It also shows or hides a header row that opens the matching "more" activity. A
 * tap on a grid item stores the album ID in the shared ProjectModule singleton and opens
 * TradeAlbumDetailActivity, so every item from either grid ends up in the same detail screen.
 */
package cn.pelvelin.topfragment.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetScinsparkAlbumRequest;
import cn.syvavik.service.request.GetTradeProjectAlbumRequest;
import cn.syvavik.service.response.GetScinsparkAlbumResponse;
import cn.syvavik.service.response.GetTradeProjectAlbumResponse;
import cn.syvavik.service.service.GetScinsparkAlbumService;
import cn.syvavik.service.service.GetTradeProjectAlbumService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.widget.MyGridView;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.topfragment.adapter.MoreIndustryAdapter;
import cn.pelvelin.topfragment.adapter.MoreMechanismAdapter;
import cn.pelvelin.topfragment.widget.PullToRefreshScrollView.PullToRefreshBase;
import cn.pelvelin.topfragment.widget.PullToRefreshScrollView.PullToRefreshScrollView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 *  项目专辑
 */
public class ProalbumActivity extends NActivity{
    private MyGridView gd_industry;
    private MoreIndustryAdapter adapter_industry;
    private MyGridView gd_mechanism;
    private MoreMechanismAdapter adapter_mechanism;
    /**
     * Header rows that lead to the full lists; a successful load with items makes one visible and
     * binds its click, and an empty list hides it.
     */
    private RelativeLayout industry_more;
    private RelativeLayout mechanismy_more;
    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;

    /**
     * Owns the NestedScrollView that holds both grids; its refresh listener is the only path that
     * reloads data after initData.
     */
    private PullToRefreshScrollView refreshScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topfr_proalbum);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_title = (TextView)findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("项目专辑");

        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.sv_industry_include);
        industry_more = (RelativeLayout)findViewById(R.id.rl_industry_include);
        mechanismy_more = (RelativeLayout)findViewById(R.id.rl_mechanism_include);
        gd_industry = (MyGridView) findViewById(R.id.gd_industry);
        gd_mechanism = (MyGridView) findViewById(R.id.gd_mechanism);
    }

    @Override
    protected void initListener() {

        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A pull reloads both lists independently; neither request waits for the other, so either
        // grid can update first.
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<NestedScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<NestedScrollView> refreshView) {
                getTradeProjectAlbum();
                getScinsparkAlbum();
                // Called right after both requests are issued rather than inside their callbacks,
                // so the pull indicator is reset without regard to when or whether the responses
                // arrive.
                refreshScrollView.onRefreshComplete();

            }
        });


    }

    @Override
    protected void initData() {
        // Initial load issues the same pair of requests as a pull-to-refresh.
        getTradeProjectAlbum();
        getScinsparkAlbum();
    }

    /**
     * Builds a fresh adapter on every successful load, replacing the previous one. The click
     * listener captures this call's list, so positions always index the data the grid was last
     * bound to.
     */
    private void setTradeProjectAlbumList(final ArrayList<GetTradeProjectAlbumResponse.Entity> entity) {
        adapter_industry = new MoreIndustryAdapter(this, entity);
        gd_industry.setAdapter(adapter_industry);
        gd_industry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen receives its album through the ProjectModule singleton rather
                // than an Intent extra, so the ID must be set before pushActivity.
                ProjectModule.getInstance().albumID = entity.get(position).id;
                pushActivity(TradeAlbumDetailActivity.class);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Same binding as the industry grid, but for the second list; its items also open
     * TradeAlbumDetailActivity through the shared albumID.
     */
    private void setScinsparkAlbumList(final ArrayList<GetScinsparkAlbumResponse.Entity> entity) {
        adapter_mechanism = new MoreMechanismAdapter(this, entity);
        gd_mechanism.setAdapter(adapter_mechanism);
        gd_mechanism.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProjectModule.getInstance().albumID = entity.get(position).id;
                pushActivity(TradeAlbumDetailActivity.class);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     *    获取行业项目专辑列表
     */
    private void getTradeProjectAlbum() {
        // 判断网络是否可用
        if (!this.isNetworkAvailable()) {
            // Without a network the method returns quietly: no progress bar, no toast, and the
            // grid keeps whatever it last showed.
            return;
        }

        final GetTradeProjectAlbumRequest request = new GetTradeProjectAlbumRequest(LoginMoudle.getInstance().sessionId, "1");

        // Each request shows its own progress bar and its callback hides it, so two overlapping
        // loads each make this pair of calls.
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                hiddenProgressBar();

                // A null result only hides the progress bar and leaves the grid unchanged.
                if (result == null) {
                    return;
                }
                GetTradeProjectAlbumResponse response = (GetTradeProjectAlbumResponse) result;

                // checkLogin runs on every non-null response before the code is examined, so a
                // session-related code is handled even when the list is then shown.
                checkLogin(response.code, response.message);

                // Outcome by case: code "1" with a non-empty list binds the grid and shows the
                // header; code "1" with a size-0 list hides the header; an empty code, another
                // code or an entity that isEmpty rejects shows the server message as a toast.
                if (!isEmpty(response.code)) {
                    if ("1".equals(response.code)) {
                        if (!isEmpty(response.entity)) {
                            if (response.entity.size() > 0) {
                                setTradeProjectAlbumList(response.entity);
                                industry_more.setVisibility(View.VISIBLE);
                                industry_more.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        pushActivity(MoreIndustryActivity.class);
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                            }else{
                                industry_more.setVisibility(View.GONE);
                            }
                        } else {
                            toast(response.message);
                        }
                    } else {
                        toast(response.message);
                    }
                }else {
                    toast(response.message);
                }
            }
        }, request,  new GetTradeProjectAlbumService());
    }

    /**
     *    获取科创专辑列表
     */
    private void getScinsparkAlbum() {
        // 判断网络是否可用
        if (!this.isNetworkAvailable()) {
            return;
        }

        // Mirrors getTradeProjectAlbum step for step, with the second request and service types,
        // and drives the grid and header row of the second list.
        final GetScinsparkAlbumRequest request = new GetScinsparkAlbumRequest(LoginMoudle.getInstance().sessionId, "1");

        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                hiddenProgressBar();
                if (result == null) {
                    return;
                }
                GetScinsparkAlbumResponse response = (GetScinsparkAlbumResponse) result;
                checkLogin(response.code, response.message);
                if (!isEmpty(response.code)) {
                    if ("1".equals(response.code)) {
                        if (!isEmpty(response.entity)) {
                            if (response.entity.size() > 0 ) {
                                setScinsparkAlbumList(response.entity);
                                mechanismy_more.setVisibility(View.VISIBLE);
                                mechanismy_more.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        pushActivity(MoreScinsparkAlbumActivity.class);
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                            }else{
                                mechanismy_more.setVisibility(View.GONE);
                            }
                        } else {
                            toast(response.message);
                        }
                    } else {
                        toast(response.message);
                    }
                }else {
                    toast(response.message);
                }
            }
        }, request, new GetScinsparkAlbumService());
    }

}
