/*
 * Bundles the version number, session and flage value for the version update prompt request.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetTradeUpdateRequest extends ServiceRequest {/*版本更新提示框*/


    public GetTradeUpdateRequest(String versionNumber, String sessionId, String flage) {

        this.versionNumber = versionNumber;
        this.sessionId = sessionId;
        this.flage = flage;

    }

    public String versionNumber;
    public String sessionId;
    public String flage;

}
