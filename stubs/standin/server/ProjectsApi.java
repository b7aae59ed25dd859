/*
 * Part of the server stand-in (see StandInServer): projects. Lists (paged, filtered by the fields
 * sent), detail by id (the owner's account id or the project id) under the view quota, search, main
 * page and albums, follow / unfollow (of any account: projects are followed through their owner),
 * look, phone-call, evaluation and appraisal records, the project user's own info.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.server.Store.arr;
import static standin.server.Store.has;
import static standin.server.Store.like;
import static standin.server.Store.num;
import static standin.server.Store.s;
import static standin.server.StandInServer.route;

final class ProjectsApi {

    private static final String LIST = "GetProjectTotalResponse";

    private ProjectsApi() {
    }

    static void register() {
        route("projectenp/getPage/", LIST, ProjectsApi::all);
        route("projectenp/getRecommendPage/", LIST, r -> Reply.page(views(recommended(r.user()), r.user()), r));
        route("projectenp/getMyAttentionPage/", LIST, r -> Reply.page(views(followed(r.needUser()), r.user()), r));
        route("projectenp/get/", "GetProjectDetailResponse", r -> Reply.ok(detail(r, r.last())));
        route("projectenp/mainPage", "GetMainPageResponse", ProjectsApi::mainPage);
        route("projectenp/moreHotProject", "MoreHotProjectResponse", r -> Reply.page(views(byTrade(hot(), r.get("tradeName")), r.user()), r));
        route("projectenp/moreNewsProject", "MoreHotProjectResponse", r -> Reply.page(views(byTrade(newest(), r.get("tradeName")), r.user()), r));
        route("projectenp/tradeProjectAlbum", "GetTradeProjectAlbumResponse", r -> Reply.ok(albums("trade", null, r.user())).msg("查询成功"));
        route("projectenp/scinsparkAlbum", "GetScinsparkAlbumResponse", r -> Reply.ok(albums("scinspark", null, r.user())).msg("查询成功"));
        route("projectenp/tradeProjectAlbumDetails", "GetTradeProjectAlbumDetailsResponse",
                r -> Reply.ok(albums(null, r.get("albumID", "id"), r.user())).msg("查询成功"));
        route("projectenp/projSearch/", LIST, ProjectsApi::search);
        route("projectenp/search/v3", "ProjectSearchV3Response", ProjectsApi::searchV3);
        route("projectenp/hotSearch", "GetHotSearchResponse", ProjectsApi::hotSearch);
        route("searchAssociation", "GetSearchAssociationResponse", ProjectsApi::association);
        route("follow/attention/", "AttentionResponse,OrgAttentionResponse", ProjectsApi::follow);
        route("follow/unAttention/", "UnAttentionResponse,OrgAttentionCancelResponse", ProjectsApi::unfollow);
        route("follow/attentionMeEnpPage/", "MyProjectFansListResponse", r -> Reply.page(fans(r.needUser(), AccountsApi.COMPANY), r));
        route("follow/attentionMePersnPage/", "MyInvetorFansListResponse", r -> Reply.page(fans(r.needUser(), AccountsApi.INVESTOR), r));
        route("projectenp/countMyAttentionList", "CountMyAttentionListResponse", r -> Reply.ok(String.valueOf(followed(r.needUser()).size())));
        route("projectenp/lookProj", "GetLookProjResponse", r -> byDay(r, "look"));
        route("projectenp/favoritesProject", "GetLookProjResponse", r -> byDay(r, "follow"));
        route("projectenp/phoneCallProject", "GetLookProjResponse", r -> byDay(r, "call"));
        route("projectenp/moreLookProj", "GetmoreLookProjResponse", r -> oneDay(r, "look"));
        route("projectenp/moreFavoritesProject", "GetmoreLookProjResponse", r -> oneDay(r, "follow"));
        route("projectenp/morePhoneCallProject", "GetmoreLookProjResponse", r -> oneDay(r, "call"));
        route("invtPersn/lookProjs", "GetLookProjsResponse", ProjectsApi::lookedByInvestor);
        route("projectenp/lookProjInvt", "GetLookProjsResponse", ProjectsApi::lookersOfProject);
        route("projectenp/savePhoneCall", "SavePhoneCallResponse", ProjectsApi::savePhoneCall);
        route("projectenp/userEvaluate", "GetUserEvaluateResponse", r -> Reply.ok(arr(st().seed, "evaluateOptions")));
        route("projectenp/saveEvaluate", "SavePhoneCallResponse", ProjectsApi::saveEvaluate);
        route("projectenp/queryAppraise", "QueryAppraiseResponse", ProjectsApi::queryAppraise);
        route("projectenp/saveAppraise", "GetProjectDetailResponse", ProjectsApi::saveAppraise);
        route("projectenp/selfInfo", "ProjectUserInfoResponse", r -> Reply.ok(self(r.needUser())));
        route("projectenp/update", "ProjectUserInfoUpdateResponse", ProjectsApi::updateSelf);
    }

    private static Store st() {
        return Store.get();
    }

    // ---- views ----

    /** Listed projects: submitted (status 1), newest first. */
    static List<JsonObject> listed() {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject p : st().projects) {
            if ("1".equals(s(p, "status"))) {
                l.add(p);
            }
        }
        return l;
    }

    static List<JsonObject> newest() {
        List<JsonObject> l = listed();
        Collections.sort(l, Comparator.comparing((JsonObject p) -> s(p, "createTime")).reversed());
        return l;
    }

    static int heat(JsonObject p) {
        int n = num(s(p, "totalHot"));
        for (JsonObject x : st().rec("look")) {
            n += s(x, "project").equals(s(p, "ID")) ? 1 : 0;
        }
        return n;
    }

    static List<JsonObject> hot() {
        List<JsonObject> l = listed();
        Collections.sort(l, Comparator.comparing(ProjectsApi::heat).reversed());
        return l;
    }

    static List<JsonObject> recommended(JsonObject viewer) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        String mine = viewer == null ? "" : s(viewer, "tradeNoTwo");
        for (JsonObject p : hot()) {
            if ("1".equals(s(p, "recomd")) || has(mine, s(p, "tradeNoTwo"))) {
                l.add(p);
            }
        }
        return l;
    }

    static List<JsonObject> followed(JsonObject u) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject p : listed()) {
            if (st().follows(s(u, "ID"), s(p, "accID"))) {
                l.add(p);
            }
        }
        return l;
    }

    private static List<JsonObject> byTrade(List<JsonObject> l, String trade) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : l) {
            if (trade.isEmpty() || trade.equals(st().tradeName(s(p, "tradeNoTwo"))) || trade.equals(st().tradeName(s(p, "tradeNo")))
                    || has(trade, s(p, "tradeNoTwo"))) {
                out.add(p);
            }
        }
        return out;
    }

    static List<JsonObject> views(List<JsonObject> l, JsonObject viewer) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : l) {
            out.add(view(p, viewer));
        }
        return out;
    }

    /** A project with the names and flags every list of the app reads. */
    static JsonObject view(JsonObject p, JsonObject viewer) {
        Store st = st();
        JsonObject v = p.deepCopy();
        String id = s(p, "ID"), two = st.tradeName(s(p, "tradeNoTwo")), one = st.tradeName(s(p, "tradeNo"));
        for (String k : new String[] {"projID", "entpfincprojID", "entpProjID", "projectId", "id"}) {
            v.addProperty(k, id);
        }
        v.addProperty("receiverID", s(p, "accID"));
        v.addProperty("tradeNoName", one);
        v.addProperty("tradeNoTwoName", two);
        v.addProperty("tradeName", two.isEmpty() ? one : two);
        v.addProperty("trade", one);
        v.addProperty("subtrade", two);
        v.addProperty("trades", two);
        v.addProperty("entryTradeName", two);
        v.addProperty("areaName", st.areaName(s(p, "area")));
        v.addProperty("logoUrlPath", s(p, "logoUrlpath"));
        v.addProperty("eprojName", s(p, "projName"));
        v.addProperty("name", s(p, "companyName"));
        v.addProperty("mobile", s(p, "contactMobile"));
        v.addProperty("proStage_App", st.stageNames(s(p, "proStage")));
        v.addProperty("totalHot", String.valueOf(heat(p)));
        v.addProperty("isAttention", viewer != null && st.follows(s(viewer, "ID"), s(p, "accID")) ? "1" : "0");
        v.add("projectLabelPlus", v.get("projectLabelList"));
        JsonObject owner = st.user(s(p, "accID"));
        v.addProperty("uApprovalStatus", s(owner, "approvalStatus"));
        v.addProperty("accType", AccountsApi.COMPANY);
        return v;
    }

    // ---- lists and search ----

    /** getPage: areRoadshow "0" followed, "2" recommended, otherwise all. */
    private static Reply all(Req r) {
        JsonObject u = r.user();
        String flag = r.get("areRoadshow");
        List<JsonObject> l = "0".equals(flag) && u != null ? followed(u) : "2".equals(flag) ? recommended(u) : newest();
        return Reply.page(views(l, u), r);
    }

    static boolean matches(JsonObject p, String key) {
        Store st = st();
        return like(s(p, "projName") + s(p, "companyName") + s(p, "descri") + s(p, "intrds")
                + st.tradeName(s(p, "tradeNo")) + st.tradeName(s(p, "tradeNoTwo")) + st.areaName(s(p, "area"))
                + s(p, "projectLabelList"), key);
    }

    private static boolean inArea(JsonObject p, String areas) {
        if (areas.isEmpty() || "不限".equals(areas)) {
            return true;
        }
        String a = s(p, "area");
        for (String x : areas.split(",")) {
            x = x.trim();
            if (x.equals(a) || (x.length() >= 2 && a.startsWith(x.substring(0, 2)) && x.endsWith("0000"))
                    || st().areaName(a).contains(x)) {
                return true;
            }
        }
        return false;
    }

    private static boolean fund(JsonObject p, String from, String to) {
        int n = num(s(p, "fincNum"));
        return (from.isEmpty() || n >= num(from)) && (to.isEmpty() || n <= num(to));
    }

    private static Reply search(Req r) {
        String key = r.get("searchKey"), label = r.get("projLable"), trade = r.get("trade"), stage = r.get("proStage");
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject p : newest()) {
            if (matches(p, key) && (label.isEmpty() || like(s(p, "projectLabelList"), label))
                    && (trade.isEmpty() || has(trade, s(p, "tradeNo")) || has(trade, s(p, "tradeNoTwo")))
                    && (stage.isEmpty() || has(stage, s(p, "proStage"))) && inArea(p, r.get("area"))
                    && fund(p, r.get("startAvailFund"), r.get("endAvailFund"))
                    && (!"1".equals(r.get("areRoadshow")) || "1".equals(s(p, "areRoadshow")))) {
                l.add(p);
            }
        }
        searched(r, key);
        return Reply.page(views(l, r.user()), r);
    }

    private static void searched(Req r, String key) {
        if (!key.isEmpty()) {
            JsonObject x = new JsonObject();
            x.addProperty("keywords", key);
            x.addProperty("user", r.userId());
            st().record("search", x);
        }
    }

    /** search/v3: tab 1 projects, 2 partners' projects, 3 investors, 4 roadshow projects. */
    private static Reply searchV3(Req r) {
        String tab = r.get("tab"), key = r.get("param");
        JsonObject u = r.user();
        List<JsonObject> l = new ArrayList<JsonObject>();
        if ("3".equals(tab)) {
            for (JsonObject i : InvestorsApi.listed()) {
                if (InvestorsApi.matches(i, key)) {
                    l.add(InvestorsApi.view(i, u));
                }
            }
        } else {
            for (JsonObject p : "2".equals(r.get("sort")) ? hot() : newest()) {
                boolean partner = false;
                for (JsonElement sp : arr(p, "sparks")) {
                    partner |= like(s(st().user(sp.getAsString()), "name"), key) && !key.isEmpty();
                }
                boolean ok = "2".equals(tab) ? arr(p, "sparks").size() > 0 && (partner || matches(p, key)) : matches(p, key);
                ok &= !"4".equals(tab) || "1".equals(s(p, "areRoadshow"));
                ok &= r.get("projectStage").isEmpty() || has(r.get("projectStage"), s(p, "proStage"));
                ok &= inArea(p, r.get("areas"));
                ok &= r.get("companyTrade").isEmpty() || has(r.get("companyTrade"), s(p, "tradeNo"));
                ok &= r.get("companyTradeTwo").isEmpty() || has(r.get("companyTradeTwo"), s(p, "tradeNoTwo"));
                ok &= r.get("projectLabel").isEmpty() || like(s(p, "projectLabelList"), r.get("projectLabel"));
                if (ok) {
                    JsonObject v = view(p, u);
                    v.addProperty("showPicUrlPath", s(p, "picUrlPath"));
                    v.addProperty("projectLabel", s(p, "projectLabelList"));
                    l.add(v);
                }
            }
        }
        searched(r, key);
        Reply page = Reply.page(l, r);
        JsonObject e = new JsonObject();
        e.add("result", page.entity);
        JsonArray album = new JsonArray();
        for (JsonObject a : albums(null, null, u)) {
            if (!key.isEmpty() && like(s(a, "name") + s(a, "introduction"), key)) {
                JsonObject x = new JsonObject();
                x.addProperty("albumId", s(a, "id"));
                x.addProperty("albumName", s(a, "name"));
                x.addProperty("albumDisplayView", s(a, "display_view"));
                x.addProperty("showPicUrlPath", s(a, "cover"));
                album.add(x);
            }
        }
        e.add("album", album);
        page.entity = e;
        return page;
    }

    private static Reply hotSearch(Req r) {
        Map<String, Integer> count = new LinkedHashMap<String, Integer>();
        for (JsonElement k : arr(st().seed, "hotSearch")) {
            count.put(k.getAsString(), 0);
        }
        int mine = 0;
        for (JsonObject x : st().rec("search")) {
            Integer n = count.get(s(x, "keywords"));
            count.put(s(x, "keywords"), n == null ? 1 : n + 1);
            mine += s(x, "user").equals(r.userId()) && !r.userId().isEmpty() ? 1 : 0;
        }
        List<Map.Entry<String, Integer>> l = new ArrayList<Map.Entry<String, Integer>>(count.entrySet());
        Collections.sort(l, (a, b) -> b.getValue() - a.getValue());
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> e : l.subList(0, Math.min(10, l.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(list.size() + 1));
            o.addProperty("keywords", e.getKey());
            o.addProperty("createTime", Store.now("yyyy-MM-dd"));
            list.add(o);
        }
        JsonObject e = new JsonObject();
        e.add("hotSearchList", list);
        e.addProperty("historySearchNum", String.valueOf(mine));
        return Reply.ok(e).msg("查询成功");
    }

    /** Type-ahead lists; this service's success code is "0". */
    private static Reply association(Req r) {
        String key = r.get("searchKey");
        List<String> projects = new ArrayList<String>(), companies = new ArrayList<String>(), names = new ArrayList<String>(),
                firms = new ArrayList<String>(), acts = new ArrayList<String>();
        if (!key.isEmpty()) {
            for (JsonObject p : listed()) {
                addLike(projects, s(p, "projName"), key);
                addLike(companies, s(p, "companyName"), key);
            }
            for (JsonObject i : InvestorsApi.listed()) {
                addLike(names, s(i, "name"), key);
                addLike(firms, s(i, "institutionsName"), key);
            }
            for (JsonObject a : st().activities) {
                addLike(acts, s(a, "title"), key);
            }
        }
        return Reply.ok().code("0").msg("查询成功").put("projectList", projects).put("companyList", companies)
                .put("invtpersnNameList", names).put("invtpersnCompanyList", firms).put("activityTitleList", acts);
    }

    private static void addLike(List<String> l, String v, String key) {
        if (like(v, key) && !l.contains(v)) {
            l.add(v);
        }
    }

    // ---- detail ----

    /** The detail of a project (by owner account id or project id), counted against the view quota. */
    static JsonObject detail(Req r, String id) {
        JsonObject p = st().project(id), u = r.user();
        if (p == null) {
            throw Reply.failure("项目不存在");
        }
        boolean own = u != null && s(u, "ID").equals(s(p, "accID"));
        if (u != null && !own) {
            if (!"3".equals(s(u, "approvalStatus"))) {
                java.util.Set<String> seen = st().seenBy(s(u, "ID"));
                if (!seen.contains(s(p, "ID")) && seen.size() >= StandInServer.QUOTA) {
                    throw Reply.failure("用户请求超出次数限制!");
                }
                seen.add(s(p, "ID"));
            }
            JsonObject look = new JsonObject();
            look.addProperty("from", s(u, "ID"));
            look.addProperty("to", s(p, "accID"));
            look.addProperty("project", s(p, "ID"));
            st().record("look", look);
        }
        return detailView(p, u);
    }

    static JsonObject detailView(JsonObject p, JsonObject u) {
        Store st = st();
        JsonObject v = view(p, u);
        JsonArray sparks = new JsonArray();
        for (JsonElement e : arr(p, "sparks")) {
            JsonObject park = st.user(e.getAsString()), x = new JsonObject();
            x.addProperty("sparkId", s(park, "ID"));
            x.addProperty("sparkAccID", s(park, "ID"));
            x.addProperty("sparkName", s(park, "name"));
            sparks.add(x);
        }
        v.add("sparks", sparks);
        JsonArray acts = new JsonArray();
        for (JsonObject a : st.activities) {
            if (has(String.join(",", ActivitiesApi.ids(a, "projects")), s(p, "ID"))) {
                JsonObject x = new JsonObject();
                x.addProperty("activityID", s(a, "ID"));
                x.addProperty("title", s(a, "title"));
                x.addProperty("projLinkUrl", s(a, "linkUrl"));
                x.addProperty("startTime", s(a, "startTime"));
                x.addProperty("endTime", s(a, "endTime"));
                x.addProperty("activityStatus", s(a, "status"));
                acts.add(x);
            }
        }
        v.add("activityDTOList", acts);
        JsonArray similar = new JsonArray(), others = new JsonArray();
        for (JsonObject q : hot()) {
            if (q == p) {
                continue;
            }
            JsonObject qv = view(q, u);
            qv.addProperty("name", s(q, "projName"));
            if (s(q, "tradeNo").equals(s(p, "tradeNo"))) {
                similar.add(qv);
            } else if (others.size() < 3) {
                others.add(qv);
            }
        }
        v.add("lookProjList", similar);
        v.add("projectList", others);
        int calls = 0;
        boolean called = false;
        for (JsonObject c : st.rec("call")) {
            if (s(c, "to").equals(s(p, "accID"))) {
                calls++;
                called |= u != null && s(c, "from").equals(s(u, "ID"));
            }
        }
        v.addProperty("phoneCall", String.valueOf(calls));
        v.addProperty("phoneCallBoolean", String.valueOf(called));
        JsonObject ap = appraisal(s(p, "ID"));
        for (String k : ap.keySet()) {
            v.add(k, ap.get(k));
        }
        return v;
    }

    /** Average score, count and label totals of the appraisals of one project (all projects when null). */
    private static JsonObject appraisal(String projectId) {
        double sum = 0;
        int n = 0;
        JsonArray labels = new JsonArray();
        for (JsonElement e : arr(st().seed, "appraiseLabels")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            int total = 0;
            for (JsonObject a : st().rec("appraise")) {
                if ((projectId == null || s(a, "project").equals(projectId)) && has(s(a, "content"), s(l, "ID"))) {
                    total++;
                }
            }
            l.addProperty("total", String.valueOf(total));
            labels.add(l);
        }
        for (JsonObject a : st().rec("appraise")) {
            if (projectId == null || s(a, "project").equals(projectId)) {
                sum += num(s(a, "score"));
                n++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("aver", n == 0 ? "0" : String.format("%.1f", sum / n));
        o.addProperty("appraiseTotal", String.valueOf(n));
        o.addProperty("appraiseFlag", n == 0 ? "0" : "1");
        o.add("appraiseLabel", labels);
        return o;
    }

    // ---- main page and albums ----

    private static Reply mainPage(Req r) {
        JsonObject u = r.user(), e = new JsonObject();
        e.add("bannerList", arr(st().seed, "banners"));
        e.add("menuIndexList", arr(st().seed, "menus"));
        e.add("hotProjectList", Shape.el(views(first(hot(), 6), u)));
        e.add("newsProjectList", Shape.el(views(first(newest(), 6), u)));
        List<JsonObject> match = new ArrayList<JsonObject>();
        if (u != null && AccountsApi.INVESTOR.equals(s(u, "accType"))) {
            for (JsonObject p : hot()) {
                if (DictionariesApi.overlap(s(u, "tradeNoTwo"), s(p, "tradeNoTwo"))) {
                    match.add(p);
                }
            }
        }
        e.add("matchingProjectenpList", Shape.el(views(match, u)));
        e.addProperty("matchShow", match.isEmpty() ? "0" : "1");
        e.add("tradeProjectAlbumList", Shape.el(albums("trade", null, u)));
        e.add("scinsparkProjectAlbumList", Shape.el(albums("scinspark", null, u)));
        e.add("venxtProjectenpList", new JsonArray());
        JsonArray acts = new JsonArray(), race = new JsonArray();
        for (JsonObject a : ActivitiesApi.newest(false)) {
            if (acts.size() < 4) {
                acts.add(ActivitiesApi.view(a, u));
            }
            if ("1".equals(s(a, "cs"))) {
                JsonObject x = new JsonObject();
                x.addProperty("address", s(a, "addressCs"));
                x.addProperty("appPicUrl", s(a, "appPicUrl"));
                race.add(x);
            }
        }
        e.add("activityList", acts);
        e.add("raceAreaList", race);
        return Reply.ok(e).msg("查询成功");
    }

    private static List<JsonObject> first(List<JsonObject> l, int n) {
        return l.subList(0, Math.min(n, l.size()));
    }

    /** Albums of a type (or the one with the given id), each with its projects. */
    static List<JsonObject> albums(String type, String id, JsonObject viewer) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonElement e : arr(st().seed, "albums")) {
            JsonObject a = e.getAsJsonObject();
            if ((type == null || type.equals(s(a, "type"))) && (id == null || id.equals(s(a, "id")))) {
                if (id != null) {
                    a.addProperty("real_view", String.valueOf(num(s(a, "real_view")) + 1));
                }
                JsonObject v = a.deepCopy();
                JsonArray ps = new JsonArray();
                for (JsonElement pid : arr(a, "projects")) {
                    JsonObject p = st().project(pid.getAsString());
                    if (p != null) {
                        ps.add(view(p, viewer));
                    }
                }
                v.add("projectDTOList", ps);
                v.addProperty("ID", s(a, "id"));
                v.addProperty("project_counts", String.valueOf(ps.size()));
                v.addProperty("display_view", String.valueOf(num(s(a, "basic_view")) + num(s(a, "real_view"))));
                l.add(v);
            }
        }
        return l;
    }

    // ---- follow ----

    private static Reply follow(Req r) {
        JsonObject u = r.needUser(), t = st().account(r.last());
        if (t == null) {
            return Reply.fail("收藏对象不存在");
        }
        if (t == u) {
            return Reply.fail("不能收藏自己");
        }
        if (st().follows.add(s(u, "ID") + ">" + s(t, "ID"))) {
            JsonObject f = new JsonObject();
            f.addProperty("from", s(u, "ID"));
            f.addProperty("to", s(t, "ID"));
            st().record("follow", f);
        }
        return Reply.ok(s(t, "ID")).msg(AccountsApi.COMPANY.equals(s(t, "accType")) ? "收藏成功" : "关注成功");
    }

    private static Reply unfollow(Req r) {
        JsonObject u = r.needUser(), t = st().account(r.last());
        if (t == null || !st().follows.remove(s(u, "ID") + ">" + s(t, "ID"))) {
            return Reply.fail("尚未收藏");
        }
        for (Iterator<JsonObject> i = st().rec("follow").iterator(); i.hasNext(); ) {
            JsonObject f = i.next();
            if (s(f, "from").equals(s(u, "ID")) && s(f, "to").equals(s(t, "ID"))) {
                i.remove();
            }
        }
        return Reply.ok(s(t, "ID")).msg("已取消收藏");
    }

    /** Accounts of one type that follow me, as the fans lists show them. */
    private static List<JsonObject> fans(JsonObject me, String type) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject f : st().rec("follow")) {
            JsonObject a = st().user(s(f, "from"));
            if (s(f, "to").equals(s(me, "ID")) && a != null && type.equals(s(a, "accType"))) {
                JsonObject p = st().project(s(a, "ID"));
                JsonObject v = p != null ? view(p, me) : InvestorsApi.view(a, me);
                v.addProperty("company", s(a, "institutionsName"));
                l.add(v);
            }
        }
        return l;
    }

    // ---- look, favourite and call records (the project owner's side) ----

    /** Records of a kind aimed at me (to = my account), newest first. */
    private static List<JsonObject> aimedAt(JsonObject me, String kind) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject x : st().rec(kind)) {
            if (s(x, "to").equals(s(me, "ID"))) {
                l.add(0, x);
            }
        }
        return l;
    }

    /** The person behind a record, as the look lists show them. */
    private static JsonObject person(JsonObject rec, String who) {
        JsonObject a = st().user(s(rec, who)), v = AccountsApi.pub(a == null ? new JsonObject() : a);
        v.addProperty("tradeNoTwo", st().tradeNames(s(a, "tradeNoTwo")));
        v.addProperty("area", st().areaName(s(a, "area")));
        v.addProperty("operationTime", s(rec, "time"));
        v.addProperty("time", s(rec, "time").length() >= 10 ? s(rec, "time").substring(0, 10) : s(rec, "time"));
        v.addProperty("viewStatus", "1");
        return v;
    }

    private static Reply byDay(Req r, String kind) {
        JsonObject me = r.needUser();
        Map<String, JsonArray> days = new LinkedHashMap<String, JsonArray>();
        for (JsonObject x : aimedAt(me, kind)) {
            JsonObject v = person(x, "from");
            JsonArray d = days.get(s(v, "time"));
            if (d == null) {
                d = new JsonArray();
                days.put(s(v, "time"), d);
            }
            d.add(v);
        }
        List<JsonObject> groups = new ArrayList<JsonObject>();
        for (Map.Entry<String, JsonArray> d : days.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("time", d.getKey());
            g.add("lookProjList", d.getValue());
            groups.add(g);
        }
        Reply page = Reply.page(groups, r);
        JsonObject e = new JsonObject();
        e.addProperty("read", String.valueOf(aimedAt(me, kind).size()));
        e.add("list", page.entity);
        page.entity = e;
        return page;
    }

    private static Reply oneDay(Req r, String kind) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject x : aimedAt(r.needUser(), kind)) {
            JsonObject v = person(x, "from");
            if (r.get("time").isEmpty() || s(v, "time").equals(r.get("time"))) {
                l.add(v);
            }
        }
        return Reply.page(l, r);
    }

    private static Reply lookedByInvestor(Req r) {
        String who = r.get("accID").isEmpty() ? r.needUser().get("ID").getAsString() : r.get("accID");
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject x : st().rec("look")) {
            JsonObject p = st().project(s(x, "project"));
            if (s(x, "from").equals(who) && p != null) {
                JsonObject v = view(p, r.user());
                v.addProperty("name", s(p, "projName"));
                v.addProperty("operationTime", s(x, "time"));
                v.addProperty("time", s(x, "time").substring(0, 10));
                v.addProperty("viewStatus", "1");
                l.add(0, v);
            }
        }
        return Reply.page(l, r);
    }

    private static Reply lookersOfProject(Req r) {
        JsonObject p = st().project(r.get("entpfincprojID", "projID"));
        if (p == null) {
            p = st().project(r.needUser().get("ID").getAsString());
        }
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject x : st().rec("look")) {
            if (p != null && s(x, "project").equals(s(p, "ID"))) {
                l.add(0, person(x, "from"));
            }
        }
        return Reply.page(l, r);
    }

    private static Reply savePhoneCall(Req r) {
        JsonObject u = r.needUser(), t = st().account(r.get("userId"));
        if (t == null) {
            return Reply.fail("联系人不存在");
        }
        JsonObject c = new JsonObject();
        c.addProperty("from", s(u, "ID"));
        c.addProperty("to", s(t, "ID"));
        c.addProperty("type", r.get("type"));
        c = st().record("call", c);
        JsonObject e = new JsonObject();
        e.addProperty("id", s(c, "id"));
        return Reply.ok(e).msg("已记录");
    }

    /** The caller's evaluation of a phone call (id: the call record, eID: the chosen options). */
    private static Reply saveEvaluate(Req r) {
        for (JsonObject c : st().rec("call")) {
            if (s(c, "id").equals(r.get("id"))) {
                c.addProperty("eID", r.get("eID"));
                c.addProperty("otherEvaContent", r.get("otherEvaContent"));
                JsonObject e = new JsonObject();
                e.addProperty("id", s(c, "id"));
                return Reply.ok(e).msg("评价成功");
            }
        }
        return Reply.fail("通话记录不存在");
    }

    private static Reply queryAppraise(Req r) {
        JsonObject all = appraisal(null), e = new JsonObject();
        e.add("label", all.get("appraiseLabel"));
        e.add("appraise", arr(st().seed, "appraiseLabels"));
        return Reply.ok(e);
    }

    private static Reply saveAppraise(Req r) {
        JsonObject u = r.needUser(), p = st().project(r.get("projId"));
        if (p == null) {
            return Reply.fail("项目不存在");
        }
        int score = num(r.get("projScore"));
        if (score < 1 || score > 5) {
            return Reply.fail("请选择1-5分的评分");
        }
        for (Iterator<JsonObject> i = st().rec("appraise").iterator(); i.hasNext(); ) {
            JsonObject a = i.next();
            if (s(a, "from").equals(s(u, "ID")) && s(a, "project").equals(s(p, "ID"))) {
                i.remove();
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("from", s(u, "ID"));
        a.addProperty("project", s(p, "ID"));
        a.addProperty("content", r.get("content"));
        a.addProperty("score", String.valueOf(score));
        st().record("appraise", a);
        return Reply.ok(detailView(p, u)).msg("评价成功");
    }

    // ---- the project user's own info ----

    private static JsonObject self(JsonObject u) {
        JsonObject p = st().project(s(u, "ID")), e = AccountsApi.pub(u);
        if (p != null) {
            JsonObject v = view(p, u);
            for (String k : new String[] {"projName", "address", "contactName", "contactDuty", "contactMobile", "contactEmail",
                    "trade", "subtrade", "tradeName", "entryType", "area", "areaName"}) {
                e.add(k, v.get(k) == null ? Shape.el("") : v.get(k));
            }
            e.addProperty("shortName", s(p, "shortName"));
            e.addProperty("contact", s(p, "contactName"));
            e.addProperty("ID", s(p, "ID"));
        }
        return e;
    }

    private static Reply updateSelf(Req r) {
        JsonObject u = r.needUser(), p = st().project(s(u, "ID"));
        AccountsApi.update(u, r, "logoUrlpath", "name", "area");
        if (p != null) {
            AccountsApi.update(p, r, "logoUrlpath", "address", "shortName", "area", "contactDuty", "contactMobile", "contactEmail");
            if (r.has("name")) {
                p.addProperty("companyName", r.get("name"));
            }
            if (r.has("contact")) {
                p.addProperty("contactName", r.get("contact"));
            }
            if (r.has("trade")) {
                p.addProperty("tradeNoTwo", r.get("trade"));
            }
        }
        return Reply.ok(self(u)).msg("保存成功");
    }
}
