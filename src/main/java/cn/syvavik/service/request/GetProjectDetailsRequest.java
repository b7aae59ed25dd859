/*
 * Holds a session id, ids, data and a version number, all passed to the one constructor in that
 * order and stored unchanged.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetProjectDetailsRequest extends ServiceRequest{
    public String sessionId;
    public String ids;
    public String data;
    public String versionNumber;

    public GetProjectDetailsRequest(String sessionId, String ids, String data, String versionNumber) {
        this.sessionId = sessionId;

        this.ids = ids;
        this.data = data;
        this.versionNumber = versionNumber;
    }
}
