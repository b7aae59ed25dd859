/*
 * Shows a paged list of project entries fetched through GetProjectTotalService, with the request
 * mode taken from ProjectModule.projectFlag ("0" or "1"). Loading is lazy: once the view exists
 * and the page is visible, lazyLoad queries page 1. Pull-to-refresh resets and queries again, and
 * scrolling to the end queries currentPage. Each callback appends results to a per-flag backing
 * list, copies that into the adapter's list, and mirrors the paging state into ProjectModule.
 * getTotalLocalListData uses that mirrored state to restore a flag's list without a request.
 */
package cn.pelvelin.project.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.enums.CacheType;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetProjectTotalRequest;
import cn.syvavik.service.response.GetProjectTotalResponse;
import cn.syvavik.service.service.GetProjectTotalService;
import cn.pelvelin.NFragment;
import cn.pelvelin.home.my.comp.ReminderDialog;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.SelfCenterModule;
import cn.pelvelin.project.adapter.ProjectTotalAdapter;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;
import cn.pelvelin.util.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

import org.json.JSONException;

/**
 *项目总览
 */
public class ProjectTotalFragment extends NFragment {
	/**
	 * Wraps the list view, the pull-refresh state and a loading footer that nextPage shows and the
	 * query callback hides.
	 */
	public ListViewComponent listViewComponent;
	private ProjectTotalAdapter adapter;
	/**
	 * reminderText is the end-of-list footer, built once by createReminderView and reused, so
	 * removeFooterView always receives the same instance that was added.
	 */
	private TextView reminderText, pro_total_null_tips;
	/**
	 * The same instance is handed to the adapter, so it is cleared and refilled in place rather
	 * than replaced.
	 */
	private ArrayList<GetProjectTotalResponse.Entity> list;
	/**  当前页码  */
	private int currentPage = 1;
	/** 所有数据页数 */
	private int totalPageNum;
	/**
	 * True while reminderText is attached as a footer; it is checked before adding or removing so
	 * the footer is never added twice.
	 */
	private boolean isadd;
	private GetProjectTotalResponse res;
	/**
	 * Indexed by page number and sized total pages plus one, so indices 1 to total are usable;
	 * true marks a page whose request is still in flight.
	 */
	private boolean [] isUpdateData;
	private LinearLayout comp_project_total_pianhao_linearlayout;
	/**
	 * Accumulates every page loaded while projectFlag is "1"; showTotalList does the same for "0".
	 */
	private ArrayList<GetProjectTotalResponse.Entity> roadshowTotalList;
	private ArrayList<GetProjectTotalResponse.Entity> showTotalList;
	/**
	 * isVisibleToUser and isViewInitiated are the two conditions isCanLoadData needs before the
	 * first load.
	 */
	protected boolean isVisibleToUser;
	protected boolean isViewInitiated;

	@Override
	protected int create() {
		return R.layout.component_projecttotal;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The view-ready flag is set here and in setUserVisibleHint visibility is set, so
		// whichever event comes last triggers the load.
		super.onActivityCreated(savedInstanceState);
		isViewInitiated = true;
		isCanLoadData();
	}

	@Override
	protected void initComp() {
		list = new ArrayList<>();
		roadshowTotalList = new ArrayList<>();
		showTotalList = new ArrayList<>();
		comp_project_total_pianhao_linearlayout = (LinearLayout) findViewById(R.id.comp_project_total_pianhao_linearlayout);
		pro_total_null_tips = (TextView) findViewById(R.id.pro_total_null_tips);
		listViewComponent = new ListViewComponent(activity, findViewById(R.id.component_projecttotal_relativelayout));
		listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
		listViewComponent.listview.setDividerHeight(activity.dip2px(0.0f));
		// The footer is added before setAdapter and removed right after, so the list is set up for
		// footers and the later addFooterView calls in nextPage work on Android versions that
		// required a footer before setAdapter.
		adapter = new ProjectTotalAdapter(activity, list);
		listViewComponent.listview.addFooterView(createReminderView());
		listViewComponent.setAdapter(adapter);
		listViewComponent.listview.removeFooterView(reminderText);
		// The loading footer stays hidden until nextPage needs it.
		listViewComponent.removeFooterView();
	}



