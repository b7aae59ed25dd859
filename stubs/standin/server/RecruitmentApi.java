/*
 * Part of the server stand-in (see StandInServer): recruitment (recruitmentManage). An investor at a
 * listed company (see listed) posts recruitments (recruitments: status "1" open, "0" ended, a quota
 * recruitmentProjectTotal per recommender). A recommending investor (see recommender) keeps projects
 * of its own (recProjects: projStatus "0" in review, "1" passed, "2" refused) and pushes passed ones to
 * an open recruitment within the quota (pushes). The recruiter opening a pushed project marks it seen,
 * may interview it and score it; each change shows the recommender a red dot until it looks. The
 * confidentiality agreement must be passed once (the account's legalProvisions "1").
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static standin.server.Store.s;
import static standin.server.StandInServer.route;

final class RecruitmentApi {

    static final String RECRUITMENTS = "recruitments", PROJECTS = "recProjects", PUSHES = "pushes";
    private static final String M = "recruitmentManage/", MINE = "GetMyProjectsResponse";

    private RecruitmentApi() {
    }

    static void register() {
        route(M + "getPage/", "GetMyProRecruitmentResponse", RecruitmentApi::recruitments);
        route(M + "queryProj/", MINE, r -> Reply.page(myProjects(r.needUser(), false), r));
        route(M + "queryInvtPersnInterviewProj/", MINE, r -> Reply.page(myProjects(r.needUser(), true), r));
        route(M + "queryRecruitment/", "GetReceiveProResponse", r -> Reply.page(received(r.needUser(), false), r));
        route(M + "queryCompanyMyInterviewProj/", "GetMeetProResponse", r -> Reply.page(received(r.needUser(), true), r));
        route(M + "queryRecruitmentInfo", "GetRecruitmentInfoResponse", RecruitmentApi::info);
        route(M + "queryProjInfo", "GetProjectInfoResponse", RecruitmentApi::projectInfo);
        route(M + "queryPushRecruitment/", MINE, RecruitmentApi::pushable);
        route(M + "pushRecruitment/", "PushProsResponse", RecruitmentApi::push);
        route(M + "saveRecruitmentInterviewProj", "GetInterviewProjectResponse", RecruitmentApi::interview);
        route(M + "projScore", "ProjScoreResponse", RecruitmentApi::score);
        route(M + "recruitmentClearRedDot", "clearRedPointResponse", r -> seen(r, "recruiterSee"));
        route(M + "interviewClearRedDot", "InterviewClearRedDotResponse", r -> seen(r, "invtpSee"));
        route(M + "invtpClearRedDot", "InvtpClearRedDotResponse", RecruitmentApi::recruitmentSeen);
        route(M + "getLegalProvisions", "MyAgreementResponse", RecruitmentApi::agreement);
        route(M + "passLegalProvisions", "AgreementSubmitResponse", RecruitmentApi::passAgreement);
        route(M + "intvWinning", "GetIntvWinningResponse", RecruitmentApi::winning);
        route("/qr/qrLogin.do", "CreateProjectResponse", RecruitmentApi::qrLogin);
    }

    /** An investor at a listed company (may post recruitments): its listedCompany flag or the data file's recruitmentRoles. */
    static boolean listed(JsonObject u) {
        return "1".equals(s(u, "listedCompany")) || Store.has(s(Book.get().section("recruitmentRoles"), "listed"), s(u, "ID"));
    }

    /** A recommending investor (may push projects): its precomd flag or the data file's recruitmentRoles. */
    static boolean recommender(JsonObject u) {
        return "1".equals(s(u, "precomd")) || Store.has(s(Book.get().section("recruitmentRoles"), "recommenders"), s(u, "ID"));
    }

    private static List<JsonObject> list(String key) {
        return Book.get().list(key);
    }

    private static JsonObject recruitment(String id) {
        return Book.get().byId(RECRUITMENTS, id);
    }

    private static JsonObject project(String id) {
        for (JsonObject p : list(PROJECTS)) {
            if (s(p, "projID").equals(id)) {
                return p;
            }
        }
        return null;
    }

    private static List<JsonObject> pushesOf(String key, String value) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject x : list(PUSHES)) {
            if (s(x, key).equals(value)) {
                l.add(x);
            }
        }
        return l;
    }

    private static int quota(JsonObject rec) {
        int n = Store.num(s(rec, "recruitmentProjectTotal"));
        return n > 0 ? n : 3;
    }

    /** Pushes of one recommender to one recruitment. */
    private static int pushed(String who, String recId) {
        int n = 0;
        for (JsonObject x : pushesOf("recruitmentID", recId)) {
            n += s(x, "accID").equals(who) ? 1 : 0;
        }
        return n;
    }

    /** The recruitment's fields plus the caller's view of it. */
    private static JsonObject recView(JsonObject rec, String me) {
        JsonObject v = rec.deepCopy();
        v.addProperty("id", s(rec, "ID"));
        v.addProperty("recruitmentID", s(rec, "ID"));
        v.addProperty("recruitmentNumber", pushed(me, s(rec, "ID")));
        v.addProperty("recruitmentProjectTotal", quota(rec));
        v.addProperty("projTotal", String.valueOf(pushesOf("recruitmentID", s(rec, "ID")).size()));
        JsonObject owner = Store.get().user(s(rec, "accID"));
        v.addProperty("institutionsName", s(rec, "institutionsName").isEmpty() ? s(owner, "institutionsName") : s(rec, "institutionsName"));
        v.addProperty("doubtView", "3".equals(s(owner, "approvalStatus")) ? "1" : "0");
        return v;
    }

    /** A push with its project's and its recruitment's fields, as the pushed-project rows read them. */
    private static JsonObject pushView(JsonObject x) {
        JsonObject p = project(s(x, "projID")), rec = recruitment(s(x, "recruitmentID"));
        JsonObject v = p == null ? new JsonObject() : p.deepCopy();
        if (rec != null) {
            for (String k : new String[] {"title", "recruitmentName", "releaseTime", "recruitmentUrlpath", "status", "trade"}) {
                v.addProperty(k, s(rec, k));
            }
            v.addProperty("institutionsName", s(rec, "institutionsName"));
        }
        for (String k : new String[] {"recruitmentID", "projID", "see", "seeTime", "interview", "interviewTime", "invtpSee", "projScore"}) {
            v.addProperty(k, s(x, k));
        }
        v.addProperty("projScore", String.valueOf(Store.num(s(x, "projScore")))); // "0": not scored yet
        v.addProperty("ID", s(x, "recruitmentID"));
        v.addProperty("pushProjID", s(x, "ID"));
        v.addProperty("projSubmitTime", s(x, "time"));
        v.addProperty("accName", s(Store.get().user(s(x, "accID")), "name"));
        v.addProperty("recruitmentNumber", String.valueOf(pushed(s(x, "accID"), s(x, "recruitmentID"))));
        return v;
    }

    // ---- the recommender's side ----

    private static Reply recruitments(Req r) {
        String me = s(r.needUser(), "ID");
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject rec : list(RECRUITMENTS)) {
            JsonObject v = recView(rec, me);
            v.addProperty("projTotal", String.valueOf(pushed(me, s(rec, "ID"))));
            v.addProperty("seeRedDot", Store.has(s(rec, "seenBy"), me) ? "1" : "0");
            v.remove("recruitmentNumber");
            v.remove("recruitmentProjectTotal");
            l.add(v);
        }
        Collections.sort(l, Comparator.comparing((JsonObject v) -> s(v, "status")).thenComparing(v -> s(v, "releaseTime")).reversed());
        return Reply.page(l, r);
    }

    /** My projects with their pushes (only the interviewed ones when asked). */
    private static List<JsonObject> myProjects(JsonObject u, boolean interviewed) {
        String me = s(u, "ID");
        List<JsonObject> out = new ArrayList<JsonObject>();
        int total = 0;
        for (JsonObject p : list(PROJECTS)) {
            if (!s(p, "accID").equals(me)) {
                continue;
            }
            JsonObject v = p.deepCopy();
            JsonArray pushes = new JsonArray();
            int red = 0;
            for (JsonObject x : pushesOf("projID", s(p, "projID"))) {
                if (!interviewed || "1".equals(s(x, "interview"))) {
                    pushes.add(pushView(x));
                    red += "0".equals(s(x, "invtpSee")) ? 1 : 0;
                }
            }
            if (interviewed && pushes.size() == 0) {
                continue;
            }
            total += pushes.size();
            v.add("getRecruitmentManageList", pushes);
            v.addProperty("seeRedDot", red > 0 ? 1 : 0);
            out.add(v);
        }
        for (JsonObject v : out) {
            v.addProperty("recruitmentTotal", total);
        }
        Collections.sort(out, Comparator.comparing((JsonObject v) -> s(v, "createProjTime")).reversed());
        return out;
    }

    /** My passed projects for one recruitment, marked when already pushed to it, with the quota. */
    private static Reply pushable(Req r) {
        String me = s(r.needUser(), "ID");
        JsonObject rec = recruitment(r.get("recruitmentID"));
        if (rec == null) {
            return Reply.fail("招募不存在");
        }
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject p : list(PROJECTS)) {
            if (s(p, "accID").equals(me) && "1".equals(s(p, "projStatus"))) {
                JsonObject v = p.deepCopy();
                boolean has = false;
                for (JsonObject x : pushesOf("projID", s(p, "projID"))) {
                    has |= s(x, "recruitmentID").equals(s(rec, "ID"));
                }
                v.addProperty("hasPush", has ? "1" : "0");
                v.addProperty("recruitmentID", s(rec, "ID"));
                v.addProperty("recruitmentProjectTotal", quota(rec));
                v.addProperty("recruitmentNumber", pushed(me, s(rec, "ID")));
                l.add(v);
            }
        }
        return Reply.page(l, r);
    }

    private static Reply push(Req r) {
        JsonObject u = r.needUser();
        String me = s(u, "ID");
        if (!recommender(u)) {
            return Reply.fail("您暂无推荐项目的权限");
        }
        JsonArray data;
        try {
            JsonElement e = JsonParser.parseString(r.get("pushData"));
            data = e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return Reply.fail("推送数据有误");
        }
        if (data.size() == 0) {
            return Reply.fail("请选择要推送的项目");
        }
        JsonObject rec = recruitment(s(data.get(0).getAsJsonObject(), "recruitmentID"));
        if (rec == null || !"1".equals(s(rec, "status"))) {
            return Reply.fail("该招募已结束");
        }
        if (pushed(me, s(rec, "ID")) + data.size() > quota(rec)) {
            return Reply.fail("一个招募标的，最多只能推荐" + quota(rec) + "个项目。");
        }
        for (JsonElement e : data) {
            JsonObject p = project(s(e.getAsJsonObject(), "projID"));
            if (p == null || !s(p, "accID").equals(me) || !"1".equals(s(p, "projStatus"))) {
                return Reply.fail("项目不可推送");
            }
            for (JsonObject x : pushesOf("projID", s(p, "projID"))) {
                if (s(x, "recruitmentID").equals(s(rec, "ID"))) {
                    return Reply.fail("项目“" + s(p, "projName") + "”已推送过该招募");
                }
            }
        }
        for (JsonElement e : data) {
            JsonObject x = new JsonObject();
            x.addProperty("recruitmentID", s(rec, "ID"));
            x.addProperty("projID", s(e.getAsJsonObject(), "projID"));
            x.addProperty("accID", me);
            x.addProperty("see", "0");
            x.addProperty("interview", "0");
            x.addProperty("invtpSee", "1");
            x.addProperty("recruiterSee", "0");
            Book.get().add(PUSHES, x);
        }
        return Reply.ok(new JsonObject()).msg("项目推送成功！");
    }

    private static Reply recruitmentSeen(Req r) {
        String me = s(r.needUser(), "ID");
        JsonObject rec = recruitment(r.get("recruitmentID"));
        if (rec == null) {
            return Reply.fail("招募不存在");
        }
        if (!Store.has(s(rec, "seenBy"), me)) {
            rec.addProperty("seenBy", s(rec, "seenBy").isEmpty() ? me : s(rec, "seenBy") + "," + me);
        }
        return Reply.ok(RedpointApi.flags(r.needUser()));
    }

    // ---- the recruiter's side ----

    /** My recruitments with the projects pushed to them (only interviewed ones when asked). */
    private static List<JsonObject> received(JsonObject u, boolean interviewed) {
        String me = s(u, "ID");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject rec : list(RECRUITMENTS)) {
            if (!s(rec, "accID").equals(me)) {
                continue;
            }
            JsonObject v = recView(rec, me);
            JsonArray pushes = new JsonArray();
            int red = 0;
            for (JsonObject x : pushesOf("recruitmentID", s(rec, "ID"))) {
                if (!interviewed || "1".equals(s(x, "interview"))) {
                    JsonObject pv = pushView(x);
                    pv.addProperty("institutionsName", s(Store.get().user(s(x, "accID")), "institutionsName"));
                    pushes.add(pv);
                    red += "0".equals(s(x, "recruiterSee")) ? 1 : 0;
                }
            }
            if (interviewed && pushes.size() == 0) {
                continue;
            }
            v.add("getRecruitmentProjectPushVoList", pushes);
            v.addProperty("seeRedDot", red > 0 ? 1 : 0);
            out.add(v);
        }
        Collections.sort(out, Comparator.comparing((JsonObject v) -> s(v, "releaseTime")).reversed());
        return out;
    }

    private static Reply info(Req r) {
        JsonObject u = r.needUser(), rec = recruitment(r.get("id", "recruitmentID"));
        return rec == null ? Reply.fail("招募不存在") : Reply.ok(recView(rec, s(u, "ID")));
    }

    /** A pushed project (pushProjID) or one of my projects (projID); the recruiter's look marks it seen. */
    private static Reply projectInfo(Req r) {
        JsonObject u = r.needUser();
        String me = s(u, "ID");
        JsonObject x = Book.get().byId(PUSHES, r.get("pushProjID"));
        JsonObject p = project(x != null ? s(x, "projID") : r.get("projID"));
        if (p == null) {
            return Reply.fail("项目不存在");
        }
        JsonObject rec = x == null ? null : recruitment(s(x, "recruitmentID"));
        boolean recruiter = rec != null && s(rec, "accID").equals(me);
        if (!recruiter && !s(p, "accID").equals(me)) {
            return Reply.fail("无权查看该项目");
        }
        if (recruiter && !"1".equals(s(x, "see"))) {
            x.addProperty("see", "1");
            x.addProperty("seeTime", Store.now("yyyy-MM-dd HH:mm:ss"));
            x.addProperty("invtpSee", "0");
        }
        JsonObject v = x == null ? p.deepCopy() : pushView(x), pusher = Store.get().user(s(p, "accID"));
        v.addProperty("accID", s(p, "accID"));
        v.addProperty("accName", s(pusher, "name"));
        v.addProperty("logoUrlPath", s(pusher, "logoUrlpath"));
        v.addProperty("duty", s(pusher, "duty"));
        v.addProperty("email", s(pusher, "email"));
        v.addProperty("telephone", s(pusher, "mobile"));
        v.addProperty("institutionsName", s(pusher, "institutionsName"));
        v.addProperty("interviewInfo", x != null && "1".equals(s(x, "interview")) ? "1" : "0");
        v.addProperty("recruitmentTotal", String.valueOf(pushesOf("projID", s(p, "projID")).size()));
        v.addProperty("hasPush", pushesOf("projID", s(p, "projID")).isEmpty() ? "0" : "1");
        return Reply.ok(v);
    }

    private static JsonObject myPush(Req r) {
        JsonObject x = Book.get().byId(PUSHES, r.get("pushProjID"));
        JsonObject rec = x == null ? null : recruitment(s(x, "recruitmentID"));
        if (rec == null || !s(rec, "accID").equals(s(r.needUser(), "ID"))) {
            throw Reply.failure("项目不存在");
        }
        return x;
    }

    private static Reply interview(Req r) {
        JsonObject x = Book.get().byId(PUSHES, r.get("pushProjID"));
        if (x != null && s(x, "accID").equals(s(r.needUser(), "ID"))) {
            return Reply.fail("不能约谈自已");
        }
        x = myPush(r);
        if ("1".equals(s(x, "interview"))) {
            return Reply.fail("已约谈");
        }
        x.addProperty("interview", "1");
        x.addProperty("interviewTime", Store.now("yyyy-MM-dd HH:mm:ss"));
        x.addProperty("invtpSee", "0");
        return Reply.ok(new JsonObject()).msg("已约谈");
    }

    private static Reply score(Req r) {
        JsonObject x = myPush(r);
        int n = Store.num(r.get("projScore"));
        if (n < 1 || n > 5) {
            return Reply.fail("请为项目评分");
        }
        x.addProperty("projScore", String.valueOf(n));
        return Reply.ok(new JsonObject()).msg("评分成功");
    }

    private static Reply seen(Req r, String key) {
        JsonObject u = r.needUser(), x = Book.get().byId(PUSHES, r.get("pushProjID"));
        if (x == null) {
            return Reply.fail("项目不存在");
        }
        x.addProperty(key, "1");
        return Reply.ok(RedpointApi.flags(u));
    }

    // ---- agreement, winners, QR ----

    private static Reply agreement(Req r) {
        r.needUser();
        JsonObject a = Book.get().section("legalProvisions"), e = new JsonObject();
        e.addProperty("ID", s(a, "ID").isEmpty() ? "1" : s(a, "ID"));
        e.addProperty("content", s(a, "content"));
        e.addProperty("type", s(a, "type"));
        return Reply.ok(e);
    }

    private static Reply passAgreement(Req r) {
        JsonObject u = r.needUser();
        u.addProperty("legalProvisions", "1");
        return Reply.ok("1").msg("提交成功");
    }

    /** The best-scored interviewed push of the caller's (pushed or received) projects. */
    private static Reply winning(Req r) {
        String me = s(r.needUser(), "ID");
        JsonObject best = null;
        for (JsonObject x : list(PUSHES)) {
            JsonObject rec = recruitment(s(x, "recruitmentID"));
            boolean mine = s(x, "accID").equals(me) || (rec != null && s(rec, "accID").equals(me));
            if (mine && "1".equals(s(x, "interview")) && (best == null || Store.num(s(x, "projScore")) > Store.num(s(best, "projScore")))) {
                best = x;
            }
        }
        if (best == null) {
            return Reply.ok(new JsonObject()).msg("暂无中奖名单");
        }
        JsonObject v = pushView(best), rec = recruitment(s(best, "recruitmentID")), who = Store.get().user(s(best, "accID"));
        JsonObject e = new JsonObject();
        e.addProperty("winning", "1");
        e.addProperty("round", s(rec, "title"));
        e.addProperty("projID", s(best, "projID"));
        e.addProperty("projNameWinning", s(v, "projName"));
        e.addProperty("projWinning", s(v, "projName"));
        e.addProperty("winningName", s(who, "name"));
        e.addProperty("invtName", s(who, "name"));
        e.addProperty("accID", s(who, "ID"));
        e.addProperty("duty", s(who, "duty"));
        e.addProperty("institutionsName", s(who, "institutionsName"));
        e.addProperty("logoUrlpath", s(who, "logoUrlpath"));
        e.addProperty("endTime", s(best, "interviewTime"));
        return Reply.ok(e);
    }

    /** A QR code scanned on the web page that creates projects: binds that page's token to the caller. */
    private static Reply qrLogin(Req r) {
        JsonObject u = r.user();
        String token = r.get("tokenId");
        if (u == null) {
            return Reply.ok().put("status", "failed").msg("请先登录");
        }
        if (!token.matches("[A-Za-z0-9_-]{4,}")) {
            return Reply.ok().put("status", "failed").msg("扫码失败，请重新扫码");
        }
        JsonObject q = new JsonObject();
        q.addProperty("token", token);
        q.addProperty("user", s(u, "ID"));
        q.addProperty("recruitmentID", r.get("recruitmentID"));
        Book.get().add("qrLogins", q);
        return Reply.ok().put("status", "finished").put("token", token).msg("扫码成功");
    }
}
