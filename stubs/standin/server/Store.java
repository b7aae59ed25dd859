/* Part of the server stand-in (see StandInServer): the in-memory store, seeded from seed.json. */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

final class Store {

    /** Shared secret of the app's 3DES "data" fields: the key setting the client in this checkout uses. */
    private static final String DES_KEY = "YOUR_TRIPLE_DES_KEY_PLACEHOLDER", DES_IV = "chinahtz";
    private static Store instance;

    JsonObject seed;
    List<JsonObject> users, projects, activities;
    final Map<String, String> sessions = new HashMap<String, String>(), devices = new HashMap<String, String>();
    final Map<String, JsonObject> codes = new HashMap<String, JsonObject>();
    final Map<String, JsonObject> outbox = new HashMap<String, JsonObject>();
    final Map<String, Object[]> uploads = new HashMap<String, Object[]>();
    final Map<String, int[]> captchas = new HashMap<String, int[]>();
    final Set<String> follows = new LinkedHashSet<String>();
    final Map<String, Set<String>> seen = new HashMap<String, Set<String>>();
    final Map<String, List<JsonObject>> records = new HashMap<String, List<JsonObject>>();
    private int seq;

    static synchronized Store get() {
        if (instance == null) {
            instance = new Store();
            instance.reset();
        }
        return instance;
    }

    static String seedPath() {
        return System.getProperty("ssxh.seed", "stubs/standin/server/seed.json");
    }

