/*
 * An empty user evaluation request with no fields of its own.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/*
 * 用户评价
 */
public class GetUserEvaluateRequest extends ServiceRequest{

    public GetUserEvaluateRequest(){

    }
}
