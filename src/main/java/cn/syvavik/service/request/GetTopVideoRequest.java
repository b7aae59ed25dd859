/*
 * Holds the session, version, data, address, type and activity page values for the roadshow home
 * video request. It pages through UrlMgr.URL_GetPage, and toString lists every field except data.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/*
 * 路演首页视频
 */
public class GetTopVideoRequest extends ServiceRequest {

    public GetTopVideoRequest(String sessionId, String versionNumber, String data, String address, String type, String actPage) {
        this.sessionId = sessionId;
        this.versionNumber = versionNumber;
        this.data = data;
        this.address = address;
        this.type = type;
        this.actPage = actPage;
    }

    public String sessionId;
    public String versionNumber;
    public String address;
    /**
     * The constructor does not set this, so it stays null unless assigned directly, and toString
     * then prints "null".
     */
    public String search;
    public String type;
    public String actPage;
    public String data;

    public void setPageNum(int pageNum) {
        // Only the static URL records the page, so ".../page/1" with pageNum 2 becomes
        // ".../page/2".
        int index = UrlMgr.URL_GetPage.lastIndexOf("/");
        UrlMgr.URL_GetPage = UrlMgr.URL_GetPage.substring(0, index + 1) + pageNum;
    }

    @Override
    public String toString() {
        return "GetTopVideoRequest{" +
                "sessionId='" + sessionId + '\'' +
                ", versionNumber='" + versionNumber + '\'' +
                ", address='" + address + '\'' +
                ", search='" + search + '\'' +
                ", type='" + type + '\'' +
                ", actPage='" + actPage + '\'' +
                '}';
    }
}
