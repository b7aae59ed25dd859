/*
 * Holds a reply with an empty Entity. Unlike most replies here, lastTime, sessionId, message and
 * code have no initialiser and start null.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class PushProsResponse extends ServiceResponse{
    public class Entity extends ServiceResponse {

    }
    public Entity entity = new Entity();
    public String lastTime;
    public String sessionId;
    public String message;
    public String code;
}
