/*
 * Holds a session id, sparkAccID and data. Its getPage method writes the page into the static
 * UrlMgr.URL_getScinsparkProjects.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

//投资推荐
public class GetPartnerRecommendRequest extends ServiceRequest{
    public String sessionId = "";
    public String sparkAccID = "";
    public String data;

    public GetPartnerRecommendRequest(String sessionId, String sparkAccID, String data) {
        this.sessionId = sessionId;
        this.sparkAccID = sparkAccID;
        this.data = data;
    }

    /**
     * Returns nothing and instead replaces the URL's last segment with page, so ".../p/1" with 4
     * gives ".../p/4".
     */
    public void getPage(int page){
        int end = UrlMgr.URL_getScinsparkProjects.lastIndexOf("/");
        UrlMgr.URL_getScinsparkProjects=UrlMgr.URL_getScinsparkProjects.substring(0,end+1)+page;
    }
}
