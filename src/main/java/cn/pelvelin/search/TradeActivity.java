/*
 * Lists the first-level industries fetched from the server, with an extra "全部" row in front, and
 * records the tapped row as a search filter in the SearchModule singleton before closing. Which
 * name and id fields get written depends on SearchModule.search_type: "video", "project", "org"
 * and "act" each have their own pair. The same list instance backs both the adapter and the click
 * handler, so a row position indexes it directly.
 */
package cn.pelvelin.search;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.TradeOneRequest;
import cn.syvavik.service.response.TradeOneResponse;
import cn.syvavik.service.service.TradeOneService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.search.adapter.TradeAdapter;

import java.util.ArrayList;

/**
 * 行业（一级）
 */
public class TradeActivity extends NActivity {
	private ListView listview;
	/**
	 * Row source shared with the adapter; once data has loaded, index 0 is the synthetic "全部"
	 * entry and the server entries follow it.
	 */
	private ArrayList<TradeOneResponse.Entity> list;
	private TradeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus();
		}
		
		setContentView(R.layout.activity_project_work_type);
		
		setTitle("行业");
	}

	@Override
	protected void initComp() {
		listview = (ListView) findViewById(R.id.work_type_listview);
		list = new ArrayList<TradeOneResponse.Entity>();
		adapter = new TradeAdapter(TradeActivity.this, list);
		listview.setAdapter(adapter);
	}

	@Override
	protected void initListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 我的视频内容搜索的行业
			    if (SearchModule.getInstance().search_type.equals("video")) {
			    	SearchModule.getInstance().video_trade_one = list.get(position).investortradename;
			    	// Position 0 is the "全部" row, so only its name is stored; the id field keeps
			    	// whatever value it held before.
			    	if (position != 0) {
			    		SearchModule.getInstance().video_trade_one_id = list.get(position).investortradeid;
			    	}
			    	// Each branch closes the screen after storing; a search_type outside the four
			    	// values makes the tap do nothing.
			    	popActivity();
			    }
			    // 项目的行业搜索
			    if (SearchModule.getInstance().search_type.equals("project")) {
			    	if (position != 0) {
			    		SearchModule.getInstance().project_trade_one_id = list.get(position).investortradeid;
			    	}
			    	SearchModule.getInstance().project_trade_one = list.get(position).investortradename;
			    	popActivity();
			    }
			    // 机构的行业搜索
			    if (SearchModule.getInstance().search_type.equals("org")) {
			    	if (position != 0) {
			    		SearchModule.getInstance().org_trade_one_id = list.get(position).investortradeid;
			    	}
			    	SearchModule.getInstance().org_trade_one = list.get(position).investortradename;
			    	popActivity();
			    }
			    // 活动的行业搜索
			    if (SearchModule.getInstance().search_type.equals("act")) {
			    	if (position != 0) {
			    		SearchModule.getInstance().act_trade_one_id = list.get(position).investortradeid;
			    	}
			    	SearchModule.getInstance().act_trade_one = list.get(position).investortradename;
			    	popActivity();
			    }
			}
		});
	}

	@Override
	protected void initData() {
		getTradeOneList();
	}
	
	/**
	 * 获取行业一级列表
	 */
	private void getTradeOneList() {
		TradeOneRequest req = new TradeOneRequest();
		// The progress bar is hidden first thing in the callback, so it also disappears when data
		// is null.
		displayProgressBar();
		
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object data) {
				hiddenProgressBar();
				if (data == null) {
					return;
				}
				
				TradeOneResponse res = (TradeOneResponse) data;
				checkLogin(res.code, res.message);
				
				if (isEmpty(res) || isEmpty(res.entity)) {
					toast("获取数据失败");
				} else {
					// Rebuilds the list as the "全部" row followed by the server entries, so server
					// entry k lands at position k + 1; for three server entries the adapter shows
					// four rows.
					list.clear();
					TradeOneResponse.Entity entity = res.newEntity();
					// The "00" id and number mark the synthetic row; the click handler never
					// copies this id because it skips position 0.
					entity.investortradeid = "00";
					entity.investortradeno = "00";
					entity.investortradename = "全部";
					list.add(entity);
					list.addAll(res.entity);
					
					adapter.setList(list);
				}
			}
		}, req, new TradeOneService());
	}
}
