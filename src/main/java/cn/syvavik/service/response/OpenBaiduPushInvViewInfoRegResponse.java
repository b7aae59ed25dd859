/*
 * Holds a reply made only of strings: entity, sessionId, message and code, each starting empty.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class OpenBaiduPushInvViewInfoRegResponse extends ServiceResponse{
    public String entity = "";
    public String sessionId = "";
    public String message = "";
    public String code = "";
 }
