/*
 * Wraps a single project vote count in an Entity, next to session id, message, code and lastTime;
 * the count is text, so parse it before comparing.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class GetProjVoteResponse extends ServiceResponse {

	public class Entity extends ServiceResponse {
		public String voteTotal = "";// 已投票数
	}

	public Entity newEntity() {
		return new Entity();
	}

	public Entity entity = new Entity();
	public String lastTime = "";

	public String sessionId = "";
	public String message = "";
	public String code = "";
}
