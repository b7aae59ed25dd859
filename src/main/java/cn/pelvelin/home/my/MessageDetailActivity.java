/*
 * Shows one private-message conversation, sends new messages and answers friend requests, with all
 * context taken from the shared PrivateMessageModule and LoginMoudle singletons. Pages of history
 * come from MessageDetailService through query(): pull-to-refresh raises pageNum and prepends an
 * older page, while sending a message or a timed refresh resets to page 1, clears the list and
 * reloads. The shared listData list is handed to MessageDetailAdapter. The bottom flag makes the
 * first load after each reset scroll to the newest message. The compose bar limits input to 500
 * characters and recolours the send button as text comes and goes.
 */
package cn.pelvelin.home.my;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.ConfirmFriendRequest;
import cn.syvavik.service.request.MessageDetailRequest;
import cn.syvavik.service.request.MessageSendRequest;
import cn.syvavik.service.request.RejectFriendRequest;
import cn.syvavik.service.response.ConfirmFriendResponse;
import cn.syvavik.service.response.MessageDetailResponse;
import cn.syvavik.service.response.MessageSendResponse;
import cn.syvavik.service.response.RejectFriendResponse;
import cn.syvavik.service.service.ConfirmFriendService;
import cn.syvavik.service.service.MessageDetailService;
import cn.syvavik.service.service.MessageSendService;
import cn.syvavik.service.service.RejectFriendService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.adapter.MessageDetailAdapter;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.PrivateMessageModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.project.activity.ProjectVideoDetailActivity;
import cn.pelvelin.util.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * 私信详细页面
 */
public class MessageDetailActivity extends NActivity implements View.OnClickListener {
    private ListViewComponent listComp;
    /**
     * Backing list shared with the adapter; the oldest loaded message sits at index 0 and the
     * newest at the end.
     */
    private ArrayList<MessageDetailResponse.Entity> listData;
    /**
     * Page index sent with each detail request; it starts at 0, each pull-to-refresh raises it by
     * one, and each full reload resets it to 1.
     */
    private int pageNum;
    private ConfirmFriendResponse agreeRes;//好友同意Res
    private MessageDetailResponse res;
    private MessageDetailAdapter adapter;

    //对标题栏进行操作
    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_title;

    //键盘上的发送按钮与聊天框背景
    private LinearLayout rl_editbar_bg;
    private TextView tv_keyboard_send;
    private ContainsEmojiEditText bar_edit_text;

    private MessageDetailResponse.Entity entity;
    /**
     * True when the next successful load should scroll the list to its end; query() clears it once
     * it has scrolled, and every full reload sets it again.
     */
    private boolean bottom=true;
    Handler messageHander = new Handler();
    /**
     * Each run checks whether a reload is due, then schedules itself again 15 000 ms later on the
     * same handler, so it repeats until its callbacks are removed.
     */
    Runnable messageRunable = new Runnable() {
        @Override
        public void run() {
            updateMessageContent();
            messageHander.postDelayed(this, 15*1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagedetail);
        initImmersionBar(true);
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        // Hidden from the start; confirmFriend() later makes this button clickable, but it stays
        // invisible.
        mytitlebar_right_button.setVisibility(View.INVISIBLE);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);

        mytitlebar_title.setText(PrivateMessageModule.getInstance().msgName);
        mytitlebar_title.setMaxEms(10);
        mytitlebar_title.setMaxLines(1);

        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When createProjectLimit is "1", leaving also broadcasts "setredpoint_3".
                // onKeyDown does the same for the hardware back key.
                if ("1".equals(LoginMoudle.getInstance().res.entity.createProjectLimit)){
                    sendBroadcast(new Intent("setredpoint_3"));
                }
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //设置屏幕竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void initComp() {

        //自己底部自定义的聊天输入框
        rl_editbar_bg = (LinearLayout) findViewById(R.id.rl_editbar_bg);
        tv_keyboard_send = (TextView) findViewById(R.id.tv_keyboard_send);
        bar_edit_text = (ContainsEmojiEditText) findViewById(R.id.bar_edit_text);
        // A customerFlage of "1" marks a conversation with customer service and gets a different
        // hint. query() sets it back to "0" after the first non-empty page.
        if ("1".equals(PrivateMessageModule.getInstance().customerFlage)){
            bar_edit_text.setHint("请输入您的问题或建议");
        }

        listComp = new ListViewComponent(this, findViewById(R.id.activity_messagedetail_relativelayout));
        listData = new ArrayList<>();
        listComp.listview.setDivider(new ColorDrawable(Color.parseColor("#EFEFEF")));
        // Sets the gap between message rows to 10 dp, converted to pixels.
        listComp.listview.setDividerHeight(dip2px(10.0f));
        adapter = new MessageDetailAdapter(this, listData);
        listComp.setAdapter(adapter);
        listComp.removeFooterView();
    }

