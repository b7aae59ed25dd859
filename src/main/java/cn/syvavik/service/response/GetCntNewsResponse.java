/*
 * Holds a list of Entity records and top-level status strings, with no paging block. The record
 * fields match those of the news detail reply's Entity, except that the identifier here is spelled
 * ID rather than id, so code reading both types must use the name that matches each one.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 新闻列表
 *
 */
public class GetCntNewsResponse extends ServiceResponse {

    public class Entity extends ServiceResponse {
        public String ID = "";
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

    public ArrayList<Entity> entity = new ArrayList<Entity>();
    public String lastTime = "";
    public String sessionId = "";
    public String message = "";
    public String code = "";

}
