/*
 * Shows a customer-service private-message conversation as a chat list and lets the user send new
 * messages. Page loads go through queryMessage, which turns each server record into left (answer)
 * and right (message) rows via transform and prepends them to listData, the list the adapter was
 * built with. pageNum and bottom are shared state. Page 1 loads clear the list and jump to its
 * end, while pull-to-refresh raises pageNum to prepend older rows and keep the position. Sending,
 * the timed refresh and the friend accept/reject actions all call the server asynchronously, and a
 * successful send reloads page 1.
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
import cn.syvavik.service.request.GetsearchQuestionRequest;
import cn.syvavik.service.request.MessageIMDetailRequest;
import cn.syvavik.service.request.RejectFriendRequest;
import cn.syvavik.service.response.ConfirmFriendResponse;
import cn.syvavik.service.response.FeedBackSaveResponse;
import cn.syvavik.service.response.MessageDetailResponse;
import cn.syvavik.service.response.MessageIMDetailResponse;
import cn.syvavik.service.response.MessageIMDetailService;
import cn.syvavik.service.response.RejectFriendResponse;
import cn.syvavik.service.service.ConfirmFriendService;
import cn.syvavik.service.service.GetleaveMessageService;
import cn.syvavik.service.service.RejectFriendService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.adapter.MessageIMDetailAdapter;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.PrivateMessageModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.project.activity.ProjectVideoDetailActivity;
import cn.pelvelin.util.CheckUtil;
import cn.pelvelin.util.StringUtils;
import cn.pelvelin.util.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * 私信详情
 */
