/*
 * A plain holder for one cache_bean row. AppDataBase writes id both when reading a row and after
 * inserting one, where -1 means the insert failed.
 */
package cn.pelvelin.database.bean;

/**
 * 接口数据缓存：一行保存一个缓存键（type）对应的JSON内容。Table cache_bean of AppDataBase.
 */
public class CacheBean {
    /** Row id; set when the row is read back. */
    public long id;
    /** The cache key. */
    public String type;
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
