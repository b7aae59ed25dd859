/*
 * Shows the full project list as a paged list with pull-to-refresh, built on ListViewComponent and
 * ProjectTotalAdapter. A refresh resets to page 1 and calls query(true), which replaces the rows.
 * Scrolling to the end calls nextPage, which calls query(false) to append the next page, or shows
 * an end-of-list footer once the page count is passed. currentPage, totalPageNum, isadd and list
 * are shared by the listener, the async callback and the item click handler. A tap copies the
 * chosen row into ProjectModule and opens its video detail.
 */
package cn.pelvelin.project;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.BaseComponent;
import cn.com.draberex.BasicActivity;
import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetProjectTotalRequest;
import cn.syvavik.service.response.GetProjectTotalResponse;
import cn.syvavik.service.service.GetProjectTotalService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.ReminderDialog;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.project.adapter.ProjectTotalAdapter;
import cn.pelvelin.util.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Set;

/**
 * 项目总列表
 */

public class ShowProjectTotalComponent extends BaseComponent {

	/**
	 * True while reminderText is attached as a list footer; guards against adding or removing it
	 * twice.
	 */
	private boolean isadd;
	private TextView reminderText;

	/**
	 * totalPageNum comes from the last successful response; currentPage is 1-based and is stepped
	 * back when a load-more request fails.
	 */
	private int totalPageNum;
	private int currentPage = 1;

	private GetProjectTotalResponse res;

	/**
	 * The same list instance is handed to the adapter, so clearing or appending here changes what
	 * the adapter shows.
	 */
	private ArrayList<GetProjectTotalResponse.Entity> list;
	private ProjectTotalAdapter adapter;
	public ListViewComponent listViewComponent;
	private boolean[] isUpdateData;
    private LinearLayout comp_project_total_pianhao_linearlayout;
    private TextView pro_total_null_tips;

	public ShowProjectTotalComponent(BasicActivity activity) {
		super(activity);
	}

	public ShowProjectTotalComponent(BasicActivity activity, int layoutId) {
		super(activity, layoutId);
	}

	public ShowProjectTotalComponent(BasicActivity activity, View rootView) {
		super(activity, rootView);
	}

	/**
	 * Starts the same flow as a pull-down refresh, which ends in query(true).
	 */
	public void updateComponentData() {
		listViewComponent.doRefersh();
	}

	@Override
	public int onCreate() {
		return R.layout.component_projecttotal;
	}

	@Override
	public void initComp() {

		list = new ArrayList<GetProjectTotalResponse.Entity>();

        comp_project_total_pianhao_linearlayout=((LinearLayout)findViewById(R.id.comp_project_total_pianhao_linearlayout));
        pro_total_null_tips = ((TextView) findViewById(R.id.pro_total_null_tips));

		listViewComponent = new ListViewComponent(activity, findViewById(R.id.component_projecttotal_relativelayout));

		listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
		// Divider height is 0 px, so the divider colour set above has no visible effect.
		listViewComponent.listview.setDividerHeight(activity.dip2px(0.0f));

		adapter = new ProjectTotalAdapter(activity, list);
		// The footer is added before setAdapter and then removed, so the list starts with no
		// footer while still able to take footers added later by nextPage.
		listViewComponent.listview.addFooterView(createReminderView());
		listViewComponent.setAdapter(adapter);
		listViewComponent.listview.removeFooterView(reminderText);
		listViewComponent.removeFooterView();
	}

