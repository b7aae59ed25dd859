/*
 * Builds a centred dialog on a transparent window. Constructor arguments choose its header icon,
 * title, second title, body text, a do-not-show-again checkbox and one or two buttons. The two
 * full constructors store their arguments and call initUI at once; initUI inflates the layout,
 * wires the click handlers and then runs each set step in its own try block. Button taps go to an
 * OnCustomDialogClickListener. The checkbox state is saved through CacheUtil under the caller's
 * key or a default key, and setCheckBox reads it back on the next construction to decide whether
 * the row is shown.
 */
package cn.pelvelin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.dialog.view.GifView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CustomDialog extends Dialog {
    private Context ctx;
    private int top;
    private boolean isgif;
    private int icon;
    private String title;
    private int gravity;
    private String content;
    private boolean hasCheck;
    private boolean hasPhone;
    private String key;
    private String btn1_s;
    private String btn2_s;
    private Spanned title2;


    /**
     * Only calls the Dialog constructor, so no layout is inflated and the view fields stay null;
     * the public set methods need one of the longer constructors.
     */
    public CustomDialog(Context ctx){
        super(ctx);
        this.ctx = ctx;
    }

    public CustomDialog(Context ctx, int top, boolean isgif, int icon, String title, int gravity, String content, boolean hasCheck, boolean hasPhone, String btn1,String btn2){
        super(ctx);
        this.ctx = ctx;
        this.top = top;
        this.isgif = isgif;
        this.icon = icon;
        this.title = title;
        this.gravity = gravity;
        this.content = content;
        this.hasCheck = hasCheck;
        this.hasPhone = hasPhone;
        this.btn1_s = btn1;
        this.btn2_s = btn2;
        initUI();
    }
    /**
     * Adds a Spanned second title and a cache key for the checkbox; when the key is empty, the
     * checkbox falls back to the shared default key.
     */
    public CustomDialog(Context ctx,int top, boolean isgif, int icon, String title,Spanned title2, int gravity, String content, boolean hasCheck,String key, boolean hasPhone, String btn1,String btn2){
        super(ctx);
        this.ctx = ctx;
        this.top = top;
        this.isgif = isgif;
        this.icon = icon;
        this.title = title;
        this.title2 = title2;
        this.gravity = gravity;
        this.content = content;
        this.hasCheck = hasCheck;
        this.key = key;
        this.hasPhone = hasPhone;
        this.btn1_s = btn1;
        this.btn2_s = btn2;
        initUI();
    }

    /**
     * Can be set after construction, because the click handlers read this field at click time and
     * do nothing while it is null.
     */
    public void setListener(OnCustomDialogClickListener listener){
        this.listener = listener;
    }

    private void initUI(){
        // requestWindowFeature must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_custom_dialog);
        setCanceledOnTouchOutside(true);
        title_content = (LinearLayout)findViewById(R.id.ll_customdialog_title);
        TopBar_iv=(ImageView)findViewById(R.id.iv_customdialog_title_icon);
        TopBar_gif=(GifView)findViewById(R.id.iv_customdialog_title_gif);
        TopBar_iv1=(ImageView)findViewById(R.id.iv_customdialog_title_icon1);
        title_tv=(TextView)findViewById(R.id.tv_customdialog_title);
        title_tv_2=(TextView)findViewById(R.id.tv_customdialog_title2);
        content_tv=(TextView)findViewById(R.id.tv_customdialog_content);
        cb_content=(LinearLayout)findViewById(R.id.ll_customdialog_cb_content);
        cb=(CheckBox)findViewById(R.id.cb_customdialog_content);
        pb_content=(LinearLayout)findViewById(R.id.ll_customdialog_pb_content);
        pb=(ProgressBar)findViewById(R.id.pb_customdialog_download);
        phone_content=(LinearLayout)findViewById(R.id.ll_customdialog_phone);
        name=(TextView)findViewById(R.id.tv_customdialog_phone_name);
        duty=(TextView)findViewById(R.id.tv_customdialog_phone_duty);
        compay=(TextView)findViewById(R.id.tv_customdialog_phone_compay);

        // The phone block starts hidden; setPhone fills its text views but does not change this
        // visibility.
        phone_content.setVisibility(View.GONE);

        btn1 = (TextView)findViewById(R.id.tv_custom_dialog_btn1);
        line=(TextView)findViewById(R.id.line_custom_dialog);
        btn2 = (TextView)findViewById(R.id.tv_custom_dialog_btn2);

        // Neither button dismisses the dialog; the listener decides what happens next.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.btn1();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.btn2();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });
        // Tapping anywhere on the row flips the checkbox, which fires the change listener below
        // and saves the new state.
        cb_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cb.isChecked()){
                    cb.setChecked(false);
                }else  {
                    cb.setChecked(true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Every change is saved at once, under the caller's key or, when key is empty,
                // under the shared default key.
                if(!isEmpty(key))
                     CacheUtil.saveBoolean(key, b);
                else
                CacheUtil.saveBoolean("is_show_attention_dialog", b);
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);

            }
        });

        // Each step has its own try, so an exception in one step is logged through Lg and does not
        // stop the remaining steps or the window sizing below.
        try{
            setDialogType(top,isgif,icon);
        }catch (Exception e){
            Lg.print("Exception", e.getMessage());
        }
        try{
            setContent(title,gravity,content);
        }catch (Exception e){
            Lg.print("Exception", e.getMessage());
        }
        try{
            setTitle2(title2);
        }catch (Exception e){
            Lg.print("Exception", e.getMessage());
        }
        // This runs after the change listener is attached, so restoring a stored true state here
        // fires the listener, which saves the same value back.
        try{
            setCheckBox(hasCheck,key);
        }catch (Exception e){
            Lg.print("Exception", e.getMessage());
        }

        try{
            setBtnNum(btn1_s,btn2_s);
        }catch (Exception e){
            Lg.print("Exception", e.getMessage());
        }

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // The window background is fully transparent, so only the layout's own backgrounds show.
        // The width is 70% of the screen; for example, a 1080 px wide screen gives (int)(1080*0.7)
        // = 756 px.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        lp.width = (int)(dm.widthPixels * 0.7);
        window.setAttributes(lp);

    }

    /**
     * A null Spanned hides the second title. Any non-null Spanned counts as non-empty in isEmpty,
     * even with no characters, because isEmpty checks content only for Strings and TextViews.
     */
    private void setTitle2(Spanned title2) {
        if(!isEmpty(title2)){
            title_tv_2.setVisibility(View.VISIBLE);
            title_tv_2.setText(title2);
        }else{
            title_tv_2.setVisibility(View.GONE);
        }
    }

    public void setPhone(String phoneName,String phoneDuty,String phoneCompany) throws Exception{
        name.setText(phoneName);
        duty.setText(phoneDuty);
        compay.setText(phoneCompany);
    }

    /**
     * An empty first label hides both the first button and the line view, leaving a single-button
     * dialog. The second button is visible in both branches and keeps the layout's text when its
     * label is empty.
     */
    private void setBtnNum(String btn1,String btn2) throws Exception{
        if(isEmpty(btn1)){
            this.btn1.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }else{
            this.btn1.setVisibility(View.VISIBLE);
            this.btn1.setText(btn1);
        }
        if(isEmpty(btn2)){
            this.btn2.setVisibility(View.VISIBLE);
        }else{
            this.btn2.setVisibility(View.VISIBLE);
            this.btn2.setText(btn2);
        }
    }

    /**
     * The stored flag is read first. When the row is requested but the flag is already true, the
     * row is hidden again, so once the user has ticked it, the row no longer appears on later
     * dialogs that use the same key.
     */
    private void setCheckBox(boolean isShow,String key) throws Exception{
        boolean isShowAgain = false;
        if(!isEmpty(key)){
            isShowAgain = CacheUtil.getBoolean(key);
        }else{
            isShowAgain = CacheUtil.getBoolean("is_show_attention_dialog");
        }
        if(isShow){
            cb_content.setVisibility(View.VISIBLE);
            cb.setChecked(isShowAgain);
            if(isShowAgain) {
                cb.setTextColor(ctx.getResources().getColor(R.color.bondgray));
                cb_content.setVisibility(View.GONE);
            }else{
                cb.setTextColor(ctx.getResources().getColor(R.color.bondblue));
                cb_content.setVisibility(View.VISIBLE);
            }
        }else{
            cb_content.setVisibility(View.GONE);
        }
    }

    /**
     * A gravity of 0 centres the body text and 1 left-aligns it; any other value keeps the
     * layout's alignment. Title and body are each hidden when isEmpty reports them empty, so
     * passing "null" as text hides the view just as null or blank text does.
     */
    public void setContent(String title, int gravity, String content) throws Exception{
        switch (gravity){
            case 0:
                content_tv.setGravity(Gravity.CENTER);
                break;
            case 1:
                content_tv.setGravity(Gravity.LEFT);
                break;
        }

        if(!isEmpty(title)){
            title_tv.setVisibility(View.VISIBLE);
            title_tv.setText(title);
        }else{
            title_tv.setVisibility(View.GONE);
        }
        if(!isEmpty(content)){
            content_tv.setVisibility(View.VISIBLE);
            content_tv.setText(content);
        }else{
            content_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Each argument is a colour string for Color.parseColor, such as "#333333". An empty string
     * leaves that button's colour unchanged, and an unparseable one throws
     * IllegalArgumentException to the caller.
     */
    public void setButtonColor(String str_1,String str_2)throws Exception{
        if(!isEmpty(str_1))
            btn1.setTextColor(Color.parseColor(str_1));
        if(!isEmpty(str_2))
            btn2.setTextColor(Color.parseColor(str_2));
    }

    /**
     * top selects the header style. A value of 1 uses the border_round_logout_2 background and
     * puts the icon in TopBar_iv1. A value of 2 uses border_round_logout and shows the icon as a
     * GIF in TopBar_gif or as a still image in TopBar_iv, depending on isgif. A value of 3 uses
     * border_round_logout and hides all three header images. Other values change nothing.
     */
    public void setDialogType(int top, boolean isgif, int icon)throws Exception{
        switch (top){
            case 1:
                title_content.setBackgroundResource(R.drawable.border_round_logout_2);
                TopBar_iv.setVisibility(View.GONE);
                TopBar_gif.setVisibility(View.GONE);
                TopBar_iv1.setVisibility(View.VISIBLE);
                TopBar_iv1.setImageResource(icon);
                break;
            case 2:
                title_content.setBackgroundResource(R.drawable.border_round_logout);
                if(isgif){
                    TopBar_iv.setVisibility(View.GONE);
                    TopBar_gif.setVisibility(View.VISIBLE);
                    TopBar_gif.setGifResource(icon);
                    TopBar_iv1.setVisibility(View.GONE);

                }else{
                    TopBar_iv.setVisibility(View.VISIBLE);
                    TopBar_gif.setVisibility(View.GONE);
                    TopBar_iv.setImageResource(icon);
                }
                break;
            case 3:
                title_content.setBackgroundResource(R.drawable.border_round_logout);
                TopBar_iv.setVisibility(View.GONE);
                TopBar_gif.setVisibility(View.GONE);
                TopBar_iv1.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Returns true for null, for a TextView with empty text, and for a String that is blank or
     * equals "null" after trimming; for example, " null " gives true. Any other non-null object,
     * such as a Spanned, gives false.
     */
    public boolean isEmpty(Object value){
        boolean b = true;
        if (value != null){
            b =false;
            if (value instanceof TextView) {
                b =  TextUtils.isEmpty(((TextView) value).getText());
            }else if(value instanceof EditText){
                b = TextUtils.isEmpty(((EditText) value).getText());
            }else if(value instanceof String){
                b =  "".equals(((String) value).trim());
                if (!b){
                    String str = (String)value;
                    b = "null".equals(str.trim());
                }
            }
        }

        return b;
    }

    /**
     * Callbacks for the first and second button, called before the click is reported to the
     * analytics helper.
     */
    public interface OnCustomDialogClickListener{
        void btn1();
        void btn2();
    }

    private TextView title_tv;
    private TextView title_tv_2;
    private TextView content_tv;
    private ImageView TopBar_iv;
    private GifView TopBar_gif;
    private ImageView TopBar_iv1;
    private TextView btn1;
    private TextView line;
    private TextView btn2;
    private ProgressBar pb;
    private LinearLayout pb_content;
    private LinearLayout cb_content;
    private LinearLayout title_content;
    private LinearLayout phone_content;
    private CheckBox cb;
    private TextView name;
    private TextView duty;
    private TextView compay;

    private CustomDialog.OnCustomDialogClickListener listener;
}
