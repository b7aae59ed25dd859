package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/**
 * @文件名称：获取地区一级级数据
 */
public class AreaOneRequest extends ServiceRequest {

}
