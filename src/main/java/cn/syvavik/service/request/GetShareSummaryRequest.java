/*
 * Bundles the session, content type, source and weixinOrPyq value for a share summary request. The
 * constructor sets all four.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetShareSummaryRequest extends ServiceRequest { /*分享*/

    public GetShareSummaryRequest(String sessionId, String type, String from, String weixinOrPyq) {

        this.sessionId = sessionId;
        this.type = type;
        this.from = from;
        this.weixinOrPyq = weixinOrPyq;
    }

    public String sessionId;
    public String type;
    public String from;
    public String weixinOrPyq;

}
