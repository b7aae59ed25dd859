/*
 * Part of the server stand-in (see StandInServer): accounts. SMS codes (issued, 'sent' to the outbox,
 * checked on use, valid 10 minutes), every register path, login by password (MD5) or by SMS code,
 * password reset and change, phone change, dataIsComplete, saveSessionid, and the slider captcha.
 */
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Random;
import java.util.UUID;

import static standin.server.Store.obj;
import static standin.server.Store.put;
import static standin.server.Store.s;
import static standin.server.StandInServer.route;

/**
 * Each handler reads fields from the Req, reads and changes the shared Store (users, sessions,
 * devices, codes, captchas) and returns a Reply. Failures come back either as a Reply.fail result
 * or as a thrown Reply.failure (from needCode and create), which stops the handler at that point.
 */
final class AccountsApi {

    /**
     * These are the only values accType() writes into a record's accType; COMPANY and INVESTOR
     * also choose the extra fields in loginEntity and complete.
     */
    static final String INVESTOR = "投资人", COMPANY = "企业项目", PARK = "园区";
    /**
     * 10 * 60 * 1000 = 600000 ms; codeOk rejects a code once it is that old or older.
     */
    private static final long CODE_MS = 10 * 60 * 1000L;
    /**
     * One shared generator serves SMS codes, login captchas and slider-image seeds.
     */
    private static final Random RND = new Random();

    private AccountsApi() {
    }

    /**
     * Several paths share one handler (login and caslogin, say). The four SMS paths differ only in
     * the bizcode given to sms, which an encrypted JSON body may still override.
     */
    static void register() {
        route("saveSessionid", "saveSessionidResponse", AccountsApi::saveSessionid);
        route("mobileCaptcha", "GetSendSMSResponse", r -> sms(r, "1001"));
        route("newMobileCaptcha", "GetSendSMSResponse", r -> sms(r, "1001"));
        route("getBackPwd", "GetBackPwdSMSResponse", r -> sms(r, "1002"));
        route("getCaptchaByCasSendSms", "GetSendSMSResponse", r -> sms(r, "1002"));
        route("captcha", "GetCaptchaResponse", AccountsApi::captcha);
        route("login", "LoginResponse", AccountsApi::login);
        route("caslogin", "LoginResponse", AccountsApi::login);
        route("captchalogin", "LoginResponse", AccountsApi::codeLogin);
        route("smsLogin", "LoginResponse", AccountsApi::codeLogin);
        route("casSmsLogin", "LoginResponse", AccountsApi::codeLogin);
        route("checkCasMobile", "saveSessionidResponse", AccountsApi::changeMobile);
        route("nextMobile", "saveSessionidResponse", AccountsApi::nextMobile);
        route("register", "RegisterResponse,OrgRegisterResponse", AccountsApi::plainRegister);
        route("invtPersnRegister", "InvestorRegisterResponse", AccountsApi::investorRegister);
        route("newRegister/v4", "LoginResponse", AccountsApi::registerV4);
        route("registerInvtperen", "LoginResponse", AccountsApi::registerStep);
        route("invtpersnAuth", "LoginResponse", AccountsApi::certify);
        route("invtPersn/invtPersnExamine", "InvestorRegisterResponse", AccountsApi::examine);
        route("invtPersn/queryUserinfo", "RegisterInfoResponse", AccountsApi::registerInfo);
        route("resetPwd", "GetResetPwdResponse", AccountsApi::resetPwd);
        route("newResetPwd", "NewGetResetPwdResponse", AccountsApi::resetPwd);
        route("updatePwd", "UpdatePwdResponse", AccountsApi::updatePwd);
        route("pwdIsCorrect", "PwdIsCorrectResponse", AccountsApi::pwdIsCorrect);
        route("dataIsComplete", "DataIsCompleteResponse", AccountsApi::dataIsComplete);
        route("/yuanqu-api/generateImage.do", "GetGenerateImageResponse", AccountsApi::generateImage);
        route("/yuanqu-api/validImage.do", "GetGenerateImageResponse", AccountsApi::validImage);
    }

