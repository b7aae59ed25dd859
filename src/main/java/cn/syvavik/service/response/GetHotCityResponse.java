/*
 * Holds a list of Entity records plus status strings. The list starts empty, and newEntity()
 * creates an Entity, which as a non-static inner class needs this outer instance.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 热门城市列表
 *
 *
 */
public class GetHotCityResponse extends ServiceResponse {

    public class Entity extends ServiceResponse {
        public String prov = "";
        public String city = "";
        public String ID = "";
    }

    public String code = "";
    public String message = "";
    public String sessionId = "";
    public ArrayList<Entity> entity = new ArrayList<Entity>();

    public Entity newEntity() {
        return new Entity();
    }

}
