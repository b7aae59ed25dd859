/*
 * Part of the server stand-in (see StandInServer): partner (scinspark, 园区) pages. A partner's projects
 * are those whose sparks name it; its activities likewise. The statistics of a project are counted from
 * what happened to its owner account: looks, phone calls, follows and BP downloads (Store records
 * look / call / follow / bp), letters and cards. The partner's dynamic (myDynamic, myProject*) groups
 * them by day; the ranking compares the partners. Financing info is kept on the project.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.server.Store.s;
import static standin.server.StandInServer.route;

/**
 * Serves the pages of partner (PARK) accounts, rebuilding every statistic on each request from
 * events(). events() collects the look, call, follow and bp records, the letters with no channel
 * and the cards that investor accounts sent to the owners of the partner's projects. Because
 * counts, rankings, day rows and drill-downs all come from that one source, they agree with each
 * other. dynamic() stores the current total through Book.mark, so unseen() reports only the events
 * that arrived after the partner last opened it.
 */
final class PartnersApi {

    private static final String S = "scinspark/", Q = "QueryMyProListResponse", MY = "MyProjectQueryResponse";
    /** Kinds of events in the order of the app's type codes 1..6. */
    private static final String[] KINDS = {"look", "follow", "bp", "letter", "card", "call"};
    private static final String[] COUNTS = {"projectQuery", "projectCollection", "projectBP", "projectPrivletter", "projectCard", "projectPhone"};

    private PartnersApi() {
    }

    static void register() {
        route(S + "getScinsparkIntroduction/", "GetIntroDetailResponse", r -> Reply.ok(intro(partner(r.last()))));
        route(S + "getScinsparkTitleInfo/", "GetPartnerMainPageResponse", r -> Reply.ok(title(partner(r.last().isEmpty() ? r.get("projID") : r.last()))));
        route(S + "getScinsparkActivities/", "GetAllVideoResponse", PartnersApi::activities);
        route(S + "getScinsparkProjects/", "GetPartnerRecommendResponse", r -> Reply.page(projects(partner(r.get("sparkAccID")), r.user(), ""), r));
        route("projectenp/scinsparkProj", "GetScinsparkProjResponse", PartnersApi::searchProjects);
        route(S + "getScinsparkProjs/", "GetScinsparkProjsResponse", PartnersApi::myProjects);
        route(S + "selfCenter", "GetScinsparkInfoResponse,PartnerUserInfoResponse", r -> Reply.ok(self(mine(r))));
        route(S + "getScinsparkInfo", "GetScinsparkInfoResponse", r -> Reply.ok(self(mine(r))));
        route(S + "saveScinsparkInfo", "SaveScinsparkInfoResponse", PartnersApi::save);
        route(S + "hotScinspark", "GetHotScinsparkResponse", PartnersApi::hot);
        route(S + "queryScinspark/", "QueryScinsparkResponse", PartnersApi::ranked);
        route(S + "queryProjectInvt/", "QueryProjectInvtResponse", r -> investors(r, "look", "projectTotal"));
        route(S + "queryPhoneCall/", Q, r -> investors(r, "call", "phoneTotal"));
        route(S + "queryFollowrela/", Q, r -> investors(r, "follow", "followrelaTotal"));
        route(S + "downloadBP/", Q, r -> investors(r, "bp", "downloadBPTotal"));
        route(S + "queryFinancingInfo", "QueryFinancingInfoResponse", PartnersApi::financing);
        route(S + "updateFinancingInfo", "UpdateFinancingInfoResponse", PartnersApi::updateFinancing);
        route(S + "myRanking/", "MyRankingResponse", PartnersApi::ranking);
        route(S + "myDynamic/", "MyDynamicResponse", PartnersApi::dynamic);
        for (int i = 0; i < KINDS.length; i++) {
            final String kind = KINDS[i];
            String name = new String[] {"myProjectQuery/", "myProjectFollowrela/", "myProjectBP/", "myProjectPrivaterela/",
                    "myProjectCard/", "myProjectPhone/"}[i];
            final int type = i + 1;
            route(S + name, MY, r -> Reply.page(dayEvents(mine(r), kind, r.get("time"), type), r));
        }
        route(S + "projectPrivletter/", "ProjectPrivletterResponse", PartnersApi::projectLetters);
        route(S + "toSendFileScinsparkMail", "ToSendFileScinsparkMailResponse", PartnersApi::mailData);
        route("contentBP", "contentBPResponse", PartnersApi::contentBP);
    }

