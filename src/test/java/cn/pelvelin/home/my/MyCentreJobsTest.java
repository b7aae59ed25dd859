/*
 * Tests the 我的 hub and the screens behind its entries: profile views and edits, favourites,
 * business cards, call records, system messages, settings, feedback and about-us, each acting as a
 * seeded user on a freshly started server. Most tests log in and open the 我的 tab with my, then
 * walk into screens with open or follow, which settle the main looper and answer pending requests.
 * Because the tests call lifecycle methods and result hand-offs themselves, back, allow and
 * returnResult replay what the platform would do when a screen closes, a permission is granted or
 * a result returns. The view helpers at the end search the shown view tree and are shared with the
 * other tests in the package.
 */
package cn.pelvelin.home.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.AdapterView;


import cn.com.cninfo.ssxh.R;
import cn.com.draberex.net.http.ServiceManager;
import cn.pelvelin.Screens;
import cn.pelvelin.Web.WebViewVideoFullViewActivity;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.project.activity.ProjectVideoDetailActivity;
import cn.syvavik.service.request.SavePhoneCallRequest;
import cn.syvavik.service.service.SavePhoneCallService;

import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** 我的: the hub, my profiles, favourites, cards, system messages, settings, feedback, about us. */
@RunWith(RobolectricTestRunner.class)
public class MyCentreJobsTest {
    /**
     * Each test starts from the seed data, so profile edits, exchanged cards and read marks do not
     * carry over.
     */
    @Before
    public void server() {
        Screens.freshServer();
    }

    @Test
    public void investorHubShowsHisHeaderAndRedDotsThatFollowTheServer() {
        HomeActivity home = my("13900000201");
        assertTrue(Screens.text(home).contains("我的\n王建国\n合伙人\n启明星辰创业投资"));
        assertTrue("a new card", shown(home, R.id.iv_isCard));
        assertTrue("an unread letter", shown(home, R.id.iv_isPrivletter));
        assertTrue("his signed chain files", shown(home, R.id.fragment_my_chain));
        assertFalse("files to authorise are a company's", shown(home, R.id.fragment_my_chain_pro));
        assertFalse("who follows me is a company's", shown(home, R.id.rl_attention_pro));
        assertFalse(shown(home, R.id.tv_fragment_my_attention)); // certified: no badge

        PrivateMessageActivity letters = open(home, R.id.fragment_my_message, PrivateMessageActivity.class);
        click(list(letters), 0); // reading the letter from 智芯
        follow(letters, MessageDetailActivity.class);
        ViewGroup bar = home.findViewById(R.id.ntab_bar);
        // The 我的 tab is the last child of the tab bar; tapping it again triggers the refresh.
        Screens.tap(bar.getChildAt(bar.getChildCount() - 1)); // back on 我的, which asks the server again
        Screens.settle();
        assertFalse("no unread letter left", shown(home, R.id.iv_isPrivletter));
        assertTrue(shown(home, R.id.iv_isCard));
    }

    @Test
    public void companyHubShowsTheCompanysEntries() {
        HomeActivity home = my("13800000101");
        assertTrue(Screens.text(home).contains("我的\n李明\n创始人兼CEO\n深圳智芯微电子有限公司"));
        assertTrue(shown(home, R.id.rl_attention_pro));
        assertTrue("an unread notice", shown(home, R.id.iv_issysteminformation));
        assertTrue("an investor asks for its files", shown(home, R.id.fragment_my_chain_pro));
        assertFalse(shown(home, R.id.fragment_my_chain));
        assertFalse(shown(home, R.id.ll_mypro));
        assertFalse(shown(home, R.id.ll_myrecruit));
    }

