/*
 * Carries the session and xmbh value for a Shanghai showcase project detail request.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetShzzProjDetailRequest extends ServiceRequest { //上海展示的项目详情


    public GetShzzProjDetailRequest(String sessionId, String xmbh) {

        this.sessionId = sessionId;
        this.xmbh = xmbh;
    }

    public String sessionId;
    public String xmbh;

}
