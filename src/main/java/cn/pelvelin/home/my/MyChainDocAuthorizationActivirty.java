/*
 * Lists incoming file authorization requests page by page and lets the user accept or refuse each
 * one. Paging follows the same flow as the chain file list: refresh and load-more both call query,
 * which shares currentPage, totalPageNum, isadd and the adapter-backed list. Accept and refuse
 * taps from the adapter reach getAuditAuthorize with status 1 or 2, and a success updates that
 * entity's status in place. Tapping a row passes the requester's accId to OrgModule and opens the
 * organisation detail screen. initData also sends an "ELITOR_CLOCK" broadcast each time it runs.
 */
package cn.pelvelin.home.my;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetAuditAuthorizeRequest;
import cn.syvavik.service.request.GetChainAuthorizeListRequest;
import cn.syvavik.service.response.AttentionResponse;
import cn.syvavik.service.response.GetChainAuthorizeListResponse;
import cn.syvavik.service.service.GetAuditAuthorizeService;
import cn.syvavik.service.service.GetChainAuthorizeListService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.adapter.MyChainDocAuthorizationAdapter;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;
import cn.pelvelin.util.StringUtils;
import cn.pelvelin.util.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 文件授权
 *
 */
public class MyChainDocAuthorizationActivirty extends NActivity implements MyChainDocAuthorizationAdapter.RequestClickListener {

    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;
    /**
     * One-based page to request; nextPage increments it and query restores it when offline.
     */
    private int currentPage = 1;
    /**
     * Page count from the last usable response; a value that won't parse keeps the previous one.
     */
    private int totalPageNum;
    private MyChainDocAuthorizationAdapter adapter;
    private ArrayList<GetChainAuthorizeListResponse.Entity> list;
    private ListViewComponent listViewComponent;
    private LinearLayout fragment_matchproject_null;
    /**
     * Tracks whether the "no more content" footer is attached, so it is neither added twice nor
     * removed when absent.
     */
    private boolean isadd;
    private RelativeLayout mRelativelayout;
    private TextView reminderText;

    @Override
  		protected void onCreate(Bundle savedInstanceState) {
  			super.onCreate(savedInstanceState);
  			setContentView(R.layout.activity_mychain);
        initImmersionBar(true);
  		}

