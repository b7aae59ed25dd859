/*
 * Loads a list of albums from a remote service and shows them in a grid inside a pull-to-refresh
 * scroll view, under a header image whose URL comes from ProjectModule. initData draws the header
 * and makes the first request, and each pull gesture repeats the request. A successful response
 * with entries replaces the grid adapter and sets a click handler. The handler records an
 * analytics event, writes the chosen album id into ProjectModule and sets ConstantUtil.WHATALBUM,
 * then opens TradeAlbumDetailActivity. initComp must bind the views before initListener and
 * initData use them.
 */
package cn.pelvelin.topfragment.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetScinsparkAlbumRequest;
import cn.syvavik.service.response.GetScinsparkAlbumResponse;
import cn.syvavik.service.service.GetScinsparkAlbumService;
import cn.pelvelin.NFragment;
import cn.pelvelin.home.my.widget.MyGridView;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.topfragment.activity.TradeAlbumDetailActivity;
import cn.pelvelin.topfragment.adapter.MoreMechanismAdapter;
import cn.pelvelin.topfragment.widget.PullToRefreshScrollView.PullToRefreshBase;
import cn.pelvelin.topfragment.widget.PullToRefreshScrollView.PullToRefreshScrollView;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.SensorsUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONException;

public class MoreScinsparkAlbumFragment extends NFragment{
    private PullToRefreshScrollView refreshScrollView;
    private MyGridView lv_morescinsparkalbum;
    private ImageView bg_morescinsparkalbum_top;
    /**
     * Replaced by a new instance on every successful load rather than updated in place.
     */
    private MoreMechanismAdapter adapter;

    @Override
    protected int create() {
        return R.layout.fragment_topfr_morescinsparkalbum;
    }

    @Override
    protected void initComp() {
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.sv_morescinsparkalbum);
        bg_morescinsparkalbum_top = (ImageView) findViewById(R.id.bg_morescinsparkalbum_top);
        lv_morescinsparkalbum = (MyGridView) findViewById(R.id.lv_morescinsparkalbum);
    }

    @Override
    protected void initListener() {
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<NestedScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<NestedScrollView> refreshView) {
                getScinsparkAlbum();
                // The indicator is closed straight away because getScinsparkAlbum only starts the
                // request; the grid changes later, in the callback.
                refreshScrollView.onRefreshComplete();
            }
        });
    }

    @Override
    protected void initData() {
        // With no header URL set, no load is attempted and the ImageView keeps what its layout
        // gives it.
        if(!isEmpty(ProjectModule.getInstance().bg_morescinsparkalbum_top)){
            ImageLoadUtil.load(ProjectModule.getInstance().bg_morescinsparkalbum_top,
                    R.drawable.bg_morescinsparkalbum,bg_morescinsparkalbum_top);
        }
        getScinsparkAlbum();
    }

    private void getScinsparkAlbum() {
        // Offline, this returns silently: no progress bar, no toast, and the grid keeps its
        // previous items.
        if(!isNetworkAvailable()){
            return;
        }
        GetScinsparkAlbumRequest request = new GetScinsparkAlbumRequest(LoginMoudle.getInstance().sessionId, "2");
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                // Hidden before the null check, so the progress bar is cleared even when no result
                // arrives.
                hiddenProgressBar();
                if (result == null) {
                    return;
                }
                final GetScinsparkAlbumResponse res = (GetScinsparkAlbumResponse) result;
                // Runs on every non-null response, whatever its code.
                checkLogin(res.code, res.message);
                if (!isEmpty(res.code)) {
                    if ("1".equals(res.code)) {
                        if (!isEmpty(res.entity)) {
                            // If entity passes isEmpty but holds no items, there is neither a
                            // rebind nor a toast, so the grid keeps its old items.
                            if (res.entity.size() > 0) {
                                adapter = new MoreMechanismAdapter(activity, res.entity);
                                lv_morescinsparkalbum.setAdapter(adapter);
                                lv_morescinsparkalbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                        // The analytics path depends on ConstantUtil.FROMMAIN. A
                                        // JSONException from tracking is only printed and does not
                                        // stop the navigation below.
                                        if(ConstantUtil.FROMMAIN){
                                            try {
                                                // position indexes res.entity directly, because the
                                                // adapter was built from that same list.
                                                SensorsUtils.track(res.entity.get(position).id,ConstantUtil.SENSORS_URL+"index-institutionsAlbum-list");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }else{
                                            try {
                                                SensorsUtils.track(res.entity.get(position).id,ConstantUtil.SENSORS_URL+"institutionsAlbum-list");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // The selection reaches the detail screen through the
                                        // ProjectModule singleton and the static WHATALBUM flag,
                                        // not through the navigation call.
                                        ConstantUtil.WHATALBUM = 1;
                                        ProjectModule.getInstance().albumID = res.entity.get(position).id;
                                        pushActivity(TradeAlbumDetailActivity.class);
                                        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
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
        }, request, new GetScinsparkAlbumService());
    }
}
