/*
 * Holds a password-change payload: oldPwd, pwd, rePwd, saltCode, plaintext counterparts for old
 * and new, and a type, all set by one constructor.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class UpdatePwdRequest extends ServiceRequest {
    public String oldPwd;
    public String pwd;
    public String rePwd;
    public String sessionId;
    public String saltCode;
    public String plaintextOldPwd;
    public String plaintextPwd;
    public String type;
    
    /**
     * sessionId is the first parameter though it is declared fourth among the fields.
     */
    public UpdatePwdRequest(String sessionId,String oldPwd,String pwd,String rePwd,String saltCode,
    		String plaintextOldPwd,String plaintextPwd,String type){
    	this.oldPwd = oldPwd;
    	this.pwd = pwd;
    	this.rePwd = rePwd;
    	this.sessionId = sessionId;
    	this.saltCode = saltCode;
    	this.plaintextOldPwd = plaintextOldPwd;
    	this.plaintextPwd = plaintextPwd;
    	this.type = type;
    }
    
}
