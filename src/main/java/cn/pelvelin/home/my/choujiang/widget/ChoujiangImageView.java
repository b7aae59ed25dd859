/*
 * A small borderless dialog that shows one image near the bottom-right corner of the screen and
 * reports a tap on it through OnChoujiangClickListener.Confirm. The listener is read at tap time,
 * so one set any time before the tap is used; with none set, a tap is only tracked.
 */
package cn.pelvelin.home.my.choujiang.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.com.cninfo.ssxh.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ChoujiangImageView extends Dialog {
    private ImageView iv_choujiang;
    private OnChoujiangClickListener listener;
    private android.content.Context ctx;

    public ChoujiangImageView(Context context, int theme) {
        super(context, theme);
        this.ctx = context;
    }

    public interface OnChoujiangClickListener {
        public void Confirm();
    }

    public void setChoujiangListener(OnChoujiangClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // requestWindowFeature has to run before setContentView or the framework throws; touching
        // outside the dialog does not dismiss it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_choujiang);
        setCanceledOnTouchOutside(false);
        iv_choujiang = (ImageView) this.findViewById(R.id.iv_choujiang);

        iv_choujiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.Confirm();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        // With BOTTOM|RIGHT gravity, p.x and p.y count inward from the right and bottom edges, so
        // the 200x200 pixel window sits 300 pixels in from each.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.RIGHT); // 显示在屏幕右下角
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000"))); //透明背景
        p.x = 300;  //距屏幕右边的偏移
        p.y = 300; //距屏幕底部的偏移

        p.width = 200; //对话框的宽度
        p.height = 200; //对话框的高度

        dialogWindow.setAttributes(p);// 设置生效
    }

}
