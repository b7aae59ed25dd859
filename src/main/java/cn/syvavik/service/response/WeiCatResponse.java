/*
 * Holds six String fields, access_token through unionid, none of them initialised, so each starts
 * null until assigned.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class WeiCatResponse extends ServiceResponse {
	public String access_token;

	public String expires_in;

	public String openid;

	public String refresh_token;

	public String scope;
	public String unionid;
}
