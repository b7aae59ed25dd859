/*
 * An event that carries only its type, which selects the listeners it reaches.
 */
package cn.com.draberex.event;

/**
 * 事件对象：按type分发给注册了该type的监听
 */
public class BasicEvent {

    public String type;

    public BasicEvent(String type) {
        this.type = type;
    }
}
