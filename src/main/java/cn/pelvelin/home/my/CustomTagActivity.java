/*
 * Lets the user edit the name of a custom industry tag, up to 10 characters, and save it to the
 * server. The edit box starts from OrgModule's customLableName. The header shows the current tag
 * name and icon from the same singleton. Saving strips spaces and sends a
 * SaveUserCustomLableRequest. On code "1" it writes the returned name back into OrgModule and into
 * the NewTradeList entry at Tradeposition, broadcasts "ADDVIEW_C" and closes the screen.
 */
package cn.pelvelin.home.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.SaveUserCustomLableRequest;
import cn.syvavik.service.response.SaveUserCustomLableResponse;
import cn.syvavik.service.service.SaveUserCustomLableService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.util.ImageLoadUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/*
 * 修改自定义行业标签Activity
 */
public class CustomTagActivity extends NActivity{

	private LinearLayout mytitlebar_left_button;
	private TextView mytitlebar_right_text,mytitlebar_title,tv_custag;
	private RelativeLayout mytitlebar_right_button,rl_custag_delete,rl_mytitlebar_title;
	private ImageView iv_custag;
	private ContainsEmojiEditText et_custag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customtag);
		initImmersionBar(true);
	}

	@Override
	protected void initComp() {
		mytitlebar_left_button = (LinearLayout)findViewById(R.id.mytitlebar_left_button);	
		mytitlebar_right_button = (RelativeLayout)findViewById(R.id.mytitlebar_right_button);
		mytitlebar_right_text = (TextView)findViewById(R.id.mytitlebar_right_text);
		mytitlebar_title = (TextView)findViewById(R.id.mytitlebar_title);
		mytitlebar_title.setText("自定义行业标签");
		
		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popActivity();
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});
		
		mytitlebar_right_text.setText("保存");
		mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View arg0) {
					
						// Empty input only shows a toast; this check runs on the raw text, before
						// commit removes spaces.
						if(isEmpty(et_custag.getText().toString())){
							toast("自定义行业标签不能为空");
						}else{
							commit(et_custag.getText().toString());
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
					
				}
			});
		
		iv_custag = (ImageView)findViewById(R.id.iv_custag);
		tv_custag = (TextView)findViewById(R.id.tv_custag);
		
		et_custag = (ContainsEmojiEditText)findViewById(R.id.et_custag);
		rl_custag_delete = (RelativeLayout)findViewById(R.id.rl_custag_delete);
		// Prefills the box with the existing custom tag name; when there is none, the box stays
		// empty.
		if(!isEmpty(OrgModule.getInstance().customLableName)){
			et_custag.setText(OrgModule.getInstance().customLableName);
		}
	}

	@Override
	protected void initListener() {
		
		et_custag.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setDelectBtn(s); 
				
				 Editable editable = et_custag.getText();  
	             int len = editable.length();  
	             // Any edit that takes the text past 10 characters is cut back to the first 10.
	             // Example: pasting into a 9-character text to make 13 leaves 10 characters.
	             // setText fires this watcher again, but at length 10 the branch is skipped, so it
	             // does not loop.
	             if(len > 10)  
	             {  
	                 toast("请保持在10个字以内");  
	                 // The cursor position is read before setText resets it. A cursor at 13 is
	                 // clamped below to the new length of 10.
	                 int selEndIndex = Selection.getSelectionEnd(editable);
	                 String str = editable.toString();  
	                //截取新字符串  
	                 String newStr = str.substring(0,10);  
	                 et_custag.setText(newStr);  
	                 editable = et_custag.getText();  
	                  
	                 //新字符串的长度  
	                 int newLen = editable.length();  
	                 //旧光标位置超过字符串长度  
	                 if(selEndIndex > newLen)  
	                 {  
	                     selEndIndex = editable.length();  
	                 }  
	                 //设置新光标所在的位置  
	                 Selection.setSelection(editable, selEndIndex);  
	                       
	             }  
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				// This sees the old text, so its choice is overridden by afterTextChanged once the
				// edit is applied.
				setDelectBtn(s);
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				setDelectBtn(arg0); 
			}
		});
		
		
		
		rl_custag_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
					
				// Clearing goes through the text watcher, which then hides this delete button.
				et_custag.setText("");
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			
			}
		});
		
		
		
	}
	
	private void setDelectBtn(CharSequence s)
	{
		// Shows the delete button for non-empty text and hides it with GONE, freeing its space,
		// when the text is empty.
		if(s.length()>0)
		{
			rl_custag_delete.setVisibility(View.VISIBLE);
		}
		else if(s.length()==0)
		{
			rl_custag_delete.setVisibility(View.GONE);
		}
	
	}

	@Override
	protected void initData() {
		// The icon load is skipped when OrgModule holds no icon value.
		tv_custag.setText(OrgModule.getInstance().custagName);
		if(!isEmpty(OrgModule.getInstance().custagIcon)){
		ImageLoadUtil.load(OrgModule.getInstance().custagIcon, iv_custag);
		}
	}


	
	private void commit(String tag_name) {
		
		// Removes every space character, not just those at the ends; trim then drops any remaining
		// leading or trailing whitespace such as tabs. Example: " 新 能源 " becomes "新能源".
		tag_name = tag_name.replace(" ", "");
		tag_name = tag_name.trim();
		
		// Without a network the save is abandoned before any progress bar is shown.
		if (!isNetworkAvailable()) {
			return;
		}
		SaveUserCustomLableRequest request = new SaveUserCustomLableRequest("v"+getVersion(),LoginMoudle.getInstance().sessionId,
				OrgModule.getInstance().entity.name,OrgModule.getInstance().entity.institutionsName,tag_name,OrgModule.getInstance().tradeID);
		displayProgressBar();
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				hiddenProgressBar();
				// A null result is reported with the network_null toast and leaves the screen
				// open.
				if (result == null) {
					toast(R.string.network_null);
					return;
				}
				SaveUserCustomLableResponse response= (SaveUserCustomLableResponse) result;
		
				if (isEmpty(response)) {
					return;
				}
				if(!isEmpty(response.code))
				{
					
					// Only code "1" counts as success; any other code shows the server message if
					// there is one.
					if ("1".equals(response.code)) {
						
						//将popWindow中的自定义标签改成新名字
						OrgModule.getInstance().tradeName=response.entity.tradeName;
						//替换掉自定义标签名字
						OrgModule.getInstance().customLableName=response.entity.tradeName;
						
						//将popWindow的自定义标签取消掉选中样式
						OrgModule.getInstance().NewTradeList.get(OrgModule.getInstance().Tradeposition).customLable="false";
						// Tradeposition must be a valid index into NewTradeList here, otherwise
						// get throws.
						OrgModule.getInstance().NewTradeList.get(OrgModule.getInstance().Tradeposition).customLableName=response.entity.tradeName;
				
						// The broadcast is sent before popActivity, after OrgModule already holds
						// the new name.
						sendBroadcast(new Intent("ADDVIEW_C"));
						
						popActivity();
					} else {
						if (!isEmpty(response.message)) {
							toast(response.message);
						}
					}
				}else
				{
					if (!isEmpty(response.message)) {
						hiddenProgressBar();
						toast(response.message);
					}
					
				}
			}
		}, request,new SaveUserCustomLableService());
	}
	
}