public class IMMessageDetailActivity extends NActivity implements View.OnClickListener {
    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_title;
    private LinearLayout rl_editbar_bg;
    private TextView tv_keyboard_send;
    private ListViewComponent listComp;
    /**
     * This is the same list instance handed to MessageIMDetailAdapter in initComp; queryMessage
     * clears it or inserts at index 0, then passes it to adapter.setList.
     */
    private ArrayList<MessageDetailResponse.Entity> listData;
    private MessageIMDetailAdapter adapter;
    private MessageIMDetailResponse res;
    /**
     * This is a 1-based page index, sent as a string in MessageIMDetailRequest; pull-to-refresh
     * adds one, and every full reload sets it back to 1.
     */
    private int pageNum;
    private ContainsEmojiEditText bar_edit_text;
    /**
     * When true, the next non-empty load jumps to the end of the list and then sets this to false,
     * so later older-page loads keep the reading position instead.
     */
    private boolean bottom = true;
    private MessageDetailResponse.Entity entity;
    /**
     * Holds the last accept-friend response, stored by the confirmFriend callback.
     */
    private ConfirmFriendResponse agreeRes;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_im_messagedetail);
        initImmersionBar(true);
        mytitlebar_left_button = this.findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = this.findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_button.setVisibility(View.INVISIBLE);
        mytitlebar_title = this.findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("客服小秘书");
        mytitlebar_title.setMaxEms(10);
        mytitlebar_title.setMaxLines(1);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //标识为1时发送红点广播
                if ("1".equals(LoginMoudle.getInstance().res.entity.createProjectLimit)){
                    sendBroadcast(new Intent("setredpoint_3"));
                }
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void initComp() {
        rl_editbar_bg = this.findViewById(R.id.rl_editbar_bg);
        tv_keyboard_send = this.findViewById(R.id.tv_keyboard_send);
        bar_edit_text = findViewById(R.id.bar_edit_text);
        // Only a customerFlage of exactly "1" changes the hint; any other value, including null,
        // keeps the layout's hint.
        if ("1".equals(PrivateMessageModule.getInstance().customerFlage)){
            bar_edit_text.setHint("请输入您的问题或建议");
        }
        listComp = new ListViewComponent(this, findViewById(R.id.activity_messagedetail_relativelayout));
        listData = new ArrayList<MessageDetailResponse.Entity>();
        listComp.listview.setDivider(new ColorDrawable(Color.parseColor("#EFEFEF")));//设置颜色
        listComp.listview.setDividerHeight(dip2px(10));//设置分割线的高度
        adapter = new MessageIMDetailAdapter(this, listData);
        listComp.setAdapter(adapter);
        listComp.removeFooterView(); //移除底部加载刷新试图
    }

    @Override
    protected void initListener() {
        listComp.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                // Pulling down asks for the next page and passes false, so the callback keeps the
                // current rows and prepends the older ones above them.
                pageNum += 1;
                queryMessage(false);
            }

            @Override
            public void nextPage() {
                // Starts over from page 1 with a cleared list and a jump to the end, the same
                // reset that initData and a successful send perform.
                pageNum = 1;
                bottom = true;
                queryMessage(true);
            }

        });
        //        添加文本变化监听器
        bar_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int DEFAULT_MAX_LENGTH = 200;
                // The limit counts the Editable's UTF-16 chars, and a null Editable is ignored.
                if (s == null) return;
                if (s.length() > DEFAULT_MAX_LENGTH) {
                    toast("请控制在200字以内");
                    // Cutting to 200 and calling setText fires this watcher again with length 200,
                    // which is then handled by the branches below.
                    String newStr = s.toString().substring(0, DEFAULT_MAX_LENGTH);
                    bar_edit_text.setText(newStr);
                } else if (s.length() == 0 || "".equals(s.toString().trim())) {
                    // Shows icon_edit on the left while the box is empty or only whitespace;
                    // setBounds is needed because setCompoundDrawables draws nothing for a
                    // drawable without bounds.
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_edit);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    bar_edit_text.setCompoundDrawables(drawable, null, null, null);
                } else {
                    bar_edit_text.setCompoundDrawables(null, null, null, null);
                }
            }
        });
        tv_keyboard_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The send only goes ahead when CheckUtil.isFastClick() returns true; the
                // analytics tracking below runs in both cases.
                if (CheckUtil.isFastClick()) {
                    String sendMese = "";
                    if (bar_edit_text != null) {
                        // Leading and trailing spaces are dropped, so a whitespace-only message
                        // counts as empty and shows the prompt toast.
                        sendMese = bar_edit_text.getText().toString().trim();
                    }
                    if (!isEmpty(sendMese)) {
                        requestPrivateMessage(sendMese);
                    } else {
                        toast("请输入发送内容");
                    }

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    protected void initData() {
        pageNum = 1;
        bottom = true;
        queryMessage(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        PrivateMessageModule.getInstance().privletterType = "0";
    }


    //拒绝好友
    protected void RejectFriend() {
        RejectFriendRequest req = new RejectFriendRequest(LoginMoudle.getInstance().sessionId);
        // Integer.parseInt throws NumberFormatException if msgItemId is null or not a plain
        // decimal int, before any request is made.
        req.setConfirmID(Integer.parseInt(PrivateMessageModule.getInstance().msgItemId));
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object obj) {
                if (obj == null) {
                    return;
                }
                RejectFriendResponse refuseFriendRes = (RejectFriendResponse) obj;
                // Only code "1" gives feedback; any other code is dropped without a toast.
                if (!isEmpty(refuseFriendRes)) {
                    if ("1".equals(refuseFriendRes.code)) {
                        toast(refuseFriendRes.message);
                        pushActivity(PrivateMessageActivity.class,true);
                    }
                }
            }
        }, req, new RejectFriendService());

    }

    //同意好友
    protected void confirmFriend() {
        ConfirmFriendRequest req = new ConfirmFriendRequest(LoginMoudle.getInstance().sessionId);
        // Uses the same parse rule for msgItemId as RejectFriend.
        req.setConfirmID(Integer.parseInt(PrivateMessageModule.getInstance().msgItemId));
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object obj) {
                if (obj == null) {
                    return;
                }
                agreeRes = (ConfirmFriendResponse) obj;
                checkLogin(agreeRes.code, agreeRes.message);
                if ("1".equals(agreeRes.code)) {
                    toast(agreeRes.message);
                    // Success makes the title-bar right button clickable again; both branches show
                    // the server message.
                    mytitlebar_right_button.setClickable(true);
                } else {
                    toast(agreeRes.message);
                }

            }
        }, req, new ConfirmFriendService());
    }

    /**
     * Loads page pageNum: isClean true replaces the list, and false prepends an older page. The
     * callback stops the refresh animation before anything else, so a null response still ends the
     * pull indicator.
     */
    public void queryMessage(final boolean isClean) {
        MessageIMDetailRequest req = new MessageIMDetailRequest(LoginMoudle.getInstance().sessionId, pageNum + "");
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object obj) {
                // 结束刷新动画
                listComp.onComplete();
                if (obj == null) {
                    return;
                }
                if (!isClean) {
                    listComp.removeFooterView();
                }
                res = (MessageIMDetailResponse) obj;
                //清理listData
                if (isClean) {
                    listData.clear();
                }
                //非空
                if (!isEmpty(res.entity)) {
                    // If res.entity is empty, nothing below runs, so an empty older page leaves
                    // the list and the scroll position untouched.
                    ArrayList<MessageDetailResponse.Entity> list = transform(res.entity);
                    // Inserting at index 0 puts older rows above the ones already shown; for
                    // example, 6 converted rows added to 10 shown gives 16, with the former first
                    // row now at position 6.
                    listData.addAll(0, list);
                    adapter.setList(listData);
                    if (listData.size() > 0) {
                        if (bottom) {
                            // This runs once after a reset, and clearing bottom sends the next
                            // older-page load to the else branch.
                            listComp.listview.setSelection(listComp.listview.getBottom());
                            bottom = false;
                        } else {
                            // After prepending, selecting list.size() + 1 keeps the view near the
                            // rows that were on top before; with 6 new rows it selects position 7.
                            listComp.listview.setSelection(list.size() + 1);
                        }
                    } else {
                        // This is reached only when entity was non-empty yet no rows exist at all,
                        // for example a clean load whose records all have empty answer and
                        // message.
                        toast("没有更多数据");
                    }
                }
            }
        }, req, new MessageIMDetailService());
    }

    /**
     * Flattens each server record into up to two chat rows: the answer first (sendType "0", left),
     * then the message (sendType "1", right, with the sender logo). It then reverses the whole
     * list. Trace: records [A(answer a1, message m1), B(message m2)] give [a1, m1, m2], reversed
     * to [m2, m1, a1]; a null or empty input returns an empty list.
     */
    private ArrayList<MessageDetailResponse.Entity> transform(ArrayList<MessageIMDetailResponse.Entity> entities) {
        ArrayList<MessageDetailResponse.Entity> listEntity = new ArrayList<>();
        if (entities != null && entities.size() > 0) {
            for (int i = 0; i < entities.size(); i++) {
                MessageIMDetailResponse.Entity entity = entities.get(i);
                if (!isEmpty(entity.answer)) {
                    MessageDetailResponse.Entity e = new MessageDetailResponse().newEntity();
                    e.content = entity.answer;
                    e.publishTime = entity.answertime;
                    e.sendType = "0";//代表向左
                    listEntity.add(e);
                }
                if (!isEmpty(entity.message)) {
                    MessageDetailResponse.Entity e = new MessageDetailResponse().newEntity();
                    e.content = entity.message;
                    e.logoUrlPath = entity.logoUrlPath;
                    e.publishTime = entity.sendtime;
                    e.sendType = "1";//代表向右
                    listEntity.add(e);
                }
            }
        }
        Collections.reverse(listEntity); //倒序
        return listEntity;
    }

    /**
     * 消息中心消息通知
     */
    Handler messageHander = new Handler();
    /**
     * Once posted to messageHander, it runs updateMessageContent and re-posts itself every 15000
     * ms, so it repeats until removed from the handler.
     */
    Runnable messageRunable = new Runnable() {
        @Override
        public void run() {
            //定时刷新私信页
            updateMessageContent();
            messageHander.postDelayed(this, 15000);
        }
    };

    protected void updateMessageContent() {
        long now = 0;
        boolean isReload = false;
        // Unboxing a null cached value to long throws NullPointerException, which is caught so now
        // stays 0; distance then equals the whole current epoch time and always exceeds one
        // minute, forcing a reload.
        try {
            now = (long) CacheUtil.getObject("chat_msg_updated_time");
        } catch (NullPointerException ex) {
            Lg.print("Exception", ex.getMessage());
        }
        long oneMinute = 1 * 60 * 1000;
        long current = new Date().getTime();
        long distance = current - now;
        // Reloads only when the cached time is more than 60000 ms old; for example, cached
        // 10:00:00 and now 10:00:45 gives 45000, so nothing happens.
        if (distance > oneMinute) {
            isReload = true;
        }
        // listComp is null until initComp has run, so a tick before that only measures the time.
        if (isReload && listComp != null) {
            pageNum = 1;
            bottom = true;
            queryMessage(true);
        }

    }

    protected void requestPrivateMessage(final String sendMese) {
        // A login_flag of 1 stops the send with a login prompt, before any network call.
        if (LoginMoudle.getInstance().login_flag == 1) {
            toast("请登录");
            return;
        }
        GetsearchQuestionRequest req = new GetsearchQuestionRequest(LoginMoudle.getInstance().sessionId, sendMese);
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object obj) {
                if (obj == null) {
                    return;
                }
                FeedBackSaveResponse res1 = (FeedBackSaveResponse) obj;
                // An empty code is ignored silently; any code other than "1" shows the server's
                // message and keeps the typed text.
                if (!StringUtils.isEmpty(res1.code)) {
                    if ("1".equals(res1.code)) {
                        // Only a sent message empties the input box; loading pages keeps a draft.
                        bar_edit_text.setText("");
                        // Resets to page 1 with a cleared list, so the reload replaces the
                        // conversation and jumps to its end.
                        bottom = true;
                        pageNum = 1;
                        queryMessage(true);
                    } else {
                        toast(res1.message);
                    }
                }
            }
        }, req, new GetleaveMessageService());

    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id to the friend accept/reject calls or a detail screen; tracking
        // runs after every branch.
        switch (view.getId()) {
            case R.id.tv_agree_message: //同意成为好友
                confirmFriend();
                break;
            case R.id.tv_disagree_message: //拒绝成为好友
                RejectFriend();
                break;
            case R.id.tv_privtate_name_message: //好友详情页
                // receiverType "1" opens NewOrgDetailActivity only when
                // ToastUtils.checkapprovalStatus returns false, and "0" opens
                // ProjectVideoDetailActivity; any other value does nothing.
                if ("1".equals(PrivateMessageModule.getInstance().receiverType)) {
                    if (!ToastUtils.checkapprovalStatus(this)) {
                        pushActivity(NewOrgDetailActivity.class);
                    }
                } else if ("0".equals(PrivateMessageModule.getInstance().receiverType)) { //个人
                    pushActivity(ProjectVideoDetailActivity.class);
                }
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // finish() is called and the event still goes to super, so the default back handling
            // also runs.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
