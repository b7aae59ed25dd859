/* Stand-in for afinal's FinalDb (net.tsz.afinal, not served as a jar): a small ORM over the platform's SQLite.
   Each entity class gets a table (its class name with '.' as '_') with a column per field (of a simple type,
   any visibility, not static or transient); a field named id of an integer type is the autoincrement key and
   is filled in on save. Values go in and out as bound parameters. */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {
    private static final Map<String, FinalDb> OPEN = new HashMap<>();

    private final SQLiteDatabase db;
    private final Set<String> tables = new HashSet<>();

    private FinalDb(SQLiteDatabase db) {
        this.db = db;
    }

    /** The database of this name in the app's database directory, made on first use. */
    public static synchronized FinalDb create(Context context, String dbName) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String path = app.getDatabasePath(dbName).getAbsolutePath();
        FinalDb finalDb = OPEN.get(path);
        if (finalDb == null || !finalDb.db.isOpen()) {
            finalDb = new FinalDb(app.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            OPEN.put(path, finalDb);
        }
        return finalDb;
    }

    /** Inserts the entity as a new row; an integer id field gets the new row's key. */
    public void save(Object entity) {
        // Fills the id field after the insert, as afinal's saveBindId does; afinal's own save
        // leaves it unset.
        Class<?> type = entity.getClass();
        String table = table(type);
        ContentValues values = new ContentValues();
        Field autoId = null;
        try {
            for (Field f : fields(type)) {
                if (isAutoId(f)) {
                    autoId = f;
                    continue;
                }
                put(values, quote(f.getName()), f.get(entity));
            }
            long rowId = db.insertOrThrow(quote(table), null, values);
            if (autoId != null) {
                Class<?> t = autoId.getType();
                if (t == int.class || t == Integer.class) {
                    autoId.set(entity, (int) rowId);
                } else {
                    autoId.set(entity, rowId);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every row of the entity's table, as new entities. */
    public <T> List<T> findAll(Class<T> type) {
        String table = table(type);
        List<T> result = new ArrayList<>();
        List<Field> fields = fields(type);
        try (Cursor c = db.query(quote(table), null, null, null, null, null, null)) {
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (c.moveToNext()) {
                T entity = ctor.newInstance();
                for (Field f : fields) {
                    int column = c.getColumnIndex(f.getName());
                    if (column >= 0 && !c.isNull(column)) {
                        f.set(entity, read(c, column, f.getType()));
                    }
                }
                result.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + type.getName(), e);
        }
        return result;
    }

    /** Deletes every row of the entity's table. */
    public void deleteAll(Class<?> type) {
        db.delete(quote(table(type)), null, null);
    }

    // ---- mapping ----

    private static boolean isAutoId(Field f) {
        Class<?> t = f.getType();
        return "id".equals(f.getName()) && (t == int.class || t == Integer.class || t == long.class || t == Long.class);
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
                || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return null;
    }

    /** The fields stored as columns, the class's own and its superclasses'. */
    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private String table(Class<?> type) {
        String table = type.getName().replace('.', '_').replace('$', '_');
        if (tables.add(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table)).append(" (");
            boolean first = true;
            for (Field f : fields(type)) {
                if (!first) {
                    sql.append(", ");
                }
                first = false;
                sql.append(quote(f.getName())).append(' ');
                if (isAutoId(f)) {
                    sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
                } else if ("id".equals(f.getName())) {
                    sql.append(sqlType(f.getType())).append(" PRIMARY KEY");
                } else {
                    sql.append(sqlType(f.getType()));
                }
            }
            // A class with no id field still gets a table here; afinal's own FinalDb refuses such
            // a class, needing an id or _id field or an @Id annotation.
            if (first) {
                throw new IllegalArgumentException(type.getName() + " has no field to store");
            }
            db.execSQL(sql.append(')').toString());
        }
        return table;
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }

    private static void put(ContentValues values, String column, Object v) {
        if (v == null) {
            values.putNull(column);
        } else if (v instanceof String) {
            values.put(column, (String) v);
        } else if (v instanceof Boolean) {
            values.put(column, (Boolean) v ? 1 : 0);
        } else if (v instanceof Date) {
            values.put(column, ((Date) v).getTime());
        } else if (v instanceof Float || v instanceof Double) {
            values.put(column, ((Number) v).doubleValue());
        } else {
            values.put(column, ((Number) v).longValue());
        }
    }

    private static Object read(Cursor c, int column, Class<?> t) {
        if (t == String.class) {
            return c.getString(column);
        }
        if (t == int.class || t == Integer.class) {
            return c.getInt(column);
        }
        if (t == long.class || t == Long.class) {
            return c.getLong(column);
        }
        if (t == short.class || t == Short.class) {
            return c.getShort(column);
        }
        if (t == byte.class || t == Byte.class) {
            return (byte) c.getInt(column);
        }
        if (t == boolean.class || t == Boolean.class) {
            return c.getInt(column) != 0;
        }
        if (t == float.class || t == Float.class) {
            return c.getFloat(column);
        }
        if (t == double.class || t == Double.class) {
            return c.getDouble(column);
        }
        return new Date(c.getLong(column));
    }
}
