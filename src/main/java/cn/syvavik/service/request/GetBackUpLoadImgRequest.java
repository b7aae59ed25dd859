/*
 * Holds a session id and a file path.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetBackUpLoadImgRequest extends ServiceRequest {

    public String sessionId = "";
    public String file = "";

    public GetBackUpLoadImgRequest(String path) {
        this.file = "file://" + path;
    }

    public GetBackUpLoadImgRequest(String sessionId, String path) {
        this.sessionId = sessionId;
        this.file = "file://" + path;
    }

}
