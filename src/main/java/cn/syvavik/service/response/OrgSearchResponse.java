/*
 * Holds a paged search reply: entity is a list of organisation records, and page carries the
 * paging counters as strings. Page is made through newPage. Entity has no factory here, so, as
 * with any non-static inner class, outside code needs an instance of this response to create one.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class OrgSearchResponse extends ServiceResponse {
    public class Entity extends ServiceResponse {
        public String area = "";
        public String email = "";
        public String telephone = "";
        public String invtArea = "";
        public String invtpersnStage = "";
        public String startAvailFund = ""; //（投资额）起
        public String endAvailFund = ""; //（投资额）至
        public String ID = "";
        public String tradeName = "";
        public String passCardStatus = "";
        public String isAttention = "";
        public String invtpersnCase = "";
        public String duty = ""; //（角色）
        public String attenttrade = "";
        public String descri = ""; //（描述）
        public String institutionsName = ""; //（公司）
        public String name = "";
        public String logoUrlPath = "";
        public String accID = "";
        /**
         * Unlike the other fields, these four industry fields have no initialiser and stay null
         * until assigned, so readers must check them for null.
         */
        public String tradeNo; //（一级行业ID）
        public String tradeNoName;//（一级行业名称）
        public String tradeNoTwo;//（二级行业ID）
        public String tradeNoTwoName; //（二级行业名称）
    }

    public class Page extends ServiceResponse {
        public String pageSize = "";
        public String totalPageNum = "";
        public String curPage = "";
    }
    public Page newPage() {
        return new Page();
    }

    public ArrayList<Entity> entity = new ArrayList<Entity>();
    public Page page = newPage();
    public String sessionId = "";
    public String message = "";
    public String code = "";
}
