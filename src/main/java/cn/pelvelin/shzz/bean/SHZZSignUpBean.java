/*
 * Holds the fields for a project sign-up, such as session, project, company, contact and enroll
 * time, as public fields with an empty constructor.
 */
package cn.pelvelin.shzz.bean;

import java.util.Date;

public class SHZZSignUpBean {

    public String   sessionId;
    public String   projectId;

    public String   companyName;
    public String   planCooperationMatters;
    public String   userName;
    public String   userType;
    public String   post;
    public String   telPhone;
    public String   xmbh;
    public Date     enrollTime;

    public SHZZSignUpBean(){

    }
}
