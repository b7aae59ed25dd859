/*
 * Shows a guide layout that closes on any touch or a tap of its button. On creation it stores true
 * under the trimmed login name plus "isVnexfrist" through CacheUtil, so the flag is kept per login
 * name.
 */
package cn.pelvelin.util;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import cn.com.draberex.tools.CacheUtil;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class GuideActivity extends NActivity {
    private Button bg_vnexproyindao_btn;

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activivty_guide);
        initImmersionBar(true);
        // login_name must be non-null here, since trim is called on it directly.
        CacheUtil.saveBoolean((LoginMoudle.getInstance().login_name).trim()+"isVnexfrist", true);
    }

    @Override
    protected void initComp() {
        bg_vnexproyindao_btn = (Button)findViewById(R.id.bg_vnexproyindao_btn);
    }

    @Override
    protected void initListener() {
        bg_vnexproyindao_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls finish before reporting the click to the analytics helper; finish only
                // schedules the close, so the tracking call still runs.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch event that reaches the activity closes the screen, not only a release.
        finish();
        return super.onTouchEvent(event);
    }
}
