/*
 * Carries a mobile number for an SMS request, stored under the field name data.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetSendSMSRequest extends ServiceRequest {
    public GetSendSMSRequest(String mobile) {
        this.data=mobile;

    }
    public String data;

}
