/*
 * Carries three strings, c, w and d, assigned together by the constructor.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class ValidImageRequest extends ServiceRequest{
	public String c;
	public String w;
	public String d;
	public ValidImageRequest(String c,String w,String d){
		this.c=c;
		this.w=w;
		this.d=d;
	}
}