    /**
     * The store is looked up on every call rather than kept in a field.
     */
    private static Store st() {
        return Store.get();
    }

    // ---- sessions and codes ----

    /** The device's session (one per imei, as the app expects: it calls this again while logged in), else a new one. */
    private static Reply saveSessionid(Req r) {
        // The device id comes from "imei" or else "deviceId"; devices maps that id to its current
        // session id.
        String imei = r.get("imei", "deviceId"), sid = st().devices.get(imei);
        // A device mapped to a session that no longer exists is treated like an unknown device and
        // given a fresh session that is bound to no account.
        if (sid == null || !st().sessions.containsKey(sid)) {
            sid = st().newSession(null);
            // An empty device id is never stored, so each request without one gets a new session.
            if (!imei.isEmpty()) {
                st().devices.put(imei, sid);
            }
        }
        // Only the "imei" field is echoed back, even when the id came from "deviceId".
        return Reply.ok(obj("imei", r.get("imei"), "sessionId", sid, "lastTime", String.valueOf(System.currentTimeMillis())))
                .session(sid);
    }

    /** Sends an SMS code; the mobile comes from the encrypted data field (bizcode 1001 register, 1002 password, 1004 phone change). */
    private static Reply sms(Req r, String biz) {
        String mobile = r.get("mobile"), sid = r.get("sessionId"), imei = r.get("imei");
        String plain = Store.decrypt(r.get("data"));
        // The data field has three forms. Undecryptable data is taken as the mobile itself,
        // decrypted JSON is read as msg.head and msg.body, and any other decrypted text is the
        // mobile. Without data, the plain "mobile" field is used.
        if (plain == null && r.has("data")) {
            mobile = r.get("data");
        } else if (plain != null && plain.trim().startsWith("{")) {
            JsonObject msg = JsonParser.parseString(plain).getAsJsonObject().getAsJsonObject("msg");
            JsonObject body = msg.getAsJsonObject("body");
            // A non-empty head bizcode replaces the path's default. body.imei always replaces
            // imei, while body.sessionId replaces sid only when it is non-empty.
            biz = s(msg.getAsJsonObject("head"), "bizcode").isEmpty() ? biz : s(msg.getAsJsonObject("head"), "bizcode");
            mobile = s(body, "mobile");
            imei = s(body, "imei");
            sid = s(body, "sessionId").isEmpty() ? sid : s(body, "sessionId");
        } else if (plain != null) {
            mobile = plain.trim();
        }
        // The mobile must be exactly 11 digits starting with 1: 13800138000 passes, 23800138000
        // and 1380013800 fail.
        if (!mobile.matches("1\\d{10}")) {
            return Reply.fail("请输入正确的手机号");
        }
        JsonObject u = st().userByMobile(mobile);
        // Bizcodes 1001 and 1004 need an unused number and 1002 needs a registered one; any other
        // bizcode skips both checks.
        if (("1001".equals(biz) || "1004".equals(biz)) && u != null) {
            return Reply.fail("该手机号已经注册");
        }
        if ("1002".equals(biz) && u == null) {
            return Reply.fail("该手机号尚未注册");
        }
        // nextInt gives 0..999999 and %06d pads it, so 4271 becomes "004271".
        String code = String.format("%06d", RND.nextInt(1000000));
        JsonObject c = obj("code", code, "purpose", biz, "at", System.currentTimeMillis());
        // Codes are keyed by mobile, so a new request replaces the earlier code and only the
        // latest one can pass codeOk.
        st().codes.put(mobile, c);
        String text = "【云帆】您的验证码是" + code + "，10分钟内有效，请勿泄露。";
        st().send(mobile, "sms", text, c);
        // The code goes by SMS only, never in the reply: the app sends back the code the user typed, and it is checked here.
        return Reply.ok(obj("ID", st().newId(), "mobile", mobile, "validMinute", "10", "mode", biz, "imei", imei,
                "sessionId", sid, "uuidKey",
                java.util.Base64.getEncoder().encodeToString((System.currentTimeMillis() + mobile).getBytes())))
                .msg("验证码已发送").session(sid);
    }

