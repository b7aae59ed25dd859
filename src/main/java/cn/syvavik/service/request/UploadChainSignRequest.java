/*
 * Carries session id, project id and a file reference made from a local path.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class UploadChainSignRequest extends ServiceRequest{
    public String sessionId = "";
    public String file = "";
    public String projectId = "";
    public UploadChainSignRequest(String sessionId,String filePath,String projectId){
    	this.file = "file://"+filePath;
    	this.sessionId = sessionId;
    	this.projectId = projectId;
    }
    
}
