/*
 * Part of the server stand-in (see StandInServer): activities and roadshow videos. Lists (paged,
 * filtered by the fields sent), recommended, exclusive, the competition (CS) lists, detail, search,
 * areas, sign-up (activity_save and activityApp/save) which changes the sign-up state that the detail
 * (isApply, bmInvtpersnList) and queryBMActivity then report, and event sign-in by QR code.
 * isApply: "0" takes sign-ups, "3" the caller has signed up (the app shows its button for both, and
 * labels it 报名结束 once the activity has ended).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.server.Store.arr;
import static standin.server.Store.like;
import static standin.server.Store.obj;
import static standin.server.Store.put;
import static standin.server.Store.s;
import static standin.server.StandInServer.route;

final class ActivitiesApi {

    private static final String LIST = "GetAllVideoResponse";

    private ActivitiesApi() {
    }

    static void register() {
        route("activity/getPage/", LIST, ActivitiesApi::list);
        route("activity/getRecommendPage/", "GetVideoRecommendResponse", r -> page(r, pick(r, "recomd", "1")));
        route("activity/getExclusivePage/", LIST, r -> page(r, pick(r, "exclusive", "1")));
        route("activity/getActivityCS/", LIST, ActivitiesApi::competition);
        route("activity/searchActivityCS/", LIST, ActivitiesApi::searchCompetition);
        route("activity/search/", LIST, ActivitiesApi::search);
        route("activity/get/", "GetVideoDetailResponse", r -> Reply.ok(detail(activity(r.last()), r.user())));
        route("activity/activityArea", "GetActivityAreaResponse", ActivitiesApi::areas);
        route("activity/getAddressCS", "GetAddressCSResponse", ActivitiesApi::addressCS);
        route("activity/getShipProject", "GetShipProjectResponse", ActivitiesApi::shipProjects);
        route("activity/albumActGetPage", "GetalbumActGetPageResponse", ActivitiesApi::album);
        route("activity/activity_save", "VideoSignUpInfoResponse", ActivitiesApi::signUp);
        route("activity/queryBMActivity", "ActRegisterStatusResponse", ActivitiesApi::signUpState);
        route("activity/getActivityByMobile", "GetSecretaryResponse", ActivitiesApi::byMobile);
        route("activityApp/getPage/", "GetActivityListResponse", ActivitiesApi::list);
        route("activityApp/search/", "GetActivityListResponse", ActivitiesApi::search);
        route("activityApp/get/", "GetActivityDetailResponse", r -> Reply.ok(detail(activity(r.last()), r.user())));
        route("activityApp/save", "VideoSignUpInfoResponse", ActivitiesApi::signUp);
        route("/mobile/activitySignUpApp.do", "EventSignInResponse", ActivitiesApi::signIn);
    }

    private static Store st() {
        return Store.get();
    }

    private static JsonObject activity(String id) {
        JsonObject a = st().activity(id);
        if (a == null) {
            throw Reply.failure("活动不存在");
        }
        return a;
    }

    static List<String> ids(JsonObject a, String key) {
        List<String> l = new ArrayList<String>();
        for (JsonElement e : arr(a, key)) {
            l.add(e.getAsString());
        }
        return l;
    }

    /** Activities newest first (competition ones only when cs). */
    static List<JsonObject> newest(boolean cs) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject a : st().activities) {
            if (!cs || "1".equals(s(a, "cs"))) {
                l.add(a);
            }
        }
        Collections.sort(l, Comparator.comparing((JsonObject a) -> s(a, "startTime")).reversed());
        return l;
    }

    private static List<JsonObject> pick(Req r, String key, String value) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject a : newest(false)) {
            if (value.equals(s(a, key))) {
                l.add(a);
            }
        }
        return l;
    }

    private static Reply page(Req r, List<JsonObject> l) {
        List<JsonObject> v = new ArrayList<JsonObject>();
        for (JsonObject a : l) {
            v.add(view(a, r.user()));
        }
        return Reply.page(v, r);
    }

    static boolean ended(JsonObject a) {
        return "已结束".equals(s(a, "status")) || "看回放".equals(s(a, "status"));
    }

    /** The sign-ups of an activity: those of the data file (its "signups") and those made since. */
    private static List<JsonObject> signUps(JsonObject a) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonElement e : arr(a, "signups")) {
            l.add(e.getAsJsonObject());
        }
        for (JsonObject x : st().rec("signup")) {
            if (s(x, "act").equals(s(a, "ID"))) {
                l.add(x);
            }
        }
        return l;
    }

    private static JsonObject signUpOf(JsonObject a, JsonObject u, String mobile) {
        for (JsonObject x : signUps(a)) {
            if (u != null && s(x, "user").equals(s(u, "ID")) || !mobile.isEmpty() && s(x, "mobile").equals(mobile)) {
                return x;
            }
        }
        return null;
    }

    private static long millis(String t) {
        try {
            return new SimpleDateFormat(t.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").parse(t).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** An activity as the lists show it, with the caller's sign-up state. */
    static JsonObject view(JsonObject a, JsonObject u) {
        boolean mine = u != null && signUpOf(a, u, s(u, "mobile")) != null;
        JsonObject v = put(a.deepCopy(), "activityID", s(a, "ID"), "place", s(a, "address"),
                "startTimeLong", String.valueOf(millis(s(a, "startTime"))), "endTimeLong", String.valueOf(millis(s(a, "endTime"))),
                "statusIndex", ended(a) ? "2" : "预告中".equals(s(a, "status")) ? "0" : "1", "isContainSelf", mine ? "1" : "0",
                "isApply", mine ? "3" : "0");
        StringBuilder ids = new StringBuilder();
        for (JsonObject x : signUps(a)) {
            ids.append(ids.length() > 0 ? "," : "").append(s(x, "user").isEmpty() ? s(x, "mobile") : s(x, "user"));
        }
        v.addProperty("applyIdsListStr", ids.toString());
        v.remove("projects");
        v.remove("sparks");
        v.remove("signups");
        return v;
    }

    static JsonObject detail(JsonObject a, JsonObject u) {
        JsonObject v = view(a, u);
        JsonArray projects = new JsonArray(), parks = new JsonArray(), bm = new JsonArray(), info = new JsonArray();
        for (String id : ids(a, "projects")) {
            JsonObject p = st().project(id);
            if (p != null) {
                projects.add(ProjectsApi.view(p, u));
            }
        }
        for (String id : ids(a, "sparks")) {
            JsonObject park = st().user(id);
            if (park != null) {
                parks.add(put(AccountsApi.pub(park), "picUrlPath", s(park, "picsUrl"), "decodeDescri", s(park, "descri")));
            }
        }
        for (JsonObject x : signUps(a)) {
            bm.add(obj("bmName", s(x, "name"), "weixinLogurl", s(st().user(s(x, "user")), "logoUrlpath")));
            info.add(obj("name", s(x, "name"), "company", s(x, "company"), "duty", s(x, "duty")));
        }
        return put(v, "projectenps", projects, "scinsparkList", parks, "bmInvtpersnList", bm, "bmInfoList", info,
                "showBMMessage", "1", "name", u == null ? "" : s(u, "name"), "watchLiveReview", "1".equals(s(a, "watchLiveReview")) ? "1" : "0");
    }

    // ---- lists ----

    private static Reply list(Req r) {
        String address = r.get("address"), key = r.get("search", "searchKey"), type = r.get("type");
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject a : newest(false)) {
            // type: the activity types asked for, comma separated (e.g. "7,8"); none for every type.
            if (like(s(a, "area") + s(a, "address"), address) && like(s(a, "title") + s(a, "descri"), key)
                    && (type.isEmpty() || Store.has(type, s(a, "type")))) {
                l.add(a);
            }
        }
        return page(r, l);
    }

    private static Reply search(Req r) {
        String key = r.get("searchKey", "search"), trade = r.get("trade"), area = r.get("area");
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject a : newest(false)) {
            String trades = st().tradeNames(String.join(",", ids(a, "trades")));
            if (like(s(a, "title") + s(a, "descri") + s(a, "hostUnit"), key) && like(s(a, "area") + s(a, "address"), area)
                    && (trade.isEmpty() || Store.has(String.join(",", ids(a, "trades")), trade) || like(trades, trade))) {
                l.add(a);
            }
        }
        return page(r, l);
    }

    /** Competition activities by the events tabs' activityStatus: "1" 预告中, "2" 进行中, "3" ended (看回放), else all. */
    private static Reply competition(Req r) {
        String status = r.get("activityStatus"), shown = "1".equals(status) ? "预告中" : "2".equals(status) ? "进行中" : "";
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject a : newest(true)) {
            if ("3".equals(status) ? ended(a) : shown.isEmpty() || shown.equals(s(a, "status"))) {
                l.add(a);
            }
        }
        return page(r, l);
    }

    private static Reply searchCompetition(Req r) {
        String address = r.get("addressCs"), month = r.get("month"), trade = r.get("entryTradeCS");
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject a : newest(true)) {
            String start = s(a, "startTime");
            boolean inMonth = month.isEmpty() || "不限".equals(month) || start.startsWith(month)
                    || (month.matches("\\d{1,2}") && start.length() >= 7 && Integer.parseInt(start.substring(5, 7)) == Integer.parseInt(month));
            if ((address.isEmpty() || "不限".equals(address) || address.equals(s(a, "addressCs"))) && inMonth
                    && (trade.isEmpty() || "不限".equals(trade) || like(s(a, "entryTradeCS"), trade))) {
                l.add(a);
            }
        }
        return page(r, l);
    }

    private static Reply areas(Req r) {
        Map<String, Integer> count = new LinkedHashMap<String, Integer>();
        for (JsonObject a : newest(false)) {
            Integer n = count.get(s(a, "area"));
            count.put(s(a, "area"), n == null ? 1 : n + 1);
        }
        List<String> names = new ArrayList<String>(count.keySet());
        Collections.sort(names, (x, y) -> count.get(y) - count.get(x));
        JsonObject e = obj("hotArea", names.subList(0, Math.min(3, names.size())),
                "otherArea", names.subList(Math.min(3, names.size()), names.size()));
        List<JsonObject> all = newest(false);
        Reply reply = Reply.ok(e);
        if (!all.isEmpty()) {
            reply.put("hotArea", view(all.get(0), r.user()));
        }
        return reply;
    }

    private static Reply addressCS(Req r) {
        Map<String, JsonArray> byAddress = new LinkedHashMap<String, JsonArray>();
        for (JsonObject a : newest(true)) {
            JsonArray l = byAddress.get(s(a, "addressCs"));
            if (l == null) {
                l = new JsonArray();
                byAddress.put(s(a, "addressCs"), l);
            }
            l.add(view(a, r.user()));
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (Map.Entry<String, JsonArray> e : byAddress.entrySet()) {
            out.add(obj("addressActiv", e.getKey(), "list", e.getValue()));
        }
        return Reply.ok(out).msg("查询成功");
    }

    private static Reply shipProjects(Req r) {
        List<String> l = new ArrayList<String>();
        for (JsonObject a : newest(true)) {
            if (!s(a, "addressCs").isEmpty() && !l.contains(s(a, "addressCs"))) {
                l.add(s(a, "addressCs"));
            }
        }
        return Reply.ok(obj("shipProList", l));
    }

    private static Reply album(Req r) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject a : newest(false)) {
            if (!s(a, "appPicUrl").isEmpty()) {
                l.add(view(a, r.user()));
            }
        }
        Reply page = Reply.page(l, r);
        page.entity = obj("total", String.valueOf(l.size()), "logoUrlPath", l.isEmpty() ? "" : s(l.get(0), "appPicUrl"),
                "activityList", page.entity);
        return page;
    }

    // ---- sign-up and sign-in ----

    private static Reply signUp(Req r) {
        JsonObject a = activity(r.get("actId", "activityId", "id")), u = r.user();
        String mobile = r.get("mobile").isEmpty() && u != null ? s(u, "mobile") : r.get("mobile");
        String name = r.get("name").isEmpty() && u != null ? s(u, "name") : r.get("name");
        if (ended(a)) {
            return Reply.fail("活动报名已结束");
        }
        if (name.isEmpty() || !mobile.matches("1\\d{10}")) {
            return Reply.fail("请填写姓名和正确的手机号");
        }
        if (signUpOf(a, u, mobile) != null) {
            return Reply.fail("您已报名该活动");
        }
        JsonObject x = obj("act", s(a, "ID"), "user", u == null ? "" : s(u, "ID"), "name", name, "mobile", mobile);
        for (String k : new String[] {"weChatNumber", "email", "company", "duty", "system", "uType", "trades"}) {
            x.addProperty(k, r.get(k));
        }
        x = st().record("signup", x);
        st().send(mobile, "sms", "【云帆】" + name + "，您已成功报名“" + s(a, "title") + "”，活动时间" + s(a, "startTime") + "，地点"
                + s(a, "address") + "。", null);
        return Reply.ok(s(x, "id")).msg("报名成功");
    }

    private static Reply signUpState(Req r) {
        JsonObject a = activity(r.get("actId")), u = r.user();
        return Reply.ok(obj("code", signUpOf(a, u, u == null ? "" : s(u, "mobile")) != null ? "1" : "0"));
    }

    private static Reply byMobile(Req r) {
        JsonObject a = activity(r.get("actId"));
        return signUpOf(a, null, r.get("mobile")) != null ? Reply.ok().msg("验证通过") : Reply.fail("该手机号未报名此活动");
    }

    /** Event sign-in (QR code): flag "1" ended, "2" signed in, "4" not signed up; none for an unknown activity. */
    private static Reply signIn(Req r) {
        JsonObject a = st().activity(r.get("id"));
        Reply reply = Reply.ok();
        if (a == null) {
            return reply.msg("活动不存在");
        }
        reply.put("status", s(a, "status")).put("title", s(a, "title")).put("startAndEnd", s(a, "startTime") + " 至 " + s(a, "endTime"))
                .put("latitude", s(a, "latitude")).put("wxBMAddress", s(a, "wxBMAddress"));
        if (ended(a)) {
            return reply.msg("活动已结束").put("flag", "1");
        }
        JsonObject x = signUpOf(a, null, r.get("mobile"));
        if (x == null) {
            return reply.msg("您未报名此活动").put("flag", "4");
        }
        st().record("signin", obj("act", s(a, "ID"), "mobile", r.get("mobile")));
        x.addProperty("signedIn", "1");
        return reply.msg("签到成功").put("flag", "2").put("name", s(x, "name")).put("mobile", s(x, "mobile"))
                .put("weChatNumber", s(x, "weChatNumber"));
    }
}
