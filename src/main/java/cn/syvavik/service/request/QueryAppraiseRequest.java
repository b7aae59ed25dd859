/*
 * Declares no fields of its own; the empty constructor adds nothing beyond ServiceRequest.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/**
 * 查询评价请求（不带参数）
 */
public class QueryAppraiseRequest extends ServiceRequest {
	public QueryAppraiseRequest(){

	}
}
