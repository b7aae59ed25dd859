/*
 * Lists the projects the user viewed recently, loaded page by page from GetLookProjsService into a
 * ListViewComponent. initData and a pull refresh both reset to page 1 and call query with isClean
 * true, which replaces the rows. nextPage advances currentPage and calls query with isClean false,
 * which appends. currentPage, totalPageNum and isadd are shared across these callbacks: a page
 * load that fails steps currentPage back, and once the page passes totalPageNum a single "no more
 * content" footer is shown. Tapping a row copies its data into ProjectModule, records it as viewed
 * depending on the login state, then calls getProjectVideoDetail.
 */
package cn.pelvelin.topfragment.activity;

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
import cn.syvavik.service.request.GetLookProjsRequest;
import cn.syvavik.service.response.GetLookProjsResponse;
import cn.syvavik.service.service.GetLookProjsService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.topfragment.adapter.MoreNewsProjectAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Set;

/**
 * @ClassName: MoreNewsProjectActivity
 * @Description: 更多-最近查看的项目
 */
public class MoreNewsProjectActivity extends NActivity {
    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;
    private RelativeLayout mytitlebar_right_button;
    private ImageView mytitlebar_right_shape;

    private RelativeLayout mRelativelayout;
    private ListViewComponent listViewComponent;
    /**
     * Backing rows shared with the adapter; query clears and appends into this same instance, and
     * row clicks index into it.
     */
    private ArrayList<GetLookProjsResponse.Entity> list;
    private MoreNewsProjectAdapter adapter;

