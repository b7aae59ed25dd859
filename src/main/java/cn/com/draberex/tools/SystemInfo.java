/*
 * Produces one device identifier per install and keeps it in its own SharedPreferences file after
 * the first computation.
 */
package cn.com.draberex.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 系统信息
 */
public class SystemInfo {

    private static final String PREFS = "SystemInfo";
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * 获取设备标识。Apps may no longer read the IMEI, so this is the device's ANDROID_ID, or when
     * there is none a random id generated once and kept in preferences. Either way the same
     * device gives the same value on every call and every start.
     */
    public static synchronized String fetch_phoneimei(Context context) {
        // Preferences are read through the application context when there is one, otherwise
        // through the given context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences sp = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_DEVICE_ID, null);
        // A stored id wins, so a later change of ANDROID_ID never changes the returned value.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            // A random UUID with its dashes removed is 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
        }
        // The method is synchronized on the class, so two first calls cannot each generate and
        // store a different random id.
        sp.edit().putString(KEY_DEVICE_ID, id).commit();
        return id;
    }
}
