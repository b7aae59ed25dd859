/*
 * Lets the user type a keyword and pick a trade and an area to filter roadshow videos. Every
 * choice is stored in the SearchModule singleton rather than passed in intents. Searching writes
 * the keyword there and pushes VideoSearchResultActivity, and the trade and area rows set
 * search_type to "video" before pushing the picker screens. onResume rebuilds both picker labels
 * from the singleton each time the screen comes back to the front. onDestroy blanks all the video
 * filter fields.
 */
package cn.pelvelin.video.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.search.AreaActivity;
import cn.pelvelin.search.TradeActivity;

public class VideoSearchActivity extends NActivity implements View.OnClickListener{
	private TextView search_bt;
	private TextView exact_select;
	private TextView work_select;
	private TextView place_select;
	private EditText search_edit;
	private RelativeLayout ll_work_select;
	private RelativeLayout ll_place_select;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The translucent status bar is requested only on KitKat (API 19) and later.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			setTranslucentStatus();
		}
		setContentView(R.layout.activity_video_search);
		navigationBar.setTitle("路演筛选");
	}

	@Override
	protected void initComp() {
		search_bt=(TextView) findViewById(R.id.et_video_search_btn);
		exact_select=(TextView) findViewById(R.id.tv_video_select_btn);
		work_select=(TextView) findViewById(R.id.tv_video_work_select);
		place_select=(TextView) findViewById(R.id.tv_video_place_select);
		search_edit=(EditText) findViewById(R.id.et_video_search_box);
		ll_work_select=(RelativeLayout) findViewById(R.id.ll_video_work_select);
		ll_place_select=(RelativeLayout) findViewById(R.id.ll_video_place_select);
		// Makes the soft keyboard show a search action key, which the editor-action listener below
		// handles.
		search_edit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
	}

	@Override
	protected void initListener() {
		exact_select.setOnClickListener(this);
		work_select.setOnClickListener(this);
		place_select.setOnClickListener(this);
		search_bt.setOnClickListener(this);
		ll_work_select.setOnClickListener(this);
		ll_place_select.setOnClickListener(this);
		search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is consumed; returning false for any other action leaves
				// it to the default handling.
				if(actionId==EditorInfo.IME_ACTION_SEARCH){
					// Hides the keyboard before leaving the screen, using the window token of
					// whichever view currently holds focus.
					InputMethodManager imm = (InputMethodManager) search_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
					imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);            
					SearchModule.getInstance().video_search_key=search_edit.getText().toString();
					pushActivity(VideoSearchResultActivity.class);
					search_edit.setText("");
					search_edit.setText("");
					return true;
				}
				return false;
			}
		});
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The trade label shows the stored trade name, or the placeholder when none is stored.
		if(isEmpty(SearchModule.getInstance().video_trade_one)){
			work_select.setText("请选择");
		}else{
			work_select.setText(SearchModule.getInstance().video_trade_one);
		}
		// For area_one "A" and area_two "B" the label reads "A,B". For area_two "全部" or empty it
		// reads just "A", and for both empty it shows the placeholder. If only area_two is set, no
		// branch runs and the label keeps its previous text.
		if(isEmpty(SearchModule.getInstance().video_area_one) && isEmpty(SearchModule.getInstance().video_area_two)){
			place_select.setText("请选择");
		}
		if(!isEmpty(SearchModule.getInstance().video_area_one) && 
				!isEmpty(SearchModule.getInstance().video_area_two)){
			if(!SearchModule.getInstance().video_area_two.equals("全部")){
				place_select.setText(SearchModule.getInstance().video_area_one+","+SearchModule.getInstance().video_area_two);
			} 
		} 
	 
		if(!isEmpty(SearchModule.getInstance().video_area_one) && 
				(SearchModule.getInstance().video_area_two.equals("全部") || isEmpty(SearchModule.getInstance().video_area_two))){
			place_select.setText(SearchModule.getInstance().video_area_one);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the keyword and every trade and area value with its id, because the singleton
		// outlives this activity and would otherwise carry the filters into the next visit.
		SearchModule.getInstance().video_area_one="";
		SearchModule.getInstance().video_area_one_id="";
		SearchModule.getInstance().video_area_two="";
		SearchModule.getInstance().video_area_two_id="";
		SearchModule.getInstance().video_search_key="";
		SearchModule.getInstance().video_trade_one="";
		SearchModule.getInstance().video_trade_one_id="";
	}
	
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The select button and the search button run the same search with the current text, then
		// empty the box.
		case R.id.tv_video_select_btn :
		case R.id.et_video_search_btn : 
			SearchModule.getInstance().video_search_key=search_edit.getText().toString();
			pushActivity(VideoSearchResultActivity.class,false);
			search_edit.setText("");
			break;
		// The row layout and its label both open the picker, so a tap anywhere on the row works.
		case R.id.ll_video_work_select:
		case R.id.tv_video_work_select:
			SearchModule.getInstance().search_type="video";
			pushActivity(TradeActivity.class);
			break;
		case R.id.ll_video_place_select:
		case R.id.tv_video_place_select:
			SearchModule.getInstance().search_type="video";
			pushActivity(AreaActivity.class);
			break;
		default:
			break;
		}
		
	}
}
