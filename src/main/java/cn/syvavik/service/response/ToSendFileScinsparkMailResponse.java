/*
 * Holds entity, lastTime, sessionId, message and code as Strings with no initialisers, so each
 * starts null.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class ToSendFileScinsparkMailResponse extends ServiceResponse {
	public String entity;
	public String lastTime;
	public String sessionId;
	public String message;
	public String code;
}
