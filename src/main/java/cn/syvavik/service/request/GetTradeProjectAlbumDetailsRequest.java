/*
 * Carries the session, album id and type for a project special-session detail request, all
 * assigned by the constructor.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/*
 * 项目专场详情
 */
public class GetTradeProjectAlbumDetailsRequest extends ServiceRequest {
    public GetTradeProjectAlbumDetailsRequest(String sessionId, String albumID, String type) {
        this.sessionId = sessionId;
        this.albumID = albumID;
        this.type = type;
    }

    public String sessionId;
    public String albumID;
    public String type;

}
