/*
 * Request object with one lookup key string; the constructor replaces its empty default.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class InstitutionGetByKeyRequest extends ServiceRequest {
	public String key = "";

	public InstitutionGetByKeyRequest(String key) {
		this.key = key;
	}

}
