/*
 * Carries the session and page number, both as strings, for the home-page Shanghai showcase list.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetSHZZListRequest extends ServiceRequest { //首页展示的上海展示列表


    public GetSHZZListRequest(String sessionId, String pageNum) {

        this.sessionId = sessionId;
        this.pageNum = pageNum;
    }

    public String sessionId;
    public String pageNum;

}
