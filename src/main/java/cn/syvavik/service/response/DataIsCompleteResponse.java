/*
 * Response whose Entity carries a single dataIsComplete String. The entity starts as a new Entity,
 * and no factory method is defined for it.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class DataIsCompleteResponse extends ServiceResponse {
    public Entity entity = new Entity();
    public String sessionId = "";
    public String message = "";
    public String code = "";

    public class Entity extends ServiceResponse {
        public String dataIsComplete = "";
    }

}
