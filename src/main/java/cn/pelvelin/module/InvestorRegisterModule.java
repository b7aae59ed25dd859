/*
 * A mutable holder of eighteen string fields, each written by a setter and most read back by a
 * getter. It does no validation, conversion or cross-field logic, and it keeps no state beyond its
 * fields, so calls may come in any order.
 */
package cn.pelvelin.module;

/**
 * 投资人注册/完善资料：收集用户在界面上填写的数据，之后传给服务器
 */
public class InvestorRegisterModule {
    /**
     * Every field starts as an empty string, so a getter returns an empty string rather than null
     * until its setter runs; setters store whatever they are given, null included, without
     * trimming.
     */
    private String accId = "";
    private String accType = "";
    /**
     * area and areaName are separate fields, and nothing here keeps them consistent with each
     * other.
     */
    private String area = "";
    private String areaName = "";
    private String captcha = "";
    private String duty = "";
    private String email = "";
    private String imei = "";
    private String institutionsName = "";
    private String logoUrlpath = "";
    private String mobile = "";
    private String name = "";
    /**
     * pwd and rePwd are stored independently; nothing in this class compares them.
     */
    private String pwd = "";
    private String rePwd = "";
    private String realName = "";
    private String sessionId = "";
    /**
     * This field is public as well as behind its getter and setter, so it can be assigned
     * directly; both routes reach the same value.
     */
    public String uploadCardUrlPath = "";
    private String wxID = "";

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public void setAccType(String accType) {
        this.accType = accType;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getInstitutionsName() {
        return institutionsName;
    }

    public void setInstitutionsName(String institutionsName) {
        this.institutionsName = institutionsName;
    }

    public String getLogoUrlpath() {
        return logoUrlpath;
    }

    public void setLogoUrlpath(String logoUrlpath) {
        this.logoUrlpath = logoUrlpath;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getRePwd() {
        return rePwd;
    }

    public void setRePwd(String rePwd) {
        this.rePwd = rePwd;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUploadCardUrlPath() {
        return uploadCardUrlPath;
    }

    public void setUploadCardUrlPath(String uploadCardUrlPath) {
        this.uploadCardUrlPath = uploadCardUrlPath;
    }

    public String getWxID() {
        return wxID;
    }

    public void setWxID(String wxID) {
        this.wxID = wxID;
    }
}
