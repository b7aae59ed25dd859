/*
 * Holds a paged search reply that mixes project results and albums: entity wraps two lists, result
 * and album, and page carries the paging counters, including totalNum. Result repeats the older
 * project record's fields and adds activity, totalHot, label, founder and chainTag fields. Besides
 * sessionId, message and code, the reply carries an errorMsg string.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class ProjectSearchV3Response extends ServiceResponse {
    public class Result extends ServiceResponse {

        public String ID = "";
        public String fileContInfoDTOList = "";
        public String entpCtrlEmpeeDTOList = "";
        public String entpCoreEmperDTOList = "";
        public String entpFinaceInfoDTO = "";

        public String contactDuty = "";
        public String contactName = "";
        public String actiTime = "";
        public String applyStatus = "";
        public String tradeName = "";
        public String areaName = "";
        public String passCardStatus = "";
        public String isAttention = "";
        /**
         * An int that defaults to 0, so an unset value and a real 0 look the same.
         */
        public int status = 0;
        public String address = "";
        public String area = "";
        public String regifund = "";
        public String createTime = "";
        public String intrds = "";
        public String logoUrlpath = "";
        public String subtrade = "";
        public String trade = "";
        public String companyName = "";

        public String fincStatus = "";
        public String endAvailFund = "";
        public String startAvailFund = "";
        public String fincNum = "";
        public String fincType = "";
        public String descri = "";

        public String name = "";
        public String projName = "";
        public String linkUrl = "";
        public String projStatus = "";
        public String accID = "";

        public String proStage = "";
        /**
         * These four industry fields have no initialiser and stay null until set, unlike most of
         * the strings here.
         */
        public String tradeNo;
        public String tradeNoName;
        public String tradeNoTwo;
        public String tradeNoTwoName;

        /**
         * Defaults to "0" rather than an empty string, so code that parses an unset value gets 0
         * instead of a NumberFormatException.
         */
        public String entryTrade = "0"; //（发布的项目所属行业Id） 行业为一级行业
        public String entryProj = "";
        public String entryTradeName = "";//（发布的项目所属行业名称）

        //动态活动
        public String activityAddress;
        /**
         * These activity fields, and the one just above, have no initialiser and stay null until
         * set, so readers must check them before use.
         */
        public String activityAppPicUrl;
        public String activityDate;
        public String activityEndTime;
        public String activityId;
        public String activityParkNames;
        public String activityPicUrl;
        public String activityStartTime;
        public String activityStatus;
        public String activityTitle;
        public String activityType;

        //热度
        public String totalHot = "";
                
        //标签
        public ArrayList<String> projectLabelList = new ArrayList<String>();

        //合并创始人信息
        public String eprojName = "";
        public String showPicUrlPath = "";
        public String projectLabel = "";
        public String areRoadshow = "";
        public String recommendProjNumber = "";
        public String logoUrlPath = "";

        //合并行业
        public String projectNum = "";
        public String duty = "";
        public String institutionsName = "";

        //产业链
        public String chainTag = "";
    }

    public class Album extends ServiceResponse {
        public String albumName = "";
        public String albumDisplayView = "";
        public String albumId = "";
        public String showPicUrlPath = "";
    }

    public class Entity extends ServiceResponse {
        /**
         * Both lists start empty, so a reply with no results or albums still gives size zero
         * instead of null.
         */
        public ArrayList<Result> result = new ArrayList<Result>();

        public ArrayList<Album> album = new ArrayList<Album>();
    }

    public class Page extends ServiceResponse {
        public String pageSize = "";
        public String totalPageNum = "";
        public String curPage = "";
        public String totalNum = "";
    }

    public Page newPage() {
        return new Page();
    }

    /**
     * Created directly with new. This works because field initialisers run with this as the
     * enclosing instance of the inner class.
     */
    public Entity entity = new Entity();
    public Page page = newPage();
    public String sessionId = "";
    public String message = "";
    public String code = "";
    public String errorMsg = "";
}