    @Test
    public void guestsAndUncertifiedInvestorsAreStoppedAtTheEntries() {
        Activity login = Screens.start();
        Screens.tap(login, R.id.activity_login_visitor);
        HomeActivity guest = Screens.follow(login, HomeActivity.class);
        Screens.settle();
        ViewGroup bar = guest.findViewById(R.id.ntab_bar);
        Screens.tap(bar.getChildAt(bar.getChildCount() - 1));
        Screens.settle();
        assertTrue(Screens.text(guest).contains("我的\n游客"));
        assertTrue("去登录 / 去注册", shown(guest, R.id.ll_fragment_my_login));
        // Each entry's dialog is dismissed before the next tap, so Screens.dialog returns the
        // dialog of the current entry.
        for (int entry : new int[] {R.id.fragment_my_card_holder, R.id.fragment_my_message, R.id.fragment_my_talking,
                R.id.fragment_my_information_tv, R.id.rl_systeminformation}) {
            Screens.tap(guest, entry);
            assertTrue(Screens.text(Screens.dialog().getWindow().getDecorView()).contains("抱歉,您无查看权限!"));
            Screens.dialog().dismiss();
            assertNull(shadowOf(guest).getNextStartedActivity());
        }
        // Settings opens for a guest, but clearing the cache inside it is gated.
        MySettingActivity settings = open(guest, R.id.fragment_my_setting_rl, MySettingActivity.class);
        Screens.tap(settings, R.id.rl_my_setting_clearcache);
        assertTrue(Screens.text(Screens.dialog().getWindow().getDecorView()).contains("抱歉,您无查看权限!"));

        HomeActivity uncertified = my("13900000204");
        assertEquals("未认证", ((TextView) uncertified.findViewById(R.id.tv_fragment_my_attention)).getText().toString());
        Screens.tap(uncertified, R.id.fragment_my_card_holder);
        assertNotNull("the certification prompt", Screens.dialog());
        assertNull(shadowOf(uncertified).getNextStartedActivity());
    }

    @Test
    public void companyProfileShowsItsCompany() {
        MyDataEditActivity data = open(my("13800000101"), R.id.fragment_my_information_tv, MyDataEditActivity.class);
        assertEquals("返回\n我的资料\n企业Logo\n公司全称\n深圳智芯微电子有限公司\n公司简称\n智芯微\n所在地区\n深圳市\n投资领域\n信息技术"
                + "\n用户名\n李明\n企业联系人\n李明\n职务\n创始人兼CEO\n手机号码\n13800000101\n邮箱\nliming@zhixin-semi.cn"
                + "\n详细地址\n深圳市南山区科技园南区8栋\n项目详情\n智芯AI视觉芯片", Screens.text(data));
    }

    @Test
    public void favouritesListTheFollowedProjectsAndInvestors() {
        AttentionActivity mine = open(my("13900000201"), R.id.fragment_my_talking, AttentionActivity.class);
        Screens.tap(mine, R.id.comp_table_title_2_rl); // 企业项目
        assertTrue(Screens.text(mine).contains("智芯AI视觉芯片\n集成电路\n深圳市\n3000-6000万"));
        click(list(mine), 0);
        assertTrue(Screens.text(follow(mine, ProjectVideoDetailActivity.class)).contains("智芯AI视觉芯片"));

        AttentionActivity company = open(my("13800000101"), R.id.fragment_my_talking, AttentionActivity.class);
        assertFalse("a company follows investors only", shown(company, R.id.comp_table_title_2_rl));
        String names = Screens.text(company);
        assertTrue(names, names.startsWith("返回\n收藏\n王建国\n合伙人"));
        click(list(company), 0);
        String s = Screens.text(follow(company, NewOrgDetailActivity.class));
        assertTrue(s, s.contains("wangjg@qiming-vc.cn"));
    }

