/*
 * Response whose Entity holds signUrl and x and y position strings behind getters and setters.
 * Alongside it are page, code, message, sessionId and a numeric lastTime. No field is initialised,
 * so entity stays null and lastTime stays 0 until assigned.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class ChainSignDocAuthorizeResponse extends ServiceResponse {
    public String page;
    public Entity entity;
    public String code;
    public String message;
    public long lastTime;
    public String sessionId;

    /**
     * Unlike most nested Entity types in this package, this one does not extend ServiceResponse.
     */
    public class Entity {
        public String signUrl;
        public String xPos;
        public String yPos;

        public Entity() {
        }

        /**
         * The accessors only read or write their field. Nothing turns the position strings into
         * numbers here.
         */
        public String getYPos() {
            return this.yPos;
        }

        public void setYPos(String y) {
            this.yPos = y;
        }

        public String getSignUrl() {
            return this.signUrl;
        }

        public void setSignUrl(String signUrl) {
            this.signUrl = signUrl;
        }

        public String getXPos() {
            return this.xPos;
        }

        public void setXPos(String x) {
            this.xPos = x;
        }
    }
}
