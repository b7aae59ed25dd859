/*
 * Shows a screen telling the user that they themselves declined someone's chat request, using the
 * name stored on the shared PrivateMessageModule instance. onCreate sets the layout and a one-line
 * title with that name, and adds a reply button that is greyed and unclickable. initComp finds the
 * message view that initData later fills, so initComp must run first.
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
 * 我拒绝别人的聊天
 */
public class PrivateMessageRejectMineActivity extends NActivity implements View.OnClickListener{

    private TextView tv_name;
   
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
		 // The translucent status bar is applied only on API 19 and above.
		 if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus();
        }
        setContentView(R.layout.activity_privatemessage_reject_mine);

        setTitle(PrivateMessageModule.getInstance().msgName);
        navigationBar.titleText.setEllipsize(TextUtils.TruncateAt.END);
        navigationBar.titleText.setMaxEms(10);
        navigationBar.titleText.setMaxLines(1);

        // Here the label is set before the colour and clickability, and the result is still a
        // muted button that does nothing on tap.
        navigationBar.setTextRightButton("回复");
        navigationBar.rightBtn.setTextColor(Color.parseColor("#acc6d7"));
        navigationBar.rightBtn.setClickable(false);
    }

    @Override
    protected void initComp()
    {
    	 tv_name = (TextView) findViewById(R.id.activity_message_text);
    }

    @Override
    protected void initListener()
    {
       
    }

    @Override
    protected void initData()
    {
        // The name sits between the two halves of the sentence, padded with two spaces on each
        // side.
        tv_name.setText("你拒绝了  " + PrivateMessageModule.getInstance().msgName + "  的聊天请求");
    }

	@Override
	public void onClick(View v) {
		
	}



}
