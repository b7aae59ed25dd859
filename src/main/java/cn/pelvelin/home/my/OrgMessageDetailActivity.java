/*
 * Shows one private-message conversation and lets the user send replies, using the peer and sender
 * ids kept in PrivateMessageModule. initComp builds the list and input bar, and initListener wires
 * pull-to-refresh and the send button. Both lead to query, which fetches one page through
 * ScinsparkDetailService. A clean query replaces the list, while a refresh prepends the next page
 * above the messages already shown. The shared fields pageNum and bottom pick which page is
 * requested and whether the list jumps to its end. Separate handlers accept or reject a friend
 * request and open the peer's organisation or project page.
 */
package cn.pelvelin.home.my;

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
import cn.syvavik.service.request.RejectFriendRequest;
import cn.syvavik.service.request.ScinsparkDetailRequest;
import cn.syvavik.service.request.SendScinsparkRequest;
import cn.syvavik.service.response.ConfirmFriendResponse;
import cn.syvavik.service.response.MessageSendResponse;
import cn.syvavik.service.response.OrgMessageDetailResponse;
import cn.syvavik.service.response.RejectFriendResponse;
import cn.syvavik.service.service.ConfirmFriendService;
import cn.syvavik.service.service.RejectFriendService;
import cn.syvavik.service.service.ScinsparkDetailService;
import cn.syvavik.service.service.SendScinsparkService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.adapter.OrgMessageDetailAdapter;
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

public class OrgMessageDetailActivity extends NActivity implements View.OnClickListener{

    /**
     * rl_editbar_bg's size, not the EditText's, sets the tap area that keeps the keyboard open in
     * isShouldHideInput.
     */
    private LinearLayout mytitlebar_left_button,rl_editbar_bg;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_title,tv_keyboard_send;

    private ListViewComponent listComp;
    private ArrayList<OrgMessageDetailResponse.PrivletterDTOList> listData;
    private OrgMessageDetailAdapter adapter;
    /**
     * Not read or written by any method of this class.
     */
    private OrgMessageDetailResponse.PrivletterDTOList entity;
    private OrgMessageDetailResponse res;
    private ConfirmFriendResponse agreeRes;