    @Test
    public void companyReturnsACardThenCallsAndMailsItsOwner() {
        CardHolderActivity cards = open(my("13800000101"), R.id.fragment_my_card_holder, CardHolderActivity.class);
        ListView l = list(cards);
        // row joins a row's texts with spaces; a card not yet exchanged hides phone and mail
        // behind a placeholder.
        assertEquals("高远产业基金 刘洋 副总裁 互换名片后可见 互换名片后可见 已递名片", row(l, 0));
        assertEquals("深创资本 陈晓燕 投资总监 13900000202 chenxy@shenchuang-cap.com 回赠名片", row(l, 1));
        Screens.tap(rowView(l, 1).findViewById(R.id.item_card_return_tv));
        Screens.settle();
        assertEquals("the exchange comes first", "深创资本 陈晓燕 投资总监 13900000202 chenxy@shenchuang-cap.com 已互换名片",
                row(list(cards), 0));

        Screens.tap(rowView(list(cards), 0).findViewById(R.id.item_card_phone_tv));
        assertTrue(Screens.text(Screens.dialog().getWindow().getDecorView()).contains("立刻拨打联系电话？"));
        // Confirming the call asks for the call permission, so allow runs before the call intent
        // can be read.
        Screens.tap(Screens.dialog().findViewById(R.id.tv_custom_dialog_btn2));
        allow(cards);
        Intent call = shadowOf(cards).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000202", call.getDataString());
        Screens.tap(rowView(list(cards), 0).findViewById(R.id.item_card_email_tv));
        Intent mail = shadowOf(cards).getNextStartedActivity();
        assertEquals("mailto:chenxy@shenchuang-cap.com", mail.getDataString());

        // Logging in as the card's owner checks the exchange from her side.
        CardHolderActivity hers = open(my("13900000202"), R.id.fragment_my_card_holder, CardHolderActivity.class);
        Screens.tap(hers, R.id.comp_table_title_2_rl); // 企业项目
        assertTrue(Screens.text(hers), Screens.text(hers).contains("深圳智芯微电子有限公司\n推荐方 中关村创新园\n13800000101\nliming@zhixin-semi.cn\n已互换名片"));
    }

    @Test
    public void aDaysCallsComeInPagesOnTheirMoreScreen() {
        my("13900000201");
        for (int i = 0; i < 11; i++) { // he calls 智芯 eleven times today: two pages
            ServiceManager.getServiceResponse(new SavePhoneCallRequest(LoginMoudle.getInstance().sessionId, "1101", "1"), new SavePhoneCallService());
        }
        ProAttentionMyActivity me = open(my("13800000101"), R.id.rl_attention_pro, ProAttentionMyActivity.class);
        Screens.tap(me, R.id.comp_table_title_2_rl); // 拨打电话
        Screens.tap(last(me, R.id.adapter_lookProj_more));
        ListView calls = list(follow(me, GetmorePhoneCallProjectActivity.class));
        Screens.scrollToEnd(calls); // the end of page 1
        Screens.settle();
        // Only footer views are subtracted here, so the list is expected to have no header.
        assertEquals("page 2 comes", 11, calls.getCount() - calls.getFooterViewsCount());
    }

    @Test
    public void systemMessagesOpenTheirPageAndAreMarkedRead() {
        SystemInformationActivity notices = open(my("13800000101"), R.id.rl_systeminformation, SystemInformationActivity.class);
        assertEquals("返回\n系统消息\n您的项目已通过审核\n智芯AI视觉芯片已通过平台审核，现已向投资人展示。\n2024-05-05 10:00:00"
                + "\n平台服务升级公告\n为提升投融资对接效率，平台将于本周六凌晨进行系统升级，届时部分功能暂停使用。\n2024-05-02 08:00:00",
                Screens.text(notices));
        for (int i = 0; i < 2; i++) {
            click(list(notices), i);
            WebViewVideoFullViewActivity page = follow(notices, WebViewVideoFullViewActivity.class);
            // all lists every view of the page, so the first WebView found is the one whose last
            // loaded URL is read.
            String url = shadowOf(all(page.getWindow().getDecorView()).stream().filter(v -> v instanceof WebView)
                    .map(v -> (WebView) v).findFirst().get()).getLastLoadedUrl();
            assertEquals(i == 0 ? "about:blank" : Screens.SERVER + "/fileUpload/seed/notice_1.png", url);
        }
        // Logging in again makes the hub ask the server afresh for the unread state.
        assertFalse("all read", shown(my("13800000101"), R.id.iv_issysteminformation));
    }

