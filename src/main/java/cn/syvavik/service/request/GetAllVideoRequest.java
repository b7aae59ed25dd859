/*
 * Holds filter values such as session id, version number, data, address, search and type, with a
 * setter that writes a page number into the static URL_GetPage. Fields that a constructor does not
 * set stay null.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

//路演活动列表
public class GetAllVideoRequest extends ServiceRequest {

    public String sessionId;
    public String versionNumber;
    public String actPage;
    public String type;
    public String address;
    public String search;
    public String data;

    /**
     * Sets only session id and version number, leaving data, address, search, type and actPage
     * null.
     */
    public GetAllVideoRequest(String sessionId, String versionNumber) {
        this.sessionId = sessionId;
        this.versionNumber = versionNumber;
    }

    /**
     * Leaves search null. type comes last here, as it also does in the six-argument constructor.
     */
    public GetAllVideoRequest(String sessionId, String versionNumber, String data, String address, String type) {
        this.sessionId = sessionId;
        this.versionNumber = versionNumber;
        this.data = data;
        this.address = address;
        this.type = type;
    }

    /**
     * Sets every field except actPage, which none of the constructors assigns.
     */
    public GetAllVideoRequest(String sessionId, String versionNumber, String data, String address, String search, String type) {
        this.sessionId = sessionId;
        this.versionNumber = versionNumber;
        this.data = data;
        this.address = address;
        this.search = search;
        this.type = type;
    }

    /**
     * Replaces the text after the last slash of URL_GetPage, so "v/all/1" with 2 gives "v/all/2".
     */
    public void setPageNum(int page) {
        int index = UrlMgr.URL_GetPage.lastIndexOf("/");
        UrlMgr.URL_GetPage = UrlMgr.URL_GetPage.substring(0, index + 1) + String.valueOf(page);
    }

}
