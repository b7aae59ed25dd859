/*
 * Holds a paged reply: code, message, session id, page and lastTime strings, plus a list of Entity
 * records. Each record has one receiver's details, a message count, the latest content and an
 * isSender flag. Every field starts as an empty string or an empty list, so an unset value reads
 * as "" rather than null.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetTokenResponse extends ServiceResponse{
    public ArrayList<Entity> entity = new ArrayList<Entity>();
    public String page="";
    public String sessionId="";
    public String message="";
    public String code="";
    public String lastTime="";
    public class Entity extends ServiceResponse{
        public String receiverID="";
        public String receiverType="";
        public String requestStatus="";
        public String msgNum="";
        public String publishTime="";
        public String content="";
        public String receiverPicUrl="";
        public String receiverName="";
        public String isSender="";
    }
}
