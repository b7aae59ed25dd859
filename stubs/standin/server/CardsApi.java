/*
 * Part of the server stand-in (see StandInServer): business cards. A card goes from one account to
 * another and is new (isNew "1") until the receiver opens or answers it; answering (reply) sends the
 * receiver's card back. Between two accounts the status reads 递名片 (none yet), 已递名片 (mine sent),
 * 回赠名片 (theirs received, mine not sent back) or 已互换名片 (both). The card holder lists the cards
 * of one kind of other account (investors, projects, or for a partner the investors' cards to it and
 * its projects); delete hides a card from the one who deleted it.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static standin.server.Store.s;
import static standin.server.StandInServer.route;

final class CardsApi {

    static final String CARDS = "cards";

    private CardsApi() {
    }

    static void register() {
        route("card/invtPersn/", "GetInvetCardListResponse", r -> Reply.page(holder(r.needUser(), AccountsApi.INVESTOR), r));
        route("card/projectenp/", "GetProjectCardListResponse", r -> Reply.page(holder(r.needUser(), AccountsApi.COMPANY), r));
        route("card/scinspark/", "GetInvetCardListResponse", r -> Reply.page(partnerHolder(r.needUser()), r));
        route("card/my", "GetMyCardResponse", r -> Reply.ok(mine(r.needUser())));
        route("card/send/", "SendCardResponse", CardsApi::send);
        route("card/reply/", "ReplyCardResponse", r -> reply(r, r.last()));
        route("card/replyScinspark/", "ReplyScinsparkCardResponse", r -> reply(r, r.get("userId").isEmpty() ? r.last() : r.get("userId")));
        route("card/delete/", "DelCardResponse", CardsApi::delete);
        route("card/cleanCardIsNew", "ClearOrgCardRedPointResponse", CardsApi::clean);
        route("scinspark/projectCard/", "ProjectCardResponse", CardsApi::projectCards);
    }

    private static List<JsonObject> cards() {
        return Book.get().list(CARDS);
    }

    static JsonObject card(String from, String to) {
        for (JsonObject c : cards()) {
            if (s(c, "from").equals(from) && s(c, "to").equals(to)) {
                return c;
            }
        }
        return null;
    }

    /** The card status the viewer sees for another account (the labels of the detail screens). */
    static String status(String viewer, String other) {
        boolean out = card(viewer, other) != null, in = card(other, viewer) != null;
        return out && in ? "已互换名片" : out ? "已递名片" : in ? "回赠名片" : "递名片";
    }

    /** Cards to the account that it has not opened yet. */
    static int fresh(String me, String accType) {
        int n = 0;
        for (JsonObject c : cards()) {
            JsonObject from = Book.get().account(s(c, "from"));
            if (s(c, "to").equals(me) && "1".equals(s(c, "isNew")) && !Book.deleted(c, me)
                    && (accType == null || accType.equals(s(from, "accType")))) {
                n++;
            }
        }
        return n;
    }

    /** A card row: the other account as its card shows it, with the status between us. */
    static JsonObject view(String me, JsonObject other) {
        String id = s(other, "ID");
        JsonObject in = card(id, me), x = new JsonObject();
        JsonObject p = AccountsApi.COMPANY.equals(s(other, "accType")) ? Book.projectOf(id) : null;
        x.addProperty("userId", id);
        x.addProperty("receiverID", id);
        x.addProperty("enpOrInvtId", p == null ? id : s(p, "ID"));
        x.addProperty("name", s(other, "name"));
        x.addProperty("duty", s(other, "duty"));
        x.addProperty("company", p == null ? s(other, "institutionsName") : s(p, "companyName"));
        x.addProperty("mobile", s(other, "mobile"));
        x.addProperty("email", s(other, "email"));
        x.addProperty("address", s(other, "address"));
        x.addProperty("area", Store.get().areaName(s(other, "area")));
        x.addProperty("logoUrlPath", s(other, "logoUrlpath"));
        x.addProperty("accBizType", s(other, "accBizType"));
        x.addProperty("isNew", in != null && "1".equals(s(in, "isNew")) ? "1" : "0");
        x.addProperty("passCardStatus", status(me, id));
        JsonObject last = in != null ? in : card(me, id);
        x.addProperty("passTime", last == null ? "" : Book.millis(s(last, "time")));
        StringBuilder sparks = new StringBuilder();
        if (p != null) {
            for (com.google.gson.JsonElement e : Store.arr(p, "sparks")) {
                JsonObject park = Store.get().user(e.getAsString());
                sparks.append(sparks.length() > 0 ? "," : "").append(s(park, "name"));
            }
        }
        x.addProperty("scinsparkFlag", sparks.length() > 0 ? "1" : "0");
        x.addProperty("scinsparkName", sparks.toString());
        return x;
    }

    /** The other accounts of one type that I exchanged cards with, last card first. */
    private static List<JsonObject> holder(JsonObject u, String accType) {
        String me = s(u, "ID");
        List<JsonObject> l = new ArrayList<JsonObject>(cards());
        Collections.sort(l, Comparator.comparing((JsonObject c) -> s(c, "time")).reversed());
        Set<String> others = new LinkedHashSet<String>();
        for (JsonObject c : l) {
            if (Book.deleted(c, me)) {
                continue;
            }
            String other = s(c, "from").equals(me) ? s(c, "to") : s(c, "to").equals(me) ? s(c, "from") : null;
            JsonObject o = other == null ? null : Store.get().user(other);
            if (o != null && accType.equals(s(o, "accType"))) {
                others.add(other);
            }
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (String id : others) {
            out.add(view(me, Store.get().user(id)));
        }
        return out;
    }

    /** A partner's holder: investors whose cards went to it or to its projects, with those receivers. */
    private static List<JsonObject> partnerHolder(JsonObject u) {
        String me = s(u, "ID");
        List<String> mine = new ArrayList<String>();
        mine.add(me);
        for (JsonObject p : Book.partnerProjects(me)) {
            mine.add(s(p, "accID"));
        }
        Set<String> investors = new LinkedHashSet<String>();
        List<JsonObject> l = new ArrayList<JsonObject>(cards());
        Collections.sort(l, Comparator.comparing((JsonObject c) -> s(c, "time")).reversed());
        for (JsonObject c : l) {
            JsonObject from = Store.get().user(s(c, "from"));
            if (mine.contains(s(c, "to")) && AccountsApi.INVESTOR.equals(s(from, "accType")) && !Book.deleted(c, me)) {
                investors.add(s(c, "from"));
            }
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (String id : investors) {
            JsonObject x = view(me, Store.get().user(id));
            JsonArray to = new JsonArray();
            for (String m : mine) {
                if (card(id, m) != null) {
                    JsonObject d = new JsonObject(), p = m.equals(me) ? null : Book.projectOf(m);
                    d.addProperty("accID", m);
                    d.addProperty("companyName", p == null ? s(u, "name") : s(p, "companyName"));
                    d.addProperty("projOrScinpark", p == null ? "1" : "0");
                    to.add(d);
                }
            }
            x.add("projectDto", to);
            out.add(x);
        }
        return out;
    }

    private static JsonObject mine(JsonObject u) {
        JsonObject x = view(s(u, "ID"), u);
        x.remove("passCardStatus");
        return x;
    }

    static JsonObject give(String from, String to) {
        JsonObject c = card(from, to);
        if (c == null) {
            c = new JsonObject();
            c.addProperty("from", from);
            c.addProperty("to", to);
            c.addProperty("isNew", "1");
            Book.get().add(CARDS, c);
        }
        c.remove("del");
        JsonObject back = card(to, from);
        if (back != null) {
            back.addProperty("isNew", "0");
            back.remove("del");
        }
        return c;
    }

    private static JsonObject other(String id) {
        JsonObject o = Store.get().account(id);
        if (o == null) {
            throw Reply.failure("该用户不存在");
        }
        return o;
    }

    private static Reply send(Req r) {
        String me = s(r.needUser(), "ID"), to = s(other(r.last()), "ID");
        if (me.equals(to)) {
            return Reply.fail("不能给自己递名片");
        }
        if (card(me, to) != null) {
            return Reply.fail("您已递过名片");
        }
        give(me, to);
        return Reply.ok(status(me, to)).msg(card(to, me) != null ? "已互换名片" : "递名片成功");
    }

    private static Reply reply(Req r, String id) {
        String me = s(r.needUser(), "ID"), to = s(other(id), "ID");
        if (card(to, me) == null) {
            return Reply.fail("对方尚未给您递名片");
        }
        give(me, to);
        return Reply.ok(status(me, to)).msg("回赠名片成功");
    }

    private static Reply delete(Req r) {
        String me = s(r.needUser(), "ID"), other = r.last();
        int n = 0;
        for (JsonObject c : cards()) {
            if ((s(c, "from").equals(me) && s(c, "to").equals(other)) || (s(c, "from").equals(other) && s(c, "to").equals(me))) {
                Book.delete(c, me);
                n++;
            }
        }
        return n == 0 ? Reply.fail("名片不存在") : Reply.ok(other).msg("删除成功");
    }

    /** Marks the card from passuserid as opened. */
    private static Reply clean(Req r) {
        String me = s(r.needUser(), "ID");
        JsonObject c = card(r.get("passuserid"), me);
        if (c != null) {
            c.addProperty("isNew", "0");
        }
        JsonObject e = new JsonObject();
        e.addProperty("isNew", String.valueOf(fresh(me, null) > 0));
        return Reply.ok(e);
    }

    /**
     * The card exchanges of one project with investors, for its partner's pages: type "0" those
     * the company started (tagged with whether the investor gave a card back), "1" those the
     * investor started (whether the company gave one back). The first card between the two tells
     * who started; its time is shown.
     */
    private static Reply projectCards(Req r) {
        JsonObject p = Store.get().project(r.get("projectId"));
        if (p == null) {
            return Reply.fail("项目不存在");
        }
        String owner = s(p, "accID");
        boolean byCompany = "0".equals(r.get("type"));
        List<JsonObject> out = new ArrayList<JsonObject>(), l = new ArrayList<JsonObject>(cards());
        Collections.sort(l, Comparator.comparing((JsonObject c) -> s(c, "time")));
        List<String> seen = new ArrayList<String>();
        for (JsonObject c : l) {
            String other = s(c, "from").equals(owner) ? s(c, "to") : s(c, "to").equals(owner) ? s(c, "from") : "";
            JsonObject inv = Store.get().user(other);
            if (inv == null || !AccountsApi.INVESTOR.equals(s(inv, "accType")) || seen.contains(other)) {
                continue;
            }
            seen.add(other);
            if (byCompany == s(c, "from").equals(owner)) {
                JsonObject x = view(owner, inv);
                x.addProperty("passTime", Book.millis(s(c, "time")));
                boolean back = byCompany ? card(other, owner) != null : card(owner, other) != null;
                x.addProperty("passCardStatus", (byCompany ? "投资人" : "企业") + (back ? "已回赠" : "未回赠"));
                out.add(0, x);
            }
        }
        return Reply.page(out, r);
    }
}
