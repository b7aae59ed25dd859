/*
 * Collects search criteria for organizations (a keyword, an industry and an area) and opens the
 * result screen. All choices live in the SearchModule singleton: the industry and area pickers
 * write to it, onResume reads it back into the labels, and onDestroy clears it. The keyword is
 * copied into SearchModule just before the result screen is pushed, and the input box is then
 * emptied.
 */
package cn.pelvelin.org.activity;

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

public class OrgSearchActivity extends NActivity implements View.OnClickListener {

	private TextView work_select;
	private TextView place_select;
	private TextView exact_select;
	private TextView search_et;
	
	
	private EditText search_edit;

	private RelativeLayout ll_work_select;
	private RelativeLayout ll_place_select;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Translucent status is only applied from KitKat on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus();
		}
		setContentView(R.layout.activity_org_search);
		navigationBar.setTitle("\u673a\u6784\u7b5b\u9009");
	}

	@Override
	protected void initComp() {
		search_et = (TextView) findViewById(R.id.et_org_search_btn);
		search_edit = (EditText) findViewById(R.id.org_search_box);

		exact_select = (TextView) findViewById(R.id.org_select_btn);

		work_select = (TextView) findViewById(R.id.org_work_select);
		place_select = (TextView) findViewById(R.id.org_place_select);

		ll_work_select = (RelativeLayout) findViewById(R.id.ll_org_work_selects);
		ll_place_select = (RelativeLayout) findViewById(R.id.ll_org_place_select);
		
		// Makes the keyboard show a search action, which the editor listener below handles.
		search_edit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);


	}

	@Override
	protected void initListener() {
		exact_select.setOnClickListener(this);
		work_select.setOnClickListener(this);
		place_select.setOnClickListener(this);
		search_et.setOnClickListener(this);

		ll_work_select.setOnClickListener(this);
		ll_place_select.setOnClickListener(this);
		
		search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					InputMethodManager imm = (InputMethodManager) search_edit
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					// Hides the keyboard before leaving; getCurrentFocus must not be null here for
					// the token lookup to work.
					imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					SearchModule.getInstance().org_search_key = search_edit.getText().toString();
					pushActivity(OrgSearchResultActivity.class);
					search_edit.setText("");
					flag = true;
				}
				return flag;
			}
		});

	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Labels are rebuilt on each resume, because the picker screens change SearchModule while
		// this screen is paused.
		if (isEmpty(SearchModule.getInstance().org_trade_one)) {
			work_select.setText("\u8bf7\u9009\u62e9");
		} else {
			work_select.setText(SearchModule.getInstance().org_trade_one);
		}
		
		// When only org_area_two is set, none of the three checks below match and the label keeps
		// its old text.
		if(isEmpty(SearchModule.getInstance().org_area_one)&&isEmpty(SearchModule.getInstance().org_area_two)){
			place_select.setText("\u8bf7\u9009\u62e9");
		}
		
		// Shows only the first area when the second is empty or equals the fixed string compared
		// here.
		if(!isEmpty(SearchModule.getInstance().org_area_one))
			if(SearchModule.getInstance().org_area_two.equals("\u5168\u90e8")||isEmpty(SearchModule.getInstance().org_area_two))
				place_select.setText(SearchModule.getInstance().org_area_one);
		
		// Otherwise both areas are joined with a comma.
		if(!isEmpty(SearchModule.getInstance().org_area_one))
			if(!isEmpty(SearchModule.getInstance().org_area_two)&&!SearchModule.getInstance().org_area_two.equals("\u5168\u90e8"))
				place_select.setText(SearchModule.getInstance().org_area_one+","+SearchModule.getInstance().org_area_two);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears every shared choice so the next search screen starts blank.
		SearchModule.getInstance().org_area_one = "";
		SearchModule.getInstance().org_area_one_id = "";
		SearchModule.getInstance().org_area_two = "";
		SearchModule.getInstance().org_area_two_id = "";
		SearchModule.getInstance().org_search_key = "";
		SearchModule.getInstance().org_trade_one = "";
		SearchModule.getInstance().org_trade_one_id = "";

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 直接点击查询
		case R.id.et_org_search_btn:
		case R.id.org_select_btn:
			SearchModule.getInstance().org_search_key = search_edit.getText()
					.toString();
			pushActivity(OrgSearchResultActivity.class, false);
			search_edit.setText("");;
			break;
		// 行业
		case R.id.org_work_select:
		case R.id.ll_org_work_selects:
			// search_type tells the shared picker screens which screen's fields in SearchModule to
			// fill.
			SearchModule.getInstance().search_type = "org";
			pushActivity(TradeActivity.class);
			break;
		// 地点
		case R.id.org_place_select:
		case R.id.ll_org_place_select:
			SearchModule.getInstance().search_type = "org";
			pushActivity(AreaActivity.class);
			break;
		default:
			break;
		}
	}

}
