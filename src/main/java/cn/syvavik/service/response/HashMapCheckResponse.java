/*
 * Holds a single Item and an Entity that wraps a list of Items. Each Item has a numeric id, a
 * string ID, a name, a total and a checked flag.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class HashMapCheckResponse extends ServiceResponse{

    public  Item item= newItem();
    public  Item newItem()
    {
        return  new Item();
    }

    public  Entity entity=newEntity();
    public  Entity newEntity()
    {
        return  new Entity();
    }

    public String sessionId="";
    public String message="";
    public String code="";
    public class Item extends ServiceResponse{
        public int id=0;
        public String ID="";
        public String name="";
        public String total="";
        /**
         * A boxed Boolean that starts false; unlike a primitive, it can also hold null once
         * assigned.
         */
        public Boolean checked=false;

    }

    public class Entity extends ServiceResponse{
        public ArrayList<Item> item = new ArrayList<Item>();

    }
}
