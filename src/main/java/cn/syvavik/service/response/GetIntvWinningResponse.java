/*
 * Holds one Entity record created with the object, plus session and status strings. newEntity()
 * makes another Entity, which as a non-static inner class needs this outer instance.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

/**
 * 会员详情
 *
 */
public class GetIntvWinningResponse extends ServiceResponse {

    public class Entity extends ServiceResponse {
        public String winningName = "";
        public String round = "";
        public String winning = "";
        public String projID = "";
        public String projWinning = "";
        public String projNameWinning = "";
        public String duty = "";
        public String endTime = "";
        public String institutionsName = "";
        public String logoUrlpath = "";
        public String winningUrl = "";
        public String invtName = "";
        public String accID = "";
        /**
         * shareImgUrl and shareImgName have no initializer, so they read null when unset, while
         * the fields above read as empty strings.
         */
        public String shareImgUrl;
        public String shareImgName;
    }

    public Entity entity = new Entity();
    public String sessionId = "";
    public String lastTime = "";
    public String message = "";
    public String code = "";

    public Entity newEntity() {
        return new Entity();
    }

}
