/*
 * Carries session, page, address, month and trade filters as strings; setPageNum also writes a
 * page into the static URL_searchActivityCS in UrlMgr, independent of the pageNum field.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class SearchActivityCSRequest extends ServiceRequest {
	public String sessionId = "";
	public String pageNum = "";
	public String addressCs = "";
	public String month = "";
	public String entryTradeCS = "";
	public SearchActivityCSRequest(String ssid,String pageNum,String address,String cs, String trade){
		this.sessionId = ssid;
		this.pageNum = pageNum;
		this.addressCs = address;
		// The parameter named cs lands in month.
		this.month = cs;
		this.entryTradeCS = trade;
	}
	public void setPageNum(int p){
		int k = UrlMgr.URL_searchActivityCS.lastIndexOf("/");
		UrlMgr.URL_searchActivityCS = UrlMgr.URL_searchActivityCS.substring(0, k+1)+p;
	}
	 
	
	
}
