/*
 * Hosts VnexPrivateMessageFragment under a 私信 title bar and adds the fragment only when its
 * container is empty. The title's back button simply closes the screen. The hardware back key goes
 * to HomeActivity instead while LoginMoudle's isOut is set.
 */
package cn.pelvelin.vnextproject.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.vnextproject.fragment.VnexPrivateMessageFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 私信列表 for accounts that live only on the overseas platform (VnexOrgModule.source "1"): the
 * overseas private messages (VnexPrivateMessageFragment) alone, where VnexMessageActivity shows
 * them beside the domestic ones.
 */
public class VnexPrivateMessageActivity extends NActivity {

    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vnexprivatemessage);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("私信");
        // After the activity is recreated the fragment manager restores the fragment itself. This
        // check keeps a second copy from being added on top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.vnex_privatemessage_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.vnex_privatemessage_container, new VnexPrivateMessageFragment())
                    .commit();
        }
    }

    @Override
    protected void initListener() {
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the back key, this always just finishes, even when isOut is set.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Opened from outside the app: back leads to the home screen, as in VnexMessageActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK && LoginMoudle.getInstance().isOut) {
            // Finishes first and then opens HomeActivity. Returning true keeps NActivity's own
            // back handling from running as well. isOut is not cleared here.
            finish();
            pushActivity(HomeActivity.class);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
