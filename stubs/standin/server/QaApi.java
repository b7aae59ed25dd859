/*
 * Part of the server stand-in (see StandInServer): intelligent Q&A (the 小燧石 assistant). Questions
 * with answers and tags come from the data file's "qa" section. A message left by an account is
 * answered at once when a known question shares enough words with it (replystatus "1"), otherwise it
 * waits unanswered; an answer stays unread (red point intellgentRP) until the history is opened.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.server.Store.s;
import static standin.server.StandInServer.route;

final class QaApi {

    static final String MESSAGES = "qaMessages";
    private static final String I = "intelligent/", LIST = "GetExpandDataResponse";

    private QaApi() {
    }

    static void register() {
        route(I + "getMessageHistory.do", "MessageIMDetailResponse", QaApi::history);
        route(I + "leaveMessage.do", "FeedBackSaveResponse", QaApi::leave);
        route(I + "getExpandData.do", LIST, r -> data(questions(null, null, true), r));
        route(I + "searchQuestion.do", LIST, r -> data(questions(null, r.get("content", "searchKey", "question"), false), r));
        route(I + "getQuestionTag.do", "GetQuestionTagResponse", r -> Reply.ok(tags()));
        route(I + "getMessage.do", LIST, QaApi::waiting);
        route(I + "index.do", "GetIMIndexDataResponse", r -> data(top(questions(tag(r), null, false)), r));
        route(I + "getTagQuestion.do", LIST, r -> data(questions(tag(r), null, false), r));
        route(I + "getReply.do", "GetReplyResponse", QaApi::reply);
    }

    private static JsonObject qa() {
        return Book.get().section("qa");
    }

    private static String tag(Req r) {
        String t = r.get("tag", "tagName", "type");
        return t.isEmpty() && tags().size() > 0 ? tags().get(0).getAsString() : t;
    }

    private static JsonArray tags() {
        return Store.arr(qa(), "tags");
    }

    /** Words of a text: runs of letters or digits, and each pair of Chinese characters. */
    private static List<String> words(String text) {
        List<String> l = new ArrayList<String>();
        for (String w : text.toLowerCase().split("[^\\p{L}\\p{N}]+")) {
            if (w.matches("[\\p{IsHan}]+")) {
                for (int i = 0; i + 2 <= w.length(); i++) {
                    l.add(w.substring(i, i + 2));
                }
            } else if (!w.isEmpty()) {
                l.add(w);
            }
        }
        return l;
    }

    private static int score(JsonObject q, String text) {
        String body = (s(q, "title") + s(q, "question")).toLowerCase();
        int n = 0;
        for (String w : words(text)) {
            n += body.contains(w) ? 1 : 0;
        }
        return n;
    }

    /** Questions of a tag (or all), matching a text (best first), or only the recommended ones. */
    private static List<JsonObject> questions(String tag, String text, boolean recommended) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonElement e : Store.arr(qa(), "questions")) {
            JsonObject q = e.getAsJsonObject();
            if ((tag == null || tag.isEmpty() || s(q, "tag").equals(tag)) && (!recommended || "1".equals(s(q, "recommend")))
                    && (text == null || score(q, text) > 0)) {
                l.add(q);
            }
        }
        if (text != null) {
            l.sort((a, b) -> score(b, text) - score(a, text));
        }
        return l;
    }

    private static List<JsonObject> top(List<JsonObject> l) {
        return l.subList(0, Math.min(10, l.size()));
    }

    private static JsonObject row(JsonObject q) {
        JsonObject x = q.deepCopy();
        x.addProperty("id", s(q, "ID"));
        x.addProperty("type", s(q, "tag"));
        x.addProperty("isshow", "1");
        return x;
    }

    private static Reply data(List<JsonObject> l, Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject q : l) {
            a.add(row(q));
        }
        JsonObject e = new JsonObject();
        e.add("data", a);
        return Reply.ok(e).put("userQuestion", r.get("content", "searchKey"));
    }

    // ---- messages of an account ----

    private static List<JsonObject> mine(String me) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject m : Book.get().list(MESSAGES)) {
            if (s(m, "userid").equals(me)) {
                l.add(0, m);
            }
        }
        return l;
    }

    static int unreadReplies(String me) {
        int n = 0;
        for (JsonObject m : mine(me)) {
            n += "1".equals(s(m, "replystatus")) && !"1".equals(s(m, "status")) ? 1 : 0;
        }
        return n;
    }

    private static JsonObject view(JsonObject m) {
        JsonObject x = m.deepCopy();
        x.addProperty("id", s(m, "ID"));
        x.addProperty("sendtime", Book.millis(s(m, "sendtime")));
        x.addProperty("answertime", Book.millis(s(m, "answertime")));
        x.addProperty("logoUrlPath", s(Store.get().user(s(m, "userid")), "logoUrlpath"));
        return x;
    }

    private static Reply history(Req r) {
        String me = s(r.needUser(), "ID");
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject m : mine(me)) {
            l.add(view(m));
            if ("1".equals(s(m, "replystatus"))) {
                m.addProperty("status", "1");
            }
        }
        return Reply.page(l, r);
    }

    private static Reply leave(Req r) {
        JsonObject u = r.needUser();
        String c = r.get("content");
        if (c.isEmpty()) {
            return Reply.fail("请输入发送内容");
        }
        if (c.length() > 200) {
            return Reply.fail("请控制在200字以内");
        }
        JsonObject m = new JsonObject();
        m.addProperty("userid", s(u, "ID"));
        m.addProperty("message", c);
        m.addProperty("sendtime", Store.now("yyyy-MM-dd HH:mm:ss"));
        m.addProperty("status", "0");
        List<JsonObject> best = questions(null, c, false);
        if (!best.isEmpty() && score(best.get(0), c) >= 2) {
            m.addProperty("answer", s(best.get(0), "answer"));
            m.addProperty("adminid", "bot");
            m.addProperty("replystatus", "1");
            m.addProperty("answertime", Store.now("yyyy-MM-dd HH:mm:ss"));
        } else {
            m.addProperty("replystatus", "0");
        }
        Book.get().add(MESSAGES, m);
        return Reply.ok(new JsonObject()).msg("1".equals(s(m, "replystatus")) ? "小燧石已为您找到答案" : "留言成功，我们会尽快回复您");
    }

    private static Reply waiting(Req r) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject m : mine(s(r.needUser(), "ID"))) {
            if (!"1".equals(s(m, "replystatus"))) {
                l.add(m);
            }
        }
        JsonArray a = new JsonArray();
        for (JsonObject m : l) {
            a.add(view(m));
        }
        JsonObject e = new JsonObject();
        e.add("data", a);
        return Reply.ok(e);
    }

    /** The answer to one message (messageId) or the newest answered one; it becomes read. */
    private static Reply reply(Req r) {
        String me = s(r.needUser(), "ID");
        for (JsonObject m : mine(me)) {
            if ((r.get("messageId").isEmpty() || s(m, "ID").equals(r.get("messageId"))) && "1".equals(s(m, "replystatus"))) {
                m.addProperty("status", "1");
                JsonObject e = new JsonObject();
                e.add("data", view(m));
                return Reply.ok(e).put("userQuestion", s(m, "message"));
            }
        }
        return Reply.ok(new JsonObject()).msg("暂无回复");
    }
}
