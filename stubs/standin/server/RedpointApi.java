/*
 * Part of the server stand-in (see StandInServer): red points, update and notices. The red points are
 * computed from what the account has not seen: unread letters (and those of customer service and of
 * the overseas platform), new cards, unread notices, new recruitments and pushed-project changes, new
 * lookers / followers / callers since the last clearRed*, unread Q&A replies, chain-file requests. The
 * update fields come from the data file's "update" section (an update shows when its versionCode is
 * higher than the app's; its package is served at its downloadUrl). Notices (system messages) go to
 * all accounts or to one (field to).
 */
package standin.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static standin.server.Store.s;
import static standin.server.StandInServer.route;

final class RedpointApi {

    static final String NOTICES = "notices", NEWS = "news";

    private RedpointApi() {
    }

    static void register() {
        route("redpoint/all", "RedpointAllResponse", r -> Reply.ok(flags(r.user())));
        route("redpoint/card", "RedpointCardResponse", RedpointApi::cards);
        route("redpoint/projectenp", "RedpointProjectenpResponse", r -> Reply.ok(String.valueOf(CardsApi.fresh(id(r), AccountsApi.COMPANY) > 0)));
        route("redpoint/invtPersn", "RedpointInvtPersnResponse", r -> Reply.ok(String.valueOf(CardsApi.fresh(id(r), AccountsApi.INVESTOR) > 0)));
        route("redpoint/privletter", "RedpointPrivletterResponse", r -> Reply.ok(String.valueOf(MessagesApi.unread(id(r), "", null) > 0)));
        route("redpoint/checkUpdate", "RedpointCheckUpdateResponse", r -> Reply.ok(String.valueOf(newer(r.get("versionNumber")))));
        route("checkUpdate", "CheckUpdateResponse", RedpointApi::checkUpdate);
        route("redpoint/cntNews", "GetCntNewsResponse", r -> Reply.ok(news(r.user())));
        route("redpoint/cntNewsDetails", "GetCntNewsDetailsResponse", RedpointApi::newsDetail);
        route("recordPushInfo/getPage/", "GetRecordPushInfoGetPageResponse", r -> Reply.page(notices(r.needUser()), r));
        route("recordPushInfo/read/", "RecordPushInfoResponse", RedpointApi::read);
        route("recordPushInfo/delete/", "GetRecordPushInfoDeleteResponse", RedpointApi::deleteNotice);
        route("notification/get", "GetChannelledIDResponse", RedpointApi::channel);
        route("notification/update", "UploadInformetionResponse", RedpointApi::bindChannel);
        route("projectenp/clearRedInvt", "UserBottomTabResponse", r -> clear(r, "look"));
        route("projectenp/clearRedFavor", "UserBottomTabResponse", r -> clear(r, "follow"));
        route("projectenp/clearRedPhoneCall", "UserBottomTabResponse", r -> clear(r, "call"));
    }

    private static String id(Req r) {
        return s(r.needUser(), "ID");
    }

    /** Whether the data file's version is higher than the given one (digits compared, padded to 3). */
    static boolean newer(String version) {
        return code(s(Book.get().section("update"), "versionCode")) > code(version);
    }

    private static int code(String v) {
        String d = v.replaceAll("[^\\d]", "");
        while (!d.isEmpty() && d.length() < 3) {
            d += "0";
        }
        return d.isEmpty() ? 0 : Integer.parseInt(d.length() > 9 ? d.substring(0, 9) : d);
    }

