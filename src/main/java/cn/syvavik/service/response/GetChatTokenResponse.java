/*
 * Carries the whole reply as plain strings, with the payload itself in entity as a single string
 * that starts empty.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

/**
 * 获取聊天token
 *
 */
public class GetChatTokenResponse extends ServiceResponse {

    public String sessionId = "";
    public String message = "";
    public String code = "";
    public String lastTime = "";
    public String entity = "";

}
