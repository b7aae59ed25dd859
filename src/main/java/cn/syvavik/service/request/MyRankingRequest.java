/*
 * Holds a session id; setConfirmID replaces the last path segment of the static
 * UrlMgr.URL_myRanking with the id, so the change carries over to every later instance, e.g. "a/1"
 * with 3 gives "a/3".
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class MyRankingRequest extends ServiceRequest {
	public String sessionId = "";

	public MyRankingRequest(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setConfirmID(int id) {
		int index = UrlMgr.URL_myRanking.lastIndexOf("/");
		String url = UrlMgr.URL_myRanking.substring(0, index + 1) + id;
		UrlMgr.URL_myRanking = url;
	}
}
