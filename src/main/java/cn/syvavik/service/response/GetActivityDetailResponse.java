/*
 * Response holding one Entity of ID, picture URL, status, start and end times, address, place and
 * title, all strings. Because the times are strings, sorting or comparing them needs parsing by
 * the caller.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

/**
 * 获取活动详情
 */
public class GetActivityDetailResponse extends ServiceResponse {
    public Entity entity = new Entity();
    public String sessionId = "";
    public String message = "";
    public String code = "";

    /**
     * Returns a fresh Entity bound to this response, as the non-static inner class requires.
     */
    public Entity newEntity() {
        return new Entity();
    }

    public class Entity extends ServiceResponse {
        public String ID = "";
        public String picUrl = "";
        public String status = "";
        public String endTime = "";
        public String startTime = "";
        public String address = "";
        public String place = "";
        public String title = "";
    }
}
