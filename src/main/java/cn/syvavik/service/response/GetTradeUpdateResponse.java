/*
 * Holds a single Entity with an update value, a flage value and four counts, all kept as strings,
 * alongside the session, message and code strings.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class GetTradeUpdateResponse extends ServiceResponse{

    public Entity entity = new Entity();

    public String sessionId="";
    public String message="";
    public String code="";
    /**
     * Builds an Entity bound to this response, because the inner class needs an enclosing
     * instance.
     */
    public Entity newEntity(){
        return new Entity();
    }
    public class Entity extends ServiceResponse{
        public  String update="";
        public  String flage="";
        public  String invtCustomCount="";
        public  String proCustomCount="";
        public  String invtpersnTradeCount="";
        public  String projectTradeCount="";
    }

}
