/*
 * Exposes one read-only id; nothing in the class sets it.
 */
package cn.pelvelin.talking.model;

/**
 * A group chat as the chat server describes it; id is the group's id in the IM service.
 */
public class ApiResult {
    private String id;

    public String getId() {
        return id;
    }
}
