/*
 * Shows the second-level industries under the id held in SearchModule.trade_one_id, titled with
 * SearchModule.trade_one. Tapping a row marks it in the adapter, stores its enterprisetradeid back
 * into trade_one_id and closes the screen. The right-hand "全选" button only closes the screen and
 * leaves SearchModule untouched.
 */
package cn.pelvelin.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.TradeTwoRequest;
import cn.syvavik.service.response.TradeTwoResponse;
import cn.syvavik.service.service.TradeTwoService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.search.adapter.Trade2Adapter;

import java.util.ArrayList;

public class TradeTwoActivity extends NActivity {

	private ListView mList;
	private Trade2Adapter adapter;
	private ArrayList<TradeTwoResponse.Entity> listdata;
	private boolean isCheckedAll;
	
	private LinearLayout mTop;
	private ImageView mAll;
	private TextView mText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_tradetwo);
		
		setTitle(SearchModule.getInstance().trade_one);
		
		// The click listener for this button, set in initListener, just closes the screen.
		navigationBar.setTextRightButton("全选");
	}
	
	@Override
	protected void initComp() {
		mList = (ListView)findViewById(R.id.activity_trade_two_list);
		
		listdata = new ArrayList<>();
		adapter = new Trade2Adapter(this, listdata);
		mList.setAdapter(adapter);
	}
	
	@Override
	protected void initListener() {
		
		navigationBar.rightBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				popActivity();
					
			}
		});
		
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The selection is marked on the adapter before the screen closes.
				adapter.setSelectStatus(position);
				
				// The clicked row's id overwrites trade_one_id, the value the request below was
				// built from.
				SearchModule.getInstance().trade_one_id = listdata.get(position).enterprisetradeid;
				
				popActivity();
			}
		});
	}
	
	@Override
	protected void initData() {
		getTradeTwoList();
	}
	
	/**
	 * 获取行业二级列表
	 */
	private void getTradeTwoList() {
		// The id is read once, when the request is built, so the caller must set trade_one_id
		// before this screen loads its data.
		TradeTwoRequest req = new TradeTwoRequest(SearchModule.getInstance().trade_one_id);
		displayProgressBar();
		
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object data) {
				hiddenProgressBar();
				if (data == null) {
					return;
				}
				
				TradeTwoResponse res = (TradeTwoResponse) data;
				checkLogin(res.code, res.message);
				
				if (isEmpty(res) || isEmpty(res.entity)) {
					toast("获取数据失败");
				} else {
					// Keeps the instance held by the adapter and the click handler; clearing
					// before adding replaces any earlier rows instead of appending to them.
					listdata.clear();
					listdata.addAll(res.entity);
					adapter.setList(listdata);
				}
			}
		}, req, new TradeTwoService());
	}
}
