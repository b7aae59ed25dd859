/*
 * Carries the session, project id, receiver id and message content for sending a message. Each one
 * defaults to the empty string until the constructor sets it.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetVnexMessageSendRequest extends ServiceRequest {
    public GetVnexMessageSendRequest(String sessionId, String projectID, String receiverID, String content) {
        this.sessionId=sessionId;
        this.projectID=projectID;
        this.receiverID=receiverID;
        this.content=content;
    }
    public String sessionId="";
    public String projectID="";
    public String receiverID="";
    public String content="";
}
