/*
 * Response with five String fields and no defaults, so each one is null until it is set.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class AgreementSubmitResponse extends ServiceResponse {
    public String code;
    public String message;
    public String sessionId;
    public String lastTime;
    public String entity;

}