    /**
     * Four digits, keyed as "imei:" plus the device id; unlike the SMS code, this one is returned
     * in the reply. Login accepts it under that key.
     */
    private static Reply captcha(Req r) {
        String imei = r.get("imei"), code = String.format("%04d", RND.nextInt(10000));
        JsonObject c = obj("code", code, "at", System.currentTimeMillis());
        st().codes.put("imei:" + imei, c);
        st().send(imei, "captcha", "登录验证码 " + code, c);
        return Reply.ok(obj("ID", st().newId(), "validMinute", "10", "captcha", code, "imei", imei));
    }

    /**
     * Fails when no code is stored, the typed code is empty, it differs, or it is 600000 ms old or
     * more; a code stored at t passes at t+599999 and fails at t+600000. The code is left in
     * place: codeLogin, investorRegister, registerV4 and resetPwd remove it after success, while
     * login, nextMobile and changeMobile do not.
     */
    static boolean codeOk(String key, String code) {
        JsonObject c = st().codes.get(key);
        return c != null && !code.isEmpty() && s(c, "code").equals(code)
                && System.currentTimeMillis() - c.get("at").getAsLong() < CODE_MS;
    }

    /**
     * Throws rather than returns, so everything after the call in the handler runs only with a
     * valid code.
     */
    private static void needCode(String mobile, String code) {
        if (!codeOk(mobile, code)) {
            throw Reply.failure("验证码错误或已失效");
        }
    }

    // ---- login ----

    private static Reply login(Req r) {
        // The account is found by mobile only, whichever of the three fields supplies the name.
        String name = r.get("name", "mobile", "account"), pwd = r.get("pwd", "password");
        if (name.isEmpty() || pwd.isEmpty()) {
            return Reply.fail("请输入账号和密码");
        }
        JsonObject u = st().userByMobile(name);
        if (u == null) {
            return Reply.fail("该用户不存在");
        }
        // A captcha is checked only when one is sent; either the device's login captcha or an SMS
        // code for this mobile passes, and neither is removed.
        if (r.has("captcha") && !codeOk("imei:" + r.get("imei"), r.get("captcha")) && !codeOk(name, r.get("captcha"))) {
            return Reply.fail("验证码错误");
        }
        // The stored pwd holds the MD5 of the password, so the typed one is hashed before
        // comparing; this check comes after the user and captcha checks.
        if (!Store.md5(pwd).equals(s(u, "pwd"))) {
            return Reply.fail("密码错误");
        }
        return loggedIn(u, null, r);
    }

    private static Reply codeLogin(Req r) {
        // An unknown mobile is rejected before the code is looked at, and a code that passes is
        // removed so it logs in only once.
        String mobile = r.get("mobile", "name"), code = r.get("code", "captcha", "identifyCode", "smsCode");
        JsonObject u = st().userByMobile(mobile);
        if (u == null) {
            return Reply.fail("该手机号尚未注册");
        }
        needCode(mobile, code);
        st().codes.remove(mobile);
        return loggedIn(u, null, r);
    }

