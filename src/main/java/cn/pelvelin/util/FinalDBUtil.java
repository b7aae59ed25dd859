/*
 * Stores and reads cached response strings keyed by a type string, through the cacheBeanDao of the
 * shared AppDataBase instance. save overwrites the content of an existing row for that type or
 * inserts a new one, while saveShowNew always inserts. query and queryShowNew look up the same way
 * and return null when no row exists.
 */
package cn.pelvelin.util;

import android.content.Context;

import cn.pelvelin.database.AppDataBase;
import cn.pelvelin.database.bean.CacheBean;

public class FinalDBUtil {
    /**
     * cb is used only on the insert path. When a row already exists its content is overwritten in
     * place, so save keeps a single row per type.
     */
    public static void save(Context context, String response, String type) {
        CacheBean cb = new CacheBean();
        cb.type = type;
        cb.setContent(response);
        CacheBean cacheById = AppDataBase.getInstance(context).cacheBeanDao().queryCacheByType(type);
        if (cacheById != null) {
            cacheById.type = type;
            cacheById.setContent(response);
            AppDataBase.getInstance(context).cacheBeanDao().updateCache(cacheById);
        } else {
            AppDataBase.getInstance(context).cacheBeanDao().insertAll(cb);
        }

    }

    public static String query(Context context, String type) {
        CacheBean content = AppDataBase.getInstance(context).cacheBeanDao().queryCacheByType(type);
        if (content != null) {
            return content.getContent();
        } else {
            return null;
        }
    }
    public static String queryShowNew(Context context, String type) {
        CacheBean content = AppDataBase.getInstance(context).cacheBeanDao().queryCacheByType(type);
        if (content != null) {
            return content.getContent();
        } else {
            return null;
        }
    }

    /**
     * Inserts without first looking up an existing row, unlike save.
     */
    public static void saveShowNew(Context context, String response, String type) {
        CacheBean cb = new CacheBean();
        cb.type = type;
        cb.setContent(response);
        AppDataBase.getInstance(context).cacheBeanDao().insertAll(cb);
    }

    /**
     * Clears every cached entry, whatever its type.
     */
    public static void deleteAll(Context context) {
        AppDataBase.getInstance(context).cacheBeanDao().deleteAll();
    }
}
