/*
 * Part of the server stand-in (see StandInServer): the remaining paths. About and terms, feedback,
 * the index and advertisement pictures (the data file's banners), custom labels, the mails the app
 * asks for (kept in the outbox like the SMS), the listed-company secretary pop-up and merger choice,
 * the annual summary, institutions, a project's intellectual property, culture figures and news, the
 * innovation-and-entrepreneurship (cxcy) competition's pictures and projects with their votes and
 * interview wishes, and the self-centre pages with their red points.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import static standin.server.Store.s;
import static standin.server.StandInServer.route;

/**
 * Routes the remaining app paths to handlers that work on shared in-memory records from Book and
 * Store. Posts such as feedback, custom labels, votes, interviews and summary shares either append
 * a record or change the account object in place. The list paths filter those records, copy each
 * one into the field names the app reads, and page them through Reply.page.
 */
final class MiscApi {

    /** intellectList type codes: 1 patent, 2 trademark, 3 software, 4 works, 5 domain, 6 certificate; and their date fields. */
    private static final String[] DATE_FIELD = {"", "appdate", "applyDateStr", "approvalDateStr", "approvalDateStr", "checkDateStr", "issueDateStr"};
    private static final String[] CULTURE = {"", "patentList", "trademarkList", "softwareList", "worksList", "domainNameList", "certificationList"};

    private MiscApi() {
    }

    static void register() {
        route("about", "AboutOusResponse", r -> Reply.ok(text("about")));
        route("term", "ServiceTermResponse", r -> Reply.ok(text("term")));
        route("feedback/save", "FeedBackSaveResponse", MiscApi::feedback);
        route("feedback/getPage/", "GetFeedBackListResponse", MiscApi::feedbacks);
        route("indexPic", "IndexPicResponse", r -> Reply.ok(banners().isEmpty() ? new JsonObject() : banners().get(0)));
        route("advertisementPic", "AdvertisementPicResponse", r -> Reply.ok(banners()));
        route("saveUserCustomLable", "SaveUserCustomLableResponse", MiscApi::customLabel);
        route("mail/toSendEmail", "GetSecretaryResponse", r -> mail(r, "secretary", "上市公司董秘服务介绍"));
        route("mail/toSendFileMail", "mailSendBpResponse", r -> mail(r, "data", "我的私信与名片数据"));
        route("invtPersn/popup.do", "GetSecretaryResponse", MiscApi::popup);
        route("invtPersn/investMergers.do", "GetSecretaryResponse", MiscApi::mergers);
        route("annualSummary/summary", "GetSummaryResponse", MiscApi::summary);
        route("annualSummary/share", "GetSummaryResponse", MiscApi::share);
        route("institution/search", "InstitutionSearchResponse", MiscApi::institutions);
        route("institution/getByKey", "InstitutionGetByKeyResponse", MiscApi::institution);
        route("projectenp/intellectList", "GetIntellectListResponse", MiscApi::intellect);
        route("projectenp/getCultureInfo", "GetCultureInfoResponse", MiscApi::culture);
        route("projectenp/queryMoreRelativeNews", "QueryMoreRelativeNewsResponse", MiscApi::relativeNews);
        route("cxcyProjectenp/getCxcyProj/", "GetCxcyProjectResponse", MiscApi::cxcy);
        route("cxcyProjectenp/getCxcyProjImg/", "GetCxcyProjImgResponse", r -> Reply.page(Book.get().list("cxcyPictures"), r));
        route("cxcyProjectenp/interview", "InterviewResponse", MiscApi::interview);
        route("projectenp/projVote", "GetProjVoteResponse", MiscApi::vote);
        route("projectenp/selfCenter", "ProSelfCenterResponse", r -> Reply.ok(selfCenter(r)));
        route("invtPersn/selfCenter", "InvtSelfCenterResponse", r -> Reply.ok(selfCenter(r)));
    }

    private static Store st() {
        return Store.get();
    }

    private static JsonObject text(String key) {
        JsonObject t = Book.get().section(key), e = new JsonObject();
        e.addProperty("id", s(t, "ID").isEmpty() ? "1" : s(t, "ID"));
        e.addProperty("content", s(t, "content"));
        return e;
    }