    @Test
    public void settingsClearTheCacheAndFindNoNewerVersion() throws Exception {
        MySettingActivity settings = open(my("13900000201"), R.id.fragment_my_setting_rl, MySettingActivity.class);
        assertTrue(Screens.text(settings).contains("V3.4.8 build(348)"));
        File cached = new File(settings.getCacheDir(), "picture.jpg");
        assertTrue(cached.createNewFile());
        Screens.tap(settings, R.id.rl_my_setting_clearcache);
        Screens.tap(Screens.dialog().findViewById(R.id.tv_my_seting_clear));
        Screens.waitFor("the cleaning", () -> "清理完成".equals(Screens.toast()));
        assertFalse(cached.exists());
        // The saved login is read back from CacheUtil under the LoginResponse class name, the key
        // it is checked under here.
        assertNotNull("the login stays", cn.com.draberex.tools.CacheUtil.getObject(cn.syvavik.service.response.LoginResponse.class.getName()));

        Screens.tap(settings, R.id.rl_checkupdate);
        assertTrue(Screens.text(Screens.dialog().getWindow().getDecorView()).contains("当前已经是最新版本!"));
    }

    @Test
    public void feedbackIsSentAndAboutUsShowsThePlatform() {
        MySettingActivity settings = open(my("13900000201"), R.id.fragment_my_setting_rl, MySettingActivity.class);
        FeedbackActivity feedback = open(settings, R.id.rl_mysetting_feekback, FeedbackActivity.class);
        int requests = Screens.requests();
        Screens.tap(feedback, R.id.tv_feedback_comit);
        assertEquals("nothing typed, nothing sent", requests, Screens.requests());
        // 141 characters are one over the limit; the counter afterwards shows 140, the length that
        // is kept.
        Screens.type(feedback, R.id.et_mysetting_feedback, new String(new char[141]).replace('\0', '好'));
        assertTrue(Screens.text(Screens.dialog().getWindow().getDecorView()).contains("字数超过限制,字数不能超过140哦!"));
        Screens.dialog().dismiss();
        assertEquals("140", ((TextView) feedback.findViewById(R.id.tv_length_my_feedback)).getText().toString());
        Screens.type(feedback, R.id.et_mysetting_feedback, "希望增加项目对比功能。");
        Screens.tap(feedback, R.id.tv_feedback_comit);
        Screens.waitFor("the answer", () -> feedback.isFinishing());
        assertEquals("发送成功，感谢您的宝贵意见，我们将不断改善，为您提供优质服务，谢谢！", Screens.toast());

        AboutOusActivity about = open(settings, R.id.rl_aboutous, AboutOusActivity.class);
        assertTrue(Screens.text(about).contains("云帆投融资服务平台致力于连接优质项目与专业投资机构"));
    }

    @Test
    public void investorEditsHisExperienceAndSavesTheProfile() {
        HomeActivity home = my("13900000201");
        MyDataActivity data = open(home, R.id.fragment_my_information_tv, MyDataActivity.class);
        String shown = Screens.text(data);
        assertTrue(shown, shown.contains("王建国") && shown.contains("wangjg@qiming-vc.cn"));
        PersonalExperienceActivity exp = open(data, R.id.rl_my_experense, PersonalExperienceActivity.class);
        Screens.type(exp, R.id.et_input_descri, "专注硬科技早期投资十年。");
        // back replays the lifecycle of the profile screen, so its onResume shows the changed
        // experience text.
        back(exp, data);
        assertTrue(Screens.text(data).contains("专注硬科技早期投资十年。"));
        InvestmentquotaActivity quota = open(data, R.id.rl_my_investmentquota, InvestmentquotaActivity.class);
        Screens.type(quota, R.id.et_investmentquota_start, "1000");
        Screens.type(quota, R.id.et_investmentquota_end, "8000");
        Screens.tap(quota, R.id.bt_investmentquota);
        back(quota, data);
        assertTrue(Screens.text(data).contains("1000-8000万"));
        PortfolioActivity cases = open(data, R.id.rl_my_invcase, PortfolioActivity.class);
        // Clearing the cases text and saving removes the seeded case, checked by its name no
        // longer showing.
        Screens.type(cases, R.id.et_input_portfolio, ""); // his cases cleared
        Screens.tap(cases, R.id.mytitlebar_right_button);
        back(cases, data);
        assertFalse(Screens.text(data).contains("寒武纪"));
        Screens.tap(data, R.id.btn_commit_my);
        assertEquals("是否有外币基金不能为空", Screens.toast()); // the seed leaves it open
        Screens.tap(data, R.id.not_foreignCurrencyFunds);
        Screens.tap(data, R.id.btn_commit_my);
        Screens.waitFor("the save", () -> data.isFinishing());
        assertEquals("修改个人资料成功", Screens.toast());

        MyDataActivity again = open(my("13900000201"), R.id.fragment_my_information_tv, MyDataActivity.class);
        assertTrue(Screens.text(again).contains("专注硬科技早期投资十年。"));
        assertTrue(Screens.text(again).contains("1000-8000万"));
        assertFalse(Screens.text(again).contains("寒武纪"));
    }

