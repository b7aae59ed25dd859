/*
 * The Entity here declares no fields and does not extend ServiceResponse, so only the outer status
 * strings, all starting null, carry data.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

/**
 * 审核通过的项目基本信息
 *
 */
public class GetInterviewProjectResponse extends ServiceResponse {

    public class Entity {
    }

    public Entity entity = new Entity();
    public String lastTime;
    public String sessionId;
    public String message;
    public String code;

}
