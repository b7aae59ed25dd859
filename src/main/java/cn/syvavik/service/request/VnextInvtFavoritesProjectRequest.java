/*
 * Carries a session id, a followbyID, a type and a userType as Strings. Each field starts as an
 * empty string, but the constructor overwrites all four, so a null argument replaces that default
 * with null.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class VnextInvtFavoritesProjectRequest extends ServiceRequest {
    public String sessionId = "";
    public String followbyID = "";
    public String type = "";
    public String userType = "";

    public VnextInvtFavoritesProjectRequest(String sessionId,
                                            String followbyID,
                                            String type,
                                            String userType) {
        this.sessionId = sessionId;
        this.followbyID = followbyID;
        this.type = type;
        this.userType = userType;
    }
}