	@Override
	public void initListener() {

		listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
			// Hides the empty-state panel, resets to page 1 and detaches the end-of-list footer
			// before reloading.
			@Override
			public void onRefersh() {
               comp_project_total_pianhao_linearlayout.setVisibility(View.GONE);
                pro_total_null_tips.setText(R.string.road_show_null);
				currentPage = 1;
				if (reminderText != null) {
					if (isadd) {
						listViewComponent.listview.removeFooterView(reminderText);
						isadd = false;
					}
				}
				query(true);
			}
			@Override
			public void nextPage() {
				// Example: with totalPageNum 3 and currentPage 3, the page becomes 4 and the end
				// footer is shown with no request; currentPage stays past the total until a
				// refresh resets it.
				currentPage += 1;
				if (currentPage > totalPageNum) {
					if (!isadd) {
						listViewComponent.listview.addFooterView(createReminderView());
						isadd = true;
					}
				} else {
					// Shows the loading footer; query's callback removes it again for non-clean
					// loads.
					listViewComponent.addFooterView();
					listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
					query(false);
				}
			}
		});


		listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header rows count in the list's position, so they are subtracted to index into
				// list; taps on headers or footers fall outside the bounds check.
				position = position - listViewComponent.listview.getHeaderViewsCount();
				if (position < list.size() && position >= 0) {
					ProjectModule.getInstance().projectAccId = list.get(position).accID;
					String projectAccId = ProjectModule.getInstance().projectAccId;
					String idQI = LoginMoudle.getInstance().idQI;

					ProjectModule.getInstance().projectId = list.get(position).ID;
					ProjectModule.getInstance().projectPic = list.get(position).logoUrlpath;
					ProjectModule.getInstance().projectDetailTitle = list.get(position).projName;
					ProjectModule.getInstance().projectItemId = list.get(position).accID;
					ProjectModule.getInstance().projectAccId = list.get(position).accID;
					//点击记录存储集合
					if (LoginMoudle.getInstance().login_flag != 1) {
						// Only when login_flag is not 1: the tapped accID is added to the shared
						// proId set and, if the login response carries a user ID, also saved
						// locally before the rows are redrawn.
						Set<String> proId;
						proId = LoginMoudle.getInstance().proId;
						proId.add(ProjectModule.getInstance().projectAccId);
						LoginMoudle.getInstance().proId = proId;
						//添加点击记录(本地存储)
						if (!activity.isEmpty(LoginMoudle.getInstance().res)) {
							if (!activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
								activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID,
										ProjectModule.getInstance().projectAccId);
								adapter.notifyDataSetChanged();
							}
						}
					}
					Lg.print("total_id", ProjectModule.getInstance().projectItemId);
					// Set before getProjectVideoDetail, which then runs with this project's fields
					// in ProjectModule.
					ProjectModule.getInstance().projectTypeCs = "0";
					activity.getProjectVideoDetail();
				}
				// Reports the header-adjusted position, which can be negative or past the data for
				// header or footer taps.
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}

		});
    }

	protected void showReminderContent(String text, String textColor, boolean displayable) {
		// Text and colour are set after show().
		ReminderDialog dialog = new ReminderDialog(activity);
		dialog.setViewStubDisplayable(displayable);
		dialog.show();
		dialog.setReminderText(text);
		dialog.setReminderTextColor(textColor);
	}

	@Override
	public void initData() {
		listViewComponent.doRefersh();
	}


	/**
	 * When isClean is true, the list is rebuilt from page 1. When false, the result is appended.
	 * With no network it sends no request; it ends the loading state and, when false, steps the page back.
	 */
	public void query(final boolean isClean) {

		// With no network, the loading state ends at once; a load-more also drops its footer and
		// undoes the page increment from nextPage.
		if (!activity.isNetworkAvailable()) {
			listViewComponent.onComplete();
			if (!isClean) {
				listViewComponent.removeFooterView();
				currentPage -= 1;
			}
			return;
		}
		String mEncrypt = null;
		try {
			// If building the token throws, mEncrypt stays null and the request is still sent.
			mEncrypt = StringUtils.getEncrypt("1003", LoginMoudle.getInstance().imei, "", "");
		} catch (Exception e) {
			Lg.print("Exception", e.getMessage());
		}

		final GetProjectTotalRequest req = new GetProjectTotalRequest(
				LoginMoudle.getInstance().sessionId,
				"1", mEncrypt);
		// currentPage is read now, after nextPage has already moved it forward.
		req.setPageNum( currentPage);
		activity.async(new IBasicAsyncTask() {

			@Override
			public void callback(Object data) {
				// The loading state ends before the result is checked, so it also ends on failure.
				listViewComponent.onComplete();
				if (!isClean) {
					listViewComponent.removeFooterView();
				}

				// A null result means the request failed; a load-more steps currentPage back so
				// the next scroll retries the same page, and an empty list shows the empty-state
				// panel.
				if (data == null) {
					if (!isClean) {
						currentPage -= 1;
					}
                    if (list != null && list.size() == 0) {
                        comp_project_total_pianhao_linearlayout.setVisibility(View.VISIBLE);
                        pro_total_null_tips.setText(R.string.road_show_null);
                    }
					return;
				}

				res = (GetProjectTotalResponse) data;
				((NActivity)activity).checkLogin(res.code, res.message);
				if (isClean) {
                    list.clear();
                    adapter.setList(list);
                }

				if (!activity.isEmpty(res.entity)) {
					// An empty page count sets totalPageNum to 0, so the next nextPage shows the
					// end footer; a number that won't parse leaves the previous value in place.
					if (!"".equals(res.page.totalPageNum)) {
						try {
							totalPageNum = Integer.parseInt(res.page.totalPageNum);
						} catch (NumberFormatException e) {
							Lg.print("Exception", e.getMessage());
						}
					} else {
						totalPageNum = 0;
					}

					if (isClean) {
						list.clear();
					}
					// Rows are appended only when code is "1"; any other code just toasts the
					// server message.
					if ("1".equals(res.code)) {
						list.addAll(res.entity);
						adapter.setList(list);
					} else {
						activity.toast(res.message);
					}

				} else {
                   // An empty entity shows the empty-state panel and the server message, for first
                   // pages and later pages alike.
                   comp_project_total_pianhao_linearlayout.setVisibility(View.VISIBLE);
                    pro_total_null_tips.setText(R.string.road_show_null);
					activity.toast(res.message);
				}
			}
		}, req, new GetProjectTotalService());
	}
	private View createReminderView() {
		// Created once and reused, so the same view instance can be removed later by reference.
		if (reminderText == null) {
			reminderText = new TextView(activity);
			// List footers need AbsListView.LayoutParams; full width, with height fitted to the
			// text.
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
			reminderText.setLayoutParams(layoutParams);
			reminderText.setText("没有更多内容");
			reminderText.setTextSize(14);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(Gravity.CENTER);
			reminderText.setPadding(0, activity.dip2px(10.0f), 0, activity.dip2px(10.0f));
		}
		return reminderText;
	}

}
