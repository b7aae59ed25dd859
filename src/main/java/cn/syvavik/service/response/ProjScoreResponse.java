/*
 * Holds a reply whose Entity has no fields, so only sessionId, message and code carry data. entity
 * still starts as a fresh instance rather than null.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class ProjScoreResponse extends ServiceResponse{
    public class Entity extends ServiceResponse{

    }
    public Entity newEntity(){
        return new Entity();
    }
    public Entity entity = newEntity();
    public String sessionId = "";
    public String message = "";
    public String code = "";

}
