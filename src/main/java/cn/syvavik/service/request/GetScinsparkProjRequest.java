/*
 * Bundles the session, id, param, roadshow flag and page number for a project request. Here the
 * page is a string field, not a URL segment.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetScinsparkProjRequest extends ServiceRequest {/*融新会*/

    public GetScinsparkProjRequest(String sessionId, String id, String param, String areRoadshow, String pageNum) {
        this.sessionId = sessionId;
        this.id = id;
        this.param = param;
        this.areRoadshow = areRoadshow;
        this.pageNum = pageNum;
    }

    public String sessionId = "";
    public String id = "";
    public String param;
    public String areRoadshow;
    public String pageNum = "";

}
