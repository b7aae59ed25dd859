/*
 * Adds no fields or methods to ServiceRequest, so only the type differs.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetActivityAreaRequest extends ServiceRequest {

}
