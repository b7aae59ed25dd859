/*
 * Shows a screen telling the user that the other party declined their chat request, using the name
 * stored on the shared PrivateMessageModule instance. onCreate sets the layout, puts that name in
 * a one-line title and shows a greyed reply button. initComp finds the message view and initData
 * fills it, so initComp must run before initData.
 */
package cn.pelvelin.home.my;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.PrivateMessageModule;

/**
 * 别人拒绝我的聊天
 */
public class PrivateMessageRejectActivity extends NActivity implements View.OnClickListener{

    private TextView tv_name;
   
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
		 // The translucent status bar is applied only on API 19 and above.
		 if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus();
        }
        setContentView(R.layout.activity_privatemessage_reject);

        setTitle(PrivateMessageModule.getInstance().msgName);
        // Long names are cut at the end so the title stays on one line of at most about ten
        // characters.
        navigationBar.titleText.setEllipsize(TextUtils.TruncateAt.END);
        navigationBar.titleText.setMaxEms(10);
        navigationBar.titleText.setMaxLines(1);
        // The reply button gets a muted colour and is made unclickable, so it only acts as a label
        // here.
        navigationBar.rightBtn.setTextColor(Color.parseColor("#acc6d7"));
        navigationBar.rightBtn.setClickable(false);
        navigationBar.setTextRightButton("回复");
    }

    @Override
    protected void initComp()
    {
    	 tv_name = (TextView) findViewById(R.id.activity_message_text1);
    }

    @Override
    protected void initListener()
    {
       
    }

    @Override
    protected void initData()
    {
        // The name comes first, followed by the fixed declined-request text.
        tv_name.setText(PrivateMessageModule.getInstance().msgName + "拒绝了你的聊天请求");
    }

	@Override
	public void onClick(View v) {
		
	}



}
