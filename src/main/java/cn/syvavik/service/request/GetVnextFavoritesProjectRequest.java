/*
 * Carries the session, version number, string page number and type for the favorited-project list.
 * Only sessionId has a default, the empty string.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/*
 * 收藏的项目
 */
public class GetVnextFavoritesProjectRequest extends ServiceRequest {
    public GetVnextFavoritesProjectRequest(String sessionId,String versionNumber,String pageNum,String type){
        this.sessionId=sessionId;
        this.versionNumber=versionNumber;
        this.pageNum=pageNum;
        this.type=type;
    }

    public String sessionId="";
    public String versionNumber;
    public String pageNum;
    public String type;


}