	@Override
	protected void initListener() {
		listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
			@Override
			public void onRefersh() {
				// For the tourist case (login_flag 1 and cont over 4), and again when there is no
				// network, onComplete stops the refresh spinner, which would otherwise keep
				// turning.
				if (LoginMoudle.getInstance().login_flag == 1 && LoginMoudle.getInstance().cont > 4) {
					activity.showTouristReminderContent();
					listViewComponent.onComplete();
					return;
				}
				if (!activity.isNetworkAvailable()) {
					listViewComponent.onComplete();
					return;
				}
				comp_project_total_pianhao_linearlayout.setVisibility(View.GONE);
				if ("0".equals(ProjectModule.getInstance().projectFlag)) {
					pro_total_null_tips.setText(R.string.companies_show_null);
				} else if ("1".equals(ProjectModule.getInstance().projectFlag)) {
					pro_total_null_tips.setText(R.string.road_show_null);
				}
				// A refresh may reveal new pages, so paging restarts at 1 and the end footer is
				// dropped. isClean true makes the callback clear the lists and rebuild
				// isUpdateData.
				currentPage = 1;
				if (reminderText != null && isadd) {
					listViewComponent.listview.removeFooterView(reminderText);
					isadd = false;
				}
				ProjectTotalFragment.this.query(true, CacheType.DEFAULT_NET);
			}

			@Override
			public void nextPage() {
				if (LoginMoudle.getInstance().login_flag == 1 && LoginMoudle.getInstance().cont > 4) {
					activity.showTouristReminderContent();
					return;
				}
				if (ProjectModule.getInstance().projectFlag.equals("1")) {
				} else if (ProjectModule.getInstance().projectFlag.equals("0")) {
				}
				// currentPage holds the next page to fetch and passes totalPageNum only after the
				// last page loads. Example: with totalPageNum 3, loading page 3 makes currentPage
				// 4, so the end footer is shown instead.
				if (currentPage > totalPageNum) {
					if (!isadd) {
						listViewComponent.listview.addFooterView(createReminderView());
						isadd = true;
					}
				} else {
					try {
						if (currentPage <= totalPageNum) {
							// isUpdateData marks each page number with a pending request, so repeated
							// scroll events never request the same page twice at once. The catch also
							// absorbs a null array or an out-of-range page index.
							if (!isUpdateData[currentPage]) {
								Log.d("page_flag:", Integer.toString(currentPage) + " " + Boolean.toString(isUpdateData[currentPage]));
								// The loading footer is shown before the request, and the page is
								// flagged before query so that a second scroll event arriving
								// before the callback is ignored.
								listViewComponent.addFooterView();
								listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
								isUpdateData[currentPage] = true;
								query(false, CacheType.DEFAULT_NET);
							}
						}
					} catch (Exception e) {
						Lg.print("Exception", e.getMessage());
					}
				}
			}
		});
		listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// position counts header views, so they are subtracted. Footer rows give an index
				// of list.size or more and skip the block, but trackListView still runs with that
				// index.
				int index = position - listViewComponent.listview.getHeaderViewsCount();
				if (index < list.size() && index >= 0) {
					// The chosen entry's fields are stored in the ProjectModule singleton before
					// activity.getProjectVideoDetail is called at the end.
					ProjectModule.getInstance().projectAccId = list.get(index).accID;
					ProjectModule.getInstance().projectId = list
							.get(index).ID;
					ProjectModule.getInstance().projectPic = list
							.get(index).logoUrlpath;
					ProjectModule.getInstance().projectDetailTitle = list.get(index).projName;
					ProjectModule.getInstance().projectItemId = list.get(index).accID;
					ProjectModule.getInstance().projectAccId = list.get(index).accID;
					if (LoginMoudle.getInstance().login_flag == 1) {
					} else {

						// The tracking path depends on ConstantUtil.ROADSHOW, not on projectFlag.
						if (ConstantUtil.ROADSHOW) {
							try {
								SensorsUtils.track(list.get(index).accID, ConstantUtil.SENSORS_URL + "project-roadShowProject-list");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {

							try {
								SensorsUtils.track(list.get(index).accID, ConstantUtil.SENSORS_URL + "project-showProject-list");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// The accID is added to the shared proId set in place; the assignment
						// stores back the same reference.
						Set<String> proId = LoginMoudle.getInstance().proId;
						proId.add(ProjectModule.getInstance().projectAccId);
						LoginMoudle.getInstance().proId = proId;

						// 记录当前用户点击过的项目
						if (!activity.isEmpty(LoginMoudle.getInstance().res) && !activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
							activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID, ProjectModule.getInstance().projectAccId);
							adapter .notifyDataSetChanged();
						}
					}
					Lg.print("total_id", ProjectModule.getInstance().projectItemId);
					ProjectModule.getInstance().projectTypeCs = "0";
					activity.getProjectVideoDetail();
				}
				SensorsDataAutoTrackHelper.trackListView(adapterView, view, index);
			}
		});
	}

	@Override
	protected void initData() {
	}

	/**
	 * First load: the same reset as a refresh, but with DEFAULT_CACHE_NET instead of DEFAULT_NET
	 * and without the network check.
	 */
	public void lazyLoad(){
		if(LoginMoudle.getInstance().login_flag==1&&LoginMoudle.getInstance().cont>4){
			activity.showTouristReminderContent();
			return;
		}
		comp_project_total_pianhao_linearlayout.setVisibility(View.GONE);
		if ("0".equals(ProjectModule.getInstance().projectFlag)) {
			pro_total_null_tips.setText(R.string.companies_show_null);
		} else if ("1".equals(ProjectModule.getInstance().projectFlag)) {
			pro_total_null_tips.setText(R.string.road_show_null);
		}
		currentPage = 1;
		if (reminderText != null && isadd) {
			listViewComponent.listview.removeFooterView(reminderText);
			isadd = false;
		}

		query(true, CacheType.DEFAULT_CACHE_NET);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Pager adapters call this as the page becomes visible or hidden, possibly before the view
		// exists, which is why the flag is stored.
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser;
		if (isVisibleToUser) {
			isCanLoadData();
		}
	}

	/**
	 * Loads at most once per view: both flags are cleared after lazyLoad, so later visibility
	 * changes do nothing until onActivityCreated sets isViewInitiated again.
	 */
	private void isCanLoadData() {
		if (!isViewInitiated) {
			return;
		}
		if (isVisibleToUser == true) {
			lazyLoad();
			isViewInitiated = false;
			isVisibleToUser = false;
		}
	}

	protected void showReminderContent(String message, String color, boolean isViewStub){
		// The stub setting is applied before show(); the text and colour are set after it.
		ReminderDialog rdialog = new ReminderDialog(activity);
		rdialog.setViewStubDisplayable(isViewStub);
		rdialog.show();
		rdialog.setReminderText(message);
		rdialog.setReminderTextColor(color);
	}

	/**
	 * Same reset and cache-then-net page-1 query as lazyLoad, without the tourist check.
	 */
	private void getFirstPageContent(){
		comp_project_total_pianhao_linearlayout.setVisibility(View.GONE);
		if ("0".equals(ProjectModule.getInstance().projectFlag)) {
			pro_total_null_tips.setText(R.string.companies_show_null);
		} else if ("1".equals(ProjectModule.getInstance().projectFlag)) {
			pro_total_null_tips.setText(R.string.road_show_null);
		}
		currentPage = 1;
		if (reminderText != null && isadd) {
			listViewComponent.listview.removeFooterView(reminderText);
			isadd = false;
		}
		query(true, CacheType.DEFAULT_CACHE_NET);
	}

	public void query(final boolean isClean, CacheType cacheType) {
		String encryptdata = null;
		try {
			// If encryption throws, encryptdata stays null and the request is still sent.
			encryptdata = StringUtils.getEncrypt("1003", LoginMoudle.getInstance().imei, "", "");
		} catch (Exception e) {
			Lg.print("Exception", e.getMessage());
		}
		GetProjectTotalRequest request = new GetProjectTotalRequest(LoginMoudle.getInstance().sessionId, ProjectModule.getInstance().projectFlag,encryptdata);
		request.setPageNum(currentPage);
		// currentPage can change before the callback, for instance when a refresh resets it, so
		// the callback clears the in-flight flag of the page actually requested.
		final int requestPage = currentPage;
		activity.async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				// Progress and refresh indicators stop for every outcome, including a null result.
				activity.hiddenProgressBar();
				listViewComponent.onComplete();
				if("投资人".equals(LoginMoudle.getInstance().accType)||"园区".equals(LoginMoudle.getInstance().accType)) {
				CacheUtil.saveObject("total_updated_time",new Date().getTime());
				}

				// For page requests the loading footer is hidden and the page flag cleared, so a
				// failed page can be requested again on the next scroll. The length check covers
				// an array rebuilt smaller by a refresh.
				if (!isClean) {
					listViewComponent.removeFooterView();
					if (isUpdateData != null && requestPage < isUpdateData.length) {
						isUpdateData[requestPage] = false;
					}
				}
				// With no result, rows already on screen are kept and the empty tips appear only
				// when nothing is shown.
				if (result == null) {
					if (list != null && list.size() == 0) {
						comp_project_total_pianhao_linearlayout.setVisibility(View.VISIBLE);
						if ("0".equals(ProjectModule.getInstance().projectFlag)) {
							pro_total_null_tips.setText(R.string.companies_show_null);
						} else if ("1".equals(ProjectModule.getInstance().projectFlag)) {
							pro_total_null_tips.setText(R.string.road_show_null);
						}
					}
					return;
				}
				res = (GetProjectTotalResponse) result;
				if (!activity.checkLogin(res.code, res.message)) {
					if (LoginMoudle.getInstance().cont > 4) {
						activity.showTouristReminderContent();
					}
					return;
				}

				// A clean load empties the displayed list and the current flag's backing list.
				// Example: totalPageNum "5" gives an array of length 6. An empty or unparseable
				// count gives length 1, and nextPage's index then throws and is caught there.
				if (isClean) {
					list.clear();
					if (ProjectModule.getInstance().projectFlag.equals("1")) {
						roadshowTotalList.clear();
					}else if (ProjectModule.getInstance().projectFlag.equals("0")) {
						showTotalList.clear();
					}
					if (!activity.isEmpty(res.page.totalNum)) {
						int totalSize;
						if (!activity.isEmpty(res.page.totalPageNum) ) {
							try {
								totalSize = Integer.parseInt(res.page.totalPageNum);
							} catch (NumberFormatException e) {
								Lg.print("Exception", e.getMessage());
								totalSize = 0;
							}
						} else {
							totalSize = 0;
						}
						isUpdateData = new boolean[totalSize + 1];
					}
				}
				if (!activity.isEmpty(res.entity)) {
					if (ProjectModule.getInstance().projectFlag.equals("1")) {
						// The new page is appended to the backing list, and the displayed list is
						// refilled from it, so it shows every page loaded so far for this flag.
						roadshowTotalList.addAll(res.entity);
						if (res.entity.size() > 0 && list != null) {
							list.clear();
							list.addAll(roadshowTotalList);
							ProjectModule.getInstance().prosize_tol=roadshowTotalList.size();
						}
						if ("".equals(res.page.totalPageNum)&&!activity.isEmpty(res.page.totalPageNum)) {
							totalPageNum = 0;
							ProjectModule.getInstance().roadshowTotalAllPage = 0;
						} else {
							try {
								// A parse failure leaves totalPageNum at its previous value.
								totalPageNum = Integer.parseInt(res.page.totalPageNum);
							} catch (NumberFormatException e) {
								Lg.print("Exception", e.getMessage());
							}

							try {
								ProjectModule.getInstance().roadshowTotalAllPage = Integer.parseInt(res.page.totalPageNum);
							} catch (NumberFormatException e) {
								Lg.print("Exception", e.getMessage());
							}
						}
						// Example: total 2; after page 1 currentPage becomes 2; after page 2 it
						// becomes 3, which exceeds 2, so nextPage shows the end footer. The value
						// is mirrored for getTotalLocalListData.
						if (currentPage <= totalPageNum) {
							currentPage++;
						}
						ProjectModule.getInstance().roadshowTotalCurrentPage = currentPage;
					} else if (ProjectModule.getInstance().projectFlag.equals("0")) {
						// Same as the "1" branch, using showTotalList. Both parses share one try,
						// so if the first fails, showTotalAllPage keeps its old value.
						showTotalList.addAll(res.entity);
						if (showTotalList.size() > 0 && list != null) {
							list.clear();
							list.addAll(showTotalList);
							ProjectModule.getInstance().prosize_tol=roadshowTotalList.size();
						}
						if ("".equals(res.page.totalPageNum)&&!activity.isEmpty(res.page.totalPageNum)) {
							totalPageNum = 0;
							ProjectModule.getInstance().showTotalAllPage = 0;
						} else {
							try {
								totalPageNum = Integer.parseInt(res.page.totalPageNum);
								ProjectModule.getInstance().showTotalAllPage = Integer.parseInt(res.page.totalPageNum);
							} catch (NumberFormatException e) {
								Lg.print("Exception", e.getMessage());
							}
						}
						if (currentPage <= totalPageNum) {
							currentPage++;
						}
						ProjectModule.getInstance().showTotalCurrentPage = currentPage;
					}
					adapter.setList(list);
				} else {
					// With no entries the message is toasted, and list and currentPage stay as
					// they were.
					activity.toast(res.message);
				}
				if (list != null && list.size() == 0) {
					comp_project_total_pianhao_linearlayout.setVisibility(View.VISIBLE);
					if ("0".equals(ProjectModule.getInstance().projectFlag)) {
						pro_total_null_tips.setText(R.string.companies_show_null);
					} else if ("1".equals(ProjectModule.getInstance().projectFlag)) {
						pro_total_null_tips.setText(R.string.road_show_null);
					}
				}

			}
		}, request, new GetProjectTotalService(),cacheType);
	}


	/**
	 * Restores the current flag's backing list and paging from ProjectModule without a request;
	 * any other flag value triggers a refresh instead.
	 */
	public void getTotalLocalListData() {
		if (list != null) {
			list.clear();
		}
		if (ProjectModule.getInstance().projectFlag.equals("1")) {
			list.addAll(roadshowTotalList);
			adapter.setList(list);
			if(SelfCenterModule.getInstance().isProjec){
				SelfCenterModule.getInstance().isProjec=false;
			}
			totalPageNum = ProjectModule.getInstance().roadshowTotalAllPage;
			currentPage=ProjectModule.getInstance().roadshowTotalCurrentPage;
		} else if (ProjectModule.getInstance().projectFlag.equals("0")) {
			list.addAll(showTotalList);
			adapter.setList(list);
			if(SelfCenterModule.getInstance().isProjec){
				SelfCenterModule.getInstance().isProjec=false;
			}
			totalPageNum = ProjectModule.getInstance().showTotalAllPage;
			currentPage=ProjectModule.getInstance().showTotalCurrentPage;
		}else{
			listViewComponent.doRefersh();
		}
		// Example: with currentPage 3 the loop marks indices 0 and 1, while index 3, which
		// nextPage checks next, stays false so scrolling can fetch it.
		isUpdateData = new boolean[totalPageNum +1];
		for(int i=0;i<currentPage-1;i++){
			isUpdateData[i]=true;
		}
		if (list != null && list.size() == 0) {
			comp_project_total_pianhao_linearlayout.setVisibility(View.VISIBLE);
			if ("0".equals(ProjectModule.getInstance().projectFlag)) {
				pro_total_null_tips.setText(R.string.companies_show_null);
			} else if ("1".equals(ProjectModule.getInstance().projectFlag)) {
				pro_total_null_tips.setText(R.string.road_show_null);
			}
		} else {
			comp_project_total_pianhao_linearlayout.setVisibility(View.GONE);
		}
		// The end footer is removed only while currentPage is below totalPageNum; otherwise it
		// stays.
		if (reminderText != null && isadd&&currentPage<totalPageNum) {
			listViewComponent.listview.removeFooterView(reminderText);
			isadd = false;
		}
	}

	/**
	 * AbsListView.LayoutParams is needed because the view lives inside the list as a footer.
	 * setTextSize(14) is in sp, and the vertical padding is 10 dp converted to pixels.
	 */
	private View createReminderView() {
		if (reminderText == null) {
			reminderText = new TextView(activity);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			reminderText.setLayoutParams(lp);
			reminderText.setText("没有更多内容");
			reminderText.setTextSize(14);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(Gravity.CENTER);
			reminderText.setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));
		}

		return reminderText;
	}

}
