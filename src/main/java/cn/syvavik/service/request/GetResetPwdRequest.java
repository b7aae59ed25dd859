/*
 * Bundles the mobile number, new password, repeated password, verification code and salt code for
 * a password reset. The constructor sets all of them once.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetResetPwdRequest extends ServiceRequest {   //修改密码

    public GetResetPwdRequest(String mobile, String pwd, String rePwd, String identifyCode, String saltCode) {

        this.mobile = mobile;
        this.pwd = pwd;
        this.rePwd = rePwd;
        this.identifyCode = identifyCode;
        this.saltCode = saltCode;
    }

    public String mobile;
    public String pwd;
    public String rePwd;
    public String identifyCode;
    public String saltCode;
}