    private static JsonObject partner(String id) {
        JsonObject u = Store.get().user(id);
        if (u == null || !AccountsApi.PARK.equals(s(u, "accType"))) {
            throw Reply.failure("合作方不存在");
        }
        return u;
    }

    private static JsonObject mine(Req r) {
        JsonObject u = r.needUser();
        if (!AccountsApi.PARK.equals(s(u, "accType"))) {
            throw Reply.failure("仅合作方可用");
        }
        return u;
    }

    // ---- events on a partner's projects ----

    /** Events of a kind by investors aimed at the given accounts: {kind, from, to, time}. */
    static List<JsonObject> events(List<String> to, String kind) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        List<JsonObject> src = "letter".equals(kind) ? Book.get().list(MessagesApi.LETTERS)
                : "card".equals(kind) ? Book.get().list(CardsApi.CARDS) : Store.get().rec(kind);
        for (JsonObject x : src) {
            JsonObject from = Store.get().user(s(x, "from"));
            if (to.contains(s(x, "to")) && ("letter".equals(kind) ? s(x, "channel").isEmpty() : true)
                    && from != null && AccountsApi.INVESTOR.equals(s(from, "accType"))) {
                JsonObject e = new JsonObject();
                e.addProperty("kind", kind);
                e.addProperty("from", s(x, "from"));
                e.addProperty("to", s(x, "to"));
                e.addProperty("time", s(x, "time"));
                l.add(e);
            }
        }
        return l;
    }

    static List<String> owners(List<JsonObject> projects) {
        List<String> l = new ArrayList<String>();
        for (JsonObject p : projects) {
            l.add(s(p, "accID"));
        }
        return l;
    }

    private static List<String> one(String acc) {
        List<String> l = new ArrayList<String>();
        l.add(acc);
        return l;
    }

    /** The six counts for accounts (on one day when given). */
    static JsonObject counts(List<String> to, String day) {
        JsonObject c = new JsonObject();
        int sum = 0;
        for (int i = 0; i < KINDS.length; i++) {
            int n = 0;
            for (JsonObject e : events(to, KINDS[i])) {
                n += day.isEmpty() || Book.day(s(e, "time")).equals(day) ? 1 : 0;
            }
            c.addProperty(COUNTS[i], String.valueOf(n));
            sum += n;
        }
        c.addProperty("projectSum", String.valueOf(sum));
        return c;
    }

    private static int total(JsonObject u) {
        return Store.num(s(counts(owners(Book.partnerProjects(s(u, "ID"))), ""), "projectSum"));
    }

    /** Whether events came to the partner's projects since it last opened its dynamic. */
    static boolean unseen(JsonObject u) {
        return total(u) > Book.get().mark(s(u, "ID"), "dynamic");
    }

    // ---- public pages ----

    private static JsonObject intro(JsonObject u) {
        JsonObject e = new JsonObject();
        for (String k : new String[] {"descri", "httpaddr", "email", "address", "telephone"}) {
            e.addProperty(k, s(u, k));
        }
        e.addProperty("webchat", s(u, "wxID"));
        return e;
    }

    private static JsonObject title(JsonObject u) {
        JsonObject e = new JsonObject();
        JsonArray pics = new JsonArray();
        for (String k : new String[] {"picsUrl", "logoUrlpath"}) {
            if (!s(u, k).isEmpty()) {
                pics.add(s(u, k));
            }
        }
        e.add("imageUrls", pics);
        e.addProperty("fullName", s(u, "institutionsName").isEmpty() ? s(u, "name") : s(u, "institutionsName"));
        e.addProperty("projectCount", String.valueOf(Book.partnerProjects(s(u, "ID")).size()));
        e.addProperty("activityCount", String.valueOf(acts(s(u, "ID")).size()));
        return e;
    }

    private static List<JsonObject> acts(String parkId) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject a : ActivitiesApi.newest(false)) {
            if (ActivitiesApi.ids(a, "sparks").contains(parkId)) {
                l.add(a);
            }
        }
        return l;
    }

    private static Reply activities(Req r) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject a : acts(s(partner(r.get("sparkAccID")), "ID"))) {
            l.add(ActivitiesApi.view(a, r.user()));
        }
        return Reply.page(l, r);
    }

    /** A partner's listed projects (matching the key), each as the project lists show it. */
    private static List<JsonObject> projects(JsonObject park, JsonObject viewer, String key) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject p : Book.partnerProjects(s(park, "ID"))) {
            if ("1".equals(s(p, "status")) && ProjectsApi.matches(p, key)) {
                JsonObject v = ProjectsApi.view(p, viewer);
                v.addProperty("isScinsparkProject", "1");
                v.addProperty("projectLabel", s(p, "projectLabelList"));
                v.addProperty("showPicUrlPath", s(p, "picUrlPath"));
                v.addProperty("scinsparkName", s(park, "name"));
                l.add(v);
            }
        }
        return l;
    }

    private static Reply searchProjects(Req r) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject v : projects(partner(r.get("id")), r.user(), r.get("param"))) {
            if (!"1".equals(r.get("areRoadshow")) || "1".equals(s(v, "areRoadshow"))) {
                l.add(ProjectsApi.found(v, r.user())); // with its area, stage, amount and labels as text
            }
        }
        return Reply.page(l, r);
    }

    private static JsonObject withCounts(JsonObject p, JsonObject park) {
        JsonObject v = ProjectsApi.view(p, park), c = counts(one(s(p, "accID")), "");
        for (String k : c.keySet()) {
            v.add(k, c.get(k));
        }
        JsonObject owner = Store.get().user(s(p, "accID"));
        v.addProperty("loginDate", s(owner, "lastLogin"));
        v.addProperty("phoneCallBoolean", String.valueOf(!"0".equals(s(c, "projectPhone"))));
        v.addProperty("scinsparkName", s(park, "name"));
        return v;
    }

    /**
     * The partner's own projects with their counts; sort "1" views, "2" BP downloads, "3" cards,
     * "4" newest published first, else (默认) in the order they joined the partner.
     */
    private static Reply myProjects(Req r) {
        JsonObject u = mine(r);
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject p : Book.partnerProjects(s(u, "ID"))) {
            if (ProjectsApi.matches(p, r.get("search"))) {
                l.add(withCounts(p, u));
            }
        }
        int sort = Store.num(r.get("sort"));
        if (sort >= 1 && sort <= 4) {
            String key = new String[] {"projectQuery", "projectBP", "projectCard", "createTime"}[sort - 1];
            Collections.sort(l, sort == 4 ? Comparator.comparing((JsonObject v) -> s(v, key)).reversed()
                    : Comparator.comparing((JsonObject v) -> Store.num(s(v, key))).reversed());
        }
        return Reply.page(l, r);
    }

    /** The partner's profile (selfCenter) with its red points. */
    private static JsonObject self(JsonObject u) {
        JsonObject e = AccountsApi.pub(u), f = RedpointApi.flags(u);
        e.addProperty("accID", s(u, "ID"));
        e.addProperty("area", Store.get().areaName(s(u, "area")));
        e.addProperty("logoUrlPath", s(u, "logoUrlpath"));
        e.addProperty("picUrlPath", s(u, "picsUrl"));
        e.addProperty("decodeDescri", s(u, "descri"));
        e.addProperty("showName", s(u, "name"));
        for (String k : new String[] {"privletterRP", "cardRP", "recordPushInfoRP", "customerServiceRP", "scinsparkRP", "versionCode"}) {
            e.add(k, f.get(k));
        }
        e.addProperty("projectenpCardRP", String.valueOf(CardsApi.fresh(s(u, "ID"), AccountsApi.COMPANY) > 0));
        e.addProperty("invtpersnCardRP", String.valueOf(CardsApi.fresh(s(u, "ID"), AccountsApi.INVESTOR) > 0));
        e.addProperty("menuFlag", s(u, "menuFlag").isEmpty() ? "true" : s(u, "menuFlag"));
        return e;
    }

    private static Reply save(Req r) {
        JsonObject u = mine(r);
        AccountsApi.update(u, r, "logoUrlpath", "telephone", "email", "httpaddr", "address", "descri");
        JsonObject e = intro(u);
        e.addProperty("accID", s(u, "ID"));
        e.addProperty("logoUrlpath", s(u, "logoUrlpath"));
        return Reply.ok(e).msg("保存成功");
    }

    /** A partner with its counts and projects, as the partner lists show it. */
    private static JsonObject listed(JsonObject u, JsonObject viewer) {
        JsonObject e = self(u);
        List<JsonObject> ps = Book.partnerProjects(s(u, "ID"));
        JsonObject c = counts(owners(ps), "");
        for (String k : c.keySet()) {
            e.add(k, c.get(k));
        }
        e.addProperty("projectSum", String.valueOf(ps.size()));
        e.addProperty("totalProj", String.valueOf(ps.size()));
        e.addProperty("roadTotal", String.valueOf(acts(s(u, "ID")).size()));
        e.addProperty("totalAct", String.valueOf(acts(s(u, "ID")).size()));
        int hot = 0;
        JsonArray list = new JsonArray();
        for (JsonObject p : ps) {
            hot += ProjectsApi.heat(p);
            if (list.size() < 3) {
                list.add(ProjectsApi.view(p, viewer));
            }
        }
        e.addProperty("totalHot", String.valueOf(hot));
        e.add("scinsparkProjectenpList", list);
        return e;
    }

    private static List<JsonObject> partners(JsonObject viewer, String key) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject u : Book.accounts(AccountsApi.PARK)) {
            if (Store.like(s(u, "name") + s(u, "institutionsName") + s(u, "descri"), key)) {
                l.add(listed(u, viewer));
            }
        }
        return l;
    }

    private static Reply hot(Req r) {
        List<JsonObject> l = partners(r.user(), r.get("search"));
        Collections.sort(l, Comparator.comparing((JsonObject e) -> Store.num(s(e, "totalHot"))).reversed());
        return Reply.page(l, r);
    }

    /** All partners ordered by the chosen count (sort "0" projects, "1" cards, "2" views, "3" BP downloads). */
    private static Reply ranked(Req r) {
        List<JsonObject> l = partners(r.user(), "");
        String key = new String[] {"projectSum", "projectCard", "projectQuery", "projectBP"}[Math.max(0, Math.min(3, Store.num(r.get("sort"))))];
        Collections.sort(l, Comparator.comparing((JsonObject e) -> Store.num(s(e, key))).reversed());
        Reply p = Reply.page(l, r);
        JsonObject e = new JsonObject();
        JsonArray pics = new JsonArray();
        for (JsonElement b : Store.arr(Store.get().seed, "banners")) {
            pics.add(b);
        }
        e.add("scinsparkPic", pics);
        e.add("scinsparkList", p.entity);
        p.entity = e;
        return p;
    }

    // ---- drill-downs of one project ----

    private static JsonObject projectOf(Req r) {
        JsonObject p = Store.get().project(r.get("projectId"));
        if (p == null) {
            throw Reply.failure("项目不存在");
        }
        return p;
    }

    /** The investors behind one kind of event on a project, latest first, with their times. */
    private static Reply investors(Req r, String kind, String totalKey) {
        r.needUser();
        JsonObject p = projectOf(r);
        Map<String, JsonObject> byInvestor = new LinkedHashMap<String, JsonObject>();
        List<JsonObject> ev = events(one(s(p, "accID")), kind);
        Collections.reverse(ev);
        for (JsonObject e : ev) {
            JsonObject who = Store.get().user(s(e, "from"));
            if (who == null) {
                continue;
            }
            JsonObject v = byInvestor.get(s(who, "ID"));
            if (v == null) {
                v = AccountsApi.pub(who);
                v.addProperty("area", Store.get().areaName(s(who, "area")));
                v.addProperty("historyViewTime", Book.millis(s(e, "time")));
                v.add("historyViewTimeList", new JsonArray());
                v.addProperty("trades", Store.get().tradeNames(s(who, "tradeNoTwo")));
                byInvestor.put(s(who, "ID"), v);
            }
            JsonObject t = new JsonObject();
            t.addProperty("operationTimeID", String.valueOf(v.getAsJsonArray("historyViewTimeList").size() + 1));
            t.addProperty("historyViewTime", Book.millis(s(e, "time")));
            v.getAsJsonArray("historyViewTimeList").add(t);
        }
        Reply page = Reply.page(new ArrayList<JsonObject>(byInvestor.values()), r);
        JsonObject e = new JsonObject();
        e.add("invtList", page.entity);
        e.addProperty(totalKey, String.valueOf(ev.size()));
        page.entity = e;
        return page;
    }

    /**
     * The project's conversations with investors: type "0" those the company started (tagged with
     * whether the investor has read its letters), "1" those the investor started (whether the
     * company has read them).
     */
    private static Reply projectLetters(Req r) {
        r.needUser();
        JsonObject p = projectOf(r);
        String owner = s(p, "accID");
        boolean byCompany = "0".equals(r.get("type"));
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject row : MessagesApi.conversations(Store.get().user(owner), "")) {
            JsonObject other = Store.get().user(s(row, "receiverID"));
            if (other != null && AccountsApi.INVESTOR.equals(s(other, "accType")) && byCompany == "1".equals(s(row, "isSender"))) {
                String reader = byCompany ? s(other, "ID") : owner;
                boolean unread = false;
                for (JsonObject m : MessagesApi.between(owner, s(other, "ID"), "", "")) {
                    unread |= s(m, "to").equals(reader) && !"1".equals(s(m, "read"));
                }
                row.addProperty("duty", s(other, "duty"));
                row.addProperty("company", s(other, "institutionsName"));
                row.addProperty("invtInstitutionsName", s(other, "institutionsName"));
                row.addProperty("area", Store.get().areaName(s(other, "area")));
                row.addProperty("passTime", Book.millis(s(row, "publishTime")));
                row.addProperty("type", (byCompany ? "投资人" : "企业") + (unread ? "未查看" : "已查看"));
                out.add(row);
            }
        }
        return Reply.page(out, r);
    }

    private static Reply financing(Req r) {
        r.needUser();
        JsonObject p = projectOf(r), e = ProjectsApi.view(p, r.user());
        e.addProperty("id", s(p, "ID"));
        e.addProperty("flagExamine", "0");
        e.addProperty("financingReason", s(p, "financingReason"));
        e.addProperty("financingExperience", s(p, "financingExperience"));
        JsonArray list = new JsonArray();
        for (JsonElement x : Store.arr(p, "financingExperienceInfoList")) {
            JsonObject f = x.getAsJsonObject().deepCopy();
            f.addProperty("accID", s(p, "accID"));
            list.add(f);
        }
        e.add("financingList", list);
        return Reply.ok(e);
    }

    private static Reply updateFinancing(Req r) {
        r.needUser();
        JsonObject p = projectOf(r);
        JsonArray list;
        try {
            JsonElement l = JsonParser.parseString(r.get("financingList").isEmpty() ? "[]" : r.get("financingList"));
            list = l.isJsonArray() ? l.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return Reply.fail("融资经历格式有误");
        }
        int i = 0;
        for (JsonElement x : list) {
            x.getAsJsonObject().addProperty("id", String.valueOf(++i));
        }
        if (r.has("financingState")) {
            p.addProperty("fincStatus", r.get("financingState"));
        }
        AccountsApi.update(p, r, "financingReason", "financingExperience");
        p.add("financingExperienceInfoList", list);
        return Reply.ok(s(p, "ID")).msg("保存成功");
    }

    // ---- ranking and dynamic ----

    private static JsonObject rankRow(JsonObject park, String key, int n) {
        JsonObject x = new JsonObject();
        x.addProperty("name", s(park, "name"));
        x.addProperty("projectAccID", s(park, "ID"));
        x.addProperty(key, String.valueOf(n));
        x.addProperty("time", Store.now("yyyy-MM"));
        return x;
    }

    /**
     * Partners by project count, and by views of their projects this month (top 10), with mine.
     * lastTime is the end of the counted month (the start of the next), as the app names the
     * month before lastTime.
     */
    private static Reply ranking(Req r) {
        JsonObject u = mine(r);
        String month = Store.now("yyyy-MM");
        List<JsonObject> byProjects = new ArrayList<JsonObject>(), byViews = new ArrayList<JsonObject>();
        JsonObject mineP = null, mineV = null;
        for (JsonObject park : Book.accounts(AccountsApi.PARK)) {
            List<JsonObject> ps = Book.partnerProjects(s(park, "ID"));
            int views = 0;
            for (JsonObject e : events(owners(ps), "look")) {
                views += s(e, "time").startsWith(month) ? 1 : 0;
            }
            JsonObject a = rankRow(park, "projectTotal", ps.size()), b = rankRow(park, "projectQuery", views);
            byProjects.add(a);
            byViews.add(b);
            if (park == u) {
                mineP = a;
                mineV = b;
            }
        }
        Collections.sort(byProjects, Comparator.comparing((JsonObject x) -> Store.num(s(x, "projectTotal"))).reversed());
        Collections.sort(byViews, Comparator.comparing((JsonObject x) -> Store.num(s(x, "projectQuery"))).reversed());
        JsonObject e = new JsonObject();
        e.add("projectTotal", Shape.el(byProjects.subList(0, Math.min(10, byProjects.size()))));
        e.add("projectDataTotal", Shape.el(byViews.subList(0, Math.min(10, byViews.size()))));
        e.add("myProjectTotal", Shape.el(java.util.Collections.singletonList(mineP)));
        e.add("myProjectDataTotal", Shape.el(java.util.Collections.singletonList(mineV)));
        java.util.Calendar end = java.util.Calendar.getInstance();
        end.set(end.get(java.util.Calendar.YEAR), end.get(java.util.Calendar.MONTH), 1, 0, 0, 0);
        end.set(java.util.Calendar.MILLISECOND, 0);
        end.add(java.util.Calendar.MONTH, 1);
        return Reply.ok(e).put("lastTime", String.valueOf(end.getTimeInMillis()));
    }

    /** One row per day with events on my projects, newest first; opening it clears the partner's red point. */
    private static Reply dynamic(Req r) {
        JsonObject u = mine(r);
        List<String> to = owners(Book.partnerProjects(s(u, "ID")));
        List<String> days = new ArrayList<String>();
        for (String kind : KINDS) {
            for (JsonObject e : events(to, kind)) {
                if (!days.contains(Book.day(s(e, "time")))) {
                    days.add(Book.day(s(e, "time")));
                }
            }
        }
        Collections.sort(days, Collections.reverseOrder());
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (String d : days) {
            JsonObject c = counts(to, d);
            c.addProperty("id", d.replace("-", ""));
            c.addProperty("accID", s(u, "ID"));
            c.addProperty("createDate", Book.millis(d));
            for (String k : new String[] {"query", "phone", "privletter", "collection", "card", "bp"}) {
                c.addProperty(k + "Flag", "0");
            }
            l.add(c);
        }
        Book.get().mark(s(u, "ID"), "dynamic", total(u));
        return Reply.page(l, r);
    }

    /** The events of one kind on my projects on one day: who, which project, when. */
    private static List<JsonObject> dayEvents(JsonObject u, String kind, String day, int type) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        List<JsonObject> ev = events(owners(Book.partnerProjects(s(u, "ID"))), kind);
        Collections.reverse(ev);
        String d = day.matches("\\d{11,}") ? new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(Long.parseLong(day)))
                : day.length() > 10 ? day.substring(0, 10) : day;
        for (JsonObject e : ev) {
            if (!d.isEmpty() && !Book.day(s(e, "time")).equals(d)) {
                continue;
            }
            JsonObject who = Book.get().account(s(e, "from")), p = Store.get().project(s(e, "to")), x = new JsonObject();
            x.addProperty("invtAccID", s(e, "from"));
            x.addProperty("invtName", Book.name(who));
            x.addProperty("name", Book.name(who));
            x.addProperty("projectAccID", s(e, "to"));
            x.addProperty("projName", s(p, "projName"));
            x.addProperty("time", Book.millis(s(e, "time")));
            x.addProperty("projectQuery", "1");
            x.addProperty("projectTotal", String.valueOf(ev.size()));
            x.addProperty("type", new String[] {"1", "2", "下载", "私信", "递名片", "电话联系"}[type - 1]); // the label the detail shows for 3..6
            out.add(x);
        }
        return out;
    }

    // ---- mail and BP ----

    /** Mails the partner's project data (one line per project with its counts) to its e-mail address. */
    private static Reply mailData(Req r) {
        JsonObject u = mine(r);
        if (s(u, "email").isEmpty()) {
            return Reply.fail("请先完善邮箱");
        }
        StringBuilder sb = new StringBuilder("项目名称,被查看,被收藏,BP下载,私信,名片,约见\n");
        for (JsonObject p : Book.partnerProjects(s(u, "ID"))) {
            JsonObject c = counts(one(s(p, "accID")), "");
            sb.append(s(p, "projName"));
            for (String k : COUNTS) {
                sb.append(',').append(s(c, k));
            }
            sb.append('\n');
        }
        JsonObject m = new JsonObject();
        m.addProperty("subject", s(u, "name") + " 项目数据");
        Store.get().send(s(u, "email"), "mail", sb.toString(), m);
        return Reply.ok(s(u, "email")).msg("数据已发送至" + s(u, "email"));
    }

    /**
     * A BP (or credit report) opened or mailed: counted as a download of the project owner's BP. The
     * project detail sends the project's name as receiverID and the owner's account as receiverName,
     * so the owner is looked up by either.
     */
    private static Reply contentBP(Req r) {
        JsonObject u = r.needUser();
        JsonObject owner = Store.get().account(r.get("receiverID"));
        if (owner == null) {
            owner = Store.get().account(r.get("receiverName"));
        }
        for (JsonObject p : Store.get().projects) {
            if (owner == null && !r.get("receiverID").isEmpty() && r.get("receiverID").equals(s(p, "projName"))) {
                owner = Store.get().user(s(p, "accID"));
            }
        }
        if (owner == null) {
            return Reply.fail("项目不存在");
        }
        JsonObject x = new JsonObject();
        x.addProperty("from", s(u, "ID"));
        x.addProperty("to", s(owner, "ID"));
        x.addProperty("fileID", r.get("fileID"));
        x.addProperty("bpType", r.get("bpType"));
        Store.get().record("bp", x);
        String url = r.get("urlPath");
        if ("1".equals(r.get("mailOrDownload")) && !s(u, "email").isEmpty()) {
            JsonObject m = new JsonObject();
            m.addProperty("file", url);
            Store.get().send(s(u, "email"), "mail", r.get("receiverName") + " " + r.get("showName") + ": " + url, m);
        }
        return Reply.ok(url).msg("success");
    }
}
