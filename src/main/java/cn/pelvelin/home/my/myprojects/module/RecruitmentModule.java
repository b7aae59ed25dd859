/*
 * Shared holder for a RecruitmentID and two update flags. MyRecruitActivity reads and clears
 * isRatingUpdated.
 */
package cn.pelvelin.home.my.myprojects.module;

public class RecruitmentModule {
    public static RecruitmentModule instance = null;
    public String RecruitmentID = "";
    public boolean isPushUpdated = false;
    public boolean isRatingUpdated = false;

    public static RecruitmentModule getInstance() {
        if (instance == null) {
            instance = new RecruitmentModule();
        }
        return instance;
    }
}
