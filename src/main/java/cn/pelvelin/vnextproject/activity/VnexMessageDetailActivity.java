/*
 * Shows one private-message conversation, lets the user send new messages and answer a friend
 * request, and keeps the thread in the list up to date. The conversation's identity (project,
 * receiver, item id, title, type) comes from the shared PrivateMessageModule singleton, and the
 * session comes from LoginMoudle, so both must be filled before this screen opens. Every server
 * call goes through async with a request, a service and an IBasicAsyncTask callback, which returns
 * early on a null result. Refresh, a sent message and the timed update all end in query(true),
 * which rebuilds listData; the shared bottom flag decides whether the list then jumps to its end.
 */
package cn.pelvelin.vnextproject.activity;

import android.content.Context;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.ConfirmFriendRequest;
import cn.syvavik.service.request.GetVnexMessageSendRequest;
import cn.syvavik.service.request.GetVnextPrivleDetailRequest;
import cn.syvavik.service.request.RejectFriendRequest;
import cn.syvavik.service.response.ConfirmFriendResponse;
import cn.syvavik.service.response.MessageDetailResponse;
import cn.syvavik.service.response.MessageSendResponse;
import cn.syvavik.service.response.RejectFriendResponse;
import cn.syvavik.service.service.ConfirmFriendService;
import cn.syvavik.service.service.GetVnexMessageSendService;
import cn.syvavik.service.service.GetVnextPrivleDetailService;
import cn.syvavik.service.service.RejectFriendService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.PrivateMessageActivity;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.PrivateMessageModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.project.activity.ProjectVideoDetailActivity;
import cn.pelvelin.util.ToastUtils;
import cn.pelvelin.vnextproject.adapter.VnexMessageDetailAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * 私信详情
 */
public class VnexMessageDetailActivity extends NActivity implements View.OnClickListener {

