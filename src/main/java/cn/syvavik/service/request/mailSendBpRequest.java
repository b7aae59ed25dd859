package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/**
 * Holds bpType, fileID, sessionId and projName. Each starts as an empty string, but the
 * constructor always overwrites all four, so the defaults never survive construction.
 */
public class mailSendBpRequest extends ServiceRequest {
    public String bpType = "";
    public String fileID = "";
    public String sessionId = "";
    public String projName = "";

    public mailSendBpRequest(String bpType,
                             String fileID,
                             String sessionId,
                             String projName) {
        this.bpType = bpType;
        this.fileID = fileID;
        this.sessionId = sessionId;
        this.projName = projName;
    }
}
