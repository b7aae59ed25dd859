/*
 * Holds a paged list reply: a list of Entity records, one Page of paging counters, and top-level
 * status strings. Entity and Page are non-static inner classes, so code outside needs an outer
 * instance to build one, and newPage() does that for Page.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 审核+付款
 */
public class GetChainAuthorizeListResponse extends ServiceResponse {

    /**
     * None of these fields has an initializer, so any left unset stays null, unlike the
     * empty-string defaults on Page and the outer fields.
     */
    public class Entity extends ServiceResponse {
        public String id;
        public String fileName;
        public String createDate;
        public String status;
        public String fileCount;
        public String name; // 投资人/机构
        public String logoUrlpath;
        public String position; // 头衔
        public String institutionsName;
        public String invtId;
        public String accId;
    }

    public class Page extends ServiceResponse {
        public String pageSize = "";
        public String totalPageNum = "";
        public String curPage = "";
        public String totalNum = "";
    }

    public ArrayList<Entity> entity = new ArrayList<Entity>();
    public Page page = new Page();
    public String lastTime = "";
    public String sessionId = "";
    public String message = "";
    public String code = "";
    public String errorMsg = "";

    public Page newPage() {
        return new Page();
    }

}
