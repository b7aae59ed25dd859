/*
 * Shows and edits the signed-in investor's profile, which is shared through the VnexOrgModule
 * singleton. Its response field holds the server snapshot, its entity field holds the working copy
 * and its oldEntity field holds the baseline used for change detection. Other screens write their
 * choices into that module, and onResume redraws the views from it. onPause pushes typed text back
 * into it. Saving runs commit(), which checks every field in order and then sends one async update
 * request whose success callback rewrites the module entity and returns to the home screen. Avatar
 * images are saved locally and uploaded, and leaving by the back button runs the unsaved-change
 * check, which may offer a save dialog.
 */
package cn.pelvelin.vnextproject.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.listener.IMediaImageUrlListener;
import cn.com.draberex.listener.IMediaPicturesUrlListener;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.request.GetVnextSearchCriteriaRequest;
import cn.syvavik.service.request.UploadImageRequest;
import cn.syvavik.service.request.VnexOrgUserInfoUpdateRequest;
import cn.syvavik.service.response.GetOrgDetailResponse;
import cn.syvavik.service.response.GetVnextSearchCriteriaResponse;
import cn.syvavik.service.response.LoginResponse;
import cn.syvavik.service.response.OrgUserInfoUpdateResponse;
import cn.syvavik.service.response.UploadImageResponse;
import cn.syvavik.service.service.GetVnextSearchCriteriaService;
import cn.syvavik.service.service.UploadImageService;
import cn.syvavik.service.service.VnexOrgUserInfoUpdateService;
import cn.pelvelin.NActivity;
import cn.pelvelin.dialog.CustomDialog;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.home.my.widget.ImageTools;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.module.VnexOrgModule;
import cn.pelvelin.project.vo.FileUtil;
import cn.pelvelin.util.CheckTools;
import cn.pelvelin.util.HasMapUtils;
import cn.pelvelin.util.ImageLoadUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * < vnex资料>
 */
