/*
 * Edits a free-text trade name. The save button writes the field's text into the entity held by
 * OrgModule, storing an empty string when isEmpty reports the text empty, then leaves and opens
 * MyDataActivity.
 */
package cn.pelvelin.home.my;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.OrgModule;

public class OtheTradeActivity extends NActivity{
	private EditText ed_othetrade;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus();
		}
		setContentView(R.layout.activity_othetrade);
		navigationBar.setTitle("其他");
		navigationBar.setTextRightButton("保存");
		// This listener reads ed_othetrade, which initComp assigns, so the field must be bound
		// before the first tap.
		navigationBar.rightBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!isEmpty(ed_othetrade.getText().toString())){
					OrgModule.getInstance().entity.tradeName = ed_othetrade.getText().toString();
				}else{
					OrgModule.getInstance().entity.tradeName = "";
				}
				popActivity();
				pushActivity(MyDataActivity.class);
			}
		});
	}

	@Override
	protected void initComp() {
		ed_othetrade = (EditText) findViewById(R.id.ed_othetrade);
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected void initData() {
		
	}

}
