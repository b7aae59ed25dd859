/*
 * Project search screen: a keyword box plus two rows for trade and area filters, with the keyword
 * and filters held on the SearchModule singleton rather than passed in Intents. Pressing the
 * keyboard's search key or tapping a search button copies the keyword into project_search_key and
 * opens ProjectSearchResultActivity. Tapping a filter row sets search_type to "project" and opens
 * TradeActivity or AreaActivity. onResume rebuilds both filter labels from the project_* fields,
 * and onDestroy blanks those fields, so the filters last only as long as this screen.
 */
package cn.pelvelin.project.activity;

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

/**
 * @ClassName: ProjectSearchActivity
 * @Description: 项目搜索类
 */

public class ProjectSearchActivity extends NActivity implements
		View.OnClickListener {

	private TextView exact_select;
	private TextView work_select;
	private TextView place_select;
	private TextView search_bt;
	private EditText search_edit;
	private RelativeLayout ll_work_select;
	private RelativeLayout ll_place_select;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= 19) { //十九开始
			setTranslucentStatus();// 透明状态栏
		}
		setContentView(R.layout.activity_project_search);
		this.navigationBar.setTitle("项目筛选");
	}

	@Override
	protected void initComp() {
		this.search_bt = (TextView) findViewById(R.id.et_project_search_btn);
		this.exact_select = (TextView) findViewById(R.id.tv_project_select_btn);
		this.work_select = (TextView) findViewById(R.id.tv_project_work_select);
		this.place_select = (TextView) findViewById(R.id.tv_project_place_select);
		this.search_edit = (EditText) findViewById(R.id.et_project_search_box);
		this.ll_work_select = (RelativeLayout) findViewById(R.id.ll_project_work_select);
		this.ll_place_select = (RelativeLayout) findViewById(R.id.ll_project_place_select);
		// With IME_ACTION_SEARCH the soft keyboard shows a search key, and its action id is what
		// the listener below checks for.
		this.search_edit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
	}

	@Override
	protected void initListener() {
		this.exact_select.setOnClickListener(this);
		this.work_select.setOnClickListener(this);
		this.place_select.setOnClickListener(this);
		this.search_bt.setOnClickListener(this);
		this.ll_work_select.setOnClickListener(this);
		this.ll_place_select.setOnClickListener(this);

		this.search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {// 输入完后按键盘上的搜索键
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Any other editor action returns false, so the system's default handling
						// still runs.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							// 隐藏软键盘
							InputMethodManager imm = (InputMethodManager) search_edit
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							// The keyboard is closed through the focused view's window token
							// before moving to the result screen.
							imm.hideSoftInputFromWindow(getActivity()
									.getCurrentFocus().getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
							// The keyword is stored on the SearchModule singleton instead of in an
							// Intent extra, and it is copied before the box is cleared.
							SearchModule.getInstance().project_search_key = search_edit
									.getText().toString();
							pushActivity(ProjectSearchResultActivity.class);
							search_edit.setText("");
							// Returning true marks the search action as consumed.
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
		// Runs on every return from the pickers, so the labels reflect the current SearchModule
		// values; an empty trade shows the 请选择 prompt.
		if (isEmpty(SearchModule.getInstance().project_trade_one)) {
			work_select.setText("请选择");
		} else {
			work_select.setText(SearchModule.getInstance().project_trade_one);
		}
		// Area label cases: both parts empty gives 请选择; area_one "A" with area_two "B" gives
		// "A,B"; "A" with "全部" or an empty area_two gives just "A". If area_one is empty but
		// area_two is set, none of the three blocks applies and the label keeps its last text.
		if (isEmpty(SearchModule.getInstance().project_area_one)
				&& isEmpty(SearchModule.getInstance().project_area_two)) {
			place_select.setText("请选择");
		}

		if (!isEmpty(SearchModule.getInstance().project_area_one)
				&& !isEmpty(SearchModule.getInstance().project_area_two)
				&& !SearchModule.getInstance().project_area_two.equals("全部")) {
			place_select.setText(SearchModule.getInstance().project_area_one + ","
					+ SearchModule.getInstance().project_area_two);
		}
		if (!isEmpty(SearchModule.getInstance().project_area_one)
				&& (SearchModule.getInstance().project_area_two
				.equals("全部") || isEmpty(SearchModule.getInstance().project_area_two))) {
			place_select.setText(SearchModule.getInstance().project_area_one);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Blanking every project_* field here means the next instance of this screen starts
		// unfiltered, with both labels at 请选择.
		SearchModule.getInstance().project_area_one = "";
		SearchModule.getInstance().project_area_one_id = "";
		SearchModule.getInstance().project_area_two = "";
		SearchModule.getInstance().project_area_two_id = "";
		SearchModule.getInstance().project_search_key = "";
		SearchModule.getInstance().project_trade_one = "";
		SearchModule.getInstance().project_trade_one_id = "";
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.et_project_search_btn:
		// The edit-box button and the select button share this path; the extra false argument is
		// the only difference from the keyboard path.
		case R.id.tv_project_select_btn: {
			SearchModule.getInstance().project_search_key = this.search_edit
					.getText().toString();
			pushActivity(ProjectSearchResultActivity.class, false);
			search_edit.setText("");
		}

			break;
		case R.id.ll_project_work_select: // 选择行业
		case R.id.tv_project_work_select: {
			// search_type is set to "project" on the shared SearchModule before either picker
			// opens, and nothing in this class resets it.
			SearchModule.getInstance().search_type = "project";
			this.pushActivity(TradeActivity.class);
		}

			break;
		case R.id.ll_project_place_select: // 选择省市
		case R.id.tv_project_place_select: {
			SearchModule.getInstance().search_type = "project";
			this.pushActivity(AreaActivity.class);
		}
			break;

		default:
			break;
		}
	}
}
