/*
 * A settings screen where the user toggles notification check boxes, clears the app cache from a
 * bottom dialog, checks for an update and logs out; guests (login flag 1) are stopped at most of
 * these with a red reminder. The check-box states live as "true"/"false" strings in the
 * SelfCenterModule singleton. getTbCheck loads them from CacheUtil under keys prefixed with the
 * login name and pushes them into the boxes through setTbCheck. onCheckedChanged writes user
 * changes back into the module, and setCachestate persists them on stop, on destroy and before
 * logout. For non-guests a download-complete receiver lives from onCreate to onDestroy and marks
 * the module's download state. DataCleanManager is a static helper that measures, formats and
 * deletes the internal and external cache directories.
 */
package cn.pelvelin.home.my;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.LoginResponse;
import cn.pelvelin.My.activity.ToTermsActivity;
import cn.pelvelin.NActivity;
import cn.pelvelin.NApplication;
import cn.pelvelin.bottomdialog.BottomDialog;
import cn.pelvelin.dialog.CustomDialog;
import cn.pelvelin.home.LoginActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.ProjectUserModule;
import cn.pelvelin.module.SelfCenterModule;
import cn.pelvelin.module.UpdataModule;
import cn.pelvelin.util.APPDownLoadManager;
import cn.pelvelin.util.ConfigCache;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.FinalDBUtil;
import cn.pelvelin.util.PopUtils;
import cn.pelvelin.util.SensorsUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.math.BigDecimal;

import org.json.JSONException;

/**
 * Acts as both the click listener and the checked-change listener, so one onClick and one
 * onCheckedChanged dispatch on view id for every row and box wired in initListener.
 */