    @Test
    public void profileChecksItsFieldsBeforeSaving() {
        MyDataActivity data = open(my("13900000201"), R.id.fragment_my_information_tv, MyDataActivity.class);
        Screens.tap(data, R.id.rl_my_telphone);
        assertEquals("手机号码不可编辑", Screens.toast());
        Screens.tap(data, R.id.not_foreignCurrencyFunds);
        // Taken after the tap on the funds choice, so only the refused saves can change the count.
        int requests = Screens.requests();
        Screens.type(data, R.id.et_my_truename, "");
        Screens.tap(data, R.id.btn_commit_my);
        assertEquals("真实姓名不能为空", Screens.toast());
        Screens.type(data, R.id.et_my_truename, "王建国");
        Screens.type(data, R.id.et_my_eamil, "wangjg@");
        Screens.tap(data, R.id.btn_commit_my);
        assertEquals("请输入正确的邮箱地址", Screens.toast());
        assertEquals("nothing sent", requests, Screens.requests());

        InvestmentquotaActivity quota = open(data, R.id.rl_my_investmentquota, InvestmentquotaActivity.class);
        Screens.type(quota, R.id.et_investmentquota_start, "1000");
        // 800 below 1000 is refused; an empty upper bound gives its own message; in both cases the
        // quota screen stays open.
        Screens.type(quota, R.id.et_investmentquota_end, "800");
        Screens.tap(quota, R.id.bt_investmentquota);
        assertEquals("上限数值不能小于或等于下限数值", Screens.toast());
        Screens.type(quota, R.id.et_investmentquota_end, "");
        Screens.tap(quota, R.id.bt_investmentquota);
        assertEquals("不能输入空数值", Screens.toast());
        assertFalse(quota.isFinishing());

        PersonalExperienceActivity exp = open(data, R.id.rl_my_experense, PersonalExperienceActivity.class);
        Screens.type(exp, R.id.et_input_descri, new String(new char[501]).replace('\0', '投'));
        assertTrue(Screens.text(Screens.dialog().getWindow().getDecorView()).contains("个人经历字数超过限制,字数不能超过500!"));
        assertEquals(500, ((TextView) exp.findViewById(R.id.et_input_descri)).getText().length());
    }

    @Test
    public void investorUnchecksEveryStageAndTheSaveAsksForOne() {
        MyDataActivity data = open(my("13900000201"), R.id.fragment_my_information_tv, MyDataActivity.class);
        Screens.tap(data, R.id.rl_my_investmentstage);
        Dialog pop = Screens.dialog();
        ListView stages = pop.findViewById(R.id.lv_pop_stage_orgattestation_second);
        for (int i = 0; i < 2; i++) { // 种子期 checked, then unchecked again
            // Screens.row(stages, 1) is the second row of the stage list.
            Screens.tap(Screens.row(stages, 1).findViewById(R.id.root_item_pop_stage_orgattestation_second));
        }
        Screens.tap(pop.findViewById(R.id.title_pop_confirm));
        assertEquals("", ((TextView) data.findViewById(R.id.tv_my_investmentstage)).getText().toString());
        Screens.tap(data, R.id.not_foreignCurrencyFunds);
        Screens.tap(data, R.id.btn_commit_my);
        assertEquals("投资阶段不能为空", Screens.toast());
    }

