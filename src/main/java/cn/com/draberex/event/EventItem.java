/*
 * Plain holder pairing an event bus listener with its key and type strings.
 */
package cn.com.draberex.event;

/**
 * 事件总线对象
 */
public class EventItem {
    public BasicEventDispatcher.IBasicListener listener;
    public String key;
    public String type;
}
