/*
 * Holds five String reply fields with no initialisers, so each starts null until assigned.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class UsersFromOSResponse extends ServiceResponse {
	public String entity;
	public String lastTime;
	public String sessionId;
	public String message;
	public String code;
}
