/*
 * Carries receiver id, sender id and message content, with no session id; all three default to
 * empty strings.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class SendScinsparkRequest extends ServiceRequest{
	public String receiverID = "";
	public String sendID = "";
	public String content = "";
	
	public SendScinsparkRequest(String receiverID,String sendID,String content){
		this.receiverID = receiverID;
		this.sendID = sendID;
		this.content = content;
	}
}
