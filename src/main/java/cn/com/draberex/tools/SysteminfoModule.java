/*
 * Process-wide singleton holding a device identifier string. The holder class creates it on the
 * first getInstance call, thread-safely through class initialization.
 */
package cn.com.draberex.tools;

/**
 * 设备信息：BasicActivity在每次创建时写入设备标识
 */
public class SysteminfoModule {

    private static class SingletonHolder {
        private static final SysteminfoModule instance = new SysteminfoModule();
    }

    public static SysteminfoModule getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 设备标识（见SystemInfo.fetch_phoneimei）
     */
    public String imei = "";
}