    synchronized void reset() {
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath())), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in seed not readable: " + seedPath(), e);
        }
        users = list("users");
        projects = list("projects");
        activities = list("activities");
        sessions.clear();
        devices.clear();
        codes.clear();
        outbox.clear();
        uploads.clear();
        captchas.clear();
        follows.clear();
        seen.clear();
        records.clear();
        seq = 1000;
        for (JsonObject u : users) {
            u.addProperty("pwd", md5(s(u, "password")));
            u.remove("password");
            seq = Math.max(seq, num(s(u, "ID")));
        }
        for (JsonObject p : projects) {
            seq = Math.max(seq, num(s(p, "ID")));
        }
        for (JsonElement f : arr(seed, "follows")) {
            String[] ab = f.getAsString().split(">");
            follows.add(f.getAsString());
            record("follow", obj("from", ab[0], "to", ab[1]));
        }
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonElement e : arr(seed, key)) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    // ---- small JSON helpers ----

    /** Adds key, value pairs (any values, see Shape.el) to o and returns it. */
    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add(String.valueOf(kv[i]), Shape.el(kv[i + 1]));
        }
        return o;
    }

    /** A new JSON object of key, value pairs. */
    static JsonObject obj(Object... kv) {
        return put(new JsonObject(), kv);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static int num(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean has(String csv, String item) {
        for (String x : csv.split("[,，|]")) {
            if (!item.isEmpty() && x.trim().equals(item)) {
                return true;
            }
        }
        return false;
    }

    static boolean like(String text, String key) {
        return key.isEmpty() || text.toLowerCase().contains(key.toLowerCase());
    }

    static String now(String fmt) {
        return new SimpleDateFormat(fmt).format(new Date());
    }

    static String md5(String v) {
        if (v.matches("[0-9a-fA-F]{32}")) {
            return v.toLowerCase();
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(v.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens a 3DES "data"/encrypted field of the app; null when it is not one. */
    static String decrypt(String v) {
        if (v == null || v.isEmpty()) {
            return null;
        }
        for (String text : new String[] {v, urlDecode(v)}) {
            try {
                Cipher c = Cipher.getInstance("DESede/CBC/PKCS5Padding");
                c.init(Cipher.DECRYPT_MODE,
                        SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(DES_KEY.getBytes())),
                        new IvParameterSpec(DES_IV.getBytes()));
                return new String(c.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
            } catch (Exception e) {
                // not this form
            }
        }
        return null;
    }

    private static String urlDecode(String v) {
        try {
            return URLDecoder.decode(v, "UTF-8");
        } catch (Exception e) {
            return v;
        }
    }

    // ---- ids, sessions, records ----

    String newId() {
        return String.valueOf(++seq);
    }

    String newSession(String userId) {
        String sid = Long.toHexString(Double.doubleToLongBits(Math.random())) + Long.toHexString(System.nanoTime());
        sessions.put(sid, userId == null ? "" : userId);
        return sid;
    }

    JsonObject sessionUser(String sid) {
        String id = sessions.get(sid);
        return id == null || id.isEmpty() ? null : user(id);
    }

    List<JsonObject> rec(String kind) {
        List<JsonObject> l = records.get(kind);
        if (l == null) {
            l = new ArrayList<JsonObject>();
            records.put(kind, l);
        }
        return l;
    }

    JsonObject record(String kind, JsonObject r) {
        rec(kind).add(put(r, "id", newId(), "time", now("yyyy-MM-dd HH:mm:ss")));
        return r;
    }

    // ---- lookups ----

    JsonObject user(String id) {
        for (JsonObject u : users) {
            if (s(u, "ID").equals(id)) {
                return u;
            }
        }
        return null;
    }

    JsonObject userByMobile(String mobile) {
        for (JsonObject u : users) {
            if (!mobile.isEmpty() && (s(u, "mobile").equals(mobile) || s(u, "email").equalsIgnoreCase(mobile))) {
                return u;
            }
        }
        return null;
    }

    /** A project by its own ID or by its owner's account ID (the app uses both). */
    JsonObject project(String id) {
        for (JsonObject p : projects) {
            if (s(p, "accID").equals(id)) {
                return p;
            }
        }
        for (JsonObject p : projects) {
            if (s(p, "ID").equals(id)) {
                return p;
            }
        }
        return null;
    }

    JsonObject activity(String id) {
        for (JsonObject a : activities) {
            if (s(a, "ID").equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** The account behind an id the app sends for a person or a project (follow targets, detail ids). */
    JsonObject account(String id) {
        JsonObject u = user(id);
        if (u == null) {
            JsonObject p = project(id);
            u = p == null ? null : user(s(p, "accID"));
        }
        return u;
    }

    boolean follows(String who, String accId) {
        return follows.contains(who + ">" + accId);
    }

    /** Names from the trade dictionary: level-one and level-two numbers to names. */
    String tradeName(String no) {
        for (JsonElement t : arr(seed, "trades")) {
            JsonObject o = t.getAsJsonObject();
            if (s(o, "no").equals(no)) {
                return s(o, "name");
            }
            for (JsonElement c : arr(o, "children")) {
                if (s(c.getAsJsonObject(), "no").equals(no)) {
                    return s(c.getAsJsonObject(), "name");
                }
            }
        }
        return "";
    }

    String tradeNames(String csv) {
        StringBuilder sb = new StringBuilder();
        for (String no : csv.split(",")) {
            String n = tradeName(no.trim());
            if (!n.isEmpty()) {
                sb.append(sb.length() > 0 ? "," : "").append(n);
            }
        }
        return sb.toString();
    }

    String areaName(String id) {
        for (JsonElement a : arr(seed, "areas")) {
            JsonObject o = a.getAsJsonObject();
            if (s(o, "ID").equals(id)) {
                return s(o, "name");
            }
            for (JsonElement c : arr(o, "children")) {
                if (s(c.getAsJsonObject(), "ID").equals(id)) {
                    return s(c.getAsJsonObject(), "name");
                }
            }
        }
        return id;
    }

    String stageNames(String csv) {
        JsonObject stages = seed.getAsJsonObject("stages");
        StringBuilder sb = new StringBuilder();
        for (String c : csv.split(",")) {
            String n = c.trim().matches("\\d+") ? s(stages, c.trim()) : c.trim(); // a name stays a name
            if (!n.isEmpty()) {
                sb.append(sb.length() > 0 ? "," : "").append(n);
            }
        }
        return sb.toString();
    }

    // ---- outbox and files ----

    /** 'Sends' a text to a mobile or e-mail address: kept for GET /standin/outbox and printed. */
    void send(String to, String kind, String text, JsonObject extra) {
        JsonObject m = put(extra == null ? new JsonObject() : extra.deepCopy(), "to", to, "kind", kind, "text", text,
                "time", now("yyyy-MM-dd HH:mm:ss"));
        outbox.put(to, m);
        System.out.println("[standin] " + kind + " to " + to + ": " + text);
    }

    String keep(byte[] data, String fileName, JsonObject meta) {
        String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase() : "jpg";
        String path = "/fileUpload/app/" + now("yyyyMMdd") + "/" + newId() + "." + ext;
        uploads.put(path, new Object[] {data, meta});
        return path;
    }

    JsonObject uploadMeta(String path) {
        Object[] u = uploads.get(path);
        return u == null ? null : (JsonObject) u[1];
    }

    /** Bytes of an uploaded file, or a drawn image for the seed's /fileUpload/seed/ pictures. */
    byte[] file(String path, String[] type) {
        Object[] u = uploads.get(path);
        String lower = path.toLowerCase();
        type[0] = lower.endsWith(".png") ? "image/png" : lower.endsWith(".pdf") ? "application/pdf" : "image/jpeg";
        if (u != null) {
            return (byte[]) u[0];
        }
        if (path.startsWith("/fileUpload/seed/") && lower.matches(".*\\.(png|jpg|jpeg)$")) {
            type[0] = "image/png";
            return Images.picture(path);
        }
        if (path.startsWith("/fileUpload/seed/") && lower.endsWith(".pdf")) {
            return ChainApi.document(path.substring(path.lastIndexOf('/') + 1), "A file of the stand-in's seed");
        }
        if (path.equals(s(Book.get().section("update"), "downloadUrl"))) {
            type[0] = "application/vnd.android.package-archive";
            return RedpointApi.apk();
        }
        return null;
    }

    Set<String> seenBy(String userId) {
        Set<String> s = seen.get(userId);
        if (s == null) {
            s = new HashSet<String>();
            seen.put(userId, s);
        }
        return s;
    }
}
