/*
 * A clickable text span, drawn blue and without underline. On a tap it stores its text as
 * VideoProjectModule's play_URL and opens the full-screen web video activity, named by its
 * explicit package and class.
 */
package cn.pelvelin.home.my.widget;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.BasicApplication;
import cn.com.draberex.tools.Lg;
import cn.pelvelin.module.VideoProjectModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ClickTextSpan extends ClickableSpan {
    private BasicActivity basicActivity;
    private String text;

    public ClickTextSpan(String text){
        this.text = text;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#3860B5"));      //设置文字颜色
        ds.setUnderlineText(false);      //不显示下划线
    }

    @Override
    public void onClick(View widget) {
        Lg.print("network 点击跳转超链接:"+text);
        // Set before startActivity so the value is in place when the activity is launched.
        VideoProjectModule.getInstance().play_URL = text;
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName("cn.com.cninfo.ssxh", "cn.pelvelin.Web.WebViewVideoFullViewActivity");
        intent.setComponent(componentName);
        // The activity is started from the application context rather than an activity, and
        // Android requires NEW_TASK for that.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BasicApplication.context.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }
}
