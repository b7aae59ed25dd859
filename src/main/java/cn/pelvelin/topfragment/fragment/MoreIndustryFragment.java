/*
 * Shows industry albums in a grid inside a pull-to-refresh scroll view, with a top background
 * image taken from ProjectModule when one is set. Both initData and each pull call
 * getTradeProjectAlbum, which requests the albums and, on code "1" with entries, builds a new
 * adapter and click handler from that response. A click records a tracking event, stores the album
 * ID in ProjectModule and opens TradeAlbumDetailActivity.
 */
package cn.pelvelin.topfragment.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetTradeProjectAlbumRequest;
import cn.syvavik.service.response.GetTradeProjectAlbumResponse;
import cn.syvavik.service.service.GetTradeProjectAlbumService;
import cn.pelvelin.NFragment;
import cn.pelvelin.home.my.widget.MyGridView;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.topfragment.activity.TradeAlbumDetailActivity;
import cn.pelvelin.topfragment.adapter.MoreIndustryAdapter;
import cn.pelvelin.topfragment.widget.PullToRefreshScrollView.PullToRefreshBase;
import cn.pelvelin.topfragment.widget.PullToRefreshScrollView.PullToRefreshScrollView;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.SensorsUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONException;

public class MoreIndustryFragment extends NFragment {

    private PullToRefreshScrollView refreshScrollView;
    private ImageView bg_moreindustry_top;
    private MyGridView gd_moreindustry;
    private MoreIndustryAdapter adapter;


    @Override
    protected int create() {
        return R.layout.fragment_topfr_moreindustry;
    }

    @Override
    protected void initComp() {
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.sv_moreindustry);
        bg_moreindustry_top = (ImageView) findViewById(R.id.bg_moreindustry_top);
        gd_moreindustry = (MyGridView) findViewById(R.id.gd_moreindustry);
    }

    @Override
    protected void initListener() {
        // onRefreshComplete is called right after the request starts, so the pull indicator closes
        // before the response arrives and the progress bar covers the wait.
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
        // The image is loaded only when ProjectModule holds a non-empty value; otherwise the view
        // keeps whatever the layout gives it.
        if (!isEmpty(ProjectModule.getInstance().bg_moreindustry_top)) {
            ImageLoadUtil.load(ProjectModule.getInstance().bg_moreindustry_top, R.drawable.bg_moreindustry, bg_moreindustry_top);
        }
        getTradeProjectAlbum();
    }

    /**
     * 获取行业专辑
     */
    private void getTradeProjectAlbum() {
        // Offline, the method returns without a message or progress bar, leaving the grid as it
        // was.
        if (!isNetworkAvailable()) {
            return;
        }
        final GetTradeProjectAlbumRequest request = new GetTradeProjectAlbumRequest(LoginMoudle.getInstance().sessionId, "2");
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                // Hiding the progress bar first means every later return path leaves it hidden.
                hiddenProgressBar();
                if (result == null) {
                    return;
                }
                final GetTradeProjectAlbumResponse res = (GetTradeProjectAlbumResponse) result;
                // Login state is checked with the raw code and message before the code is tested.
                checkLogin(res.code, res.message);
                if (!isEmpty(res.code)) {
                    if ("1".equals(res.code)) {
                        if (!isEmpty(res.entity)) {
                            // An empty entity list leaves any earlier adapter in place and shows
                            // no message.
                            if (res.entity.size() > 0) {
                                //添加数据
                                adapter = new MoreIndustryAdapter(activity, res.entity);
                                gd_moreindustry.setAdapter(adapter);
                                //点击监听
                                gd_moreindustry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                                        //埋点
                                        if (ConstantUtil.FROMMAIN) {		//来自首页
                                            try {
                                                SensorsUtils.track(res.entity.get(position).id , ConstantUtil.SENSORS_URL + "index-industryAlbum-list");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else {		//来自项目pro
                                            try {
                                                SensorsUtils.track(res.entity.get(position).id , ConstantUtil.SENSORS_URL + "industryAlbum-list");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // WHATALBUM and albumID are set before pushActivity, so
                                        // they are in place when the detail screen opens.
                                        ConstantUtil.WHATALBUM = 0;
                                        ProjectModule.getInstance().albumID = res.entity.get(position).id;
                                        pushActivity(TradeAlbumDetailActivity.class);

                                        // The SDK hook is called after handling, and only on
                                        // clicks the grid delivers.
                                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                                    }
                                });
                            }
                        } else {
                            toast(res.message);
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
