/*
 * Bundles the version number, record id and session id for a recruitment detail request. The
 * constructor sets all three and there is no other logic.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetRecruitmentInfoRequest extends ServiceRequest {
    public GetRecruitmentInfoRequest(String versionNumber, String id, String sessionId) {

        this.versionNumber = versionNumber;
        this.id = id;
        this.sessionId = sessionId;

    }

    public String versionNumber;
    public String id;
    public String sessionId;

}
