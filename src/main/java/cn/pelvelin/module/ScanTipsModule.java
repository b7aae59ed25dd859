/*
 * Keeps three scan tip strings in an object that the holder creates on the first getInstance call;
 * the strings stay null until a caller sets them.
 */
package cn.pelvelin.module;

public class ScanTipsModule {
    public static ScanTipsModule instance;

    private static class SingletonHolder {
        private static final ScanTipsModule instance = new ScanTipsModule();
    }

    public static ScanTipsModule getInstance() {
        return SingletonHolder.instance;
    }

    public String scan_tip_top;
    public String scan_tip_middle;
    public String scan_tip_bottom;

    private ScanTipsModule() {

    }
}
