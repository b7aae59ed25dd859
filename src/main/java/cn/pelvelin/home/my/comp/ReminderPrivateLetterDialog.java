/*
 * Shows a modal prompt with a caller-supplied title and tip, a never-show checkbox, and cancel and
 * follow buttons, and forwards each click to an OnDialogClickListener. The title and tip are
 * stored at construction and written into the views in onCreate, so this class offers no way to
 * change them afterward. The dialog never dismisses itself; closing it on cancel or follow is left
 * to the listener. The listener may be set before or after show, since each click reads the field
 * at click time.
 */
package cn.pelvelin.home.my.comp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ReminderPrivateLetterDialog extends Dialog {
    private TextView cancel_tv, attention_to_wechat_tv, private_letter_dialog_title_tv, tv_attention_tip;
    private CheckBox never_show_checkbox;
    private Context context;
    private OnDialogClickListener listener;
    private String title;
    private String attention_tip;

    public ReminderPrivateLetterDialog(Context context, String title, String attention_tip) {
        super(context);
        this.context = context;
        this.title = title;
        this.attention_tip = attention_tip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the window background transparent, so only the inflated layout's own background is
        // drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        init();
    }

    public interface OnDialogClickListener {
        void neverShowDialog(View view);

        void attentionToWechat();

        void cancel();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_attention_to_wechat_dialog, null);
        // Requested before setContentView, as the window requires.
        requestWindowFeature(1);
        setContentView(view);
        // Outside touches do not close it, but the back key still cancels by default.
        setCanceledOnTouchOutside(false);
        // Dialog.findViewById searches the content view set just above.
        never_show_checkbox = (CheckBox) findViewById(R.id.never_show_checkbox);
        cancel_tv = (TextView) findViewById(R.id.cancel_tv);
        attention_to_wechat_tv = (TextView) findViewById(R.id.attention_to_wechat_tv);
        private_letter_dialog_title_tv = (TextView) findViewById(R.id.private_letter_dialog_title_tv);
        tv_attention_tip = (TextView) findViewById(R.id.tv_attention_tip);
        //设置标题文字
        private_letter_dialog_title_tv.setText(title);
        //设置关注提示文字
        tv_attention_tip.setText(attention_tip);
        initListener();
    }

    public void setUpListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    private void initListener() {
        never_show_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the checkbox itself so the listener can read its checked state, which
                    // the click has already toggled.
                    listener.neverShowDialog(never_show_checkbox);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        attention_to_wechat_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.attentionToWechat();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
