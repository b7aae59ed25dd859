/*
 * Carries a page of recommended event entries and a Page of paging numbers, along with status
 * strings; every field starts empty.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetVideoRecommendResponse extends ServiceResponse {
    public ArrayList<Entity> entity = new ArrayList<Entity>();
    /**
     * Initialized through newPage, which reads no field and so works during construction.
     */
    public Page page = newPage();

    public Page newPage() {
        return new Page();
    }

    /**
     * Has pageSize, totalPageNum and curPage but no totalNum, unlike the Page classes of the
     * matching and favorites responses.
     */
    public class Page extends ServiceResponse {
        public String pageSize = "";
        public String totalPageNum = "";
        public String curPage = "";

    }

    public String sessionId = "";
    public String message = "";
    public String code = "";
    public String errorMsg = "";

    public class Entity extends ServiceResponse {

        public String ID = "";
        public String openness = "";
        public String applyIdsListStr = "";
        /**
         * An event's project data arrives here as one string, whereas the event detail response
         * uses a typed list.
         */
        public String projectenps = "";
        public String descri = "";
        public String picUrl = "";
        public String status = "";
        public String recomd = "";
        public String address = "";
        public String endTime = "";
        public String startTime = "";
        public String linkUrl = "";
        public String activityID = "";
        public String type = "";
        public String title = "";
    }
}
