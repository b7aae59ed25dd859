/*
 * Holds receiver, sender, session and sort strings; setMessagePage writes the page number into the
 * static URL_scinsparkDetail in UrlMgr, not into a field.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class ScinsparkDetailRequest extends ServiceRequest{
	public String receiverID = "";
	public String sendID = "";
	public String sessionId = "";
	public String sort = "";
	public ScinsparkDetailRequest(String receiverID,String sendID,String ss,String sort){
		this.receiverID = receiverID;
		this.sendID = sendID;
		this.sessionId = ss;
		this.sort = sort;
	}
	public void setMessagePage(int Num){
   	// With no slash in the URL, k is -1, substring(0, 0) is empty and the URL becomes just the
   	// number.
   	int k = UrlMgr.URL_scinsparkDetail.lastIndexOf("/");
   	UrlMgr.URL_scinsparkDetail = UrlMgr.URL_scinsparkDetail.substring(0, k+1)+Num;
}
}
