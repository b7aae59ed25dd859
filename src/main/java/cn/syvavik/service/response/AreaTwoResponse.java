/*
 * Response listing Entity rows that hold only ID and districtName. Unlike AreaOneResponse rows,
 * they carry no level and no parentId.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class AreaTwoResponse extends ServiceResponse {

    public String code = "";
    public String message = "";
    public String sessionId = "";
    public ArrayList<Entity> entity = new ArrayList<>();

    /**
     * Creates an Entity tied to this outer instance, as the non-static inner class requires.
     */
    public Entity newEntity() {
        return new Entity();
    }

    public class Entity extends ServiceResponse {
        public String ID = "";
        public String districtName = "";

    }

}
