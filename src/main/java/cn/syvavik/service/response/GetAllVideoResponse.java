/*
 * Response with a list of Entity records, a Page block, lastTime, sessionId, message, code and
 * errorMsg. Every value is a String, including the time, flag and list-like fields, so callers
 * must convert or split them themselves. This Page has no totalNum, unlike the Page in
 * GetActivityListResponse.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 获取所有视频
 */
public class GetAllVideoResponse extends ServiceResponse {
    public ArrayList<Entity> entity = new ArrayList<>();
    public Page page = new Page();
    public String lastTime = "";
    public String sessionId = "";
    public String message = "";
    public String code = "";
    public String errorMsg = "";

    public Page newPage() {
        return new Page();
    }

    /**
     * The page counts are strings. Parse them with Integer.parseInt before checking whether
     * curPage has reached totalPageNum.
     */
    public class Page extends ServiceResponse {
        public String pageSize = "";
        public String totalPageNum = "";
        public String curPage = "";
    }

    public class Entity extends ServiceResponse {
        public String title = "";
        public String type = "";
        public String activityID = "";
        public String linkUrl = "";
        public String startTime = "";
        public String endTime = "";
        /**
         * startTimeLong and endTimeLong are also Strings. Parse each one, for example with
         * Long.parseLong, before subtracting to get a duration.
         */
        public String startTimeLong = "";
        public String endTimeLong = "";
        public String address = "";
        public String recomd = "";
        /**
         * statusIndex and status are separate fields, and nothing here keeps them consistent with
         * each other.
         */
        public String statusIndex = "";
        public String status = "";
        public String picUrl = "";
        public String descri = "";
        public String projectenps = "";
        public String projectenpNum = "";
        /**
         * These three fields each hold a single string, not a collection, so any list inside must
         * be parsed by the reader.
         */
        public String applyIdsListStr = "";
        public String scinsparkList = "";
        public String bmInfoList = "";
        public String hostUnit = "";
        public String undertakingUnit = "";
        public String coOrganizer = "";
        public String guideUnit = "";
        public String otheUnit = "";
        public String projActivity = "";
        public String latitude = "";
        public String wxBMAddress = "";
        public String wxBMDescription = "";
        public String wxBMTrafficGuide = "";
        public String openness = "";
        public String isContainSelf = "";
        public String appPicUrl = "";
        public String ID = "";
    }
}
