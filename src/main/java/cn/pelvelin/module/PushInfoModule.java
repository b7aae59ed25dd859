/*
 * Holds one push notification's id, URL, title and text in an object that the holder creates on
 * the first getInstance call; each field starts empty.
 */
package cn.pelvelin.module;

public class PushInfoModule {
    public static PushInfoModule instance;
    public String ID="";
    public String URL="";
    public String title="";
    public String contentText="";
    private static class SingletonHolder {
        private static final PushInfoModule instance = new PushInfoModule();
    }
    private PushInfoModule() {
    }
    public static PushInfoModule getInstance() {
        return SingletonHolder.instance;
    }
}
