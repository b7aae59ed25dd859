/*
 * Holds a four-string reply, entity, sessionId, message and code, each starting as an empty
 * string.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class OrgAttentionResponse extends ServiceResponse{
    public String entity = "";
    public String sessionId = "";
    public String message = "";
    public String code = "";

}
