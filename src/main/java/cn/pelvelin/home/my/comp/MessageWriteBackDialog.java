/*
 * Presents a reply dialog near the top of the screen in which the user writes up to 140 characters
 * and then either sends or closes. A TextWatcher keeps the counter and its color in step with the
 * text length and trims pasted overflow, and the send button checks the length again. Valid text
 * and close requests go to an OnDialogClickListener; the dialog never dismisses or clears itself,
 * so the listener decides what follows. Empty and over-length input are reported through
 * AlertDialogs built from one shared Builder.
 */
package cn.pelvelin.home.my.comp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class MessageWriteBackDialog extends Dialog {

    private Context ctx;
    /**
     * Length of the text read at the last send click, used only for that check.
     */
    private int num;


    private String content;
    //弹出框接口事件
    private OnDialogClickListener listener;

    private ContainsEmojiEditText writeback;//输入框
    private Button send;//发送按钮
    private TextView textNum;//提示文字的数字
    private TextView textMaxNum;//提示文字最大字数为
    private TextView close;
    private RelativeLayout rl_closed;

    /**
     * Created lazily by createDialog and reused for every warning.
     */
    protected AlertDialog.Builder dialog;

    public MessageWriteBackDialog(Context context) {
        super(context);
        this.ctx = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //取消标题
        setContentView(R.layout.layout_message_write_back);

        setCanceledOnTouchOutside(false);    //使点击Dialog之外的地方Dialog不消失

        // Views exist only after setContentView, so every lookup and listener setup must follow
        // it; init runs from onCreate, the first time the dialog is shown.
        rl_closed = (RelativeLayout) findViewById(R.id.rl_closed);
        send = (Button) findViewById(R.id.message_write_back_button);
        textNum = (TextView) findViewById(R.id.message_write_back_text_num);
        textMaxNum = (TextView) findViewById(R.id.message_write_back_text_maxnum);
        writeback = (ContainsEmojiEditText) findViewById(R.id.message_write_back_et);
        close = (TextView) findViewById(R.id.message_write_back_closed); // 关闭
        //监听关闭按钮(TextView)
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens without a listener: this click does not dismiss the dialog
                // itself.
                if (listener != null) {
                    listener.close(MessageWriteBackDialog.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //点击rl_closed同样关闭
        rl_closed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.close(MessageWriteBackDialog.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
/*
校验后把输入内容交给监听者发送
*/
        send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    /*获取et所有文本*/
                    content = writeback.getText().toString();
                    /*获取et的文本长度*/
                    num = content.length();

                    // Empty text and more than 140 characters get an alert and nothing is sent;
                    // e.g. 0 characters shows the empty warning, 141 the limit warning, and 1 to
                    // 140 reach listener.send.
                    if (num == 0) {
                        showDalog("内容为空", "发送内容不能为空!");

                    } else if (num > 140) {
                        showDalog("字数超过限制", "字数不能超过140哦!");
                    } else {
                        listener.send(MessageWriteBackDialog.this, writeback.getText()
                                .toString());
                    }

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //用监听字符个数来控制点击事件的进行
        writeback.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //每改变一次获取一次EditText文字
                if (s.length() == 140) {
                    // Exactly 140 characters: the counter turns red to signal the limit is
                    // reached.
                    textNum.setTextColor(Color.parseColor("#FB4747"));
                    textMaxNum.setTextColor(Color.parseColor("#FB4747"));
                }
                if (s.length() > 140) {

                    showDalog("字数超过限制", "字数不能超过140哦!");
                    // Keeps the first 140 characters, e.g. 150 pasted characters become 140;
                    // setText re-enters this watcher with length 140, which paints the counter red
                    // again and writes 140 through the else branch.
                    String s1 = s.toString().substring(0, 140);
                    writeback.setText(s1);
                    textNum.setText("140");//设置输入字符数
                    textNum.setTextColor(Color.parseColor("#FB4747"));//改变符号文字颜色
                    textMaxNum.setTextColor(Color.parseColor("#FB4747"));
                } else {
                    textNum.setText(s.length() + "");//设置输入字符数
                    try {
                        // Below 140 the counter returns to gray, undoing the red set at or above
                        // the limit.
                        if (s.length() < 140) {
                            textNum.setTextColor(ctx.getResources().getColor(R.color.bondgray));//改变符号文字颜色
                            textMaxNum.setTextColor(ctx.getResources().getColor(R.color.bondgray));//改变符号文字颜色
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });
        //dialog值
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();

        win.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        win.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        // 95% of screen width and 40% of its height, e.g. 1080x1920 pixels gives 1026x768.
        params.width = (int) (dm.widthPixels * 0.95);
        params.height = (int) (dm.heightPixels * 0.40);
        // Pushes the dialog 75dp down from the top; the cast requires the dialog's context to be
        // an NActivity.
        params.y = ((NActivity) ctx).dip2px(75);

        win.setAttributes(params);

    }

    //输入内容是否合法的弹框
    public AlertDialog.Builder createDialog() {
        // One Builder is kept; each showDalog call overwrites its title and message before showing
        // a new dialog.
        if (dialog == null)
            dialog = new AlertDialog.Builder(ctx);
        return dialog;
    }

    protected void showDalog(String title, String message) {
        // The confirm button has no listener, so pressing it only closes the warning.
        createDialog().setTitle(title).setMessage(message)
                .setNegativeButton("确定", null).show();
    }

    public void setListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public void clearText() {
        // writeback stays null until the dialog has been shown once, hence the check.
        if (writeback != null)
            writeback.setText("");
    }

    /**
     * Callbacks through which the host handles closing and sending; both receive this dialog so
     * the host can dismiss or clear it.
     */
    public interface OnDialogClickListener {
        void close(MessageWriteBackDialog dialog);

        void send(MessageWriteBackDialog dialog, String message);
    }


}