    /** A login answer: a new session (or the given one) bound to the account and to the device. */
    static Reply loggedIn(JsonObject u, String sid, Req r) {
        // A given session id (registerV4 passes the request's) is rebound to this account;
        // otherwise a new session is created bound to it.
        if (sid == null || sid.isEmpty()) {
            sid = st().newSession(s(u, "ID"));
        } else {
            st().sessions.put(sid, s(u, "ID"));
        }
        // Mapping the device to this session makes a later saveSessionid from the same device
        // return the logged-in session.
        if (!r.get("imei", "deviceId").isEmpty()) {
            st().devices.put(r.get("imei", "deviceId"), sid);
        }
        // The entity is built before lastLogin is set, so isFirstLogin is true exactly when the
        // account had no lastLogin yet.
        JsonObject e = loginEntity(u, sid);
        u.addProperty("lastLogin", Store.now("yyyy-MM-dd HH:mm:ss"));
        return Reply.ok(e).msg("登录成功").session(sid);
    }

    /** The account as LoginResponse.entity has it (investors also under invt). */
    static JsonObject loginEntity(JsonObject u, String sid) {
        // Only company accounts look up a project; bizID is then the project's ID, and otherwise
        // the account's own ID.
        JsonObject p = COMPANY.equals(s(u, "accType")) ? st().project(s(u, "ID")) : null;
        // A stored preference wins; otherwise it is "1" for a complete profile and "0" for an
        // incomplete one. uid falls back to ID the same way.
        JsonObject e = put(pub(u), "sessionId", sid, "lastTime", String.valueOf(System.currentTimeMillis()),
                "isFirstLogin", s(u, "lastLogin").isEmpty(), "dataIsComplete", complete(u),
                "preference", s(u, "preference").isEmpty() ? (complete(u) ? "1" : "0") : s(u, "preference"),
                "uid", s(u, "uid").isEmpty() ? s(u, "ID") : s(u, "uid"), "registerName", s(u, "name"),
                "registerDuty", s(u, "duty"), "invtLogoUrlpath", s(u, "logoUrlpath"), "bizID", p == null ? s(u, "ID") : s(p, "ID"),
                "createProjectLimit", MessagesApi.side(u).isEmpty() ? "0" : "1"); // "1": letters of the accounts it manages too
        if (p != null) {
            put(e, "areRoadshow", s(p, "areRoadshow"), "tradeNo", s(p, "tradeNo"), "tradeNoTwo", s(p, "tradeNoTwo"),
                    "tradeNoTwoName", st().tradeName(s(p, "tradeNoTwo")));
        }
        if (INVESTOR.equals(s(u, "accType"))) {
            // The listed-company pop-up greets "尊敬的" + company + invtName.
            put(e, "company", s(u, "institutionsName"), "invtName", s(u, "name"));
            // The copy is taken after company and invtName are added, so invt carries them too.
            e.add("invt", e.deepCopy());
        }
        return e;
    }

    /** An account without its password, with the derived names the app shows. */
    static JsonObject pub(JsonObject u) {
        // The deep copy keeps the removals of pwd and lastLogin away from the stored record;
        // callers get a detached object.
        JsonObject e = u.deepCopy();
        e.remove("pwd");
        e.remove("lastLogin");
        String trades = st().tradeNames(s(u, "tradeNoTwo"));
        // accID and accId both hold ID, and realName falls back to name when empty.
        return put(e, "accID", s(u, "ID"), "accId", s(u, "ID"), "logoUrlPath", s(u, "logoUrlpath"), "username", s(u, "name"),
                "realName", s(u, "realName").isEmpty() ? s(u, "name") : s(u, "realName"), "areaName", st().areaName(s(u, "area")),
                "tradeNoTwoName", trades, "tradeName", trades);
    }

    /** Whether the profile is complete (investors: trades and stages chosen). */
    static boolean complete(JsonObject u) {
        // An investor with trades chosen but no stage is incomplete; other account types only need
        // a non-empty name.
        if (INVESTOR.equals(s(u, "accType"))) {
            return !s(u, "tradeNoTwo").isEmpty() && !s(u, "invtpersnStage").isEmpty();
        }
        return !s(u, "name").isEmpty();
    }

    // ---- register ----

