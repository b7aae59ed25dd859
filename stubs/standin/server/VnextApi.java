/*
 * Part of the server stand-in (see StandInServer): the overseas platform's (vnext) lists over the same
 * projects and investors: matched and all projects, the search criteria, a project's detail (under the
 * same view quota as projectenp/get), favourites of projects and investors (the same follow list as
 * follow/attention), an investor's detail and centre, and the investor's profile save.
 *
 * An investor's overseas profile is kept apart from the domestic one (its own dictionaries: regions
 * 1-34 of seed vnext.regions, countries of vnext.countries or "0" for any, stages 1 start-up, 2 growth,
 * 3 mature, amounts in USD), seeded from vnext.profiles; name, company, duty, contacts and the picture
 * are the account's own. Industries are the common trade dictionary: without overseas ones the
 * domestic ones count. Saving it puts a domestic account ("source" "0") on both platforms ("2").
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
        String mine = u == null ? "" : trades(u);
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
                    && (country.isEmpty() || inCountry(p, country));
            if (ok) {
                l.add(row(p, r.user()));
            }
        }
        return Reply.page(l, r);
    }

    /** Whether the project is in the country (its ID or name, of vnext.countries; a project without one is in 中国). */
    private static boolean inCountry(JsonObject p, String country) {
        String mine = s(p, "country").isEmpty() ? "中国" : s(p, "country");
        for (JsonElement e : Store.arr(Book.get().section("vnext"), "countries")) {
            JsonObject c = e.getAsJsonObject();
            if (country.equals(s(c, "ID")) || country.equals(s(c, "countryName")) || country.equals(s(c, "countryChineseName"))) {
                return mine.equals(s(c, "countryChineseName")) || mine.equals(s(c, "countryName"));
            }
        }
        return false;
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
            k.addProperty("fincStage", round(s(m, "financingRound")));
            k.addProperty("investor", s(m, "financingInvt"));
            String time = s(m, "financingTime");
            k.addProperty("accountTime", Book.millis(time.length() == 7 ? time + "-01" : time));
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
        for (JsonElement x : Store.arr(d, "projectList")) { // the related projects: those the domestic detail lists as similar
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

    /** A financing round as the overseas detail codes it: 1 seed/angel, 2 Pre-A, 3 A ... 7 Pre-IPO, 8 other. */
    private static String round(String name) {
        String[][] codes = {{"天使", "1"}, {"种子", "1"}, {"Pre-A", "2"}, {"A轮", "3"}, {"B轮", "4"}, {"C轮", "5"}, {"D轮", "6"},
            {"上市", "6"}, {"Pre-IPO", "7"}};
        for (String[] c : codes) {
            if (name.contains(c[0])) {
                return c[1];
            }
        }
        return "8";
    }

    /** type "2": the projects I follow; "1": the investors I follow. */
    private static Reply favourites(Req r) {
        JsonObject u = r.needUser();
        List<JsonObject> l = new ArrayList<JsonObject>();
        if ("1".equals(r.get("type"))) {
            for (JsonObject i : InvestorsApi.listed()) {
                if (st().follows(s(u, "ID"), s(i, "ID"))) {
                    l.add(overseas(i, InvestorsApi.view(i, u), false));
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
        JsonObject v = overseas(u, InvestorsApi.view(u, viewer), !look);
        v.addProperty("passCardStatus", viewer == null ? "递名片" : CardsApi.status(s(viewer, "ID"), id));
        if (look && viewer != null && viewer != u) {
            JsonObject x = new JsonObject();
            x.addProperty("from", s(viewer, "ID"));
            x.addProperty("to", id);
            st().record("investorLook", x);
        }
        return v;
    }

    private static final String[] OWN = {"area", "invtArea", "invtpersnStage", "startAvailFund", "endAvailFund", "tradeNoTwo",
        "descri", "invtpersnCase"};
    private static final String[] STAGES = {"Start-up Stage", "Growth Stage", "Mature Stage"};

    /** The account's overseas profile (null: it has none yet; create: make an empty one). */
    private static JsonObject profile(JsonObject u, boolean create) {
        for (JsonObject o : st().rec("vnextProfile")) {
            if (s(o, "ID").equals(s(u, "ID"))) {
                return o;
            }
        }
        JsonObject o = null;
        for (JsonElement e : Store.arr(Book.get().section("vnext"), "profiles")) {
            if (s(e.getAsJsonObject(), "ID").equals(s(u, "ID"))) {
                o = e.getAsJsonObject().deepCopy();
            }
        }
        if (o == null && create) {
            o = new JsonObject();
            o.addProperty("ID", s(u, "ID"));
        }
        if (o != null) {
            st().rec("vnextProfile").add(o);
        }
        return o;
    }

    private static String trades(JsonObject u) {
        JsonObject o = profile(u, false);
        return o == null || s(o, "tradeNoTwo").isEmpty() ? s(u, "tradeNoTwo") : s(o, "tradeNoTwo");
    }

    /** A region 1-34 by its name, a name as it is. */
    private static String region(String area) {
        JsonArray l = Store.arr(Book.get().section("vnext"), "regions");
        int i = area.matches("\\d+") ? Integer.parseInt(area) : 0;
        return i >= 1 && i <= l.size() ? l.get(i - 1).getAsString() : area;
    }

    /**
     * The investor view v with its overseas profile: as the owner edits it (codes, vnextInvtCenter) or
     * as others read it (stage and country names, the amount; vnextInvtDetail).
     */
    private static JsonObject overseas(JsonObject u, JsonObject v, boolean own) {
        JsonObject o = profile(u, false);
        if (o == null) {
            o = new JsonObject();
        }
        String trades = trades(u), stage = s(o, "invtpersnStage"), countries = s(o, "invtArea");
        StringBuilder stages = new StringBuilder(), names = new StringBuilder();
        for (String x : stage.split(",")) {
            int i = x.trim().matches("[1-3]") ? Integer.parseInt(x.trim()) : 0;
            if (i > 0) {
                stages.append(stages.length() > 0 ? "," : "").append(STAGES[i - 1]);
            }
        }
        for (JsonElement e : Store.arr(Book.get().section("vnext"), "countries")) {
            if (Store.has(countries, s(e.getAsJsonObject(), "ID"))) {
                names.append(names.length() > 0 ? "," : "").append(s(e.getAsJsonObject(), "countryName"));
            }
        }
        String start = s(o, "startAvailFund"), end = s(o, "endAvailFund");
        Store.put(v, "area", region(s(o, "area")), "areaName", region(s(o, "area")), "tradeNoTwo", trades,
                "tradeName", st().tradeNames(trades), "attenttrade", st().tradeNames(trades), "tradeNoTwoName", st().tradeNames(trades),
                "invtpersnStage", own ? stage : stages.toString(), "invtpersnStageid", stage, "invtArea", countries,
                "invtAreaName", "0".equals(countries) ? "No Restriction" : names.toString(), "startAvailFund", start, "endAvailFund", end,
                "availFund", start.isEmpty() ? "" : "1".equals(start) && "1000000000".equals(end) ? "不限" : start + "-" + end + " USD",
                "descri", s(o, "descri"), "invtpersnCase", s(o, "invtpersnCase"));
        return v;
    }

    private static Reply save(Req r) {
        JsonObject u = r.needUser();
        AccountsApi.update(u, r, "logoUrlpath", "name", "institutionsName", "duty", "telephone", "wxID", "email");
        AccountsApi.update(profile(u, true), r, OWN);
        if (s(u, "source").isEmpty() || "0".equals(s(u, "source"))) {
            u.addProperty("source", "2");
        }
        JsonObject v = overseas(u, InvestorsApi.self(u), true);
        v.addProperty("accId", s(u, "ID"));
        return Reply.ok(v).msg("保存成功");
    }
}
