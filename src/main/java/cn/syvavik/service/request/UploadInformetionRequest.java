/*
 * Holds device registration details: imei, system type, channel id, baiduId and session id.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class UploadInformetionRequest extends ServiceRequest{
    public String sessionId = "";
    public String baiduId = "";
    public String channelId = "";
    public String sysType = "";
    public String imei = "";
    /**
     * Parameters run in reverse of the field declarations, with imei first and sessionId last.
     */
    public UploadInformetionRequest(String imei,String sysType,String channelId,String baiduId,String sessionId){
    	this.imei = imei;
    	this.sysType = sysType;
    	this.channelId = channelId;
    	this.baiduId = baiduId;
    	this.sessionId = sessionId;
    }
    
}
