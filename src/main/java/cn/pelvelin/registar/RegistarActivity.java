/*
 * Registration entry screen with two choices. The investor choice records a tracking event, stores
 * the type "投资人" ("investor") in the shared RegistarModule, opens OrgRegistarActivity and closes
 * itself. The project choice records its own event and only shows an information dialog. On
 * resume, the screen closes itself whenever LoginMoudle's pushToWeiCat flag is set.
 */
package cn.pelvelin.registar;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.dialog.CustomDialog;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.RegistarModule;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONException;

public class RegistarActivity  extends NActivity{

    private RelativeLayout mInvestor, mProject;
    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registar);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("注册");
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        //投资人
        mInvestor = (RelativeLayout) findViewById(R.id.activity_registar_investor);
        //项目、机构
        mProject = (RelativeLayout) findViewById(R.id.activity_registar_project);


        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
    }

    @Override
    protected void initListener() {
        //投资人
        mInvestor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A JSONException from tracking is only printed, so the click still goes on to
                    // navigate.
                    SensorsUtils.ClickTrack("register_wantInvest", ConstantUtil.SENSORS_URL+"register-wantInvest");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The type is stored in the RegistarModule singleton before the next screen opens,
                // so the choice outlives this activity.
                RegistarModule.getInstance().registar_type="投资人";
                pushActivity(OrgRegistarActivity.class);
                // Finishing after the push takes this chooser out of the back stack, so going back
                // from the registration form skips it.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //项目
        mProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SensorsUtils.ClickTrack("register_wantFinance", ConstantUtil.SENSORS_URL+"register-wantFinance");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An information-only dialog. Both buttons just dismiss it, so this choice never
                // leaves the screen.
                final CustomDialog dialog = new CustomDialog(RegistarActivity.this, 1, false, R.drawable.bg_regedit_compay, "", 0, "注册企业项目请登录\nwww.registration.example\n\n详询请致电：\n李明010-12345678", false, false, "", "我知道了");
                dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
                    @Override
                    public void btn1() {
                        dialog.dismiss();
                    }

                    @Override
                    public void btn2() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, including the first, so with the flag already set the screen
        // closes as soon as it appears.
        if (LoginMoudle.getInstance().pushToWeiCat) {
            finish();
        }
    }
}
