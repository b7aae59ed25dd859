/*
 * Plain data holder for one banner advertisement; the banner pager passes it to its tap listener.
 */
package cn.pelvelin.project.vo;

/**
 * One advertisement of a banner: the picture's url, the link it opens, its title, a description
 * and its kind ("顶部广告位", or "用户盘点" for the annual user summary).
 */
public class ADInfo {
    /**
     * Every field starts as an empty string, so the getters return "" rather than null until a
     * setter stores null.
     */
    private String url = "";
    private String url_link = "";
    private String title = "";
    private String content = "";
    private String type = "";

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl_link() {
        return url_link;
    }

    public void setUrl_link(String url_link) {
        this.url_link = url_link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
