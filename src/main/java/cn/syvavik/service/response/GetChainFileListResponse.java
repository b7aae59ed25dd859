/*
 * Describes a paged list reply in three levels: the outer object holds a list of Entity records
 * plus a Page, and each Entity holds its own list of Files. All three inner types are non-static,
 * so they can only be built through an instance of the enclosing class, which newPage() supplies
 * for Page.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 审核列表
 */
public class GetChainFileListResponse extends ServiceResponse {

    /**
     * Every field starts as an empty string, so a field left unset reads as "" rather than null.
     */
    public class Files extends ServiceResponse {
        public String id = "";
        public String projId = "";
        public String name = "";
        public String urlPath = "";
        public String descr = "";
        public String size = "";
        public String showName = "";
        public String createDate = "";
        public String updateDate = "";
        public String chainId = "";
        public String companyName = "";
        public String encPassword = "";
        public String accId = "";
        public String price = "";
        public String isPayment = "";
        public String isAuthorize = "";
    }

    public class Entity extends ServiceResponse {
        public String projectId = "";
        public String projectName = "";
        public String applyDate = "";
        public String status = "";
        public String signUp = "";
        /**
         * Starts as an empty list, so code iterating an Entity's files sees zero items rather than
         * a null.
         */
        public ArrayList<Files> files = new ArrayList<Files>();
        public String price = "";
        public String thirdPartyId = "";
        public String thirdPartyName = "";
        public String isPayed = "";
        public String needAuth = "";
        public String needPay = "";
        public String thirdPartyLogo = "";
    }

    public class Page extends ServiceResponse {
        public String pageSize = "";
        public String totalPageNum = "";
        public String curPage = "";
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
