/*
 * Holds five strings (sessionId, projAccID, projName, csTradeID and invtName), set in that
 * constructor order and not changed afterwards.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetProjVoteRequest extends ServiceRequest{
    public String sessionId,projAccID,projName,csTradeID,invtName;

    public GetProjVoteRequest(String sessionId, String projAccID, String projName, String csTradeID, String invtName) {
        this.sessionId = sessionId;
        this.projAccID = projAccID;
        this.projName = projName;
        this.csTradeID = csTradeID;
        this.invtName = invtName;
    }
}
