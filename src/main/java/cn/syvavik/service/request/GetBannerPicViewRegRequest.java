/*
 * Holds a session id, type, title and version number as strings. The only constructor takes them
 * in that order and gives them no defaults.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetBannerPicViewRegRequest extends ServiceRequest {
    public String sessionId;
    public String type;
    public String title;
    public String versionNumber;

    public GetBannerPicViewRegRequest(String sessionId, String type, String title, String versionNumber){
        this.sessionId = sessionId;
        this.type = type;
        this.title = title;
        this.versionNumber = versionNumber;
    }
}
