/*
 * Part of the server stand-in (see StandInServer): writes the store's data in the exact form of the
 * app's response classes (cn.syvavik.service.response), so the kind of every field (string, number,
 * boolean, array, object) is the one the app's Gson parse expects. Fields the data lacks get the
 * class's own initial value, or "" / [] / an empty object.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Shape {

    private static final String PKG = "cn.syvavik.service.response.";
    private static final Map<Class<?>, Object> PROTOS = Collections.synchronizedMap(new HashMap<Class<?>, Object>());
    private static final Object NONE = new Object();

    private Shape() {
    }

    /** Any value (JSON, string, number, boolean, list, map, null) as JSON. */
    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object o : (Collection<?>) v) {
                a.add(el(o));
            }
            return a;
        } else if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                o.add(String.valueOf(e.getKey()), el(e.getValue()));
            }
            return o;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** The envelope fitted to the named response classes (comma separated); unknown names are skipped. */
    static JsonElement fit(String classes, JsonObject data, String path) {
        List<Type> types = new ArrayList<Type>();
        for (String n : classes.split(",")) {
            if (n.trim().isEmpty()) {
                continue;
            }
            try {
                types.add(Class.forName(PKG + n.trim(), true, Shape.class.getClassLoader()));
            } catch (ClassNotFoundException | LinkageError e) {
                System.err.println("[standin] response class missing: " + n.trim());
            }
        }
        if (types.isEmpty()) {
            return data;
        }
        warnKind(types.get(0), data.get("entity"), path);
        return fit(types, data, 0);
    }

    private static void warnKind(Type t, JsonElement entity, String path) {
        Field f = field(raw(t), "entity");
        if (f == null || entity == null || entity.isJsonNull()) {
            return;
        }
        Class<?> k = f.getType();
        boolean ok = Collection.class.isAssignableFrom(k) ? entity.isJsonArray()
                : k == String.class ? entity.isJsonPrimitive() : entity.isJsonObject();
        if (!ok) {
            System.err.println("[standin] " + path + ": entity given as " + entity.getClass().getSimpleName()
                    + " but " + raw(t).getSimpleName() + ".entity is " + k.getSimpleName());
        }
    }

    private static JsonElement fit(List<Type> types, JsonElement data, int depth) {
        Map<String, List<Type>> fields = new LinkedHashMap<String, List<Type>>();
        Map<String, Field> first = new HashMap<String, Field>();
        for (Type t : types) {
            for (Field f : raw(t).getFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
                    continue;
                }
                Field was = first.get(f.getName());
                if (was == null) {
                    first.put(f.getName(), f);
                    fields.put(f.getName(), new ArrayList<Type>());
                } else if (category(was.getType()) != category(f.getType())) {
                    continue;
                }
                fields.get(f.getName()).add(f.getGenericType());
            }
        }
        JsonObject in = data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
        JsonObject out = new JsonObject();
        for (Map.Entry<String, List<Type>> e : fields.entrySet()) {
            JsonElement v = value(e.getValue(), in.get(e.getKey()), first.get(e.getKey()), depth);
            if (v != null) {
                out.add(e.getKey(), v);
            }
        }
        return out;
    }

    private static int category(Class<?> c) {
        if (c == String.class || c.isPrimitive() || Number.class.isAssignableFrom(c) || c == Boolean.class) {
            return 0;
        }
        return Collection.class.isAssignableFrom(c) || c.isArray() ? 1 : 2;
    }

    private static JsonElement value(List<Type> ts, JsonElement v, Field f, int depth) {
        Class<?> c = raw(ts.get(0));
        boolean given = v != null && !v.isJsonNull();
        if (c == String.class) {
            if (given && v.isJsonPrimitive()) {
                return new JsonPrimitive(v.getAsString());
            }
            Object d = initial(f);
            return new JsonPrimitive(d instanceof String ? (String) d : "");
        }
        if (c == boolean.class || c == Boolean.class) {
            boolean b = given && v.isJsonPrimitive() && (v.getAsJsonPrimitive().isBoolean() ? v.getAsBoolean()
                    : "1".equals(v.getAsString()) || "true".equalsIgnoreCase(v.getAsString()));
            return new JsonPrimitive(b);
        }
        if (c.isPrimitive() || Number.class.isAssignableFrom(c)) {
            double n = 0;
            try {
                n = given && v.isJsonPrimitive() ? Double.parseDouble(v.getAsString()) : 0;
            } catch (NumberFormatException e) {
                n = 0;
            }
            return c == double.class || c == float.class || c == Double.class || c == Float.class
                    ? new JsonPrimitive(n) : new JsonPrimitive((long) n);
        }
        if (Collection.class.isAssignableFrom(c) || c.isArray()) {
            List<Type> elems = new ArrayList<Type>();
            for (Type t : ts) {
                Type e = element(t);
                if (e != null) {
                    elems.add(e);
                }
            }
            JsonArray a = new JsonArray();
            if (given) {
                JsonArray src = v.isJsonArray() ? v.getAsJsonArray() : single(v);
                for (JsonElement x : src) {
                    a.add(elems.isEmpty() ? x : value(elems, x, null, depth + 1));
                }
            }
            return a;
        }
        if (Map.class.isAssignableFrom(c) || c == Object.class || JsonElement.class.isAssignableFrom(c)) {
            return given ? v : (c == Object.class ? null : new JsonObject());
        }
        if (depth > 8) {
            return new JsonObject();
        }
        return fit(ts, given && v.isJsonArray() && v.getAsJsonArray().size() > 0 ? v.getAsJsonArray().get(0) : v, depth + 1);
    }

    private static JsonArray single(JsonElement v) {
        JsonArray a = new JsonArray();
        a.add(v);
        return a;
    }

    private static Type element(Type t) {
        if (t instanceof ParameterizedType) {
            Type e = ((ParameterizedType) t).getActualTypeArguments()[0];
            return e instanceof Class || e instanceof ParameterizedType ? e : null;
        }
        if (t instanceof GenericArrayType) {
            return ((GenericArrayType) t).getGenericComponentType();
        }
        Class<?> c = raw(t);
        return c.isArray() ? c.getComponentType() : null;
    }

    private static Class<?> raw(Type t) {
        if (t instanceof Class) {
            return (Class<?>) t;
        }
        if (t instanceof ParameterizedType) {
            return raw(((ParameterizedType) t).getRawType());
        }
        return Object.class;
    }

    private static Field field(Class<?> c, String name) {
        try {
            return c.getField(name);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    /** The field's value in a fresh instance of its class (built through the outer instance for inner classes). */
    private static Object initial(Field f) {
        if (f == null) {
            return null;
        }
        Object o = proto(f.getDeclaringClass());
        try {
            return o == null ? null : f.get(o);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    private static Object proto(Class<?> c) {
        Object o = PROTOS.get(c);
        if (o != null) {
            return o == NONE ? null : o;
        }
        PROTOS.put(c, NONE);
        try {
            Class<?> outer = c.getEnclosingClass();
            if (outer != null && !Modifier.isStatic(c.getModifiers())) {
                Object out = proto(outer);
                if (out != null) {
                    Constructor<?> k = c.getDeclaredConstructor(outer);
                    k.setAccessible(true);
                    o = k.newInstance(out);
                }
            } else {
                Constructor<?> k = c.getDeclaredConstructor();
                k.setAccessible(true);
                o = k.newInstance();
            }
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            o = null;
        }
        PROTOS.put(c, o == null ? NONE : o);
        return o;
    }
}
