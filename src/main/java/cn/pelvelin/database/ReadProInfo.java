/*
 * A plain holder for one read_pro_info row. The id field is package-private, so only classes in
 * this package, like AppDataBase, can set it. The DAO also writes the new row id into it after
 * each insert.
 */
package cn.pelvelin.database;

/**
 * 项目阅读痕迹：某用户看过某项目。Table read_pro_info of AppDataBase.
 */
public class ReadProInfo {
    /** Row id, set by AppDataBase when the row is read back. */
    long id;
    private String userId;
    private String proId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }
}
