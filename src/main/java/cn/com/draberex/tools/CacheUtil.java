/*
 * Stores values across app restarts, always under BasicApplication.context, which must be set
 * before the first call. The object cache and the interface cache share one write/read path and
 * differ only in subdirectory. Each key maps to a file named by the MD5 of the key, so any key
 * gives a valid 32-character file name. write tries Java serialization first and falls back to a
 * JsonValue wrapper; read unwraps that wrapper through Gson and the stored class name. Booleans
 * and integers skip the files and go to a single SharedPreferences file.
 */
package cn.com.draberex.tools;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.draberex.BasicApplication;

import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 本地缓存：应用下次启动时仍可读回的键值存储。
 * Objects are kept one file per key under the app's files directory (Java serialization; an
 * object that cannot be serialized is kept as Gson JSON with its class name). Booleans and
 * integers are kept in SharedPreferences. Uses BasicApplication.context.
 */
public class CacheUtil {

    /**
     * Appended by BasicAsyncTask to the keys of its object-cache modes, to tell the entries of
     * one cache generation from another's.
     */
    public static String cacheKey = "";

    /**
     * The preferences file name and the two subdirectories under getFilesDir; renaming any of them
     * leaves data already stored unreachable.
     */
    private static final String PREFS = "CacheUtil";
    private static final String OBJECT_DIR = "cache_object";
    private static final String INTERFACE_DIR = "cache_interface";

    /** Holder for an object that Java serialization cannot write. */
    private static class JsonValue implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Fully qualified name that read passes to Class.forName as the Gson target type, so the
         * class must still be loadable when the entry is read back.
         */
        String className;
        /**
         * Only the raw Class is stored, so generic type arguments of the value are not kept.
         */
        String json;
    }

    private static Context context() {
        return BasicApplication.context;
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Creates the subdirectory on first use; every lookup goes through here.
     */
    private static File file(String dir, String key) {
        File d = new File(context().getFilesDir(), dir);
        if (!d.exists()) {
            d.mkdirs();
        }
        // String.valueOf turns a null key into the text "null", so a null key shares its file with
        // the key "null".
        return new File(d, MD5.getMD5(String.valueOf(key)));
    }

    /**
     * Saves value under key; a null value removes the entry, so getObject then returns null.
     */
    public static void saveObject(String key, Object value) {
        write(OBJECT_DIR, key, value);
    }

    /**
     * @return the object last saved under key, or null when there is none (or it cannot be read)
     */
    public static Object getObject(String key) {
        return read(OBJECT_DIR, key);
    }

    /**
     * Interface cache: whole responses kept by request (BasicAsyncTask's cache modes).
     */
    public static void saveInterfaceObject(String key, Object value) {
        write(INTERFACE_DIR, key, value);
    }

    public static Object getInterfaceObject(String key) {
        return read(INTERFACE_DIR, key);
    }

    public static void saveBoolean(String key, boolean value) {
        // commit writes synchronously, so the caller blocks until the preferences file is on disk.
        prefs().edit().putBoolean(key, value).commit();
    }

    /**
     * @return the saved value, false when unset
     */
    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void saveInteger(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    /**
     * @return the saved value, -1 when unset
     */
    public static int getInteger(String key) {
        return prefs().getInt(key, -1);
    }

    /**
     * Synchronized on the class together with read, so a read never meets a file that another
     * thread is still writing.
     */
    private static synchronized void write(String dir, String key, Object value) {
        File f = file(dir, key);
        // A null value deletes the file, so getObject returns null afterwards.
        if (value == null) {
            f.delete();
            return;
        }
        try {
            // writeObject throws NotSerializableException for a value, or any field of it, that is
            // not Serializable, which sends it to the JSON fallback.
            writeFile(f, value);
        } catch (Exception e) {
            // Not serializable (or holds a field that is not): keep it as JSON instead.
            try {
                JsonValue jv = new JsonValue();
                jv.className = value.getClass().getName();
                jv.json = new Gson().toJson(value);
                writeFile(f, jv);
            } catch (Exception e2) {
                Lg.print("CacheUtil", "save " + key + ": " + e2);
                // When both attempts fail, the old entry is removed, so a later read returns null
                // rather than a stale value.
                f.delete();
            }
        }
    }

    private static void writeFile(File f, Object value) throws Exception {
        // Writing to a sibling .tmp file and renaming it afterwards means the target is only ever
        // replaced by a complete stream.
        File tmp = new File(f.getPath() + ".tmp");
        ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)));
        try {
            out.writeObject(value);
        } finally {
            out.close();
        }
        // If the rename fails, the temp file is removed and the exception sends write into its
        // JSON fallback, or, when already there, to deleting the entry.
        if (!tmp.renameTo(f)) {
            tmp.delete();
            throw new IllegalStateException("cannot write " + f);
        }
    }

    private static synchronized Object read(String dir, String key) {
        File f = file(dir, key);
        // A missing file gives null without logging.
        if (!f.exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(f)));
            try {
                Object o = in.readObject();
                if (o instanceof JsonValue) {
                    JsonValue jv = (JsonValue) o;
                    // A class that can no longer be loaded, or a corrupt file, ends in the catch
                    // below and yields null.
                    return new Gson().fromJson(jv.json, Class.forName(jv.className));
                }
                return o;
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Lg.print("CacheUtil", "read " + key + ": " + e);
            return null;
        }
    }
}
