/*
 * Holds a paged list of Entity records with a Page and status strings. The Page fields have no
 * initializer and start null, while Entity strings start empty, and newEntity() creates an Entity
 * through this outer instance.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 查看过我的项目
 *
 *
 */
public class GetLookProjsResponse extends ServiceResponse {

    public class Page extends ServiceResponse {
        public String pageSize;
        public String totalPageNum;
        public String curPage;
        public String totalNum;
    }

    public class Entity extends ServiceResponse {
        public String accID = "";
        public String name = "";
        public String duty = "";
        public String area = "";
        public String institutionsName = "";
        /**
         * tradeNoTwo and entryProj carry the same comment but are separate fields.
         */
        public String tradeNoTwo = ""; // 行业
        public String operationTime = "";
        public String time = "";
        public String viewStatus = "";
        public String logoUrlpath = "";
        public String fincNum = "";// 投资轮次
        /**
         * The trailing braces make the default an anonymous ArrayList subclass; it still starts
         * empty, so the label list does not read null unless replaced.
         */
        public ArrayList<String> projectLabelPlus = new ArrayList<String>() {};
        public String startAvailFund = "";
        public String endAvailFund = "";
        public String proStage = "";
        public String entryProj = ""; // 行业
        public String fincStatus = "";
        public String position = "";
        public String chainTag = "";
    }

    public ArrayList<Entity> entity = new ArrayList<Entity>();
    public Page page = new Page();
    public String sessionId = "";
    public String message = "";
    public String code = "";

    public Entity newEntity() {
        return new Entity();
    }

}
