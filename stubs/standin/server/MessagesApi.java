/*
 * Part of the server stand-in (see StandInServer): private letters. A letter goes from one account to
 * another (channel "" the ordinary letters, "org" letters to the projects a company account manages,
 * "vnext" the overseas platform's letters about one project). The first letter between two accounts
 * is a chat request (requestStatus "0" waiting, "1" refused, "2" accepted) that the receiver accepts
 * by confirm or by answering, or refuses by reject; a refused sender can't send. Lists group the
 * letters by the other account, newest first, with the count of unread letters (msgNum); reading a
 * conversation marks its letters read. Deleting hides letters from the one who deleted them only.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.server.Store.s;
import static standin.server.StandInServer.route;

final class MessagesApi {

    static final String LETTERS = "letters", REQUESTS = "chatRequests";
    private static final int MAX = 500;

    private MessagesApi() {
    }

    static void register() {
        route("privletter/list", "GetMessageListResponse", r -> Reply.page(conversations(r.needUser(), ""), r));
        route("privletter/detail/", "MessageDetailResponse", MessagesApi::detail);
        route("privletter/send/", "MessageSendResponse", r -> send(r, r.needUser(), r.last(), "", "", r.get("privletterType")));
        route("privletter/delete/", "MessageDeleteResponse", MessagesApi::deleteOne);
        route("privletter/deleteByUser/", "MessageDeleteAllResponse", MessagesApi::deleteWith);
        route("privletter/confirm/", "ConfirmFriendResponse", r -> answer(r, "2", "已同意对方的聊天请求"));
        route("privletter/reject/", "RejectFriendResponse", r -> answer(r, "1", "已拒绝对方的聊天请求"));
        route("privletter/canSend/", "CanSendResponse", MessagesApi::canSend);
        route("privletter/customerServiceUser", "GetMessageListResponse", MessagesApi::serviceDesk);
        route("privletter/myProjectPrivaleList", "ScinsparkListtResponse", MessagesApi::orgList);
        route("privletter/scinsparkDetail/", "OrgMessageDetailResponse", MessagesApi::orgDetail);
        route("privletter/sendScinspark", "MessageSendResponse", MessagesApi::orgSend);
        route("privletter/vnextPrivleList", "GetMessageListResponse", r -> Reply.page(conversations(r.needUser(), "vnext"), r));
        route("privletter/vnextPrivleDetail", "MessageDetailResponse", MessagesApi::vnextDetail);
        route("privletter/vnextSendPrivle", "MessageSendResponse",
                r -> send(r, r.needUser(), r.get("receiverID"), "vnext", r.get("projectID"), ""));
    }

    private static List<JsonObject> letters() {
        return Book.get().list(LETTERS);
    }

    // ---- requests ----

    /** The chat request between two accounts (either direction), or null. */
    static JsonObject request(String a, String b) {
        for (JsonObject q : Book.get().list(REQUESTS)) {
            if ((s(q, "from").equals(a) && s(q, "to").equals(b)) || (s(q, "from").equals(b) && s(q, "to").equals(a))) {
                return q;
            }
        }
        return null;
    }

    private static boolean desk(String id) {
        return id.equals(s(Book.get().desk(), "ID"));
    }

    // ---- lists ----

    /** The letters of one conversation seen by me, newest first. */
    static List<JsonObject> between(String me, String other, String channel, String project) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject m : letters()) {
            boolean pair = (s(m, "from").equals(me) && s(m, "to").equals(other)) || (s(m, "from").equals(other) && s(m, "to").equals(me));
            if (pair && s(m, "channel").equals(channel) && (project.isEmpty() || s(m, "projectID").equals(project))
                    && !Book.deleted(m, me)) {
                l.add(m);
            }
        }
        Collections.sort(l, Comparator.comparing((JsonObject m) -> s(m, "time")).thenComparing(m -> Store.num(s(m, "ID"))).reversed());
        return l;
    }

    /** Unread letters to an account (channel given, or any when null). */
    static int unread(String me, String channel, String from) {
        int n = 0;
        for (JsonObject m : letters()) {
            if (s(m, "to").equals(me) && !"1".equals(s(m, "read")) && !Book.deleted(m, me)
                    && (channel == null || s(m, "channel").equals(channel)) && (from == null || s(m, "from").equals(from))) {
                n++;
            }
        }
        return n;
    }

    /** One row per other account (and project, for vnext), newest conversation first. */
    static List<JsonObject> conversations(JsonObject u, String channel) {
        String me = s(u, "ID");
        Map<String, JsonObject> last = new LinkedHashMap<String, JsonObject>();
        List<JsonObject> all = new ArrayList<JsonObject>(letters());
        Collections.sort(all, Comparator.comparing((JsonObject m) -> s(m, "time")).thenComparing(m -> Store.num(s(m, "ID"))).reversed());
        for (JsonObject m : all) {
            if (!s(m, "channel").equals(channel) || Book.deleted(m, me) || (!s(m, "from").equals(me) && !s(m, "to").equals(me))) {
                continue;
            }
            String other = s(m, "from").equals(me) ? s(m, "to") : s(m, "from");
            String key = other + "/" + ("vnext".equals(channel) ? s(m, "projectID") : "");
            if (!last.containsKey(key)) {
                last.put(key, m);
            }
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject m : last.values()) {
            String other = s(m, "from").equals(me) ? s(m, "to") : s(m, "from");
            JsonObject o = Book.get().account(other);
            if (o != null) {
                rows.add(row(me, o, m, channel));
            }
        }
        return rows;
    }

    private static JsonObject row(String me, JsonObject other, JsonObject m, String channel) {
        String id = s(other, "ID");
        JsonObject q = request(me, id), x = new JsonObject();
        List<JsonObject> conv = between(me, id, channel, "vnext".equals(channel) ? s(m, "projectID") : "");
        String first = conv.isEmpty() ? s(m, "from") : s(conv.get(conv.size() - 1), "from");
        x.addProperty("isSender", (q == null ? first : s(q, "from")).equals(me) ? "1" : "0");
        x.addProperty("requestStatus", q == null ? "2" : s(q, "status"));
        x.addProperty("receiverID", id);
        x.addProperty("scinspakID", "vnext".equals(channel) ? id : "");
        x.addProperty("projectID", s(m, "projectID"));
        int n = 0;
        for (JsonObject c : conv) {
            n += s(c, "to").equals(me) && !"1".equals(s(c, "read")) ? 1 : 0;
        }
        x.addProperty("msgNum", String.valueOf(n));
        x.addProperty("publishTime", s(m, "time"));
        x.addProperty("content", s(m, "content"));
        x.addProperty("receiverPicUrl", Book.pic(other));
        x.addProperty("receiverName", Book.name(other));
        x.addProperty("receiverType", Book.type(other));
        return x;
    }

    /** A letter as the conversation screens show it. */
    static JsonObject letter(JsonObject m, String me) {
        JsonObject from = Book.get().account(s(m, "from")), to = Book.get().account(s(m, "to")), x = new JsonObject();
        x.addProperty("ID", s(m, "ID"));
        x.addProperty("senderID", s(m, "from"));
        x.addProperty("senderName", Book.name(from));
        x.addProperty("senderPicUrl", Book.pic(from));
        x.addProperty("logoUrlPath", Book.pic(from));
        x.addProperty("sendType", Book.type(from));
        x.addProperty("receiverID", s(m, "to"));
        x.addProperty("receiverName", Book.name(to));
        x.addProperty("receiverPicUrl", Book.pic(to));
        x.addProperty("receiverType", Book.type(to));
        x.addProperty("status", s(m, "read").isEmpty() ? "0" : s(m, "read"));
        x.addProperty("publishTime", s(m, "time"));
        x.addProperty("content", s(m, "content"));
        x.addProperty("projectID", s(m, "projectID"));
        x.addProperty("scinspakID", s(m, "from").equals(me) ? s(m, "to") : s(m, "from"));
        x.addProperty("ownPrivle", s(m, "from").equals(me) ? "1" : "0");
        return x;
    }

    /** One page of a conversation (newest first); the letters to me in it become read. */
    private static Reply page(Req r, String me, String other, String channel, String project, int pageNo) {
        List<JsonObject> conv = between(me, other, channel, project);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject m : conv) {
            if (s(m, "to").equals(me)) {
                m.addProperty("read", "1");
            }
            out.add(letter(m, me));
        }
        return Reply.page(out, pageNo, 10);
    }

    private static Reply detail(Req r) {
        String[] seg = r.path.split("/");
        String other = seg.length > 1 ? seg[seg.length - 2] : "";
        return page(r, s(r.needUser(), "ID"), other, "", "", r.page());
    }

    private static Reply vnextDetail(Req r) {
        String other = r.get("scinspakID", "receiverID");
        return page(r, s(r.needUser(), "ID"), other, "vnext", r.get("projectID"), r.page());
    }

    // ---- sending ----

    /** Why the account may not write to the other one, or null when it may. */
    static String refusal(String me, String other) {
        if (me.equals(other)) {
            return "不能给自己发私信";
        }
        if (Book.get().account(other) == null) {
            return "该用户不存在";
        }
        JsonObject q = request(me, other);
        if (q != null && "1".equals(s(q, "status"))) {
            return s(q, "from").equals(me) ? "对方拒绝了您的聊天请求" : "您已拒绝对方的聊天请求";
        }
        return null;
    }

    static JsonObject write(String from, String to, String content, String channel, String project, String type) {
        JsonObject q = request(from, to);
        if (q == null) {
            q = new JsonObject();
            q.addProperty("from", from);
            q.addProperty("to", to);
            q.addProperty("status", desk(from) || desk(to) ? "2" : "0");
            Book.get().add(REQUESTS, q);
        } else if ("0".equals(s(q, "status")) && s(q, "to").equals(from)) {
            q.addProperty("status", "2");
        }
        JsonObject m = new JsonObject();
        m.addProperty("from", from);
        m.addProperty("to", to);
        m.addProperty("content", content);
        m.addProperty("read", "0");
        m.addProperty("channel", channel);
        m.addProperty("projectID", project);
        m.addProperty("type", type);
        return Book.get().add(LETTERS, m);
    }

    private static String content(Req r) {
        String c = r.get("content");
        if (c.isEmpty()) {
            throw Reply.failure("发送内容不能为空!");
        }
        if (c.length() > MAX) {
            throw Reply.failure("发送内容不能超过" + MAX + "字");
        }
        return c;
    }

    private static Reply send(Req r, JsonObject u, String to, String channel, String project, String type) {
        String c = content(r), why = refusal(s(u, "ID"), to);
        if (why != null) {
            return Reply.fail(why);
        }
        write(s(u, "ID"), to, c, channel, project, type);
        return Reply.ok(new JsonObject()).msg("发送成功");
    }

    /** The id asked about is an account's, or a project's (the overseas detail asks by its project): its account answers. */
    private static Reply canSend(Req r) {
        JsonObject to = Store.get().account(r.last());
        String why = refusal(s(r.needUser(), "ID"), to == null ? r.last() : s(to, "ID"));
        return why == null ? Reply.ok("1").msg("可以发送") : Reply.fail(why);
    }

    private static Reply answer(Req r, String status, String msg) {
        String me = s(r.needUser(), "ID");
        JsonObject q = request(me, r.last());
        if (q == null || !s(q, "to").equals(me)) {
            return Reply.fail("没有待处理的聊天请求");
        }
        q.addProperty("status", status);
        return Reply.ok(status).msg(msg);
    }

    // ---- deleting ----

    private static Reply deleteOne(Req r) {
        String me = s(r.needUser(), "ID");
        JsonObject m = Book.get().byId(LETTERS, r.last());
        if (m == null || (!s(m, "from").equals(me) && !s(m, "to").equals(me))) {
            return Reply.fail("私信不存在");
        }
        Book.delete(m, me);
        return Reply.ok(s(m, "ID")).msg("删除成功");
    }

    private static Reply deleteWith(Req r) {
        String me = s(r.needUser(), "ID");
        int n = 0;
        for (String channel : new String[] {"", "vnext"}) {
            for (JsonObject m : between(me, r.last(), channel, "")) {
                Book.delete(m, me);
                n++;
            }
        }
        return n == 0 ? Reply.fail("没有可删除的私信") : Reply.ok(String.valueOf(n)).msg("删除成功");
    }

    /** The customer-service conversation of the caller (started with a greeting if there is none). */
    private static Reply serviceDesk(Req r) {
        JsonObject u = r.needUser(), d = Book.get().desk();
        String me = s(u, "ID"), id = s(d, "ID");
        if (between(me, id, "", "").isEmpty()) {
            write(id, me, s(d, "greeting").isEmpty() ? "您好，我是客服小秘书，有问题请随时留言。" : s(d, "greeting"), "", "", "1");
        }
        List<JsonObject> l = new ArrayList<JsonObject>();
        l.add(row(me, d, between(me, id, "", "").get(0), ""));
        return Reply.ok(l);
    }

    // ---- letters to the projects an account manages ----

    /** The accounts an account answers for: the project accounts whose parentID is it, a park's partner companies. */
    static List<String> side(JsonObject u) {
        List<String> l = new ArrayList<String>();
        for (JsonObject x : Store.get().users) {
            if (s(x, "parentID").equals(s(u, "ID"))) {
                l.add(s(x, "ID"));
            }
        }
        for (JsonObject p : Book.partnerProjects(s(u, "ID"))) {
            if (!l.contains(s(p, "accID"))) {
                l.add(s(p, "accID"));
            }
        }
        return l;
    }

    private static Reply orgList(Req r) {
        JsonObject u = r.needUser();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (String mine : side(u)) {
            for (JsonObject row : conversations(Store.get().user(mine), "")) {
                JsonObject sub = Store.get().user(mine);
                row.addProperty("sendID", mine);
                row.addProperty("sendName", Book.name(sub));
                row.addProperty("sendPicUrl", Book.pic(sub));
                row.addProperty("sendType", Book.type(sub));
                rows.add(row);
            }
        }
        Collections.sort(rows, Comparator.comparing((JsonObject x) -> s(x, "publishTime")).reversed());
        return Reply.page(rows, r);
    }

    private static Reply orgDetail(Req r) {
        JsonObject u = r.needUser();
        List<String> mine = side(u);
        String sub = r.get("sendID"), other = r.get("receiverID");
        if (!mine.contains(sub)) {
            return Reply.fail("无权查看该私信");
        }
        Reply p = page(r, sub, other, "", "", r.page());
        JsonObject e = new JsonObject();
        e.add("sendIDList", Shape.el(mine));
        e.add("privletterDTOList", p.entity);
        p.entity = e;
        return p;
    }

    private static Reply orgSend(Req r) {
        JsonObject u = r.user();
        String sub = r.get("sendID"), other = r.get("receiverID");
        if (u != null && !side(u).contains(sub)) {
            return Reply.fail("无权以该项目发送私信");
        }
        String c = content(r), why = refusal(sub, other);
        if (why != null) {
            return Reply.fail(why);
        }
        write(sub, other, c, "", "", "");
        return Reply.ok(new JsonObject()).msg("发送成功");
    }
}
