/* Plain stand-in for Gensee's InitParam: the settings for joining a live session; it keeps them. */
package com.gensee.entity;

import com.gensee.common.ServiceType;

public class InitParam {
    private String domain;
    private String liveId;
    private String loginAccount;
    private String loginPwd;
    private String nickName;
    private String joinPwd;
    private ServiceType serviceType;
    private String k;
    private String userData;

    public void setDomain(String domain) { this.domain = domain; }
    public void setLiveId(String liveId) { this.liveId = liveId; }
    public void setLoginAccount(String loginAccount) { this.loginAccount = loginAccount; }
    public void setLoginPwd(String loginPwd) { this.loginPwd = loginPwd; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public void setJoinPwd(String joinPwd) { this.joinPwd = joinPwd; }
    public void setServiceType(ServiceType serviceType) { this.serviceType = serviceType; }
    public void setK(String k) { this.k = k; }
    public void setUserData(String userData) { this.userData = userData; }
}
