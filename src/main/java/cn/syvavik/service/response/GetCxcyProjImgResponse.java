/*
 * Holds a list of Entity records, a Page of paging counters and top-level status strings. Page is
 * a non-static inner class, so newPage() is the way to create one from an existing outer object.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 创新创业logo
 */
public class GetCxcyProjImgResponse extends ServiceResponse {
    public class Page extends ServiceResponse {
        public String curPage = "";
        public String totalNum = "";
        public String totalPageNum = "";
        public String pageSize = "";
    }

    public class Entity extends ServiceResponse {
        public String type = "";
        public String title = "";
        public String actiTime = "";
        public String status = "";
        public String picUrlPath = "";
        public String picLinkUrlPath = "";
        public String platform = "";
        public String ID = "";
    }

    /**
     * Starts empty, so an unset list gives zero items rather than null.
     */
    public ArrayList<Entity> entity = new ArrayList<>();
    public Page page = new Page();
    public String sessionId = "";
    public String message = "";
    public String code = "";

    public Page newPage() {
        return new Page();
    }
}
