/*
 * Response whose entity is a plain String, with sessionId, message and code, all empty by default.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class AttentionResponse extends ServiceResponse {
    public String entity = "";
    public String sessionId = "";
    public String message = "";
    public String code = "";
}
