/*
 * Shows the about-us text on a screen whose title bar's left button closes it. onCreate sets the
 * layout and wires the title bar, initComp finds the body text view, and initData requests the
 * content through async with a new AboutOusService, filling that view in the callback. Because the
 * callback writes to the view found in initComp, initComp must have run before a response arrives.
 */
package cn.pelvelin.home.my;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.AboutOusRequest;
import cn.syvavik.service.response.AboutOusResponse;
import cn.syvavik.service.service.AboutOusService;
import cn.pelvelin.NActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AboutOusActivity extends NActivity {

    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_right_text;
    private TextView mytitlebar_title;
    private TextView tv_setting_aboutous;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about_us);
        //初始化沉浸式状态栏
        initImmersionBar(true);
        // Only the left title button gets a listener; the right-side views are looked up but keep
        // whatever the layout gives them.
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("关于我们");
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initComp() {
        tv_setting_aboutous = (TextView) findViewById(R.id.tv_setting_aboutous);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        getAboutous();
    }

    /**
     * 关于我们
     */
    private void getAboutous() {
        AboutOusRequest aboutOusRequest = new AboutOusRequest();
        // The request carries no fields. In the callback, a null result is ignored silently and an
        // empty response shows a fixed failure toast. Any code other than "1" shows the server's
        // message. The text is set only when both entity and its content are non-empty, so empty
        // content leaves the layout's own text in place.
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object data) {
                if (data == null) {
                    return;
                }
                AboutOusResponse aboutOusResponse = (AboutOusResponse) data;
                if (isEmpty(aboutOusResponse)) {
                    toast("获取数据失败");
                    return;
                }
                if (!"1".equals(aboutOusResponse.code)) {
                    toast(aboutOusResponse.message);
                    return;
                }
                if (!isEmpty(aboutOusResponse.entity) && !isEmpty(aboutOusResponse.entity.content)) {
                    tv_setting_aboutous.setText(aboutOusResponse.entity.content);
                }

            }
        }, aboutOusRequest, new AboutOusService());
    }
}
