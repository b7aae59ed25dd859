/*
 * Shares project-user profile values through the object getInstance returns, which the holder
 * class creates once; response starts as a new ProjectUserInfoResponse, the strings start empty
 * and project_care_num starts at 0.
 */
package cn.pelvelin.module;

import cn.syvavik.service.response.ProjectUserInfoResponse;

public class ProjectUserModule {
    public static ProjectUserModule instance;

    private static class SingletonHolder {
        private static final ProjectUserModule instance = new ProjectUserModule();
    }

    public int project_care_num;
    public  String intent_flag="";//0项目页 1 从好友到项目
    public  String sessionId="";//登录标识
    public  String filePath="";
    public  String projectDetailTitle="";
    public  String projectItemId="";
    public  String localLogoUrlpath="";
    public boolean upDataLogoUrlpath=false;

    public ProjectUserInfoResponse response=new ProjectUserInfoResponse();

    public static ProjectUserModule getInstance() {
        return SingletonHolder.instance;
    }
}