  		@Override
  		protected void initComp() {
  			mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("文件授权");
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  finish();
                  SensorsDataAutoTrackHelper.trackViewOnClick(view);
              }
          });
  			fragment_matchproject_null = findViewById(R.id.activity_mychain_null);
  			mRelativelayout = findViewById(R.id.activity_mychain_body);

  			listViewComponent = new ListViewComponent(this, mRelativelayout);
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#eeeeee")));
        listViewComponent.listview.setDividerHeight(dip2px(0));
  			list = new ArrayList<>();
  			adapter = new MyChainDocAuthorizationAdapter(this, list);
  			adapter.setRequestClickListener(this);

  			// Adding the footer before setAdapter makes ListView wrap the adapter for footers; the
  			// immediate removal hides it until the last page is passed.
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
  				public void onRefersh() {// 刷新
  					// Refresh restarts from page 1 and drops the end-of-list footer.
  					currentPage = 1;
  					if (null != reminderText && isadd) {
  						listViewComponent.listview.removeFooterView(reminderText);
  						isadd = false;
  					}
  					query(currentPage, true);
  				}

  				@Override
  				public void nextPage() {

  					// With totalPageNum 2 and currentPage 2, the next call makes it 3 > 2, so the
  					// footer appears and no request is sent.
  					currentPage = currentPage + 1;
  					if (currentPage > totalPageNum) {
  						if (!isadd) {
  							listViewComponent.listview.addFooterView(createReminderView());
  							isadd = true;
  						}
  					} else {
  						listViewComponent.addFooterView();
  						listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());

  						if (currentPage <= totalPageNum) {
  							query(currentPage, false);
  						}
  					}
  				}
  			});

			listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions at or beyond list.size() belong to footer views and are not
                    // treated as entries.
                    if (position < list.size() && position >= 0) {
                        if (1 == LoginMoudle.getInstance().login_flag) {
                        /*体验用户无查看权限*/
                            showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
                            // Tracked before returning so the click is still recorded on the early
                            // exit.
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                            return;
                        }
                        // The detail screen's inputs go through the OrgModule singleton, with both
                        // ids set to the requester's accId.
                        OrgModule.getInstance().OrgId = list.get(position).accId;
                        OrgModule.getInstance().OrgSendId = list.get(position).accId;
                        // Navigation happens only when checkapprovalStatus returns false.
                        if (!ToastUtils.checkapprovalStatus(MyChainDocAuthorizationActivirty.this)){
                            try {
                                // A JSONException from tracking is only printed, so navigation
                                // still follows.
                                SensorsUtils.track("" + list.get(position).id, ConstantUtil.SENSORS_URL + "investor-allList");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            pushActivity(NewOrgDetailActivity.class);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });

  		}

  		@Override
  		protected void initData() {
  			currentPage = 1;
  			if (null != reminderText && isadd) {
  				listViewComponent.listview.removeFooterView(reminderText);
  				isadd = false;
  			}
  			query(currentPage, true);
            // The broadcast goes out right after the request starts, without waiting for its
            // result.
            Intent intent = new Intent("ELITOR_CLOCK");
            sendBroadcast(intent);
  		}

  		protected void query(final int page, final boolean isClean) {
  			if (!isNetworkAvailable()) {
  				listViewComponent.onComplete();
  				if (!isClean) {
  					listViewComponent.removeFooterView();
  					// For a failed load-more, page 3 offline puts currentPage back to 2 so the
  					// next scroll retries it.
  					currentPage = page - 1;
  				}
  				return;
  			}
  			displayProgressBar();
  			GetChainAuthorizeListRequest request = new GetChainAuthorizeListRequest(LoginMoudle.getInstance().sessionId);
  			// The page number is set on the request object rather than passed to its constructor.
  			request.setPageNum(currentPage);
  			async(new IBasicAsyncTask() {
  				@Override
  				public void callback(Object result) {
  					hiddenProgressBar();

  					listViewComponent.onComplete();
  					if (!isClean) {// 如果是加载更多,隐藏加载按钮
  						listViewComponent.removeFooterView();
  					}
  					// A null result shows the placeholder but leaves the list body and its rows as
  					// they were.
  					if(result == null){
  						fragment_matchproject_null.setVisibility(View.VISIBLE);
  						return;}
  					GetChainAuthorizeListResponse response = (GetChainAuthorizeListResponse) result;
  					if ("1".equals(response.code)) {
  						// Rows change only when entries and page info are both present; otherwise
  						// a log line is the only effect.
  						if (!StringUtils.isEmpty(response.entity) && response.page != null) {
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
  							fragment_matchproject_null.setVisibility(View.GONE);
  						} else {
  							Log.e(getClass().getSimpleName(), "数据异常");
  						}
  					} else if (!isEmpty(response.message)) {
  						toast(response.message);
  					}
						// Runs for any response code: a missing page, a blank page count or "0"
						// clears the rows and shows the placeholder, even after a successful code.
						if (response.page == null || isEmpty(response.page.totalPageNum) || "0".equals(response.page.totalPageNum)) {
							list.clear();
							adapter.notifyDataSetChanged();
							fragment_matchproject_null.setVisibility(View.VISIBLE);
						}

  				}
  			}, request, new GetChainAuthorizeListService());
  		}

  		private View createReminderView() {
  			if (null == reminderText) {
  				reminderText = new TextView(this);
  				AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
  						AbsListView.LayoutParams.WRAP_CONTENT);
  				reminderText.setLayoutParams(params);
  				reminderText.setText("没有更多内容");
  				reminderText.setTextSize(14);
  				reminderText.setTextColor(Color.parseColor("#a0a0a0"));
  				reminderText.setGravity(Gravity.CENTER);
  				reminderText.setPadding(0, dip2px(10), 0, dip2px(10));
  			}
  			return reminderText;
  		}

  		@Override
  		public void acceptClicker(GetChainAuthorizeListResponse.Entity entity) {
  			// Only entries with status "0" can be accepted; other statuses are ignored, so a
  			// handled request can't be audited again.
  			if (!StringUtils.isEmpty(entity.status) && "0".equals(entity.status)) {
  				getAuditAuthorize(entity, 1);
  			}
  		}

  		@Override
  		public void refuseClicker(GetChainAuthorizeListResponse.Entity entity) {
  			// Refusal follows the same rule as accept but sends status 2.
  			if (!StringUtils.isEmpty(entity.status) && "0".equals(entity.status)) {
  				getAuditAuthorize(entity, 2);
  			}
  		}

  		/**
  		 * Sends the entity id with status 1 or 2 as a string; on code "1" the entity takes that
  		 * status, so it no longer equals "0", and the adapter redraws. Other non-blank codes toast
  		 * the message, and a blank code changes nothing.
  		 */
  		protected void getAuditAuthorize(final GetChainAuthorizeListResponse.Entity entity, final int status) {
  			displayProgressBar();
  			GetAuditAuthorizeRequest request = new GetAuditAuthorizeRequest(LoginMoudle.getInstance().sessionId, entity.id, "" + status);
  			async(new IBasicAsyncTask() {
  				@Override
  				public void callback(Object result) {
  					hiddenProgressBar();
  					if (result == null) return;
  					AttentionResponse response = (AttentionResponse) result;
  					if (!isEmpty(response.code)) {
  						if ("1".equals(response.code)) {
  							entity.status = "" + status;
  							adapter.notifyDataSetChanged();
  						} else {
  							toast(response.message);
  						}
  					}
  				}
  			}, request, new GetAuditAuthorizeService());

  		}
}
