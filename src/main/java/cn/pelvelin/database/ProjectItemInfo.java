/*
 * A plain data holder, where readed set to true marks the project identified by acc_id as read.
 * Nothing outside the class reads id, since it has no accessor.
 */
package cn.pelvelin.database;

/**
 * 项目已读状态（按acc_id），由FinalDatabaseHelper经FinalDb保存
 */
public class ProjectItemInfo {
    /** Primary key of the FinalDb table. */
    private int id;
    private String acc_id;
    private boolean readed;

    public String getAcc_id() {
        return acc_id;
    }

    public void setAcc_id(String acc_id) {
        this.acc_id = acc_id;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }
}