    @Override
    protected void initListener() {
        listComp.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                // A pull-to-refresh fetches the next older page and keeps the messages already
                // shown, so isClean is false.
                pageNum++;
                query(false);
            }

            @Override
            public void nextPage() {
            }
        });

        // The send button colour is refreshed in all three callbacks, so it follows the text even
        // while an edit is in progress.
        bar_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                changeColor(charSequence);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                changeColor(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                changeColor(editable);
                if (editable == null)
                    return;
                // Cutting the text to 500 characters calls setText, which runs this watcher again
                // with exactly 500 characters. That second pass takes the else branch.
                if (editable.length() > 500) {
                    toast("请控制在500字以内");
                    String descriChange = editable.toString().substring(0, 500);
                    bar_edit_text.setText(descriChange);
                } else {
                    // The edit icon appears only when the box is empty or holds only whitespace.
                    // For example, "  " trims to "" and gets the icon, while " a" removes it.
                    if (editable.length() != 0 && !"".equals(editable.toString().trim())) {
                        bar_edit_text.setCompoundDrawables(null, null, null, null);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_edit);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        bar_edit_text.setCompoundDrawables(drawable, null, null, null);
                    }
                }
            }
        });

        tv_keyboard_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sendText = "";
                if (bar_edit_text!= null) {
                    // Surrounding whitespace is trimmed, and a message that is blank after
                    // trimming is never sent.
                    sendText = bar_edit_text.getText().toString().trim();
                }
                if (!isEmpty(sendText)) {
                    requestPrivateMessage(sendText);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void changeColor(CharSequence charSequence) {
        // An empty box gets the gray background and any text gets the other one. Only the length
        // matters here, so whitespace alone still counts as text.
        if (charSequence.length() == 0) {
            tv_keyboard_send.setBackgroundResource(R.drawable.bg_cr_6_gray);
        } else {
            tv_keyboard_send.setBackgroundResource(R.drawable.bg_cr_6_blur);
        }

    }

    //拒绝接口
    protected void RejectFriend() {

        RejectFriendRequest request = new RejectFriendRequest(LoginMoudle.getInstance().sessionId);
        // The friend-request id comes from msgItemId, and Integer.parseInt throws
        // NumberFormatException if that value is not numeric.
        request.setConfirmID(Integer.parseInt(PrivateMessageModule.getInstance().msgItemId));
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                RejectFriendResponse rejectRes = null;
                if (result == null) {
                    return;
                } else {
                    rejectRes = (RejectFriendResponse) result;
                    if (isEmpty(rejectRes)) {
                        return;
                    }
                }
                // Only code "1" counts as success: it shows the server message and returns to
                // PrivateMessageActivity. Any other code is ignored without a message.
                if ("1".equals(rejectRes.code)) {
                    toast(rejectRes.message);
                    pushActivity(PrivateMessageActivity.class, true);
                } else
                    return;
            }
        }, request, new RejectFriendService());
    }

    //同意接口
    protected void confirmFriend() {
        ConfirmFriendRequest request = new ConfirmFriendRequest(LoginMoudle.getInstance().sessionId);
        request.setConfirmID(Integer.parseInt(PrivateMessageModule.getInstance().msgItemId));
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                if (result == null) {
                    return;
                } else {
                    // The response is kept in the agreeRes field. checkLogin then gets its code
                    // and message before success is tested.
                    agreeRes = (ConfirmFriendResponse) result;
                }
                checkLogin(agreeRes.code, agreeRes.message);
                if ("1".equals(agreeRes.code)) {
                    toast(agreeRes.message);
                    mytitlebar_right_button.setClickable(true);
                } else {
                    toast(agreeRes.message);
                    return;
                }

            }
        }, request, new ConfirmFriendService());

    }

    protected void query(final boolean isClean) {
        MessageDetailRequest request = null;
        // When createProjectLimit is "1", the request gets an extra "2" argument. Otherwise the
        // two-argument constructor is used.
        if ("1".equals(LoginMoudle.getInstance().res.entity.createProjectLimit)){
            request = new MessageDetailRequest( LoginMoudle.getInstance().sessionId,PrivateMessageModule.getInstance().customerFlage,"2");
        }else {
            request = new MessageDetailRequest( LoginMoudle.getInstance().sessionId,PrivateMessageModule.getInstance().customerFlage);
        }
        request.setDetailId(Integer.parseInt(PrivateMessageModule.getInstance().msgItemId));
        request.setMessagePage(pageNum);
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                // The refresh indicator is stopped before the null check, so a failed request does
                // not leave it spinning.
                listComp.onComplete();
                if (result == null) {
                    return;
                } else {
                    if (!isClean) {
                        listComp.removeFooterView();
                    }
                    res = (MessageDetailResponse) result;
                    if (isClean) {
                        listData.clear();
                    }
                    if (!isEmpty(res.entity)) {
                        PrivateMessageModule.getInstance().customerFlage = "0";
                        // Each page is reversed and then inserted at index 0, so older pages go
                        // above the messages already shown. For example, a page [x, y, z] ends up
                        // as z, y, x at the top of the list.
                        Collections.reverse(res.entity);
                        listData.addAll(0, res.entity);
                        adapter.setList(listData);
                        if (listData.size()>0){
                            entity = listData.get(0);

                            // The title shows the other party's name, taken from the oldest loaded
                            // message. If msgItemId equals that message's senderID, the sender's
                            // name is used; otherwise the receiver's name is.
                            if (PrivateMessageModule.getInstance().msgItemId.equals(entity.senderID)){
                                setTitle(entity.senderName);
                            }else {
                                setTitle(entity.receiverName);
                            }
                        }
                        if(bottom) {
                            // Scrolls to the end only on the first successful load after a reset.
                            // Later pages added by pull-to-refresh leave the scroll position
                            // alone.
                            listComp.listview.setSelection(listComp.listview.getBottom());
                            bottom = false;
                        }
                    }
                }
            }
        }, request, new MessageDetailService());

    }

    protected void updateMessageContent() {
        //更新消息内容
        long messagedetail_updated_time;
        try{
            // A missing cache entry cannot be unboxed and throws NullPointerException. The catch
            // treats it as time 0, so the elapsed time becomes very large and a reload always
            // follows.
            messagedetail_updated_time = (long) CacheUtil.getObject("chat_msg_updated_time");

        }catch (NullPointerException e){
            Lg.print("Exception",e.getMessage());
            messagedetail_updated_time = 0;
        }

        long now_time = (new Date()).getTime();
        long update_time = now_time - messagedetail_updated_time;
        long mins = update_time;
        // Reloads only when more than 60 000 ms have passed since the cached time. For example, a
        // time saved 90 000 ms ago reloads, while one saved 30 000 ms ago does nothing.
        if(mins>1*60*1000 && listComp!=null){
            Log.d("update_time","时间间隔:"+mins);
            pageNum = 1;
            bottom = true;
            query(true);
        }
    }

    @Override
    protected void initData() {
        // Starts the first load through the list component's refresh, which runs the same path as
        // a user pull.
        listComp.doRefersh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared message type that requestPrivateMessage sends, so the next
        // conversation does not inherit this one's value.
        PrivateMessageModule.getInstance().privletterType = "0";
    }

    //发送私信
    protected void requestPrivateMessage(final String msgContent) {
        // A login_flag of 1 blocks sending and shows a login prompt instead of calling the
        // service.
        if (LoginMoudle.getInstance().login_flag == 1) {
            toast("请登录");
            return;
        }
        MessageSendRequest request = new MessageSendRequest(msgContent, LoginMoudle.getInstance().sessionId, PrivateMessageModule.getInstance().privletterType);
        request.setMessageId(Integer.parseInt(PrivateMessageModule.getInstance().msgItemId));
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                if (result == null) {
                    return;
                } else {
                    MessageSendResponse res = (MessageSendResponse) result;
                    // checkLogin sees every response, whatever its code. A failure shows the
                    // server's message and keeps the typed text.
                    checkLogin(res.code, res.message);
                    if (!isEmpty(res) && "1".equals(res.code)) {
                        // Only a sent message empties the input box; loading pages keeps a draft.
                        bar_edit_text.setText("");
                        // A successful send reloads page 1 from scratch and scrolls to the end, so
                        // the new message appears at the bottom.
                        pageNum = 1;
                        bottom=true;
                        query(true);
                    } else {
                        toast(res.message);
                    }
                }

            }
        }, request, new MessageSendService());
    }

    @Override
    public void onClick(View v) {
        // Handles the agree, reject and name taps by view id. All three paths end by reporting the
        // click to Sensors Analytics.
        switch (v.getId()) {
            case R.id.tv_disagree_message:
                RejectFriend();
                break;
            case R.id.tv_agree_message:
                confirmFriend();
                break;
            case R.id.tv_privtate_name_message:
                // A receiverType of "1" opens the organisation detail page, unless
                // ToastUtils.checkapprovalStatus returns true. "0" opens the project video page,
                // and any other value opens nothing.
                if("1".equals(PrivateMessageModule.getInstance().receiverType))
                {
                    if(!ToastUtils.checkapprovalStatus(this)){
                    pushActivity(NewOrgDetailActivity.class);}
                }
                else if("0".equals(PrivateMessageModule.getInstance().receiverType))
                    pushActivity(ProjectVideoDetailActivity.class);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity and then still passes the event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("1".equals(LoginMoudle.getInstance().res.entity.createProjectLimit)){
                sendBroadcast(new Intent("setredpoint_3"));
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
