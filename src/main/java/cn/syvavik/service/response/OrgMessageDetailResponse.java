/*
 * Holds a message-detail reply: entity carries a list of sender IDs and a list of letter records,
 * and page holds the paging counters as strings. The nested classes are non-static, so newEntity,
 * newPrivletterDTOList and newPage create them tied to this response. The entity and page fields
 * are filled through those factories while the object is constructed.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class OrgMessageDetailResponse extends ServiceResponse {

    public class Entity extends ServiceResponse {
        /**
         * Both lists start empty, so an absent list reads as size zero rather than null.
         */
        public ArrayList<String> sendIDList = new ArrayList<String>();
        public ArrayList<PrivletterDTOList> privletterDTOList = new ArrayList<PrivletterDTOList>();

    }

    public Entity newEntity() {
        return new Entity();
    }

    public Entity entity = newEntity();


    public class PrivletterDTOList extends ServiceResponse {
        public String ID = "";
        public String receiverID = "";
        public String status = "";
        public String publishTime = "";
        public String content = "";
        public String receiverPicUrl = "";
        public String receiverName = "";
        public String senderPicUrl = "";
        public String receiverType = "";
        public String senderName = "";
        public String senderID = "";  //发送者id

    }

    public PrivletterDTOList newPrivletterDTOList() {
        return new PrivletterDTOList();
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

    public Page page = newPage();
    public String sessionId = "";
    public String message = "";
    public String code = "";
}
