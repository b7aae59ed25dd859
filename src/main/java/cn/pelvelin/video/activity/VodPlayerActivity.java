/*
 * Hosts a live webcast player screen: initComp builds the Player, attaches the video and document
 * views to it and joins the stream at once, using a live id read from VideoProjectModule. The
 * activity is its own OnPlayListener, so join results arrive in onJoin(int), which shows a toast
 * and enables or disables the video, audio and line buttons. Errors arrive in onErr and also
 * become toasts. The server-line list from onIdcList is kept in a field and offered in a selection
 * dialog. Clicks toggle video or audio, rotate the screen or rename the viewer, and onDestroy
 * leaves and releases the player.
 */
package cn.pelvelin.video.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.VideoProjectModule;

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
import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.StringUtil;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 视频直播播放页面
 */
public class VodPlayerActivity extends NActivity implements OnPlayListener, View.OnClickListener {
    private GSVideoView mGSViedoView;// 播放界面
    private Button txtVideo, txtAudio, txtIdc, txtReName;//视频 音频 码率 重命名

    /**
     * Created in initComp, so every handler that uses it relies on initComp having run first.
     * Released in onDestroy.
     */
    private Player mPlayer;
    private GSDocViewGx mGSDocView;
    /**
     * Server lines as last delivered by onIdcList. It stays null until then, and the line button
     * does nothing while it is null or empty.
     */
    private List<PingEntity> idcs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myplayer);
        initImmersionBar(true);

    }

    private TextView mytitlebar_title;
    private LinearLayout mytitlebar_left_button;
    @Override
    protected void initComp() {
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("视频直播");
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        txtVideo = (Button) findViewById(R.id.txtVideo);
        txtAudio = (Button) findViewById(R.id.txtAudio);
        txtIdc = (Button) findViewById(R.id.txtIdc);
        txtReName = (Button) findViewById(R.id.txtReName);
        mGSViedoView = (GSVideoView) findViewById(R.id.myideoview);
        mGSDocView = (GSDocViewGx) findViewById(R.id.mydocView);

        // The player must have both views attached before initInitParam starts the join below, so
        // that incoming video and document content has a place to render.
        mPlayer = new Player();
        mPlayer.setGSVideoView(mGSViedoView);
        mPlayer.setGSDocViewGx(mGSDocView);
        initInitParam();
    }

    @Override
    protected void initListener() {
        // These views are only assigned in initComp, so this must run after initComp or every call
        // here throws a NullPointerException.
        mGSViedoView.setOnClickListener(this);
        txtVideo.setOnClickListener(this);
        txtAudio.setOnClickListener(this);
        txtIdc.setOnClickListener(this);
        txtReName.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One handler serves all registered views, told apart by view id. Every branch falls
        // through to the click tracking at the end.
        int i = v.getId();
        switch (i) {
            case R.id.myideoview:
                // 竖屏时切到横屏，否则切回竖屏
                int requestedOrientation = getActivity().getRequestedOrientation();
                // Both fixed and sensor portrait count as portrait and switch to sensor landscape.
                // Any other value, including an unspecified orientation, switches to sensor
                // portrait, so repeated taps alternate between the two.
                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                } else {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                }
                getActivity().setRequestedOrientation(requestedOrientation);
                break;
            case R.id.txtVideo:
                if (mPlayer != null) {
                    // The button's selected state records whether video is on. A click on an
                    // unselected button turns video on, marks the button selected and shows the
                    // "open" label, and the next click reverses all three.
                    if (v.isSelected()) {
                        mPlayer.videoSet(false);
                        v.setSelected(false);
                        txtVideo.setText(R.string.video_close);
                    } else {
                        mPlayer.videoSet(true);
                        v.setSelected(true);
                        txtVideo.setText(R.string.video_open);
                    }
                }
                break;
            case R.id.txtAudio:
                if (mPlayer != null) {
                    if (v.isSelected()) {
                        mPlayer.audioSet(false);
                        v.setSelected(false);
                        txtAudio.setText(R.string.audio_close);
                    } else {
                        mPlayer.audioSet(true);
                        v.setSelected(true);
                        txtAudio.setText(R.string.audio_open);
                    }
                }
                break;
            case R.id.txtIdc:
                // A null list counts as size 0, so no dialog opens until onIdcList has delivered
                // at least one line.
                int size = idcs == null ? 0 : idcs.size();
                if (size > 0) {
                    // Stays -1 when no line matches the current one, so the dialog opens with
                    // nothing checked.
                    int select = -1;
                    CharSequence[] items = new CharSequence[size];
                    String idc = mPlayer.getCurIdc();
                    for (int i1 = 0; i1 < size; i1++) {
                        items[i1] = idcs.get(i1).getName() + "(" + idcs.get(i1).getDescription() + ")";
                        // Picks the entry whose idcId equals the player's current line. For
                        // example, with three lines where the second matches, select becomes 1 and
                        // that item is shown checked.
                        if (idcs.get(i1).getIdcId().equals(idc)) {
                            select = i1;
                        }
                    }
                    // Labels read as name(description), in the same order as idcs, so the clicked
                    // index maps straight back to an entry.
                    alert(items, select, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The switch uses the entry's code, while the current-line match above
                            // uses its idcId.
                            mPlayer.setIdcId(idcs.get(which).getCode(), null);
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });

                }
                break;
            case R.id.txtReName:
                // The dialog title also prefixes both the success and the failure toast.
                final String action = getString(R.string.rename);
                final EditText et = new EditText(getActivity());
                new AlertDialog.Builder(getActivity()).setTitle(action).setView
                        (et).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).setPositiveButton("修改", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String rename = et.getText().toString().trim();
                        UserInfo userInfo = mPlayer.getSelfInfo();
                        // Rejected before any network call when the trimmed text is empty, when
                        // the player has no self info yet, or when the name equals the current
                        // one. Each case shows the failure toast.
                        if (StringUtil.isEmpty(rename) || userInfo == null || rename.equals(userInfo.getName())) {
                            toast(action + "失败");
                        } else {
                            // Renaming is asynchronous, and the result toast is shown only when
                            // the player reports back through OnTaskRet.
                            mPlayer.reName(rename, new OnTaskRet() {
                                @Override
                                public void onTaskRet(boolean success, int code,
                                                      String message) {
                                    toast(action + (success ? "成功" : "失败"));
                                }
                            });
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).create().show();
                break;
            case R.id.txtMic:
                if (mPlayer != null) {
                    mPlayer.openMic(getActivity(), false, null);
                    mPlayer.inviteAck((Integer) v.getTag(), false, null);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shows a single-choice list. The item is applied from the listener's onClick, not from a
     * confirm button.
     */
    private void alert(CharSequence[] items, int select,
                       DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(items, select, listener).create().show();
    }


    /**
     * Join parameters are fixed here except the live id: a guest nickname, a webcast service type,
     * empty account, password and join fields, and a fixed user-data string.
     */
    public void initInitParam() {
        String liveId = VideoProjectModule.getInstance().liveId;
        String domain = "webcast.example";
        String nickName = "guest";
        String loginAccount = "";
        String loginPwd = "";
        String joinPwd = "";
        String k = "";
        // An empty live id skips the join and shows a toast instead, leaving the buttons in their
        // layout state.
        if (!"".equals(liveId)) {
            InitParam initParam = new InitParam();
            initParam.setDomain(domain);
            initParam.setLiveId(liveId);
            initParam.setLoginAccount(loginAccount);
            initParam.setLoginPwd(loginPwd);
            initParam.setNickName(nickName);
            initParam.setJoinPwd(joinPwd);
            initParam.setServiceType(ServiceType.WEBCAST);//WEBCAST == 视频直播
            initParam.setK(k);
            initParam.setUserData("vip=1&city=上海");
            initPlayer(initParam);
        } else {
            toastMsg("域名/编号/昵称 都不能为空");
        }
    }

    /**
     * 加入直播
     *
     * @param initParam 初始化参数
     */
    public void initPlayer(InitParam initParam) {
        // The application context is passed rather than the activity. Results come back to this
        // activity's OnPlayListener methods.
        mPlayer.join(getApplicationContext(), initParam, this);
    }

    /**
     * Enables the three player buttons on success and disables them otherwise. It is called from
     * onJoin(int) and is a separate overload from it.
     */
    public void onJoin(final boolean success) {
        // The update is posted to the UI thread, so it is valid whichever thread delivers the
        // player callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (txtAudio != null) {
                    txtAudio.setEnabled(success);
                }
                if (txtVideo != null) {
                    txtVideo.setEnabled(success);
                }
                if (txtIdc != null) {
                    txtIdc.setEnabled(success);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The player is left and released after the superclass teardown, so the stream stops
        // whenever the screen is closed.
        super.onDestroy();
        // 注意,activity销毁时停止播放，释放资源
        releasePlayer();
    }

    /**
     * 退出时的资源释放
     */
    private void releasePlayer() {
        // 视频播放退出
        if (mPlayer != null) {
            // The session is left before release(this) frees the player.
            mPlayer.leave();
            mPlayer.release(this);
        }
    }

    @Override
    public void onJoin(int errcode) {
        String action = null;
        // Each code is mapped to a toast text. Code 7 is shown as "joining" and leaves the buttons
        // as they are. The one shown as success enables them, and every other listed or unknown
        // code disables them.
        switch (errcode) {// 此处处理加入结果提示
            case 6:
                action = "加入成功";
                onJoin(true);
                break;
            case 8:
                action = "连接失败";
                onJoin(false);
                break;
            case 12:
                action = "人数已满";
                onJoin(false);
                break;
            case 7:
                action = "正在加入";
                break;
            case 10:
                action = "连接服务器失败";
                onJoin(false);
                break;
            case 11:
                action = "直播还未开始";
                onJoin(false);
                break;
            default:
                // Unlisted codes still show a toast that carries the raw code.
                action = "加入返回错误" + errcode;
                onJoin(false);
        }

        // The message is always set by the switch, so every join callback produces a toast.
        toastMsg(action);
    }

    @Override
    public void onAudioLevel(int level) {

    }

    @Override
    public void onDocSwitch(int docId, String docName) {

    }

    @Override
    public void onPageSize(int docId, int page, int step) {

    }

    @Override
    public void onErr(int errCode) {
        // Each known code maps to a fixed text, and the default branch adds the raw code, so every
        // error produces a toast.
        String error = null;
        switch (errCode) {// 此处处理错误提示
            case -103:
                error = "站点不可用，请联系客服或相关人员";
                break;
            case -101:
                error = "请求超时，稍后重试";
                break;
            case -100:
                error = "域名domain不正确";
                break;
            case -107:
                error = "initparam参数不全";
                break;
            case -106:
                error = "service  错误，请确认是webcast还是training";
                break;
            case -104:
                error = "网络不可用，请检查网络连接正常后再试";
                break;
            case 0:
                error = "编号不存在";
                break;
            case 5:
                error = "站点登录帐号或登录密码错误";
                break;
            case 4:
                error = "口令错误";
                break;
            case -108:
                error = "第三方认证失败";
                break;
            default:
                error = "错误：errCode = " + errCode;
        }
        if (error != null) {
            toastMsg(error);
        }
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
    public void onLeave(int reason) {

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
    public void onUserJoin(UserInfo userInfo) {

    }

    @Override
    public void onUserLeave(UserInfo userInfo) {

    }

    @Override
    public void onUserUpdate(UserInfo userInfo) {

    }

    @Override
    public void onMicNotify(int i) {

    }

    @Override
    public void onCameraNotify(int i) {

    }

    @Override
    public void onRollcall(int i) {

    }

    @Override
    public void onModuleFocus(int i) {

    }

    @Override
    public void onIdcList(List<PingEntity> idcs) {
        // The reference is stored as given. A later call replaces the list the line dialog reads
        // from.
        this.idcs = idcs;
    }

    @Override
    public void onGotoPay(PayInfo payInfo) {

    }

    /**
     * toast 消息
     *
     * @param msg 消息内容
     */
    private void toastMsg(final String msg) {
        // A null message is ignored. Otherwise the toast is posted to the UI thread, because
        // player callbacks such as onJoin and onErr call this method.
        if (msg != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Uses the application context, so the toast does not depend on this
                    // activity's own context.
                    Toast.makeText(getApplicationContext(), msg,
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void initData() {

    }
}
