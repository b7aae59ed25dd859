/*
 * Runs a question-and-answer chat. Rows of several kinds (times, the user's questions, replies) go
 * into one list that IMessageAdapter draws in a RecyclerView. initData adds a time row and asks
 * GetExpandDataService for the common questions. Each send adds a time row and the user's row,
 * then asks GetsearchQuestionService and adds its reply. Every row goes through addItem, and a
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, lets the leave-message
 * screen open the history.
 */
package cn.pelvelin.home.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetExpandDataRequest;
import cn.syvavik.service.request.GetsearchQuestionRequest;
import cn.syvavik.service.response.GetExpandDataResponse;
import cn.syvavik.service.service.GetExpandDataService;
import cn.syvavik.service.service.GetsearchQuestionService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.adapter.IMessageAdapter;
import cn.pelvelin.home.my.imbean.IMMessageRevice;
import cn.pelvelin.home.my.imbean.IMMessageSend;
import cn.pelvelin.home.my.imbean.IMTime;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.util.CheckUtil;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 客服中心（小燧石问答助手）: the greeting with the questions everyone is asking, then each question the
 * user types with its matching questions and answers. A question without matches offers to leave a
 * message (IMleavaMessageActivity); "记录" there, like the one here, opens the message history
 * (IMMessageDetailActivity). Extra "logoUrl": the user's avatar on the user's own rows.
 */
public class IMActivity extends NActivity {
    /** Sent by IMleavaMessageActivity's "记录" button. */
    public static final String GET_MESSAGE = "getMessage";

    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_right_text;
    private TextView mytitlebar_title;
    private RecyclerView mList;
    private EditText mInput;
    private TextView mSend;
    private IMessageAdapter adapter;
    /**
     * The adapter is built on this same list, so rows are added here and the adapter is only told
     * to redraw; rows are never removed.
     */
    private final ArrayList<MultiItemEntity> messages = new ArrayList<MultiItemEntity>();
    /**
     * Kept non-null so user rows get "" rather than null.
     */
    private String logoUrl = "";

    /**
     * Active for as long as this activity lives, so a GET_MESSAGE broadcast opens the history
     * while this screen is still in the back stack.
     */
    private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (GET_MESSAGE.equals(intent.getAction())) {
                pushActivity(IMMessageDetailActivity.class);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logoUrl = getIntent().getStringExtra("logoUrl");
        if (logoUrl == null) {
            logoUrl = "";
        }
        // Only this app sends it.
        if (Build.VERSION.SDK_INT >= 33) {
            // From API 33 a receiver for non-system broadcasts must say whether it is exported;
            // RECEIVER_NOT_EXPORTED takes broadcasts only from this app.
            registerReceiver(messageReceiver, new IntentFilter(GET_MESSAGE), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(messageReceiver, new IntentFilter(GET_MESSAGE));
        }
        setContentView(R.layout.activity_im);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("客服中心");
        mytitlebar_right_text.setText("记录");
        mList = (RecyclerView) findViewById(R.id.im_recyclerview);
        mInput = (EditText) findViewById(R.id.im_et_input);
        mSend = (TextView) findViewById(R.id.im_tv_send);
        mList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IMessageAdapter(messages);
        mList.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushActivity(IMMessageDetailActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String question = mInput.getText().toString().trim();
                if (isEmpty(question)) {
                    toast("请输入您的问题");
                } else if (question.length() > 200) {
                    toast("请控制在200字以内");
                } else if (CheckUtil.isFastClick()) {
                    mInput.setText("");
                    searchQuestion(question);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        adapter.setLeaveMessage(new IMessageAdapter.LeaveMessageImpl() {
            @Override
            public void clickLeaveMessage() {
                // Guests cannot leave a message.
                if (LoginMoudle.getInstance().login_flag == 1) {
                    toast("请登录");
                    return;
                }
                pushActivity(IMleavaMessageActivity.class);
            }
        });
    }

    @Override
    protected void initData() {
        // The time row is added first so it sits above the greeting, which arrives later from the
        // network.
        addTime();
        getExpandData();
    }

    /**
     * 大家正在问: the greeting with the common questions, or the plain greeting when there are none.
     */
    private void getExpandData() {
        GetExpandDataRequest request = new GetExpandDataRequest(LoginMoudle.getInstance().sessionId);
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                GetExpandDataResponse res = (GetExpandDataResponse) result;
                // Any failure, including a null result, falls back to the plain greeting without a
                // toast, so the page never stays empty.
                if (res != null && "1".equals(res.code) && res.entity != null
                        && res.entity.data != null && res.entity.data.size() > 0) {
                    // The same response type carries both the greeting and answers; userQuestion
                    // is "" here and the typed text in searchQuestion.
                    res.userQuestion = "";
                    addItem(res);
                } else {
                    addItem(new IMMessageRevice());
                }
            }
        }, request, new GetExpandDataService());
    }

    /**
     * The user's question goes in as the user's row; the matching questions come back under
     * "“question”相关问题", or, with no match, the leave-a-message row.
     */
    private void searchQuestion(final String question) {
        // The time row and the user's row go in before the request, so the question shows at once
        // even if no reply ever comes.
        addTime();
        IMMessageSend send = new IMMessageSend();
        send.logoUrl = logoUrl;
        send.tips = question;
        addItem(send);
        GetsearchQuestionRequest request = new GetsearchQuestionRequest(LoginMoudle.getInstance().sessionId, question);
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                // A failed or refused request only toasts; the user's row stays without a reply.
                if (result == null) {
                    toast(R.string.network_null);
                    return;
                }
                GetExpandDataResponse res = (GetExpandDataResponse) result;
                if (!checkLogin(res.code, res.message)) {
                    return;
                }
                if (!"1".equals(res.code)) {
                    toast(res.message);
                    return;
                }
                // With no entity, an empty one is made, so an answer without matches still goes
                // into the list as a reply rather than a null entity.
                if (res.entity == null) {
                    res.entity = res.new Entity();
                }
                res.userQuestion = question;
                addItem(res);
            }
        }, request, new GetsearchQuestionService());
    }

    private void addTime() {
        IMTime time = new IMTime();
        // "HH:mm" is a 24-hour time, so five past two in the afternoon shows as 14:05.
        time.time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
        addItem(time);
    }

    private void addItem(MultiItemEntity item) {
        // Rows are only appended, so replies appear in the order their requests finish; two quick
        // questions can have their answers land in either order.
        messages.add(item);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Unregistered here, so a GET_MESSAGE broadcast opens the history only while this
            // screen exists.
            unregisterReceiver(messageReceiver);
        } catch (Exception e) {
            // not registered
        }
    }
}
