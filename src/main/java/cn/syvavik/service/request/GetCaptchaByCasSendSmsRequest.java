/*
 * Holds mobile, imei, session id and smsSendFrequency as strings. The single constructor sets all
 * four in that order, and a value the caller lacks must be passed as null.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetCaptchaByCasSendSmsRequest extends ServiceRequest {

    public String mobile;
    public String imei;
    public String sessionId;
    public String smsSendFrequency;

    public GetCaptchaByCasSendSmsRequest(String mobile, String imei, String sessionId, String smsSendFrequency) {
        this.mobile = mobile;
        this.imei = imei;
        this.sessionId = sessionId;
        this.smsSendFrequency = smsSendFrequency;
    }


}
