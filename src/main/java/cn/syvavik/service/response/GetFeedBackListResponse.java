/*
 * Holds a list of Entity records, a Page of paging strings and top-level status strings. Entity
 * and Page are non-static inner classes, so they need an outer instance; newPage() creates a Page
 * from this one, and every field starts as an empty string.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 反馈列表
 */
public class GetFeedBackListResponse extends ServiceResponse {

    public class Entity extends ServiceResponse {
        public String ID = "";
        public String mobile = "";
        public String username = "";
        public String content = "";
        public String createTime = "";
    }

    public class Page extends ServiceResponse {
        public String pageSize = "";
        public String totalPageNum = "";
        public String curPage = "";
    }

    public ArrayList<Entity> entity = new ArrayList<Entity>();
    public Page page = new Page();
    public String sessionId = "";
    public String message = "";
    public String code = "";

    public Page newPage() {
        return new Page();
    }

}
