/*
 * A plain mutable holder for one person's registration details, such as name, contact,
 * organisation, password fields and a session id. It has fourteen public String fields, and each
 * one has a matching getter and setter. Because the fields are public, callers can read or assign
 * them directly instead of going through the accessors.
 */
package cn.pelvelin.registar.module;

public class InvestorData {
    /**
     * Every field starts as the empty string, so a getter returns null only after a setter or a
     * direct assignment has stored null.
     */
    public String realName = "";//姓名
    public String mobile = "";//联系方式
    public String captcha = "";//验证码
    public String duty = "";//职务
    public String area = "";//所在地
    public String institutionsName = "";//数据提供方名称
    public String uploadCardUrlPath = "";//电子名片URL
    public String logoUrlpath = "";//公司logoURL
    public String email = "";//邮箱
    public String wxID = "";//微信ID
    /**
     * The password and its repeat are kept as two separate fields; nothing in this class compares
     * them, so any equality check is the caller's job.
     */
    public String pwd = "";//登录密码
    public String rePwd = "";//重复密码
    /**
     * sessionId and imei are carried alongside the form fields under the same empty-string
     * default.
     */
    public String sessionId = "";
    public String imei = "";

    public String getRealName() {
        return realName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCaptcha() {
        return captcha;
    }

    public String getDuty() {
        return duty;
    }

    public String getArea() {
        return area;
    }

    public String getInstitutionsName() {
        return institutionsName;
    }

    public String getUploadCardUrlPath() {
        return uploadCardUrlPath;
    }

    public String getLogoUrlpath() {
        return logoUrlpath;
    }

    public String getEmail() {
        return email;
    }

    public String getWxID() {
        return wxID;
    }

    public String getPwd() {
        return pwd;
    }

    public String getRePwd() {
        return rePwd;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getImei() {
        return imei;
    }

    /**
     * Each setter stores its argument exactly as given, with no trimming, validation or null
     * check, so passing null replaces the empty-string default.
     */
    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setInstitutionsName(String institutionsName) {
        this.institutionsName = institutionsName;
    }

    public void setUploadCardUrlPath(String uploadCardUrlPath) {
        this.uploadCardUrlPath = uploadCardUrlPath;
    }

    public void setLogoUrlpath(String logoUrlpath) {
        this.logoUrlpath = logoUrlpath;
    }

    public void setWxID(String wxID) {
        this.wxID = wxID;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setRePwd(String rePwd) {
        this.rePwd = rePwd;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
