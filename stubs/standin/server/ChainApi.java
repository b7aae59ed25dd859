/*
 * Part of the server stand-in (see StandInServer): block-chain files and evidence. A project keeps
 * files on the chain (chainFiles). An investor applies for access to them (chainAuths: status "0"
 * waiting, "1" granted, "2" refused), the project's owner audits the application, the investor signs
 * the confidentiality letter once (the signed picture is kept, signUp "1") and may then read the files:
 * chainFile/view/pdf.do answers a GET with the file as a PDF drawn here (pdf(...), served by
 * StandInServer). evidence/detail.do answers the chain record of an evidence id.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static standin.server.Store.s;
import static standin.server.StandInServer.route;

final class ChainApi {

    static final String FILES = "chainFiles", AUTHS = "chainAuths", EVIDENCE = "evidence";
    /** The path of the PDF GET (outside the POST routes). */
    static final String PDF = StandInServer.API + "chainFile/view/pdf.do";

    private ChainApi() {
    }

    static void register() {
        route("chainFile/list.do", "GetChainFileListResponse", r -> Reply.page(applied(r.needUser()), r));
        route("chainFile/view.do", "ChainSignDocAuthorizeResponse", r -> seconds(ChainApi::signDoc, r));
        route("chainFile/signUp.do", "ChainSignUpDocResponse", r -> seconds(ChainApi::signUp, r));
        route("fileChain/pageQuery.do", "GetChainAuthorizeListResponse", r -> Reply.page(received(r.needUser()), r));
        route("fileChain/auditAuthorize.do", "AttentionResponse", ChainApi::audit);
        route("fileChain/applyAuthorize.do", "AttentionResponse", ChainApi::apply);
        route("evidence/detail.do", "GetEvidenceDetailResponse", ChainApi::evidence);
    }

    /** These two answers have an int lastTime: the time in seconds (every answer, failures too). */
    private static Reply seconds(StandInServer.Handler h, Req r) throws Exception {
        Reply x;
        try {
            x = h.handle(r);
        } catch (Reply.Fail f) {
            x = f.reply;
        }
        return x.put("lastTime", (int) (System.currentTimeMillis() / 1000));
    }

    private static List<JsonObject> list(String key) {
        return Book.get().list(key);
    }

    static JsonObject filesOf(String projectId) {
        JsonObject p = Store.get().project(projectId);
        for (JsonObject f : list(FILES)) {
            if (p != null && s(f, "projectId").equals(s(p, "ID"))) {
                return f;
            }
        }
        return null;
    }

    static JsonObject auth(String investor, String projectId) {
        JsonObject p = Store.get().project(projectId);
        for (JsonObject a : list(AUTHS)) {
            if (p != null && s(a, "invtId").equals(investor) && s(a, "projId").equals(s(p, "ID"))) {
                return a;
            }
        }
        return null;
    }

    /** Red point: for a project owner, applications waiting; for an investor, answers not yet opened. */
    static boolean red(JsonObject u) {
        String me = s(u, "ID");
        JsonObject own = AccountsApi.COMPANY.equals(s(u, "accType")) ? Store.get().project(me) : null;
        for (JsonObject a : list(AUTHS)) {
            if (own != null && s(a, "projId").equals(s(own, "ID")) && "0".equals(s(a, "status"))) {
                return true;
            }
            if (s(a, "invtId").equals(me) && !"0".equals(s(a, "status")) && !"1".equals(s(a, "seen"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray files(JsonObject set, JsonObject p, JsonObject a) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.arr(set, "files")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            f.addProperty("projId", s(p, "ID"));
            f.addProperty("accId", s(p, "accID"));
            f.addProperty("companyName", s(p, "companyName"));
            f.addProperty("chainId", s(f, "chainId").isEmpty() ? Store.md5("chain/" + s(f, "id")) : s(f, "chainId"));
            f.addProperty("price", s(set, "price"));
            f.addProperty("isPayment", s(set, "needPay"));
            f.addProperty("isAuthorize", a == null ? "" : s(a, "status"));
            f.addProperty("status", a == null ? "" : s(a, "status"));
            f.addProperty("signUp", a == null ? "0" : s(a, "signUp"));
            out.add(f);
        }
        return out;
    }

    /** The chain part of a project detail for a viewer: its files, the viewer's application and signature. */
    static JsonObject detailMap(JsonObject p, JsonObject viewer) {
        JsonObject set = filesOf(s(p, "ID")), a = viewer == null ? null : auth(s(viewer, "ID"), s(p, "ID")), m = new JsonObject();
        m.add("blockChainFiles", set == null ? new JsonArray() : files(set, p, a));
        m.add("thridBlockChainFiles", new JsonArray());
        m.add("fileAuthorize", a == null ? new JsonObject() : authView(a));
        m.addProperty("sign", a == null ? "0" : s(a, "signUp"));
        return m;
    }

    private static JsonObject authView(JsonObject a) {
        JsonObject v = new JsonObject();
        for (String k : new String[] {"invtId", "projId", "status", "signUp", "evidenceId"}) {
            v.addProperty(k, s(a, k));
        }
        v.addProperty("id", s(a, "ID"));
        v.addProperty("createDate", s(a, "time"));
        v.addProperty("updateDate", s(a, "updateDate"));
        v.addProperty("sourceId", s(a, "source"));
        return v;
    }

    // ---- the investor's side ----

    private static List<JsonObject> applied(JsonObject u) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject a : list(AUTHS)) {
            JsonObject p = Store.get().project(s(a, "projId")), set = filesOf(s(a, "projId"));
            if (!s(a, "invtId").equals(s(u, "ID")) || p == null || set == null) {
                continue;
            }
            JsonObject x = new JsonObject();
            x.addProperty("projectId", s(p, "ID"));
            x.addProperty("projectName", s(p, "projName"));
            x.addProperty("applyDate", s(a, "time"));
            x.addProperty("status", s(a, "status"));
            x.addProperty("signUp", s(a, "signUp"));
            x.add("files", files(set, p, a));
            for (String k : new String[] {"price", "needAuth", "needPay", "thirdPartyId", "thirdPartyName", "thirdPartyLogo"}) {
                x.addProperty(k, s(set, k));
            }
            x.addProperty("isPayed", "0".equals(s(set, "needPay")) ? "1" : "0");
            a.addProperty("seen", "1");
            out.add(0, x);
        }
        return out;
    }

    private static Reply apply(Req r) {
        JsonObject u = r.needUser(), p = Store.get().project(r.get("projId"));
        if (p == null || filesOf(s(p, "ID")) == null) {
            return Reply.fail("该项目没有链上文件");
        }
        if (!AccountsApi.INVESTOR.equals(s(u, "accType"))) {
            return Reply.fail("仅投资人可申请查看");
        }
        JsonObject a = auth(s(u, "ID"), s(p, "ID"));
        if (a != null && !"2".equals(s(a, "status"))) {
            return Reply.fail("0".equals(s(a, "status")) ? "您已申请，请等待项目方授权" : "您已获得授权");
        }
        if (a == null) {
            a = new JsonObject();
            a.addProperty("invtId", s(u, "ID"));
            a.addProperty("projId", s(p, "ID"));
            a.addProperty("signUp", "0");
            a = Book.get().add(AUTHS, a);
        }
        a.addProperty("status", "0");
        a.addProperty("source", r.get("source"));
        a.addProperty("time", Store.now("yyyy-MM-dd HH:mm:ss"));
        return Reply.ok(s(a, "ID")).msg("申请已提交，请等待项目方授权");
    }

    /** The letter to sign: a picture URL and where the signature goes; only with access and not signed yet. */
    private static Reply signDoc(Req r) {
        JsonObject u = r.needUser(), a = auth(s(u, "ID"), r.get("projectId"));
        if (a == null || !"1".equals(s(a, "status"))) {
            return Reply.fail("尚未获得项目方授权");
        }
        if ("1".equals(s(a, "signUp"))) {
            return Reply.fail("签名跳转失败，您已签署保密承诺书");
        }
        JsonObject e = new JsonObject();
        String base = System.getProperty("ssxh.server", "http://127.0.0.1:" + StandInServer.port());
        e.addProperty("signUrl", base + "/fileUpload/seed/chain_letter_" + s(a, "projId") + ".png");
        e.addProperty("xPos", "420");
        e.addProperty("yPos", "980");
        return Reply.ok(e);
    }

    private static Reply signUp(Req r) {
        JsonObject u = r.needUser(), a = auth(s(u, "ID"), r.get("projectId"));
        Req.Part sign = r.files.get("file");
        if (a == null || !"1".equals(s(a, "status"))) {
            return Reply.fail("尚未获得项目方授权");
        }
        if (sign == null || sign.data.length == 0) {
            return Reply.fail("请先签名");
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("kind", "chainSign");
        meta.addProperty("user", s(u, "ID"));
        a.addProperty("signPath", Store.get().keep(sign.data, sign.fileName, meta));
        a.addProperty("signUp", "1");
        a.addProperty("updateDate", Store.now("yyyy-MM-dd HH:mm:ss"));
        return Reply.ok(s(a, "signPath")).msg("签署成功");
    }

    /** GET chainFile/view/pdf.do?sessionId&fileId&projectId: the file as a PDF, or null without access. */
    static byte[] pdf(Req r) {
        JsonObject u = r.user(), p = Store.get().project(r.get("projectId")), set = p == null ? null : filesOf(s(p, "ID"));
        if (u == null || set == null) {
            return null;
        }
        JsonObject a = auth(s(u, "ID"), s(p, "ID"));
        boolean owner = s(u, "ID").equals(s(p, "accID"));
        if (!owner && (a == null || !"1".equals(s(a, "status")) || !"1".equals(s(a, "signUp")))) {
            return null;
        }
        for (JsonElement e : Store.arr(set, "files")) {
            JsonObject f = e.getAsJsonObject();
            if (s(f, "id").equals(r.get("fileId"))) {
                return document("Project " + s(p, "ID") + " / file " + s(f, "id") + " (" + s(f, "size") + ")",
                        "Viewer " + s(u, "ID") + ", " + Store.now("yyyy-MM-dd HH:mm"));
            }
        }
        return null;
    }

    /** A one-page PDF with two lines of (ASCII) text. */
    static byte[] document(String line1, String line2) {
        String text = "BT /F1 18 Tf 72 760 Td (" + esc(line1) + ") Tj 0 -28 Td /F1 12 Tf (" + esc(line2) + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objs.length + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objs[i] + "\nendobj\n");
        }
        int at = out.size();
        write(out, xref + "trailer\n<< /Size " + (objs.length + 1) + " /Root 1 0 R >>\nstartxref\n" + at + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static String esc(String v) {
        return v.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    private static void write(ByteArrayOutputStream out, String v) {
        byte[] b = v.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }

    // ---- the project owner's side ----

    private static List<JsonObject> received(JsonObject u) {
        JsonObject p = Store.get().project(s(u, "ID")), set = p == null ? null : filesOf(s(p, "ID"));
        List<JsonObject> out = new ArrayList<JsonObject>();
        if (set == null) {
            return out;
        }
        JsonArray fs = Store.arr(set, "files");
        for (JsonObject a : list(AUTHS)) {
            JsonObject who = Store.get().user(s(a, "invtId"));
            if (!s(a, "projId").equals(s(p, "ID")) || who == null) {
                continue;
            }
            JsonObject x = new JsonObject();
            x.addProperty("id", s(a, "ID"));
            x.addProperty("fileName", fs.size() == 0 ? "" : s(fs.get(0).getAsJsonObject(), "showName"));
            x.addProperty("fileCount", String.valueOf(fs.size()));
            x.addProperty("createDate", s(a, "time"));
            x.addProperty("status", s(a, "status"));
            x.addProperty("name", s(who, "name"));
            x.addProperty("logoUrlpath", s(who, "logoUrlpath"));
            x.addProperty("position", s(who, "duty"));
            x.addProperty("institutionsName", s(who, "institutionsName"));
            x.addProperty("invtId", s(who, "ID"));
            x.addProperty("accId", s(who, "ID"));
            out.add(x);
        }
        Collections.reverse(out);
        return out;
    }

    private static Reply audit(Req r) {
        JsonObject u = r.needUser(), a = Book.get().byId(AUTHS, r.get("id")), p = Store.get().project(s(u, "ID"));
        if (a == null || p == null || !s(a, "projId").equals(s(p, "ID"))) {
            return Reply.fail("申请不存在");
        }
        if (!"0".equals(s(a, "status"))) {
            return Reply.fail("该申请已处理");
        }
        String status = r.get("status");
        if (!"1".equals(status) && !"2".equals(status)) {
            return Reply.fail("请选择同意或拒绝");
        }
        a.addProperty("status", status);
        a.addProperty("seen", "0");
        a.addProperty("updateDate", Store.now("yyyy-MM-dd HH:mm:ss"));
        return Reply.ok(status).msg("1".equals(status) ? "已同意授权" : "已拒绝授权");
    }

    private static Reply evidence(Req r) {
        String id = r.get("id");
        JsonObject ev = Book.get().byId(EVIDENCE, id);
        if (ev == null) {
            return Reply.fail("存证记录不存在");
        }
        JsonObject d = ev.deepCopy(), e = new JsonObject();
        d.addProperty("id", s(ev, "ID"));
        d.addProperty("evidenceid", s(ev, "ID"));
        String body = s(ev, "entpprojid") + "/" + s(ev, "evidencetype") + "/" + s(ev, "exdata");
        d.addProperty("evidencehash", Store.md5("evidence/" + body));
        d.addProperty("txhash", "0x" + Store.md5("tx/" + body) + Store.md5("tx2/" + body));
        d.addProperty("blockhash", "0x" + Store.md5("block/" + s(ev, "createtime")) + Store.md5("block2/" + body));
        e.add("data", d);
        e.addProperty("status", "1");
        return Reply.ok(e);
    }
}
