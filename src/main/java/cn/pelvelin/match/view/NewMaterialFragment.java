/*
 * Shows a paged list of projects fetched from a remote service, with the first page cached once
 * per day for each login name. initComp builds the list component, the adapter and the reminder
 * footer, and registers a broadcast receiver that onDestroy unregisters. Pull-to-refresh,
 * next-page and sort broadcasts all go through query, whose callback fills the list the adapter
 * shares. loadData shows the cached first page if it was saved today and otherwise starts a
 * refresh. The fields currentPage, totalPageNum and isadd hold the paging and footer state that
 * these paths share.
 */
package cn.pelvelin.match.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetCxcyProjectRequest;
import cn.syvavik.service.response.GetCxcyProjectResponse;
import cn.syvavik.service.service.GetCxcyProjECTService;
import cn.pelvelin.NFragment;
import cn.pelvelin.match.adapter.CxcyProjectAdapter;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.util.DateUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

public class NewMaterialFragment extends NFragment {

    private static final String TAG = "NewMaterialFragment";
    /**
     * 1-based page number sent with each request: nextPage increments it, refresh and sort
     * broadcasts reset it to 1, and an offline query undoes the increment.
     */
    private int currentPage = 1;
    /**
     * Set from the last successful response; it is 0 when the server sends none, and it keeps its
     * old value if parsing fails.
     */
    private int totalPageNum;
    /**
     * Tracks whether reminderText is attached, so the footer is added at most once and removed
     * only when present.
     */
    private boolean isadd;
    /**
     * Sent with every request; SORTTIME_5 sets it to "0" and SORTNUM_5 sets it to "1".
     */
    private String sort = "0";
    private RelativeLayout mRelativelayout;
    private ListViewComponent listViewComponent;
    private TextView reminderText;
    /**
     * One instance is shared with the adapter, so the query callback and getDataColumns change it
     * in place and then hand it back to the adapter.
     */
    private ArrayList<GetCxcyProjectResponse.Entity> list;
    private CxcyProjectAdapter adapter;
    private LinearLayout fragment_matchproject_null;
    private TextView pro_total_null_tips_4;

    @Override
    protected void initComp() {
        // Paired with unRegisterSORTTIME_5BoradcastReceiver in onDestroy.
        registerSORTTIME_5BoradcastReceiver();
        pro_total_null_tips_4 = (TextView) findViewById(R.id.pro_total_null_tips_4);
        fragment_matchproject_null = (LinearLayout) findViewById(R.id.fragment_matchproject_null_4);
        mRelativelayout = (RelativeLayout) findViewById(R.id.fragment_matchproject_body_4);
        listViewComponent = new ListViewComponent(activity, mRelativelayout);
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listViewComponent.listview.setDividerHeight(dip2px(0));
        list = new ArrayList();
        adapter = new CxcyProjectAdapter(activity, list);
        // Adding a footer before setAdapter makes ListView wrap the adapter, so footers can be
        // added later. It is removed again just below so the list starts without the reminder.
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(adapter);
        listViewComponent.removeFooterView();
        listViewComponent.listview.removeFooterView(reminderText);
        isadd = false;
    }

    @Override
    protected void initListener() {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                // Tourists over the view limit (login_flag 1 and cont above 4, e.g. cont 5) get
                // the reminder, and the spinner is stopped without loading anything.
                if (1 == LoginMoudle.getInstance().login_flag && LoginMoudle.getInstance().cont > 4) {
                    activity.showTouristReminderContent();
                    listViewComponent.onComplete();
                } else {
                    fragment_matchproject_null.setVisibility(View.GONE);
                    // Restarting at page 1 and dropping the "no more" footer lets paging begin
                    // again after the refresh.
                    currentPage = 1;
                    if (null != reminderText && isadd) {
                        listViewComponent.listview.removeFooterView(reminderText);
                        isadd = false;
                    }
                    query(currentPage, true);
                }
            }

