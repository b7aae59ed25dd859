/*
 * Holds one project user's profile in entity, covering account, name, area, trade, contact and
 * project fields, beside sessionId, message and code. Most fields are strings that start empty;
 * duty and position do not.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class ProjectUserInfoResponse extends ServiceResponse{
    public class Entity extends ServiceResponse{
        public String accId = "";
        public String logoUrlpath = "";
        public String name = "";
        public String shortName = "";
        public String entryType = "";
        public String username = "";
        public String area = ""; //地域
        /**
         * duty is typed Object and starts null, so a reader must check for null and test its
         * runtime type, for example with instanceof String, before using it.
         */
        public Object duty;
        public String trade = "";
        public String subtrade = "";
        public String contact = ""; //	联系人
        public String contactDuty = ""; //	职务
        public String contactMobile = ""; //	联系电话
        public String contactEmail = ""; //	邮箱
        public String address = "";
        public String areaName = "";
        public String tradeName = "";
        public String projName = "";
        public String ID = "";   //项目id
        public String position;
    }
    public Entity newEntity(){
        return new Entity();
    }
    public Entity entity = newEntity();
    public String sessionId = "";
    public String message = "";
    public String code = "";

}
