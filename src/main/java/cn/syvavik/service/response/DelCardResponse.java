/*
 * Response with a String entity, sessionId, message and code, all empty strings when constructed.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

/**
 * 删除名片
 */
public class DelCardResponse extends ServiceResponse {

    public String entity = "";
    public String sessionId = "";
    public String message = "";
    public String code = "";
}
