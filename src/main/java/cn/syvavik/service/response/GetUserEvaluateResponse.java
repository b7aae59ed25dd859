/*
 * Carries status strings and a list of Entity items, each only an ID and a name; all of them
 * default to empty strings.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetUserEvaluateResponse extends ServiceResponse {
    public String code="";
    public String message="";
    public String sessionId="";
    public ArrayList<Entity> entity = new ArrayList<Entity>();
    public class Entity extends ServiceResponse{


        public String ID="";
        public  String name="";
    }
}
