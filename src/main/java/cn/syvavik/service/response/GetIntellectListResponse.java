/*
 * Holds a paged list of Entity records with a Page of counters and status strings. At the top
 * level, lastTime, sessionId, message and code have no initializer and start null rather than
 * empty.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 知产列表
 *
 */
public class GetIntellectListResponse extends ServiceResponse {

    public class Page extends ServiceResponse {
        public String curPage = "";
        public String totalNum = "";
        public String totalPageNum = "";
        public String pageSize = "";
    }

    public class Entity extends ServiceResponse {
        public String accID = "";
        public String id = "";
        public String createTime = "";
        public String patentName = "";
        public String patentNumber = "";
        public String patentSummary = "";
        public String appdate = "";
        public String companyName = "";
        public String patType = "";
        public String xiniuProjId = "";
        public String regNumber = "";
        public String name = "";
        public String status = "";
        public String applyDateStr = "";
        public String trademarktype = "";
        public String number = "";
        public String approvalDateStr = "";
        public String version = "";
        public String typeName = "";
        public String checkDateStr = "";

        /**
         * homeUrl, type, issueDateStr and siteName have no initializer, so unlike the fields above
         * they are null when unset.
         */
        public String homeUrl;
        /**
         * The code is a String, so compare it with "2" rather than the number 2, and use a
         * null-safe check because the field starts null.
         */
        public String type;//  1 软著  2专利  3作品著  4网站  5域名  6商标
        public String issueDateStr;
        public String siteName;
    }

    public ArrayList<Entity> entity = new ArrayList<Entity>();
    public Page page = new Page();
    public String lastTime;
    public String sessionId;
    public String message;
    public String code;

    public Page newPage() {
        return new Page();
    }

}
