/*
 * Carries the list form of trade project albums: status strings, plus a list of Entity albums with
 * display metadata and view counters, all starting empty.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetTradeProjectAlbumResponse extends ServiceResponse{


    public String code="";
    public String message="";
    public String sessionId="";
    public String lastTime="";
    public String page="";
    public ArrayList<Entity> entity = new ArrayList<Entity>();
    public class Entity extends ServiceResponse{

        public  String name="";
        public  String type="";
        public  String cover="";
        public  String project_counts="";
        public  String real_view="";
        public  String basic_view="";
        public  String display_view="";
        public  String is_display="";
        public  String introduction="";
        public  String app_url="";
        public  String publish_time="";
        public  String create_time="";
        /**
         * Declared as a raw ArrayList, so its elements have no declared type and must be cast when
         * read; the details response types this same field.
         */
        public ArrayList projectDTOList = new ArrayList();
        public  String id="";
    }
}
