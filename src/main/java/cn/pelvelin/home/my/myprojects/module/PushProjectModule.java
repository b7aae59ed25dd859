/*
 * Holds one shared RecruitmentID string in a lazily created instance that getInstance returns on
 * every call.
 */
package cn.pelvelin.home.my.myprojects.module;

public class PushProjectModule {
    public static PushProjectModule instance = null;
    public String RecruitmentID = "";
    /**
     * 单例获取对象
     */
    public static PushProjectModule getInstance() {
        if (instance == null) {
            instance = new PushProjectModule();
        }
        return instance;
    }
}
