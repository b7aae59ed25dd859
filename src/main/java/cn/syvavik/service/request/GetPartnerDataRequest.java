/*
 * Holds a session id and data, and can point two static UrlMgr URLs at a given partner id.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/**
 * 获取合作的公用数据请求
 */
public class GetPartnerDataRequest extends ServiceRequest{

    public String sessionId,data;


    public GetPartnerDataRequest(String sessionId,String data){
        this.sessionId = sessionId;
        this.data = data;
    }

    public void setPageNum(int num){
    }

    /**
     * Replaces the last segment of URL_partnerIntro with partnerId, so ".../intro/7" with "9"
     * gives ".../intro/9".
     */
    public void setPartnerId(String partnerId){
        int end = UrlMgr.URL_partnerIntro.lastIndexOf("/");
        UrlMgr.URL_partnerIntro = UrlMgr.URL_partnerIntro.substring(0, end + 1) + partnerId;
    }
    /**
     * Does the same for URL_partner_main. The two URLs are set independently of each other.
     */
    public void setPartnerMainPageUrl(String partnerId) {
        int end = UrlMgr.URL_partner_main.lastIndexOf("/");
        UrlMgr.URL_partner_main = UrlMgr.URL_partner_main.substring(0, end + 1)+partnerId;
    }
}
