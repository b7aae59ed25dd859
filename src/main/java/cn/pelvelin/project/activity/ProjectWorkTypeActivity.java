/*
 * Screen titled 行业 that shows trade names in a ListView; the navigation bar's left button pops the
 * activity. getTradeList1 calls TradeOneService asynchronously behind a progress bar. On code "1"
 * it appends each entity's investortradename to the list backing the adapter, then attaches the
 * adapter to the ListView.
 */
package cn.pelvelin.project.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.TradeOneRequest;
import cn.syvavik.service.response.TradeOneResponse;
import cn.syvavik.service.service.TradeOneService;
import cn.pelvelin.NActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ProjectWorkTypeActivity   
 * @Description: 项目行业类型类
 */

public class ProjectWorkTypeActivity extends NActivity {

	private List<String> list = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private ListView listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= 19) { //十九开始
			setTranslucentStatus();// 透明状态栏
		}
		setContentView(R.layout.activity_project_work_type);
	}

	@Override
	protected void initComp() {
		this.navigationBar.setTitle("行业");
		this.listview = (ListView) findViewById(R.id.work_type_listview);
		// The adapter wraps the list field itself, so names added to that list later appear once
		// the adapter is set on the ListView.
		this.adapter = new ArrayAdapter<String>(this, R.layout.activity_project_work_type_list_item, R.id.work_name_show, list);
	}

	@Override
	protected void initListener() {
		this.navigationBar.leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popActivity();
			}
		});
	}

	@Override
	protected void initData() {
	}

	private void getTradeList1() {
		TradeOneRequest req = new TradeOneRequest();
		this.displayProgressBar();
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				hiddenProgressBar();
				if (result != null) {

					TradeOneResponse response = (TradeOneResponse) result;
					// checkLogin receives the response code and message before the success test
					// runs.
					checkLogin(response.code, response.message);
					// Any code other than "1" shows the server message as a toast; a null result
					// only hides the progress bar.
					if (response.code.equals("1")) {
						for (int i = 0; i < response.entity.size(); i++) {
							list.add(response.entity.get(i).investortradename);
						}
						listview.setAdapter(adapter);
					} else {
						toast(response.message);
					}
				}
			}
		}, req, new TradeOneService());
	}

}
