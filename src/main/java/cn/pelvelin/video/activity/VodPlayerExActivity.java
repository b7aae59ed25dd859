package cn.pelvelin.video.activity;

import android.app.FragmentTransaction;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.module.VideoProjectModule;
import cn.pelvelin.video.fragment.DocFragment;
import cn.pelvelin.video.fragment.UsersFragment;

import com.gensee.common.ServiceType;
import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.LiveInfo;
import com.gensee.entity.PayInfo;
import com.gensee.entity.PingEntity;
import com.gensee.entity.RewardResult;
import com.gensee.player.OnPlayListener;
import com.gensee.player.Player;
import com.gensee.routine.UserInfo;
import com.gensee.view.GSVideoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 活动直播 (opened from an activity detail whose link is a live "join" link): joins the live
 * VideoProjectModule.liveId as VideoProjectModule.nickName and shows the video, with the shared
 * document and the audience list on two tabs. Like VodPlayerActivity, it talks to the live service
 * only through the Player.
 */
public class VodPlayerExActivity extends NActivity implements OnPlayListener, View.OnClickListener {

    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;
    private GSVideoView mVideoView;
    private Button mVideoButton, mAudioButton;
    private TextView mTabDoc, mTabUsers, mState;
    private Player mPlayer;
    private DocFragment docFragment;
    private UsersFragment usersFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vodplayer_ex);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText(isEmpty(VideoModule.getInstance().videoTitle) ? "视频直播"
                : VideoModule.getInstance().videoTitle);
        mVideoView = (GSVideoView) findViewById(R.id.vodex_videoview);
        mVideoButton = (Button) findViewById(R.id.vodex_video);
        mAudioButton = (Button) findViewById(R.id.vodex_audio);
        mTabDoc = (TextView) findViewById(R.id.vodex_tab_doc);
        mTabUsers = (TextView) findViewById(R.id.vodex_tab_users);
        mState = (TextView) findViewById(R.id.vodex_state);
        setControlsEnabled(false);

        mPlayer = new Player();
        mPlayer.setGSVideoView(mVideoView);
        docFragment = new DocFragment(mPlayer);
        usersFragment = new UsersFragment(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(R.id.vodex_content, docFragment);
        ft.add(R.id.vodex_content, usersFragment);
        ft.hide(usersFragment);
        ft.commit();
        getFragmentManager().executePendingTransactions();
    }

    @Override
    protected void initListener() {
        mytitlebar_left_button.setOnClickListener(this);
        mVideoView.setOnClickListener(this);
        mVideoButton.setOnClickListener(this);
        mAudioButton.setOnClickListener(this);
        mTabDoc.setOnClickListener(this);
        mTabUsers.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String liveId = VideoProjectModule.getInstance().liveId;
        if (isEmpty(liveId)) {
            toastMsg("直播编号不能为空");
            return;
        }
        String nickName = VideoProjectModule.getInstance().nickName;
        InitParam initParam = new InitParam();
        initParam.setDomain("webcast.example");
        initParam.setLiveId(liveId);
        initParam.setLoginAccount("");
        initParam.setLoginPwd("");
        initParam.setNickName(isEmpty(nickName) ? "guest" : nickName);
        initParam.setJoinPwd("");
        initParam.setServiceType(ServiceType.WEBCAST);
        initParam.setK("");
        mState.setText("正在加入");
        mPlayer.join(getApplicationContext(), initParam, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mytitlebar_left_button:
                finish();
                break;
            case R.id.vodex_videoview:
                // 竖屏时切到横屏，否则切回竖屏
                int orientation = getRequestedOrientation();
                setRequestedOrientation(orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            case R.id.vodex_video:
                // Selected means the stream is on.
                v.setSelected(!v.isSelected());
                mPlayer.videoSet(v.isSelected());
                mVideoButton.setText(v.isSelected() ? R.string.video_open : R.string.video_close);
                break;
            case R.id.vodex_audio:
                v.setSelected(!v.isSelected());
                mPlayer.audioSet(v.isSelected());
                mAudioButton.setText(v.isSelected() ? R.string.audio_open : R.string.audio_close);
                break;
            case R.id.vodex_tab_doc:
                showTab(true);
                break;
            case R.id.vodex_tab_users:
                showTab(false);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showTab(boolean doc) {
        mTabDoc.setSelected(doc);
        mTabUsers.setSelected(!doc);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (doc) {
            ft.show(docFragment).hide(usersFragment);
        } else {
            ft.show(usersFragment).hide(docFragment);
        }
        ft.commit();
    }

    private void setControlsEnabled(final boolean enabled) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoButton != null) {
                    mVideoButton.setEnabled(enabled);
                }
                if (mAudioButton != null) {
                    mAudioButton.setEnabled(enabled);
                }
            }
        });
    }

    private void toastMsg(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mState != null) {
                    mState.setText(msg);
                }
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.leave();
            mPlayer.release(this);
        }
    }

    /** The same join results VodPlayerActivity reports: 6 joined, 7 joining, others failed. */
    @Override
    public void onJoin(int result) {
        String action;
        switch (result) {
            case 6:
                action = "加入成功";
                setControlsEnabled(true);
                break;
            case 7:
                action = "正在加入";
                break;
            case 8:
                action = "连接失败";
                setControlsEnabled(false);
                break;
            case 10:
                action = "连接服务器失败";
                setControlsEnabled(false);
                break;
            case 11:
                action = "直播还未开始";
                setControlsEnabled(false);
                break;
            case 12:
                action = "人数已满";
                setControlsEnabled(false);
                break;
            default:
                action = "加入返回错误" + result;
                setControlsEnabled(false);
        }
        toastMsg(action);
    }

    @Override
    public void onErr(int errCode) {
        String error;
        switch (errCode) {
            case -100:
                error = "域名domain不正确";
                break;
            case -101:
                error = "请求超时，稍后重试";
                break;
            case -103:
                error = "站点不可用，请联系客服或相关人员";
                break;
            case -104:
                error = "网络不可用，请检查网络连接正常后再试";
                break;
            case 0:
                error = "编号不存在";
                break;
            default:
                error = "错误：errCode = " + errCode;
        }
        toastMsg(error);
    }

    @Override
    public void onLeave(int reason) {
        toastMsg("已退出直播");
        setControlsEnabled(false);
    }

    @Override
    public void onUserJoin(final UserInfo userInfo) {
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

    @Override
    public void onDocSwitch(int docId, String docName) {
        toastMsg("文档：" + docName);
    }

    @Override
    public void onAudioLevel(int level) {
    }

    @Override
    public void onPageSize(int docId, int page, int step) {
    }

    @Override
    public void onScreenStatus(boolean isOn) {
    }

    @Override
    public void onVideoBegin() {
    }

    @Override
    public void onVideoEnd() {
    }

    @Override
    public void onPublicMsg(BroadCastMsg msg) {
    }

    @Override
    public void onPublish(boolean isPublished) {
    }

    @Override
    public void onLiveText(String language, String text) {
    }

    @Override
    public void onInvite(int type, boolean isOpen) {
    }

    @Override
    public void onCaching(boolean isCaching) {
    }

    @Override
    public void onLottery(int cmd, String info) {
    }

    @Override
    public void onLiveInfo(LiveInfo liveInfo) {
    }

    @Override
    public void onRosterTotal(int total) {
    }

    @Override
    public void onVideoDataNotify() {
    }

    @Override
    public void onVideoSize(int width, int height, boolean isAs) {
    }

    @Override
    public void onReconnecting() {
    }

    @Override
    public void onThirdVote(String url) {
    }

    @Override
    public void onSubject(String subject) {
    }

    @Override
    public void onRewordEnable(boolean enable, boolean enableRedBag) {
    }

    @Override
    public void onGetUserInfo(UserInfo[] userInfos) {
    }

    @Override
    public void onFileShare(int type, String swfUrl, String name) {
    }

    @Override
    public void onFileShareDl(int type, String url, String name) {
    }

    @Override
    public void onHongbaoEnable(boolean enable) {
    }

    @Override
    public void onRedBagTip(RewardResult rewardResult) {
    }

    @Override
    public void onUserUpdate(UserInfo userInfo) {
    }

    @Override
    public void onMicNotify(int notify) {
    }

    @Override
    public void onCameraNotify(int notify) {
    }

    @Override
    public void onRollcall(int timeout) {
    }

    @Override
    public void onModuleFocus(int focus) {
    }

    @Override
    public void onIdcList(List<PingEntity> idcs) {
    }

    @Override
    public void onGotoPay(PayInfo payInfo) {
    }
}
