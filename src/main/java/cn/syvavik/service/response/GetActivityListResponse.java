/*
 * Response with a list of Entity rows, a Page block, and sessionId, message, code and errorMsg.
 * The Entity rows declare the same fields as GetActivityDetailResponse's Entity. Page keeps its
 * counts as strings, so paging math needs conversion first. For example, compared as strings, "10"
 * sorts before "9" because '1' is lower than '9'.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 获取活动列表
 */
public class GetActivityListResponse extends ServiceResponse {
    public ArrayList<Entity> entity = new ArrayList<>();
    public Page page = new Page();
    public String sessionId = "";
    public String message = "";
    public String code = "";
    public String errorMsg = "";

    /**
     * Only Page has a factory here. An Entity needs the outer instance, as in response.new
     * Entity().
     */
    public Page newPage() {
        return new Page();
    }

    public class Page extends ServiceResponse {
        public String pageSize = "";
        public String totalPageNum = "";
        public String curPage = "";
        public String totalNum = "";
    }

    public class Entity extends ServiceResponse {
        public String ID = "";
        public String picUrl = "";
        public String status = "";
        public String endTime = "";
        public String startTime = "";
        public String address = "";
        public String place = "";
        public String title = "";
    }
}