public class MySettingActivity extends NActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

	private LinearLayout mytitlebar_left_button;
	private RelativeLayout mytitlebar_right_button;
	private TextView mytitlebar_right_text;
	private TextView mytitlebar_title;
	private RelativeLayout rl_my_setting_clearcache;
	private RelativeLayout rl_aboutous;
	private RelativeLayout  logout;
	private RelativeLayout  rl_changepressword;
	private RelativeLayout rl_mysetting_feekback;
	private RelativeLayout rl_checkupdate;
	private ImageView iv_changepressword;
	private CheckBox tb_setting_all;
	private CheckBox tb_newnote;
	private CheckBox tb_newinvestors;
	private CheckBox tb_newnews;
	private CheckBox tb_newcard;
	private CheckBox tb_newprivletter;
	private LayoutInflater layoutInflater;
	private PopupWindow popWindow;
	private TextView tv_my_setting_version;
	private TextView tv_clearcachesize;
	private ImageView iv_checkupdate;
	/**
	 * Copy of LoginMoudle's flag taken in initComp; the guest checks in onClick and
	 * onCheckedChanged compare this copy with 1, while logout, onStop and onDestroy reread the
	 * singleton.
	 */
	private int login_flag;
	private TextView tv_accType;
	/**
	 * Account type read in initComp; only two exact values change the tv_accType label.
	 */
	private String accType;
	private TextView tv_logout;
	private double versionCode;
	/**
	 * Prefix of every settings key in getTbCheck and setCachestate, so each login name has its own
	 * saved set; if it is left null, string concatenation builds keys starting with "null".
	 */
	private String loginName;
	private LinearLayout ll_newsnote;
	private RelativeLayout rl_useruide;
	private TextView new_videoshow;
	private RelativeLayout rl_toterms;
	/**
	 * Set only when onCreate registered the receiver, so onDestroy unregisters exactly what was
	 * registered.
	 */
	private boolean mReceiverRegistered;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Guests get no receiver, so a guest never sees the download state move from "1" to "2" on
		// this screen.
		if(LoginMoudle.getInstance().login_flag!=1){
			registerdownAPPBoradcastReceiver();
			mReceiverRegistered = true;
		}
		setContentView(R.layout.activity_mysetting);
		initImmersionBar(true);  	
		// loginName must be set before getTbCheck runs, because every cache key it reads is built
		// from it.
		if(!isEmpty(LoginMoudle.getInstance().login_name)) loginName = LoginMoudle.getInstance().login_name.toString();
		// getTbCheck ends in setTbCheck, which calls setChecked on the tb_ fields, so those fields
		// must already be assigned by initComp.
		if(LoginMoudle.getInstance().login_flag!=1){
			getTbCheck();
		}	
	}

	@Override
	protected void initComp() { 	
		mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
		mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
		mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
		mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
		mytitlebar_title.setText("设置");

		mytitlebar_left_button.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				popActivity();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// Snapshot used by the click and check handlers for the guest test (value 1).
		login_flag = LoginMoudle.getInstance().login_flag;
		accType = LoginMoudle.getInstance().accType;

		layoutInflater=(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		ll_newsnote = (LinearLayout) findViewById(R.id.ll_newsnote);

		//清除缓存
		rl_my_setting_clearcache = (RelativeLayout) findViewById(R.id.rl_my_setting_clearcache);
		//修改密码
		rl_changepressword = (RelativeLayout) findViewById(R.id.rl_changepressword);
		//关于我们
		rl_aboutous = (RelativeLayout) findViewById(R.id.rl_aboutous);
		//登出
		logout = (RelativeLayout) findViewById(R.id.logout);
		//意见反馈
		rl_mysetting_feekback = (RelativeLayout) findViewById(R.id.rl_mysetting_feekback);
		//检查更新
		rl_checkupdate = (RelativeLayout) findViewById(R.id.rl_checkupdate);
		//用户指南
		rl_useruide = (RelativeLayout) findViewById(R.id.rl_useruide);
		//模式切换
		tv_accType = (TextView) findViewById(R.id.tv_accType);
		//看视频
		new_videoshow = (TextView) findViewById(R.id.new_videoshow);


		//版本号
		tv_my_setting_version = (TextView) findViewById(R.id.tv_my_setting_version);
		//修改密码符
		iv_changepressword = (ImageView) findViewById(R.id.iv_changepressword);



		tb_setting_all = (CheckBox) findViewById(R.id.tb_setting_all);
		tb_newnote = (CheckBox) findViewById(R.id.tb_newnote);
		tb_newinvestors = (CheckBox) findViewById(R.id.tb_newinvestors);
		tb_newnews = (CheckBox) findViewById(R.id.tb_newnews);
		tb_newcard = (CheckBox) findViewById(R.id.tb_newcard);
		tb_newprivletter = (CheckBox) findViewById(R.id.tb_newprivletter);



		versionCode = getVersionCode();
		// Shown as "V", then the version name, then the build code in parentheses.
		tv_my_setting_version.setText("V"+ getVersion()+" build(" + getVersionCode() +")");

		tv_clearcachesize = (TextView) findViewById(R.id.tv_clearcachesize);
		iv_checkupdate = (ImageView) findViewById(R.id.iv_checkupdate);
		//用户通用条款
		rl_toterms = (RelativeLayout) findViewById(R.id.rl_toterms);
		// INVISIBLE rather than GONE keeps the update marker's space in the row, so the layout
		// does not shift when no update is pending.
		if(UpdataModule.getInstance().isSetting){
			iv_checkupdate.setVisibility(View.VISIBLE);
		}else{
			iv_checkupdate.setVisibility(View.INVISIBLE);
		}
		tv_logout = (TextView) findViewById(R.id.tv_logout);
		// An investor account is offered "新项目" and an enterprise-project account "新投资人"; any other
		// type keeps the layout's text.
		if("投资人".equals(accType)){
			tv_accType.setText("新项目");
		}
		if("企业项目".equals(accType)){
			tv_accType.setText("新投资人");
		}
		// Guests see "登录" (log in) on the same row; onClick sends them straight to the login
		// screen instead of the confirm dialog.
		if(LoginMoudle.getInstance().login_flag == 1){
			tv_logout.setText("登录");
		}
	}
	@Override
	protected void initData() { 
	}
	/**
	 * Every row and every check box is routed back to this activity's own onClick and
	 * onCheckedChanged.
	 */
	@Override
	protected void initListener() {
		//清除缓存
		rl_my_setting_clearcache.setOnClickListener(this);
		//修改密码
		rl_changepressword.setOnClickListener(this);
		//意见反馈
		rl_mysetting_feekback.setOnClickListener(this);
		//关于我们
		rl_aboutous.setOnClickListener(this);
		//检查更新
		rl_checkupdate.setOnClickListener(this);
		//登出
		logout.setOnClickListener(this);
		//CheckBox监听
		tb_newnote.setOnCheckedChangeListener(this);
		tb_setting_all.setOnCheckedChangeListener(this);
		tb_newinvestors.setOnCheckedChangeListener(this);
		tb_newnews.setOnCheckedChangeListener(this);
		tb_newcard.setOnCheckedChangeListener(this);
		tb_newprivletter.setOnCheckedChangeListener(this);
		//用户指南
		rl_useruide.setOnClickListener(this);

		//用户通用条款
		rl_toterms.setOnClickListener(this);


	}
	

	//按钮点击监听事件
	@Override
	public void onClick(View v)
	{
		// Guest-restricted rows show the same reminder; about-us and terms open for everyone.
		switch (v.getId()) 
		{	
		
		// A guest gets no confirmation: the cached LoginResponse is set to null, the FinalDB data
		// is deleted, every activity is finished and the login screen is pushed.
		case R.id.logout:
			//退出登陆
			if(LoginMoudle.getInstance().login_flag==1){//游客
				//游客取消退出登陆按钮,把项目列表缓存设为空
				CacheUtil.saveObject(LoginResponse.class.getName(),null);
				FinalDBUtil.deleteAll(this);
				//把项目及用户相关信息都还原回来
				if(LoginMoudle.getInstance().login_flag==0){
					ProjectUserModule.getInstance();
					ProjectUserModule.instance= null;
					LoginMoudle.getInstance();
					LoginMoudle.instance = null;
				}
				//把投资人相关的信息也
				if(LoginMoudle.getInstance().login_flag==2){
					OrgModule.getInstance();
					OrgModule.instance= null;
					LoginMoudle.getInstance();
					LoginMoudle.instance = null;
				}
				NApplication.finishAllActivity();
				pushActivity(LoginActivity.class,true);
				//游客 直接跳到登陆界面
			}else{//非游客
				// Non-guests go through logOutConfirm, which saves settings and shows a confirm
				// dialog.
				logOutConfirm();

			}

			break;
		case R.id.rl_aboutous:	
			pushActivity(AboutOusActivity.class);
			break;
		case R.id.rl_changepressword:
			//修改密码
			if(login_flag==1){//游客
				showReminderDismissContent("抱歉,您无查看权限!","#eb5959",true);
			}else{
				pushActivity(ChangePasswordActivity.class);
			}
			break;	 
		case R.id.rl_checkupdate:
			//检查更新
			if(login_flag==1){//游客
				showReminderDismissContent("抱歉,您无查看权限!","#eb5959",true);
			}else{	
				// The update flow starts only while LoginMoudle reports no update dialog already
				// shown.
				if(!LoginMoudle.getInstance().isHasPopDialog){
					upDataVersionNumber();
				}
			}

			break;
		case R.id.rl_my_setting_clearcache:
			//清空缓存
			if(login_flag==1){
				showReminderDismissContent("抱歉,您无查看权限!","#eb5959",true);

			}else{
				showPopwin(rl_my_setting_clearcache);
			}




			break;
		
		case R.id.rl_mysetting_feekback:
			//意见反馈
			if(login_flag==1){//游客
				showReminderDismissContent("抱歉,您无查看权限!","#eb5959",true);
			}else{		
				// A failure to build the analytics event is only printed; the feedback screen
				// still opens.
				try {
					SensorsUtils.ClickTrack("me-feedback", ConstantUtil.SENSORS_URL+"me-feedback");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				pushActivity(FeedbackActivity.class);  		
			}

			break;
	
		
		case R.id.rl_useruide:
			//用户指南 
			if(login_flag==1){//游客
				// This branch returns early and so skips the tracking call after the switch, which
				// is why it records the click itself first.
				showReminderDismissContent("抱歉,您无查看权限!","#eb5959",true);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			pushActivity(UserGuideActivity.class);
			break;
		case R.id.rl_toterms:
			pushActivity(ToTermsActivity.class);
			break;
		}
		// Every other path reaches this single tracking call once per click.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	//检查更新方法
	private void upDataVersionNumber() {
		// With an update pending and a non-empty picture URL, the picture is loaded first and the
		// download starts only after it arrives; with an empty URL nothing happens; with no update
		// pending, an "already latest" dialog appears.
		if(UpdataModule.getInstance().isSetting){				
			if(!isEmpty(UpdataModule.getInstance().entity.downloadPicUrl)){ //版本链接不为空，更新
				Target targetPicture = new Target(){
					@Override
					public void onBitmapFailed(Exception e, Drawable errorDrawable) {

					}
					@Override
					public void onPrepareLoad(Drawable placeHolderDrawable) {
					}
					@Override
					public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
						// A failed or empty load never reaches the permission request, so no
						// download starts.
						if(!isEmpty(bitmap)){
							//获取权限
							try {
								checkPermission(new BasicActivity.CheckPermListener() {				
									@Override
									public void superPermission() {
										// Runs only after WRITE_EXTERNAL_STORAGE is granted; it
										// starts the download for the new version code and sets
										// the module state to "1", which the receiver later moves
										// to "2".
										new APPDownLoadManager(MySettingActivity.this, UpdataModule.getInstance().entity.versionCode).startUpdateInfo();
										SelfCenterModule.getInstance().isDownloadApp = "1";
									}
								}, R.string.download_file_permissions_text, Manifest.permission.WRITE_EXTERNAL_STORAGE);
							}catch (IllegalArgumentException e) {
								Lg.print("Exception", e.getMessage());
								toast("相关系统服务未开启！");
							} catch (Exception e) {
								Lg.print("Exception", e.getMessage());
							}
						}	
					}
				};	
				//加载更新图片,加载成功后开始下载
				Picasso.get()
				.load(UpdataModule.getInstance().entity.downloadPicUrl)
				.into(targetPicture);	
				// Picasso holds Target instances weakly, so tagging the row keeps a strong
				// reference and stops the target from being collected before onBitmapLoaded fires.
				rl_checkupdate.setTag(targetPicture);
			}

		}else{ 
			//已经是最新版本了提示一下就好
			final CustomDialog dialog4 = new CustomDialog(this, 2, false, R.drawable.icon_customdialog_ok, "当前已经是最新版本!", 0, "", false, false,"","我知道了");
			// Both buttons only dismiss; this dialog carries no other action.
			dialog4.setListener(new CustomDialog.OnCustomDialogClickListener()
			{
				public void btn1() {
				//********按钮1的点击事件************	

					dialog4.dismiss();
				}  
				public void btn2() {
					//********按钮2的点击事件************	
					dialog4.dismiss();
				}
			});
			dialog4.show();

		}
	}

	/**
	 * The "popClearDialog" tag set below must match the tag both buttons pass to PopUtils.dismiss,
	 * or the sheet will not close.
	 */
	private void showPopwin(View view) {
		BottomDialog.create(getSupportFragmentManager())
				.setViewListener(new BottomDialog.ViewListener() {
					@Override
					public void bindView(View v) {
						TextView clear = v.findViewById(R.id.tv_my_seting_clear);
						TextView cancel = v.findViewById(R.id.tv_my_seting_cancel);

						clear.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								PopUtils.dismiss(MySettingActivity.this, "popClearDialog");
								displayProgressBar();
								// A Handler created here posts to the current (UI) looper, so the
								// cleanup runs on the main thread after a fixed one-second pause
								// behind the progress bar, and then the toast appears and the bar
								// is hidden.
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										ConfigCache.cleanApplicationData(getApplicationContext());
										toast("清理完成");
										hiddenProgressBar();
									}
								}, 1000);
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
							}
						});

						cancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								PopUtils.dismiss(MySettingActivity.this, "popClearDialog");
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
							}
						});
					}
				}).setLayoutRes(R.layout.dialog_clearcache)
				.setDimAmount(0.1f)   //设置灰色背景
				.setTag("popClearDialog")
				.show();
	}

	
	//清除缓存功能
	public static class DataCleanManager {
		/**
		 * 获取缓存大小
		 */
		public static String getTotalCacheSize(Context context) throws Exception {
			// Internal cache is always counted; external cache is added only when external storage
			// reports MEDIA_MOUNTED.
			long cacheSize = getFolderSize(context.getCacheDir());
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				cacheSize += getFolderSize(context.getExternalCacheDir());
			}
			return getFormatSize(cacheSize);
		}

		/**
		 * Uses the same mounted-state rule as getTotalCacheSize, so it deletes exactly the
		 * directories that method measures.
		 */
		public static void clearAllCache(Context context) {
			deleteDir(context.getCacheDir());
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				deleteDir(context.getExternalCacheDir());
			}
		}

		/**
		 * Depth-first delete: children are removed before their parent, the first failure returns
		 * false at once and leaves the remaining entries, a plain file returns its own delete
		 * result, and null returns false.
		 */
		private static boolean deleteDir(File dir) {
			if (dir != null && dir.isDirectory()) {
				String[] children = dir.list();
				for (int i = 0; i < children.length; i++) {
					boolean success = deleteDir(new File(dir, children[i]));
					if (!success) {
						return false;
					}
				}
			}
			return dir != null && dir.delete();
		}
		/**
		 * Sums file lengths recursively; if listFiles yields null or anything throws, the
		 * exception is logged and the bytes summed so far are returned, so an unreadable directory
		 * counts as 0.
		 */
		public static long getFolderSize(File file) throws Exception {
			long size = 0;
			try {
				File[] fileList = file.listFiles();
				for (int i = 0; i < fileList.length; i++) {
					// 如果下面还有文件
					if (fileList[i].isDirectory()) {
						size = size + getFolderSize(fileList[i]);
					} else {
						size = size + fileList[i].length();
					}
				}
			} catch (Exception e) {
				Lg.print("Exception", e.getMessage());
			}
			return size;
		}

		/**
		 * Divides by 1024 until the value is below 1024 and rounds half-up to two places, e.g.
		 * 1536 → "1.50KB", 3145728 → "3.00MB"; anything under 1024 bytes returns "0K".
		 */
		public static String getFormatSize(double size) {
			double kiloByte = size / 1024;
			if (kiloByte < 1) {
				return "0K";
			}

			double megaByte = kiloByte / 1024;
			if (megaByte < 1) {
				BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
				return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
			}


			double gigaByte = megaByte / 1024;
			if (gigaByte < 1) {
				BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
				return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
			}

			double teraBytes = gigaByte / 1024;
			if (teraBytes < 1) {
				BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
				return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
			}
			// Unlike the smaller units, this branch builds the BigDecimal straight from the double
			// rather than from its decimal string.
			BigDecimal result4 = new BigDecimal(teraBytes);
			return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
		}

	}

	/**
	 * The settings save and the reset of ProjectUserModule or OrgModule by flag (0 or 2) run when
	 * the dialog is shown, before the user picks either button.
	 */
	public void logOutConfirm() {
		if(LoginMoudle.getInstance().login_flag!=1){
			//保存当前的设置状态
			setCachestate();
			//把项目及用户相关信息都还原回来
			if(LoginMoudle.getInstance().login_flag==0){
				ProjectUserModule.getInstance();
				ProjectUserModule.instance= null;
			}
			//把投资人相关的信息也
			if(LoginMoudle.getInstance().login_flag==2){
				OrgModule.getInstance();
				OrgModule.instance= null;
			}
		}
		final CustomDialog dialog5 = new CustomDialog(this, 2, false, R.drawable.icon_customdialog_err2, "确定退出登录?", 0, "", false, false, "取消", "确定");
		dialog5.setListener(new CustomDialog.OnCustomDialogClickListener()
		{
			// Cancel only closes the dialog; the steps above have already run.
			public void btn1() {
				dialog5.dismiss();
				//取消设置
			}  

			public void btn2() {
				//********按钮2的点击事件************
				//登出 清除自己的缓存
				try {
					SensorsUtils.ClickTrack("me-out", ConstantUtil.SENSORS_URL+"me-out");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The flag is set to -1, not 1, so the onStop/onDestroy of this screen still save
				// settings.
				LoginMoudle.getInstance().login_flag=-1;
				//加入  加载 appguide 缓存
				CacheUtil.saveInteger("app_help_view", 100);
				//把项目列表缓存设为空
				FinalDBUtil.deleteAll(MySettingActivity.this);
				// Dismissed before finishAllActivity so the dialog is not left attached to a
				// finishing window.
				dialog5.dismiss();
				CacheUtil.saveBoolean("isNoCache", false);
				NApplication.finishAllActivity();
				CacheUtil.saveObject(LoginResponse.class.getName(),null);
				pushActivity(LoginActivity.class);
			}
		});
		dialog5.show();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// For guests each case shows the reminder and forces the box back to checked; for others
		// it records the new state in SelfCenterModule.
		switch (buttonView.getId()) {		
		case R.id.tb_setting_all:
			if(login_flag==1){
				showReminderDismissContent("抱歉,您无查看权限!","#eb5959",true);
				tb_setting_all.setChecked(true);
			}else{				
				// setChecked with the current state is a no-op for a CompoundButton, so this line
				// does not re-enter the listener.
				tb_setting_all.setChecked(isChecked);
				ll_newsnote.setVisibility(isChecked?View.VISIBLE:View.GONE);
				// Checking or unchecking "all" cascades to four child boxes, each of whose own
				// case then writes its module field; tb_newnote is not part of this cascade.
				if(isChecked){
					SelfCenterModule.getInstance().isCheckAll = "true";
					tb_newinvestors.setChecked(true);
					tb_newnews.setChecked(true);
					tb_newcard.setChecked(true);
					tb_newprivletter.setChecked(true);
					tb_setting_all.setChecked(true);
				}else{
					SelfCenterModule.getInstance().isCheckAll = "false";
					tb_newinvestors.setChecked(false);
					tb_newnews.setChecked(false);
					tb_newcard.setChecked(false);
					tb_newprivletter.setChecked(false);
					tb_setting_all.setChecked(false);
				}
			}
			break;
		case R.id.tb_newnote:
			if(login_flag==1){
				showReminderDismissContent("抱歉,您无查看权限!","#eb5959",true);
				tb_newnote.setChecked(true);
			}else{				
				tb_newnote.setChecked(isChecked);
				if(isChecked){
					SelfCenterModule.getInstance().isSwitchAll = "true";
				}else{
					SelfCenterModule.getInstance().isSwitchAll = "false";
				}
			}
			break;
		// A child turned on checks "all" only when the other three children are already on; a
		// child turned off clears "all" only when all four are off, e.g. unchecking investors
		// while news is still on leaves "all" checked.
		case R.id.tb_newinvestors:		
			if(login_flag==1){
				showReminderDismissContent("抱歉,您无查看权限!","#eb5959",true);
				tb_newinvestors.setChecked(true);
			}else{	
				tb_newinvestors.setChecked(isChecked);
				if(isChecked){
					SelfCenterModule.getInstance().isNewInvestors = "true";
					if(tb_newnews.isChecked() && tb_newcard.isChecked() && tb_newprivletter.isChecked()){
						tb_setting_all.setChecked(true);
					}
				}else{
					SelfCenterModule.getInstance().isNewInvestors = "false";
					if(tb_newnews.isChecked() || tb_newcard.isChecked() || tb_newprivletter.isChecked()){

					}else{
						tb_setting_all.setChecked(false);
					}
				}
			}	
			break;
		case R.id.tb_newnews:
			if(login_flag==1){
				showReminderDismissContent("抱歉,您无查看权限!","#eb5959",true);
				tb_newnews.setChecked(true);
			}else{	
				tb_newnews.setChecked(isChecked);
				if(isChecked){
					SelfCenterModule.getInstance().isNewNews = "true";
					if(tb_newinvestors.isChecked() && tb_newcard.isChecked() && tb_newprivletter.isChecked()){
						tb_setting_all.setChecked(true);
					}
				}else{
					SelfCenterModule.getInstance().isNewNews = "false";
					if(tb_newinvestors.isChecked() || tb_newcard.isChecked() || tb_newprivletter.isChecked()){

					}else{
						tb_setting_all.setChecked(false);
					}
				}
			}		
			break;
		case R.id.tb_newcard:
			if(login_flag==1){
				showReminderDismissContent("抱歉,您无查看权限!","#eb5959",true);
				tb_newcard.setChecked(true);
			}else{	
				tb_newcard.setChecked(isChecked);
				if(isChecked){
					SelfCenterModule.getInstance().isNewCard = "true";
					if(tb_newinvestors.isChecked() && tb_newnews.isChecked() && tb_newprivletter.isChecked()){
						tb_setting_all.setChecked(true);
					}
				}else{
					SelfCenterModule.getInstance().isNewCard = "false";
					if(tb_newinvestors.isChecked() || tb_newnews.isChecked() || tb_newprivletter.isChecked()){
					
					}else{
						tb_setting_all.setChecked(false);
					}
				}
			}						
			break;
		case R.id.tb_newprivletter:	
			if(login_flag==1){
				showReminderDismissContent("抱歉,您无查看权限!","#eb5959",true);
				tb_newprivletter.setChecked(true);
			}else{	
				tb_newprivletter.setChecked(isChecked);
				if(isChecked){
					SelfCenterModule.getInstance().isNewPrivletter = "true";
					if(tb_newinvestors.isChecked() && tb_newnews.isChecked() && tb_newcard.isChecked()){
						tb_setting_all.setChecked(true);
					}
				}else{
					SelfCenterModule.getInstance().isNewPrivletter = "false";
					if(tb_newinvestors.isChecked() || tb_newnews.isChecked() || tb_newcard.isChecked()){
					
					}else{
						tb_setting_all.setChecked(false);
					}
				}
			}			
			break;	
		}
		// Runs for every listener call, including the nested ones triggered by the cascades above.
		SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
	}

	/**
	 * 获取CheckBox的状态
	 * 
	 */
	private void getTbCheck() {
		// The isUpdata key is written last by setCachestate, so it marks that a full set was saved
		// for this login name.
		if(CacheUtil.getBoolean(loginName+"isUpdata")){//判断是否配置过，配置过读取
			if(CacheUtil.getBoolean(loginName+"isCheckAll")){
				SelfCenterModule.getInstance().isCheckAll = "true";
			}else{
				SelfCenterModule.getInstance().isCheckAll = "false";
			}
			if(CacheUtil.getBoolean(loginName+"isSwitchAll")){
				SelfCenterModule.getInstance().isSwitchAll = "true";
			}else{
				SelfCenterModule.getInstance().isSwitchAll = "false";
			}
			if(CacheUtil.getBoolean(loginName+"isNewInvestors")){
				SelfCenterModule.getInstance().isNewInvestors = "true";
			}else{
				SelfCenterModule.getInstance().isNewInvestors = "false";
			}
			if(CacheUtil.getBoolean(loginName+"isNewNews")){
				SelfCenterModule.getInstance().isNewNews = "true";
			}else{
				SelfCenterModule.getInstance().isNewNews = "false";
			}
			if(CacheUtil.getBoolean(loginName+"isNewCard")){
				SelfCenterModule.getInstance().isNewCard = "true";
			}else{
				SelfCenterModule.getInstance().isNewCard = "false";
			}
			if(CacheUtil.getBoolean(loginName+"isNewPrivletter")){
				SelfCenterModule.getInstance().isNewPrivletter = "true";
			}else{
				SelfCenterModule.getInstance().isNewPrivletter = "false";
			}
			setTbCheck();
		}else{
			// With nothing saved, a fresh SelfCenterModule replaces the singleton and the boxes
			// keep their layout states.
			SelfCenterModule.getInstance();
			SelfCenterModule.instance = new SelfCenterModule();
		}
	}

	// 根据个人中心的设置刷新CheckBox的状态
	private void setTbCheck() {
		if("true".equals(SelfCenterModule.getInstance().isCheckAll)){
			tb_setting_all.setChecked(true);
		}else{
			tb_setting_all.setChecked(false);
		}
		// The news-note box changes only for the exact values "true" or "false"; any other value,
		// null included, leaves it as it is, while the other boxes turn off for anything but
		// "true".
		if("true".equals(SelfCenterModule.getInstance().isSwitchAll)){
			tb_newnote.setChecked(true);
		}else if("false".equals(SelfCenterModule.getInstance().isSwitchAll)){
			tb_newnote.setChecked(false);
		}
		if("true".equals(SelfCenterModule.getInstance().isNewNews)){
			tb_newnews.setChecked(true);
		}else{
			tb_newnews.setChecked(false);
		}
		if("true".equals(SelfCenterModule.getInstance().isNewInvestors)){
			tb_newinvestors.setChecked(true);
		}else{
			tb_newinvestors.setChecked(false);
		}
		if("true".equals(SelfCenterModule.getInstance().isNewCard)){
			tb_newcard.setChecked(true);
		}else{
			tb_newcard.setChecked(false);
		}
		if("true".equals(SelfCenterModule.getInstance().isNewPrivletter)){
			tb_newprivletter.setChecked(true);
		}else{
			tb_newprivletter.setChecked(false);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Skipped for guests; after logout sets the flag to -1 this still saves.
		if(LoginMoudle.getInstance().login_flag!=1){
			setCachestate();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(LoginMoudle.getInstance().login_flag!=1){
			setCachestate();
		}	
		// The flag is cleared after unregistering, so a second call would not unregister again.
		if(mReceiverRegistered){
			unRregisterdownAPPBoradcastReceiver();
			mReceiverRegistered = false;
		}
	}

	/**
	 * Each module string maps to a boolean, with anything but "true" saved as false; isUpdata is
	 * written after all six keys.
	 */
	private void setCachestate() {
		if("true".equals(SelfCenterModule.getInstance().isCheckAll)){
			CacheUtil.saveBoolean(loginName+"isCheckAll",true);
		}else{
			CacheUtil.saveBoolean(loginName+"isCheckAll",false);
		}
		if("true".equals(SelfCenterModule.getInstance().isSwitchAll)){
			CacheUtil.saveBoolean(loginName+"isSwitchAll",true);
		}else{
			CacheUtil.saveBoolean(loginName+"isSwitchAll",false);
		}
		if("true".equals(SelfCenterModule.getInstance().isNewInvestors)){
			CacheUtil.saveBoolean(loginName+"isNewInvestors",true);
		}else{
			CacheUtil.saveBoolean(loginName+"isNewInvestors",false);
		}
		if("true".equals(SelfCenterModule.getInstance().isNewNews)){
			CacheUtil.saveBoolean(loginName+"isNewNews",true);
		}else{
			CacheUtil.saveBoolean(loginName+"isNewNews",false);
		}
		if("true".equals(SelfCenterModule.getInstance().isNewCard)){
			CacheUtil.saveBoolean(loginName+"isNewCard",true);
		}else{
			CacheUtil.saveBoolean(loginName+"isNewCard",false);
		}
		if("true".equals(SelfCenterModule.getInstance().isNewPrivletter)){
			CacheUtil.saveBoolean(loginName+"isNewPrivletter",true);
		}else{
			CacheUtil.saveBoolean(loginName+"isNewPrivletter",false);
		}
		CacheUtil.saveBoolean(loginName+"isUpdata",true);
	}
	/**
	 * 下载应用程序的广播接收器
	 */
	private BroadcastReceiver downAPPReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra yields -1; only the download whose id the module tracks moves the
			// state to "2", and other downloads are ignored.
			long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);  
			if(SelfCenterModule.getInstance().downloadId == id){   
				SelfCenterModule.getInstance().isDownloadApp = "2";
			} 
		}
	};
	/**
	 * 给广播接收器注册意图过滤器
	 */
	public void registerdownAPPBoradcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		// Registered only for non-guests; onDestroy unregisters it only if it was registered.
		getActivity().registerReceiver(downAPPReceiver, filter);
	}
	//注销广播接收器
	public void unRregisterdownAPPBoradcastReceiver() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; that and any other failure are only logged.
		try {
			if(downAPPReceiver!=null)
			unregisterReceiver(downAPPReceiver);
		} catch (Exception e) {
			Lg.print("Exception", e.getMessage());
		}
	}
}
