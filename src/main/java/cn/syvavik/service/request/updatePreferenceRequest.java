package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/**
 * Request holding a session id, a version number and eight preference values, all as Strings. Only
 * tradeNoTwo and customLableID have empty-string defaults. The constructor assigns every field,
 * though, so after construction each field holds exactly the argument passed, null included.
 */
public class updatePreferenceRequest extends ServiceRequest {
    public String sessionId;
    public String versionNumber;
    public String invtArea;
    public String invtpersnStage;
    public String startAvailFund;
    public String endAvailFund;
    public String descri;
    public String invtpersnCase;
    public String tradeNoTwo = "";
    public String customLableID = "";

    /**
     * This order (invtArea, invtpersnStage, the fund range, then descri and invtpersnCase) differs
     * from VnexOrgUserInfoUpdateRequest's constructor. That constructor takes invtpersnCase and
     * descri before the stage and the fund range, so arguments must be reordered when moving
     * values between the two.
     */
    public updatePreferenceRequest(String sessionId,
                                   String versionNumber,
                                   String invtArea,
                                   String invtpersnStage,
                                   String startAvailFund,
                                   String endAvailFund,
                                   String descri,
                                   String invtpersnCase,
                                   String tradeNoTwo,
                                   String customLableID) {
        this.sessionId = sessionId;
        this.versionNumber = versionNumber;
        this.invtArea = invtArea;
        this.invtpersnStage = invtpersnStage;
        // The fund bounds stay strings here, and no ordering between start and end is enforced.
        this.startAvailFund = startAvailFund;
        this.endAvailFund = endAvailFund;
        this.descri = descri;
        this.invtpersnCase = invtpersnCase;
        this.tradeNoTwo = tradeNoTwo;
        this.customLableID = customLableID;

    }
}