    /**
     * 1-based page that was last requested or is being requested; query sends this value to the
     * server.
     */
    private int currentPage = 1;
    /**
     * Page count from the last response; it stays 0 until one arrives, so a nextPage before any
     * data only shows the end footer (page 2 is greater than 0).
     */
    private int totalPageNum;
    private TextView reminderText;
    /**
     * True while reminderText is attached as a footer, so it is added at most once and removed
     * only when present.
     */
    private boolean isadd;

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
        mytitlebar_title.setText("近期查看项目");
        mytitlebar_right_shape = (ImageView) findViewById(R.id.mytitlebar_right_shape);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);

        mRelativelayout = (RelativeLayout) findViewById(R.id.fragment_morenewsproject_body);
        listViewComponent = new ListViewComponent(this, mRelativelayout);
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listViewComponent.listview.setDividerHeight(dip2px(10));
        list = new ArrayList<>();
        adapter = new MoreNewsProjectAdapter(this, list);

        //创建“没有更多内容”的提示View
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(adapter);
        // ListView wraps its adapter for footers only if a footer exists when setAdapter runs
        // (required before API 19), so the reminder is added first and removed again here, leaving
        // no reminder attached, which isadd records.
        listViewComponent.removeFooterView();
        listViewComponent.listview.removeFooterView(reminderText);
        isadd = false;

    }

    @Override
    protected void initListener() {
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                // A refresh restarts at page 1 and detaches the end footer so paging can go on
                // again.
                currentPage = 1;
                if (reminderText != null) {
                    if (isadd) {
                        listViewComponent.listview.removeFooterView(reminderText);
                        isadd = false;
                    }
                }
                query(currentPage, true);
            }

            @Override
            public void nextPage() {
                // The page is advanced before the check: with totalPageNum 3, a scroll on page 3
                // makes it 4, shows the reminder and returns without a request; further scrolls
                // keep counting up until a refresh resets it.
                currentPage++;
                if (currentPage > totalPageNum) {
                    if (!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                    return;
                }
                // Shows the component's loading footer; query removes it again on every append
                // exit.
                listViewComponent.addFooterView();
                listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());            //使滚动条自动滚到最底部
                if (currentPage <= totalPageNum) {
                    query(currentPage, false);
                }
            }
        });

        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rejects positions past the data, such as the position of the reminder footer
                // while it is attached.
                if (position < list.size() && position >= 0) {
                    // The three project ids below all take the row's accID.
                    ProjectModule.getInstance().projectAccId = list.get(position).accID;
                    //项目id
                    ProjectModule.getInstance().projectId = list.get(position).accID;
                    ProjectModule.getInstance().projectPic = list.get(position).logoUrlpath;
                    //主键id
                    ProjectModule.getInstance().projectItemId = list.get(position).accID;
                    //记录浏览过的项目id
                    if (LoginMoudle.getInstance().login_flag != 1) {
                        // When login_flag is not 1, the accID is added to the proId set; if a user
                        // ID is present it is also passed to saveProPressData and the adapter is
                        // redrawn.
                        Set<String> proId = LoginMoudle.getInstance().proId;
                        proId.add(ProjectModule.getInstance().projectAccId);
                        LoginMoudle.getInstance().proId = proId;

                        if (!isEmpty(LoginMoudle.getInstance().res)) {
                            if (!isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
                                saveProPressData(LoginMoudle.getInstance().res.entity.ID, ProjectModule.getInstance().projectAccId);
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }

                    // These ProjectModule values are set before getProjectVideoDetail, which runs
                    // for every in-range tap whatever login_flag is.
                    ProjectModule.getInstance().projectTypeCs = "0";
                    getProjectVideoDetail();
                }

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    protected void initData() {
        // Same reset as a pull refresh: page 1, reminder detached, rows replaced.
        currentPage = 1;
        if (reminderText != null) {
            if (isadd) {
                listViewComponent.listview.removeFooterView(reminderText);
                isadd = false;
            }
        }
        query(currentPage, true);
    }

    /**
     * Loads one page and either replaces the rows (isClean) or appends to them, ending the
     * component's refresh state on every exit. On an append that fails (no network, null result,
     * or a code other than "1"), currentPage is stepped back so the next scroll asks for the same
     * page again; for example, a failed page 3 returns to 2 and the next scroll retries 3.
     */
    protected void query(int page, final boolean isClean) { //  isClean   是否清除列表数据
        // Without a network nothing is requested and the list keeps its rows; the refresh ends and
        // a next-page load drops its footer and steps the page back.
        if (!isNetworkAvailable()) {
            listViewComponent.onComplete();
            if (!isClean) {
                listViewComponent.removeFooterView();
                currentPage--;
            }
            return;
        }
        GetLookProjsRequest request = new GetLookProjsRequest(LoginMoudle.getInstance().sessionId, currentPage + "", OrgModule.getInstance().accID_lookProjs);
        displayProgressBar();
        async(new IBasicAsyncTask() {
                  @Override
                  public void callback(Object o) {
                      hiddenProgressBar();
                      listViewComponent.onComplete();
                      // Drops the loading footer that nextPage added.
                      if (!isClean) {
                          listViewComponent.removeFooterView();
                      }
                      if (o == null) {
                          if (!isClean) {
                              currentPage--;
                          }
                          return;
                      }
                      GetLookProjsResponse res = (GetLookProjsResponse) o;
                      // checkLogin sees every non-null response before its code is examined.
                      checkLogin(res.code, res.message);
                      //总页数
                      if (isEmpty(res.page.totalPageNum)) {
                          totalPageNum = 0;
                      } else {
                          // A blank page count sets 0; a non-numeric one is logged and
                          // totalPageNum keeps its previous value.
                          try {
                              totalPageNum = Integer.parseInt(res.page.totalPageNum);
                          } catch (NumberFormatException e) {
                              Lg.print("Exception", e.getMessage());
                          }
                      }
                      if ("1".equals(res.code)) {
                          //主数据信息
                          if (!isEmpty(res.entity)) {
                              // An entity judged empty changes nothing, so on a refresh the old
                              // rows stay.
                              if (isClean) {
                                  list.clear();
                              }
                              list.addAll(res.entity);
                              // The same list instance is handed back to the adapter after each
                              // change.
                              adapter.setList(list);
                          }
                      } else {
                          if (!isClean) {
                              currentPage--;
                          }
                          if (!isEmpty(res.message)) {
                              toast(res.message);
                          }
                      }
                  }
              }, request, new GetLookProjsService()
        );
    }

    /**
     * Builds the reminder TextView once and returns that same instance on later calls, so
     * removeFooterView(reminderText) always matches the view that addFooterView attached.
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
