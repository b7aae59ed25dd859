/*
 * Holds one detail record in entity along with top-level status strings. Entity is a non-static
 * inner class created together with the outer object, and every field on both starts as an empty
 * string, so reads return "" rather than null until a value is set.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

/**
 * 新闻详情
 *
 */
public class GetCntNewsDetailsResponse extends ServiceResponse {

    public class Entity extends ServiceResponse {
        public String id = "";
        public String newsType = "";
        public String title = "";
        public String pubTime = "";
        public String writer = "";
        public String soureAddr = "";
        public String publisher = "";
        public String recomd ="";
        public String status = "";
        public String picUrlPath = "";
        public String intrd = "";
        public String content = "";
        public String attenRate = "";
        public String releaseSource = "";
        public String conLabel = "";
        public String pdfUrlPath = "";
    }

    public Entity entity = new Entity();
    public String lastTime = "";
    public String sessionId = "";
    public String message = "";
    public String code = "";

}
