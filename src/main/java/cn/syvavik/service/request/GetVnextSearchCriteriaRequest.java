/*
 * Wraps only a session id for the search-criteria request.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/*
 * 搜索命令
 */
public class GetVnextSearchCriteriaRequest extends ServiceRequest {
    public GetVnextSearchCriteriaRequest(String sessionId) {
        this.sessionId = sessionId;
    }

    public String sessionId;
}
