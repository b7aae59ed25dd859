/*
 * The total arrives in the String entity field, not as a number. It starts empty, as do sessionId,
 * message and code.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

/**
 * 统计用户 (投融资人) 的关注总数
 */
public class CountMyAttentionListResponse extends ServiceResponse {

    public String entity = "";
    public String sessionId = "";
    public String message = "";
    public String code = "";
}
