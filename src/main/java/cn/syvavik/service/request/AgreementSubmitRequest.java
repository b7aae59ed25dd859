/*
 * Holds a version number and a session id. The constructor takes them in that order and sets both,
 * with no defaults.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class AgreementSubmitRequest extends ServiceRequest {
    public String versionNumber;
    public String sessionId;


    public AgreementSubmitRequest(String versionNumber, String sessionId) {
        this.versionNumber = versionNumber;
        this.sessionId = sessionId;
    }
}
