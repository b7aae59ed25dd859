/*
 * Request object with ten String fields: a type, the session id, a delivery choice, a file id, a
 * display name, a url path, and an id and name for each of two users. The constructor copies each
 * argument into its matching field without any checks.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class contentBPRequest extends ServiceRequest {
    public String bpType;
    public String sessionId;
    public String mailOrDownload;
    public String fileID;
    public String showName;
    public String urlPath;

    public String userID;
    public String userName;
    public String receiverID;
    public String receiverName;

    /**
     * All arguments are positional Strings in field order. Swapping userID and receiverID, for
     * instance, compiles and is stored without notice.
     */
    public contentBPRequest(String bpType,
                            String sessionId,
                            String mailOrDownload,
                            String fileID,
                            String showName,
                            String urlPath,
                            String userID,
                            String userName,
                            String receiverID,
                            String receiverName) {

        this.bpType = bpType;
        this.sessionId = sessionId;
        this.mailOrDownload = mailOrDownload;
        this.fileID = fileID;
        this.showName = showName;
        this.urlPath = urlPath;

        this.userID = userID;
        this.userName = userName;
        this.receiverID = receiverID;
        this.receiverName = receiverName;
    }
}
