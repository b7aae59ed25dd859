/*
 * Part of the server stand-in (see StandInServer): tracking and click-logging paths. Each call is kept
 * as a "track" record (path, fields, account) and answered with success; a click on a main-page
 * project (hotAndLabelClick with projId) also warms that project.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.util.Map;

import static standin.server.StandInServer.route;

final class TrackingApi {

    private static final String[][] PATHS = {
            {"recordInformation", "UserBottomTabResponse"}, {"userBottomTab", "UserBottomTabResponse"},
            {"userMiddleTab", "UserBottomTabResponse"}, {"bannerPicViewReg", "UserBottomTabResponse"},
            {"viewScinsparkMenuInfoReg", "UserBottomTabResponse"}, {"shareActivity", "ShareActivityResponse"},
            {"projectenp/lookProjectReg", "LookProjectRegResponse"},
            {"invtPersn/openBaiduPushInvViewInfoReg", "OpenBaiduPushInvViewInfoRegResponse"},
            {"projectenp/openBaiduPushProjViewInfoReg", "OpenBaiduPushProjViewInfoRegResponse"},
            {"activity/userActivityInfo", "ServiceTermResponse"},
            {"projectenp/openProjLinkUrlViewReg", "ServiceTermResponse"},
            {"invtPersn/passInvestorReg", "ServiceTermResponse"},
            {"projectenp/mainPageBuryingPoint", "UserBottomTabResponse"},
            {"projectenp/hotAndLabelClick", "UserBottomTabResponse"}};

    private TrackingApi() {
    }

    static void register() {
        for (String[] p : PATHS) {
            route(p[0], p[1], TrackingApi::track);
        }
    }

    private static Reply track(Req r) {
        Store st = Store.get();
        JsonObject fields = new JsonObject();
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            if (!"sessionId".equals(e.getKey())) {
                fields.addProperty(e.getKey(), e.getValue());
            }
        }
        st.record("track", Store.obj("path", r.path, "user", r.userId(), "fields", fields));
        JsonObject p = r.path.endsWith("hotAndLabelClick") ? st.project(r.get("projId")) : null;
        if (p != null) {
            p.addProperty("totalHot", String.valueOf(Store.num(Store.s(p, "totalHot")) + 1));
        }
        return Reply.ok().msg("success");
    }
}
