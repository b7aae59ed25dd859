/*
 * Holds one process-wide map from group id to group name, created eagerly and shared through
 * getInstance(); callers read and change the returned map directly.
 */
package cn.pelvelin;

import java.util.HashMap;

/**
 * 聊天的全局数据：用户所在的群组（群组 id → 群组名称）。
 */
public class DemoContext {

    private static final DemoContext instance = new DemoContext();

    private final HashMap<String, String> groupMap = new HashMap<String, String>();

    private DemoContext() {
    }

    public static DemoContext getInstance() {
        return instance;
    }

    /** 群组 id → 群组名称；随页面结果返回时为可序列化的 HashMap */
    public HashMap<String, String> getGroupMap() {
        return groupMap;
    }
}
