/*
 * Holds a session id, project id and data. Its two partner setters write the same static UrlMgr
 * fields as GetPartnerDataRequest does, so either class can change them for the other.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/**
 * 获取合作主页数据信息请求
 */
public class GetPartnerMainPageDataRequest extends ServiceRequest{

    public String sessionId,projID,data;


    public GetPartnerMainPageDataRequest(String sessionId,String projID,String data){
        this.sessionId = sessionId;
        this.projID = projID;
        this.data = data;
    }

    public void setPageNum(int num){
    }

    /**
     * Changes URL_partnerIntro for every user of it, because the field is static. A null partnerId
     * appends the text "null".
     */
    public void setPartnerId(String partnerId){
        int end = UrlMgr.URL_partnerIntro.lastIndexOf("/");
        UrlMgr.URL_partnerIntro = UrlMgr.URL_partnerIntro.substring(0, end + 1) + partnerId;
    }
    /**
     * Rewrites only the last segment of URL_partner_main.
     */
    public void setPartnerMainPageUrl(String partnerId) {
        int end = UrlMgr.URL_partner_main.lastIndexOf("/");
        UrlMgr.URL_partner_main = UrlMgr.URL_partner_main.substring(0, end + 1)+partnerId;
    }
}