    /**
     * Page sent with the next query; the default 0 becomes 1 on the first onRefersh call.
     */
    private int pageNum;
    private ContainsEmojiEditText bar_edit_text;
    /**
     * True means the next successful query scrolls to the end of the list and then clears the
     * flag, so paging through older messages keeps the position.
     */
    private boolean bottom=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_messagedetail);
        initImmersionBar(true);
        mytitlebar_left_button = findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_button.setVisibility(View.INVISIBLE);
        mytitlebar_title = findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText(PrivateMessageModule.getInstance().msgName);
        mytitlebar_title.setMaxEms(10);
        mytitlebar_title.setMaxLines(1);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Locks this screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void initComp() {
        rl_editbar_bg = findViewById(R.id.rl_editbar_bg);
        tv_keyboard_send = findViewById(R.id.tv_keyboard_send);
        bar_edit_text = findViewById(R.id.bar_edit_text);
        // The alternate hint applies only while customerFlage is "1"; a successful query sets it
        // to "0".
        if("1".equals(PrivateMessageModule.getInstance().customerFlage)){
            bar_edit_text.setHint("请输入您的问题或建议");
        }
        listComp = new ListViewComponent(OrgMessageDetailActivity.this, findViewById(R.id.activity_messagedetail_relativelayout));
        listData = new ArrayList<OrgMessageDetailResponse.PrivletterDTOList>();
        listComp.listview.setDivider(new ColorDrawable(Color.parseColor("#EFEFEF")));
        listComp.listview.setDividerHeight(this.dip2px(10));
        adapter = new OrgMessageDetailAdapter(OrgMessageDetailActivity.this,listData);
        listComp.setAdapter(adapter);
        // Removes the list footer; onRefersh pages upward, so nothing is loaded at the bottom.
        listComp.removeFooterView();
    }

    @Override
    protected void initListener() {
        listComp.setListener(new ListViewComponent.IListViewComponent() {
            public void nextPage() {}

            // Each pull-to-refresh asks for the next page and prepends it, leaving current items
            // in place (isClean false).
            public void onRefersh() {
                pageNum++;
                query(false);
            }
        });

        bar_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged sees the old text, but afterTextChanged runs last, so the
                // final background always matches the new text.
                changeColor(s);
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeColor(s);
            }
            @Override
            public void afterTextChanged(Editable s) {
                changeColor(s);
                if (s==null){
                    return;
                }
                // For example, pasting 501 characters cuts the text to 500. setText re-enters this
                // watcher, and that second pass takes one of the other branches.
                if(s.length()>500){
                    toast("请控制在500字以内");
                    String sub=s.toString().substring(0,500);
                    bar_edit_text.setText(sub);
                } else if (s.length() == 0||"".equals(s.toString().trim())) {
                    Drawable left = getResources().getDrawable(R.drawable.icon_edit);
                    left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                    bar_edit_text.setCompoundDrawables(left, null, null, null);
                } else {
                    bar_edit_text.setCompoundDrawables(null, null, null, null);
                }
            }
        });

        tv_keyboard_send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String textContet="";
                if (bar_edit_text != null) {
                    textContet = bar_edit_text.getText().toString().trim();
                }

                // Text is trimmed first, so blank or whitespace-only input is never sent.
                if (!isEmpty(textContet)) {
                    requestPrivateMessage(textContet);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Gray background for empty text, the other drawable for any text. Spaces count as text.
     */
    private void changeColor(CharSequence s) {
        if(s.length()==0){
            tv_keyboard_send.setBackgroundResource(R.drawable.bg_cr_6_gray);
        }else {
            tv_keyboard_send.setBackgroundResource(R.drawable.bg_cr_6_blur);
        }
    }

    @Override
    protected void initData() {
        listComp.doRefersh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared message type to "0" when the screen is torn down.
        PrivateMessageModule.getInstance().privletterType="0";
    }

    protected void RejectFriend() {
        RejectFriendRequest request = new RejectFriendRequest(LoginMoudle.getInstance().sessionId);
        // Integer.parseInt throws NumberFormatException if msgItemId is not numeric, before any
        // request is made.
        request.setConfirmID(Integer.parseInt(PrivateMessageModule.getInstance().msgItemId));
        async(new IBasicAsyncTask() {
            public void callback(Object result) {
                if (result == null) {
                    return;
                }
                RejectFriendResponse res = (RejectFriendResponse) result;
                if (isEmpty(res)) {
                    return;
                }
                // A null response or any code other than "1" does nothing. Only success shows the
                // message and opens PrivateMessageActivity.
                if(!"1".equals(res.code)){
                    return;
                }
                toast(res.message);
                pushActivity(PrivateMessageActivity.class, true);
            }
        }, request, new RejectFriendService());
    }

    protected void confirmFriend() {
        ConfirmFriendRequest request = new ConfirmFriendRequest(LoginMoudle.getInstance().sessionId);
        request.setConfirmID(Integer.parseInt(PrivateMessageModule.getInstance().msgItemId));
        async(new IBasicAsyncTask() {
            public void callback(Object result) {
                if (result == null) {
                    return;
                }
                agreeRes = (ConfirmFriendResponse) result;
                // Runs for every response before the success check. Any code other than "1" toasts
                // the server message and changes nothing else.
                checkLogin(agreeRes.code, agreeRes.message);
                if("1".equals(agreeRes.code)){
                    toast(agreeRes.message);
                    mytitlebar_right_button.setClickable(true);
                }else {
                    toast(agreeRes.message);
                    return;
                }
            }
        }, request, new ConfirmFriendService());
    }

    /**
     * isClean true replaces the list (after a send or the timed refresh), while false prepends an
     * older page (pull-to-refresh).
     */
    protected void query(final boolean isClean) {
        ScinsparkDetailRequest request = new ScinsparkDetailRequest(PrivateMessageModule.getInstance().receiverID, PrivateMessageModule.getInstance().sendID, LoginMoudle.getInstance().sessionId, "1");
        request.setMessagePage(pageNum);
        async(new IBasicAsyncTask() {
            public void callback(Object result) {
                // Ends the refresh indicator before the null check, so a failed request still
                // stops the spinner.
                listComp.onComplete();
                if (result == null) {
                    return;
                }
                if(!isClean){
                    listComp.removeFooterView();
                }
                res = (OrgMessageDetailResponse) result;
                if (isClean) {
                    listData.clear();
                }

                if (!isEmpty(res.page)) {
                    if (!isEmpty(res.page.curPage)) {
                        // Any non-empty current page sends the "setredpoint_2" broadcast.
                        sendBroadcast(new Intent("setredpoint_2"));
                    }
                }

                // An empty entity leaves the list and customerFlage unchanged.
                if (isEmpty(res.entity)){
                    return;
                }

                PrivateMessageModule.getInstance().customerFlage="0";
                // Reversing the page and inserting it at index 0 keeps it in order above the
                // current messages. For example, a page [c, b, a] becomes [a, b, c] and sits
                // before the existing [d, e].
                Collections.reverse(res.entity.privletterDTOList);
                listData.addAll(0,res.entity.privletterDTOList);
                PrivateMessageModule.getInstance().sendIDList = res.entity.sendIDList;
                adapter.setList(listData);
                if (bottom) {
                    listComp.listview.setSelection(listComp.listview.getBottom());
                    bottom = false;
                }
            }
        }, request, new ScinsparkDetailService());
    }
    Handler messageHander = new Handler();
    /**
     * Each run checks whether a refresh is due and re-posts itself 15 s later, so once posted it
     * repeats until removed from messageHander.
     */
    Runnable messageRunable = new Runnable() {
        @Override
        public void run() {
            updateMessageContent();
            messageHander.postDelayed(this, 15 * 1000);
        }

    };
    protected void updateMessageContent() {
        long lastTime = 0;
        try {
            // A missing cache entry unboxes null, which throws NullPointerException. lastTime then
            // stays 0 and the interval is large enough to force a refresh.
            lastTime = (long) CacheUtil.getObject("chat_msg_updated_time");
        } catch (NullPointerException e) {
            Lg.print("Exception", e.getMessage());
        }
        long now = (new Date()).getTime();
        long interval = now - lastTime;
        // Refreshes only when more than 60 s have passed. A timestamp from 30 s ago gives 30000 ms
        // and no request, while one from 90 s ago reloads page 1 from scratch.
        if (interval > 60*1000) {
            if (listComp != null) {
                Log.d("update_time", "时间间隔:"+interval);
                pageNum = 1;
                bottom = true;
                query(true);
            }
        }

    }

    protected void requestPrivateMessage(String content) {
        // When login_flag is 1, nothing is sent and the input is kept.
        if (LoginMoudle.getInstance().login_flag == 1) {
            return;
        }
        SendScinsparkRequest request = new SendScinsparkRequest(PrivateMessageModule.getInstance().receiverID, PrivateMessageModule.getInstance().sendID, content);

        async(new IBasicAsyncTask() {
            public void callback(Object result) {
                if (result == null) {
                    return;
                }
                MessageSendResponse res = (MessageSendResponse) result;
                checkLogin(res.code, res.message);
                if (!isEmpty(res) && "1".equals(res.code)) {
                    // Only a sent message empties the input box; loading pages keeps a draft.
                    bar_edit_text.setText("");
                    // After a successful send, the list reloads from page 1 and scrolls to the end
                    // so the new message shows.
                    pageNum = 1;
                    bottom = true;
                    query(true);
                } else {
                    toast(res.message);
                }
            }
        }, request, new SendScinsparkService());
    }

    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_agree_message:
                confirmFriend();
                break;
            case R.id.tv_disagree_message:
                RejectFriend();
                break;
            case R.id.tv_privtate_name_message:
                // receiverType "1" opens the organisation detail only when checkapprovalStatus
                // returns false. "0" opens the project video page, and any other value does
                // nothing.
                if("1".equals(PrivateMessageModule.getInstance().receiverType)){
                    if(!ToastUtils.checkapprovalStatus(this)){
                        pushActivity(NewOrgDetailActivity.class);
                    }
                }else if("0".equals(PrivateMessageModule.getInstance().receiverType)){
                    pushActivity(ProjectVideoDetailActivity.class);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down outside the input bar, the soft keyboard is hidden, and the event is
        // then dispatched as usual.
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

        // Other actions go to the window first, and only unconsumed ones reach onTouchEvent.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * True only when focus is on an EditText and the tap falls outside the rectangle at its window
     * position with rl_editbar_bg's size. For example, with the field at (40, 1800) and a 1000×120
     * bar, a tap at y=1700 hides the keyboard.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0],
                    top = leftTop[1];

            if (event.getX() < left ||
                    event.getX() > left + rl_editbar_bg.getWidth() ||
                    event.getY() < top ||
                    event.getY() > top + rl_editbar_bg.getHeight()) {
                return  true;
            }else
                return false;
        }
        return false;
    }
}
