/*
 * Shows a dialog where the user types a message of at most 140 counted units and sends it for the
 * current project. A text watcher trims input past the limit and updates the remaining-count label
 * after each change. The send button posts the trimmed text through the hosting
 * ProjectDetailActivity and closes the dialog only on success.
 */
package cn.pelvelin.project.vo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.MessageSendRequest;
import cn.syvavik.service.response.MessageSendResponse;
import cn.syvavik.service.service.MessageSendService;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.project.activity.ProjectDetailActivity;

/**
 * 资讯
 */
public class MyDialog2 extends Dialog {
	private ImageView delete_icon;//关闭按钮
	private EditText et;
	private TextView send; //发送按钮
	private TextView text_num;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mydialog_2);
		// Touches outside do not close the dialog. In this code, only the close icon or a
		// successful send dismisses it.
		setCanceledOnTouchOutside(false);
		// init must run after setContentView, because its findViewById calls look up views in this
		// layout.
		init();
	}
	
	public MyDialog2(Context  context) {
        super(context, R.style.PopDialogStyle);//主题style
        this.context=context;
    }
	
	private void init(){
		et = (EditText) findViewById(R.id.input_et);
		send = (TextView) findViewById(R.id.send_btn_dialog_2);
		text_num = (TextView) findViewById(R.id.text_num_show_dialog_2);
		delete_icon = (ImageView) findViewById(R.id.imageView_dialog_2);
		et.addTextChangedListener(mTextWatcher);
		send.setOnClickListener(mListener);
		delete_icon.setOnClickListener(listener);
	}
	//点击按钮
	private View.OnClickListener mListener=new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			sendMessage(et.getText().toString().trim());
			
		}
	};
	//点击关闭按钮
	private View.OnClickListener listener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			MyDialog2.this.dismiss();
		}
	};
	
	//EditText监听器
		private TextWatcher mTextWatcher = new TextWatcher() {
			private int editStart ;
			private int editEnd ;
			@Override  
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {  
			}  
			@Override  
			public void onTextChanged(CharSequence s, int start, int before,  
					int count) {  
			}  
			@Override  
			public void afterTextChanged(Editable s) {  
				editStart = et.getSelectionStart();  
                editEnd = et.getSelectionEnd();  
				// 超过140字时删除光标前的字符
                while (getInputCount() > 140) {  
                    // Each pass deletes the character before the cursor plus any selected text,
                    // then moves the cursor back one. It repeats until the count is 140 or less,
                    // so pasted text is cut back from the cursor.
                    s.delete(editStart-1, editEnd);  
                    editStart--; 
                    editEnd--;
                }  
				// For example, 138 Chinese characters plus 3 letters count as 139.5, which rounds
				// to 140, so the label reads (限0字).
				int num = 140 - (int) getInputCount();	
				text_num.setText("(限"+num+"字)");
			}
		};  
		
		/**  
	     * 计算分享内容的字数，一个汉字=两个英文字母
	     */  
	    private long calculateLength(CharSequence c) {  
	        double len = 0;  
	        for (int i = 0; i < c.length(); i++) {  
	            int tmp = (int) c.charAt(i);  
	            // Character codes 1 to 126 count half a unit, and anything else, including Chinese
	            // characters, counts one. For example, "abc" is 1.5, which rounds to 2.
	            if (tmp > 0 && tmp < 127) {  
	                len += 0.5;  
	            } else {  
	                len++;  
	            }  
	        }  
	        return Math.round(len);  
	    } 	
	    
	    /**  
	     * 获取当前的字数 
	     */  
	    private long getInputCount() {  
	        return calculateLength(et.getText().toString());  
	    }  
	    
	    /**
		 * 发布资讯
		 * 
		 * @param content 内容
		 */
		private void sendMessage(String content) {
			MessageSendRequest req = new MessageSendRequest(content, LoginMoudle.getInstance().sessionId);
			// The project id must parse as an int, or this throws before any request is sent.
			req.setMessageId(Integer.parseInt(ProjectModule.getInstance().projectItemId));

			((ProjectDetailActivity) context).displayProgressBar();
			((ProjectDetailActivity) context).async(new IBasicAsyncTask() {

				@Override
				public void callback(Object result) {
					((ProjectDetailActivity) context).hiddenProgressBar();
					if (result != null) {
						MessageSendResponse response = (MessageSendResponse) result;
						// 判断是否掉线
						((ProjectDetailActivity) context).checkLogin(response.code, response.message);
						((ProjectDetailActivity) context).toast(response.message);
						// On failure the dialog stays open with its text still in place. The
						// message is toasted in either case.
						if (response.code.equals("1")) {
							MyDialog2.this.dismiss();
						}
					}
				}
			}, req, new MessageSendService());
		}
}