    private LinearLayout mytitlebar_left_button;
    private TextView tv_keyboard_send;
    private ContainsEmojiEditText bar_edit_text;

    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_title;
    private ListViewComponent listComp;
    /**
     * Page number sent with the detail request; every path in this class that calls query first
     * sets it to 1.
     */
    private int pageNum;
    /**
     * This is the same list object the adapter was built with; query changes it in place and hands
     * it back through setList.
     */
    private ArrayList<MessageDetailResponse.Entity> listData;
    private MessageDetailResponse.Entity entity;
    private VnexMessageDetailAdapter adapter;
    private MessageDetailResponse res;
    /**
     * True means the next load that returns entries should jump to the end of the list. query
     * clears the flag after the jump, and a send or a timed update sets it again.
     */
    private boolean bottom = true;
    /**
     * Holds the result of the last confirm call; it is read only inside that callback.
     */
    private ConfirmFriendResponse agreeRes;
    /**
     * Edit bar container; its width and height bound the area where a tap keeps the keyboard open.
     */
    private LinearLayout rl_editbar_bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagedetail);
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        // The right title button starts invisible; a successful friend confirmation later makes it
        // clickable.
        mytitlebar_right_button.setVisibility(View.INVISIBLE);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText(PrivateMessageModule.getInstance().msgName);
        mytitlebar_title.setMaxEms(10);
        mytitlebar_title.setMaxLines(1);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the logged-in user's createProjectLimit is "1", a broadcast with action
                // setredpoint_3 is sent before the screen is popped. This relies on LoginMoudle's
                // res and entity being non-null.
                if ("1".equals(LoginMoudle.getInstance().res.entity.createProjectLimit)) {
                    sendBroadcast(new Intent("setredpoint_3"));
                }
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void initComp() {
        rl_editbar_bg = (LinearLayout) findViewById(R.id.rl_editbar_bg);
        tv_keyboard_send = (TextView) findViewById(R.id.tv_keyboard_send);
        bar_edit_text = (ContainsEmojiEditText) findViewById(R.id.bar_edit_text);
        // The hint changes only when customerFlage is "1"; query resets that flag to "0" once a
        // page with entries arrives.
        if ("1".equals(PrivateMessageModule.getInstance().customerFlage)) {
            bar_edit_text.setHint("请输入您的问题或建议");
        }
        // The list component wraps the layout's relative layout. The adapter is given listData
        // itself, so later changes to that list appear after setList.
        listComp = new ListViewComponent(this, findViewById(R.id.activity_messagedetail_relativelayout));
        listData = new ArrayList<MessageDetailResponse.Entity>();
        listComp.listview.setDivider(new ColorDrawable(Color.parseColor("#EFEFEF")));
        // Rows are separated by a light gray gap 10 dp high, converted to pixels.
        listComp.listview.setDividerHeight(dip2px(10));
        adapter = new VnexMessageDetailAdapter(this, listData);
        listComp.setAdapter(adapter);
        listComp.removeFooterView();
    }

    @Override
    protected void initListener() {
        // This uses listComp, bar_edit_text and tv_keyboard_send, so initComp must have run before
        // it.
        listComp.setListener(new ListViewComponent.IListViewComponent() {

            @Override
            public void nextPage() {
            }

            @Override
            public void onRefersh() {
                // Pull-to-refresh always reloads page 1 and clears the old rows.
                pageNum = 1;
                query(true);
            }
        });
        bar_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // All three callbacks recolor the send button. beforeTextChanged sees the old
                // text, so the later calls decide the final color.
                changeColor(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                changeColor(s);

            }

            @Override
            public void afterTextChanged(Editable s) {

                changeColor(s);

                if (s == null) return;

                // Text over 500 chars is cut to its first 500; for example, a paste that reaches
                // 520 keeps chars 0 to 499. setText then fires this watcher again with 500 chars,
                // which falls through to the icon branches.
                if (s.length() > 500) {
                    toast("请控制在" + 500 + "字以内");
                    String substring = s.toString().substring(0, 500);
                    bar_edit_text.setText(substring);
                } else if (s.length() == 0) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_edit);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    bar_edit_text.setCompoundDrawables(drawable, null, null, null);
                } else {
                    if ("".equals(s.toString().trim())) {
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_edit);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        bar_edit_text.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        bar_edit_text.setCompoundDrawables(null, null, null, null);
                    }
                }
            }

        });
        tv_keyboard_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text is trimmed before the check, so whitespace-only input sends nothing.
                String text = "";
                if (null != bar_edit_text) {
                    text = bar_edit_text.getText().toString().trim();
                }
                if (!isEmpty(text)) {
                    requestPrivateMessage(text);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * An empty field gets the gray background; any content, even whitespace, gets the other one.
     */
    private void changeColor(CharSequence s) {
        if (s.length() == 0) {
            tv_keyboard_send.setBackgroundResource(R.drawable.bg_cr_6_gray);
        } else {
            tv_keyboard_send.setBackgroundResource(R.drawable.bg_cr_6_blur);
        }
    }

    //拒绝好友并进行相关的跳转
    protected void RejectFriend() {
        // The confirm id comes from msgItemId through Integer.parseInt, so a non-numeric id throws
        // NumberFormatException before any request is sent.
        RejectFriendRequest request = new RejectFriendRequest(LoginMoudle.getInstance().sessionId);
        request.setConfirmID(Integer.parseInt(PrivateMessageModule.getInstance().msgItemId));
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object object) {
                if (object == null) {
                    return;
                }
                RejectFriendResponse res = (RejectFriendResponse) object;
                // Only code "1" shows the server message and moves to PrivateMessageActivity;
                // other codes do nothing here.
                if (!isEmpty(res) && "1".equals(res.code)) {
                    toast(res.message);
                    pushActivity(PrivateMessageActivity.class, true);
                }
            }
        }, request, new RejectFriendService());
    }


    //通过好友
    protected void confirmFriend() {
        ConfirmFriendRequest request = new ConfirmFriendRequest(LoginMoudle.getInstance().sessionId);
        // The same numeric-id rule applies here as in RejectFriend.
        request.setConfirmID(Integer.parseInt(PrivateMessageModule.getInstance().msgItemId));
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object object) {
                if (object == null) {
                    return;
                }
                agreeRes = (ConfirmFriendResponse) object;
                // checkLogin sees every response code, and the server message is toasted whatever
                // the code is.
                checkLogin(agreeRes.code, agreeRes.message);
                if ("1".equals(agreeRes.code)) {
                    toast(agreeRes.message);
                    // On success the right title button becomes clickable; its visibility stays as
                    // onCreate set it.
                    mytitlebar_right_button.setClickable(true);
                } else {
                    toast(agreeRes.message);
                }
            }
        }, request, new ConfirmFriendService());
    }

    protected void query(final boolean isClean) {
        // The request carries the session, the project and receiver ids from the module, the page
        // number as text, and "v" followed by the app version.
        GetVnextPrivleDetailRequest request = new GetVnextPrivleDetailRequest(LoginMoudle.getInstance().sessionId, PrivateMessageModule.getInstance().projectID_vnex,
                PrivateMessageModule.getInstance().receiverID_vnex, pageNum + "", "v" + getVersion());
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object object) {
                // Completion is signalled before the null check so that the refresh indicator
                // stops even when the call fails.
                listComp.onComplete();
                if (object == null) {
                    return;
                }
                if (!isClean) {
                    listComp.removeFooterView();
                }
                res = (MessageDetailResponse) object;
                // When isClean is true, the old rows are dropped first; every caller in this class
                // passes true.
                if (isClean) {
                    listData.clear();
                    adapter.setList(listData);
                }
                if (!isEmpty(res.entity)) {
                    PrivateMessageModule.getInstance().customerFlage = "0";
                    // The page is reversed and placed at the head of the list. A reply of [c, b,
                    // a] becomes [a, b, c], followed by any rows already there.
                    Collections.reverse(res.entity);
                    listData.addAll(0, res.entity);
                    adapter.setList(listData);
                    if (listData.size() > 0) {
                        entity = listData.get(0);
                        // The title follows the first row: if msgItemId matches its senderID the
                        // sender's name is shown, otherwise the receiver's name.
                        if (PrivateMessageModule.getInstance().msgItemId.equals(entity.senderID)) {
                            setTitle(entity.senderName);
                        } else {
                            setTitle(entity.receiverName);
                        }
                    }
                    // The jump happens once each time bottom is set. A reply without entries
                    // leaves the flag set for the next load.
                    if (bottom) {
                        listComp.listview.setSelection(listComp.listview.getBottom());
                        bottom = false;
                    }
                }
            }
        }, request, new GetVnextPrivleDetailService());
    }

    /**
     * 更新聊天内容
     */
    protected void updateMessageContent() {
        long oldTime = 0;
        try {
            // A missing cache entry unboxes null and throws NullPointerException. oldTime then
            // stays 0, so the gap equals the whole clock value and a reload follows.
            oldTime = (Long) CacheUtil.getObject("chat_msg_updated_time");
        } catch (NullPointerException e) {
            Lg.print("Exception", e.getMessage());
        }
        long currentTime = new Date().getTime();
        long time = currentTime - oldTime;
        // The reload happens only when more than 60 000 ms have passed. For example, a cached 1
        // 000 000 and a current 1 070 000 give 70 000, so page 1 is queried and the list jumps to
        // the end.
        if (time > 1000 * 60 && listComp != null) {
            Log.d("update_time", "时间间隔:" + time);
            pageNum = 1;
            bottom = true;
            query(true);
        }
    }


    @Override
    protected void initData() {
        // The first load starts through the list component rather than through a direct query
        // call.
        listComp.doRefersh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen resets the module's privletterType to "0".
        PrivateMessageModule.getInstance().privletterType = "0";
    }

    //发送聊天消息
    protected void requestPrivateMessage(String msg) {
        // A login_flag of 1 blocks sending with a login prompt, and no request is made.
        if (1 == LoginMoudle.getInstance().login_flag) {
            toast("请登录");
            return;
        }
        GetVnexMessageSendRequest request = new GetVnexMessageSendRequest(LoginMoudle.getInstance().sessionId, PrivateMessageModule.getInstance().projectID_vnex,
                PrivateMessageModule.getInstance().receiverID_vnex, msg);
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object object) {
                if (object == null) {
                    return;
                }
                MessageSendResponse res = (MessageSendResponse) object;
                // checkLogin gets the code before any branch. On failure the server message is
                // toasted and the typed text stays in the box.
                checkLogin(res.code, res.message);
                if (!isEmpty(res) && "1".equals(res.code)) {
                    // Only a sent message empties the input box; loading pages keeps a draft.
                    bar_edit_text.setText("");
                    pageNum = 1;
                    bottom = true;
                    query(true);
                } else {
                    toast(res.message);
                }
            }
        }, request, new GetVnexMessageSendService());
    }

    Handler messageHander = new Handler();
    /**
     * Each run checks for an update and posts itself again on the same handler 15 000 ms later, so
     * it repeats until it is removed from the handler.
     */
    Runnable messageRunable = new Runnable() {

        @Override
        public void run() {
            updateMessageContent();
            messageHander.postDelayed(this, 1000 * 15);
        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A receiverType of "1" opens the organisation page only when checkapprovalStatus
            // returns false, and "0" opens the project video page. Any other value does nothing.
            case R.id.tv_privtate_name_message:
                //利用receiverType字段确定类型 机构还是项目
                if ("1".equals(PrivateMessageModule.getInstance().receiverType)) {
                    if (!ToastUtils.checkapprovalStatus(VnexMessageDetailActivity.this)) {
                        pushActivity(NewOrgDetailActivity.class);
                    }
                } else if ("0".equals(PrivateMessageModule.getInstance().receiverType)) {
                    pushActivity(ProjectVideoDetailActivity.class);
                }
                break;
            case R.id.tv_disagree_message:
                RejectFriend();
                break;
            case R.id.tv_agree_message:
                confirmFriend();
                break;
            default:
                break;
        }
        // The click is tracked for every id, including ones that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down can hide the keyboard, and that event still goes through normal
        // dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go straight to the window, and then to onTouchEvent when nothing there
        // consumed them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText counts; with anything else the keyboard is left as it is.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // The box starts at the focused field's window position but takes the edit bar's size.
            // With the field at (0, 1700) and a 1080×120 bar, a tap at y 1600 or y 1830 hides the
            // keyboard, while a tap at (500, 1750) keeps it.
            return event.getX() < left || event.getX() > left + rl_editbar_bg.getWidth() || event.getY() < top || event.getY() > top + rl_editbar_bg.getHeight();
        }
        return false;
    }

}
