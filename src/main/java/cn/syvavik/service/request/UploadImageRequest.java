package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class UploadImageRequest extends ServiceRequest{
    public String sessionId = "";
    public String file = "";
    public String type = "";
    public UploadImageRequest(String sessionId,String filePath,String type){
    	this.file = "file://"+filePath;
    	this.sessionId = sessionId;
    	this.type = type;
    }
    
}
