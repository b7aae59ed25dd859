/*
 * Shows one project's details from the server and lets the user book an interview (约谈), score the
 * project through a bottom rating popup, and open or download its BP file. onCreate may first
 * restore a cached login. Each onResume then takes the project id from the launching URI's
 * "projid" query, or from ProjectModule, clears the unread dot and queries the details. The
 * success callback copies key fields into the shared LoginMoudle, ProjectModule and OrgModule
 * singletons before filling the views. The interview, scoring and BP handlers then read those
 * singleton fields instead of the response itself, so they only work after a successful query.
 */
package cn.pelvelin.home.my.myrecruit.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetInterviewProjectRequest;
import cn.syvavik.service.request.GetProjectInfoRequest;
import cn.syvavik.service.request.ProjScoreRequest;
import cn.syvavik.service.request.clearRedPointRequest;
import cn.syvavik.service.response.GetInterviewProjectResponse;
import cn.syvavik.service.response.GetProjectInfoResponse;
import cn.syvavik.service.response.GetProjectInfoResponse.Entity;
import cn.syvavik.service.response.LoginResponse;
import cn.syvavik.service.response.ProjScoreResponse;
import cn.syvavik.service.response.clearRedPointResponse;
import cn.syvavik.service.service.GetInterviewProjectService;
import cn.syvavik.service.service.GetProjectInfoService;
import cn.syvavik.service.service.ProjScoreService;
import cn.syvavik.service.service.clearRedPointService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.home.LoginActivity;
import cn.pelvelin.home.my.myprojects.module.RecruitmentModule;
import cn.pelvelin.home.my.myrecruit.adapter.RecProdetailitemAdapter;
import cn.pelvelin.home.my.myrecruit.comp.XLHRatingBar;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.SelfCenterModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.util.DownLoadManager;
import cn.pelvelin.util.ToastUtils;
import cn.pelvelin.video.view.ListViewForScrollView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends NActivity and overrides its initComp, initListener and initData hooks to bind views and
 * attach listeners.
 */
