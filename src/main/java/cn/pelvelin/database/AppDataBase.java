/*
 * Holds the app's SQLite file with two tables. cache_bean stores text content under a type key,
 * and read_pro_info stores user and project id pairs. getInstance builds one helper per process
 * from the application context, and each access goes through one of its two inner DAOs. The DAOs
 * open the database lazily through the outer helper's getReadableDatabase and getWritableDatabase.
 * Rows are never replaced on insert, so a key may have several rows, and the cache query always
 * returns the one with the highest id.
 */
package cn.pelvelin.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.pelvelin.database.bean.CacheBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用本地数据库（SQLite）：接口数据缓存（cache_bean）和项目阅读痕迹（read_pro_info）。
 * One instance per process; its DAOs may be used from any thread.
 */
public class AppDataBase extends SQLiteOpenHelper {

    private static final String DB_NAME = "ssxh_app.db";
    private static final int DB_VERSION = 1;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AppDataBase instance;

    private final CacheBeanDao cacheBeanDao = new CacheBeanDao();
    private final ReadProInfoDao readProInfoDao = new ReadProInfoDao();

    private AppDataBase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static AppDataBase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDataBase.class) {
                if (instance == null) {
                    // The application context is stored, so the helper never holds on to the
                    // activity that first asked for it.
                    instance = new AppDataBase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE cache_bean (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, content TEXT)");
        // Speeds up queryCacheByType, which filters on type for every lookup.
        db.execSQL("CREATE INDEX idx_cache_bean_type ON cache_bean(type)");
        db.execSQL("CREATE TABLE read_pro_info (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, pro_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists so far.
    }

    public CacheBeanDao cacheBeanDao() {
        return cacheBeanDao;
    }

    public ReadProInfoDao readProInfoDao() {
        return readProInfoDao;
    }

    /**
     * 接口数据缓存，按type（缓存键）存取
     */
    public class CacheBeanDao {

        /**
         * @return the newest row stored under type, or null when there is none
         */
        public CacheBean queryCacheByType(String type) {
            // A null key returns null without opening the database.
            if (type == null) {
                return null;
            }
            Cursor c = getReadableDatabase().rawQuery(
                    "SELECT id, type, content FROM cache_bean WHERE type = ? ORDER BY id DESC LIMIT 1",
                    new String[]{type});
            try {
                if (!c.moveToFirst()) {
                    return null;
                }
                CacheBean bean = new CacheBean();
                bean.id = c.getLong(0);
                bean.type = c.getString(1);
                bean.setContent(c.getString(2));
                return bean;
            } finally {
                // The cursor is closed in finally on every path, including the early return when
                // no row matches.
                c.close();
            }
        }

        /**
         * Rewrites the row the bean was read from (by its id).
         */
        public void updateCache(CacheBean bean) {
            // bean.id must come from queryCacheByType or insertAll. An id that matches no row,
            // such as 0 or the -1 left by a failed insert, changes nothing and raises no error.
            getWritableDatabase().execSQL("UPDATE cache_bean SET type = ?, content = ? WHERE id = ?",
                    new Object[]{bean.type, bean.getContent(), bean.id});
        }

        public void insertAll(CacheBean... beans) {
            SQLiteDatabase db = getWritableDatabase();
            for (CacheBean bean : beans) {
                ContentValues values = new ContentValues();
                values.put("type", bean.type);
                values.put("content", bean.getContent());
                // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails. Each
                // bean is its own insert, so a failure leaves the earlier rows written.
                bean.id = db.insert("cache_bean", null, values);
            }
        }

        public void deleteAll() {
            // Passing a null where clause deletes every row of cache_bean.
            getWritableDatabase().delete("cache_bean", null, null);
        }
    }

    /**
     * 项目阅读痕迹
     */
    public class ReadProInfoDao {

        /**
         * @return every row, oldest first
         */
        public List<ReadProInfo> findAll() {
            List<ReadProInfo> list = new ArrayList<ReadProInfo>();
            Cursor c = getReadableDatabase().rawQuery(
                    "SELECT id, user_id, pro_id FROM read_pro_info ORDER BY id", null);
            try {
                // moveToNext on a fresh cursor moves to the first row, and on an empty table it
                // returns false at once, giving an empty list.
                while (c.moveToNext()) {
                    ReadProInfo info = new ReadProInfo();
                    info.id = c.getLong(0);
                    info.setUserId(c.getString(1));
                    info.setProId(c.getString(2));
                    list.add(info);
                }
            } finally {
                c.close();
            }
            return list;
        }

        public void insertAll(ReadProInfo... infos) {
            SQLiteDatabase db = getWritableDatabase();
            for (ReadProInfo info : infos) {
                ContentValues values = new ContentValues();
                values.put("user_id", info.getUserId());
                values.put("pro_id", info.getProId());
                // No uniqueness is enforced, so inserting the same user and project again adds
                // another row.
                info.id = db.insert("read_pro_info", null, values);
            }
        }
    }
}
