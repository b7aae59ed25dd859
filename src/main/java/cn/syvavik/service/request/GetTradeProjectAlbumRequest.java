/*
 * Carries the session and a sort value for the project special-session display list.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/*
 * 项目专场展示
 */
public class GetTradeProjectAlbumRequest extends ServiceRequest {
    public GetTradeProjectAlbumRequest(String sessionId, String sort) {
        this.sessionId = sessionId;
        this.sort = sort;
    }

    public String sessionId;
    public String sort;
}
