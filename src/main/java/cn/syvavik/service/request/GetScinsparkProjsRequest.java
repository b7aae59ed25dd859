/*
 * Carries the session, sort and search text for the companies of one special session. setID
 * selects the session by writing its id as the last path segment of UrlMgr.URL_getScinsparkProjs.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/*
 *
 * 融新会专场（点击某个企业，得到 企业名称、配图、内容)
 */
public class GetScinsparkProjsRequest extends ServiceRequest {
    public GetScinsparkProjsRequest(String sessionId, String sort, String search) {
        this.sessionId = sessionId;
        this.sort = sort;
        this.search = search;
    }

    public String sessionId = "";
    public String sort = "";
    public String search = "";

    public void setID(int id) {
        int index = UrlMgr.URL_getScinsparkProjs.lastIndexOf("/");
        UrlMgr.URL_getScinsparkProjs = UrlMgr.URL_getScinsparkProjs.substring(0, index + 1) + id;
    }

}
