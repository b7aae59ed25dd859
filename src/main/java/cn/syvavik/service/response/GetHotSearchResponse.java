/*
 * Holds one Entity that wraps a list of HotSearchList records and a historySearchNum string, with
 * status strings beside it. The entity and its list are created up front, so reading
 * entity.hotSearchList does not hit null unless either is replaced.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 获取热门搜索
 *
 *
 */
public class GetHotSearchResponse extends ServiceResponse {

    public class HotSearchList extends ServiceResponse {
        public String id = "";
        public String keywords = "";
        public String createTime = "";
    }

    public class Entity extends ServiceResponse {
        public ArrayList<HotSearchList> hotSearchList = new ArrayList<HotSearchList>();
        public String historySearchNum = "";
    }

    public Entity entity = new Entity();
    public String sessionId = "";
    public String message = "";
    public String code = "";
    public String errorMsg = "";

}
