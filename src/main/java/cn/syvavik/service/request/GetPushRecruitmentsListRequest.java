/*
 * Packs the version, session and recruitment id for the not-yet-accepted recommendation list.
 * Paging works by rewriting the last segment of UrlMgr.URL_pushRecruitmentsList.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class GetPushRecruitmentsListRequest extends ServiceRequest {/*未接荐*/

    public String versionNumber;
    public String sessionId;
    public String recruitmentID;

    public GetPushRecruitmentsListRequest(String versionNumber, String sessionId, String recruitmentID) {
        this.versionNumber = versionNumber;
        this.sessionId = sessionId;
        this.recruitmentID = recruitmentID;
    }

    public void setPageNum(int pageNum) {
        // Cuts the URL after its last '/' and appends the page, so ".../2" with pageNum 5 becomes
        // ".../5".
        int index = UrlMgr.URL_pushRecruitmentsList.lastIndexOf("/");
        UrlMgr.URL_pushRecruitmentsList = UrlMgr.URL_pushRecruitmentsList.substring(0, index + 1) + pageNum;
    }
}
