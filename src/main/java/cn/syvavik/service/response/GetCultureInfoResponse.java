/*
 * Holds one Entity made of seven integer lists, an int total and two strings. The outer sessionId,
 * lastTime, message and code have no initializer and start null, unlike the Entity's strings,
 * which start empty.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 人才-人才信息信息
 *
 */
public class GetCultureInfoResponse extends ServiceResponse {

    public class Entity extends ServiceResponse {
        public ArrayList<Integer> trademarkList = new ArrayList<>();
        public ArrayList<Integer> certificationList = new ArrayList<>();
        public ArrayList<Integer> softwareList = new ArrayList<>();
        public ArrayList<Integer> worksList = new ArrayList<>();
        public ArrayList<Integer> domainNameList = new ArrayList<>();
        public ArrayList<Integer> yearList = new ArrayList<>();
        public ArrayList<Integer> patentList = new ArrayList<>();
        /**
         * As a primitive int it reads 0 when never set, not null.
         */
        public int total;
        public String message = "";
        public String status = "";
    }

    public Entity entity = new Entity();
    public String sessionId;
    public String lastTime;
    public String message;
    public String code;

}
