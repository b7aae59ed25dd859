/*
 * Request type with no own members; all behaviour comes from ServiceRequest.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class ServiceTermRequest extends ServiceRequest{
}
