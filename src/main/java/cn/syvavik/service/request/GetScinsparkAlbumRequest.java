/*
 * Carries the session and a sort value for the IP special-session list request.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetScinsparkAlbumRequest extends ServiceRequest {/*IP专场列表*/

    public GetScinsparkAlbumRequest(String sessionId, String sort) {
        this.sessionId = sessionId;
        this.sort = sort;
    }

    public String sessionId;
    public String sort;
}
