/*
 * Holds a session id, passuserid and userType as strings. All three are assigned by the only
 * constructor in that order, and none has a default.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class ClearOrgCardRedPointRequest extends ServiceRequest {
    public String sessionId;
    public String passuserid;
    public String userType;

    public ClearOrgCardRedPointRequest(String sessionId, String passuserid, String userType) {
        this.sessionId = sessionId;
        this.passuserid = passuserid;
        this.userType = userType;
    }
}
