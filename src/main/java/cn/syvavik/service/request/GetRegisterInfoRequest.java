/*
 * Wraps the session id for fetching the registration form fields; sessionId defaults to the empty
 * string.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/*
 *
 * 注册需要填写的信息
 */
public class GetRegisterInfoRequest extends ServiceRequest {
    public GetRegisterInfoRequest(String sessionId) {
        this.sessionId=sessionId;
    }

    public String sessionId="";
}