            @Override
            public void nextPage() {
                // With totalPageNum 3, a call at page 3 moves to 4, which is past the end, so only
                // the reminder is shown and no request is sent. Later calls keep incrementing, but
                // isadd stops the footer from being added twice.
                currentPage++;
                if (currentPage > totalPageNum) {
                    if (!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                } else {
                    // Shows the loading footer and scrolls to it. The callback removes the footer
                    // because isClean is false.
                    listViewComponent.addFooterView();
                    listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                    query(currentPage, false);
                }
            }
        });

        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside the data, such as the footer row at index list.size(), are
                // only tracked.
                if (position >= list.size() || position < 0) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // This is set before the tourist check, so it changes even when the tourist
                // reminder blocks the rest.
                ProjectModule.getInstance().projectAccId = list.get(position).accID;
                if (!isEmpty(ProjectModule.getInstance().projectAccId)) {
                    String projectAccId = ProjectModule.getInstance().projectAccId;
                }
                String idQI = LoginMoudle.getInstance().idQI;
                if (1 == LoginMoudle.getInstance().login_flag && LoginMoudle.getInstance().cont > 4) {
                    activity.showTouristReminderContent();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                ProjectModule.getInstance().projectId = list.get(position).ID;
                ProjectModule.getInstance().projectPic = list.get(position).logoUrlpath;
                ProjectModule.getInstance().projectDetailTitle = list.get(position).projName;
                ProjectModule.getInstance().projectItemId = list.get(position).accID;
                ProjectModule.getInstance().projectAccId = list.get(position).accID;
                ProjectModule.getInstance().entryType = list.get(position).entryType;
                // For users whose login_flag is not 1, the accID is added to the proId set, and
                // when a user ID exists it is saved with that ID and the adapter is notified.
                if (1 != LoginMoudle.getInstance().login_flag) {
                    Set<String> proId = LoginMoudle.getInstance().proId;
                    proId.add(ProjectModule.getInstance().projectAccId);
                    LoginMoudle.getInstance().proId = proId;
                    if (!activity.isEmpty(LoginMoudle.getInstance().res)
                            && !activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
                        activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID, ProjectModule.getInstance().projectAccId);
                        adapter.notifyDataSetChanged();
                    }
                }
                ProjectModule.getInstance().projectTypeCs = "1";
                activity.getProjectVideoDetail();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * The request's page comes from the currentPage field, so callers set that field first.
     * isClean true replaces the list (refresh, sort) and false appends to it (next page).
     */
    protected void query(final int page, final boolean isClean) {
        // Offline, no request is sent and the callback never runs, so the spinner and loading
        // footer are cleared here and the page step is undone.
        if (!activity.isNetworkAvailable()) {
            listViewComponent.onComplete();
            if (!isClean) {
                listViewComponent.removeFooterView();
                currentPage--;
            }
            return;
        }
        // Carries the session, the app version prefixed with "v", and the current sort.
        GetCxcyProjectRequest request = new GetCxcyProjectRequest(LoginMoudle.getInstance().sessionId, "4",
                "v" + activity.getVersion(), sort);
        request.setPageNum(currentPage);
        async(new IBasicAsyncTask() {
                  @Override
                  public void callback(Object o) {
                      // Runs for every response, so the spinner and the loading footer are always
                      // cleared. A null result only shows the empty placeholder.
                      listViewComponent.onComplete();
                      if (!isClean) {
                          listViewComponent.removeFooterView();
                      }
                      if (null == o) {
                          fragment_matchproject_null.setVisibility(View.VISIBLE);
                          return;
                      }
                      GetCxcyProjectResponse response = (GetCxcyProjectResponse) o;
                      // Code "1" is success: the page count is parsed, the entities are added, and
                      // only the first page is cached.
                      if ("1".equals(response.code)) {
                          if (!activity.isEmpty(response.message) && !activity.isEmpty(response.entity)) {
                              activity.checkLogin(response.code, response.message);
                              if (isEmpty(response.page.totalPageNum)) {
                                  totalPageNum = 0;
                              } else {
                                  try {
                                      totalPageNum = Integer.parseInt(response.page.totalPageNum);
                                  } catch (NumberFormatException e) {
                                      Lg.print("Exception", e.getMessage());
                                  }
                              }
                              if (isClean) {
                                  list.clear();
                              }
                              list.addAll(response.entity);
                              adapter.setList(list);
                              // Only page 1 goes to the cache, so getDataColumns can only restore
                              // the first page.
                              if (currentPage == 1) {
                                  saveOrmliteData(response);
                              }
                          } else {
                              Log.e(getClass().getSimpleName(), "数据异常");
                          }
                      } else if (!isEmpty(response.message)) {
                          activity.toast(response.message);
                      }
                      // This check runs for every non-null response, whatever its code. An empty
                      // or "0" page count clears the list and shows the empty view, along with the
                      // first entity's cxcyEndMessage when there is one.
                      if (isEmpty(response.page.totalPageNum) || "0".equals(response.page.totalPageNum)) {
                          list.clear();
                          adapter.notifyDataSetChanged();
                          if (!isEmpty(response)) {
                              try {
                                  if (!isEmpty(response.entity) && (response.entity.size() > 0) && !isEmpty(response.entity.get(0).cxcyEndMessage)) {
                                      pro_total_null_tips_4.setVisibility(View.VISIBLE);
                                      pro_total_null_tips_4.setText(response.entity.get(0).cxcyEndMessage);
                                  }
                              } catch (Exception e) {
                                  Lg.print("Exception", e.getMessage());
                              }
                          }
                          fragment_matchproject_null.setVisibility(View.VISIBLE);
                      }
                  }
              }
                , request, new GetCxcyProjECTService());
    }

    public void loadData() {
        getDataColumns();
    }

    /**
     * Saves two cache entries keyed by the trimmed login name: today's date string and the whole
     * response. If date formatting fails, the saved date is "".
     */
    private void saveOrmliteData(GetCxcyProjectResponse response) {
        String date = "";
        try {
            date = DateUtil.getYYYYMMDD(new Date().getTime());
        } catch (ParseException e) {
            Lg.print("Exception", e.getMessage());
        }
        CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim() + "NewMaterialFragmenttime", date);
        CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim() + "NewMaterialFragment", response);
    }

    private void getDataColumns() {
        // Both entries must be present, otherwise a refresh loads from the network.
        String time = (String) CacheUtil.getObject(LoginMoudle.getInstance().login_name.trim() + "NewMaterialFragmenttime");
        GetCxcyProjectResponse response = (GetCxcyProjectResponse) CacheUtil.getObject(LoginMoudle.getInstance().login_name.trim() + "NewMaterialFragment");
        if (isEmpty(time) || isEmpty(response)) {
            listViewComponent.doRefersh();
        } else {
            String date = "";
            try {
                date = DateUtil.getYYYYMMDD(new Date().getTime());
            } catch (ParseException e) {
                Lg.print("Exception", e.getMessage());
            }
            // cached data is only used on the day it was saved
            if (date.equals(time)) {
                // Only the entity list is restored; currentPage and totalPageNum keep their
                // current values.
                list.clear();
                list.addAll(response.entity);
                adapter.setList(list);
            } else {
                listViewComponent.doRefersh();
            }
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Creates one TextView the first time and reuses it, so each removeFooterView(reminderText)
     * targets the same view that was added.
     */
    private View createReminderView() {
        if (null == reminderText) {
            reminderText = new TextView(activity);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);

            reminderText.setLayoutParams(params);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14f);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            reminderText.setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));
        }

        return reminderText;
    }

    @Override
    protected int create() {
        return R.layout.fragment_matchprojectnewmater;
    }

    /**
     * The two sort actions call query for page 1 directly, without the tourist check or footer
     * reset that onRefersh does. UPDATA_5 goes through the component's refresh instead.
     */
    private BroadcastReceiver mSORTTIME_5BroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(SORTTIME_5)) {
                sort = "0";
                currentPage = 1;
                query(1, true);
            }
            if (action.equals(SORTNUM_5)) {
                sort = "1";
                currentPage = 1;
                query(1, true);
            }
            if (action.equals(UPDATA_5)) {
                listViewComponent.doRefersh();
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterSORTTIME_5BoradcastReceiver();
    }

    /**
     * These action strings are both registered in the filter and compared in onReceive, so the two
     * must stay in step.
     */
    public static final String SORTTIME_5 = "sorttime_5";
    public static final String SORTNUM_5 = "sortnum_5";
    public static final String UPDATA_5 = "updata_5";

    public void registerSORTTIME_5BoradcastReceiver() {

        IntentFilter myIntentFilter = new IntentFilter();

        myIntentFilter.addAction(SORTTIME_5);
        myIntentFilter.addAction(SORTNUM_5);
        myIntentFilter.addAction(UPDATA_5);

        this.activity.registerReceiver(mSORTTIME_5BroadcastReceiver,
                myIntentFilter);
    }

    /**
     * Undoes the registration made in initComp; onDestroy calls it after super.onDestroy().
     */
    public void unRegisterSORTTIME_5BoradcastReceiver() {
        if (mSORTTIME_5BroadcastReceiver != null) {
            this.activity.unregisterReceiver(mSORTTIME_5BroadcastReceiver);
        }
    }
}
