/*
 * Part of the server stand-in (see StandInServer): investors (accounts of type 投资人; only certified
 * ones are listed). Lists (a park's: the investors following its projects), recommendations, detail,
 * search by keyword and criteria, the followed list, and the investor's own info, profile update and
 * preference update.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static standin.server.Store.has;
import static standin.server.Store.like;
import static standin.server.Store.num;
import static standin.server.Store.obj;
import static standin.server.Store.put;
import static standin.server.Store.s;
import static standin.server.StandInServer.route;

final class InvestorsApi {

    private static final String LIST = "GetOrgTotalResponse";

    private InvestorsApi() {
    }

    static void register() {
        route("invtPersn/getPage/", LIST, r -> Reply.page(views("1".equals(r.get("sort")) ? followingMine(r.needUser()) : listed(), r.user()), r));
        route("invtPersn/getRecommendPage/", "GetOrgRecommendResponse," + LIST, r -> Reply.page(views(recommended(r.user()), r.user()), r));
        route("invtPersn/getAttentionPage/", "OrgAttentionListResponse," + LIST, r -> Reply.page(views(followed(r.needUser()), r.user()), r));
        route("invtPersn/invtpSearch/", LIST, InvestorsApi::search);
        route("invtPersn/get/", "GetOrgDetailResponse", InvestorsApi::detail);
        route("invtPersn/countAttentionList", "CountAttentionListResponse", r -> Reply.ok(String.valueOf(followed(r.needUser()).size())));
        route("invtPersn/selfInfo", "OrgUserInfoResponse", r -> Reply.ok(absLogo(self(r.needUser()))));
        route("invtPersn/update", "OrgUserInfoUpdateResponse", InvestorsApi::update);
        route("invtPersn/updateInvtpersn", "updatePreferenceResponse", InvestorsApi::preference);
    }

    private static Store st() {
        return Store.get();
    }

    /** Certified investors, newest first. */
    static List<JsonObject> listed() {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject u : st().users) {
            if (AccountsApi.INVESTOR.equals(s(u, "accType")) && "3".equals(s(u, "approvalStatus"))) {
                l.add(u);
            }
        }
        Collections.sort(l, Comparator.comparing((JsonObject u) -> s(u, "createTime")).reversed());
        return l;
    }

    /** For a park (the list's sort "1"): the investors who follow one of its partner projects. */
    static List<JsonObject> followingMine(JsonObject park) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject u : listed()) {
            for (JsonObject p : Book.partnerProjects(s(park, "ID"))) {
                if (st().follows(s(u, "ID"), s(p, "accID")) && !l.contains(u)) {
                    l.add(u);
                }
            }
        }
        return l;
    }

    /** Recommended investors: flagged ones, and for a project user those whose trades take in the project's. */
    static List<JsonObject> recommended(JsonObject viewer) {
        JsonObject p = viewer == null ? null : st().project(s(viewer, "ID"));
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject u : listed()) {
            if ("1".equals(s(u, "recomd")) || p != null && has(s(u, "tradeNoTwo"), s(p, "tradeNoTwo"))) {
                l.add(u);
            }
        }
        return l;
    }

    static List<JsonObject> followed(JsonObject me) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject u : listed()) {
            if (st().follows(s(me, "ID"), s(u, "ID"))) {
                l.add(u);
            }
        }
        return l;
    }

    static List<JsonObject> views(List<JsonObject> l, JsonObject viewer) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject u : l) {
            out.add(view(u, viewer));
        }
        return out;
    }

    /** An investor as the lists show one. */
    static JsonObject view(JsonObject u, JsonObject viewer) {
        Store st = st();
        String first = s(u, "tradeNoTwo").split(",")[0].trim(), one = first.length() > 1 ? first.substring(0, first.length() - 2) : "";
        JsonObject v = put(AccountsApi.pub(u), "tradeNo", one, "tradeNoName", st.tradeName(one),
                "attenttrade", st.tradeNames(s(u, "tradeNoTwo")), "invtpersnStageid", s(u, "invtpersnStage"),
                "invtpersnStage", st.stageNames(s(u, "invtpersnStage")), "invtAreaName", s(u, "invtArea"), "area", st.areaName(s(u, "area")),
                "availFund", s(u, "startAvailFund") + "-" + s(u, "endAvailFund") + "万", "company", s(u, "institutionsName"),
                "passCardStatus", viewer == null ? "递名片" : CardsApi.status(s(viewer, "ID"), s(u, "ID")), "certificationStatus", s(u, "approvalStatus"),
                "isAttention", String.valueOf(viewer != null && st.follows(s(viewer, "ID"), s(u, "ID"))));
        JsonObject map = new JsonObject();
        for (String no : s(u, "tradeNoTwo").split(",")) {
            if (!no.trim().isEmpty()) {
                map.addProperty(no.trim(), st.tradeName(no.trim()));
            }
        }
        v.add("tradeNoTwoMap", map);
        return v;
    }

    static boolean matches(JsonObject u, String key) {
        return like(s(u, "name") + s(u, "institutionsName") + s(u, "duty") + s(u, "descri") + s(u, "invtpersnCase")
                + st().tradeNames(s(u, "tradeNoTwo")), key);
    }

    /** The phases the investor filter offers, as the rounds of the stage dictionary each takes in. */
    private static final String[][] PHASES = {{"种子期", "1,2"}, {"初创期", "3"}, {"成长期", "4,5"}, {"扩张期", "6,7"}, {"成熟期", "8"}};

    /** Whether the investor's stages take in one of the wanted ones (stage numbers, stage names or phases). */
    private static boolean inStage(String wanted, String stages) {
        for (String x : wanted.split(",")) {
            String no = x.trim();
            for (String[] p : PHASES) {
                no = p[0].equals(no) ? p[1] : no;
            }
            if (DictionariesApi.overlap(no, stages) || has(st().stageNames(stages), x.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Investors by keyword and criteria: a trade number (level two, or level one taking in its level
     * twos), a stage, and a fund range (a bound of 0 is none) that the investor's range overlaps.
     */
    private static Reply search(Req r) {
        String key = r.get("searchKey"), stage = r.get("invtpersnStage"), trade = r.get("attenttrade");
        String from = r.get("startAvailFund"), to = r.get("endAvailFund");
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject u : listed()) {
            boolean ok = matches(u, key) && (stage.isEmpty() || inStage(stage, s(u, "invtpersnStage")))
                    && (trade.isEmpty() || DictionariesApi.overlap(trade, s(u, "tradeNoTwo").replaceAll("(\\d+)\\d\\d", "$0,$1"))
                    || like(st().tradeNames(s(u, "tradeNoTwo")), trade))
                    && (num(from) <= 0 || num(s(u, "endAvailFund")) >= num(from))
                    && (num(to) <= 0 || num(s(u, "startAvailFund")) <= num(to));
            if (ok) {
                l.add(u);
            }
        }
        return Reply.page(views(l, r.user()), r);
    }

    private static Reply detail(Req r) {
        JsonObject u = st().account(r.last()), viewer = r.user();
        if (u == null || !AccountsApi.INVESTOR.equals(s(u, "accType"))) {
            return Reply.fail("投资人不存在");
        }
        JsonObject v = view(u, viewer);
        JsonArray looked = new JsonArray();
        for (JsonObject x : st().rec("look")) {
            JsonObject p = st().project(s(x, "project"));
            if (s(x, "from").equals(s(u, "ID")) && p != null) {
                looked.add(ProjectsApi.lookedView(p, x, viewer));
            }
        }
        put(v, "lookProjList", looked, "isScinsparkInvt", "false", "isScinsparkInvtPhone", "false");
        if (viewer != null && viewer != u) {
            st().record("investorLook", obj("from", s(viewer, "ID"), "to", s(u, "ID")));
        }
        return Reply.ok(v);
    }

    static JsonObject self(JsonObject u) {
        return put(view(u, null), "area", s(u, "area"), "businessCarUrlpath", s(u, "uploadCardUrlPath"), "unlimited", s(u, "invtArea").isEmpty() ? "1" : "0",
                "popup", AccountsApi.complete(u) ? "0" : "1", "dataStatus", AccountsApi.complete(u) ? "1" : "0");
    }

    /** The picture at its full address, as the profile page (MydataFragment) takes the path out of it to save it. */
    private static JsonObject absLogo(JsonObject v) {
        if (s(v, "logoUrlpath").startsWith("/")) {
            v.addProperty("logoUrlpath", ProjectsApi.base() + s(v, "logoUrlpath"));
        }
        return v;
    }

    private static Reply update(Req r) {
        JsonObject u = r.needUser();
        AccountsApi.update(u, r, "logoUrlpath", "area", "name", "institutionsName", "duty", "telephone", "wxID", "email",
                "invtArea", "invtpersnCase", "descri", "invtpersnStage", "startAvailFund", "endAvailFund", "tradeNoTwo",
                "customLableID", "areaType", "companyType", "companyTypeOther", "position", "foreignCurrencyFunds",
                "invtAreaEn", "amountFund", "redFlag");
        if (r.has("username") && !r.has("name")) {
            u.addProperty("name", r.get("username"));
        }
        return Reply.ok(self(u)).msg("保存成功");
    }

    private static Reply preference(Req r) {
        JsonObject u = r.needUser();
        AccountsApi.update(u, r, "invtArea", "invtpersnStage", "startAvailFund", "endAvailFund", "descri", "invtpersnCase",
                "tradeNoTwo", "customLableID");
        u.addProperty("preference", "1");
        return Reply.ok(self(u)).msg("偏好已保存");
    }
}