public class VnexDataActivity extends NActivity implements OnClickListener,
		IMediaImageUrlListener, IMediaPicturesUrlListener, OnFocusChangeListener {
	/** 日志标志 */
	private static final String TAG = "VnexDataActivity";
	private TextView mytitlebar_title;
	private LinearLayout mytitlebar_left_button;
	// 背景
	private RelativeLayout rl_my_truename, rl_my_duty, rl_my_loginname,
			rl_my_telphone, rl_my_weicat, rl_my_eamil, rl_my_address, platformserverice_vnexdata,
			rl_my_pic, rl_my_company, rl_my_region, rl_my_attenttrade, rl_my_invcase,
			rl_my_experense, rl_my_investmentarea, rl_my_investmentquota,
			rl_my_investmentstage, btn_commit;
	// 编辑框
	private ContainsEmojiEditText et_my_truename,et_my_duty,et_my_telphone,et_my_eamil,et_my_weicat,et_my_address;
	private TextView et_my_loginname,tv_my_attenttrade,tv_my_company,tv_my_region,tv_my_exprense,tv_my_invecase,tv_platformserverice_vnexdata,
					tv_my_investmentarea,tv_my_investmentquota,tv_my_investmentstage;
	// 角色图像
	private RoundedImageView iv_my_pic;
	/**
	 * Terms checkbox; commit() reads it only while the terms row is required, meaning no cached
	 * acceptance for this login and a sourceData value other than "2" or "3".
	 */
	private CheckBox cb_platformserverice_vnexdata;
	// 拍照临时图像
	private File tempFile;
	// 请求码
	private static final int REQUEST_CAPTURE=100; 
	private static final int REQUEST_PICK=101;
	private static final int REQUEST_CROP_PHOTO=102;
	private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
	private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;
	// 拍照选择popupwindow
	private PopupWindow popWindow;
	// 加载布局
	private LayoutInflater layoutInflater;
	// 输入管理器
	private InputMethodManager manager = null;
	/**
	 * Working copy of the profile. It is the module's entity object, so edits made by other
	 * screens through VnexOrgModule show up here; onResume re-reads the reference.
	 */
	private GetOrgDetailResponse.Entity entity;
	/**
	 * Empty until an avatar URL is present (setUserInfo) or an upload succeeds (uploadImage), then
	 * "0"; it is sent as the last argument of the update request.
	 */
	private String userType = "";
	/**
	 * Server snapshot taken from the module; initEntity and initOldEntity both copy from
	 * response.entity, so it must be loaded before either runs.
	 */
	private GetOrgDetailResponse response;
	/**
	 * Baseline for isHasCommit; it is filled from the snapshot without the OrgModule fallbacks
	 * that initEntity applies.
	 */
	private GetOrgDetailResponse.Entity oldEntity;
	/**
	 * Broadcast action handled by mgetTradeUpdateBroadcastReceiver; it is registered in onCreate
	 * and unregistered in onDestroy.
	 */
	public static final String GETTRADEUPDATE_8 = "getTradeUpdate_8";

	/**
	 * The receiver registered here must be unregistered in onDestroy, because a receiver left
	 * registered on a destroyed activity leaks it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vnexdata);
		initImmersionBar(true);
		// 监听tradeUpdate
		registergetTradeUpdateBoradcastReceiver();

	}

	/**
	 * Binds every view, then loads the module snapshot and fills oldEntity before entity. Both
	 * fill methods call setStage, so the quota text ends up showing the working copy's values.
	 */
	@Override
	protected void initComp() {
		mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
		mytitlebar_title.setText("我的资料");

		mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
		// The title-bar back button does not finish directly; hasCommit() either finishes or shows
		// the save dialog.
		mytitlebar_left_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					hasCommit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rl_my_experense = (RelativeLayout) findViewById(R.id.rl_my_experense);
		rl_my_invcase = (RelativeLayout) findViewById(R.id.rl_my_invcase);
		rl_my_pic = (RelativeLayout) findViewById(R.id.rl_my_pic);
		rl_my_company = (RelativeLayout) findViewById(R.id.rl_my_company);
		rl_my_region = (RelativeLayout) findViewById(R.id.rl_my_region);
		rl_my_attenttrade = (RelativeLayout) findViewById(R.id.rl_my_attenttrade);
		rl_my_truename = (RelativeLayout) findViewById(R.id.rl_my_truename);
		rl_my_duty = (RelativeLayout) findViewById(R.id.rl_my_duty);
		rl_my_loginname = (RelativeLayout) findViewById(R.id.rl_my_loginname);
		rl_my_telphone = (RelativeLayout) findViewById(R.id.rl_my_telphone);
		rl_my_weicat = (RelativeLayout) findViewById(R.id.rl_my_weicat);
		rl_my_eamil = (RelativeLayout) findViewById(R.id.rl_my_eamil);
		rl_my_address = (RelativeLayout) findViewById(R.id.rl_my_address);
		rl_my_investmentstage = (RelativeLayout) findViewById(R.id.rl_my_investmentstage);
		rl_my_investmentquota = (RelativeLayout) findViewById(R.id.rl_my_investmentquota);
		rl_my_investmentarea = (RelativeLayout) findViewById(R.id.rl_my_investmentarea);
		iv_my_pic = (RoundedImageView) findViewById(R.id.iv_my_pic);
		tv_my_company = (TextView) findViewById(R.id.tv_my_company);
		tv_my_region = (TextView) findViewById(R.id.tv_my_region);
		tv_my_attenttrade = (TextView) findViewById(R.id.tv_my_attenttrade);
		tv_my_exprense = (TextView) findViewById(R.id.tv_my_experense);
		tv_my_invecase = (TextView) findViewById(R.id.tv_my_invcase);
		tv_my_investmentstage = (TextView) findViewById(R.id.tv_my_investmentstage);
		tv_my_investmentquota = (TextView) findViewById(R.id.tv_my_investmentquota);
		tv_my_investmentarea = (TextView) findViewById(R.id.tv_my_investmentarea);
		et_my_loginname = (TextView) findViewById(R.id.et_my_loginname);
		et_my_truename = (ContainsEmojiEditText) findViewById(R.id.et_my_truename);
		et_my_duty = (ContainsEmojiEditText) findViewById(R.id.et_my_duty);
		et_my_telphone = (ContainsEmojiEditText) findViewById(R.id.et_my_telphone);
		et_my_eamil = (ContainsEmojiEditText) findViewById(R.id.et_my_eamil);
		et_my_weicat = (ContainsEmojiEditText) findViewById(R.id.et_my_weicat);
		et_my_address = (ContainsEmojiEditText) findViewById(R.id.et_my_address);
		platformserverice_vnexdata = (RelativeLayout) findViewById(R.id.platformserverice_vnexdata);
		tv_platformserverice_vnexdata = (TextView) findViewById(R.id.tv_platformserverice_vnexdata);
		// Html.fromHtml renders the terms text underlined and coloured; a tap on it is routed
		// through onClick to VnexServiceTermsActivity.
		tv_platformserverice_vnexdata.setText(Html
				.fromHtml("I have read and agree to the<u><font color = \"#0055cc\"> 《Service Terms of V-Next Platform》</font></u>"));
		cb_platformserverice_vnexdata = (CheckBox) findViewById(R.id.cb_platformserverice_vnexdata);
		btn_commit = (RelativeLayout) findViewById(R.id.btn_commit_vnex);
		// getcheck only needs the login name, sourceData and the cache, so it can run before the
		// module fields below are read.
		getcheck();
		response = VnexOrgModule.getInstance().response;
		entity = VnexOrgModule.getInstance().entity;
		oldEntity = VnexOrgModule.getInstance().oldEntity;
		// 初始化entity
		initOldEntity();
		// Runs after initOldEntity, so the quota text and AvailFund reflect the baseline before
		// the working copy's fill redraws the quota text.
		initEntity();

	}

	/**
	 * Acceptance is cached under the trimmed login name plus a fixed suffix; for example, login
	 * "abc " gives the key "abccb_platformserverice_vnexdata". A true cache value hides the row.
	 * Otherwise a sourceData of "2" or "3" stores true and hides it, and any other value shows it.
	 */
	private void getcheck() {
		if (!CacheUtil.getBoolean(LoginMoudle.getInstance().login_name.trim()+"cb_platformserverice_vnexdata")){
			if ("2".equals(VnexOrgModule.getInstance().sourceData)
					|| "3".equals(VnexOrgModule.getInstance().sourceData)) {
				CacheUtil.saveBoolean(LoginMoudle.getInstance().login_name.trim()+"cb_platformserverice_vnexdata",true);
				platformserverice_vnexdata.setVisibility(View.GONE);
			}else {
				platformserverice_vnexdata.setVisibility(View.VISIBLE);
			}
		}else {
			platformserverice_vnexdata.setVisibility(View.GONE);
		}

	}

	/**
	 * Nothing to load here, because initComp takes all data from the module singletons.
	 */
	@Override
	protected void initData() {

	}

	/**
	 * Every editable row and field goes to onClick. Only name, duty and email get focus listeners,
	 * because those are the fields checked on blur.
	 */
	@Override
	protected void initListener() {
		rl_my_experense.setOnClickListener(this);
		rl_my_invcase.setOnClickListener(this);
		rl_my_company.setOnClickListener(this);
		rl_my_region.setOnClickListener(this);
		iv_my_pic.setOnClickListener(this);
		rl_my_attenttrade.setOnClickListener(this);
		rl_my_truename.setOnClickListener(this);
		rl_my_duty.setOnClickListener(this);
		rl_my_loginname.setOnClickListener(this);
		rl_my_telphone.setOnClickListener(this);
		rl_my_weicat.setOnClickListener(this);
		rl_my_eamil.setOnClickListener(this);
		rl_my_address.setOnClickListener(this);
		rl_my_investmentstage.setOnClickListener(this);
		rl_my_investmentquota.setOnClickListener(this);
		rl_my_investmentarea.setOnClickListener(this);
		et_my_truename.setOnClickListener(this);
		et_my_duty.setOnClickListener(this);
		et_my_telphone.setOnClickListener(this);
		et_my_eamil.setOnClickListener(this);
		et_my_weicat.setOnClickListener(this);
		et_my_address.setOnClickListener(this);

		// Blur checks only show toasts; they do not keep focus or stop the user from moving on.
		et_my_truename.setOnFocusChangeListener(this);
		et_my_duty.setOnFocusChangeListener(this);
		et_my_eamil.setOnFocusChangeListener(this);
		btn_commit.setOnClickListener(this);
		tv_platformserverice_vnexdata.setOnClickListener(this);
		// 图片
		addMediaImageUrlListener(this);
		// Registers this activity for chosen image URIs; they arrive in mediaImageUrl and
		// mediaPictureUri, which both pass the image on to settingPic.
		addMediaPicturesUrlListener(this);

	}

	@Override
	public void onClick(View v) {
		// Focus is cleared on the row containers before any click is handled.
		rl_my_telphone.clearFocus();
		rl_my_duty.clearFocus();
		rl_my_eamil.clearFocus();
		rl_my_truename.clearFocus();

		switch (v.getId()) {
		// 从业经历
		case R.id.rl_my_experense:
			pushActivity(VnexPersonalExperienceActivity.class);
			break;
		// 投资案例
		case R.id.rl_my_invcase:
			pushActivity(VnexPortfolioActivity.class);
			break;
		case R.id.iv_my_pic:
			// 头像
			updatePic(iv_my_pic);
			break;
		// 所在机构
		case R.id.rl_my_company:
			pushActivity(VnexAsthecompanyActivity.class);
			break;
		// The phone field and its row only explain that the number cannot be edited; the value
		// still comes from entity.telephone.
		case R.id.et_my_telphone:
		case R.id.rl_my_telphone:
			toast(getString(R.string.phonecannotedited));
			break;
		// 关注的地区
		case R.id.rl_my_region:
			SearchModule.getInstance().search_type = "vnexdata";
			pushActivity(VnexAreaActivity.class);
			break;
		// 保存
		case R.id.btn_commit_vnex:
			// Commit_vexn is set whether or not commit() got past its checks, since commit returns
			// nothing.
			commit();
			VnexOrgModule.getInstance().Commit_vexn=true;
			break;
		// 关注的行业
		case R.id.rl_my_attenttrade:
			// Splits the comma lists into parallel id and name lists for the industry screen. For
			// example, tradeNoTwo "12,34" with tradeName "A,B" gives ids [12, 34] and names [A,
			// B].
			if (!isEmpty(VnexOrgModule.getInstance().entity.tradeNoTwo)) {
				VnexOrgModule.getInstance().idList = new ArrayList<String>(Arrays.asList(VnexOrgModule.getInstance().entity.tradeNoTwo.split(",")));
				VnexOrgModule.getInstance().nameList = new ArrayList<String>(Arrays.asList(VnexOrgModule.getInstance().entity.tradeName.split(",")));
			}else {
				// An empty selection is stored as "" so that later reads of tradeNoTwo see a
				// string.
				VnexOrgModule.getInstance().entity.tradeNoTwo="";
			}
			pushActivity(VnexInvestmentfieldActivity.class);
			break;
		// 投资阶段
		case R.id.rl_my_investmentstage:
			pushActivity(VnexInvestmentstageActivity.class);
			break;
		// 投资额度
		case R.id.rl_my_investmentquota:
			pushActivity(VnexInvestmentquotaActivity.class);
			break;
		// 投资地区
		case R.id.rl_my_investmentarea:
			// The area screen opens directly only when a non-empty country list is cached;
			// otherwise GetVnextSearchCriteria fetches it, and its callback opens the screen.
			if (!isEmpty(VnexOrgModule.getInstance().countryList)) {
				if (VnexOrgModule.getInstance().countryList.size()>0) {
					pushActivity(VnexInvestmentAreaActivity.class);
				}else {
					GetVnextSearchCriteria();
				}
			}else {
				GetVnextSearchCriteria();
			}

			break;
		case R.id.tv_platformserverice_vnexdata:
			//平台服务条款
			pushActivity(VnexServiceTermsActivity.class);
			break;

		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each ACTION_DOWN the keyboard is hidden if the touch falls outside the focused
		// EditText, and normal dispatch still follows, so the tap still reaches its view.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// Other actions go to the window first and then to onTouchEvent when no view used them.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only when an EditText has focus and the touch lies strictly outside its
	 * window-space bounds. For example, left 40 and width 200 give a right edge of 240, so x=100
	 * keeps the keyboard, while x=250 or x=40 hides it.
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			// Both rectangle edges come from getLocationInWindow, which is the same space as the
			// event coordinates passed to an activity's dispatchTouchEvent.
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * < vnex筛选搜索(地区)>
	 */
	public void GetVnextSearchCriteria() {
		// Loads the country list used for the investment-area choice. With no network it shows the
		// dialog and sends nothing.
		if (!isNetworkAvailable()) {
			isNetworkNotAvailableDialog();
			return;
		}
		GetVnextSearchCriteriaRequest request = new GetVnextSearchCriteriaRequest(
				LoginMoudle.getInstance().sessionId);

		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				// A null result means the request failed, so only the network toast is shown.
				if (result == null) {
					toast(R.string.network_null);
					return;
				}
				GetVnextSearchCriteriaResponse response = (GetVnextSearchCriteriaResponse) result;
				if (isEmpty(response)) {
					return;
				}
				// Only code "1" with a non-empty entity updates the list and opens the screen. Any
				// other non-empty code does nothing.
				if (!isEmpty(response.code)) {
					if ("1".equals(response.code)) {
						if (!isEmpty(response.entity)) {
							ArrayList<GetVnextSearchCriteriaResponse.CountryList> list = response.entity.countryList;
							if (!isEmpty(list)) {
								if (list.size() > 0) {
									// Builds an extra "No Restriction" entry with ID "0", the same
									// ID that commit() sends and setUserInfo maps back to that
									// label.
									GetVnextSearchCriteriaResponse.CountryList countryList = new GetVnextSearchCriteriaResponse().newCountryList();
									countryList.countryName = "No Restriction";
									countryList.ID="0";
									if (list != null && list.size() > 0) {
										// The entry is added only if it is not already first, so
										// repeated loads of a cached list gain no duplicate.
										if (!"No Restriction".equals(list.get(0).countryName)) {
											list.add(0, countryList);
										}
									}
								}
							}
							// Stores the list, with the extra entry when one was added, for
							// VnexInvestmentAreaActivity; later clicks reuse it without a request.
							VnexOrgModule.getInstance().countryList=list;
							pushActivity(VnexInvestmentAreaActivity.class);
						}
					}

				}  else {
					// Reached only when the response code is empty.
					if (!isEmpty(response.message)) {
						toast(response.message);
					}
				}
			}
		}, request, new GetVnextSearchCriteriaService());
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {

		case R.id.et_my_truename:
			// Both return and break end the method here; a blank name only produces a toast.
			if (!hasFocus && isEmpty(et_my_truename.getText().toString())) {
				toast(getString(R.string.namecannotempty));
				return;
			}
			break;
		case R.id.et_my_eamil:
			if (!hasFocus) {
				if (isEmpty(et_my_eamil.getText().toString())) {
					toast(getString(R.string.mailcannotempty));
					return;
				}else if (!CheckTools
						.checkEmail(et_my_eamil.getText().toString())) {
					toast(getString(R.string.entercorrectemail));
					return;
				}
			}
			break;
		case R.id.et_my_duty:
			if (!hasFocus) {
				if (isEmpty(et_my_duty.getText().toString())) {
					toast(getString(R.string.enterjob));
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Copies the snapshot into the working copy. Name, company, duty, email, wxID, phone and
	 * username fall back to OrgModule's response when the snapshot field is empty. For example, an
	 * empty snapshot duty with "CFO" in OrgModule gives entity.duty "CFO".
	 */
	private void initEntity() {

		entity.area = response.entity.area;
		entity.areaName = response.entity.areaName;
		entity.attenttrade = response.entity.attenttrade;
		if (!isEmpty(response.entity.institutionsName)) {
			entity.institutionsName = response.entity.institutionsName;
		} else {
			entity.institutionsName = OrgModule.getInstance().response.entity.institutionsName;
		}

		entity.descri = response.entity.descri;

		if (!isEmpty(response.entity.duty)) {
			entity.duty = response.entity.duty;
		} else {
			entity.duty = OrgModule.getInstance().response.entity.duty;
		}

		if (!isEmpty(response.entity.email)) {
			entity.email = response.entity.email;
		} else {
			entity.email = OrgModule.getInstance().response.entity.email;
		}

		if (!isEmpty(response.entity.wxID)) {
			entity.wxID = response.entity.wxID;
		} else {
			entity.wxID = OrgModule.getInstance().response.entity.wxID;
		}

		entity.ID = response.entity.ID;
		entity.invtpersnCase = response.entity.invtpersnCase;
		entity.logoUrlPath = response.entity.logoUrlPath;

		if (!isEmpty(response.entity.name)) {
			entity.name = response.entity.name;
		} else {
			entity.name = OrgModule.getInstance().response.entity.name;
		}

		if (!isEmpty(response.entity.telephone)) {
			entity.telephone = response.entity.telephone;
		} else {
			entity.telephone = OrgModule.getInstance().response.entity.telephone;
		}

		entity.tradeName = response.entity.tradeName;

		if (!isEmpty(response.entity.username)) {
			entity.username = response.entity.username;
		} else {
			entity.username = OrgModule.getInstance().response.entity.username;
		}
		entity.invtpersnStage = response.entity.invtpersnStage;
		entity.startAvailFund = response.entity.startAvailFund;
		entity.endAvailFund = response.entity.endAvailFund;
		// Shows the quota from the working copy's bounds, replacing the text initOldEntity wrote.
		setStage(entity.startAvailFund, entity.endAvailFund);
		// 投资地区名称
		entity.invtAreaName = response.entity.invtAreaName;
		if  (isEmpty(entity.invtAreaName) && "0".equals(response.entity.invtArea)){
			response.entity.invtAreaName = "No Restriction";
		}

		// 投资地区
		if (!isEmpty(response.entity.invtArea)) {
			// The literal 不限 and an empty value both become the label "No Restriction".
			if ("不限".equals(response.entity.invtArea)) {
				entity.invtArea = "No Restriction";
			} else {
				entity.invtArea = response.entity.invtArea;
			}
		} else {
			// With no stored area the working copy reads "No Restriction", which commit() later
			// sends as ID "0".
			entity.invtArea = "No Restriction";
		}


		entity.tradeNoTwo=response.entity.tradeNoTwo;
		entity.tradeName=response.entity.tradeName;

	}

	/**
	 * Plain copy of the snapshot with no OrgModule fallback. A field that initEntity filled from
	 * OrgModule therefore differs from this baseline, and isHasCommit counts it as changed.
	 */
	private void initOldEntity() {

		oldEntity.area = response.entity.area;
		oldEntity.areaName = response.entity.areaName;
		oldEntity.attenttrade = response.entity.attenttrade;
		oldEntity.institutionsName = response.entity.institutionsName;
		oldEntity.descri = response.entity.descri;
		oldEntity.duty = response.entity.duty;
		oldEntity.email = response.entity.email;
		oldEntity.wxID = response.entity.wxID;
		oldEntity.ID = response.entity.ID;
		oldEntity.invtpersnCase = response.entity.invtpersnCase;
		oldEntity.logoUrlPath = response.entity.logoUrlPath;
		oldEntity.name = response.entity.name;
		oldEntity.telephone = response.entity.telephone;
		oldEntity.tradeName = response.entity.tradeName;
		oldEntity.username = response.entity.username;
		oldEntity.invtpersnStage = response.entity.invtpersnStage;
		oldEntity.startAvailFund = response.entity.startAvailFund;
		oldEntity.endAvailFund = response.entity.endAvailFund;
		// setStage fills the quota text from the baseline bounds, and AvailFund below stores that
		// text as drawn.
		setStage(oldEntity.startAvailFund, oldEntity.endAvailFund);
		// 投资地区名称
		oldEntity.invtAreaName = response.entity.invtAreaName;
		if  (isEmpty(entity.invtAreaName) && "0".equals(response.entity.invtArea)){
			response.entity.invtAreaName = "No Restriction";
		}

		// 投资额度
		VnexOrgModule.getInstance().AvailFund = tv_my_investmentquota.getText()
				.toString();

		// 投资地区
		if (!isEmpty(response.entity.invtArea)) {
			if ("不限".equals(response.entity.invtArea)) {
				oldEntity.invtArea = "No Restriction";
			} else {
				oldEntity.invtArea = response.entity.invtArea;
			}
		} else {
			oldEntity.invtArea = "No Restriction";
		}

		oldEntity.tradeNoTwo=response.entity.tradeNoTwo;
		oldEntity.tradeName=response.entity.tradeName;

	}

	/**
	 * Turns a stored stage code list into labels by replacing each digit. For example, "1,3" gives
	 * "Start-up Stage,Mature Stage". The labels contain no digits, so later replacements cannot
	 * hit text already inserted. Empty or null input is returned unchanged.
	 */
	private String chagestage_n(String stage) {
		if (!isEmpty(stage)) {
			if (stage.contains("1")) {
				stage = stage.replace("1", "Start-up Stage");
			}
			if (stage.contains("2")) {
				stage = stage.replace("2", "Growth Stage");
			}
			if (stage.contains("3")) {
				stage = stage.replace("3", "Mature Stage");
			}
		}
		return stage;
	}

	/**
	 * Clears Commit so hasCommit() can show its dialog again. It also picks up the module's
	 * current entity, because onPause and other screens write their results there.
	 */
	@Override
	public void onResume() {
		super.onResume();
		VnexOrgModule.getInstance().Commit = false;
		entity = VnexOrgModule.getInstance().entity;

		if (!isEmpty(VnexOrgModule.getInstance().mydata_area_one)) {
			entity.areaName = VnexOrgModule.getInstance().mydata_area_one;// 实时更新地区
		}

		if (!isEmpty(VnexOrgModule.getInstance().mydata_area_one)) {
			entity.areaName = VnexOrgModule.getInstance().mydata_area_one;// 实时更新地区
		}

		if (isEmpty(VnexOrgModule.getInstance().mydata_area_one)
				&& isEmpty(entity.areaName)) {
			tv_my_region.setText("Please select");
		}

		// After an area search the two-level area IDs are joined with a comma; for example, "5"
		// and "7" give "5,7", which commit() may send as the location.
		if (SearchModule.getInstance().isSearch) {// 保存地区ID
			entity.area = VnexOrgModule.getInstance().mydata_area_one_id
					+ ","
					+ VnexOrgModule.getInstance().mydata_area_two_id;
		}
		// Redraws every field from the module state, then broadcasts "getData" each time the
		// screen becomes visible.
		setUserInfo();
		sendBroadcast(new Intent("getData"));
	}

	/**
	 * Along with unregistering the receiver, clears the area choices and the search flag so the
	 * next visit to this screen starts without them.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		unRegistergetTradeUpdateBoradcastReceiver();
		// These module fields outlive the activity, so they are reset here.
		VnexOrgModule.getInstance().mydata_area_one_id = "";
		VnexOrgModule.getInstance().mydata_area_two_id = "";
		VnexOrgModule.getInstance().mydata_area_one = "";
		VnexOrgModule.getInstance().mydata_area_two = "";
		SearchModule.getInstance().isSearch = false;

	}

	/**
	 * Typed text is written back into the module entity so it survives visits to other screens and
	 * is redrawn by setUserInfo in onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		VnexOrgModule.getInstance().entity.name = et_my_truename.getText().toString();
		VnexOrgModule.getInstance().entity.institutionsName = tv_my_company.getText().toString();
		VnexOrgModule.getInstance().entity.duty = et_my_duty.getText().toString();
		VnexOrgModule.getInstance().entity.email = et_my_eamil.getText().toString();
		VnexOrgModule.getInstance().entity.wxID = et_my_weicat.getText().toString();
		VnexOrgModule.getInstance().entity.logoUrlPath=entity.logoUrlPath;
		VnexOrgModule.getInstance().entity.descri=entity.descri;
		VnexOrgModule.getInstance().entity.invtpersnCase=entity.invtpersnCase;
	}

	/**
	 * Fills the views from the working copy; it runs on every onResume, so it overwrites on-screen
	 * text with the entity values saved in onPause.
	 */
	private void setUserInfo() {
		if (!isEmpty(entity.logoUrlPath)) {
			//头像
			ImageLoadUtil.load(entity.logoUrlPath,
					R.drawable.ico_org, iv_my_pic);
			// A loaded avatar marks the request's user type as "0".
			userType = "0";
		}
		et_my_truename.setText(entity.name);
		// 投资金额
		setStage(entity.startAvailFund, entity.endAvailFund);
		//投资阶段
		tv_my_investmentstage.setText(
				chagestage_n(VnexOrgModule.getInstance().entity.invtpersnStage));
		// 投资地区
		if (isEmpty(entity.invtAreaName) && "0".equals(entity.invtArea)){
			// An area ID of "0" with no name is shown as "No Restriction", the same pairing
			// GetVnextSearchCriteria uses.
			entity.invtAreaName = "No Restriction";
		}
		tv_my_investmentarea.setText(entity.invtAreaName);
		// 所在地区
		tv_my_region.setText(entity.areaName);
		//所在机构
		tv_my_company.setText(entity.institutionsName);
		//职务
		et_my_duty.setText(entity.duty);
		//用户名
		et_my_loginname.setText(entity.username);
		//投资行业
		if (!isEmpty(VnexOrgModule.getInstance().entity.tradeName)) {
			tv_my_attenttrade.setText(VnexOrgModule.getInstance().entity.tradeName);
		}else {
			tv_my_attenttrade.setText(
					VnexOrgModule.getInstance().entity.tradeName);
		}
		// The placeholder text gets the blue colour and any real industry text gets the gray one.
		if ("Please select".equals(tv_my_attenttrade.getText())) {
			tv_my_attenttrade.setTextColor(getResources().getColor(R.color.bondblue));
		} else {
			tv_my_attenttrade.setTextColor(getResources().getColor(R.color.bondgray));
		}
		//电话
		et_my_telphone.setText(entity.telephone);
		//邮箱
		et_my_eamil.setText(entity.email);
		//微信
		et_my_weicat.setText(entity.wxID);
		//从业经历
		tv_my_exprense.setText(entity.descri);
		//投资案例
		tv_my_invecase.setText(entity.invtpersnCase);

	}

	/**
	 * Checks fields in a fixed order, shows the first failure as a toast and returns; only a fully
	 * valid form reaches upDataUserInfo. The avatar check comes first, and its URL must be
	 * non-empty, differ from UrlMgr.Server, contain "fileUpload" and not end in a file named
	 * defaultLogo.
	 */
	private void commit() {
		String urlPath=VnexOrgModule.getInstance().upDataLogoUrlpath?entity.logoUrlPath:entity.logoUrlPath;
		if (!isEmpty(entity.logoUrlPath)) {
			if (entity.logoUrlPath.length() > 0) {
				// A path equal to the server root alone counts as having no avatar.
				if (entity.logoUrlPath.equals(UrlMgr.Server)) {
					toast(R.string.isnulllogourl_en);
					return;
				}else if (!entity.logoUrlPath.trim().contains("fileUpload")) {
					toast(R.string.isnulllogourl_en);
					return;
				}else {
					// The file name is the text after the last "/", up to the last "." of that
					// segment if it has one. For example, ".../fileUpload/defaultLogo.png" gives
					// "defaultLogo", which is rejected as no avatar.
					String fileName=entity.logoUrlPath.substring(entity.logoUrlPath.lastIndexOf("/")+1).replaceAll("\\.[^.]*$", "");
					if (!isEmpty(fileName) && "defaultLogo".equals(fileName)) {
						toast(R.string.isnulllogourl_en);
						return;
					}
				}
			}

		} else {
			toast(R.string.isnulllogourl_en);
			return;
		}

		// The name is read from the field rather than the entity, so unsaved typing is what gets
		// validated and sent.
		String unitName = et_my_truename.getText().toString();// 真实姓名
		if (isEmpty(unitName)) {
			toast(getString(R.string.namecannotempty));
			return;
		}
		//所在地区
		String salesCity =entity.area;
		// An area ID chosen in this session (area_one_id) takes priority over the stored
		// entity.area.
		if (!isEmpty(VnexOrgModule.getInstance().area_one_id)) {
			 salesCity = VnexOrgModule.getInstance().area_one_id;
		}
		if (isEmpty(salesCity)) {
			toast(getString(R.string.regioncannotempty));
			return;
		}

		//所在机构
		String unitNamelxr = tv_my_company.getText().toString();
		if (isEmpty(unitNamelxr)) {
			toast(getString(R.string.companycannotempty));
			return;
		}
		//登陆名
		String cardNo = et_my_loginname.getText().toString();
		// 职务
		String orgNaturexExplain = et_my_duty.getText().toString();
		if (isEmpty(orgNaturexExplain)) {
			toast(getString(R.string.enterjob));
			return;
		}
		//电话
		String linktel = et_my_telphone.getText().toString();
		//微信
		String weixinNoUserOrg= et_my_weicat.getText().toString();
		if (isEmpty(weixinNoUserOrg)) {
			toast(getString(R.string.wechatcannotempty));
			return;
		}
		//邮箱
		String emailUserOrg = et_my_eamil.getText().toString();
		if (isEmpty(emailUserOrg)) {
			toast(getString(R.string.mailcannotempty));
			return;
		}else if (!CheckTools
				.checkEmail(et_my_eamil.getText().toString())) {
			toast(getString(R.string.entercorrectemail));
			return;
		}
		//投资行业
		if (isEmpty(tv_my_attenttrade.getText().toString())) {
			toast(getString(R.string.Investmentcannotempty));
			return;
		}
		String invtAreaName= tv_my_investmentarea.getText().toString();
		//投资地区
		if (isEmpty(invtAreaName)){
			toast(getString(R.string.Investmentarecannotempty));
			return;
		}
		String invtArea ="";//投资地区ID
		// The label "No Restriction" is sent as area ID "0", and any other label sends the module
		// entity's stored ID.
		if ("No Restriction".equals(invtAreaName)){
			invtArea ="0";
		}else {
			invtArea = VnexOrgModule.getInstance().entity.invtArea;
		}
		//投资阶段
		if (isEmpty(tv_my_investmentstage.getText().toString())) {
			toast(getString(R.string.Investmentstagecannotempty));
			return;
		}
		// Stages are sent as the stored code list, not the label text shown on screen.
		String jointVentureChannelsUserOrg = VnexOrgModule.getInstance().entity.invtpersnStage;
		//投资额度
		if (isEmpty(tv_my_investmentquota.getText().toString())) {
			toast(getString(R.string.Investmentamountcannotempty));
			return;
		}
		//从业经历
		String deptNameUserOrg = entity.descri;
		// Nothing fills salesPlanUserOrg; it is always sent as "". Missing experience and case
		// texts are also sent as "".
		String salesPlanUserOrg = "";
		if (isEmpty(deptNameUserOrg)) {
			deptNameUserOrg = "";
		}
		//投资案例
		String productsUserOrg = entity.invtpersnCase;
		if (isEmpty(productsUserOrg)){
			productsUserOrg="";
		}

		//投资额度
		String startAvailFund = entity.startAvailFund;
		String endAvailFund = entity.endAvailFund;

		// 服务条款勾选框显示时须勾选
		if (!CacheUtil.getBoolean(LoginMoudle.getInstance().login_name.trim()+"cb_platformserverice_vnexdata")){
			if (!"2".equals(VnexOrgModule.getInstance().sourceData)
					&& !"3".equals(VnexOrgModule.getInstance().sourceData)) {
				if (!cb_platformserverice_vnexdata.isChecked()) {
					toast(getString(R.string.checkservice));
					return;
				}
			}
		}
		// Stored once every check has passed, so the terms row stays hidden on later visits for
		// this login.
		CacheUtil.saveBoolean(LoginMoudle.getInstance().login_name.trim()+"cb_platformserverice_vnexdata",true);
		upDataUserInfo(urlPath, unitName, salesCity,
				unitNamelxr,orgNaturexExplain,cardNo,
				salesPlanUserOrg,linktel,invtArea,emailUserOrg,weixinNoUserOrg,
				deptNameUserOrg,productsUserOrg,jointVentureChannelsUserOrg,startAvailFund,endAvailFund);

	}

	/**
	 * Builds the single profile update request. It passes productsUserOrg before deptNameUserOrg,
	 * the reverse of this method's parameter order, and appends the session ID, the industry IDs,
	 * the app version prefixed with "v" and userType.
	 */
	private void upDataUserInfo(String urlPath, String unitName,
								String salesCity, String unitNamelxr, String orgNaturexExplain, String cardNo,
								String salesPlanUserOrg, String linktel, String invtArea, String emailUserOrg, String weixinNoUserOrg,
								String deptNameUserOrg, String productsUserOrg, String jointVentureChannelsUserOrg, String startAvailFund,
								String endAvailFund) {
		//个人资料一次性修改请求
		VnexOrgUserInfoUpdateRequest request = new VnexOrgUserInfoUpdateRequest(
				urlPath, unitName, salesCity, unitNamelxr,orgNaturexExplain,cardNo,
				salesPlanUserOrg,linktel,invtArea,emailUserOrg,weixinNoUserOrg,
				productsUserOrg,deptNameUserOrg,jointVentureChannelsUserOrg,startAvailFund,endAvailFund,
				LoginMoudle.getInstance().sessionId,""+VnexOrgModule.getInstance().entity.tradeNoTwo,"",
				"v" + getVersion(), userType);
		// The progress bar shown here is hidden at the start of the callback, on every outcome.
		displayProgressBar();
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				// 隐藏提示条
				hiddenProgressBar();

				// A null result means no response arrived, so the module entity stays unchanged.
				if (result == null) {
					toast("修改失败,请检查网络!");
					return;
				}

				OrgUserInfoUpdateResponse response = (OrgUserInfoUpdateResponse) result;
				// checkLogin sees every response code before the success check.
				checkLogin(response.code, response.message);
				// 修改个人资料一次性修改成功
				if ("1".equals(response.code)) {
					toast("修改个人资料成功");
					VnexOrgModule.getInstance().isUpdate = true;
					VnexOrgModule.getInstance().entity.area = response.entity.area;
					VnexOrgModule.getInstance().entity.areaName = response.entity.areaName;
					VnexOrgModule.getInstance().entity.attenttrade = response.entity.attenttrade;
					VnexOrgModule.getInstance().entity.institutionsName = response.entity.institutionsName;
					VnexOrgModule.getInstance().entity.descri = response.entity.descri;
					VnexOrgModule.getInstance().entity.duty = response.entity.duty;
					VnexOrgModule.getInstance().entity.email = response.entity.email;
					VnexOrgModule.getInstance().entity.wxID = response.entity.wxID;
					VnexOrgModule.getInstance().entity.ID = response.entity.ID;
					VnexOrgModule.getInstance().entity.invtpersnCase = response.entity.invtpersnCase;
					VnexOrgModule.getInstance().entity.logoUrlPath = response.entity.logoUrlPath;
					VnexOrgModule.getInstance().entity.name = response.entity.name;
					VnexOrgModule.getInstance().entity.telephone = response.entity.telephone;
					VnexOrgModule.getInstance().entity.tradeName = response.entity.tradeName;
					VnexOrgModule.getInstance().entity.username = response.entity.username;
					VnexOrgModule.getInstance().entity.invtpersnStage = response.entity.invtpersnStage;
					VnexOrgModule.getInstance().entity.startAvailFund = response.entity.startAvailFund;
					VnexOrgModule.getInstance().entity.endAvailFund = response.entity.endAvailFund;
					VnexOrgModule.getInstance().entity.tradeNoTwo=response.entity.tradeNoTwo;
					VnexOrgModule.getInstance().entity.tradeName=response.entity.tradeName;
					VnexOrgModule.getInstance().entity.invtArea=response.entity.invtArea;



					VnexOrgModule.getInstance().entity.invtArea=response.entity.invtArea;

					// A successful save clears the pending-change flag so that leaving does not
					// open the save dialog.
					VnexOrgModule.getInstance().hasCommit = false;//不需要保存了，修改成功了

					// sourceData "2" makes getcheck and commit() skip the terms row from now on.
					VnexOrgModule.getInstance().sourceData = "2";
					saveLoginData();
					// Navigation to the home tab 50000 and the "attention_tot_recommend" broadcast
					// run 500 ms after the success toast.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							VnexOrgModule.getInstance().tabTag = 50000;
							pushActivity(HomeActivity.class);
							sendBroadcast(new Intent("attention_tot_recommend"));//发送有修改成功的广播
						}
					}, 500);


				} else {
					toast(response.message);
				}
			}
		}, request, new VnexOrgUserInfoUpdateService());
	}

	/**
	 * Persists the LoginMoudle state through CacheUtil, with keys made from LoginResponse's class
	 * name plus a suffix. With no login response, it stores null and sets the flag to "1".
	 */
	private void saveLoginData() {
		if (null == LoginMoudle.getInstance().res) {
			CacheUtil.saveObject(LoginResponse.class.getName(), null);
			CacheUtil.saveObject(LoginResponse.class.getName() + "login_flag",
					"1");
		} else {
			CacheUtil.saveObject(LoginResponse.class.getName(),
					LoginMoudle.getInstance().res);
			CacheUtil.saveObject(LoginResponse.class.getName() + "_imei",
					LoginMoudle.getInstance().imei);
			CacheUtil.saveObject(LoginResponse.class.getName() + "_id",
					LoginMoudle.getInstance().idQI);
			Log.e("登陆Id", "id=" + LoginMoudle.getInstance().idQI);
			CacheUtil.saveObject(LoginResponse.class.getName() + "login_flag",
					LoginMoudle.getInstance().login_flag);
			CacheUtil.saveObject(LoginResponse.class.getName() + "login_token",
					LoginMoudle.getInstance().login_token);
			CacheUtil.saveObject(LoginResponse.class.getName()
							+ "login_preference",
					LoginMoudle.getInstance().ispreference);
		}
	}

	/**
	 * 更改投资人头像
	 */
	public void updatePic(View mParent) {
		// The popup is inflated once and reused. The -1 arguments mean MATCH_PARENT, so it covers
		// the screen, and it is shown centred over the given view.
		if (popWindow == null) {
			View view = layoutInflater.inflate(R.layout.dialog_headportrait,
					null);
			popWindow = new PopupWindow(view, -1, -1, true);
			initPop(view);
		}
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		// A background drawable is set so that outside touches dismiss the popup.
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popWindow.showAtLocation(mParent, Gravity.CENTER, 0, 0);
	}

	/**
	 * 初始化pop
	 */
	public void initPop(View view) {
		// Each option dismisses the popup before asking for permissions, and the callback runs
		// only once the permissions are granted.
		TextView takePhoto = (TextView) view.findViewById(R.id.tv_take_photo);
		TextView pickPhoto = (TextView) view.findViewById(R.id.tv_pick_photo);
		Button cancel = (Button) view.findViewById(R.id.tv_cancel);
		takePhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dismiss();

				// The camera needs both camera and storage permission, while picking from the
				// gallery asks only for storage.
				checkPermission(new BasicActivity.CheckPermListener() {
					@Override
					public void superPermission() {
						startCamera(0);
					}
				}, R.string.photo_permissions_text, Manifest.permission.CAMERA,
						Manifest.permission.WRITE_EXTERNAL_STORAGE);

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		pickPhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dismiss();

				checkPermission(new BasicActivity.CheckPermListener() {
					@Override
					public void superPermission() {
						startPictures(0);
					}
				}, R.string.download_file_permissions_text, Manifest.permission.WRITE_EXTERNAL_STORAGE);

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * A null URI is ignored. Otherwise the URI is resolved to a file path and decoded at full size
	 * before settingPic saves and uploads it.
	 */
	@Override
	public void mediaImageUrl(Uri uri) {
		if (uri == null) {
			return;
		}
		// 图片转换
		String path = FileUtil.getRealFilePathFromUri(this, uri);
		// BitmapFactory.decodeFile returns null when the file cannot be decoded.
		Bitmap bm = BitmapFactory.decodeFile(path);
		settingPic(bm);
	}

	@Override
	public void mediaPictureUri(Uri uri) {
		if (uri == null) {
			return;
		}
		// 图片转换
		String path = FileUtil.getRealFilePathFromUri(this, uri);
		Bitmap bm = BitmapFactory.decodeFile(path);
		settingPic(bm);

	}

	/**
	 * < 设置投资额度>
	 */
	private void setStage(String start_AvailFund, String end_AvailFund) {
		// 设置投资额度
		if (!isEmpty(start_AvailFund) && !isEmpty(end_AvailFund)) {
			// Both bounds must be present. The pair "1" and "1000000000" is shown as "No
			// Restriction", and any other pair is shown as a range; for example, "100" and "500"
			// give "100-500 USD".
			if ("1".equals(start_AvailFund)
					&& "1000000000".equals(end_AvailFund)) {
				tv_my_investmentquota.setText("No Restriction");
			} else {
				// If either bound is empty the text is cleared, which commit() then rejects as a
				// missing amount.
				tv_my_investmentquota.setText(start_AvailFund + "-"
						+ end_AvailFund + " USD");
			}
		} else {
			tv_my_investmentquota.setText("");
		}
	}

	/**
	 * 判断资料是否有未保存的修改
	 */
	private void isHasCommit() {

		// 姓名
		String entity_name = getNull(et_my_truename.getText().toString());
		// Stops at the first field that differs and sets the module flag; it never clears the
		// flag, so an earlier true remains. Name, duty, email and wxID are read from the views,
		// and the other fields from the entities. getNull also writes the normalised value back
		// into oldEntity, so a null baseline becomes "".
		oldEntity.name = getNull(oldEntity.name);
		if (!entity_name.equals(oldEntity.name)) {
			VnexOrgModule.getInstance().hasCommit = true;
			return;
		}

		// 所在地区
		String entity_area = getNull(entity.area);
		oldEntity.area = getNull(oldEntity.area);
		if (!entity_area.equals(oldEntity.area)) {
			VnexOrgModule.getInstance().hasCommit = true;
			return;
		}

		// 所在机构
		entity_name = getNull(entity.institutionsName);
		oldEntity.institutionsName = getNull(oldEntity.institutionsName);
		if (!entity_name.equals(oldEntity.institutionsName)) {
			VnexOrgModule.getInstance().hasCommit = true;
			return;
		}

		// 职务
		entity_name = getNull(et_my_duty.getText().toString());
		oldEntity.duty = getNull(oldEntity.duty);
		if (!entity_name.equals(oldEntity.duty)) {
			VnexOrgModule.getInstance().hasCommit = true;
			return;
		}


		// 邮箱
		entity_name = getNull(et_my_eamil.getText().toString());
		oldEntity.email = getNull(oldEntity.email);
		if (!entity_name.equals(oldEntity.email)) {
			VnexOrgModule.getInstance().hasCommit = true;
			return;

		}

		// 微信
		entity_name = getNull(et_my_weicat.getText().toString());
		oldEntity.wxID = getNull(oldEntity.wxID);
		if (!entity_name.equals(oldEntity.wxID)) {
			VnexOrgModule.getInstance().hasCommit = true;
			return;
		}

		// 从业经历
		if (!isEmpty(entity.descri)) {
			// Here an empty working value counts as unchanged only if the baseline is empty too;
			// for example, a null descri against a baseline of "" counts as equal.
			if (!entity.descri.equals(oldEntity.descri)) {
				VnexOrgModule.getInstance().hasCommit = true;
				return;
			}
		} else {
			if (!isEmpty(oldEntity.descri)) {
				VnexOrgModule.getInstance().hasCommit = true;
				return;
			}
		}

		// 投资案例
		if (!isEmpty(entity.invtpersnCase)) {
			if (!entity.invtpersnCase.equals(oldEntity.invtpersnCase)) {
				VnexOrgModule.getInstance().hasCommit = true;
				return;
			}
		} else {
			if (!isEmpty(oldEntity.invtpersnCase)) {
				VnexOrgModule.getInstance().hasCommit = true;
				return;
			}
		}


	}


	/**
	 * Turns null or empty into "", so equals() comparisons never see null.
	 */
	private String getNull(String value) {
		if (isEmpty(value)) {
			return "";
		}
		return value;
	}

	/**
	 * An empty path fails at once. Otherwise the avatar is uploaded with type "1" and the module
	 * upload flag is cleared until a new URL is stored.
	 */
	private void uploadImage(String imgPath) {

		if (isEmpty(imgPath)) {
			toast("上传失败，请重新上传");
			return;
		}
		// Reset before sending so that a failed upload leaves the flag false.
		VnexOrgModule.getInstance().upDataLogoUrlpath=false;
		// 上传头像
		UploadImageRequest request = new UploadImageRequest(
				LoginMoudle.getInstance().sessionId, imgPath, "1");
		displayProgressBar();
		async(new IBasicAsyncTask() {
				  @Override
				  public void callback(Object result) {
					  hiddenProgressBar();
					  if (result == null) {
						  toast("上传失败，请重新上传");
						  return;
					  }
					  UploadImageResponse response = (UploadImageResponse) result;
					  // Any successful upload counts as an unsaved change, which makes hasCommit()
					  // offer to save.
					  if ("1".equals(response.code)) {
						  toast("头像修改成功");
						  VnexOrgModule.getInstance().hasCommit = true;
						  if ("投资人".equals(LoginMoudle.getInstance().accType)) {
							  // The returned URL string becomes the entity avatar only for the
							  // account type checked here; commit() then requires that URL to
							  // contain "fileUpload".
							  VnexOrgModule.getInstance().entity.logoUrlPath = response.entity;
							  VnexOrgModule.getInstance().upDataLogoUrlpath=true;
						  }
						  if (!isEmpty(response.entity)) {
							  ImageLoadUtil.load(response.entity,
									  iv_my_pic);
						  }
						  VnexOrgModule.getInstance().isUpdate = true;
						  VnexOrgModule.getInstance().isDataIsComplete = true;
						  userType = "0";
					  } else {
						  toast(response.message);
					  }
				  }
			  }, request,new UploadImageService());
	}

	/**
	 * Saves the bitmap under a cache path, stores that local path in the module for the account
	 * type, then uploads the same file.
	 */
	private void settingPic(Bitmap photo) {
		// 头像文件路径
		String imgFilePath = getImgFilePath("/Cache/");
		// 保存到sd卡
		ImageTools.savePhotoToSDCard(photo, imgFilePath);

		// 设置图像
		if ("投资人".equals(LoginMoudle.getInstance().accType)) {
			// Both account types also set localLogoUrlpath; an account of any other type only
			// uploads.
			VnexOrgModule.getInstance().entity.logoUrlpath = imgFilePath;
			VnexOrgModule.getInstance().localLogoUrlpath = imgFilePath;
		} else if ("企业项目".equals(LoginMoudle.getInstance().accType)) {
			VnexOrgModule.getInstance().response.entity.logoUrlpath = imgFilePath;
			VnexOrgModule.getInstance().localLogoUrlpath = imgFilePath;
		}

		// 上传图片
		uploadImage(imgFilePath);
	}

	/**
	 * Runs the change check. The dialog appears only when a change was found and Commit is false,
	 * which onResume ensures; otherwise the activity finishes.
	 */
	public void hasCommit() {

		isHasCommit();
		// hasCommit on the module also stays true after a successful avatar upload, even when no
		// text field changed.
		if (VnexOrgModule.getInstance().hasCommit
				&& !VnexOrgModule.getInstance().Commit) {
			final CustomDialog dialog = new CustomDialog(this,
					2, false,
					R.drawable.icon_customdialog_err2, "你有更改后未保存的资料!", 0,
					"是否保存？", false, false, "暂不保存", "保存");
			dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {

				// The pending flag is cleared before the checks run, so a failed check returns to
				// the form without the flag. commit() then checks everything again, including
				// name, email and the terms box.
				@Override
				public void btn2() {// 保存
					dialog.dismiss();
					// 判断是否完善好个人信息
					VnexOrgModule.getInstance().hasCommit = false;
					//所在地区

					String unitName = entity.area;
					if (isEmpty(unitName)) {
						toast( getString(R.string.regioncannotempty));
						return;
					}
					// 所在机构
					String cardNo = tv_my_company.getText().toString();
					if (isEmpty(cardNo)) {
						toast(getString(R.string.companycannotempty));
						return;
					}
					String industry = et_my_duty.getText().toString();
					if (isEmpty(industry)) {
						toast(getString(R.string.enterjob));
						return;
					}
					//投资行业
					if (isEmpty(tv_my_attenttrade.getText().toString())) {
						toast(getString(R.string.Investmentcannotempty));
						return;
					}

					//投资地区
					if (isEmpty(tv_my_investmentarea.getText().toString())) {
						toast("投资地区不能为空");
						return;
					}
					//投资阶段
					if (isEmpty(tv_my_investmentstage.getText().toString())) {
						toast("投资阶段不能为空");
						return;
					}
					//投资额度
					if (isEmpty( tv_my_investmentquota.getText().toString())) {
						toast(getString(R.string.Investmentamountcannotempty));
						return;
					}


					// Saving goes through the same commit path as the save button, so success also
					// leads to the home screen.
					commit();

				}

				// Discarding clears the pending industry choice and the flag, then opens home tab
				// 50000 without sending anything.
				@Override
				public void btn1() {// 不保存
					dialog.dismiss();
					VnexOrgModule.getInstance().tradeListMap_select=new ArrayList<>();
					VnexOrgModule.getInstance().hasCommit = false;
					VnexOrgModule.getInstance().tabTag = 50000;
					pushActivity(HomeActivity.class);
				}
			});
			dialog.show();
		} else {
			finish();
		}

	}

	// 关注的行业更新
	private BroadcastReceiver mgetTradeUpdateBroadcastReceiver = new BroadcastReceiver() {
		// Handles only the trade-update action, and only when the module entity has trade IDs in
		// its map.
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The action is compared to the constant registered in the filter.
			if (action.equals(GETTRADEUPDATE_8)) {
				if (!isEmpty(VnexOrgModule.getInstance().entity.tradeNoTwoMap)) {
					HasMapUtils.getCuslabList();
				}
			}
		}
	};

	/**
	 * Registered once from onCreate; the matching unregister call is in onDestroy.
	 */
	public void registergetTradeUpdateBoradcastReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(GETTRADEUPDATE_8);
		getActivity().registerReceiver(mgetTradeUpdateBroadcastReceiver,
				intentFilter);
	}

	public void unRegistergetTradeUpdateBoradcastReceiver() {
		// The receiver field is assigned at its declaration, so this check always passes;
		// unregistering an unregistered receiver would throw IllegalArgumentException.
		if (mgetTradeUpdateBroadcastReceiver != null) {
			getActivity().unregisterReceiver(mgetTradeUpdateBroadcastReceiver);
		}
	}

}
