/*
 * Holds one string, rnd, set once by the constructor.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetGenerateImageRequest extends ServiceRequest{
    public String rnd;

    public GetGenerateImageRequest(String rnd) {
        this.rnd = rnd;
    }


}
