/*
 * Shows an embedded list of matching overseas projects with a "more" footer. The list passed to
 * the constructor is shared with the adapter, so rows come from the caller's list. A row click
 * records the selected project id, may mark it as viewed for the user, and opens the project
 * detail. A footer click sends page-tracking action 5 and then opens VnextProActivity. All wiring
 * happens in initComp; initData and initListener do nothing.
 */
package cn.pelvelin.vnextproject.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.MainPageBuryingPointRequest;
import cn.syvavik.service.response.GetMainPageResponse;
import cn.syvavik.service.response.UserBottomTabResponse;
import cn.syvavik.service.service.MainPageBuryingPointService;
import cn.pelvelin.NFragment;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.topfragment.adapter.OutMatchingProjectenpAdapter;
import cn.pelvelin.video.view.ListViewForScrollView;
import cn.pelvelin.vnextproject.activity.VnextProActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Set;

public class OutSideProjectFragment extends NFragment {

    private ListViewForScrollView matchpro;
    private OutMatchingProjectenpAdapter matchadapter;
    private ArrayList<GetMainPageResponse.VenxtProjectenpList> matchingProjectenpList;
    private View footerview;
    private static final String TAG = "OutSideProjectFragment";
    private RelativeLayout rl_matchpro_protopfragment_rl2;

    /**
     * OutSideProjectFragment构造方法
     *
     * @param matchingProjectenpList matchingProjectenpList
     */
    public OutSideProjectFragment(ArrayList<GetMainPageResponse.VenxtProjectenpList> matchingProjectenpList) {
        // The caller's list is kept by reference and given to the adapter. The no-argument
        // constructor starts with an empty list.
        this.matchingProjectenpList = matchingProjectenpList;
    }

    public OutSideProjectFragment() {
        this.matchingProjectenpList = new ArrayList<GetMainPageResponse.VenxtProjectenpList>();
    }

    @Override
    protected int create() {
        return R.layout.fragment_morepro_outside;
    }

    @Override
    protected void initComp() {
        // Inflated without a parent and added after the adapter is set. Its inner layout takes the
        // "more" click.
        footerview = View.inflate(activity, R.layout.foot_topfragment, null);
        matchpro = (ListViewForScrollView) findViewById(R.id.outsidepro_protopfragment_lv);
        matchadapter = new OutMatchingProjectenpAdapter(activity, matchingProjectenpList);
        matchpro.setAdapter(matchadapter);
        matchpro.addFooterView(footerview);

        matchpro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // No header views are added here, so the click position is used directly as the
                // list index.
                ProjectModule.getInstance().projectAccId = matchingProjectenpList.get(i).ID;
                // When login_flag is not 1, the id joins the proId set. If a user entity exists,
                // the pair is saved and the rows are redrawn.
                if (1 != LoginMoudle.getInstance().login_flag) {
                    Set<String> proId = LoginMoudle.getInstance().proId;
                    proId.add(ProjectModule.getInstance().projectAccId);
                    LoginMoudle.getInstance().proId = proId;
                    if (!activity.isEmpty(LoginMoudle.getInstance().res) && !activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
                        activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID, ProjectModule.getInstance().projectAccId);
                        matchadapter.notifyDataSetChanged();
                    }
                }
                activity.getVnextProjectVideoDetail();
                SensorsDataAutoTrackHelper.trackListView(adapterView,view,i);
            }
        });

        /**
         * 点击更多
         */
        rl_matchpro_protopfragment_rl2 = (RelativeLayout) footerview.findViewById(R.id.rl_matchpro_protopfragment_rl2);
        rl_matchpro_protopfragment_rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking request is sent before navigation, and its result is only logged.
                mainPageBuryingPoint(5);
                pushActivity(VnextProActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

    }

    /**
     * 主页埋点
     *
     * @param action 埋点类型
     */
    public void mainPageBuryingPoint(final int action) {
        // The action number is sent as a string together with the session id.
        MainPageBuryingPointRequest request = new MainPageBuryingPointRequest(LoginMoudle.getInstance().sessionId, action + "");
        activity.async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                // A null result means the request failed, and it is ignored.
                if (null == result) {
                    return;
                }
                UserBottomTabResponse response = (UserBottomTabResponse) result;
                if (!isEmpty(response) && !isEmpty(response.code)) {
                    // Code "1" logs success with the server message. Any other non-empty code logs
                    // a failure line.
                    if ("1".equals(response.code)) {
                        Lg.print("神策", "首页埋点:" + action + response.message);
                    } else {
                        Lg.print("红点", "首页埋点:" + action + "收藏我清除红点失败");
                    }
                }
            }
        }, request, new MainPageBuryingPointService());
    }
}
