/*
 * Holds a paged list of letter conversations: entity is a list of per-contact records with
 * content, time, count and status fields, and page carries the paging counters. All values are
 * strings that start empty, and the nested objects come from newEntity and newPage, which bind
 * them to this response.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class ProjectPrivletterResponse extends ServiceResponse{
    public class Entity extends ServiceResponse{
        public String isSender = "";
        public String receiverName = "";
        public String receiverPicUrl = "";
        public String content = "";
        public String publishTime = "";
        /**
         * msgNum is a count held as a string, so it must be parsed before numeric comparison. The
         * empty default needs handling first, since Integer.parseInt rejects "".
         */
        public String msgNum = "";
        public String requestStatus = "";
        public String duty = "";
        public String company = "";
        public String invtInstitutionsName = "";
        public String area = "";
        public String receiverID = "";
        public String type = "";
        public String passTime = ""; //0 时显示递名片 ，12时显示 云候天听
        public String receiverType = "";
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
    public Page page = newPage();
    public String sessionId = "";
    public String message = "";
    public String code = "";

}
