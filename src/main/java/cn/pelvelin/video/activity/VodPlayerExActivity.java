/*
 * Adds a two-tab bar to VodPlayerActivity's live player, switching between the document view and
 * an audience list. setContentView swaps in the extended layout whenever the parent asks for its
 * own. initComp adds the audience fragment hidden, and initPlayer sets the nickname before
 * joining. Join and leave callbacks are posted to the UI thread before they change the list.
 */
package cn.pelvelin.video.activity;

import android.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.module.VideoProjectModule;
import cn.pelvelin.video.fragment.UsersFragment;

import com.gensee.entity.InitParam;
import com.gensee.routine.UserInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 活动直播 (opened from an activity detail whose link is a live "join" link): VodPlayerActivity's
 * player, joined as VideoProjectModule.nickName under the activity's title, with the shared document
 * (VodPlayerActivity's document view) and the audience list on two tabs.
 */
public class VodPlayerExActivity extends VodPlayerActivity {

    private TextView mTabDoc, mTabUsers;
    private View mDocView;
    private UsersFragment usersFragment;

    /** In place of VodPlayerActivity's layout: the same views (same ids), plus the tabs. */
    @Override
    public void setContentView(int layoutResID) {
        // The layout id passed in is ignored. Every view the parent looks up must exist in this
        // layout under the same id, or its lookup finds nothing.
        super.setContentView(R.layout.activity_vodplayer_ex);
    }

    @Override
    protected void initComp() {
        // The parent looks up its views and sets its title first, so the activity title set next
        // replaces that text when it is not empty.
        super.initComp();
        if (!isEmpty(VideoModule.getInstance().videoTitle)) {
            ((TextView) findViewById(R.id.mytitlebar_title)).setText(VideoModule.getInstance().videoTitle);
        }
        mTabDoc = (TextView) findViewById(R.id.vodex_tab_doc);
        mTabUsers = (TextView) findViewById(R.id.vodex_tab_users);
        mDocView = findViewById(R.id.mydocView);
        // Row taps are only reported to the analytics helper.
        usersFragment = new UsersFragment(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // Added hidden, so the document view is what shows at start. executePendingTransactions
        // runs the add now, so the fragment is attached before the player starts reporting users.
        getFragmentManager().beginTransaction().add(R.id.vodex_content, usersFragment).hide(usersFragment).commit();
        getFragmentManager().executePendingTransactions();
    }

    /** The player answers after this returns, so the tabs are set up by then. */
    @Override
    public void initPlayer(InitParam initParam) {
        // An empty nickname leaves whatever name the caller put in InitParam.
        String nickName = VideoProjectModule.getInstance().nickName;
        if (!isEmpty(nickName)) {
            initParam.setNickName(nickName);
        }
        super.initPlayer(initParam);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTabDoc.setOnClickListener(this);
        mTabUsers.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click that is not on a tab goes to VodPlayerActivity's handling.
        if (v.getId() != R.id.vodex_tab_doc && v.getId() != R.id.vodex_tab_users) {
            super.onClick(v);
            return;
        }
        // Tab selection, the document view and the fragment switch together: the document tab
        // shows the document and hides the list, and the users tab does the reverse.
        boolean doc = v.getId() == R.id.vodex_tab_doc;
        mTabDoc.setSelected(doc);
        mTabUsers.setSelected(!doc);
        mDocView.setVisibility(doc ? View.VISIBLE : View.GONE);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (doc) {
            ft.hide(usersFragment);
        } else {
            ft.show(usersFragment);
        }
        ft.commit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onUserJoin(final UserInfo userInfo) {
        // The list changes only on the UI thread, whichever thread the player calls from.
        // onUserLeave does the same.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                usersFragment.addInfo(userInfo);
            }
        });
    }

    @Override
    public void onUserLeave(final UserInfo userInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                usersFragment.leaveInfo(userInfo);
            }
        });
    }
}