    @Test
    public void aRemovedOverseasCountryMakesRoomForAnother() {
        MyDataActivity data = open(my("13900000201"), R.id.fragment_my_information_tv, MyDataActivity.class);
        Screens.tap(data, R.id.rl_my_investmentarea_en);
        Dialog pop = Screens.dialog();
        ListView countries = pop.findViewById(R.id.country_2);
        AdapterView<?> chips = pop.findViewById(R.id.gv_pop_layout);
        for (int i = 0; i < 5; i++) {
            Screens.tap(Screens.row(countries, i));
        }
        // Taking off the first chip brings the count to four, so the country at row 5 may be
        // added.
        Screens.tapRow(chips, 0); // one chip taken off
        Screens.tap(Screens.row(countries, 5));
        assertEquals(5, chips.getCount());
        Screens.tap(pop.findViewById(R.id.title_pop_cancel)); // nothing kept, so the next opening starts below the limit
        Screens.tap(data, R.id.rl_my_investmentarea_en);
        pop = Screens.dialog();
        Screens.tap(Screens.row((ListView) pop.findViewById(R.id.country_2), 0));
        assertEquals(1, ((AdapterView<?>) pop.findViewById(R.id.gv_pop_layout)).getCount());
    }

    @Test
    public void leavingWithOnlyTheForeignFundsChangedAsksToSave() {
        MyDataActivity data = open(my("13900000201"), R.id.fragment_my_information_tv, MyDataActivity.class);
        Screens.tap(data, R.id.has_foreignCurrencyFunds);
        Screens.tap(data, R.id.mytitlebar_left_button);
        assertTrue(Screens.text(Screens.dialog().getWindow().getDecorView()).contains("你有更改后未保存的资料!"));
    }

    @Test
    public void cancellingTheRegionPopupKeepsAnOverseasRegion() {
        MyDataActivity data = open(my("13900000201"), R.id.fragment_my_information_tv, MyDataActivity.class);
        Screens.tap(data, R.id.rl_my_region);
        Dialog pop = Screens.dialog();
        Screens.tap(Screens.row((ListView) pop.findViewById(R.id.lv_continent), 1)); // 境外
        Screens.tap(Screens.row((ListView) pop.findViewById(R.id.lv_province), 0)); // its first country
        assertEquals("2", OrgModule.getInstance().entity.areaType);
        Screens.tap(data, R.id.rl_my_region);
        Screens.tap(Screens.dialog().findViewById(R.id.title_pop_cancel));
        assertEquals("2", OrgModule.getInstance().entity.areaType);
    }

    @Test
    public void investorAddsACustomTradeLabelInTheTradeEditor() {
        MyDataActivity data = open(my("13900000201"), R.id.fragment_my_information_tv, MyDataActivity.class);
        NewInvestmentfieldActivity trades = open(data, R.id.rl_my_attenttrade, NewInvestmentfieldActivity.class);
        String rows = Screens.text(trades);
        assertTrue(rows, rows.startsWith("返回\n投资领域\n已选领域\n3\n/\n15\n编辑\n人工智能\n集成电路\n光伏储能\n信息技术"));
        // Rows are matched by their tag, which holds the field name, because several rows share
        // the rl_if_tmt id.
        Screens.tap(views(trades, R.id.rl_if_tmt).stream().filter(v -> "信息技术".equals(v.getTag())).findFirst().get()); // unfolds it
        // After unfolding, the first shown custom-label view belongs to the unfolded field.
        Screens.tap(views(trades, R.id.tv_if_customLable).get(0)); // 信息技术's own label
        CustomTagActivity label = follow(trades, CustomTagActivity.class);
        Screens.tap(label, R.id.mytitlebar_right_button);
        assertEquals("自定义行业标签不能为空", Screens.toast());
        Screens.type(label, R.id.et_custag, "机器视觉");
        Screens.tap(label, R.id.mytitlebar_right_button);
        Screens.waitFor("the label saved", () -> label.isFinishing());
        back(label, trades);
        assertTrue(Screens.text(trades).contains("自定义：机器视觉"));
    }

