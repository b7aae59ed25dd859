/*
 * Hosts a two-tab screen, "projects" and "activities", whose fragments sit in a pager with swiping
 * turned off, so tab selection is the only way to change pages. The starting tab depends on the
 * `isGuideDialogToIntroductionPage` flag on `LoginMoudle`. That flag is cleared when read here and
 * again in `onDestroy`. A broadcast receiver registered in `onCreate` and unregistered in
 * `onDestroy` lets other code close this screen by sending the `FINISH` action.
 */
package cn.pelvelin.match.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import cn.com.draberex.BasicFragment;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.MatchTabActivity;
import cn.pelvelin.match.view.MatchEventsFragment;
import cn.pelvelin.match.view.MatchProjectsFragment;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.org.adapter.SimpleFragmentPagerAdapter;
import cn.pelvelin.org.view.SpecialViewPager;

import java.util.ArrayList;

public class MatchActivity extends MatchTabActivity {

    /**
     * Broadcasting an Intent with this action finishes a registered instance of this screen.
     */
    public static final String FINISH = "finish";

    private RelativeLayout tabroot;
    private SpecialViewPager svp_content;
    private ArrayList<Fragment> mViewList = new ArrayList<Fragment>();
    private SimpleFragmentPagerAdapter simpleFragmentPagerAdapter;


    /**
     * The fragments are kept as fields so that `selectFragment` can match them by reference.
     */
    private MatchProjectsFragment f1 = new MatchProjectsFragment();
    private MatchEventsFragment f2 = new MatchEventsFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMatchActivityBoradcastReceiver();
    }

    @Override
    protected void initComp() {
        super.initComp();

        // Tab order must match `mViewList` order, so `f1` is page 0 and `f2` is page 1, the
        // indexes `selectFragment` relies on.
        addTabItem_match(f1, "项目", R.drawable.icon_match_project_press, R.drawable.icon_match_project_no, "#0055cc", "#383838", -1, -1);
        addTabItem_match(f2, "活动", R.drawable.icon_match_saishi_press, R.drawable.icon_match_saishi_no, "#0055cc", "#383838", -1, -1);

        svp_content = (SpecialViewPager) findViewById(R.id.svp_content);
        mViewList.add(f1);
        mViewList.add(f2);
        simpleFragmentPagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        svp_content.setAdapter(simpleFragmentPagerAdapter);
        svp_content.setCanScroll(false);
        svp_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While scrolling is off, every touch is consumed here, so the pager never sees a
                // drag.
                if (!svp_content.isCanScroll()) {
                    return true;
                }
                return false;

            }
        });
        simpleFragmentPagerAdapter.setData(mViewList);
        tabroot = (RelativeLayout) findViewById(R.id.tabroot);

        // A set flag opens the activities tab. Clearing the flag first means a later visit starts
        // on the projects tab.
        if (LoginMoudle.getInstance().isGuideDialogToIntroductionPage){
            LoginMoudle.getInstance().isGuideDialogToIntroductionPage = false;
            select(f2);
        }else {
            select(f1);
        }

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared here too, so it cannot carry over to the next time the screen opens.
        LoginMoudle.getInstance().isGuideDialogToIntroductionPage = false;
        unRegisterMatchActivityBoradcastReceiver();

    }

    /**
     * Maps the selected fragment to its page index; each selection of `f2` also reloads its event
     * list.
     */
    @Override
    public void selectFragment(BasicFragment frag) {
        if (frag == f1) {
            svp_content.setCurrentItem(0, true);
        } else if (frag == f2) {
            svp_content.setCurrentItem(1, true);
            f2.updateMatchEventsData(); //刷新活动列表
        }

    }

    private BroadcastReceiver mMatchActivityBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Finishing runs `onDestroy`, which unregisters this receiver.
            if (intent.getAction().equals(FINISH)) {
                MatchActivity.this.finish();
            }
        }

    };

    public void registerMatchActivityBoradcastReceiver() {

        IntentFilter filter = new IntentFilter();
        filter.addAction(FINISH);
        // This registration from `onCreate` is paired with the single unregister in `onDestroy`.
        registerReceiver(mMatchActivityBroadcastReceiver, filter);
    }


    public void unRegisterMatchActivityBoradcastReceiver() {

        if (mMatchActivityBroadcastReceiver != null) {
            unregisterReceiver(mMatchActivityBroadcastReceiver);
        }
    }
}