    /** Every red point and account flag that redpoint/all (and the clear-red-dot answers) carry; no account: none red. */
    static JsonObject flags(JsonObject account) {
        Book b = Book.get();
        JsonObject u = account == null ? new JsonObject() : account;
        String me = s(u, "ID"), desk = s(b.desk(), "ID");
        JsonObject e = new JsonObject(), up = b.section("update");
        e.addProperty("ID", s(up, "ID"));
        e.addProperty("os", "0");
        e.addProperty("versionCode", s(up, "versionCode"));
        e.addProperty("versionFlag", s(up, "versionFlag").isEmpty() ? "0" : s(up, "versionFlag"));
        e.addProperty("downloadUrl", s(up, "downloadUrl"));
        e.addProperty("downloadPicUrl", abs(s(up, "downloadPicUrl")));
        e.addProperty("versionLog", s(up, "content"));
        e.addProperty("fileName", s(up, "fileName"));
        e.addProperty("createTime", s(up, "createTime"));
        e.addProperty("isPublish", "1");
        e.addProperty("elasticFrameFlag", s(up, "elasticFrameFlag").isEmpty() ? "1" : s(up, "elasticFrameFlag"));
        e.addProperty("elasticFramePic", abs(s(up, "elasticFramePic")));
        e.addProperty("elasticFrameUrl", s(up, "elasticFrameUrl"));
        e.addProperty("approvalStatus", s(u, "approvalStatus"));
        e.addProperty("areRoadshow", s(Store.get().project(me), "areRoadshow"));
        if (account == null) {
            return e;
        }
        int letters = MessagesApi.unread(me, "", null), fromDesk = desk.isEmpty() ? 0 : MessagesApi.unread(me, "", desk);
        e.addProperty("privletterRP", String.valueOf(letters - fromDesk > 0));
        e.addProperty("customerServiceRP", String.valueOf(fromDesk > 0));
        e.addProperty("privletterVnextRP", String.valueOf(MessagesApi.unread(me, "vnext", null) > 0));
        e.addProperty("cardRP", String.valueOf(CardsApi.fresh(me, null) > 0));
        e.addProperty("recordPushInfoRP", String.valueOf(unreadNotices(u) > 0));
        e.addProperty("followRP", String.valueOf(b.unseen(me, "follow") || b.unseen(me, "look") || b.unseen(me, "call")));
        boolean recommender = RecruitmentApi.recommender(u);
        e.addProperty("listedCompany", RecruitmentApi.listed(u) ? "1" : "0");
        e.addProperty("precomd", recommender ? "1" : "0");
        int pushed = 0;
        for (JsonObject x : b.list(RecruitmentApi.PUSHES)) {
            pushed += s(x, "accID").equals(me) ? 1 : 0;
        }
        e.addProperty("pushPrecomd", pushed);
        e.addProperty("legalProvisions", "1".equals(s(u, "legalProvisions")) ? "1" : "0");
        boolean recRP = false, projRP = false, interviewRP = false;
        for (JsonObject rec : b.list(RecruitmentApi.RECRUITMENTS)) {
            recRP |= recommender && "1".equals(s(rec, "status")) && !Store.has(s(rec, "seenBy"), me);
        }
        for (JsonObject x : b.list(RecruitmentApi.PUSHES)) {
            if (s(x, "accID").equals(me) && "0".equals(s(x, "invtpSee"))) {
                projRP = true;
                interviewRP |= "1".equals(s(x, "interview"));
            }
        }
        e.addProperty("recruitmentRP", String.valueOf(recRP));
        e.addProperty("projRedDotRP", String.valueOf(projRP));
        e.addProperty("projInterviewedRP", String.valueOf(interviewRP));
        e.addProperty("scinsparkRP", String.valueOf(AccountsApi.PARK.equals(s(u, "accType")) && PartnersApi.unseen(u)));
        e.addProperty("intellgentRP", String.valueOf(QaApi.unreadReplies(me) > 0));
        e.addProperty("chainFikeRed", String.valueOf(ChainApi.red(u)));
        e.addProperty("winning", "0");
        return e;
    }

    /** The pop-up pictures as the app loads them: as they are, so a seed path gets the stand-in's address. */
    private static String abs(String path) {
        return path.startsWith("/") ? ProjectsApi.base() + path : path;
    }