public class AatterDetailActivity extends NActivity {
	private static final int DOWNLOAD_CANNOTOPEN = 1316;
	private static final int DOWNLOAD_FILEMISS = 1315;
	private static final int DOWNLOAD_OK = 1314;
	private static final int UPDATA_DOWNLOAD_INFO = 1317;
	private Handler handler;
	private LinearLayout mytitlebar_left_button;
	private RelativeLayout mytitlebar_right_button;
	private TextView mytitlebar_right_text;
	private TextView mytitlebar_title;
	private LayoutInflater layoutInflater;
	/**
	 * Created on the first showPop call and reused after that, so its size and focus listener are
	 * set only once.
	 */
	private PopupWindow popupWindow;
	private RelativeLayout rl_aatterdetail_pop;
	private ImageView rl_aatterdetail_view;
	private TextView tv_aatterdetail_name;
	private TextView tv_aatterdetail_highlight;
	private TextView tv_view_bp;
	private RelativeLayout rl_reprot_yuetan;
	private ProgressDialog dialog;
	private TextView tv_reprot_yuetan;
	private TextView tv_pro_referrer;
	private LinearLayout ll_pro_referrer;
	private LinearLayout rl_reprot_btm;
	private TextView rating_tv;
	/**
	 * 评分
	 */
	private XLHRatingBar rat_detail_title;
	/**
	 * 初评
	 */
	private TextView tv_detail_title;
	/**
	 * 评分弹窗
	 */
	private PopupWindow rating_info_popupWindow;
	/**
	 * 初评弹窗
	 */
	private RelativeLayout rl_reprot_pinfen;
	private ListViewForScrollView lv_meetpro_pro;
	/**
	 * Replaced by a new adapter each time initProjectInfoItem finds at least one non-empty field.
	 */
	private RecProdetailitemAdapter adapter;
	private LinearLayout ll_atterdetail_click;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aatterdetail);
		initImmersionBar(true);					//调整界面适应手机状态栏 	
		LoginMoudle.getInstance().ISWINNER++;
		// When getWxhost() is true and login_flag is still -1, the session is restored from cache.
		// Otherwise queryData, which returns early on -1, would never load the project in
		// onResume.
		if(getWxhost() && LoginMoudle.getInstance().login_flag==-1){
			login_home();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void initComp() {
		mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
		mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
		mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
		mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
		mytitlebar_title.setText("项目详情");
		mytitlebar_left_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The title-bar back button opens HomeActivity when isOut is set, before popping
				// this screen. onKeyDown runs the same two steps in the opposite order.
				if(LoginMoudle.getInstance().isOut){
					pushActivity(HomeActivity.class);
				}
				popActivity();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		layoutInflater =(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		rl_aatterdetail_pop = (RelativeLayout) findViewById(R.id.rl_aatterdetail_pop);
		rl_aatterdetail_view = (ImageView) findViewById(R.id.rl_aatterdetail_view);
		lv_meetpro_pro = (ListViewForScrollView) findViewById(R.id.lv_meetpro_pro);
		dialog = new ProgressDialog(this);
		tv_aatterdetail_name = (TextView) findViewById(R.id.tv_aatterdetail_name);
		tv_aatterdetail_highlight = (TextView) findViewById(R.id.tv_aatterdetail_highlight);
		tv_view_bp = (TextView) findViewById(R.id.tv_view_bp);
		tv_pro_referrer = (TextView) findViewById(R.id.tv_pro_referrer);
		ll_pro_referrer = (LinearLayout) findViewById(R.id.ll_pro_referrer);
		rl_reprot_btm = (LinearLayout) findViewById(R.id.rl_reprot_btm);
		rl_reprot_yuetan = (RelativeLayout) findViewById(R.id.rl_reprot_yuetan);
		tv_reprot_yuetan = (TextView) findViewById(R.id.tv_reprot_yuetan);
		rating_tv= (TextView) findViewById(R.id.rating_tv);
		rat_detail_title= (XLHRatingBar) findViewById(R.id.rat_detail_title);
		tv_detail_title= (TextView) findViewById(R.id.tv_detail_title);
		rl_reprot_pinfen= (RelativeLayout) findViewById(R.id.rl_reprot_pinfen);
		ll_atterdetail_click= (LinearLayout) findViewById(R.id.ll_atterdetail_click);

	}

	@Override
	protected void initListener() {
		// Only a tracking placeholder; setInterView replaces this listener when the project's
		// interviewInfo is "0".
		rl_reprot_yuetan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		rl_aatterdetail_pop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPop(rl_aatterdetail_view);

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		rl_reprot_pinfen.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Once setScore has changed the label to "已评分", tapping only records the click and
				// the rating popup no longer opens.
				if ("已评分".equals(rating_tv.getText())){
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				showRatingPop(rating_tv);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		ll_atterdetail_click.setOnClickListener(new OnClickListener() {
			
			@Override						//项目详情
			public void onClick(View v) {
				// Accounts with login_flag 1 are refused here, and showBp checks the same flag
				// again.
				if(cn.pelvelin.module.LoginMoudle.getInstance().login_flag==1){
					showReminderDismissContent("抱歉,您无查看权限!","#eb5959", true);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				showBp();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back to this screen fetches the details again and
		// repeats the red-dot check.
		Intent intent = getIntent();
		String pro_id=null;
		// A non-empty host means the project id is read from the launching URI. If the intent has
		// no data, getData() returns null, the NullPointerException is logged and pro_id stays
		// null, so queryData returns without a request.
		if(!isEmpty(LoginMoudle.getInstance().host)){
			try {
				pro_id=intent.getData().getQueryParameter("projid");
				// The cache key is the trimmed login name followed by "is_listed_company". When
				// that flag is false the permission dialog is offered; otherwise the URI's
				// pushProjID is stored for the later requests.
				if (!CacheUtil.getBoolean(cn.pelvelin.module.LoginMoudle.getInstance().login_name.trim() + "is_listed_company")) {
					PermissPop();
				}else if((!isEmpty(intent.getData().getQueryParameter("pushProjID")))){
					ProjectModule.getInstance().pushProjID = intent.getData().getQueryParameter("pushProjID");
				}
			} catch (NullPointerException e) {
				Lg.print("Exception",e.getMessage());
			}
		}else{
			try {
				// Without a host, the id comes from the project the previous screen stored in
				// ProjectModule.
				pro_id= ProjectModule.getInstance().projID;
			} catch (NullPointerException e) {
				Lg.print("Exception",e.getMessage());
			}
		}
		// Runs before queryData and uses the pushProjID that may have just been set from the URI.
		isSee();
		queryData(pro_id);						//查询数据
	}
	private void PermissPop() {
		// The dialog appears only when isOut is set. Its cancel action opens home and finishes
		// this screen.
		if(LoginMoudle.getInstance().isOut){
			cn.pelvelin.home.my.myprojects.comp.PermissionDialog permissionDialog = new cn.pelvelin.home.my.myprojects.comp.PermissionDialog(AatterDetailActivity.this);
			permissionDialog.setDialogDismissMeListener(new cn.pelvelin.home.my.myprojects.comp.PermissionDialog.OnMeDialogClickListener() {
				@Override
				public void cancel() {
					pushActivity(HomeActivity.class);
					finish();
				}
			});
			permissionDialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		deleteBp();
	}

	/**
	 * 检测是否是自己创建的的项目
	 * @param pro_id
	 */
	@SuppressWarnings("unused")
	private void checkMyPro(String pro_id) {
		try {
			if (LoginMoudle.getInstance().idQI.equals(pro_id)) {
				ll_pro_referrer.setVisibility(View.GONE);
				rl_reprot_btm.setVisibility(View.GONE);
			}else{
				ll_pro_referrer.setVisibility(View.VISIBLE);
				rl_reprot_btm.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			Lg.print("Exception",e.getMessage());
		}
	}

	/**
	 * 获取项目详情
	 * 
	 * @param pro_id
	 */
	private void queryData(String pro_id) {
		// The guards run in order: not logged in (-1), no network, then an empty id. Each one
		// returns silently with no message to the user.
		if(LoginMoudle.getInstance().login_flag==-1){
			return;
		}
		if (!isNetworkAvailable()) {
			return;
		}
		
		if (isEmpty(pro_id)) {
			return;
		}
		// Every request in this class sends "v" plus the app version and the session id. This one
		// also carries the pushProjID kept in ProjectModule.
		GetProjectInfoRequest request = new GetProjectInfoRequest("v" + getVersion(), LoginMoudle.getInstance().sessionId, pro_id,ProjectModule.getInstance().pushProjID);
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				if (result == null) {
					return;
				}
				GetProjectInfoResponse response = (GetProjectInfoResponse) result;
				// Only code "1" counts as success. Any other code falls to the permission branch,
				// which does nothing unless isOut is set.
				if (!isEmpty(response.code) && "1".equals(response.code)) {
					Entity entity = response.entity;
					if (!isEmpty(entity)) {
						// These copies are what later handlers read: repro_fileUrlPath and
						// photoName in showBp, and projScore in the interview and rating code.
						OrgModule.getInstance().ProjectInfoResponse = entity;
						OrgModule.getInstance().OrgId = entity.accID;
						OrgModule.getInstance().OrgSendId = entity.accID;
						ProjectModule.getInstance().repro_fileUrlPath = entity.fileUrlPath;
						ProjectModule.getInstance().photoName =entity.fileName;
						// projScore must be stored before initUI runs, because initUI passes the
						// stored value to setScore rather than the entity field.
						ProjectModule.getInstance().projScore =entity.projScore;
						initUI(entity);
						setInterView(entity, entity.interviewInfo);
						initProjectInfoItem(entity);//项目详情列表信息
						
					}
				} else {
					// 无权限时弹窗
					if(LoginMoudle.getInstance().isOut){
						cn.pelvelin.home.my.myprojects.comp.PermissionDialog permissionDialog = new cn.pelvelin.home.my.myprojects.comp.PermissionDialog(AatterDetailActivity.this);
						permissionDialog.setDialogDismissMeListener(new cn.pelvelin.home.my.myprojects.comp.PermissionDialog.OnMeDialogClickListener() {
							@Override
							public void cancel() {
								pushActivity(HomeActivity.class);
								finish();
							}
						});
						permissionDialog.show();
					}
				}

			}
		}, request, new GetProjectInfoService());

	}

	/**
	 * 初始化界面
	 * 
	 * @param entity
	 */
	private void initUI(Entity entity) {
		tv_aatterdetail_name.setText(entity.projName);
		tv_aatterdetail_highlight.setText(entity.other);
		setScore(ProjectModule.getInstance().projScore);
		isInterview(entity.interviewInfo);
	}

	/**
	 * 修改约谈状态
	 * @param interview_info
	 */
	public void isInterview(String interview_info) {
		// An empty value leaves the label as the layout set it. "1" shows "已约谈", and any other
		// non-empty value shows "约谈".
		if (!isEmpty(interview_info)){
			if("1".equals(interview_info)){
				tv_reprot_yuetan.setText("已约谈");
			}else{
				tv_reprot_yuetan.setText("约谈");
			}
		}
	}

	/**
	 * Example: "3" sets the label to "已评分", shows the bar and selects 3. "0" or a negative number
	 * hides the bar and shows "待评分". Text such as "abc" throws NumberFormatException, which is
	 * logged, and the views are left unchanged. Nothing here ever resets the label from "已评分".
	 */
	private void setScore(String score) {
		try {
			if(!isEmpty(score)){
				if (Integer.parseInt(score)>0) {
					rating_tv.setText("已评分");
					rat_detail_title.setVisibility(View.VISIBLE);
					tv_detail_title.setText("项目评分：");
					rat_detail_title.setCountSelected(Integer.parseInt(score));
				}else{
					rat_detail_title.setVisibility(View.GONE);
					tv_detail_title.setText("项目评分：   待评分");
				}
			}else{
				rat_detail_title.setVisibility(View.GONE);
				tv_detail_title.setText("项目评分：   待评分");
			}
		} catch (NumberFormatException e) {
			Lg.print("Exception",e.getMessage());
		}
	}
	/**
	 * 设置约谈状态
	 * @param entity 
	 * 
	 * @param interviewinfo
	 *            约谈状态
	 */
	private void setInterView(Entity entity, String interviewinfo) {

		// Only "0" and "1" are handled. Any other non-empty value changes nothing, and an empty
		// value shows the pop entry.
		if (!isEmpty(interviewinfo)) {
			// 未约谈
			if ("0".equals(interviewinfo)) {
				// 自己的项目不能约谈
				if (LoginMoudle.getInstance().idQI.equals(entity.accID)) {
					rl_reprot_yuetan.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							toast("不能约谈自已");
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});

				} else {
					initClickListener(entity);
				}

			}
			// 已经约谈
			if ("1".equals(interviewinfo)) {
				// After an interview has been booked, the pop entry is hidden. The referrer name
				// links to the organisation screen, but only when checkapprovalStatus returns
				// false.
				rl_aatterdetail_pop.setVisibility(View.GONE);
				if (!isEmpty(entity.accName)) {
					tv_pro_referrer.setText(entity.accName);
					ll_pro_referrer.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if(!ToastUtils.checkapprovalStatus(AatterDetailActivity.this)){
								pushActivity(NewOrgDetailActivity.class);
							}
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
				}
			}
		} else {
			rl_aatterdetail_pop.setVisibility(View.VISIBLE);
		}
	}

	public void initClickListener(final Entity entity) {
		rl_reprot_yuetan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The button acts only while its label reads "约谈". A projScore above 0 books
					// the interview at once. Otherwise a confirmation dialog comes first. A null
					// or non-numeric projScore makes parseInt throw NumberFormatException, which
					// is caught, so the tap does nothing.
					if("约谈".equals(tv_reprot_yuetan.getText())){
						if(Integer.parseInt(ProjectModule.getInstance().projScore)>0){
							isInterviewSuccess(ProjectModule.getInstance().pushProjID);
						}else{
							yueTanPop();
						}
					}
				} catch (NumberFormatException e) {
					Lg.print("Exception",e.getMessage());
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

	private void yueTanPop() {
		final cn.pelvelin.dialog.CustomDialog yueTanPop = new cn.pelvelin.dialog.CustomDialog(this,
				2, false, R.drawable.icon_cusdialog_yuetan, "确定约谈?",
				1,
				getString(R.string.string_meet_dialog), false, false, "再想想",
				"约谈");
		// btn1 is labelled "再想想" and only closes the dialog. btn2 is labelled "约谈", closes the
		// dialog and sends the interview request.
		yueTanPop.setListener(new cn.pelvelin.dialog.CustomDialog.OnCustomDialogClickListener() {
			@Override
			public void btn1() {
				yueTanPop.dismiss();
			}
			@Override
			public void btn2() {
				yueTanPop.dismiss();
				isInterviewSuccess(ProjectModule.getInstance().pushProjID);
			}
		});
		yueTanPop.show();
	}
	
	/**
	 * 判断约谈是否成功
	 * 
	 * @param proj_id
	 */
	private void isInterviewSuccess(String proj_id) {
		// Repeats the login_flag 1 refusal, because this method is reached both from the button
		// and from the dialog.
		if(cn.pelvelin.module.LoginMoudle.getInstance().login_flag==1){
			showReminderDismissContent("抱歉,您无查看权限!","#eb5959", true);
			return;
		}
		if (!isNetworkAvailable()) {
			return;
		}
		// The request uses ProjectModule's pushProjID, not the "projid" the details were queried
		// with.
		GetInterviewProjectRequest request = new GetInterviewProjectRequest("v" + getVersion(), LoginMoudle.getInstance().sessionId,
				 proj_id);
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				if (result == null) {
					return;
				}
				GetInterviewProjectResponse response = (GetInterviewProjectResponse) result;
				// On success the label changes and the shared isRatingUpdated flag is raised. A
				// scored project then goes to the organisation screen (when checkapprovalStatus is
				// false), and an unscored one goes to InterviewSuccessActivity.
				if ("1".equals(response.code)) {
					tv_reprot_yuetan.setText("已约谈");
					RecruitmentModule.getInstance().isRatingUpdated = true;
					if(Integer.parseInt(ProjectModule.getInstance().projScore)>0){
						if(!ToastUtils.checkapprovalStatus(AatterDetailActivity.this)){
							pushActivity(NewOrgDetailActivity.class);
						}
					}else{
						pushActivity(InterviewSuccessActivity.class);
					}
				} else {

					// On failure the server's message is shown and the label stays "约谈".
					toast(response.message);
				}

			}
		}, request, new GetInterviewProjectService());

	}

	/**
	 * 	项目详情列表信息
	 */
	private void initProjectInfoItem(Entity entity) {
		// Each non-empty field becomes a one-entry map under "info_item_key", holding a label
		// joined to its value. For example, projTrade "医疗" with every other field empty gives one
		// row, "所处行业:医疗".
		List<Map<String, String>> info_item_list = new ArrayList<Map<String, String>>();
		
		if (!isEmpty(entity.projTrade)) {
			Map<String, String> info_item = new HashMap<String, String>();
			info_item.put("info_item_key", "所处行业:"+entity.projTrade);
			info_item_list.add(info_item);
		}
		
		if (!isEmpty(entity.area)) {
			Map<String, String> info_item = new HashMap<String, String>();
			info_item.put("info_item_key", "所在地区:"+entity.area);
			info_item_list.add(info_item);
		}
		
		if (!isEmpty(entity.proStage)) {
			Map<String, String> info_item = new HashMap<String, String>();
			info_item.put("info_item_key", "项目阶段:"+entity.proStage);
			info_item_list.add(info_item);
		}
		
		if (!isEmpty(entity.preYearIncome)) {
			Map<String, String> info_item = new HashMap<String, String>();
			info_item.put("info_item_key", "营业收入:"+entity.preYearIncome);
			info_item_list.add(info_item);
		}
		if (!isEmpty(entity.earnbyFund)) {
			Map<String, String> info_item = new HashMap<String, String>();
			info_item.put("info_item_key", "净  利  润"+":"+entity.earnbyFund);
			info_item_list.add(info_item);
		}
		
		if (!isEmpty(entity.flotations)) {
			Map<String, String> info_item = new HashMap<String, String>();
			info_item.put("info_item_key", "并购方式:"+entity.flotations);
			info_item_list.add(info_item);
		}

		// If every field is empty, no adapter is set and the list keeps whatever it showed before.
		if(!isEmpty(info_item_list)){
			adapter= new RecProdetailitemAdapter(AatterDetailActivity.this, info_item_list);
			lv_meetpro_pro.setAdapter(adapter);
		}

	}

	// 弹出popupWindow
	public void showPop(View v) {
		// The window is 190 by 90 dp, converted with dip2px. A focus-change listener closes it
		// when its content loses focus.
		if (popupWindow == null) {
			View popupWindow_view = layoutInflater.inflate(
					R.layout.pop_note1, null, false);
			popupWindow = new PopupWindow(popupWindow_view,
					dip2px(190.0F), dip2px(90.0F), true);
			popupWindow.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {

	             @Override
	             public void onFocusChange(View v, boolean hasFocus) {
	                 if (!hasFocus) {
	                	 popupWindow.dismiss();
	                 }
	             }
	         });
		}
		popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		// A background drawable together with outside-touchable lets a tap outside the window
		// close it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The x offset lines up the right edges. For example, an anchor 300 px wide and a window
		// 570 px wide give −270. The y offset is the anchor height minus 90 raw pixels, so a 60 px
		// anchor moves the window up by 30 px.
		popupWindow.showAsDropDown(v, v.getWidth() - popupWindow.getWidth(),
				v.getHeight() - 90);
	}
	
	
	/**
	 * RatingBar 弹窗
	 * @param anchor
	 */
	private void showRatingPop(View anchor){
		// The window fills the width (-1) and wraps its height (-2). initPopupWindow runs only
		// when the window is first created, so the bar is preset from projScore only that once.
		if(rating_info_popupWindow==null){
			View popwindow_rating_view = layoutInflater.inflate(R.layout.popupwindow_rating_info, null);
			rating_info_popupWindow = new PopupWindow(popwindow_rating_view,-1, -2, true);
			initPopupWindow(popwindow_rating_view);
		}
		rating_info_popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		rating_info_popupWindow.setOutsideTouchable(true);
		ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
		rating_info_popupWindow.setBackgroundDrawable(cd);
		// Dims this screen to 0.5 while the window is open. The dismiss listener set below
		// restores full opacity.
		backgroundAlpha(this, 0.5f);
		rating_info_popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		rating_info_popupWindow.showAtLocation(anchor,Gravity.BOTTOM, 0, 0);
		rating_info_popupWindow.setOnDismissListener(new poponDismissListener());
	}
	
	public void backgroundAlpha(Activity context,float bgAlpha)
	{
	   // This overload also adds FLAG_DIM_BEHIND, which the one-argument overload never clears.
	   WindowManager.LayoutParams lp = context.getWindow().getAttributes();
	   lp.alpha = bgAlpha;
	   context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	   context.getWindow().setAttributes(lp);
	}
	//判断是否看，有就清除红点
	public void isSee(){
		// Only a see value of "0" sends the clear request. "1", any other value and an empty value
		// do nothing.
		if(!isEmpty(ProjectModule.getInstance().see)){
			if("0".equals(ProjectModule.getInstance().see)){//未查看
				
				clearRedPoint(ProjectModule.getInstance().pushProjID);//清除红点
				
			}else if("1".equals(ProjectModule.getInstance().see)){//已查看
				
			}
		}
	}
	 private void clearRedPoint(String proj_id) {
			if (!isNetworkAvailable()) {
				return;
			}
			if (isEmpty(proj_id)) {
				return;
			}
			clearRedPointRequest request = new clearRedPointRequest("v" + getVersion(), LoginMoudle
					.getInstance().sessionId, proj_id);
			async(new IBasicAsyncTask() {
				@Override
				public void callback(Object result) {
					if (result == null) {
						return;
					}
					clearRedPointResponse response = (clearRedPointResponse) result;
					if ("1".equals(response.code)) {
						// projRedDotRP arrives as the text "true" or "false". Any other value
						// leaves the shared flag unchanged.
						if("true".equals(response.entity.projRedDotRP)){
							SelfCenterModule.getInstance().isprojRedDotRP=true;
						}
						if("false".equals(response.entity.projRedDotRP)){
							SelfCenterModule.getInstance().isprojRedDotRP=false;
						}
						// Broadcasts the action "clearRedPoint" so that any registered receiver
						// can refresh its own dot.
						sendBroadcast(new Intent("clearRedPoint"));
							
					}
				}
				
			}, request, new clearRedPointService());
			
		}
	
    /**
     * popWindow消失监听方法
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
        	// Calls the one-argument overload, which restores full opacity without touching
        	// FLAG_DIM_BEHIND.
        	backgroundAlpha(1f);
        }
    }
    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	return super.onTouchEvent(event);
    }
    
	@Override
	public void setFinishOnTouchOutside(boolean finish) {
		super.setFinishOnTouchOutside(finish);
	}
    
    private void initPopupWindow(View contentView){
    	// Presets the bar from the stored projScore. A non-numeric score is logged and leaves the
    	// bar at its default.
    	final XLHRatingBar rating_bar = (XLHRatingBar) contentView.findViewById(R.id.rating_bar);
    	Button commit_rating_btn = (Button) contentView.findViewById(R.id.commit_rating_btn);
    	if(!isEmpty(ProjectModule.getInstance().projScore)){
    		try {
				rating_bar.setCountSelected(Integer.parseInt(ProjectModule.getInstance().projScore));
			} catch (NumberFormatException e) {
				Lg.print("Exception",e.getMessage());
			}
    	}
    	commit_rating_btn.setOnClickListener(new OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			int countSelected = rating_bar.getCountSelected();
    			Log.d("rating", ""+countSelected);
    			// Zero selected stars shows a tip dialog instead of a request. For example, four
    			// stars sends "4".
    			if (countSelected>0) {
					setProjScor(countSelected+"");
				}else{
					showDialogContent(getResources().getString(R.string.rating_zero_tip));
				}
    			SensorsDataAutoTrackHelper.trackViewOnClick(v);
    		}
    	});

    }
    /**
     * 调评分功能
     * 
     * @param selCount
     */
    private void setProjScor(final String selCount) {
		
    	if (!isNetworkAvailable()) {
			return;
		}
		// Scoring needs a pushProjID. Without one, the tap does nothing.
		if(isEmpty(ProjectModule.getInstance().pushProjID)){
			return;
		}
    	
    	ProjScoreRequest request=new ProjScoreRequest(selCount, "v" + getVersion(), LoginMoudle
                .getInstance().sessionId, ProjectModule.getInstance().pushProjID);
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				if (result == null) {
					return;
				}
				ProjScoreResponse response = (ProjScoreResponse) result;
				// On success the header is updated from the submitted value, the score is stored,
				// the shared flag is raised and the popup closes. On failure only the server
				// message is shown and the popup stays open.
				if (!isEmpty(response.code) && "1".equals(response.code)) {
					toast(response.message);
					setScore(selCount);
					ProjectModule.getInstance().projScore=selCount;
					RecruitmentModule.getInstance().isRatingUpdated = true;
					rating_info_popupWindow.dismiss();
				} else {
					toast(response.message);
				}
			}
		}, request, new ProjScoreService());
    	
	}
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {                     //按下键盘按键
        // Pops this screen and opens home when isOut is set, then still passes the event to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {                                 //        虚拟键盘返回键(4)
        	popActivity();
        	if(LoginMoudle.getInstance().isOut){
        		pushActivity(HomeActivity.class);
        	}
        }
        return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * 查看bp
	 */
	private void showBp() {
		if(cn.pelvelin.module.LoginMoudle.getInstance().login_flag==1){
			showReminderDismissContent("抱歉,您无查看权限!","#eb5959", true);
			return;
		}
		// When ishasstate_re is set, the file already stored at state_path_re is opened. If no app
		// can handle the intent, the exception is logged.
		if (ProjectModule.getInstance().ishasstate_re) {
			Intent intent;
			if (isEmpty(ProjectModule.getInstance().state_path_re)) {
				return;
			}
			intent = openFile(ProjectModule.getInstance().state_path_re);
			try {
				startActivity(intent);
			} catch (Exception e) {
				Lg.print("Exception",e.getMessage());
			}
		} else {
			// Otherwise the file at repro_fileUrlPath is downloaded under photoName, but only once
			// the external-storage write permission is granted. If there is no path, a toast says
			// the project has no BP.
			if (!isEmpty(ProjectModule.getInstance().repro_fileUrlPath)) {
				checkPermission(new BasicActivity.CheckPermListener() {

					@Override
					public void superPermission() {
						new DownLoadManager(AatterDetailActivity.this).startUpdateInfo(
								ProjectModule.getInstance().repro_fileUrlPath, "", ProjectModule.getInstance().photoName, 3);
					}
				}, R.string.download_file_permissions_text,Manifest.permission.WRITE_EXTERNAL_STORAGE);
			} else {
				toast(getString(R.string.pro_nou_bp));
			}
		}
	}
	
	protected void login_home(){
		// Restores the token and the LoginResponse saved in the cache.
		LoginMoudle.getInstance().login_token=(String) CacheUtil.getObject(LoginResponse.class.getName()+"login_token");
		LoginResponse res=(LoginResponse) CacheUtil.getObject(LoginResponse.class.getName());
		if(res!=null){
			LoginMoudle.getInstance().res=res;
			LoginMoudle.getInstance().idQI = res.entity.ID;
			LoginMoudle.getInstance().login_name=res.entity.mobile;
			if(!isEmpty(res.entity.accType)){
				LoginMoudle.getInstance().accType=res.entity.accType;
			}
			// Copies the cached identity into LoginMoudle first, because the fields set here are
			// read by later requests and checks.
			getProPressData(res.entity.ID);
			LoginMoudle.getInstance().sessionId=res.sessionId;
			LoginMoudle.getInstance().ispreference=res.entity.preference;
			// 按账户类型设置登录标记
			if("投资人".equals(LoginMoudle.getInstance().accType)){
				LoginMoudle.getInstance().login_flag=2;
			}
			if("企业项目".equals(LoginMoudle.getInstance().accType)){
				LoginMoudle.getInstance().login_flag=0;
				if(!isEmpty(res.entity.areRoadshow)){
					LoginMoudle.getInstance().areRoadshow = res.entity.areRoadshow;
				}else{
					// A missing areRoadshow is stored as "-1".
					LoginMoudle.getInstance().areRoadshow = "-1";
				}
			}
			//园区添加标记
			if("园区".equals(LoginMoudle.getInstance().accType)){
				LoginMoudle.getInstance().login_flag=3;
			}
		}else{
			// With no cached login, "1" is saved under the login_flag cache key and LoginActivity
			// is opened.
			CacheUtil.saveObject(LoginResponse.class.getName()+"login_flag", "1");
			pushActivity(LoginActivity.class, true);
		}
	}

}
