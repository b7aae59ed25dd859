/*
 * Has no fields of its own and only calls the ServiceRequest constructor.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetHotCityRequest extends ServiceRequest{

    public GetHotCityRequest() {
        super();
    }
}