    /** The update package at the data file's downloadUrl: an archive naming its version. */
    static byte[] apk() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(s(Book.get().section("update"), "versionCode").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static Reply cards(Req r) {
        String me = id(r);
        JsonObject e = new JsonObject();
        e.addProperty("cardRedPoint", String.valueOf(CardsApi.fresh(me, null) + MessagesApi.unread(me, "", null) > 0));
        e.addProperty("projectenpRedPoint", String.valueOf(CardsApi.fresh(me, AccountsApi.COMPANY) > 0));
        e.addProperty("invtpersnRedPoint", String.valueOf(CardsApi.fresh(me, AccountsApi.INVESTOR) > 0));
        return Reply.ok(e);
    }

    private static Reply checkUpdate(Req r) {
        JsonObject up = Book.get().section("update"), e = new JsonObject();
        e.addProperty("ID", s(up, "ID"));
        e.addProperty("os", "0");
        e.addProperty("versionCode", s(up, "versionCode"));
        e.addProperty("downloadUrl", s(up, "downloadUrl"));
        e.addProperty("createTime", s(up, "createTime"));
        e.addProperty("versionLog", s(up, "content"));
        e.addProperty("isPublish", "1");
        e.addProperty("isNew", newer(r.get("versionNumber")) ? "1" : "0");
        return Reply.ok(e);
    }

    private static Reply clear(Req r, String kind) {
        String me = id(r);
        Book.get().mark(me, kind, Book.aimedAt(me, kind));
        return Reply.ok("1").msg("success");
    }

    // ---- notices (system messages) ----

    private static boolean forMe(JsonObject n, JsonObject u) {
        String to = s(n, "to");
        return (to.isEmpty() || to.equals(s(u, "ID")) || to.equals(s(u, "accType"))) && !Book.deleted(n, s(u, "ID"));
    }

    static int unreadNotices(JsonObject u) {
        int k = 0;
        for (JsonObject n : Book.get().list(NOTICES)) {
            k += forMe(n, u) && !Store.has(s(n, "readBy"), s(u, "ID")) ? 1 : 0;
        }
        return k;
    }

    private static List<JsonObject> notices(JsonObject u) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject n : Book.get().list(NOTICES)) {
            if (forMe(n, u)) {
                JsonObject x = new JsonObject();
                x.addProperty("ID", s(n, "ID"));
                x.addProperty("title", s(n, "title"));
                x.addProperty("messageAbstract", s(n, "content"));
                x.addProperty("url", abs(s(n, "url")));
                x.addProperty("pushTime", s(n, "time"));
                x.addProperty("read", String.valueOf(Store.has(s(n, "readBy"), s(u, "ID"))));
                l.add(0, x);
            }
        }
        return l;
    }

    private static JsonObject notice(Req r, JsonObject u) {
        JsonObject n = Book.get().byId(NOTICES, r.last());
        if (n == null || !forMe(n, u)) {
            throw Reply.failure("消息不存在");
        }
        return n;
    }

    private static Reply read(Req r) {
        JsonObject u = r.needUser(), n = notice(r, u);
        String me = s(u, "ID"), readBy = s(n, "readBy");
        boolean on = !"0".equals(r.get("isRead"));
        if (on && !Store.has(readBy, me)) {
            n.addProperty("readBy", readBy.isEmpty() ? me : readBy + "," + me);
        } else if (!on) {
            n.addProperty("readBy", ("," + readBy + ",").replace("," + me + ",", ",").replaceAll("^,|,$", ""));
        }
        return Reply.ok(s(n, "ID")).msg(on ? "已标记为已读" : "已标记为未读");
    }

    private static Reply deleteNotice(Req r) {
        JsonObject u = r.needUser(), n = notice(r, u);
        Book.delete(n, s(u, "ID"));
        return Reply.ok(s(n, "ID")).msg("删除成功");
    }

    // ---- news of the top page ----

    private static List<JsonObject> news(JsonObject u) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject n : Book.get().list(NEWS)) {
            JsonObject x = n.deepCopy();
            x.addProperty("id", s(n, "ID"));
            x.addProperty("pubTime", Book.millis(s(n, "pubTime")));
            x.addProperty("attenRate", String.valueOf(Store.has(s(n, "readBy"), u == null ? "" : s(u, "ID"))));
            l.add(0, x);
        }
        return l;
    }

    private static Reply newsDetail(Req r) {
        JsonObject n = Book.get().byId(NEWS, r.get("id"));
        if (n == null) {
            return Reply.fail("资讯不存在");
        }
        JsonObject u = r.user();
        if (u != null && !Store.has(s(n, "readBy"), s(u, "ID"))) {
            n.addProperty("readBy", s(n, "readBy").isEmpty() ? s(u, "ID") : s(n, "readBy") + "," + s(u, "ID"));
        }
        JsonObject x = n.deepCopy();
        x.addProperty("id", s(n, "ID"));
        x.addProperty("pubTime", Book.millis(s(n, "pubTime")));
        return Reply.ok(x);
    }

    // ---- push channel of the device ----

    private static JsonObject binding(String imei) {
        for (JsonObject c : Book.get().list("channels")) {
            if (s(c, "imei").equals(imei)) {
                return c;
            }
        }
        return null;
    }

    private static Reply channel(Req r) {
        JsonObject c = binding(r.get("imei", "deviceId"));
        return c == null ? Reply.fail("设备尚未绑定推送") : Reply.ok(c.deepCopy());
    }

    private static Reply bindChannel(Req r) {
        String imei = r.get("imei", "deviceId");
        if (imei.isEmpty() || r.get("channelId").isEmpty()) {
            return Reply.fail("缺少设备或推送通道");
        }
        JsonObject c = binding(imei);
        if (c == null) {
            c = new JsonObject();
            c.addProperty("createTime", Store.now("yyyy-MM-dd HH:mm:ss"));
            c = Book.get().add("channels", c);
        }
        c.addProperty("id", s(c, "ID"));
        c.addProperty("imei", imei);
        c.addProperty("sysType", r.get("sysType"));
        c.addProperty("channelId", r.get("channelId"));
        c.addProperty("baiduId", r.get("baiduId"));
        c.addProperty("userId", r.userId());
        c.addProperty("modifyTime", Store.now("yyyy-MM-dd HH:mm:ss"));
        return Reply.ok(s(c, "ID")).msg("绑定成功");
    }
}
