/*
 * Holds a paged card list: entity is a list of card records, and page carries the paging counters
 * as strings. Entity and Page are non-static inner classes made through newEntity and newPage, so
 * each is tied to this response. The list starts empty, and page is filled at construction.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class ProjectCardResponse extends ServiceResponse{
    public class Entity extends ServiceResponse{
        public String mobile = "";
        public String receiverID = "";
        public String email = "";
        public String duty = "";
        public String area = "";
        public String company = "";
        public String name = "";
        public String logoUrlPath = "";
        public String address = "";
        public String userId = "";
        public String passCardStatus = "";
        public String accBizType = "";
        /**
         * Because passTime is a string, telling a negative value from a positive one means parsing
         * it or checking for a leading minus sign, for example "-3" against "3".
         */
        public String passTime = "";//如果值为负数证明是收到的名片，正数为名片包列表显示。
        public String enpOrInvtId = "";
        public String isNew = "";
    }
    public Entity newEntity(){
        return new Entity();
    }
    public ArrayList<Entity> entity = new ArrayList<Entity>();
    public class Page extends ServiceResponse{
        public String curPage = "";
        public String totalNum = "";
        public String totalPageNum = "";
        public String pageSize = "";
    }
    public Page newPage(){
        return new Page();
    }
    public Page page= newPage();
    public String sessionId = "";
    public String message = "";
    public String code = "";

}
