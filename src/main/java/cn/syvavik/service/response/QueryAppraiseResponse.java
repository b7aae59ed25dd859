/*
 * Holds a reply whose entity wraps two lists: label records with an ID, name and total, and
 * appraise records with an ID and name. Both lists start empty. total is a string, so adding up
 * counts means parsing each one first.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class QueryAppraiseResponse extends ServiceResponse {
    public class Label extends ServiceResponse{
        public String ID = "";
        public String total = "";
        public String name = "";
    }
    public class Appraise extends ServiceResponse{
        public String ID = "";
        public String name = "";
    }
    public class Entity extends ServiceResponse {
        public ArrayList<Label> label = new ArrayList<Label>();
        public ArrayList<Appraise> appraise = new ArrayList<Appraise>();
    }
    public Entity entity = new Entity();
    public String sessionId = "";
    public String message = "";
    public String code = "";
}
