/*
 * Wraps one question-and-reply record two levels deep: the response holds entity, and entity holds
 * data. Both objects are created at construction, so response.entity.data.question can be read
 * without null checks, though the strings start empty.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class GetReplyResponse extends ServiceResponse {
    public class Data extends ServiceResponse {
        public String id = "";
        /* 问题 */
        public String question = "";
        /* 问题标题 */
        public String title = "";
        /* 问题回复 */
        public  String answer = "";
        /* 排序 */
        public  String orderid = "";
        /* 问题所属分类 */
        public  String type = "";
        public  String isshow = "";
        public  String recommend = "";
        public  String userStatus = "";
        public  String note = "";
        /* 平台发出的消息 */
        public  String message = "";
        /* 问题userid */
        public  String userid = "";
        /* 问题adminid */
        public  String adminid = "";
        public  String replystatus = "";
        public  String status = "";
        /* 发送时间*/
        public  String sendtime = "";

        public  String answertime = "";

    }
    public class Entity extends ServiceResponse {
        /**
         * Created when its Entity is created, so the data level is never null.
         */
        public Data data = new Data();
    }
    public Entity entity = new Entity();
    public String lastTime = "";
    public String sessionId = "";
    public String message = "";
    public String code = "";
    //问题总数
    public String userQuestion = "";
}
