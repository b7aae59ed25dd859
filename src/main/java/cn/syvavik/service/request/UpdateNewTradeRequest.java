/*
 * Carries version number, session id and tradeIDTwo, all set together by the constructor.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class UpdateNewTradeRequest extends ServiceRequest {
	
	public String versionNumber;
	public String sessionId;
	
	public String tradeIDTwo;
	
	public UpdateNewTradeRequest(String versionNumber,String sessionId,String tradeIDTwo){
		 this.versionNumber = versionNumber;
		 this.sessionId=sessionId;
		 this.tradeIDTwo = tradeIDTwo;
	}
}
