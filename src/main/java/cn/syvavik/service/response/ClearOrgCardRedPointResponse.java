/*
 * Response whose Entity holds only isNew as a String. The entity and all its fields start
 * non-null, and this class defines no factory method.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class ClearOrgCardRedPointResponse extends ServiceResponse {
    public Entity entity = new Entity();
    public String sessionId = "";
    public String message = "";
    public String code = "";

    public class Entity extends ServiceResponse {
        public String isNew = "";
    }
}
