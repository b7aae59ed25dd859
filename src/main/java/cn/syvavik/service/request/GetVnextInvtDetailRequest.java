/*
 * Carries the session and a user id for the meeting detail request.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/*
 * 见面列表(会议详情)
 */
public class GetVnextInvtDetailRequest extends ServiceRequest {
    public GetVnextInvtDetailRequest(String sessionId, String userId) {
        this.sessionId = sessionId;
        this.userId=userId;
    }
    public String sessionId;
    public String userId;

}
