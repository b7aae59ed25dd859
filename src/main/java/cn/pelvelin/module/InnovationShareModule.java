/*
 * Carries a share title, an image URL and a page tag through the object getInstance returns, which
 * is built once when its holder class loads; the title and URL stay null and the tag 0 until
 * assigned.
 */
package cn.pelvelin.module;

public class InnovationShareModule {
    public static InnovationShareModule instance;

    public  String InnovationShareTitle;//创新首页分享标题
    public  String InnovationShareImgUrl;//创新首页分享图片url
    public  int InnovationShareTag;//页面标签

    private static class SingletonHolder {
        private static final InnovationShareModule instance = new InnovationShareModule();
    }
    public static InnovationShareModule getInstance() {
        return InnovationShareModule.SingletonHolder.instance;
    }

}
