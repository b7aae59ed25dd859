/*
 * Shows a list of matched projects handed in at construction, or, when that list is empty, an
 * empty state with a button leading to the user's profile editing. Everything is wired in
 * initComp, which reads the list once to choose between the two branches. A row tap copies the
 * project into the ProjectModule singleton, adds it to proId for users whose login_flag is not 1,
 * and requests its detail; a tap on the footer sends a broadcast.
 */
package cn.pelvelin.topfragment.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetMainPageResponse;
import cn.pelvelin.NFragment;
import cn.pelvelin.home.my.MyDataEditActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.VnexOrgModule;
import cn.pelvelin.topfragment.adapter.MatchingProjectenpAdapter;
import cn.pelvelin.video.view.ListViewForScrollView;
import cn.pelvelin.vnextproject.activity.MyVnexdataActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Set;

public class InSideProjectFragment extends NFragment {
    private MatchingProjectenpAdapter matchadapter;
    /**
     * The list object passed to the constructor is kept as is and handed to the adapter.
     */
    private ArrayList<GetMainPageResponse.MatchingProjectenpList> matchingProjectenpList;
    private RelativeLayout rl_matchpro_protopfragment_rl2;
    private ListViewForScrollView matchpro;
    private LinearLayout layout;
    private View footerview;
    private Button toEditInfo_1;
    private static final String TAG = "InSideProjectFragment";

    /**
     * With no argument the list is empty, so initComp builds the empty state.
     */
    public InSideProjectFragment() {
        this.matchingProjectenpList = new ArrayList<GetMainPageResponse.MatchingProjectenpList>();
    }

    public InSideProjectFragment(ArrayList<GetMainPageResponse.MatchingProjectenpList> matchingProjectenpList) {
        this.matchingProjectenpList = matchingProjectenpList;
    }

    @Override
    protected int create() {
        return R.layout.fragment_morepro_inside;
    }

    @Override
    protected void initComp() {
        footerview = View.inflate(activity, R.layout.foot_topfragment, null);

        layout = (LinearLayout) findViewById(R.id.insidepro_protopfragment_null_lv);
        matchpro = (ListViewForScrollView) findViewById(R.id.insidepro_protopfragment_lv);
        toEditInfo_1 = (Button) findViewById(R.id.comp_project_recommond_to_write_info_1);//跳转个人资料页面

        // An empty list builds only the empty-state branch, so matchadapter and the footer's click
        // handler are never set up in that case.
        if (matchingProjectenpList.size() > 0) {
            matchpro.setVisibility(View.VISIBLE);
            matchadapter = new MatchingProjectenpAdapter(activity, matchingProjectenpList);
            matchpro.setAdapter(matchadapter);
            matchpro.addFooterView(footerview);
            matchpro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Copies the tapped entry into the ProjectModule singleton. For users whose
                    // login_flag is not 1 it then adds the accID to proId and, with a user ID
                    // present, saves it through saveProPressData, all before getProjectVideoDetail
                    // runs.
                    ProjectModule.getInstance().projectAccId = matchingProjectenpList.get(position).accID;
                    ProjectModule.getInstance().projectId = matchingProjectenpList.get(position).ID;
                    ProjectModule.getInstance().projectPic = matchingProjectenpList.get(position).logoUrlpath;
                    ProjectModule.getInstance().projectDetailTitle=matchingProjectenpList.get(position).projName;
                    ProjectModule.getInstance().projectItemId = matchingProjectenpList.get(position).accID;
                    ProjectModule.getInstance().projectAccId = matchingProjectenpList.get(position).accID;
                    ProjectModule.getInstance().entryType = matchingProjectenpList.get(position).entryType;
                    if (LoginMoudle.getInstance().login_flag!=1) {
                        Set<String> proId=LoginMoudle.getInstance().proId;
                        proId.add(ProjectModule.getInstance().projectAccId);
                        LoginMoudle.getInstance().proId=proId;
                        if (!activity.isEmpty(LoginMoudle.getInstance().res)) {
                            if (!activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
                                activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID, ProjectModule.getInstance().projectAccId);
                                matchadapter.notifyDataSetChanged();
                            }
                        }
                    }
                    activity.getProjectVideoDetail();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });


            rl_matchpro_protopfragment_rl2 = (RelativeLayout) footerview.findViewById(R.id.rl_matchpro_protopfragment_rl2);
            rl_matchpro_protopfragment_rl2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the footer sends a broadcast with the action
                    // "matchingProjectenpList"; this fragment only sends it.
                    activity.sendBroadcast(new Intent("matchingProjectenpList"));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            matchpro.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);

            toEditInfo_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes by account type: 企业项目 accounts open MyDataEditActivity, and 投资人
                    // accounts open MyVnexdataActivity after VnexOrgModule's pagenum is reset to
                    // 0. For any other type the tap is only tracked.
                    if ("企业项目".equals(LoginMoudle.getInstance().accType))
                        activity.pushActivity(MyDataEditActivity.class);
                    if ("投资人".equals(LoginMoudle.getInstance().accType)) {
                        VnexOrgModule.getInstance().pagenum = 0;
                        activity.pushActivity(MyVnexdataActivity.class);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

    /**
     * Nothing is loaded here, since the data arrives through the constructor and initComp uses it.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
