/*
 * Response with code, message, sessionId, page and a String entity, all null by default. lastTime
 * is a long and starts at 0.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class ChainSignUpDocResponse extends ServiceResponse {
    public String code;
    public String message;
    public String sessionId;
    public long lastTime;
    public String page;
    public String entity;
}
