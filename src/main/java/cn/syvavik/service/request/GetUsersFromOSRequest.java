/*
 * Reports the client platform: the session, androidOrIos flag, app version number and user agent
 * string, all set by the constructor.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetUsersFromOSRequest extends ServiceRequest {/*客户手机端当前使用什么系统*/

    public GetUsersFromOSRequest(String sessionId, String androidOrIos, String versionNumber, String userAgent) {

        this.sessionId = sessionId;
        this.androidOrIos = androidOrIos;
        this.versionNumber = versionNumber;
        this.userAgent = userAgent;
    }

    public String sessionId;
    public String androidOrIos;
    public String versionNumber;
    public String userAgent;

}
