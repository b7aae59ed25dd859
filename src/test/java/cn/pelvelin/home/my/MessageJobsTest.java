/*
 * Tests the 我的 entries for private messages and the customer-service assistant, each acting
 * through the screens as a logged-in user against a freshly started server. A letter sent from one
 * account is checked again in the other account's inbox to prove it reached the server. Paging is
 * tested by creating extra conversations or questions through direct service calls before the list
 * opens, so one page cannot hold them all. Navigation helpers (my, open, follow, list, click,
 * last) come from MyCentreJobsTest in this package.
 */
package cn.pelvelin.home.my;

import static cn.pelvelin.home.my.MyCentreJobsTest.click;
import static cn.pelvelin.home.my.MyCentreJobsTest.follow;
import static cn.pelvelin.home.my.MyCentreJobsTest.last;
import static cn.pelvelin.home.my.MyCentreJobsTest.list;
import static cn.pelvelin.home.my.MyCentreJobsTest.my;
import static cn.pelvelin.home.my.MyCentreJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import cn.com.cninfo.ssxh.R;
import cn.com.draberex.net.http.ServiceManager;
import cn.pelvelin.Screens;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.syvavik.service.request.GetsearchQuestionRequest;
import cn.syvavik.service.request.MessageSendRequest;
import cn.syvavik.service.service.GetleaveMessageService;
import cn.syvavik.service.service.MessageSendService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 我的: private messages (both inboxes) and the customer-service assistant. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    /**
     * Every test starts from the seed data, so the letters sent by one test never reach another.
     */
    @Before
    public void server() {
        Screens.freshServer();
    }

    @Test
    public void investorReadsAConversationAndAnswersIt() {
        PrivateMessageActivity letters = open(my("13900000201"), R.id.fragment_my_message, PrivateMessageActivity.class);
        String shown = Screens.text(letters);
        // startsWith on the whole screen text also fixes the order: back button, title, then the
        // seeded conversation's name, date, last line and unread count.
        assertTrue(shown, shown.startsWith("返回\n私信\n深圳智芯微电子有限公司\n5-06\n王总好，本周四下午方便吗？欢迎来深圳公司参观。\n1\n客服小秘书"));
        click(list(letters), 0);
        MessageDetailActivity chat = follow(letters, MessageDetailActivity.class);
        assertTrue(Screens.text(chat).contains("李总您好，看了智芯AI视觉芯片的路演，想约时间详细聊聊。"));
        Screens.type(chat, R.id.bar_edit_text, "周四下午两点见。");
        Screens.tap(chat, R.id.tv_keyboard_send);
        Screens.settle();
        assertTrue(Screens.text(chat).contains("周四下午两点见。"));

        PrivateMessageActivity theirs = open(my("13800000101"), R.id.fragment_my_message, PrivateMessageActivity.class);
        assertTrue(Screens.text(theirs).contains("王建国\n" + today() + "\n周四下午两点见。\n1"));
    }

    @Test
    public void parkAnswersALetterToItsPartnerCompanyInTheCompanyInbox() {
        MypriateMessageActivity inboxes = open(my("13700000301"), R.id.fragment_my_message, MypriateMessageActivity.class);
        String shown = Screens.text(inboxes);
        assertTrue(shown, shown.startsWith("返回\n私信\n企业私信\n我的私信\n王建国\n5-06\n王总好，本周四下午方便吗？欢迎来深圳公司参观。\n与深圳智芯微电子有限公司的私信"));
        click(list(inboxes), 0);
        OrgMessageDetailActivity chat = follow(inboxes, OrgMessageDetailActivity.class);
        Screens.type(chat, R.id.bar_edit_text, "企业已收到，会尽快安排参观。");
        Screens.tap(chat, R.id.tv_keyboard_send);
        Screens.settle();
        assertTrue(Screens.text(chat).contains("企业已收到，会尽快安排参观。"));
        Screens.tap(inboxes, R.id.comp_table_title_2_rl); // 我的私信: the park's own letters, none yet
        // Exact equality with only the header texts proves the 我的私信 tab shows no rows.
        assertEquals("返回\n私信\n企业私信\n我的私信", Screens.text(inboxes));

        PrivateMessageActivity investor = open(my("13900000201"), R.id.fragment_my_message, PrivateMessageActivity.class);
        assertTrue(Screens.text(investor).contains("深圳智芯微电子有限公司\n" + today() + "\n企业已收到，会尽快安排参观。"));
    }

    @Test
    public void theParksOwnLettersComeInPages() {
        MypriateMessageActivity inboxes = open(my("13700000301"), R.id.fragment_my_message, MypriateMessageActivity.class);
        // Eleven recipients give eleven conversations; with the screen's page size this is more
        // than one page, so the list count can reach 11 only if page 2 is loaded.
        send("欢迎来园区参观。", 101, 102, 103, 104, 105, 106, 201, 202, 203, 204, 205); // eleven conversations: two pages
        Screens.tap(inboxes, R.id.comp_table_title_2_rl); // 我的私信
        Screens.settle();
        ListView l = list(inboxes);
        Screens.scrollToEnd(l); // the end of page 1
        Screens.settle();
        // Header and footer views such as a loading row are subtracted so only conversation rows
        // are counted.
        assertEquals("page 2 comes", 11, l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount());
    }

    @Test
    public void anInvestorsLettersComeInPages() {
        HomeActivity home = my("13900000201");
        // Nine new letters plus the two seeded conversations make eleven, again past one page.
        send("您好，想了解一下项目。", 102, 103, 104, 105, 106, 202, 203, 204, 205); // with the two of the seed: two pages
        ListView l = list(open(home, R.id.fragment_my_message, PrivateMessageActivity.class));
        Screens.scrollToEnd(l); // the end of page 1
        Screens.settle();
        assertEquals("page 2 comes", 11, l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount());
    }

    @Test
    public void aLetterIsTrimmedCappedAndFreeOfEmoji() {
        PrivateMessageActivity letters = open(my("13900000201"), R.id.fragment_my_message, PrivateMessageActivity.class);
        click(list(letters), 0);
        MessageDetailActivity chat = follow(letters, MessageDetailActivity.class);
        // The server's request count before the tap; an unchanged count proves no request went
        // out.
        int requests = Screens.requests();
        Screens.type(chat, R.id.bar_edit_text, "   ");
        Screens.tap(chat, R.id.tv_keyboard_send);
        assertEquals("blank text is not sent", requests, Screens.requests());
        EditText box = chat.findViewById(R.id.bar_edit_text);
        // Clearing the box first makes the later typed text the box's whole content.
        Screens.type(chat, R.id.bar_edit_text, "");
        Screens.type(chat, R.id.bar_edit_text, "好的");
        box.setSelection(box.length());
        // The surrogate pair is one emoji; appending it after the cursor is how a keyboard would
        // insert it, which is where the input filter acts.
        box.append("\uD83D\uDE00"); // typed after it
        assertEquals("暂不支持输入Emoji表情符号", Screens.toast());
        assertEquals("好的", ((EditText) chat.findViewById(R.id.bar_edit_text)).getText().toString());
        // new char[501] holds 501 NUL characters, so replacing each gives 501 copies of one
        // character, one over the limit.
        Screens.type(chat, R.id.bar_edit_text, new String(new char[501]).replace('\0', '长'));
        assertEquals("请控制在500字以内", Screens.toast());
        assertEquals(500, ((EditText) chat.findViewById(R.id.bar_edit_text)).getText().length());
    }

    @Test
    public void customerServiceAnswersFromItsQuestionsAndTakesAQuestionItCannotAnswer() throws Exception {
        IMActivity desk = open(my("13900000201"), R.id.ll_service, IMActivity.class);
        assertTrue(Screens.text(desk).contains("您好，我是小燧石，您的投融资小助手，您是需要以下帮助吗？\n如何完成投资人认证？"));
        // Tapping send with an empty input only shows a toast.
        Screens.tap(desk, R.id.im_tv_send);
        assertEquals("请输入您的问题", Screens.toast());
        Screens.type(desk, R.id.im_et_input, "活动报名");
        Screens.tap(desk, R.id.im_tv_send);
        Screens.settle();
        assertTrue(Screens.text(desk), Screens.text(desk).contains("“活动报名”相关问题\n如何报名路演活动？"));

        // The wait must be longer than the 2 s window, or the next tap is ignored and the test
        // would find no answer.
        Thread.sleep(2100); // the send button ignores a second tap within 2 s
        Screens.type(desk, R.id.im_et_input, "能开发票吗");
        Screens.tap(desk, R.id.im_tv_send);
        Screens.settle();
        // last picks the newest matching view, which belongs to the answer for the unmatched
        // question.
        Screens.tap(last(desk, R.id.tv_im_message_receive_word)); // 留言
        IMleavaMessageActivity leave = follow(desk, IMleavaMessageActivity.class);
        Screens.tap(leave, R.id.tv_im_message_receive_word_commit);
        assertEquals("请留下您的疑问", Screens.toast());
        Screens.type(leave, R.id.im_et_input_portfolio, "融资服务能开发票吗？");
        Screens.tap(leave, R.id.tv_im_message_receive_word_commit);
        // The leave-message screen closes only after the server accepts the question.
        Screens.waitFor("the answer", () -> leave.isFinishing());
        assertEquals("已经收到您的疑问或建议", Screens.toast());

        IMMessageDetailActivity record = open(desk, R.id.mytitlebar_right_button, IMMessageDetailActivity.class);
        String shown = Screens.text(record);
        assertTrue(shown, shown.contains("投资人认证需要多久？") && shown.contains("融资服务能开发票吗？"));
    }

    @Test
    public void aDraftStaysWhenOlderQuestionsArePulledIntoTheRecord() {
        IMActivity desk = open(my("13900000201"), R.id.ll_service, IMActivity.class);
        for (int i = 1; i <= 10; i++) { // ten questions left since the one of the seed: two pages
            // Ten questions are sent straight through the service; with the seeded one that is
            // eleven, so the oldest is not on the first page.
            ServiceManager.getServiceResponse(new GetsearchQuestionRequest(LoginMoudle.getInstance().sessionId, "问题" + i), new GetleaveMessageService());
        }
        IMMessageDetailActivity record = open(desk, R.id.mytitlebar_right_button, IMMessageDetailActivity.class);
        assertFalse(Screens.text(record).contains("投资人认证需要多久？"));
        Screens.type(record, R.id.bar_edit_text, "还想问一下");
        ListView l = list(record);
        // Drags down to the top of the loaded rows; at most 20 drags so the loop cannot run
        // forever. The top is reached when the first position shows and its top is not above the
        // padding.
        for (int i = 0; i < 20 && (l.getFirstVisiblePosition() > 0 || l.getChildAt(0).getTop() < l.getPaddingTop()); i++) {
            Screens.drag(l, l.getHeight() * 0.2f, l.getHeight() * 0.8f); // up to the oldest shown
        }
        // A long pull down from the top asks for the older page.
        Screens.drag(l, 50, 1000); // pulled down: the older page comes
        Screens.settle();
        assertTrue(Screens.text(record).contains("投资人认证需要多久？"));
        assertEquals("还想问一下", ((EditText) record.findViewById(R.id.bar_edit_text)).getText().toString());
    }

    /** The signed-in user writes the same letter to each of these users. */
    private static void send(String text, int... to) {
        // One MessageSendRequest per recipient, all with the logged-in session, so each recipient
        // becomes its own conversation.
        for (int id : to) {
            MessageSendRequest send = new MessageSendRequest(text, LoginMoudle.getInstance().sessionId);
            // setMessageId is given the recipient's user id, as the callers' counts of
            // conversations show.
            send.setMessageId(id);
            ServiceManager.getServiceResponse(send, new MessageSendService());
        }
    }

    private static String today() {
        // "M-dd" matches the list's date text: the month without a leading zero and the day with
        // one, e.g. May 6 gives "5-06".
        return new java.text.SimpleDateFormat("M-dd").format(new java.util.Date());
    }
}