    private static List<JsonObject> banners() {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonElement e : Store.arr(st().seed, "banners")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("annualSummary", "0");
            l.add(b);
        }
        return l;
    }

    private static Reply feedback(Req r) {
        JsonObject u = r.needUser();
        String c = r.get("content");
        if (c.isEmpty()) {
            return Reply.fail("请输入反馈内容");
        }
        if (c.length() > 500) {
            return Reply.fail("反馈内容不能超过500字");
        }
        JsonObject f = new JsonObject();
        f.addProperty("user", s(u, "ID"));
        f.addProperty("mobile", s(u, "mobile"));
        f.addProperty("username", s(u, "name"));
        f.addProperty("content", c);
        f.addProperty("createTime", Store.now("yyyy-MM-dd HH:mm:ss"));
        Book.get().add("feedback", f);
        return Reply.ok(new JsonObject()).msg("感谢您的反馈");
    }

    private static Reply feedbacks(Req r) {
        String me = s(r.needUser(), "ID");
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject f : Book.get().list("feedback")) {
            if (s(f, "user").equals(me)) {
                l.add(0, f);
            }
        }
        return Reply.page(l, r);
    }

    /** A custom trade label of the account (added to its labels; the answer carries the name). */
    private static Reply customLabel(Req r) {
        JsonObject u = r.needUser();
        String name = r.get("tradeName");
        if (name.isEmpty() || name.length() > 10) {
            return Reply.fail("标签名称为1到10个字");
        }
        JsonArray labels = Store.arr(u, "customLables");
        JsonObject l = new JsonObject();
        l.addProperty("tradeID", r.get("tradeID"));
        l.addProperty("tradeName", name);
        labels.add(l);
        u.add("customLables", labels);
        JsonObject e = new JsonObject();
        e.addProperty("tradeName", name);
        return Reply.ok(e).msg("保存成功");
    }

    /** 'Mails' to the account's e-mail address: kept in the outbox (GET /standin/outbox?to=). */
    private static Reply mail(Req r, String kind, String subject) {
        JsonObject u = r.needUser();
        if (s(u, "email").isEmpty()) {
            return Reply.fail("请先完善邮箱");
        }
        String body;
        if ("data".equals(kind)) {
            body = "私信 " + MessagesApi.conversations(u, "").size() + " 个会话，名片 " + Book.get().list(CardsApi.CARDS).stream()
                    .filter(c -> s(c, "to").equals(s(u, "ID")) || s(c, "from").equals(s(u, "ID"))).count() + " 张";
        } else {
            body = s(Book.get().section("secretary"), "content");
        }
        JsonObject m = new JsonObject();
        m.addProperty("subject", subject);
        st().send(s(u, "email"), "mail", body, m);
        return Reply.ok(s(u, "email")).msg("邮件已发送");
    }

    /** The listed-company secretary pop-up: answered once (the account's isListedCompany becomes "0"), with the mail. */
    private static Reply popup(Req r) {
        JsonObject u = r.needUser();
        u.addProperty("isListedCompany", "0");
        if (!s(u, "email").isEmpty()) {
            JsonObject m = new JsonObject();
            m.addProperty("subject", "上市公司董秘服务介绍");
            st().send(s(u, "email"), "mail", s(Book.get().section("secretary"), "content"), m);
        }
        return Reply.ok().msg("更新成功");
    }

    private static Reply mergers(Req r) {
        JsonObject u = r.needUser();
        u.addProperty("investMergers", r.get("type"));
        u.addProperty("isListedCompany", "0");
        return Reply.ok().msg("更新成功");
    }

    // ---- annual summary ----

    private static Reply summary(Req r) {
        JsonObject u = r.needUser(), e = new JsonObject();
        boolean shown = "1".equals(s(u, "summaryShown"));
        e.addProperty("id", s(u, "ID"));
        e.addProperty("annualSummary", shown ? "0" : "1");
        u.addProperty("summaryShown", "1");
        return Reply.ok(e);
    }

    private static Reply share(Req r) {
        JsonObject u = r.needUser(), x = new JsonObject();
        x.addProperty("user", s(u, "ID"));
        x.addProperty("to", r.get("weixinOrPyq"));
        x.addProperty("from", r.get("from"));
        Book.get().add("summaryShares", x);
        JsonObject e = new JsonObject();
        e.addProperty("id", s(x, "ID"));
        e.addProperty("annualSummary", "0");
        return Reply.ok(e).msg("分享成功");
    }

    // ---- institutions ----

    private static Reply institutions(Req r) {
        String key = r.get("searchKey");
        int size = Store.num(r.get("size")) > 0 ? Store.num(r.get("size")) : 10;
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject i : Book.get().list("institutions")) {
            if (!key.isEmpty() && Store.like(s(i, "name") + s(i, "secCode"), key) && l.size() < size) {
                l.add(i);
            }
        }
        return Reply.ok(l);
    }

    private static Reply institution(Req r) {
        for (JsonObject i : Book.get().list("institutions")) {
            if (s(i, "key").equals(r.get("key"))) {
                return Reply.ok(i);
            }
        }
        return Reply.fail("机构不存在");
    }

    // ---- a project's intellectual property, culture and news ----

    static List<JsonObject> property(String acc, int type) {
        JsonObject p = st().project(acc);
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject x : Book.get().list("intellect")) {
            if (p != null && s(x, "accID").equals(s(p, "accID")) && (type == 0 || Store.num(s(x, "type")) == type)) {
                l.add(x);
            }
        }
        return l;
    }

    private static Reply intellect(Req r) {
        int type = Store.num(r.get("type"));
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject x : property(r.get("accId"), type)) {
            JsonObject v = x.deepCopy();
            v.addProperty("id", s(x, "ID"));
            int t = Store.num(s(x, "type"));
            if (t > 0 && t < DATE_FIELD.length) {
                v.addProperty(DATE_FIELD[t], s(x, "date"));
            }
            if (t == 1) {
                v.addProperty("createTime", s(x, "date")); // the patent table's date column
            }
            v.addProperty("patentName", s(x, "name"));
            v.addProperty("patentNumber", s(x, "number"));
            v.addProperty("regNumber", s(x, "number"));
            v.addProperty("siteName", s(x, "name"));
            l.add(v);
        }
        return Reply.page(l, r);
    }

    /** Counts per year of each kind of intellectual property of the project. */
    private static Reply culture(Req r) {
        List<JsonObject> all = property(r.get("accId"), 0);
        TreeSet<Integer> years = new TreeSet<Integer>();
        for (JsonObject x : all) {
            years.add(Store.num(s(x, "date").length() >= 4 ? s(x, "date").substring(0, 4) : "0"));
        }
        JsonObject e = new JsonObject();
        e.add("yearList", Shape.el(new ArrayList<Integer>(years)));
        for (int t = 1; t < CULTURE.length; t++) {
            List<Integer> counts = new ArrayList<Integer>();
            for (int y : years) {
                int n = 0;
                for (JsonObject x : all) {
                    n += Store.num(s(x, "type")) == t && s(x, "date").startsWith(String.valueOf(y)) ? 1 : 0;
                }
                counts.add(n);
            }
            e.add(CULTURE[t], Shape.el(counts));
        }
        e.addProperty("total", all.size());
        e.addProperty("status", all.isEmpty() ? "0" : "1");
        return Reply.ok(e);
    }

    private static Reply relativeNews(Req r) {
        return Reply.page(news(st().project(r.get("accId"))), r);
    }

    /**
     * The news about a project, newest first: the platform's news of its account or on one of its
     * labels, and the data provider's news of the company (section xiniuNews).
     */
    static List<JsonObject> news(JsonObject p) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject n : Book.get().list("xiniuNews")) {
            if (p != null && s(n, "accID").equals(s(p, "accID"))) {
                JsonObject v = n.deepCopy();
                v.addProperty("id", s(n, "ID"));
                v.addProperty("publishDateStr", s(n, "publishDate"));
                l.add(v);
            }
        }
        for (JsonObject n : Book.get().list(RedpointApi.NEWS)) {
            if (p != null && (s(n, "accID").equals(s(p, "accID")) || ProjectsApi.matches(p, s(n, "conLabel")) && !s(n, "conLabel").isEmpty())) {
                JsonObject v = n.deepCopy();
                v.addProperty("id", s(n, "ID"));
                v.addProperty("publishDate", s(n, "pubTime"));
                v.addProperty("publishDateStr", s(n, "pubTime"));
                v.addProperty("link", s(n, "soureAddr"));
                v.addProperty("domain", s(n, "publisher"));
                v.addProperty("tags", s(n, "conLabel"));
                l.add(v);
            }
        }
        l.sort((a, b) -> s(b, "publishDate").compareTo(s(a, "publishDate")));
        return l;
    }

    // ---- innovation-and-entrepreneurship projects ----

    private static int votes(String projAcc, String user) {
        int n = 0;
        for (JsonObject v : Book.get().list("votes")) {
            n += s(v, "proj").equals(projAcc) && (user == null || s(v, "user").equals(user)) ? 1 : 0;
        }
        return n;
    }

    private static Reply cxcy(Req r) {
        JsonObject u = r.user();
        String trade = r.get("entryTrade"), area = r.get("area"), stage = r.get("proStage");
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject p : "1".equals(r.get("sort")) ? ProjectsApi.hot() : ProjectsApi.newest()) {
            boolean ok = ProjectsApi.matches(p, r.get("projName"))
                    && (trade.isEmpty() || Store.has(trade, s(p, "entryTrade")))
                    && (area.isEmpty() || s(p, "area").startsWith(area.length() >= 2 ? area.substring(0, 2) : area)
                        || st().areaName(s(p, "area")).contains(area))
                    && (stage.isEmpty() || Store.has(stage, s(p, "proStage")))
                    && (r.get("startAvailFund").isEmpty() || Store.num(s(p, "fincNum")) >= Store.num(r.get("startAvailFund")))
                    && (r.get("endAvailFund").isEmpty() || Store.num(s(p, "fincNum")) <= Store.num(r.get("endAvailFund")));
            if (ok) {
                JsonObject v = ProjectsApi.view(p, u);
                int mine = u == null ? 0 : votes(s(p, "accID"), s(u, "ID"));
                v.addProperty("voteTotal", String.valueOf(votes(s(p, "accID"), null)));
                v.addProperty("votingTotal", String.valueOf(votes(s(p, "accID"), null)));
                v.addProperty("userVoted", String.valueOf(mine));
                v.addProperty("userSurplusVoted", String.valueOf(Math.max(0, 1 - mine)));
                v.addProperty("voteFlag", mine > 0 ? "1" : "0");
                v.addProperty("entryGroup", s(p, "entryGroup"));
                v.addProperty("area", st().areaName(s(p, "area"))); // the list shows the area's name
                l.add(v);
            }
        }
        if ("2".equals(r.get("sort"))) {
            l.sort((a, b) -> Store.num(s(b, "voteTotal")) - Store.num(s(a, "voteTotal")));
        }
        return Reply.page(l, r);
    }

    private static Reply vote(Req r) {
        JsonObject u = r.needUser(), p = st().project(r.get("projAccID"));
        if (p == null) {
            return Reply.fail("项目不存在");
        }
        if (votes(s(p, "accID"), s(u, "ID")) > 0) {
            return Reply.fail("您已为该项目投过票");
        }
        JsonObject v = new JsonObject();
        v.addProperty("user", s(u, "ID"));
        v.addProperty("proj", s(p, "accID"));
        Book.get().add("votes", v);
        JsonObject e = new JsonObject();
        e.addProperty("voteTotal", String.valueOf(votes(s(p, "accID"), null)));
        return Reply.ok(e).msg("投票成功");
    }

    /** An investor's wish to interview a project (once). */
    private static Reply interview(Req r) {
        JsonObject u = r.needUser(), p = st().project(r.get("entpProjId"));
        if (p == null) {
            return Reply.fail("项目不存在");
        }
        if (!AccountsApi.INVESTOR.equals(s(u, "accType"))) {
            return Reply.fail("仅投资人可约谈项目");
        }
        for (JsonObject x : Book.get().list("interviews")) {
            if (s(x, "user").equals(s(u, "ID")) && s(x, "proj").equals(s(p, "ID"))) {
                return Reply.fail("您已约谈过该项目");
            }
        }
        JsonObject x = new JsonObject();
        x.addProperty("user", s(u, "ID"));
        x.addProperty("proj", s(p, "ID"));
        Book.get().add("interviews", x);
        JsonObject e = new JsonObject();
        e.addProperty("code", "1");
        return Reply.ok(e).msg("约谈成功");
    }

    /** The self-centre of a project or investor account: name, picture and red points. */
    private static JsonObject selfCenter(Req r) {
        JsonObject u = r.needUser(), e = RedpointApi.flags(u);
        e.addProperty("accID", s(u, "ID"));
        e.addProperty("name", Book.name(u));
        e.addProperty("logoUrlpath", s(u, "logoUrlpath"));
        e.addProperty("updateRP", String.valueOf(RedpointApi.newer(r.get("versionCode").isEmpty() ? r.get("versionNumber") : r.get("versionCode"))));
        e.addProperty("projectenpCardRP", String.valueOf(CardsApi.fresh(s(u, "ID"), AccountsApi.COMPANY) > 0));
        e.addProperty("invtpersnCardRP", String.valueOf(CardsApi.fresh(s(u, "ID"), AccountsApi.INVESTOR) > 0));
        return e;
    }
}
