/*
 * Lists the projects that can be pushed to the recruitment passed in the launching intent, pages
 * through them, and lets the user send the checked ones or add a new project by scanning a QR
 * code. initComp reads the recruitment, loads page one and looks up the views that initListener
 * later binds, so initComp must run first. Refresh and next-page share currentPage, totalPageNum
 * and the isadd footer flag with getPushProjects. Each successful load rebinds the push button
 * over the current list and switches the screen between the list and the create-project view. A
 * scan result is sent through postResultToNetwork.
 */
package cn.pelvelin.home.my.myprojects;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.com.cninfo.ssxh.codescan.MipcaActivityCapture;
import cn.syvavik.service.request.CreateProjectRequest;
import cn.syvavik.service.request.GetPushRecruitmentsListRequest;
import cn.syvavik.service.request.PushProsRequest;
import cn.syvavik.service.response.CreateProjectResponse;
import cn.syvavik.service.response.GetMyProjectsResponse;
import cn.syvavik.service.response.GetMyProjectsResponse.Entity;
import cn.syvavik.service.response.PushProsResponse;
import cn.syvavik.service.service.CreateProjectsService;
import cn.syvavik.service.service.GetPushRecruitmentService;
import cn.syvavik.service.service.PushProService;
import cn.pelvelin.NActivity;
import cn.pelvelin.dialog.CustomDialog;
import cn.pelvelin.home.my.myprojects.adapter.MyProjectsAdapter;
import cn.pelvelin.home.my.myprojects.module.MyProjects;
import cn.pelvelin.home.my.myprojects.module.RecruitmentModule;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ScanTipsModule;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class PushRecruitmentProsActivity extends NActivity{
	public ListViewComponent listViewComponent;
	private RelativeLayout rl_project_item;
	ArrayList<Entity> arrayList;
	private MyProjectsAdapter myProjectsAdapter;
	/**
	 * One-based page number sent with each list request; nextPage raises it before fetching, and
	 * getPushProjects lowers it again when a paging call finds no network.
	 */
	private int currentPage = 1;
	/**
	 * Page count from the last successful response; it stays 0 until one arrives.
	 */
	private int totalPageNum = 0;
	private TextView reminderText;
	/**
	 * True while the "no more content" footer is attached, so it is never added twice and a
	 * refresh knows to remove it.
	 */
	private boolean isadd;
	private LinearLayout ll_comp_pushproject_null;
	private RelativeLayout btn_pushprojects;
	private TextView mytitlebar_title;
	private LinearLayout mytitlebar_left_button;
	private RelativeLayout mytitlebar_right_button;
	private ImageView mytitlebar_right_shape;
	private RelativeLayout rl_pushprojects;
	private LinearLayout ll_createproject;
	private Button btn_scan_qrcode;
	/**
	 * Request code passed to the scanner and matched again in onActivityResult.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pushprojects);
		//沉浸式处理
		initImmersionBar(true);
	}

	@Override
	protected void initComp() {
		arrayList = new ArrayList<Entity>();
		rl_project_item = (RelativeLayout) findViewById(R.id.rl_project_item);
		btn_pushprojects = (RelativeLayout) findViewById(R.id.btn_pushprojects);
		listViewComponent = new ListViewComponent(this, rl_project_item);
		ll_comp_pushproject_null = (LinearLayout) findViewById(R.id.ll_comp_myproject_null);
		//ListView的divider
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listViewComponent.listview.setDividerHeight(dip2px(10));
		
        myProjectsAdapter = new MyProjectsAdapter(this, arrayList);
        // The reminder footer is attached before setAdapter and then removed, so nextPage can add
        // it back later; older Android ListView versions accept footers only when they are added
        // before an adapter is set.
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(myProjectsAdapter);
        listViewComponent.listview.removeFooterView(reminderText);
        listViewComponent.removeFooterView();
        
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popActivity();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
        
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_shape = (ImageView) findViewById(R.id.mytitlebar_right_shape);
        mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//二维码扫描跳转
				skipToQRScanPage();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
        
        // The extra read below replaces this object; if the intent lacks "myproject_key",
        // getSerializableExtra returns null and the check that follows skips loading.
        if (myProject == null) {
			myProject = new MyProjects();
		}
        
        try {
			myProject = (MyProjects)getIntent().getSerializableExtra("myproject_key");
		} catch (NullPointerException e) {
			Lg.print("Exception", e.getMessage());
		}
        
        if (myProject != null && !isEmpty(myProject.getRecruitmentID())) {
			getPushProjects(true, myProject.getRecruitmentID());
		}
        
        // btn_scan_qrcode has to be found here because initListener sets its click listener.
        btn_scan_qrcode = (Button) findViewById(R.id.btn_scan_qrcode);
        rl_pushprojects = (RelativeLayout) findViewById(R.id.rl_pushprojects);
        ll_createproject = (LinearLayout) findViewById(R.id.ll_createproject);
        
	}
	
	MyProjects myProject;

	@Override
	protected void initListener() {
		listViewComponent.setListener(new ListViewComponent.IListViewComponent() {

			@Override
			public void onRefersh() {
				//游客账户刷新内容
				if (1 == LoginMoudle.getInstance().login_flag && LoginMoudle.getInstance().cont > 4) {
					showTouristReminderContent();
					listViewComponent.onComplete();
				} else {
					ll_comp_pushproject_null.setVisibility(View.GONE);
					rl_project_item.setVisibility(View.VISIBLE);
					// A refresh goes back to page 1 and drops the reminder footer so paging can
					// start again.
					currentPage = 1;
					if (reminderText != null && isadd) {
						listViewComponent.listview.removeFooterView(reminderText);
						isadd = false;
					}
					if (myProject != null && !isEmpty(myProject.getRecruitmentID())) {
						getPushProjects(true, myProject.getRecruitmentID());
					}
				}
			}

			@Override
			public void nextPage() {
				//游客账户刷新内容
				if (1 == LoginMoudle.getInstance().login_flag && LoginMoudle.getInstance().cont > 4) {
					showTouristReminderContent();
				} else {
					// Example: with totalPageNum 3 and currentPage 3, the page becomes 4 > 3, so
					// the reminder footer is shown and no request is made; later scrolls keep
					// raising the page, but isadd stops repeated adds until a refresh resets both.
					currentPage = currentPage + 1;
					if (currentPage > totalPageNum) {
						if (!isadd) {
							listViewComponent.listview.addFooterView(createReminderView());
							isadd = true;
						}
					} else {
						// This loading footer is removed by the callback of the paging request
						// below.
						listViewComponent.addFooterView();
						listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
						if (myProject != null && !isEmpty(myProject.getRecruitmentID())) {
							getPushProjects(false, myProject.getRecruitmentID());
						}
					}
				}
			}
		});
        
        //扫描子项目二维码
        btn_scan_qrcode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				skipToQRScanPage();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
        
	}
	
	/**
	 * Opens the scanner with a title under "scan_title_key" and waits for its result under
	 * SCANNIN_GREQUEST_CODE; FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing
	 * scanner instance in the task.
	 */
	private void skipToQRScanPage() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("scan_title_key", "新建项目");
		intent.putExtras(bundle);
        intent.setClass(this, MipcaActivityCapture.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
	}
	
	/**
	 * isClean true reloads from currentPage and replaces the list; false appends the page set by
	 * nextPage. Without a network it toasts, ends the loading state and steps a paging call back
	 * a page, and with an empty id it returns without any request or UI change.
	 */
	public void getPushProjects(final boolean isClean, String recruitmentId){
		// The network check comes before the id check, so an offline refresh still stops the
		// spinner.
		if (!isNetworkAvailable()) {
			toast("当前无网络连接");
			listViewComponent.onComplete();
			if (!isClean) {
				listViewComponent.removeFooterView();
				currentPage = currentPage - 1;
			}
			return;
		}
		
		if (isEmpty(recruitmentId)) {
			return;
		}
		
		GetPushRecruitmentsListRequest request = new GetPushRecruitmentsListRequest("v"+getVersion(), LoginMoudle.getInstance().sessionId, recruitmentId);
		request.setPageNum(currentPage);
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				// Loading state and the paging footer are cleared before the result is examined,
				// so a null result leaves the list unchanged but the list idle.
				listViewComponent.onComplete();
				if (!isClean) {
					listViewComponent.removeFooterView();
				}
				if (result == null) {
					return;
				}
				
				GetMyProjectsResponse mResponse = (GetMyProjectsResponse) result;
				if (!isEmpty(mResponse) && !isEmpty(mResponse.code) && "1".equals(mResponse.code)) {
					try {
						// An empty page count means 0; a non-numeric one is logged and leaves the
						// previous totalPageNum in place.
						if ("".equals(mResponse.page.totalPageNum)) {
							totalPageNum = 0;
						} else {
							totalPageNum = Integer.parseInt(mResponse.page.totalPageNum);
						}
					} catch (NumberFormatException e) {
						Lg.print("Exception", e.getMessage());
					}
					
					// A clean load also clears the adapter's shared isSelected state, so its
					// indices match the new rows and not the old ones.
					if (isClean) {
						arrayList.clear();
						MyProjectsAdapter.isSelected.clear();
					}
					// Example: with 10 rows shown and a 10-row page appended, begin is 10 and end
					// is 20, so initData gets only the new range.
					int begin = arrayList.size();
					if (!"".equals(mResponse.entity) && mResponse.entity != null) {
						arrayList.addAll(mResponse.entity);
						int end = arrayList.size();
						
						myProjectsAdapter.setList(arrayList);
						myProjectsAdapter.initData(begin, end);
					}
					
					// The push button's listener is rebound after every load so it reads the
					// current list, and the quota check can make the scan button unclickable.
					if (!isEmpty(arrayList) && arrayList.size() > 0) {
						selectProjects(arrayList);
						createProjectFromScanCode(arrayList);
					}
					
					// An empty list after a successful load, like a failed response code below,
					// shows the create-project view and hides the title bar's scan button.
					if (arrayList.size() == 0) {
						mytitlebar_title.setText("新建项目");
						rl_pushprojects.setVisibility(View.GONE);
						ll_createproject.setVisibility(View.VISIBLE);
						ll_createproject.setBackgroundResource(R.drawable.create_project_bg);
						mytitlebar_right_shape.setVisibility(View.INVISIBLE);
						mytitlebar_right_button.setVisibility(View.INVISIBLE);
					} else {
						mytitlebar_title.setText("我的项目");
						rl_pushprojects.setVisibility(View.VISIBLE);
						rl_pushprojects.setBackgroundResource(R.color.light_item_gray);
						ll_createproject.setVisibility(View.GONE);
						mytitlebar_right_shape.setVisibility(View.VISIBLE);
						mytitlebar_right_button.setVisibility(View.VISIBLE);
					}
					
				} else {
					mytitlebar_title.setText("新建项目");
					rl_pushprojects.setVisibility(View.GONE);
					ll_createproject.setVisibility(View.VISIBLE);
					ll_createproject.setBackgroundResource(R.drawable.create_project_bg);
					mytitlebar_right_shape.setVisibility(View.INVISIBLE);
					mytitlebar_right_button.setVisibility(View.INVISIBLE);
				}
			}
		}, request, new GetPushRecruitmentService());
	}
	
	/**
	 * Each click rebuilds data from scratch out of the rows marked in isSelected, skipping indices
	 * past the list. With nothing checked Gson yields "[]", which is not empty, so a request is
	 * still sent.
	 */
	private void selectProjects(final ArrayList<Entity> pushProjectEntity) {
		final ArrayList<MyProjects> data = new ArrayList<MyProjects>();
		btn_pushprojects.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isEmpty(data)) {
					data.clear();
				}
				for (int i = 0; i < MyProjectsAdapter.isSelected.size(); i++) {
					if (MyProjectsAdapter.isSelected.get(i) && i < pushProjectEntity.size()) {
						MyProjects single = setProjectInfo(pushProjectEntity, i);
						data.add(single);
					}
				}
				Gson gson = new Gson();
				String jsonBasicList = gson.toJson(data);
				pushProejctToService(jsonBasicList);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	
	/**
	 * Reads the recruitment quota from the first row only; a missing value counts as 0. Example:
	 * total 5 and used 5 give remainNum 0, and the title bar's scan button stops accepting clicks.
	 * This method only ever turns clickability off.
	 */
	private void createProjectFromScanCode(
			ArrayList<cn.syvavik.service.response.GetMyProjectsResponse.Entity> arrayList2) {
		int recruitmentProjectTotal = 0;
		int recruitmentNumber = 0;
		if (!isEmpty(arrayList2) && arrayList2.size() > 0) {
			Entity mEntity = arrayList2.get(0);
			if (!isEmpty(mEntity.recruitmentProjectTotal)) {				
				recruitmentProjectTotal = mEntity.recruitmentProjectTotal;
			}
			if (!isEmpty(mEntity.recruitmentNumber)) {				
				recruitmentNumber = mEntity.recruitmentNumber;
			}
		}
		int remainNum = recruitmentProjectTotal - recruitmentNumber;
		if (remainNum <= 0) {
			mytitlebar_right_button.setClickable(false);
		}
	}

	/**
	 * Merges the recruitment fields of myProject with the fields of row i, leaving any empty field
	 * unset. myProject is non-null here because a list can only load after the check on myProject
	 * in initComp or onRefersh.
	 */
	private MyProjects setProjectInfo(
			ArrayList<cn.syvavik.service.response.GetMyProjectsResponse.Entity> pushProjectEntity, int i) {
		MyProjects mProjects = new MyProjects();
		if (!isEmpty(myProject.getRecruitmentID())) {
			mProjects.setRecruitmentID(myProject.getRecruitmentID());
		}
		if (!isEmpty(myProject.getTitle())) {
			mProjects.setTitle(myProject.getTitle());
		}
		if (!isEmpty(myProject.getAccID())) {
			mProjects.setAccID(myProject.getAccID());
		}
		if (!isEmpty(pushProjectEntity.get(i).projID)) {
			mProjects.setProjID(pushProjectEntity.get(i).projID);
		}
		if (!isEmpty(pushProjectEntity.get(i).accID)) {
			mProjects.setInvtpersnAccID(pushProjectEntity.get(i).accID);
		}
		if (!isEmpty(pushProjectEntity.get(i).projName)) {
			mProjects.setRecruitmentProjTitle(pushProjectEntity.get(i).projName);
		}
		if (!isEmpty(pushProjectEntity.get(i).projTrade)) {
			mProjects.setTrade(pushProjectEntity.get(i).projTrade);
		}
		return mProjects;
	}
	
	/**
	 * On a "1" code it marks pushes as updated, reloads the list through the refresh path and
	 * shows a success dialog. Otherwise the server's message is shown, or a stock failure text
	 * when the server gives none.
	 */
	private void pushProejctToService(String mJsonList){
		if (isEmpty(mJsonList)) {
			return;
		}
		PushProsRequest mRequest = new PushProsRequest("v"+getVersion(), LoginMoudle.getInstance().sessionId, mJsonList);
		async(new IBasicAsyncTask() {
			
			@Override
			public void callback(Object result) {
				if (result == null) {
					showDialogContent("请求失败，请稍后再试");
					return;
				}
				
				PushProsResponse mPushProsResponse = (PushProsResponse)result;
				if (mPushProsResponse != null) {
					if (!isEmpty(mPushProsResponse.code) && "1".equals(mPushProsResponse.code)) {
						RecruitmentModule.getInstance().isPushUpdated = true;
						listViewComponent.doRefersh();
						CustomDialog dialog = new CustomDialog(PushRecruitmentProsActivity.this, 2, false, R.drawable.icon_customdialog_ok, "项目推送成功！", 0, "您可在“我的项目”查看进度", false, false, "", "我知道了");
	            		dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
	        				
	        				@Override
	        				public void btn2() {
	        					dialog.dismiss();
	        				}
	        				
	        				@Override
	        				public void btn1() {
	        					dialog.dismiss();
	        				}
	        			});
	            		dialog.show();
	            		
					} else if (!isEmpty(mPushProsResponse.message)) {
						String message = mPushProsResponse.message;
						CustomDialog dialog = new CustomDialog(PushRecruitmentProsActivity.this, 2, false, R.drawable.icon_customdialog_err1, message, 0, "", false, false, "", "我知道了");
	            		dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
	        				
	        				@Override
	        				public void btn2() {
	        					dialog.dismiss();
	        				}
	        				
	        				@Override
	        				public void btn1() {
	        					dialog.dismiss();
	        				}
	        			});
	            		dialog.show();
					} else {
						String message = getResources().getString(R.string.push_pros_failure_text);
						CustomDialog dialog = new CustomDialog(PushRecruitmentProsActivity.this, 2, false, R.drawable.icon_customdialog_err1, message, 0, "", false, false, "", "我知道了");
	            		dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
	        				
	        				@Override
	        				public void btn2() {
	        					dialog.dismiss();
	        				}
	        				
	        				@Override
	        				public void btn1() {
	        					dialog.dismiss();
	        				}
	        			});
	            		dialog.show();
					}
				}
			}
		}, mRequest , new PushProService());
	}
	
	@Override
	protected void initData() {
		// Fills the three tip lines held by the shared ScanTipsModule.
		ScanTipsModule.getInstance().scan_tip_top = "在电脑端新建,浏览器打开";
		ScanTipsModule.getInstance().scan_tip_middle = "go.finhub.example";
		ScanTipsModule.getInstance().scan_tip_bottom = "并扫描二维码";
	}
	
	/** 创建“没有更多内容”的提示View */
	private View createReminderView() {
		// Built only once, so the same instance is added and removed by identity through
		// reminderText.
		if (reminderText == null) {
			reminderText = new TextView(this);
			android.widget.AbsListView.LayoutParams params = new android.widget.AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNIN_GREQUEST_CODE:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				// The token is taken by cutting a fixed prefix out of the scanned text; text
				// without that prefix is passed on unchanged.
				String tmp = bundle.getString("scan_qr_result_flag");
				String mTokenId = "";
				if (!isEmpty(tmp)) {
					mTokenId = tmp.replace("http://www.finhub.example/appShare/applinks.do?tokenId=", "");
					// The recruitment id comes from the RecruitmentModule singleton, not from
					// myProject.
					postResultToNetwork(LoginMoudle.getInstance().sessionId, RecruitmentModule.getInstance().RecruitmentID, mTokenId);
				}
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * An empty session, recruitment id or token ends the call without a request, and the token is
	 * trimmed before sending.
	 */
	private void postResultToNetwork(String sessionId, String recruitmentID, String tokenId){
		if (isEmpty(sessionId) || isEmpty(recruitmentID) | isEmpty(tokenId)) {
			return;
		}
		
		CreateProjectRequest mRequest = new CreateProjectRequest(sessionId, recruitmentID, tokenId.trim());
		async(new IBasicAsyncTask() {
			
			@Override
			public void callback(Object result) {
				if (result == null) {
					toast(R.string.network_null);
				} else {
					CreateProjectResponse mCreateProjectResponse = (CreateProjectResponse) result;
					// Only a status of "finished" counts as success; any other status, including
					// an empty one, shows the retry dialog.
					if (!isEmpty(mCreateProjectResponse.status) && "finished".equals(mCreateProjectResponse.status)) {
						RecruitmentModule.getInstance().isPushUpdated = true;
						CustomDialog dialog = new CustomDialog(PushRecruitmentProsActivity.this, 2, false, R.drawable.icon_customdialog_ok, "扫码成功", 0, "", false, false, "", "我知道了");
	            		dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
	        				
	        				@Override
	        				public void btn2() {
	        					dialog.dismiss();
	        				}
	        				
	        				@Override
	        				public void btn1() {
	        					dialog.dismiss();
	        				}
	        			});
	            		dialog.show();
					} else {
						CustomDialog dialog = new CustomDialog(PushRecruitmentProsActivity.this, 2, false, R.drawable.icon_customdialog_err1, "扫码失败，请重新扫码", 0, "", false, false, "", "我知道了");
	            		dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
	        				
	        				@Override
	        				public void btn2() {
	        					dialog.dismiss();
	        				}
	        				
	        				@Override
	        				public void btn1() {
	        					dialog.dismiss();
	        				}
	        			});
	            		dialog.show();
					}
				}
			}
		}, mRequest, new CreateProjectsService());
	}
	
}
