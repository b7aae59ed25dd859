/*
 * Screen shown while organisation attestation is in progress; its only action is the next button.
 * If LoginMoudle holds a login response, the button sets the account type to 投资人 and login_flag to
 * 2, then closes the screen. Otherwise it resets window state, sets login_flag to 1, clears the
 * session id, starts Baidu push work and pushes HomeActivity.
 */
package cn.pelvelin.registar;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.util.StringUtils;

import com.baidu.android.pushservice.PushManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class OrgAttestationIngActivity extends NActivity {
    private Button orgattestation_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orgattestationing);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        orgattestation_next = (Button) findViewById(R.id.orgattestation_next);
    }

    @Override
    protected void initListener() {
        orgattestation_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A present login response means the user is still logged in, so this screen just
                // closes back to the previous one.
                if(!StringUtils.isEmpty(LoginMoudle.getInstance().res)){
                    LoginMoudle.getInstance().accType="投资人";
                    LoginMoudle.getInstance().login_flag=2;
                    finish();
                }else{
                    // The logged-out branch: the session id is cleared before the home screen
                    // opens.
                    resetWinState();
                    LoginMoudle.getInstance().login_flag=1;
                    LoginMoudle.getInstance().sessionId = "";
                    PushManager.startWork(OrgAttestationIngActivity.this.getApplicationContext(), 0,
                            "YOUR_PUSH_API_KEY");
                    pushActivity(HomeActivity.class,true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    @Override
    protected void initData() {

    }
}
