/*
 * Part of the server stand-in (see StandInServer): friends of the chat (the rongcloud paths). A friend
 * request (status "0") is agreed ("1") or refused ("2") by the account it went to; either side may
 * delete the friendship. getToken hands the chat token of the session's account (a digest of its ID,
 * the same for every call).
 */
package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.server.Store.s;
import static standin.server.StandInServer.route;

final class FriendsApi {

    static final String FRIENDS = "friends";

    private FriendsApi() {
    }

    static void register() {
        route("rongcloud/request/", "SendFriendResponse", FriendsApi::request);
        route("rongcloud/confirm/", "AgreeFriendResponse", r -> answer(r, "1", "已添加为好友"));
        route("rongcloud/reject/", "RefuseFriendResponse", r -> answer(r, "2", "已拒绝好友请求"));
        route("rongcloud/deleteFriend/", "DeleteFriendResponse", FriendsApi::delete);
        route("rongcloud/friendList", "FriendListResponse", FriendsApi::list);
        route("rongcloud/friendInfo/", "FriendInfoResponse", FriendsApi::info);
        route("rongcloud/getToken", "GetChatTokenResponse", r -> Reply.ok(token(r.needUser())).msg("获取成功"));
    }

    static String token(JsonObject u) {
        return "rc-" + Store.md5("chat/" + s(u, "ID")).substring(0, 24);
    }

    static JsonObject between(String a, String b) {
        for (JsonObject f : Book.get().list(FRIENDS)) {
            if ((s(f, "from").equals(a) && s(f, "to").equals(b)) || (s(f, "from").equals(b) && s(f, "to").equals(a))) {
                return f;
            }
        }
        return null;
    }

    private static Reply request(Req r) {
        String me = s(r.needUser(), "ID"), to = r.last();
        if (Store.get().user(to) == null) {
            return Reply.fail("该用户不存在");
        }
        if (me.equals(to)) {
            return Reply.fail("不能添加自己为好友");
        }
        JsonObject f = between(me, to);
        if (f != null && "1".equals(s(f, "status"))) {
            return Reply.fail("你们已经是好友了");
        }
        if (f == null) {
            f = Book.get().add(FRIENDS, new JsonObject());
        }
        f.addProperty("from", me);
        f.addProperty("to", to);
        f.addProperty("status", "0");
        f.addProperty("isRead", "0");
        f.addProperty("message", r.get("Message", "message"));
        f.addProperty("time", Store.now("yyyy-MM-dd HH:mm:ss"));
        return Reply.ok(s(f, "ID")).msg("好友请求已发送");
    }

    private static Reply answer(Req r, String status, String msg) {
        String me = s(r.needUser(), "ID");
        JsonObject f = between(me, r.last());
        if (f == null || !s(f, "to").equals(me) || !"0".equals(s(f, "status"))) {
            return Reply.fail("没有待处理的好友请求");
        }
        f.addProperty("status", status);
        f.addProperty("isRead", "1");
        return Reply.ok(s(f, "ID")).msg(msg);
    }

    private static Reply delete(Req r) {
        JsonObject f = between(s(r.needUser(), "ID"), r.last());
        if (f == null || !"1".equals(s(f, "status"))) {
            return Reply.fail("对方不是您的好友");
        }
        Book.get().list(FRIENDS).remove(f);
        return Reply.ok(s(f, "ID")).msg("已删除好友");
    }

    /** The newest friend record of the account (requests to it first, as the response holds one). */
    private static Reply list(Req r) {
        String me = s(r.needUser(), "ID");
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject f : Book.get().list(FRIENDS)) {
            if (s(f, "to").equals(me) && "0".equals(s(f, "status"))) {
                l.add(0, f);
            } else if (s(f, "to").equals(me) || s(f, "from").equals(me)) {
                l.add(f);
            }
        }
        if (l.isEmpty()) {
            return Reply.ok(new JsonObject()).msg("暂无好友");
        }
        JsonObject f = l.get(0), e = new JsonObject();
        e.addProperty("ID", s(f, "ID"));
        e.addProperty("followId", s(f, "from"));
        e.addProperty("followbyID", s(f, "to"));
        e.addProperty("followTime", s(f, "time"));
        e.addProperty("status", s(f, "status"));
        e.addProperty("isRead", s(f, "isRead"));
        e.addProperty("message", s(f, "message"));
        return Reply.ok(e);
    }

    private static Reply info(Req r) {
        r.needUser();
        JsonObject u = Book.get().account(r.last());
        if (u == null) {
            return Reply.fail("该用户不存在");
        }
        JsonObject e = new JsonObject();
        e.addProperty("accId", s(u, "ID"));
        e.addProperty("name", Book.name(u));
        e.addProperty("logoUrlpath", Book.pic(u));
        e.addProperty("type", Book.type(u));
        return Reply.ok(e);
    }
}
