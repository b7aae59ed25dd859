/*
 * Holds a mobile number for a password-reset code, stored in the field named data.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

//找回密码获取验证码
public class GetBackPwdSMSRequest extends ServiceRequest {

    public String data;

    public GetBackPwdSMSRequest(String mobile) {
        this.data = mobile;
    }


}
