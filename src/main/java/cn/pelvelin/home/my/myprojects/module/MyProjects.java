/*
 * Data holder for one project entry, carried as a ServiceResponse and Serializable, with seven
 * String fields exposed through plain getters and setters.
 */
package cn.pelvelin.home.my.myprojects.module;

import cn.com.draberex.net.http.ServiceResponse;

import java.io.Serializable;

public class MyProjects extends ServiceResponse implements Serializable {
    /**
     * Every field starts as "", so an object built with the no-argument constructor returns empty
     * strings rather than null. Null only appears if a setter or the seven-argument constructor is
     * passed null.
     */
    private String recruitmentID = "";
    private String projID = "";
    private String title = "";
    private String recruitmentProjTitle = "";
    private String accID = "";
    private String invtpersnAccID = "";
    private String trade = "";

    public MyProjects() {
    }

    /**
     * All seven parameters are Strings, so arguments passed in the wrong order still compile.
     * Callers must follow this exact order, from recruitmentID through trade; each value is stored
     * as given, null included.
     */
    public MyProjects(String recruitmentID, String projID,
                      String title, String recruitmentProjTitle,
                      String accID, String invtpersnAccID,
                      String trade) {
        this.recruitmentID = recruitmentID;
        this.projID = projID;
        this.title = title;
        this.recruitmentProjTitle = recruitmentProjTitle;
        this.accID = accID;
        this.invtpersnAccID = invtpersnAccID;
        this.trade = trade;
    }

    public void setRecruitmentID(String recruitmentID) {
        this.recruitmentID = recruitmentID;
    }

    public void setProjID(String projID) {
        this.projID = projID;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRecruitmentProjTitle(String recruitmentProjTitle) {
        this.recruitmentProjTitle = recruitmentProjTitle;
    }

    public void setAccID(String accID) {
        this.accID = accID;
    }

    public void setInvtpersnAccID(String invtpersnAccID) {
        this.invtpersnAccID = invtpersnAccID;
    }

    public String getRecruitmentID() {
        return recruitmentID;
    }

    public String getProjID() {
        return projID;
    }

    public String getTitle() {
        return title;
    }

    public String getRecruitmentProjTitle() {
        return recruitmentProjTitle;
    }

    public String getAccID() {
        return accID;
    }

    public String getInvtpersnAccID() {
        return invtpersnAccID;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }
}
