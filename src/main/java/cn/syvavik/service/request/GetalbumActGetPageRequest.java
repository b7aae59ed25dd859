/*
 * Request object that carries a page number in its public pageNum field, set by the constructor.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetalbumActGetPageRequest extends ServiceRequest {
	public String pageNum;
	
	public GetalbumActGetPageRequest(String sessionId ,String pageNum){
		this.pageNum = pageNum;
	}
}
