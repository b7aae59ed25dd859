/*
 * Response whose entity is an Enity with no fields, so the payload carries nothing beyond
 * sessionId, message and code.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

/**
 * 意见反馈保存接口
 */
public class FeedBackSaveResponse extends ServiceResponse {
    public Enity entity = new Enity();
    public String sessionId = "";
    public String message = "";
    public String code = "";

    /**
     * The type is spelled Enity throughout. This factory returns a new, empty instance bound to
     * this response.
     */
    public Enity newEnity() {
        return new Enity();
    }

    public class Enity extends ServiceResponse {

    }
}
