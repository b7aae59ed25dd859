/*
 * Holds a share record: session, activity id, title, share way, type and road id. The
 * constructor's shareTitle and shareType parameters fill title and shareWay.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class ShareActivityRequest extends ServiceRequest {
	public String sessionId;
	public String actId;
	public String title;
	public String shareWay;
	public String type;
	public String roadID;
	public ShareActivityRequest(String ssid,String actId,String shareTitle,String shareType, String type,String roadID){
		this.sessionId = ssid;
		this.actId = actId;
		this.title =  shareTitle;
		this.shareWay = shareType;
		this.type = type;
		this.roadID = roadID;
	}
}
