/*
 * Carries the session, project id, special-session id, string page number and version number for
 * the special-session detail request. All but versionNumber default to the empty string.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/*
 * 专场详情
 */
public class GetVnextPrivleDetailRequest extends ServiceRequest {
    public GetVnextPrivleDetailRequest(String sessionId,String projectID,String scinspakID,String pageNum,String versionNumber) {
        this.sessionId=sessionId;
        this.projectID=projectID;
        this.scinspakID=scinspakID;
        this.pageNum=pageNum;
        this.versionNumber=versionNumber;
    }

    public String sessionId="";
    public String projectID="";
    public String scinspakID="";/*专场id*/
    public String pageNum="";
    public String versionNumber;
}
