/*
 * Holds the version code as a string, set once by the constructor.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class CheckUpdateRequest extends ServiceRequest {

    public String versionCode;

    public CheckUpdateRequest(String versionCode) {
        this.versionCode = versionCode;
    }
}
