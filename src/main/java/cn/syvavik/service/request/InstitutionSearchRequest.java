/*
 * Request object carrying a search key and a size, both strings whose empty defaults the
 * constructor overwrites without checks.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class InstitutionSearchRequest extends ServiceRequest {
	public String searchKey = "";
	public String size = "";

	public InstitutionSearchRequest(String searchKey, String size) {
		this.searchKey = searchKey;
		this.size = size;
	}

}
