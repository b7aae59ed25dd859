/* Plain stand-in for Gensee's OnPlayListener: the live player's events, as the code overrides them. */
package com.gensee.player;

import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.LiveInfo;
import com.gensee.entity.PayInfo;
import com.gensee.entity.PingEntity;
import com.gensee.entity.RewardResult;
import com.gensee.routine.UserInfo;

import java.util.List;

public interface OnPlayListener {
    void onJoin(int result);
    void onAudioLevel(int level);
    void onDocSwitch(int docId, String docName);
    void onPageSize(int docId, int page, int step);
    void onErr(int errCode);
    void onScreenStatus(boolean isOn);
    void onVideoBegin();
    void onVideoEnd();
    void onPublicMsg(BroadCastMsg msg);
    void onPublish(boolean isPublished);
    void onLiveText(String language, String text);
    void onInvite(int type, boolean isOpen);
    void onCaching(boolean isCaching);
    void onLottery(int cmd, String info);
    void onLiveInfo(LiveInfo liveInfo);
    void onLeave(int reason);
    void onRosterTotal(int total);
    void onVideoDataNotify();
    void onVideoSize(int width, int height, boolean isAs);
    void onReconnecting();
    void onThirdVote(String url);
    void onSubject(String subject);
    void onRewordEnable(boolean enable, boolean enableRedBag);
    void onGetUserInfo(UserInfo[] userInfos);
    void onFileShare(int type, String swfUrl, String name);
    void onFileShareDl(int type, String url, String name);
    void onHongbaoEnable(boolean enable);
    void onRedBagTip(RewardResult rewardResult);
    void onUserJoin(UserInfo userInfo);
    void onUserLeave(UserInfo userInfo);
    void onUserUpdate(UserInfo userInfo);
    void onMicNotify(int notify);
    void onCameraNotify(int notify);
    void onRollcall(int timeout);
    void onModuleFocus(int focus);
    void onIdcList(List<PingEntity> idcs);
    void onGotoPay(PayInfo payInfo);
}
