/*
 * Response with a list of Entity records, a Page block, and sessionId, message and code. Each
 * Entity is one flat record of strings plus an int status. Fields whose names suggest nested
 * objects, such as fileContInfoDTOList and entpFinaceInfoDTO, are single strings. Page carries
 * pageSize, totalPageNum, curPage and totalNum, also as strings.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 获取关注列表
 */
public class GetAttentionListResponse extends ServiceResponse {

    public ArrayList<Entity> entity = new ArrayList<>();
    public Page page = new Page();
    public String sessionId = "";
    public String message = "";
    public String code = "";

    /**
     * Only Page gets a factory. Build an Entity with response.new Entity(), since the inner class
     * is non-static.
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
        /**
         * status is a primitive int, so it defaults to 0 and can never be null, unlike applyStatus
         * and the String fields.
         */
        public int status;
        public String ID = "";
        /**
         * tradeNo, tradeNoName, tradeNoTwo and tradeNoTwoName have no initialiser and start null,
         * while the other String fields start empty. Calling a String method on them without a
         * null check can throw NullPointerException.
         */
        public String tradeNo;
        /**
         * These fields are plain strings that default to empty. Any structure inside them is not
         * parsed here.
         */
        public String fileContInfoDTOList = "";
        public String entpCtrlEmpeeDTOList = "";
        public String entpCoreEmperDTOList = "";
        public String entpFinaceInfoDTO = "";
        public String tradeNoName;
        public String tradeNoTwo;
        public String tradeNoTwoName;
        public String contactDuty = "";
        public String contactName = "";
        public String actiTime = "";
        public String applyStatus = "";
        public String area = "";
        public String areaName = "";
        public String tradeName = "";
        public String passCardStatus = "";
        public String regifund = "";
        public String createTime = "";
        public String intrds = "";
        public String logoUrlpath = "";
        public String trade = "";
        public String address = "";
        public String subtrade = "";
        public String companyName = "";
        public String fincStatus = "";
        /**
         * The fund bounds are strings, and nothing checks that the start is below the end.
         */
        public String endAvailFund = "";
        public String startAvailFund = "";
        public String fincNum = "";
        public String fincType = "";
        public String descri = "";
        public String projName = "";
        public String projStatus = "";
        public String linkUrl = "";
        public String accID = "";
        public String isAttention = "";
        public String proStage = "";
        public String entryTrade = "";
        //入驻项目id
        public String entryProj = "";
        public String entryTradeName = "";
    }
}
