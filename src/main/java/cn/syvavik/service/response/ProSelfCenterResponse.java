/*
 * Holds a self-center summary in entity: account ID, name, logo and a set of red-dot flags, each a
 * string that starts empty. lastTime, sessionId, message and code sit at the top level. Because
 * the flags are strings, any numeric or boolean reading of them is left to the caller.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class ProSelfCenterResponse extends ServiceResponse{
    public class Entity extends ServiceResponse{
        public String recordPushInfoRP = ""; //收到的定制推送记录 小红点;
        public String updateRP = ""; //更新信息小红点;
        public String invtpersnCardRP = ""; //投资人名片信息小红点;
        public String projectenpCardRP = ""; //项目名片信息小红点;
        public String cardRP = ""; //名片信息小红点;
        public String privletterRP = ""; //私信信息小红点;
        public String name = "";
        public String logoUrlpath = "";
        public String customerServiceRP = ""; //客服小红点
        public String accID = "";
        public String followRP = ""; //查看关注项目/投资人变更提醒积分小红点
    }
    public Entity newEntity(){
        return new Entity();
    }
    public Entity entity = newEntity();
    public String lastTime = "";
    public String sessionId = "";
    public String message = "";
    public String code = "";

}
