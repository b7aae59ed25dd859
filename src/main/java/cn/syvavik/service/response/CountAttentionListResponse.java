/*
 * The entity value is held as a String, not a number, so a numeric value in it must be parsed by
 * the caller.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class CountAttentionListResponse extends ServiceResponse {

    public String entity = "";
    public String sessionId = "";
    public String message = "";
    public String code = "";
}
