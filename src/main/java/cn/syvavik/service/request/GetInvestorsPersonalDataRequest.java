/*
 * Holds only the session id passed to the constructor and has no paging.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetInvestorsPersonalDataRequest extends ServiceRequest{

    public String sessionId;

    public GetInvestorsPersonalDataRequest(String sessionId){
        this.sessionId = sessionId;
    }
}
