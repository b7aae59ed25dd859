/*
 * Uses the single-row chat application layout as a whole screen and looks up its picture, name,
 * position and content views. initListener and initData have empty bodies, so the views keep
 * whatever the layout declares.
 */
package cn.pelvelin.talking;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.widget.RoundedImageView;

public class ApplyChatActivity extends NActivity{
	private TextView apply_chat_name;
	private TextView apply_chat_content;
	private TextView apply_chat_position;
	private RoundedImageView im_pic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The ids looked up in initComp belong to this item layout.
		setContentView(R.layout.adapter_applychat_item);

	}

	@Override
	protected void initComp() {
		im_pic = (RoundedImageView) findViewById(R.id.adapter_applychat_imageview_img);
		apply_chat_name = (TextView) findViewById(R.id.adapter_applychat_textview_name);
		apply_chat_position = (TextView) findViewById(R.id.adapter_applychat_textview_position);
		apply_chat_content = (TextView) findViewById(R.id.adapter_applychat_textview_content);

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {
	}
}
