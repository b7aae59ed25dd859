/*
 * Response combining one HotArea record with an Entity that holds two lists, hotArea and
 * otherArea. HotArea and OtherArea declare the same sixteen String fields, each empty by default.
 * The Entity lists hold plain strings, not HotArea or OtherArea objects, so readers get text
 * rather than typed records. No factory method exists, so an inner instance is built from an outer
 * one, as in response.new HotArea().
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 活动区域和推广获取
 */
public class GetActivityAreaResponse extends ServiceResponse {
    public HotArea hotArea = new HotArea();
    public Entity entity = new Entity();
    public String sessionId = "";
    public String message = "";
    public String code = "";

    /**
     * Its fields match HotArea exactly, but they are declared separately, so a change to one
     * type's fields does not carry over to the other.
     */
    public class OtherArea extends ServiceResponse {
        public String title = "";
        public String type = "";
        public String activityID = "";
        public String linkUrl = "";
        public String startTime = "";
        public String endTime = "";
        public String address = "";
        public String recomd = "";
        public String status = "";
        public String picUrl = "";
        public String descri = "";
        public String area = "";
        public String projectenps = "";
        public String applyIdsListStr = "";
        public String openness = "";
        public String ID = "";
    }

    public class HotArea extends ServiceResponse {
        public String title = "";
        public String type = "";
        public String activityID = "";
        public String linkUrl = "";
        public String startTime = "";
        public String endTime = "";
        public String address = "";
        public String recomd = "";
        public String status = "";
        public String picUrl = "";
        public String descri = "";
        public String area = "";
        public String projectenps = "";
        public String applyIdsListStr = "";
        public String openness = "";
        public String ID = "";
    }

    public class Entity extends ServiceResponse {
        /**
         * Both lists start empty, never null, on a new Entity.
         */
        public ArrayList<String> hotArea = new ArrayList<>();
        public ArrayList<String> otherArea = new ArrayList<>();
    }
}
