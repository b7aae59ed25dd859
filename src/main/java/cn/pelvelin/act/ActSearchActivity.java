/*
 * Activity filter screen with a keyword box and two pickers, one for trade and one for area.
 * onResume reads the trade and area fields from the SearchModule singleton on each return to this
 * screen, so the labels show the current choices. The search button stores the keyword in the same
 * singleton and then opens ActSearchResultActivity.
 */
package cn.pelvelin.act;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.search.AreaActivity;
import cn.pelvelin.search.TradeActivity;

public class ActSearchActivity extends NActivity implements View.OnClickListener {

	private EditText search_edit;

	private TextView place_select;
	private TextView work_select;
	private TextView exact_select;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_act_search);
		navigationBar.setTitle("活动筛选");
	}

	@Override
	protected void initComp() {
		search_edit = (EditText) findViewById(R.id.act_search_box);
		exact_select = (TextView) findViewById(R.id.act_select_btn);
		work_select = (TextView) findViewById(R.id.act_work_select);
		place_select = (TextView) findViewById(R.id.act_place_select);

	}

	@Override
	protected void initListener() {
		exact_select.setOnClickListener(this);
		work_select.setOnClickListener(this);
		place_select.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A trade with no value shows the "请选择" prompt.
		if (isEmpty(SearchModule.getInstance().act_video_trade_one))
			work_select.setText("请选择");
		else
			work_select.setText(SearchModule.getInstance().act_video_trade_one);

		// The area label depends on which fields are set. If neither field is set, it shows the
		// prompt. If both are set and the second is not "全部", it shows "one,two". If the first is
		// set and the second is "全部", it shows the first only. Any other combination leaves the
		// label as it was.
		if (isEmpty(SearchModule.getInstance().act_video_area_one)
				&& isEmpty(SearchModule.getInstance().act_video_area_two)) {
			place_select.setText("请选择");
		}
		if (!isEmpty(SearchModule.getInstance().act_video_area_one)
				&& !isEmpty(SearchModule.getInstance().act_video_area_two)
				&& !SearchModule.getInstance().act_video_area_two.equals("全部")) {
			place_select.setText(SearchModule.getInstance().act_video_area_one
					+ "," + SearchModule.getInstance().act_video_area_two);
		}
		if (!isEmpty(SearchModule.getInstance().act_video_area_one)
				&& SearchModule.getInstance().act_video_area_two.equals("全部")) {
			place_select.setText(SearchModule.getInstance().act_video_area_one);
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.act_work_select:
			// Sets the search type in the singleton to "act" before opening the picker.
			SearchModule.getInstance().search_type = "act";
			pushActivity(TradeActivity.class);
			break;
		case R.id.act_place_select:
			SearchModule.getInstance().search_type = "act";
			pushActivity(AreaActivity.class);
			break;
		case R.id.act_select_btn:
			// The keyword is written to the singleton before the results screen is pushed, and the
			// box is cleared afterwards.
			SearchModule.getInstance().act_search_key = search_edit.getText()
					.toString();
			pushActivity(ActSearchResultActivity.class, true);
			search_edit.setText("");
			break;

		}
	}
}
