/*
 * Lists, page by page, the organisations that recently viewed the project whose ID is in
 * ProjectModule.entpfincprojID_lookProjs. initData loads page 1 and the list listener handles
 * refresh and load-more, all through query. currentPage, totalPageNum and isadd are shared by
 * these paths and by the async callback. A tap stores the organisation's accID in OrgModule and
 * opens its detail page unless the approval check stops it.
 */
package cn.pelvelin.project.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetlookProjInvtRequest;
import cn.syvavik.service.response.GetLookProjsResponse;
import cn.syvavik.service.service.GetlookProjInvtService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.project.adapter.MoreLookProjInvtAdapter;
import cn.pelvelin.util.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 近期查看项目的机构列表
 */

public class MoreNewsOrgActivity extends NActivity {

	private LinearLayout mytitlebar_left_button;
	private TextView mytitlebar_title;
	private ImageView mytitlebar_right_shape;
	private RelativeLayout mytitlebar_right_button;

	private ListViewComponent listViewComponent;

	/**
	 * Tracks whether reminderText is attached as a footer, so it is added or removed at most once
	 * in a row.
	 */
	private boolean isadd;
	private TextView reminderText;

	/**
	 * totalPageNum is set from each response; currentPage starts at 1 and is stepped back when a
	 * load-more fails.
	 */
	private int totalPageNum;
	private int currentPage = 1;
	private ArrayList<GetLookProjsResponse.Entity> list;
	private MoreLookProjInvtAdapter adapter;

	private RelativeLayout mRelativelayout;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topfr_morenewsproject);
		initImmersionBar(true);
	}

	@Override
	protected void initComp() {
		mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
		mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
		mytitlebar_title.setText("近期被查看");
		mytitlebar_right_shape = (ImageView) findViewById(R.id.mytitlebar_right_shape);
		mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
		mRelativelayout = (RelativeLayout) findViewById(R.id.fragment_morenewsproject_body);
		listViewComponent = new ListViewComponent(this, mRelativelayout);
		listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
		// Divider height is 0 px, so the divider colour set above has no visible effect.
		listViewComponent.listview.setDividerHeight(dip2px(0.0f));
		list = new ArrayList<GetLookProjsResponse.Entity>();
		adapter = new MoreLookProjInvtAdapter(this, list);
		// Both footers are attached before setAdapter and removed right after, so the list starts
		// with no footer while still able to take footers added later.
		listViewComponent.listview.addFooterView(createReminderView());
		listViewComponent.setAdapter(adapter);
		listViewComponent.removeFooterView();
		listViewComponent.listview.removeFooterView(reminderText);
		isadd = false;
	}

	@Override
	protected void initListener() {
		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clickedView) {
				MoreNewsOrgActivity.this.finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
			}
		});

		listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
			@Override
			public void onRefersh() {
				currentPage = 1;
				if (reminderText != null) {
					if (isadd) {
						listViewComponent.listview.removeFooterView(reminderText);
						isadd = false;
					}
				}
				query(currentPage,true);
			}
			@Override
			public void nextPage() {
				// Example: with totalPageNum 2 and currentPage 2, the page becomes 3, the end
				// footer is shown and no request is sent; currentPage keeps rising until a refresh
				// resets it.
				currentPage += 1;
				if(currentPage > totalPageNum){
					if(!isadd){
						listViewComponent.listview.addFooterView(createReminderView());
						isadd = true;
					}
				}else{
					listViewComponent.addFooterView();
					listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
					// In this branch the page is already known to be within range, so this check
					// always passes.
					if(currentPage <= totalPageNum){
						query(currentPage,false);
					}
				}
			}
		});
		listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions are not adjusted for header rows, so they index list directly.
				if (position < list.size() && position >= 0) {
					ProjectModule.getInstance().type_lookProjList = "2";
					//取到投递机构id
					OrgModule.getInstance().OrgId = list.get(position).accID;
					//取到投递机构的accId
					OrgModule.getInstance().OrgSendId = list.get(position).accID;
					//检查认证状态后跳转机构主页
					if (!ToastUtils.checkapprovalStatus(MoreNewsOrgActivity.this)) {
						// The detail page opens only when checkapprovalStatus returns false.
						pushActivity(NewOrgDetailActivity.class);
					}
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}

	@Override
	protected void initData() {
		// Same reset as a refresh: page 1, no end footer, then a clean load.
		currentPage = 1;
		if (reminderText != null) {
			if (isadd) {
				listViewComponent.listview.removeFooterView(reminderText);
				isadd = false;
			}
		}
		query(currentPage,true);
	}

	/** 请求数据 */
	protected void query(int pageNum,boolean isClean) {
		// Without a network no request is made; a load-more also removes its footer and undoes the
		// page increment.
		if (!isNetworkAvailable()) {
			listViewComponent.onComplete();
			if (!isClean) {
				listViewComponent.removeFooterView();
				currentPage -= 1;
			}
			return;
		}
		// The request takes currentPage, not the pageNum argument; every caller passes
		// currentPage, so the two match.
		GetlookProjInvtRequest req = new GetlookProjInvtRequest(
				LoginMoudle.getInstance().sessionId,
				currentPage+"", ProjectModule.getInstance().entpfincprojID_lookProjs);
		// The progress bar is hidden first thing in the callback, so it also clears on failure.
		displayProgressBar();
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object data) {
				hiddenProgressBar();
				listViewComponent.onComplete();
				if (!isClean) {
					listViewComponent.removeFooterView();
				}
				// A null result means the request failed; a load-more steps the page back so the
				// next scroll retries it.
				if (data == null) {
					if (!isClean) {
						currentPage -= 1;
					}
					return;
				}
				GetLookProjsResponse res = (GetLookProjsResponse) data;
				checkLogin(res.code, res.message);
				// An empty page count sets totalPageNum to 0, so the next nextPage shows the end
				// footer; a count that won't parse leaves the previous value.
				if (isEmpty(res.page.totalPageNum)) {
					totalPageNum = 0;
				} else {
					try {
						totalPageNum = Integer.parseInt(res.page.totalPageNum);
					} catch (NumberFormatException e) {
						Lg.print("Exception", e.getMessage());
					}
				}
				if ("1".equals(res.code)) {
					if (!isEmpty(res.entity)) {
						// The list is cleared only when the new page has entries, so an empty
						// first page leaves the earlier rows shown.
						if (isClean) {
							list.clear();
						}
						list.addAll(res.entity);
						adapter.setList(list);
					}
				} else {
					// A non-success code with no message fails without any notice.
					if (!isEmpty(res.message)) {
						toast(res.message);
					}
				}
			}
		},req,new GetlookProjInvtService());
	}

	/** 没有更多内容 */
	private View createReminderView() {
		// Created once and reused, so removeFooterView can detach the same instance by reference.
		if (reminderText == null) {
			reminderText = new TextView(this);
			// List footers need AbsListView.LayoutParams: full width, with height fitted to the
			// text.
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			reminderText.setLayoutParams(layoutParams);
			reminderText.setText("到底了，返回查看更多精彩");
			reminderText.setTextSize(14);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(Gravity.CENTER);
			reminderText.setPadding(0, dip2px(10.0f), 0, dip2px(10.0f));
		}
		return reminderText;
	}
}
