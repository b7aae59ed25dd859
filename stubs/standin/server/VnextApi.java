/*
 * Part of the server stand-in (see StandInServer): the overseas platform's (vnext) lists over the same
 * projects and investors: matched and all projects, the search criteria, a project's detail (under the
 * same view quota as projectenp/get), favourites of projects and investors (the same follow list as
 * follow/attention), an investor's detail and centre, and the investor's profile save.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static standin.server.Store.s;
import static standin.server.StandInServer.route;

final class VnextApi {

    private static final String PROJECTS = "GetVenxtMatchingProjResponse";

    private VnextApi() {
    }

    static void register() {
        route("projectenp/venxtMatchingProj", PROJECTS, r -> Reply.page(projects(matched(r.user())), r));
        route("projectenp/vnextProject", PROJECTS, VnextApi::search);
        route("projectenp/vnextSearchCriteria", "GetVnextSearchCriteriaResponse", VnextApi::criteria);
        route("projectenp/projectDetails", "GetVnextProjectDetailResponse", VnextApi::detail);
        route("projectenp/vnextFavoritesProject", PROJECTS + ",GetVnextFavoritesProjectResponse", VnextApi::favourites);
        route("projectenp/vnextInvtFavoritesProject", "AttentionResponse", VnextApi::favour);
        route("invtPersn/vnextInvtDetail", "GetOrgDetailResponse", r -> Reply.ok(investor(r.get("userId"), r.user(), true)));
        route("invtPersn/vnextInvtCenter", "GetOrgDetailResponse",
                r -> Reply.ok(investor(r.get("userId").isEmpty() ? s(r.needUser(), "ID") : r.get("userId"), r.needUser(), false)));
        route("invtPersn/saveVnextInvtInfo", "OrgUserInfoUpdateResponse", VnextApi::save);
    }

    private static Store st() {
        return Store.get();
    }

    private static JsonObject row(JsonObject p, JsonObject viewer) {
        JsonObject v = ProjectsApi.view(p, viewer);
        v.addProperty("trades", s(v, "tradeName"));
        v.addProperty("area", s(v, "areaName"));
        return v;
    }

    private static List<JsonObject> projects(List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : l) {
            out.add(row(p, null));
        }
        return out;
    }

    /** An investor's matches as the home page's overseas block lists them (none for other accounts). */
    static List<JsonObject> homeMatches(JsonObject u) {
        return u != null && AccountsApi.INVESTOR.equals(s(u, "accType")) ? projects(matched(u)) : new ArrayList<JsonObject>();
    }

    /** Listed projects whose trades the investor chose (all listed ones for anybody else). */
    private static List<JsonObject> matched(JsonObject u) {
        String mine = u == null ? "" : s(u, "tradeNoTwo");
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject p : ProjectsApi.hot()) {
            if (mine.isEmpty() || Store.has(mine, s(p, "tradeNoTwo")) || Store.has(mine, s(p, "tradeNo"))) {
                l.add(p);
            }
        }
        return l;
    }

    private static Reply search(Req r) {
        String trade = r.get("trade"), country = r.get("countryName");
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject p : ProjectsApi.newest()) {
            boolean ok = ProjectsApi.matches(p, r.get("projName"))
                    && (trade.isEmpty() || Store.has(trade, s(p, "tradeNo")) || Store.has(trade, s(p, "tradeNoTwo")))
                    && (country.isEmpty() || country.equals(s(p, "country").isEmpty() ? "中国" : s(p, "country")));
            if (ok) {
                l.add(row(p, r.user()));
            }
        }
        return Reply.page(l, r);
    }

    private static Reply criteria(Req r) {
        JsonArray trade = new JsonArray();
        for (JsonElement e : Store.arr(st().seed, "trades")) {
            JsonObject t = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("tradeID", s(t, "no"));
            o.addProperty("tradeName", s(t, "name"));
            o.addProperty("tradeBelonging", "0");
            JsonArray kids = new JsonArray();
            for (JsonElement c : Store.arr(t, "children")) {
                JsonObject k = new JsonObject();
                k.addProperty("tradeID", s(c.getAsJsonObject(), "no"));
                k.addProperty("tradeName", s(c.getAsJsonObject(), "name"));
                k.addProperty("tradeBelonging", s(t, "no"));
                kids.add(k);
            }
            o.add("childTrade", kids);
            trade.add(o);
        }
        JsonArray countries = new JsonArray();
        for (JsonElement e : Store.arr(Book.get().section("vnext"), "countries")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("status", "1");
            countries.add(c);
        }
        JsonObject e = new JsonObject();
        e.add("trade", trade);
        e.add("countryList", countries);
        return Reply.ok(e);
    }

    private static Reply detail(Req r) {
        JsonObject d = ProjectsApi.detail(r, r.get("ids")), u = r.user(), p = st().project(r.get("ids"));
        JsonObject proj = row(p, u);
        proj.addProperty("buildTime", Book.millis(s(p, "establishTime")));
        proj.addProperty("httpAddr", s(p, "httpAddr"));
        proj.addProperty("name", s(p, "companyName"));
        proj.addProperty("planUrl", s(p, "planUrl"));
        proj.addProperty("followState", u != null && st().follows(s(u, "ID"), s(p, "accID")) ? "1" : "0");
        proj.addProperty("scinspakID", s(p, "accID")); // who answers the project's letters
        proj.addProperty("isNamePublic", "1");
        proj.addProperty("projType", s(p, "fincType"));
        JsonObject e = new JsonObject();
        e.add("proj", proj);
        JsonArray parks = new JsonArray(), team = new JsonArray(), finc = new JsonArray(), roads = new JsonArray();
        for (JsonElement x : Store.arr(p, "sparks")) {
            JsonObject k = new JsonObject();
            k.addProperty("name", s(st().user(x.getAsString()), "name"));
            parks.add(k);
        }
        for (JsonElement x : Store.arr(p, "entpCoreEmperDTOList")) {
            JsonObject k = new JsonObject(), m = x.getAsJsonObject();
            k.addProperty("name", s(m, "name"));
            k.addProperty("dutyName", s(m, "dutyName"));
            k.addProperty("resume", s(m, "dutyDesc"));
            team.add(k);
        }
        for (JsonElement x : Store.arr(p, "financingExperienceInfoList")) {
            JsonObject k = new JsonObject(), m = x.getAsJsonObject();
            k.addProperty("fincMoney", s(m, "financingMoney"));
            k.addProperty("fincStage", s(m, "financingRound"));
            k.addProperty("investor", s(m, "financingInvt"));
            k.addProperty("accountTime", s(m, "financingTime"));
            finc.add(k);
        }
        for (JsonElement x : Store.arr(d, "activityDTOList")) {
            JsonObject k = x.getAsJsonObject().deepCopy();
            k.addProperty("projectID", s(p, "ID"));
            k.addProperty("accID", s(p, "accID"));
            k.addProperty("projName", s(p, "projName"));
            k.addProperty("projLinkUrl", s(p, "linkUrl"));
            roads.add(k);
        }
        JsonArray looks = new JsonArray();
        for (JsonElement x : Store.arr(d, "lookProjList")) {
            JsonObject q = st().project(s(x.getAsJsonObject(), "ID"));
            if (q != null) {
                looks.add(row(q, u));
            }
        }
        e.add("parkList", parks);
        e.add("entpList", team);
        e.add("entpfincList", finc);
        e.add("roadList", roads);
        e.add("lookProjeList", looks);
        return Reply.ok(e);
    }

    /** type "2": the projects I follow; "1": the investors I follow. */
    private static Reply favourites(Req r) {
        JsonObject u = r.needUser();
        List<JsonObject> l = new ArrayList<JsonObject>();
        if ("1".equals(r.get("type"))) {
            for (JsonObject i : InvestorsApi.listed()) {
                if (st().follows(s(u, "ID"), s(i, "ID"))) {
                    l.add(InvestorsApi.view(i, u));
                }
            }
        } else {
            for (JsonObject p : ProjectsApi.followed(u)) {
                l.add(row(p, u));
            }
        }
        return Reply.page(l, r);
    }

    /** type "2" adds to the favourites, "1" removes (userType "1" a project, "2" an investor). */
    private static Reply favour(Req r) {
        JsonObject u = r.needUser(), t = st().account(r.get("followbyID"));
        if (t == null) {
            return Reply.fail("收藏对象不存在");
        }
        String me = s(u, "ID"), id = s(t, "ID");
        if (me.equals(id)) {
            return Reply.fail("不能收藏自己");
        }
        if ("2".equals(r.get("type"))) {
            if (st().follows.add(me + ">" + id)) {
                JsonObject f = new JsonObject();
                f.addProperty("from", me);
                f.addProperty("to", id);
                st().record("follow", f);
            }
            return Reply.ok(id).msg("收藏成功");
        }
        st().follows.remove(me + ">" + id);
        for (Iterator<JsonObject> i = st().rec("follow").iterator(); i.hasNext(); ) {
            JsonObject f = i.next();
            if (s(f, "from").equals(me) && s(f, "to").equals(id)) {
                i.remove();
            }
        }
        return Reply.ok(id).msg("已取消收藏");
    }

    private static JsonObject investor(String id, JsonObject viewer, boolean look) {
        JsonObject u = st().user(id);
        if (u == null || !AccountsApi.INVESTOR.equals(s(u, "accType"))) {
            throw Reply.failure("投资人不存在");
        }
        JsonObject v = InvestorsApi.view(u, viewer);
        v.addProperty("passCardStatus", viewer == null ? "递名片" : CardsApi.status(s(viewer, "ID"), id));
        if (look && viewer != null && viewer != u) {
            JsonObject x = new JsonObject();
            x.addProperty("from", s(viewer, "ID"));
            x.addProperty("to", id);
            st().record("investorLook", x);
        }
        return v;
    }

    private static Reply save(Req r) {
        JsonObject u = r.needUser();
        AccountsApi.update(u, r, "logoUrlpath", "area", "name", "institutionsName", "duty", "telephone", "wxID", "email",
                "invtArea", "invtpersnCase", "descri", "invtpersnStage", "startAvailFund", "endAvailFund", "tradeNoTwo",
                "customLableID", "attenttrade");
        JsonObject v = InvestorsApi.self(u);
        v.addProperty("accId", s(u, "ID"));
        return Reply.ok(v).msg("保存成功");
    }
}
