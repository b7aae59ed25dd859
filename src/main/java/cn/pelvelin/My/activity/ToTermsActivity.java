/*
 * Reuses the terms screen as it is and only replaces the title bar text, after super.initComp()
 * has built the views so the title view can be found.
 */
package cn.pelvelin.My.activity;

import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.registar.ServiceTermsActivity;

/**
 * 用户通用条款 (设置, and the link in the privacy dialog): the same terms the registration screens
 * show (ServiceTermService), under the settings title.
 */
public class ToTermsActivity extends ServiceTermsActivity {

    @Override
    protected void initComp() {
        super.initComp();
        ((TextView) findViewById(R.id.mytitlebar_title)).setText("用户协议及隐私政策");
    }
}
