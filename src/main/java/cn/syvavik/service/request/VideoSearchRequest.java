/*
 * Holds search key, trade, area and session id; setPageNum writes the page into the static
 * URL_VideoSearch in UrlMgr, so "x/y/1" with 4 becomes "x/y/4".
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class VideoSearchRequest extends ServiceRequest {
	public String searchKey = "";
	public String trade = "";
	public String area = "";
	public String sessionId = "";
	public VideoSearchRequest(String searchKey,String trade,String area,String ssid){
		this.searchKey = searchKey;
		this.area = area;
		this.trade = trade;
		this.sessionId = ssid;
	}
	public void setPageNum(int Num){
		   	int k = UrlMgr.URL_VideoSearch.lastIndexOf("/");
		   	UrlMgr.URL_VideoSearch = UrlMgr.URL_VideoSearch.substring(0, k+1)+Num;
	}
}