    @Test
    public void theSecondLevelTradePickerSelectsAllBeforeItsRowsCome() {
        MyTradeTwoActivity picker = Screens.launch(MyTradeTwoActivity.class);
        Screens.tap(picker, R.id.activity_mytrade2_all); // 全选
        assertEquals("取消全选", ((TextView) picker.findViewById(R.id.activity_mytrade2_checked_all_text)).getText().toString());
    }

    @Test
    public void investorPicksAnAvatarFromTheGalleryWhichIsCroppedUploadedAndSaved() throws Exception {
        MyDataActivity data = open(my("13900000201"), R.id.fragment_my_information_tv, MyDataActivity.class);
        Screens.tap(data, R.id.iv_my_pic);
        Screens.tap(Screens.dialog().findViewById(R.id.tv_pick_photo));
        allow(data); // the app asks for the storage permission; the user allows it
        ShadowActivity.IntentForResult pick = shadowOf(data).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked file's URI is returned as the result data, as a gallery would return it.
        shadowOf(data).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The crop screen's result is fed back to the profile screen, which then uploads the
        // image.
        returnResult(data, Screens.follow(data, UCropActivity.class));
        Screens.waitFor("the upload", () -> "头像修改成功".equals(Screens.toast()));
        Screens.settle();

        Screens.tap(data, R.id.not_foreignCurrencyFunds);
        Screens.tap(data, R.id.btn_commit_my);
        Screens.waitFor("the save", () -> data.isFinishing());
        String logo = cn.pelvelin.module.OrgModule.getInstance().entity.logoUrlpath;
        assertTrue(logo, logo.contains("fileUpload"));
        Bitmap kept;
        // The saved logo path is relative; loading it from the server proves the upload, not only
        // the path, was kept.
        try (java.io.InputStream in = new java.net.URL(Screens.SERVER + logo).openStream()) {
            kept = android.graphics.BitmapFactory.decodeStream(in);
        }
        assertEquals("the server keeps the picked picture", 300, kept.getWidth());
    }

