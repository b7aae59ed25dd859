/*
 * Part of the server stand-in (see StandInServer): the records of the message, card, friend, notice,
 * recruitment, partner, chain-file, capital and Q&A families (MessagesApi ... MiscApi). They are
 * seeded from the same data file as Store (its sections letters, chatRequests, cards, friends,
 * notices, recruitments, recProjects, pushes, chainFiles, chainAuths, capital, qa ...) and seeded
 * afresh whenever Store re-reads that file. Also the display helpers those families share.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static standin.server.Store.arr;
import static standin.server.Store.s;

final class Book {

    static final String SERVICE_DESK = "serviceDesk";
    private static Book instance;

    private final JsonObject seed;
    private final Map<String, List<JsonObject>> lists = new HashMap<String, List<JsonObject>>();

    private Book(JsonObject seed) {
        this.seed = seed;
    }

    /** The records of the data file Store holds now (re-seeded after a Store reset). */
    static Book get() {
        Store st = Store.get();
        if (instance == null || instance.seed != st.seed) {
            instance = new Book(st.seed);
        }
        return instance;
    }

    /**
     * A list of records: the seed section's entries and those added since. A seeded entry without an
     * ID gets a fixed one from the section's position in the data file (100000 per section, e.g. the
     * third entry of the tenth section is 1000003), so it is the same on every run.
     */
    List<JsonObject> list(String key) {
        List<JsonObject> l = lists.get(key);
        if (l == null) {
            l = new ArrayList<JsonObject>();
            int base = 100000 * (new ArrayList<String>(seed.keySet()).indexOf(key) + 1), i = 0;
            for (JsonElement e : arr(seed, key)) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                i++;
                if (s(o, "ID").isEmpty()) {
                    o.addProperty("ID", String.valueOf(base + i));
                }
                l.add(o);
            }
            lists.put(key, l);
        }
        return l;
    }

    /** Adds a record with a new ID and the time now. */
    JsonObject add(String key, JsonObject o) {
        o.addProperty("ID", Store.get().newId());
        if (s(o, "time").isEmpty()) {
            o.addProperty("time", Store.now("yyyy-MM-dd HH:mm:ss"));
        }
        list(key).add(o);
        return o;
    }

    JsonObject byId(String key, String id) {
        for (JsonObject o : list(key)) {
            if (s(o, "ID").equals(id)) {
                return o;
            }
        }
        return null;
    }

    JsonObject section(String key) {
        JsonElement e = seed.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    // ---- accounts as the lists show them ----

    /** The customer-service account (客服小秘书) of the data file. */
    JsonObject desk() {
        return section(SERVICE_DESK);
    }

    /** An account (a user, or the customer-service account) by ID, or null. */
    JsonObject account(String id) {
        JsonObject u = Store.get().user(id);
        if (u == null && !id.isEmpty() && id.equals(s(desk(), "ID"))) {
            return desk();
        }
        return u;
    }

    /** receiverType of the letter and card lists: "0" project, "1" investor, "2" partner, "3" customer service. */
    static String type(JsonObject u) {
        String t = s(u, "accType");
        return AccountsApi.COMPANY.equals(t) ? "0" : AccountsApi.INVESTOR.equals(t) ? "1" : AccountsApi.PARK.equals(t) ? "2" : "3";
    }

    /** The name shown for an account: the company's name for a project account, else the name. */
    static String name(JsonObject u) {
        if (AccountsApi.COMPANY.equals(s(u, "accType"))) {
            JsonObject p = Store.get().project(s(u, "ID"));
            String n = p == null ? s(u, "institutionsName") : s(p, "companyName");
            return n.isEmpty() ? s(u, "name") : n;
        }
        return s(u, "name");
    }

    static String pic(JsonObject u) {
        return s(u, "logoUrlpath");
    }

    /** The project of a company account (by account or project id), or null. */
    static JsonObject projectOf(String id) {
        return Store.get().project(id);
    }

    /** Projects whose partner list (sparks) names the partner account. */
    static List<JsonObject> partnerProjects(String parkId) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject p : Store.get().projects) {
            for (JsonElement e : arr(p, "sparks")) {
                if (e.getAsString().equals(parkId)) {
                    l.add(p);
                }
            }
        }
        return l;
    }

    static List<JsonObject> accounts(String accType) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject u : Store.get().users) {
            if (accType.equals(s(u, "accType"))) {
                l.add(u);
            }
        }
        return l;
    }

    // ---- what an account has seen (counts at its last look, for the red points) ----

    private final Map<String, Integer> marks = new HashMap<String, Integer>();

    int mark(String user, String key) {
        Integer n = marks.get(user + "/" + key);
        return n == null ? 0 : n;
    }

    void mark(String user, String key, int count) {
        marks.put(user + "/" + key, count);
    }

    /** Records of a Store kind (look, call, follow ...) aimed at an account. */
    static int aimedAt(String user, String kind) {
        int n = 0;
        for (JsonObject x : Store.get().rec(kind)) {
            n += s(x, "to").equals(user) ? 1 : 0;
        }
        return n;
    }

    /** Whether records of a kind arrived since the account last cleared that red point. */
    boolean unseen(String user, String kind) {
        return aimedAt(user, kind) > mark(user, kind);
    }

    static boolean deleted(JsonObject o, String by) {
        for (JsonElement e : arr(o, "del")) {
            if (e.getAsString().equals(by)) {
                return true;
            }
        }
        return false;
    }

    static void delete(JsonObject o, String by) {
        if (!deleted(o, by)) {
            JsonArray a = arr(o, "del");
            a.add(by);
            o.add("del", a);
        }
    }

    /** A time of the records (yyyy-MM-dd[ HH:mm[:ss]]) as epoch milliseconds, the form several screens parse. */
    static String millis(String time) {
        String[] fmt = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String f : fmt) {
            if (time.length() == f.length()) {
                try {
                    return String.valueOf(new java.text.SimpleDateFormat(f).parse(time).getTime());
                } catch (java.text.ParseException e) {
                    return time;
                }
            }
        }
        return time;
    }

    static String day(String time) {
        return time.length() >= 10 ? time.substring(0, 10) : time;
    }
}
