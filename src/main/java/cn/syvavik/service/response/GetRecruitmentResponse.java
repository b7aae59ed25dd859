/*
 * Holds one interview invitation record in entity with session fields. Every field lacks an
 * initializer, so each reads null until assigned.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

/**
 * 面试邀请信息报文
 */
public class GetRecruitmentResponse extends ServiceResponse {
    public class Entity extends ServiceResponse{
        /*基金机构*/
        public String  institution;
        /*基金机构编号*/
        public String  accID;
        /*标题*/
        public String  title;
        /*投资人*/
        public String  invtpersnName;
        /*投资人的id*/
        public String  invtpersnAccID;
        /*机构中文名字*/
        public String  institutionsName;
        /*基金项目的id*/
        public String projID;
        /*基金名称*/
        public String recruitmentName;
        /*基金的id*/
        public String recruitmentID;
        /* 项目标题*/
        public String recruitmentProjTitle;
    }
    /**
     * Created eagerly, so entity itself is never null, while all of its fields start null.
     */
    public Entity entity = new Entity();
    public String sessionId;
    //请求成功返回"login"；失败返回相应提示信息
    public String message;
    //请求成功返回"success"；失败返回对应错误码
    public String code;
    /**
     * Like sessionId, message and code, lastTime has no initializer and stays null until assigned.
     */
    public String lastTime;
}
