/*
 * Carries the session, project name, country name, trade and string page number when the meeting
 * list is opened from a project page. Each field defaults to the empty string.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/*
 * 从项目页进入见面列表，传递的参数
 */
public class GetVnextProjectRequest extends ServiceRequest {
    public GetVnextProjectRequest(String sessionId,String projName,String countryName,String trade,String pageNum){
        this.sessionId=sessionId;
        this.pageNum=pageNum;
        this.projName=projName;
        this.countryName=countryName;
        this.trade=trade;
    }

    public String sessionId="";
    public String projName="";
    public String countryName="";
    public String trade="";
    public String pageNum="";

}
