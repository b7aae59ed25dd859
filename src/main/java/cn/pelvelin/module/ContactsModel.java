/*
 * A plain holder of two strings with getters and setters. Both start empty, and the setters store
 * any value given, null included.
 */
package cn.pelvelin.module;

/**
 * 联系人：用户编号与昵称（聊天、群聊选人列表用）
 */
public class ContactsModel {
    private String userId = "";
    private String nickname = "";

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
