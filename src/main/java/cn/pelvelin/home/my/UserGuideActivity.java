/*
 * Shows a fixed guide as one text: the common part, a blank line, then the part chosen by
 * login_flag.
 */
package cn.pelvelin.home.my;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 用户指南 (from 设置; guests are stopped there): how the app is laid out, then the part for the
 * account's own type.
 */
public class UserGuideActivity extends NActivity {

    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;
    private TextView mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userguide);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("用户指南");
        mContent = (TextView) findViewById(R.id.userguide_content);
    }

    @Override
    protected void initListener() {
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initData() {
        // login_flag 0 (企业项目) and 3 (园区) get their own parts; every other value, 2 for investors
        // but also -1 or 1, gets the investor text.
        int role;
        switch (LoginMoudle.getInstance().login_flag) {
            case 0:
                role = R.string.userguide_project;
                break;
            case 3:
                role = R.string.userguide_park;
                break;
            default:
                role = R.string.userguide_investor;
                break;
        }
        // Two newlines leave one blank line between the common text and the role's text.
        mContent.setText(getString(R.string.userguide_common) + "\n\n" + getString(role));
    }
}
