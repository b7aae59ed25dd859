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
import static standin.server.Store.obj;
import static standin.server.Store.put;
import static standin.server.Store.s;
import static standin.server.StandInServer.route;

final class ProjectsApi {

    private static final String LIST = "GetProjectTotalResponse";
    /** Rows per page of the project tab's lists (small, so that the seed's few projects page). */
    static final int PAGE = 2;

    private ProjectsApi() {
    }

    static void register() {
        route("projectenp/getPage/", LIST, r -> Reply.page(views(roadshow(newest(), r), r.user()), r.page(), PAGE));
        route("projectenp/getRecommendPage/", LIST, r -> Reply.page(views(roadshow(recommended(r.user()), r), r.user()), r.page(), PAGE));
        route("projectenp/getMyAttentionPage/", LIST, r -> Reply.page(views(followed(r.needUser()), r.user()), r.page(), PAGE));
        route("projectenp/get/", "GetProjectDetailResponse", r -> Reply.ok(detail(r, r.last())));
        route("projectenp/mainPage", "GetMainPageResponse", ProjectsApi::mainPage);
        route("projectenp/moreHotProject", "MoreHotProjectResponse", r -> Reply.page(named(byTrade(hot(), r.get("tradeName")), r.user()), r));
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

    /** Projects of a trade (its name or number), or of a hot-industry tab (the data file's hotTrades; "全部": all). */
    private static List<JsonObject> byTrade(List<JsonObject> l, String trade) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : l) {
            String hot = s(Book.get().section("hotTrades"), trade);
            if (trade.isEmpty() || "全部".equals(trade) || trade.equals(st().tradeName(s(p, "tradeNoTwo"))) || trade.equals(st().tradeName(s(p, "tradeNo")))
                    || has(trade, s(p, "tradeNoTwo")) || has(hot, s(p, "tradeNo")) || has(hot, s(p, "tradeNoTwo"))) {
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

    /** Projects as the hot, matching and album lists show them: area and stage by name. */
    static List<JsonObject> named(List<JsonObject> l, JsonObject viewer) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : l) {
            out.add(put(view(p, viewer), "area", st().areaName(s(p, "area")), "proStage", stage(s(p, "proStage"))));
        }
        return out;
    }

    /** A project with the names and flags every list of the app reads. */
    static JsonObject view(JsonObject p, JsonObject viewer) {
        Store st = st();
        String id = s(p, "ID"), two = st.tradeName(s(p, "tradeNoTwo")), one = st.tradeName(s(p, "tradeNo"));
        return put(p.deepCopy(), "projID", id, "entpfincprojID", id, "entpProjID", id, "projectId", id, "id", id,
                "receiverID", s(p, "accID"), "tradeNoName", one, "tradeNoTwoName", two, "tradeName", two.isEmpty() ? one : two,
                "trade", one, "subtrade", two, "trades", two, "entryTradeName", two, "areaName", st.areaName(s(p, "area")),
                "logoUrlPath", s(p, "logoUrlpath"), "eprojName", s(p, "projName"), "name", s(p, "companyName"),
                "mobile", s(p, "contactMobile"), "proStage_App", st.stageNames(s(p, "proStage")), "totalHot", String.valueOf(heat(p)),
                "isAttention", String.valueOf(viewer != null && st.follows(s(viewer, "ID"), s(p, "accID"))),
                "projectLabelPlus", p.get("projectLabelList"), "accType", AccountsApi.COMPANY,
                "uApprovalStatus", s(st.user(s(p, "accID")), "approvalStatus"));
    }

    // ---- lists and search ----

