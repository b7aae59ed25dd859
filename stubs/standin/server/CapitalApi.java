/*
 * Part of the server stand-in (see StandInServer): capital (SHZZ) showcase projects from the data
 * file's "capital" section (dates there as yyyy-MM-dd, answered as epoch milliseconds the way the app
 * reads them). An account signs up for a project once; the detail then reports status "1".
 */
package standin.server;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import static standin.server.Store.s;
import static standin.server.StandInServer.route;

final class CapitalApi {

    static final String CAPITAL = "capital", SIGNUPS = "capitalSignUps";

    private CapitalApi() {
    }

    static void register() {
        route("capital/getPage.do", "GetSHZZListResponse", CapitalApi::list);
        route("capital/toCapitalProjDetail.do", "GetSHZZProjDetailResponse", CapitalApi::detail);
        route("capital/signUpSave.do", "VideoSignUpInfoResponse", CapitalApi::signUp);
    }

    private static String millis(String day) {
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime());
        } catch (ParseException e) {
            return day;
        }
    }

    private static JsonObject view(JsonObject c) {
        JsonObject v = c.deepCopy();
        v.addProperty("projectId", s(c, "ID"));
        v.addProperty("increase_id", s(c, "ID"));
        for (String k : new String[] {"gpksrq", "gpjsrq", "createTime"}) {
            v.addProperty(k, millis(s(c, k)));
        }
        v.addProperty("firstFourName", s(c, "xmmc").length() > 4 ? s(c, "xmmc").substring(0, 4) : s(c, "xmmc"));
        return v;
    }

    private static JsonObject project(String xmbh, String id) {
        for (JsonObject c : Book.get().list(CAPITAL)) {
            if ((!xmbh.isEmpty() && s(c, "xmbh").equals(xmbh)) || (!id.isEmpty() && s(c, "ID").equals(id))) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject signUpOf(String user, JsonObject c) {
        for (JsonObject x : Book.get().list(SIGNUPS)) {
            if (s(x, "user").equals(user) && s(x, "xmbh").equals(s(c, "xmbh"))) {
                return x;
            }
        }
        return null;
    }

    private static Reply list(Req r) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject c : Book.get().list(CAPITAL)) {
            l.add(0, view(c));
        }
        return Reply.page(l, r);
    }

    private static Reply detail(Req r) {
        JsonObject c = project(r.get("xmbh"), r.get("projectId"));
        if (c == null) {
            return Reply.fail("项目不存在");
        }
        JsonObject u = r.user(), e = new JsonObject();
        JsonObject v = view(c);
        v.addProperty("ID", s(c, "ID"));
        e.add("capitalProjDTO", v);
        e.addProperty("status", u != null && signUpOf(s(u, "ID"), c) != null ? "1" : "0");
        return Reply.ok(e);
    }

    private static Reply signUp(Req r) {
        JsonObject u = r.needUser(), c = project(r.get("xmbh"), r.get("projectId"));
        if (c == null) {
            return Reply.fail("项目不存在");
        }
        if (signUpOf(s(u, "ID"), c) != null) {
            return Reply.fail("您已报名");
        }
        if (r.get("userName").isEmpty() || !r.get("telPhone").matches("[0-9+\\- ]{7,}")) {
            return Reply.fail("请填写姓名和正确的联系电话");
        }
        JsonObject x = new JsonObject();
        x.addProperty("user", s(u, "ID"));
        x.addProperty("xmbh", s(c, "xmbh"));
        AccountsApi.update(x, r, "userName", "userType", "companyName", "telPhone", "post", "addr", "planCooperationMatters");
        Book.get().add(SIGNUPS, x);
        return Reply.ok(s(x, "ID")).msg("报名成功");
    }
}
