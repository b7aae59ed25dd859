/*
 * Holds versionNumber, sessionId, projID and pushProjID. The constructor takes versionNumber
 * before sessionId, and because all four are strings, swapped arguments still compile.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/**
 * 项目管理中获取项目详细信息的请求
 */
public class GetProjectInfoRequest extends ServiceRequest{

    public String versionNumber;
    public String sessionId;
    public String projID;
    public String pushProjID;

    public GetProjectInfoRequest(String versionNumber, String sessionId, String projID,String pushProjID) {
        this.versionNumber = versionNumber;
        this.sessionId = sessionId;
        this.projID = projID;
        this.pushProjID = pushProjID;
    }
}
