/*
 * Shows a full-screen dialog with a name line, a message and one button whose text depends on a
 * type string. The constructor only stores the name and type. onCreate, which runs on the first
 * show, inflates the layout and fills the views from them, and the button reports to an
 * OnPopSecretaryDialogClickListener.
 */
package cn.pelvelin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PopSecretaryDialog extends Dialog {
    private Context ctx;
    private TextView cancel;
    private TextView content_secretary;
    private TextView name_secretary;
    private String name_1;
    /**
     * Defaults to "0", which matches neither branch in init, so the layout's own message and
     * button text remain.
     */
    private String type_1="0";
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    public PopSecretaryDialog(Context ctx){
        super(ctx);
        this.ctx = ctx;
    }
    public PopSecretaryDialog(Context ctx, String name_1,String type)
    {
        super(ctx);
        this.ctx = ctx;
        this.name_1=name_1;
        this.type_1=type;
    }

    public void setOnSecretaryListener(OnPopSecretaryDialogClickListener listener){
        this.listener = listener;
    }

    private void init(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_secretary_dialog_1);
        setCanceledOnTouchOutside(false);
        name_secretary=findViewById(R.id.name_secretary);
        content_secretary=findViewById(R.id.content_secretary);
        cancel=findViewById(R.id.up_cancel_tv);
        // Together with setCanceledOnTouchOutside(false), this leaves the button as the only way
        // out. Its handler does not dismiss the dialog itself, so the listener has to.
        setCancelable(false);
        if(name_1!=null&&name_1!="")
        {
            name_secretary.setText(name_1);
        }else{
            name_secretary.setText("");
        }
        // A type of "2" puts an HTML-formatted message with a grey note into the body and relabels
        // the button. A type of "1" puts a plain welcome message in the body and sets a different
        // label. Any other value keeps the layout's text.
        if(type_1.equals("2"))
        {
            content_secretary.setText(Html.fromHtml("燧石星火为上市公司推出精细化产业服务。请填报您的定制需求，平台将为您提供更精准的产业对接服务。<br>"+
                    "<font color = \"#999999\">（平台将以邮件形式发送需求定制调查问卷）</font>"));
            cancel.setText("确认发送邮件");
        }else if(type_1.equals("1"))
        {
            content_secretary.setText("欢迎使用“深交所创新创业投融资服务平台”,助您“足不出户，阅尽天下好项目”！");
            cancel.setText("查看平台功能简介");
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.ok();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        // Sized to the whole display over a transparent background, the same as the loading
        // dialog.
        lp.width = dm.widthPixels * 1;
        lp.height = dm.heightPixels * 1;
        window.setAttributes(lp);
    }

    public interface OnPopSecretaryDialogClickListener {
        void ok();
    }

    private OnPopSecretaryDialogClickListener listener;
}
