/*
 * Holds the first-level area value used to look up second-level areas.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/**
 * @文件名称：获取地区二级级数据
 */
public class AreaTwoRequest extends ServiceRequest {

    public String area1;

    /**
     * Leaves area1 null.
     */
    public AreaTwoRequest() {

    }

    public AreaTwoRequest(String area1) {
        this.area1 = area1;
    }
}