    private static String accType(String v) {
        // The tests run in order: "1" or text containing 企业 or 项目 gives COMPANY, then "2" or 园区
        // gives PARK. Anything else, empty included, gives INVESTOR, so text holding both 项目 and
        // 园区 counts as COMPANY.
        if ("1".equals(v) || v.contains("企业") || v.contains("项目")) {
            return COMPANY;
        }
        return "2".equals(v) || v.contains("园区") ? PARK : INVESTOR;
    }

    /**
     * The checks run in order (format, duplicate, length of 6 or more) and throw before anything
     * is stored. A new account starts with approvalStatus "0" and accBizType "0" unless one is
     * sent.
     */
    private static JsonObject create(Req r, String mobile, String pwd, String accType) {
        if (!mobile.matches("1\\d{10}")) {
            throw Reply.failure("请输入正确的手机号");
        }
        if (st().userByMobile(mobile) != null) {
            throw Reply.failure("该手机号已经注册");
        }
        if (pwd.length() < 6) {
            throw Reply.failure("密码至少6位");
        }
        JsonObject u = obj("ID", st().newId(), "mobile", mobile, "pwd", Store.md5(pwd), "accType", accType,
                "accBizType", r.get("accBizType").isEmpty() ? "0" : r.get("accBizType"), "approvalStatus", "0",
                "createTime", Store.now("yyyy-MM-dd HH:mm:ss"));
        update(u, r, "name", "realName", "email", "institutionsName", "duty", "wxID", "area", "logoUrlpath",
                "uploadCardUrlPath", "regFrom");
        // When name is missing or is just the mobile (plainRegister may take the mobile from
        // "name"), it is replaced by realName or name from the request.
        if (s(u, "name").isEmpty() || s(u, "name").equals(mobile)) {
            u.addProperty("name", r.get("realName", "name"));
        }
        st().users.add(u);
        // A company account also gets a project record with status "0", named after
        // institutionsName or name.
        if (COMPANY.equals(accType)) {
            st().projects.add(obj("ID", st().newId(), "accID", s(u, "ID"), "projName", r.get("institutionsName", "name"),
                    "companyName", r.get("institutionsName", "name"), "status", "0", "createTime", Store.now("yyyy-MM-dd")));
        }
        String sid = r.get("sessionId");
        // Only an existing session that is still unbound is attached to the new account; sessions
        // already bound to someone stay as they are.
        if (st().sessions.containsKey(sid) && st().sessions.get(sid).isEmpty()) {
            st().sessions.put(sid, s(u, "ID"));
        }
        return u;
    }

    /** Copies the named request fields that were sent into the record. */
    static void update(JsonObject o, Req r, String... names) {
        // Only keys that were sent and are non-null are copied, trimmed. A field sent empty clears
        // the stored value, and absent fields keep theirs.
        for (String n : names) {
            if (r.p.containsKey(n) && r.p.get(n) != null) {
                o.addProperty(n, r.p.get(n).trim());
            }
        }
    }

    private static Reply plainRegister(Req r) {
        String mobile = r.get("mobile", "name");
        // No SMS code or repeated password is needed here; the reply carries a new session bound
        // to the account.
        JsonObject u = create(r, mobile, r.get("pwd"), accType(r.get("accType")));
        String sid = st().newSession(s(u, "ID"));
        return Reply.ok(pub(u)).msg("注册成功").session(sid);
    }

    private static Reply investorRegister(Req r) {
        String mobile = r.get("mobile", "name");
        // The code is checked before the password match. It is removed only after create succeeds,
        // so a failed create leaves it usable.
        needCode(mobile, r.get("captcha"));
        if (!r.get("pwd").equals(r.get("rePwd"))) {
            return Reply.fail("两次输入的密码不一致");
        }
        JsonObject u = create(r, mobile, r.get("pwd"), accType(r.get("accType")));
        st().codes.remove(mobile);
        return Reply.ok(pub(u)).msg("注册成功").session(r.get("sessionId"));
    }

