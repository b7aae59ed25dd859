/*
 * Shows the organisation albums in a grid under a header image, fetched from
 * GetScinsparkAlbumService when the screen loads its data and on each pull refresh. Both paths run
 * getScinsparkAlbum, whose callback builds a new MoreMechanismAdapter and click listener from the
 * response. A tapped album's id goes into ProjectModule.albumID before TradeAlbumDetailActivity is
 * pushed. Responses with no code, a code other than "1" or an empty entity are reported with a
 * toast of the server message.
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
import cn.syvavik.service.request.GetScinsparkAlbumRequest;
import cn.syvavik.service.response.GetScinsparkAlbumResponse;
import cn.syvavik.service.service.GetScinsparkAlbumService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.widget.MyGridView;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.topfragment.adapter.MoreMechanismAdapter;
import cn.pelvelin.topfragment.widget.PullToRefreshScrollView.PullToRefreshBase;
import cn.pelvelin.topfragment.widget.PullToRefreshScrollView.PullToRefreshScrollView;
import cn.pelvelin.util.ImageLoadUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * @ClassName: MoreScinsparkAlbumActivity
 * @Description: 更多-机构专辑
 */
public class MoreScinsparkAlbumActivity extends NActivity {
    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;

    private ImageView bg_morescinsparkalbum_top;
    private PullToRefreshScrollView refreshScrollView;
    private MyGridView lv_morescinsparkalbum;
    /**
     * Replaced by a new instance on every successful load; null until the first one.
     */
    private MoreMechanismAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topfr_morescinsparkalbum);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("机构专辑");
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        bg_morescinsparkalbum_top = (ImageView) findViewById(R.id.bg_morescinsparkalbum_top);
        refreshScrollView = findViewById(R.id.sv_morescinsparkalbum);
        lv_morescinsparkalbum = findViewById(R.id.lv_morescinsparkalbum);
    }

    @Override
    protected void initListener() {
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<NestedScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<NestedScrollView> refreshView) {
                // The request is asynchronous, so onRefreshComplete below runs right away and the
                // pull indicator closes before the new data arrives.
                getScinsparkAlbum();
                //刷新完毕加载完毕
                refreshScrollView.onRefreshComplete();
            }
        });
    }

    @Override
    protected void initData() {
        // The header image is loaded only when ProjectModule holds a non-empty value; otherwise
        // the layout's own image stays.
        if (!isEmpty(ProjectModule.getInstance().bg_morescinsparkalbum_top)) {
            ImageLoadUtil.load(ProjectModule.getInstance().bg_morescinsparkalbum_top, R.drawable.bg_morescinsparkalbum, bg_morescinsparkalbum_top);
        }
        getScinsparkAlbum();
    }

    /**
     * Without a network it returns with no request and no message, leaving the grid as it was.
     */
    private void getScinsparkAlbum() {
        if (!isNetworkAvailable()) return;
        GetScinsparkAlbumRequest request = new GetScinsparkAlbumRequest(LoginMoudle.getInstance().sessionId, "2");
        displayProgressBar();
        async(new IBasicAsyncTask() {
                  @Override
                  public void callback(Object o) {
                      hiddenProgressBar();

                      // A null result ends silently and the grid keeps its last contents.
                      if (o == null) return;
                      GetScinsparkAlbumResponse res = (GetScinsparkAlbumResponse) o;
                      // checkLogin sees every non-null response before its code is examined.
                      checkLogin(res.code, res.message);
                      if (!isEmpty(res.code)) {
                          if ("1".equals(res.code)) {
                              // When isEmpty judges entity empty, the server message is toasted;
                              // otherwise a list with rows replaces the adapter.
                              if (!isEmpty(res.entity)) {
                                  if (res.entity.size() > 0) {
                                      adapter = new MoreMechanismAdapter(MoreScinsparkAlbumActivity.this, res.entity);
                                      lv_morescinsparkalbum.setAdapter(adapter);

                                      //lv_morescinsparkalbum项目Item点击
                                      lv_morescinsparkalbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                          // The listener is set again on each load and reads ids
                                          // from that load's res.entity, the same list the adapter
                                          // shows, so position matches the item displayed.
                                          @Override
                                          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                              //所点击的机构专辑id，跳转机构专辑详情页
                                              ProjectModule.getInstance().albumID = res.entity.get(position).id;
                                              pushActivity(TradeAlbumDetailActivity.class);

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
              }, request, new GetScinsparkAlbumService()
        );
    }
}
