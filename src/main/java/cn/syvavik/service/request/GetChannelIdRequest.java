/*
 * Holds a session id, imei, system type, channel id and baiduId. Unlike the other request classes
 * it extends no base class, so it only carries these five values.
 */
package cn.syvavik.service.request;

//获取推送ID
public class GetChannelIdRequest {

    public String sessionId;
    public String imei;
    public String sysType;
    public String channelId;
    public String baiduId;

    public GetChannelIdRequest(String sessionId, String imei, String sysType, String channelId, String baiduId) {
        this.sessionId = sessionId;
        this.imei = imei;
        this.sysType = sysType;
        this.channelId = channelId;
        this.baiduId = baiduId;
    }
}
