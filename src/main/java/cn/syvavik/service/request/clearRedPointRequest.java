/*
 * Wraps versionNumber, sessionId and pushProjID in one request object. The fields have no
 * defaults, and the constructor assigns all three in the order they are passed.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class clearRedPointRequest extends ServiceRequest {
    public String versionNumber;
    public String sessionId;
    public String pushProjID;

    public clearRedPointRequest(String versionNumber,
                                String sessionId,
                                String pushProjID) {
        this.versionNumber = versionNumber;
        this.sessionId = sessionId;
        this.pushProjID = pushProjID;

    }
}
