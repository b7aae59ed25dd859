/*
 * Holds a search key and a size, both kept as strings and assigned by the constructor.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetCompanyRequest extends ServiceRequest {

    public String searchKey = "";
    public String size = "";

    public GetCompanyRequest(String searchKey, String size) {
        this.searchKey = searchKey;
        this.size = size;
    }

}
