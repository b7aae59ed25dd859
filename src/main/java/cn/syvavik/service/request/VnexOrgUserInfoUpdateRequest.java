/*
 * Bundles 21 String values into one request object that extends ServiceRequest: profile details,
 * the investment preference values, and the session id, version number and user type. The
 * constructor sets every field once and does no checking, so a null or empty argument is stored as
 * given. No other logic runs here. Callers build the object in one call and pass it on as a whole.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class VnexOrgUserInfoUpdateRequest extends ServiceRequest {
    public String logoUrlpath;
    public String area;
    public String name;
    public String institutionsName;
    public String duty;
    public String username;
    public String attenttrade;
    public String telephone;
    public String wxID;
    public String email;
    public String invtArea;
    public String invtpersnCase;
    public String descri;
    public String invtpersnStage;
    /**
     * The fund bounds are kept as strings. Nothing parses them or checks their range, so a start
     * above the end is stored unchanged.
     */
    public String startAvailFund;
    public String endAvailFund;
    public String sessionId;
    public String tradeNoTwo;
    public String customLableID;
    public String versionNumber;
    public String userType;

    /**
     * The parameter order differs from the field order. Here name comes before area, and after
     * telephone come invtArea, email and then wxID. Every parameter is a String, so swapped
     * arguments still compile. For example, an email passed in the wxID position is stored as wxID
     * with no error.
     */
    public VnexOrgUserInfoUpdateRequest(String logoUrlpath,
                                        String name,
                                        String area,
                                        String institutionsName,
                                        String duty,
                                        String username,
                                        String attenttrade,
                                        String telephone,
                                        String invtArea,
                                        String email,
                                        String wxID,
                                        String invtpersnCase,
                                        String descri,
                                        String invtpersnStage,
                                        String startAvailFund,
                                        String endAvailFund,
                                        String sessionId,
                                        String tradeNoTwo,
                                        String customLableID,
                                        String versionNumber,
                                        String userType) {
        // Each argument is copied into the field of the same name, one to one, whatever the
        // parameter position.
        this.logoUrlpath = logoUrlpath;
        this.area = area;
        this.name = name;
        this.institutionsName = institutionsName;
        this.duty = duty;
        this.username = username;
        this.attenttrade = attenttrade;
        this.telephone = telephone;
        this.wxID = wxID;
        this.email = email;
        this.invtArea = invtArea;
        this.invtpersnCase = invtpersnCase;
        this.descri = descri;
        this.invtpersnStage = invtpersnStage;
        this.startAvailFund = startAvailFund;
        this.endAvailFund = endAvailFund;
        this.sessionId = sessionId;
        this.tradeNoTwo = tradeNoTwo;
        this.customLableID = customLableID;
        this.versionNumber = versionNumber;
        this.userType = userType;
    }
}
