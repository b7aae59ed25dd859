/*
 * Gathers six registration strings, all assigned by the one constructor; the fields have no
 * defaults, so null arguments stay null.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class RegisterRequest extends ServiceRequest{
    public String realName;
    public String accType;
    public String name;
    public String pwd;
    public String email;
    public String mobile;
    public RegisterRequest(String realName,String accType,String name,String pwd,String email,String mobile){
    	this.realName = realName;
    	this.accType = accType;
    	this.name = name;
    	this.pwd = pwd;
    	this.email = email;
    	this.mobile = mobile;
    }
}