    /** The first step of the older registration, kept with the device, platform and version it came from. */
    private static Reply registerStep(Req r) {
        // Only stores the device details; no account is created.
        st().record("registerStep", obj("deviceId", r.get("deviceId", "imei"), "androidOrIos", r.get("androidOrIos"),
                "versionNumber", r.get("versionNumber")));
        return Reply.ok().msg("注册第一步已记录");
    }

    private static Reply registerV4(Req r) {
        String mobile = r.get("mobile");
        // This path uses the identifyingCode and password field names, then logs in on the
        // request's session via loggedIn.
        needCode(mobile, r.get("identifyingCode"));
        JsonObject u = create(r, mobile, r.get("password"), accType(r.get("accType")));
        st().codes.remove(mobile);
        return loggedIn(u, r.get("sessionId"), r).msg("注册成功");
    }

    /** Identity certification of an investor: the profile is stored and waits for review (approvalStatus "1"). */
    private static Reply certify(Req r) {
        JsonObject u = r.needUser();
        // The request's logoUrlPath is stored as logoUrlpath, trades as tradeNoTwo, and area as
        // city or else prov. approvalStatus becomes "1" whatever was sent.
        update(u, r, "name", "institutionsName", "email", "telephone", "areaType", "prov", "city", "companyType",
                "companyTypeOther", "position", "duty", "wxID", "uploadCardUrlPath", "invtArea", "invtAreaEn",
                "invtpersnStage", "amountFund", "foreignCurrencyFunds", "descri", "invtpersnCase", "uid");
        if (r.has("logoUrlPath")) {
            u.addProperty("logoUrlpath", r.get("logoUrlPath"));
        }
        if (r.has("trades")) {
            u.addProperty("tradeNoTwo", r.get("trades"));
        }
        if (r.has("city") || r.has("prov")) {
            u.addProperty("area", r.get("city", "prov"));
        }
        u.addProperty("approvalStatus", "1");
        return Reply.ok(loginEntity(u, r.get("sessionId"))).msg("认证资料已提交，请等待审核").session(r.get("sessionId"));
    }

    private static JsonObject byMobileField(Req r, String field) {
        // The field may arrive encrypted; when decryption gives null the raw value is used as the
        // mobile. accId is the fallback lookup.
        String v = r.get(field), plain = Store.decrypt(v);
        JsonObject u = st().userByMobile(plain == null ? v : plain.trim());
        if (u == null) {
            u = st().user(r.get("accId"));
        }
        return u;
    }

    private static Reply examine(Req r) {
        JsonObject u = byMobileField(r, "mobile");
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        update(u, r, "name", "realName", "area", "institutionsName", "duty", "email", "wxID", "logoUrlpath",
                "uploadCardUrlPath");
        u.addProperty("approvalStatus", "1");
        return Reply.ok(pub(u)).msg("资料已提交");
    }

    private static Reply registerInfo(Req r) {
        // The sessionId field is looked up as a mobile first, then accId, then the request's own
        // user.
        JsonObject u = byMobileField(r, "sessionId");
        if (u == null) {
            u = r.user();
        }
        return u == null ? Reply.fail("用户不存在") : Reply.ok(pub(u));
    }

    // ---- passwords and phone ----

    private static Reply resetPwd(Req r) {
        String mobile = r.get("mobile");
        JsonObject u = st().userByMobile(mobile);
        if (u == null) {
            return Reply.fail("该手机号尚未注册");
        }
        // The checks run as account exists, code, then passwords match; the code is removed only
        // once the new hash is stored.
        needCode(mobile, r.get("identifyCode"));
        if (!r.get("pwd").equals(r.get("rePwd"))) {
            return Reply.fail("两次输入的密码不一致");
        }
        u.addProperty("pwd", Store.md5(r.get("pwd")));
        st().codes.remove(mobile);
        return Reply.ok(pub(u)).msg("密码重置成功");
    }

