/*
 * Lets the user pick trade fields from a list with a select-all toggle and closes on save. Tapping
 * the top bar flips isCheckedAll through checkedAll or notAll, which set the icon and label, then
 * passes the new state to the adapter. listdata is the list shared with MyTrade2Adapter, and
 * record holds the selected values that the save button joins.
 */
package cn.pelvelin.home.my;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.TradeTwoResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.adapter.MyTrade2Adapter;
import cn.pelvelin.module.MyTrdeModule;

import java.util.ArrayList;

public class MyTradeTwoActivity extends NActivity {

	private MyTrade2Adapter adapter;
	private ArrayList<String> record;
	/**
	 * Starts false, so the first tap on the top bar selects all.
	 */
	private boolean isCheckedAll;
	private ImageView mAll;
	private TextView mText;
	private LinearLayout mtop;
	private ListView mList;
	private ArrayList<TradeTwoResponse.Entity> listdata;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus();
		}
		setContentView(R.layout.activity_mytradetwo);
		setTitle("投资领域");
		navigationBar.setTextRightButton("保存");
	}

	protected void initComp() {
		mtop = (LinearLayout) findViewById(R.id.activity_mytrade2_all);
		mAll = (ImageView) findViewById(R.id.activity_mytrade2_checked_all);
		mText = (TextView) findViewById(R.id.activity_mytrade2_checked_all_text);
		mList = (ListView) findViewById(R.id.activity_mytrade2_list);
		listdata = new ArrayList<>();
		adapter = new MyTrade2Adapter(this, listdata);
		mList.setAdapter(adapter);
		// Sizes the adapter's checks, so select-all works before any rows arrive.
		adapter.setList(listdata);
		
		record = new ArrayList<>();
	}

	protected void initListener() {
		navigationBar.rightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Joins record with commas between items: ["a","b","c"] gives "a,b,c" with no
				// trailing comma, and an empty record leaves "".
				String str = "";
				int lenth = record.size();
				for (int i = 0; i < lenth; i++) {
					str += record.get(i);
					if (i != lenth - 1) {
						str += ",";
					}
				}
				// Marks the shared MyTrdeModule instance as saved before the screen is left.
				MyTrdeModule.getInstance().isSaved = true;
				popActivity();
			}
		});
		mtop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isCheckedAll) {
					notAll();
				} else {
					checkedAll();
				}
				// Runs after the toggle, so the adapter receives the new state rather than the old
				// one.
				adapter.setAllStatus(isCheckedAll);
			}
		});
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
			}
		});
	}

	private void checkedAll() {
		mAll.setImageResource(R.drawable.totalselectbac);
		mText.setText("取消全选");
		isCheckedAll = true;
	}

	private void notAll() {
		mAll.setImageResource(R.drawable.noselectbac);
		mText.setText("全选");
		isCheckedAll = false;
	}

	protected void initData() {
		getTradeTwoList();
	}

	private void getTradeTwoList() {
	}
	private void addtag(TradeTwoResponse res) {
	}
}
