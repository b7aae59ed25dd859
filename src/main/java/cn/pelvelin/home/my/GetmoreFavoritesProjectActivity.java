/*
 * Shows a paged list of favorites from GetmoreFavoritesProjectService using a ListViewComponent
 * with refresh and next-page callbacks. initData and onRefersh reset currentPage to 1 and reload
 * with isClean true, which replaces the rows. nextPage increments currentPage and appends rows.
 * totalPageNum from each successful response decides when paging stops; at that point a shared "no
 * more content" footer is attached once, tracked by isadd. Tapping a row stores its accID in
 * OrgModule and opens the organization detail screen.
 */
package cn.pelvelin.home.my;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetmoreLookProjRequest;
import cn.syvavik.service.response.GetmoreLookProjResponse;
import cn.syvavik.service.service.GetmoreFavoritesProjectService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.adapter.MoreLookProjListAdapter;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/*
 * 获取更多收藏的项目
 */
public class GetmoreFavoritesProjectActivity extends NActivity{
	private LinearLayout mytitlebar_left_button;
	private TextView mytitlebar_title,reminderText;
	/**
	 * currentPage is the last page requested; totalPageNum stays 0 until a successful response
	 * sets it.
	 */
	private int totalPageNum, currentPage = 1;
	private RelativeLayout mRelativelayout;//布局
	/**
	 * True while reminderText is attached as a footer, so it is never added or removed twice in a
	 * row.
	 */
	private boolean isadd;
	private ListViewComponent listViewComponent;
	private ArrayList<GetmoreLookProjResponse.Entity> list;
	private MoreLookProjListAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lookprojlist);
		initImmersionBar(true);
	}
	@Override
	protected void initComp() {
		mytitlebar_left_button = (LinearLayout)findViewById(R.id.mytitlebar_left_button);
		mytitlebar_title = (TextView)findViewById(R.id.mytitlebar_title);		
		mytitlebar_title.setText("收藏我的");
		mRelativelayout = (RelativeLayout)findViewById(R.id.fragment_morenewsproject_body);
		listViewComponent = new ListViewComponent(this, mRelativelayout);
		// 设置无分隔线
		listViewComponent.listview.setDivider(
				new ColorDrawable(Color.parseColor("#f7f7f7")));
		listViewComponent.listview.setDividerHeight(dip2px(0));
		list = new ArrayList<GetmoreLookProjResponse.Entity>();
		adapter = new MoreLookProjListAdapter(this, list);
		// On older Android versions a ListView accepts footers later only if one was added before
		// setAdapter. Adding and then removing the reminder here allows that, while the list
		// starts with no visible footer.
		listViewComponent.listview.addFooterView(createReminderView());
		listViewComponent.setAdapter(adapter);
		listViewComponent.removeFooterView();
		ListView listviews = listViewComponent.listview;
		listviews.removeFooterView(reminderText);
		isadd = false;
	}
	@Override
	protected void initData() {
		currentPage = 1;
		// Detaches the end-of-list footer from an earlier load so paging can start over.
		if (reminderText != null) {
			if (isadd) {
				ListView listview = listViewComponent.listview;
				listview.removeFooterView(reminderText);
				isadd = false;
			}
		}
		query(currentPage,true);
	}
	@Override
	protected void initListener() {
		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				popActivity();
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});
		listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
			@Override
			public void onRefersh() {
				currentPage = 1;
				if (reminderText != null) {
					if (isadd) {
						ListView listview = listViewComponent.listview;
						listview.removeFooterView(reminderText);
						isadd = false;
					}
				}
				query(currentPage,true);
			}
			@Override
			public void nextPage() {
				currentPage++;
				// Past the last page no request is sent, yet currentPage stays incremented.
				// Example: with totalPageNum 3 and currentPage 3, the increment gives 4 > 3, so
				// only the reminder footer is added.
				if (currentPage > totalPageNum) {
					if (!isadd) {
						ListView listview = listViewComponent.listview;
						listview.addFooterView(createReminderView());
						isadd = true;
					}
					return;
				}
				listViewComponent.addFooterView();
				listViewComponent.listview.setSelection(
						listViewComponent.listview.getBottom());
				if (currentPage <= totalPageNum) {
					query(currentPage,false);
				}
			}
		});
		listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The bound check skips footer rows, whose positions are at or past list.size().
				if(arg2<list.size()&&arg2>=0)
				{
					OrgModule.getInstance().OrgId=list.get(arg2).accID;// 投资机构ID
					OrgModule.getInstance().OrgSendId=list.get(arg2).accID;// 投资机构ID
					pushActivity(NewOrgDetailActivity.class);
			
				}
				SensorsDataAutoTrackHelper.trackListView(arg0, arg1, arg2);
					
			}
		});
	}

	/**
	 * 点击查看更多的项目
	 */
	protected void query(int currentPages, final boolean isClean) {
		// When offline, an append is undone: its footer is removed and currentPage goes back, so
		// the next nextPage asks for the same page again.
		if (!isNetworkAvailable()) {
			listViewComponent.onComplete();
			if (!isClean) {
				listViewComponent.removeFooterView();
				currentPage--;
			}
			return;
		}
		// The page number sent is the currentPage field, converted to a string.
		GetmoreLookProjRequest request = new GetmoreLookProjRequest(LoginMoudle.getInstance().sessionId,OrgModule.getInstance().lookProjList_time,""+currentPage);
		displayProgressBar();
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				hiddenProgressBar();
				listViewComponent.onComplete();
				// The append footer is removed before any result check, so it is removed on
				// failure as well.
				if (!isClean) {
					listViewComponent.removeFooterView();
				}
				if (result == null) {
					return;
				}
				GetmoreLookProjResponse response = (GetmoreLookProjResponse) result;
				checkLogin(response.code,response.message);
				if ("1".equals(response.code)) {
					// A missing page block or page count gives 0, so the next nextPage call treats
					// the list as finished. A non-numeric count makes parseInt throw.
					totalPageNum = isEmpty(response.page) || isEmpty(response.page.totalPageNum) ? 0 : Integer.parseInt(response.page.totalPageNum);
					// An empty entity list leaves the current rows untouched, even on a refresh.
					if (isEmpty(response.entity)) {
						return;
					}
					// A refresh replaces the rows, while next-page results are appended to the
					// same list the adapter holds.
					if (isClean) {
						list.clear();
					}
					list.addAll(response.entity);
					adapter.setList(list);
				} else {
					if (!isEmpty(response.message)) {
						toast(response.message);
					}
				}
			}
		}, request,new GetmoreFavoritesProjectService());
	}
	/**
	 * Created once and reused so removeFooterView gets the same instance that was added.
	 */
	private View createReminderView() {
		if (reminderText == null) {
			reminderText = new TextView(this);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			reminderText.setLayoutParams(params);
			reminderText.setText("没有更多内容");
			reminderText.setTextSize(14f);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(Gravity.CENTER);
			reminderText.setPadding(0, dip2px(10), 0, dip2px(10));
		}
		return reminderText;
	}


}