    private static Reply updatePwd(Req r) {
        JsonObject u = r.needUser();
        // The old password is checked first, then the two new ones must match and be non-empty.
        if (!Store.md5(r.get("oldPwd")).equals(s(u, "pwd"))) {
            return Reply.fail("原密码错误");
        }
        if (!r.get("pwd").equals(r.get("rePwd")) || r.get("pwd").isEmpty()) {
            return Reply.fail("两次输入的密码不一致");
        }
        u.addProperty("pwd", Store.md5(r.get("pwd")));
        return Reply.ok(pub(u)).msg("密码修改成功").session(r.get("sessionId"));
    }

    private static Reply pwdIsCorrect(Req r) {
        JsonObject u = r.needUser();
        return Store.md5(r.get("pwd")).equals(s(u, "pwd")) ? Reply.ok(pub(u)).msg("密码正确") : Reply.fail("原密码错误");
    }

    private static Reply nextMobile(Req r) {
        String mobile = r.get("mobile");
        if (st().userByMobile(mobile) != null) {
            return Reply.fail("该手机号已经注册");
        }
        // The code is checked but not removed.
        if (!codeOk(mobile, r.get("captcha"))) {
            return Reply.fail("验证码错误或已失效").code("2"); // not "0": the app reads "0" as 手机号已存在
        }
        return Reply.ok(obj("mobile", mobile, "imei", r.get("imei"))).msg("验证通过");
    }

    /** Checks a new mobile by its SMS code (the phone change of the registration card). */
    private static Reply changeMobile(Req r) {
        String mobile = r.get("mobile");
        JsonObject owner = st().userByMobile(mobile), me = r.user();
        // The records are compared by identity, so re-verifying one's own number passes. Without a
        // logged-in user, the check still succeeds but nothing is changed.
        if (owner != null && owner != me) {
            return Reply.fail("该手机号已经注册");
        }
        needCode(mobile, r.get("captcha"));
        if (me != null) {
            me.addProperty("mobile", mobile);
        }
        return Reply.ok(obj("mobile", mobile)).msg("手机号验证通过");
    }

    private static Reply dataIsComplete(Req r) {
        // The value is sent as the text "true" or "false".
        return Reply.ok(obj("dataIsComplete", String.valueOf(complete(r.needUser()))));
    }

    // ---- slider captcha ----

    private static Reply generateImage(Req r) {
        // The token is a UUID without dashes (32 hex characters). Entries 2 and 3 of the image
        // array are kept under it as the target x and y, and only y is returned.
        String token = UUID.randomUUID().toString().replace("-", "");
        Object[] img = Images.slider(RND.nextLong());
        st().captchas.put(token, new int[] {(Integer) img[2], (Integer) img[3]});
        return Reply.ok().msg("success").put("bg", img[0]).put("front", img[1]).put("token", token)
                .put("y", String.valueOf(img[3]));
    }

    /** c: token, w: width of the shown background, d: distance the piece was moved (same units as w). */
    private static Reply validImage(Req r) {
        // Removing the token first means each token is checked once, even when that check fails or
        // the input is bad.
        int[] xy = st().captchas.remove(r.get("c"));
        double w = Store.num(r.get("w")), d;
        try {
            d = Double.parseDouble(r.get("d"));
        } catch (NumberFormatException e) {
            // An unparsable distance becomes -1000, which lands left of the image and cannot match
            // a target within the image.
            d = -1000;
        }
        if (xy == null) {
            return Reply.fail("验证码已失效").put("success", "0");
        }
        // The move is scaled from shown pixels to image pixels: a move of half of w counts as half
        // of Images.W. w of 0 or less always fails.
        boolean ok = w > 0 && Math.abs(d * Images.W / w - xy[0]) <= Images.TOLERANCE;
        return ok ? Reply.ok().msg("success").put("success", "1") : Reply.fail("验证失败，请重试").put("success", "0");
    }
}