    @Test
    public void investorTakesAnAvatarWithTheCamera() throws Exception {
        MyDataActivity data = open(my("13900000201"), R.id.fragment_my_information_tv, MyDataActivity.class);
        Screens.tap(data, R.id.iv_my_pic);
        Screens.tap(Screens.dialog().findViewById(R.id.tv_take_photo));
        allow(data); // camera and storage
        ShadowActivity.IntentForResult shot = shadowOf(data).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri into = shot.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        File photo = new File(android.os.Environment.getExternalStorageDirectory(), "Cache/" + into.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) { // the camera app writes the photo there
            Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(data).receiveResult(shot.intent, Activity.RESULT_OK, null);
        returnResult(data, Screens.follow(data, UCropActivity.class));
        Screens.waitFor("the upload", () -> "头像修改成功".equals(Screens.toast()));
    }

    // ---- helpers shared by the tests of this package ----

    /** Logs in and opens the 我的 tab (the last one). */
    static HomeActivity my(String mobile) {
        // The tab bar's last child is 我的; settling before the tap lets the home finish loading
        // first.
        HomeActivity home = Screens.login(mobile, "abc12345");
        Screens.settle();
        ViewGroup bar = home.findViewById(R.id.ntab_bar);
        Screens.tap(bar.getChildAt(bar.getChildCount() - 1));
        Screens.settle();
        return home;
    }

    /** Taps the entry and runs the screen it opens, its requests answered. */
    static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        // The tap only queues the start; follow then runs the screen that was asked for.
        Screens.tap(from, id);
        return follow(from, screen);
    }

    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Settling before lets the tap's queued work run so the start is recorded; settling after
        // answers the new screen's requests.
        Screens.settle();
        T next = Screens.follow(from, screen);
        Screens.settle();
        return next;
    }

    /** The top screen is left (finished) and the one under it comes back to the front. */
    static void back(Activity top, Activity under) {
        // Some screens finish themselves after saving, so finish is called only if they have not.
        if (!top.isFinishing()) {
            top.finish();
        }
        // The lifecycle of the lower screen is replayed in the platform's order, pause through
        // resume, so code that refreshes in onRestart, onStart or onResume runs as it would after
        // back.
        Instrumentation i = android.app.ActivityThread.currentActivityThread().getInstrumentation();
        i.callActivityOnPause(under);
        i.callActivityOnStop(under);
        i.callActivityOnRestart(under);
        i.callActivityOnStart(under);
        i.callActivityOnResume(under);
        Screens.settle();
    }

    static boolean shown(Activity a, int id) {
        // isShown is true only if the view and every ancestor are visible and attached; a missing
        // id gives a NullPointerException.
        return a.findViewById(id).isShown();
    }

    /** The permission the screen asked for last is allowed by the user. */
    static void allow(Activity a) {
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertNotNull("no permission asked", asked);
        // The permission request shows up as a started intent with no component; it is taken off
        // the queue so the next started screen read by the test is the app's own.
        Intent dialog = shadowOf(a).peekNextStartedActivity(); // the platform's permission screen
        if (dialog != null && dialog.getComponent() == null) {
            shadowOf(a).getNextStartedActivity();
        }
        shadowOf(a.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every asked
        // permission is reported granted.
        int[] granted = new int[asked.requestedPermissions.length];
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        Screens.settle();
    }

    /** The screen opened for a result has finished: its result goes back to the caller, as the platform does. */
    static void returnResult(Activity caller, Activity done) {
        // Failing here means the screen never finished, so no result would be sent yet.
        assertTrue(done.isFinishing());
        // The done screen's own intent stands for the request, with the result code and data it
        // set.
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        Screens.settle();
    }

    /** The list the screen shows (the current page's). */
    static ListView list(Activity a) {
        // Searches the decor view depth-first and returns the first visible list, so on a paged
        // screen the list of the shown page is found.
        ListView l = list(a.getWindow().getDecorView());
        assertNotNull("no list shown", l);
        return l;
    }

    private static ListView list(View v) {
        // A subtree that is not VISIBLE or has no visible area on screen, such as a page scrolled
        // out of a pager, is skipped as a whole.
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = list(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /** The last view with this id on the screen (e.g. in the newest row of a chat). */
    static View last(Activity a, int id) {
        // An AssertionError if no shown view has this id.
        java.util.List<View> l = views(a, id);
        assertFalse(l.isEmpty());
        return l.get(l.size() - 1);
    }

    /** The shown views with this id, in layout order. */
    static java.util.List<View> views(Activity a, int id) {
        // Only views that are shown count, so rows of hidden pages or folded groups are left out.
        java.util.List<View> l = new java.util.ArrayList<View>();
        for (View v : all(a.getWindow().getDecorView())) {
            if (v.getId() == id && v.isShown()) {
                l.add(v);
            }
        }
        return l;
    }

    static java.util.List<View> all(View v) {
        // Preorder: a view comes before its children, and children in index order, which is the
        // layout order views relies on.
        java.util.List<View> l = new java.util.ArrayList<View>();
        l.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                l.addAll(all(((ViewGroup) v).getChildAt(i)));
            }
        }
        return l;
    }

    /** The texts of a shown row, joined by spaces. */
    static String row(ListView l, int i) {
        return Screens.text(rowView(l, i)).replace('\n', ' ');
    }

    static View rowView(ListView l, int i) {
        // Child views exist only for visible rows; e.g. with one header and the first visible
        // position at 0, data row 0 is child 1. A row scrolled out of view gives null.
        return l.getChildAt(i + l.getHeaderViewsCount() - l.getFirstVisiblePosition());
    }

    /** Taps the row (0 = the first data row, after the headers). */
    static void click(ListView lv, int row) {
        // Headers are counted as positions, so data row 0 with one header is position 1.
        int pos = row + lv.getHeaderViewsCount();
        Screens.tapRow(lv, pos);
        Screens.settle();
    }
}
