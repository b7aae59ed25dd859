/*
 * Holds a paged list reply: entity is a list of organisation records, and page holds the paging
 * counters, all kept as strings. Entity and Page are non-static inner classes, so new instances
 * are made through newEntity and newPage, which bind them to this response as their enclosing
 * instance.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class OrgAttentionListResponse extends ServiceResponse{
    /**
     * Starts as an empty list, so a reply with no records gives size zero rather than null.
     */
    public ArrayList<Entity> entity = new ArrayList<Entity>();
    public class Entity extends ServiceResponse{
        public String area = "";
        public String email = "";
        public String telephone = "";
        public String invtArea = "";
        public String invtpersnStage = "";
        public String startAvailFund = "";
        public String endAvailFund = "";
        public String ID = "";
        public String tradeName = "";
        public String passCardStatus = "";
        public String invtpersnCase = "";
        public String duty = "";
        public String attenttrade = "";
        public String descri = "";
        public String institutionsName = "";
        public String name = "";
        public String logoUrlPath = "";
        public String accID = "";
        public String isAttention = "";
        public String tradeNo = "";
        public String tradeNoTwo = "";
        public String tradeNoName = "";
        public String tradeNoTwoName = "";
    }
    /**
     * Set by calling newPage while the object is being built. curPage, totalPageNum, pageSize and
     * totalNum are strings, so callers must parse them before doing arithmetic.
     */
    public Page page = newPage();
    public class Page extends ServiceResponse{
        public String curPage = "";
        public String totalPageNum = "";
        public String pageSize = "";
        public String totalNum = "";
    }
    public Page newPage(){
        return new Page();
    }
    public Entity newEntity(){
        return new Entity();
    }
    public String sessionId = "";
    public String message = "";
    public String code = "";
}
