/*
 * Exposes one read-only result code; nothing in the class sets it.
 */
package cn.pelvelin.talking.model;

/**
 * The chat server's answer to a request: code 200 means it was done.
 */
public class Status {
    private int code;

    public int getCode() {
        return code;
    }
}
