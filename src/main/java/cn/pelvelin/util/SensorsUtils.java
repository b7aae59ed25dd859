/*
 * Sends analytics events through SensorsDataAPI's shared instance, each carrying a JSONObject
 * whose click_event property holds the given text. The int overload turns a numeric code into an
 * event name through chageType. The other two methods always send "ApplicationClick" and add
 * item_id or click_type. A JSONException from put is passed on to the caller.
 */
package cn.pelvelin.util;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsUtils {

    public static void track(int name, String clickevent) throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("click_event", clickevent);
        SensorsDataAPI.sharedInstance().track(chageType(name), properties);
    }

    //行为事件
    public static void track(String itemid, String clickevent) throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("click_event", clickevent);
        properties.put("item_id", itemid);
        SensorsDataAPI.sharedInstance().track("ApplicationClick", properties);
    }

    // 页面点击事件
    public static void ClickTrack(String name, String clickevent) throws JSONException {
        JSONObject click = new JSONObject();
        click.put("click_event", clickevent);
        click.put("click_type", name);
        SensorsDataAPI.sharedInstance().track("ApplicationClick", click);
    }

    /**
     * Codes 1 to 7 map to fixed event names, and any other code becomes its decimal text, so 9 is
     * tracked under the event name "9".
     */
    private static String chageType(int name) {
        if (1 == name) {
            return "ApplicationStart";
        } else if (2 == name) {
            return "ApplicationEnd";
        } else if (3 == name) {
            return "ApplicationViewScreen";
        } else if (4 == name) {
            return "ApplicationClick";
        } else if (5 == name) {
            return "ApplicationInstall";
        } else if (6 == name) {
            return "ApplicationCrashed";
        } else if (7 == name) {
            return "ApplicationStartPassively";
        }
        return name + "";
    }
}
