/*
 * Carries the typed search key and the active tab for the home-page search box suggestion request.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetSearchAssociationRequest extends ServiceRequest {/*首页点击搜索框事件*/

    public GetSearchAssociationRequest(String searchKey, String tab) {
        this.searchKey = searchKey;
        this.tab = tab;
    }

    public String searchKey;
    public String tab;


}
