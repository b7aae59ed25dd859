/*
 * Holds token, session and recruitment ids as strings.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

//项目投递
public class CreateProjectRequest extends ServiceRequest {

    public String tokenId;
    public String sessionId;
    public String recruitmentID;

    /**
     * Arguments arrive as session id, recruitment id, token id, which differs from the field
     * order, so callers must pass them in this order.
     */
    public CreateProjectRequest(String sessionId, String recruitmentID, String tokenId) {
        this.tokenId = tokenId;
        this.sessionId = sessionId;
        this.recruitmentID = recruitmentID;
    }


}
