/*
 * Lets the user type a question or suggestion of up to 200 characters and submit it to the server.
 * checkTextLength attaches a watcher that keeps a live character counter and turns it red at the
 * limit. The send button posts the text through leaveMessage. The right title button broadcasts
 * "getMessage" before finishing, and a successful submit shows a confirmation and finishes.
 */
package cn.pelvelin.home.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetsearchQuestionRequest;
import cn.syvavik.service.response.FeedBackSaveResponse;
import cn.syvavik.service.service.GetleaveMessageService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.util.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class IMleavaMessageActivity extends NActivity {
    private TextView mytitlebar_title;
    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_right_text;
    private RelativeLayout mytitlebar_right_button;
    private ContainsEmojiEditText bar_edit_text;
    private TextView tv_keyboard_send;
    private TextView tv_maxlength_my_portfolio;
    private TextView tv_length_my_portfolio;
    /**
     * Holds the input text as of the latest watcher run, after any cut to 200 characters.
     */
    private String portfolioChange;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_im_message_activity);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_title = this.findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("");
        mytitlebar_left_button = this.findViewById(R.id.mytitlebar_left_button);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mytitlebar_right_text = this.findViewById(R.id.mytitlebar_right_text);
        mytitlebar_right_text.setText("记录");
        mytitlebar_right_text.setVisibility(View.VISIBLE);
        mytitlebar_right_button = this.findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the "getMessage" broadcast and closes this screen without submitting any
                // typed text.
                sendBroadcast(new Intent("getMessage"));
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        bar_edit_text = findViewById(R.id.im_et_input_portfolio);
        tv_keyboard_send = findViewById(R.id.tv_im_message_receive_word_commit);
        tv_length_my_portfolio = this.findViewById(R.id.tv_length_my_portfolio);
        tv_maxlength_my_portfolio = this.findViewById(R.id.tv_maxlength_my_portfolio);
        // This must run after both counter views are found, since the watcher writes to them on
        // every change.
        checkTextLength(bar_edit_text, tv_length_my_portfolio, tv_maxlength_my_portfolio);
        bar_edit_text.setFocusable(true);
        bar_edit_text.setFocusableInTouchMode(true);
        bar_edit_text.requestFocus();
        // Together with requestFocus above, this asks the window to show the soft keyboard as soon
        // as the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);// 自动弹出键盘
    }

    @Override
    protected void initListener() {
        tv_keyboard_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the chat screen's send, the text is not trimmed, so whatever
                // StringUtils.isEmpty treats as non-empty is sent as typed.
                String sendMese = bar_edit_text.getText().toString();
                if (StringUtils.isEmpty(sendMese)) {
                    toast("请留下您的疑问");
                } else {
                    leaveMessage(sendMese);
                    // The box is cleared as soon as the request starts, so on a failed submit the
                    // typed text is already gone.
                    bar_edit_text.setText("");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Uses the same request and service as the chat screen's send. Code "1" confirms and closes,
     * another non-empty code shows the server message, and a null response or empty code does
     * nothing.
     */
    protected void leaveMessage(final String sendMese) {
        GetsearchQuestionRequest req = new GetsearchQuestionRequest(LoginMoudle.getInstance().sessionId, sendMese);
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object obj) {
                if (obj == null) {
                    return;
                }
                FeedBackSaveResponse res1 = (FeedBackSaveResponse) obj;
                if (!StringUtils.isEmpty(res1.code)) {
                    if ("1".equals(res1.code)) {
                        toast("已经收到您的疑问或建议");
                        finish();
                    } else {
                        toast(res1.message);
                    }
                }
            }
        }, req, new GetleaveMessageService());
    }

    public void checkTextLength(final ContainsEmojiEditText txEditText, final TextView txTextView, final TextView maxLength) {
        txEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly 200 characters turns the counter and the limit label red.
                if (s.length() == 200) {
                    txTextView.setTextColor(getActivity().getResources().getColor(R.color.red));
                    maxLength.setTextColor(getActivity().getResources().getColor(R.color.red));
                }

                if (s.length() > 200) {
                    Toast.makeText(getActivity(), "输入内容不能超过200字哦!", Toast.LENGTH_SHORT).show();
                    // Cutting to 200 and calling setText runs this watcher again with length 200,
                    // so the red colour persists; for example, pasting 230 characters leaves the
                    // first 200 and a counter of "200".
                    String newStr = s.toString().substring(0, 200);
                    portfolioChange = newStr;
                    txEditText.setText(portfolioChange);
                    txTextView.setText("200");
                    txTextView.setTextColor(getActivity().getResources().getColor(R.color.red));
                    maxLength.setTextColor(getActivity().getResources().getColor(R.color.red));
                } else {
                    portfolioChange = txEditText.getText().toString();
                    txTextView.setText(portfolioChange.length() + "");
                    // Below 200 both labels go back to gray; at exactly 200 the red set above is
                    // kept.
                    if (s.length() < 200) {
                        txTextView.setTextColor(getActivity().getResources().getColor(R.color.bondgray));
                        maxLength.setTextColor(getActivity().getResources().getColor(R.color.bondgray));
                    }
                }
            }
        });
    }
}
