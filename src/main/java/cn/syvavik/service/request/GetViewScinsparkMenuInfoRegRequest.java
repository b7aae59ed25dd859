/*
 * Bundles the session, type and version number for the special-session filter menu request.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetViewScinsparkMenuInfoRegRequest extends ServiceRequest {/*专场筛选*/

    public GetViewScinsparkMenuInfoRegRequest(String sessionId, String type, String versionNumber) {

        this.sessionId = sessionId;
        this.type = type;
        this.versionNumber = versionNumber;
    }

    public String sessionId;
    public String type;
    public String versionNumber;

}