    /** The projects of the mode sent in areRoadshow: "1" roadshow (路演), "0" the others (展示), else all. */
    private static List<JsonObject> roadshow(List<JsonObject> l, Req r) {
        String flag = r.get("areRoadshow");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : l) {
            if (!flag.matches("[01]") || flag.equals("1".equals(s(p, "areRoadshow")) ? "1" : "0")) {
                out.add(p);
            }
        }
        return out;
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
                    || st().areaName(a).contains(x) || a.length() > 2 && st().areaName(a.substring(0, 2) + "0000").equals(x)
                    || "others".equals(x) && st().areaName(a).equals(a)) {
                return true;
            }
        }
        return false;
    }

    private static boolean fund(JsonObject p, String from, String to) {
        int n = num(s(p, "fincNum"));
        return (num(from) == 0 || n >= num(from)) && (num(to) == 0 || n <= num(to)); // 0 (不限) or none: no bound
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
            st().record("search", obj("keywords", key, "user", r.userId()));
        }
    }

    /** Company stages as the app names them (StringUtils.chageStage). */
    private static final String[] STAGES = {"", "不限", "种子期", "初创期", "成长期", "扩张期", "成熟期"};

    static String stage(String code) {
        int i = num(code);
        return i > 0 && i < STAGES.length ? STAGES[i] : code;
    }

    /** Whether an amount in 万 lies in a range as the filters name it ("100万以下", "100-500万", "5000万-1亿", "1亿以上"). */
    static boolean inAmount(String range, String amount) {
        if (range.isEmpty() || "不限".equals(range)) {
            return true;
        }
        String[] ab = range.replace("以下", "").replace("以上", "").split("-");
        int n = num(amount), lo = range.endsWith("以下") ? 0 : wan(ab[0]);
        return n >= lo && (range.endsWith("以上") || n < wan(ab[ab.length - 1]));
    }

    private static int wan(String v) {
        return v.endsWith("亿") ? num(v.replace("亿", "")) * 10000 : num(v.replace("万", ""));
    }

    /** A project as the search result lists show it: its area, stage, amount, industry and labels as text. */
    static JsonObject found(JsonObject p, JsonObject viewer) {
        List<String> labels = new ArrayList<String>();
        for (JsonElement x : arr(p, "projectLabelList")) {
            labels.add(x.getAsString());
        }
        return put(view(p, viewer), "showPicUrlPath", s(p, "picUrlPath"), "projectLabel", String.join(" ", labels),
                "area", st().areaName(s(p, "area")), "proStage", stage(s(p, "proStage")), "fincNum", s(p, "fincNum") + "万",
                "tradeNoTwo", st().tradeName(s(p, "tradeNoTwo")));
    }

    /**
     * search/v3: tab 1 projects (filtered by the drawer's fields, sort "time" newest, "hot" hottest),
     * 2 partners (with how many of their projects match; scinsparkProjectNum "1" most first),
     * 3 investors, 4 activities; each with the display values its result list shows.
     */
    private static Reply searchV3(Req r) {
        String tab = r.get("tab"), key = r.get("param");
        JsonObject u = r.user();
        Store st = st();
        List<JsonObject> l = new ArrayList<JsonObject>();
        if ("2".equals(tab)) {
            for (JsonObject park : Book.accounts(AccountsApi.PARK)) {
                int n = 0;
                for (JsonObject p : Book.partnerProjects(s(park, "ID"))) {
                    n += "1".equals(s(p, "status")) && matches(p, key) ? 1 : 0;
                }
                if (n > 0 || like(s(park, "name") + s(park, "institutionsName") + s(park, "descri"), key)) {
                    l.add(put(AccountsApi.pub(park), "area", st.areaName(s(park, "area")), "projectNum", String.valueOf(n)));
                }
            }
            if ("1".equals(r.get("scinsparkProjectNum"))) {
                Collections.sort(l, Comparator.comparing((JsonObject v) -> num(s(v, "projectNum"))).reversed());
            }
        } else if ("3".equals(tab)) {
            for (JsonObject i : InvestorsApi.listed()) {
                if (InvestorsApi.matches(i, key)) {
                    l.add(put(InvestorsApi.view(i, u), "area", st.areaName(s(i, "area")), "trade", st.tradeNames(s(i, "tradeNoTwo"))));
                }
            }
        } else if ("4".equals(tab)) {
            for (JsonObject a : ActivitiesApi.newest(false)) {
                if (like(s(a, "title") + s(a, "descri") + s(a, "hostUnit") + s(a, "address"), key)) {
                    JsonObject v = ActivitiesApi.view(a, u);
                    l.add(obj("activityId", s(a, "ID"), "activityTitle", s(a, "title"), "activityStatus", s(a, "status"),
                            "activityAddress", s(a, "address"), "activityStartTime", s(v, "startTimeLong"), "activityEndTime", s(v, "endTimeLong"),
                            "activityDate", s(a, "startTime"), "activityType", s(a, "type"), "activityPicUrl", s(a, "picUrl"),
                            "activityAppPicUrl", s(a, "appPicUrl"), "activityParkNames", ""));
                }
            }
        } else {
            for (JsonObject p : "hot".equals(r.get("sort")) ? hot() : newest()) {
                boolean ok = matches(p, key) && inAmount(r.get("projectFincNum"), s(p, "fincNum"));
                ok &= !r.has("areRoadshow") || r.get("areRoadshow").equals("1".equals(s(p, "areRoadshow")) ? "1" : "0");
                ok &= r.get("projectStage").isEmpty() || has(r.get("projectStage"), stage(s(p, "proStage")));
                ok &= inArea(p, r.get("areas"));
                ok &= r.get("companyTrade").isEmpty() || has(r.get("companyTrade"), s(p, "tradeNo"));
                ok &= r.get("companyTradeTwo").isEmpty() || has(r.get("companyTradeTwo"), s(p, "tradeNoTwo"));
                ok &= r.get("projectLabel").isEmpty() || like(s(p, "projectLabelList"), r.get("projectLabel"));
                if (ok) {
                    l.add(found(p, u));
                }
            }
        }
        searched(r, key);
        Reply page = Reply.page(l, r);
        JsonObject e = obj("result", page.entity);
        JsonArray album = new JsonArray();
        for (JsonObject a : "1".equals(tab) ? albums(null, null, u) : new ArrayList<JsonObject>()) {
            if (!key.isEmpty() && like(s(a, "name") + s(a, "introduction"), key)) {
                album.add(obj("albumId", s(a, "id"), "albumName", s(a, "name"), "albumDisplayView", s(a, "display_view"),
                        "showPicUrlPath", s(a, "cover")));
            }
        }
        e.add("album", album);
        page.entity = e;
        return page;
    }

    /** How many search terms the app keeps in its history (historySearchNum, a setting of the server). */
    private static final int HISTORY = 10;

    private static Reply hotSearch(Req r) {
        Map<String, Integer> count = new LinkedHashMap<String, Integer>();
        for (JsonElement k : arr(st().seed, "hotSearch")) {
            count.put(k.getAsString(), 0);
        }
        for (JsonObject x : st().rec("search")) {
            Integer n = count.get(s(x, "keywords"));
            count.put(s(x, "keywords"), n == null ? 1 : n + 1);
        }
        List<Map.Entry<String, Integer>> l = new ArrayList<Map.Entry<String, Integer>>(count.entrySet());
        Collections.sort(l, (a, b) -> b.getValue() - a.getValue());
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> e : l.subList(0, Math.min(10, l.size()))) {
            list.add(obj("id", String.valueOf(list.size() + 1), "keywords", e.getKey(), "createTime", Store.now("yyyy-MM-dd")));
        }
        return Reply.ok(obj("hotSearchList", list, "historySearchNum", String.valueOf(HISTORY))).msg("查询成功");
    }

    /** Type-ahead lists (the key marked in each name); this service's success code is "0". */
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

    /** Adds a matching name once, the key in it marked as the app's suggestion list strips it again. */
    private static void addLike(List<String> l, String v, String key) {
        String marked = v.replace(key, "<font color='#0055cc'>" + key + "</font>");
        if (like(v, key) && !l.contains(marked)) {
            l.add(marked);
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
            st().record("look", obj("from", s(u, "ID"), "to", s(p, "accID"), "project", s(p, "ID")));
        }
        return detailView(p, u);
    }

    static JsonObject detailView(JsonObject p, JsonObject u) {
        Store st = st();
        JsonObject v = view(p, u);
        JsonArray sparks = new JsonArray();
        for (JsonElement e : arr(p, "sparks")) {
            JsonObject park = st.user(e.getAsString());
            sparks.add(obj("sparkId", s(park, "ID"), "sparkAccID", s(park, "ID"), "sparkName", s(park, "name")));
        }
        v.add("sparks", sparks);
        JsonObject map = ChainApi.detailMap(p, u), auth = map.getAsJsonObject("fileAuthorize");
        if (u != null && !auth.has("status")) {
            put(auth, "projId", s(p, "ID"), "status", "3", "signUp", "0"); // not applied for: the app offers 申请授权
        }
        v.add("map", map);
        v.addProperty("passCardStatus", u == null ? "递名片" : CardsApi.status(s(u, "ID"), s(p, "accID")));
        JsonArray acts = new JsonArray();
        for (JsonObject a : st.activities) {
            if (has(String.join(",", ActivitiesApi.ids(a, "projects")), s(p, "ID"))) {
                String link = s(p, "linkUrl").isEmpty() ? s(a, "linkUrl") : s(p, "linkUrl");
                acts.add(obj("activityID", s(a, "ID"), "title", s(a, "title"), "projLinkUrl", link.startsWith("/") ? base() + link : link,
                        "startTime", seconds(s(a, "startTime")), "endTime", seconds(s(a, "endTime")), "activityStatus", s(a, "status")));
            }
        }
        v.add("activityDTOList", acts);
        List<JsonObject> like = new ArrayList<JsonObject>(), trade = byTrade(hot(), s(p, "tradeNoTwo"));
        for (JsonObject q : hot()) {
            if (q != p && s(q, "tradeNo").equals(s(p, "tradeNo"))) {
                like.add(q);
            }
        }
        for (JsonObject q : hot()) {
            if (q != p && !like.contains(q)) {
                like.add(q);
            }
        }
        JsonArray similar = new JsonArray(), lookers = new JsonArray(), labels = new JsonArray();
        for (JsonObject q : first(like, 4)) {
            similar.add(put(view(q, u), "name", s(q, "projName")));
        }
        v.add("projectList", similar);
        java.util.Set<String> looked = new java.util.HashSet<String>();
        List<JsonObject> looks = new ArrayList<JsonObject>(st.rec("look"));
        Collections.reverse(looks);
        for (JsonObject x : looks) {
            JsonObject a = st.user(s(x, "from"));
            if (s(x, "project").equals(s(p, "ID")) && a != null && AccountsApi.INVESTOR.equals(s(a, "accType")) && looked.add(s(a, "ID"))) {
                lookers.add(put(person(x, "from"), "accID", s(a, "ID")));
            }
        }
        v.add("lookProjList", lookers);
        for (JsonElement l : arr(p, "projectLabelList")) {
            labels.add(obj("ID", l.getAsString(), "name", l.getAsString())); // a custom label is its own id
        }
        List<JsonObject> news = MiscApi.news(p);
        put(v, "projectLabelLists", labels, "hotTradeName", st.tradeName(s(p, "tradeNoTwo")), "hotIndex", String.valueOf(trade.indexOf(p) + 1),
                "newsShow", news.isEmpty() ? "0" : "1", "xiniuNewsList", news,
                "intellectualShow", MiscApi.property(s(p, "accID"), 0).isEmpty() ? "0" : "1");
        for (String kind : new String[] {"fileContInfoDTOList", "projectCreaditDTOList"}) {
            JsonArray l = new JsonArray();
            for (JsonElement e : arr(p, kind)) {
                l.add(put(e.getAsJsonObject().deepCopy(), "urlPath", base() + "/fileUpload/seed/", "bizID", s(p, "ID")));
            }
            v.add(kind, l);
        }
        int calls = 0;
        for (JsonObject c : st.rec("call")) {
            calls += s(c, "to").equals(s(p, "accID")) ? 1 : 0;
        }
        put(v, "phoneCall", String.valueOf(calls), "phoneCallBoolean", String.valueOf("1".equals(s(p, "phoneService"))));
        JsonObject ap = appraisal(s(p, "ID"));
        for (String k : ap.keySet()) {
            v.add(k, ap.get(k));
        }
        boolean appraised = false;
        for (JsonObject a : st.rec("appraise")) {
            appraised |= u != null && s(a, "from").equals(s(u, "ID")) && s(a, "project").equals(s(p, "ID"));
        }
        return put(v, "appraiseFlag", String.valueOf(!appraised)); // "true": the viewer may still evaluate
    }

    /** The stand-in's own address, for the file links the app opens as they are. */
    static String base() {
        return System.getProperty("ssxh.server", "http://127.0.0.1:" + StandInServer.port());
    }

    /** "yyyy-MM-dd HH:mm" with seconds, as the app's date parsers read it. */
    private static String seconds(String time) {
        return time.length() == 16 ? time + ":00" : time;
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
            labels.add(put(l, "total", String.valueOf(total)));
        }
        for (JsonObject a : st().rec("appraise")) {
            if (projectId == null || s(a, "project").equals(projectId)) {
                sum += num(s(a, "score"));
                n++;
            }
        }
        return obj("aver", n == 0 ? "0" : String.format("%.1f", sum / n), "appraiseTotal", String.valueOf(n),
                "appraiseLabel", labels);
    }

    // ---- main page and albums ----

    /** The home page; its album advertisement banner (platform "110") shows the trade albums, each linking to its album. */
    private static Reply mainPage(Req r) {
        JsonObject u = r.user();
        JsonArray banners = arr(st().seed, "banners").deepCopy();
        for (JsonObject a : albums("trade", null, u)) {
            banners.add(obj("ID", "album" + s(a, "ID"), "title", s(a, "name"), "adTitle", s(a, "name"), "adIntroduce", s(a, "introduction"),
                    "picUrlPath", s(a, "cover"), "picLinkUrlPath", "ssxh://albumID?albumID=" + s(a, "ID"), "platform", "110"));
        }
        JsonObject e = obj("bannerList", banners, "menuIndexList", arr(st().seed, "menus"),
                "hotProjectList", views(first(hot(), 6), u), "newsProjectList", views(first(newest(), 6), u));
        List<JsonObject> match = new ArrayList<JsonObject>();
        if (u != null && AccountsApi.INVESTOR.equals(s(u, "accType"))) {
            for (JsonObject p : hot()) {
                if (DictionariesApi.overlap(s(u, "tradeNoTwo"), s(p, "tradeNoTwo"))) {
                    match.add(p);
                }
            }
        }
        put(e, "matchingProjectenpList", named(match, u),
                "tradeProjectAlbumList", albums("trade", null, u), "scinsparkProjectAlbumList", albums("scinspark", null, u),
                "venxtProjectenpList", VnextApi.homeMatches(u));
        JsonArray acts = new JsonArray(), race = new JsonArray();
        for (JsonObject a : ActivitiesApi.newest(false)) {
            if (acts.size() < 4) {
                acts.add(ActivitiesApi.view(a, u));
            }
            if ("1".equals(s(a, "cs"))) {
                race.add(obj("address", s(a, "addressCs"), "appPicUrl", s(a, "appPicUrl")));
            }
        }
        // matchShow "0" shows the competition banner: while the store has competition (CS) activities
        return Reply.ok(put(e, "activityList", acts, "raceAreaList", race, "matchShow", race.size() > 0 ? "0" : "1")).msg("查询成功");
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
                JsonArray ps = new JsonArray();
                for (JsonElement pid : arr(a, "projects")) {
                    JsonObject p = st().project(pid.getAsString());
                    if (p != null) {
                        ps.add(named(Collections.singletonList(p), viewer).get(0));
                    }
                }
                l.add(put(a.deepCopy(), "projectDTOList", ps, "ID", s(a, "id"), "project_counts", String.valueOf(ps.size()),
                        "display_view", String.valueOf(num(s(a, "basic_view")) + num(s(a, "real_view"))),
                        "publish_time", Book.millis(s(a, "publish_time")), "create_time", Book.millis(s(a, "create_time"))));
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
            st().record("follow", obj("from", s(u, "ID"), "to", s(t, "ID")));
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
                l.add(put(p != null ? view(p, me) : InvestorsApi.view(a, me), "company", s(a, "institutionsName")));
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
        JsonObject a = st().user(s(rec, who));
        return put(AccountsApi.pub(a == null ? new JsonObject() : a), "tradeNoTwo", st().tradeNames(s(a, "tradeNoTwo")),
                "area", st().areaName(s(a, "area")), "operationTime", s(rec, "time"), "time", day(rec), "viewStatus", "1");
    }

    private static String day(JsonObject rec) {
        return s(rec, "time").length() >= 10 ? s(rec, "time").substring(0, 10) : s(rec, "time");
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
            groups.add(obj("time", d.getKey(), "lookProjList", d.getValue()));
        }
        Reply page = Reply.page(groups, r);
        page.entity = obj("read", String.valueOf(Book.get().unseen(s(me, "ID"), kind)), "list", page.entity);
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
                l.add(0, lookedView(p, x, r.user()));
            }
        }
        return Reply.page(l, r);
    }

    /** A project as the looked-at lists show it (also the investor detail's lookProjList): industry, area and stage by name. */
    static JsonObject lookedView(JsonObject p, JsonObject look, JsonObject viewer) {
        return put(view(p, viewer), "name", s(p, "projName"), "operationTime", s(look, "time"), "time", day(look), "viewStatus", "1",
                "tradeNoTwo", st().tradeName(s(p, "tradeNoTwo")), "area", st().areaName(s(p, "area")), "proStage", stage(s(p, "proStage")));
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
        JsonObject c = st().record("call", obj("from", s(u, "ID"), "to", s(t, "ID"), "type", r.get("type")));
        return Reply.ok(obj("id", s(c, "id"))).msg("已记录");
    }

    /**
     * The caller's evaluation of a phone call (id: the call record, or the project called, whose
     * latest call it then is; eID: the chosen option).
     */
    private static Reply saveEvaluate(Req r) {
        JsonObject p = st().project(r.get("id")), call = null;
        for (JsonObject c : st().rec("call")) {
            if (s(c, "id").equals(r.get("id")) || p != null && s(c, "to").equals(s(p, "accID"))) {
                call = c;
            }
        }
        if (call == null) {
            return Reply.fail("通话记录不存在");
        }
        put(call, "eID", r.get("eID"), "otherEvaContent", r.get("otherEvaContent"));
        return Reply.ok(obj("id", s(call, "id"))).msg("评价成功");
    }

    private static Reply queryAppraise(Req r) {
        return Reply.ok(obj("label", appraisal(null).get("appraiseLabel"), "appraise", arr(st().seed, "appraiseLabels")));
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
        st().record("appraise", obj("from", s(u, "ID"), "project", s(p, "ID"), "content", r.get("content"),
                "score", String.valueOf(score)));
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
            put(e, "name", s(p, "companyName"), "area", st().areaName(s(p, "area")), "shortName", s(p, "shortName"), "contact", s(p, "contactName"), "ID", s(p, "ID"));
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
