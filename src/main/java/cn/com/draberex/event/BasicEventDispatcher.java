/*
 * Holds one static registry of key, type and listener entries: addEventListener appends,
 * dispatcher calls the listeners of the matching type synchronously on the caller's thread, and
 * removeEventListenerByKey drops all entries of one owner.
 */
package cn.com.draberex.event;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 事件总线：按key注册、按type分发、按key移除
 */
public class BasicEventDispatcher {

    public interface IBasicListener {
        void onEvent(BasicEvent event);
    }

    /**
     * Copy-on-write: dispatch walks a snapshot, so listeners may register or remove others during
     * dispatch without error, and those changes apply from the next event.
     */
    private static final List<EventItem> items = new CopyOnWriteArrayList<EventItem>();

    /**
     * @param key owner of the listener (BasicActivity uses its class name), for removal
     * @param type event type the listener receives
     */
    public static void addEventListener(String key, String type, IBasicListener listener) {
        // A null listener or type is ignored; the same listener added twice is called twice.
        if (listener == null || type == null) {
            return;
        }
        EventItem item = new EventItem();
        item.key = key;
        item.type = type;
        item.listener = listener;
        items.add(item);
    }

    /**
     * Calls, in registration order, every listener registered for the event's type.
     */
    public static void dispatcher(BasicEvent event) {
        if (event == null || event.type == null) {
            return;
        }
        for (EventItem item : items) {
            if (event.type.equals(item.type)) {
                item.listener.onEvent(event);
            }
        }
    }

    public static void removeEventListenerByKey(String key) {
        List<EventItem> removed = new ArrayList<EventItem>();
        for (EventItem item : items) {
            // A null key matches the entries added with a null key.
            if (key == null ? item.key == null : key.equals(item.key)) {
                removed.add(item);
            }
        }
        items.removeAll(removed);
    }
}
