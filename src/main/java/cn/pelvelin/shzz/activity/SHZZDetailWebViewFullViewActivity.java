/*
 * Shows one project's detail screen. A web page, whose address comes from the shared
 * VideoProjectModule, is hosted in AgentWeb below native header fields and a sign-up button.
 * initData loads the page, registers the AndroidInterface bridge under the name "android" and then
 * calls query. query fetches the project detail with the LoginMoudle session and the
 * VideoProjectModule live id, then fills the header and sets the button state. It runs again when
 * the sign-up screen returns. Page scripts call the bridge to go home, open the data page chosen
 * by VnexOrgModule.source, or load a shared image and offer a share dialog.
 */
package cn.pelvelin.shzz.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetShzzProjDetailRequest;
import cn.syvavik.service.response.GetSHZZProjDetailResponse;
import cn.syvavik.service.service.GetSHZZProjDetailService;
import cn.pelvelin.NActivity;
import cn.pelvelin.dialog.view.showShareDialog;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.home.my.MyDataActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.module.VideoProjectModule;
import cn.pelvelin.module.VnexOrgModule;
import cn.pelvelin.util.CheckUtil;
import cn.pelvelin.util.DateUtil;
import cn.pelvelin.util.HasMapUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.text.ParseException;

public class SHZZDetailWebViewFullViewActivity extends NActivity{

	private LinearLayout mytitlebar_left_button;
	private RelativeLayout rl_shzz_detail_title_content;
	private RelativeLayout btn_shzz_sign_up;
	/**
	 * Stays null until initData builds it, so the key and lifecycle handlers below check it before
	 * use.
	 */
	protected AgentWeb mAgentWeb;
	private LinearLayout mLinearLayout;
	private TextView mytitlebar_title;
	/**
	 * The URL and SSL overrides only delegate to AgentWeb's defaults, and onPageStarted only logs.
	 */
	private WebViewClient mWebViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view,
												WebResourceRequest request) {
			return super.shouldOverrideUrlLoading(view, request);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.i("Info", "BaseWebActivity onPageStarted");
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
		}
	};

	private WebChromeClient mWebChromeClient = new WebChromeClient(){
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			if(isEmpty(VideoProjectModule.getInstance().play_URL)){
				if(mytitlebar_title != null){
					mytitlebar_title.setText("项目详情");
				}
			}
		}
	};


	private TextView item_tv_shzz_area_value;
	private TextView item_tv_shzz_date_end_value;
	private TextView item_tv_shzz_date_value;
	private TextView item_tv_shzz_industry_value;
	private TextView item_tv_shzz_fund_raising_value;
	private TextView tv_shzz_detail_project_name;
	private TextView tv_shzz_detail_projectnumber_value;
	private TextView tv_shzz_sign_up;
	/**
	 * Passed as the request code when the sign-up screen is pushed, and matched in
	 * onActivityResult to refresh the detail.
	 */
	public static final int SIGN_UP_SUCCESS_RESULTCODE = 0xCA;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shzz_detail_layout);
	}

	@Override
	protected void initComp() {
		rl_shzz_detail_title_content = (RelativeLayout) findViewById(R.id.rl_shzz_detail_title_content);
		ImmersionBar.with(this)
				.titleBar(rl_shzz_detail_title_content)
				.init();
		mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
		mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
		mLinearLayout = (LinearLayout) this.findViewById(R.id.webview_container);
		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		btn_shzz_sign_up = (RelativeLayout) findViewById(R.id.btn_shzz_sign_up);
		btn_shzz_sign_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pushActivityForResult(SHZZSignUpActivity.class, SIGN_UP_SUCCESS_RESULTCODE);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_shzz_detail_projectnumber_value = (TextView) findViewById(R.id.tv_shzz_detail_projectnumber_value);
		tv_shzz_detail_project_name = (TextView) findViewById(R.id.tv_shzz_detail_project_name);
		item_tv_shzz_fund_raising_value = (TextView) findViewById(R.id.item_tv_shzz_fund_raising_value);
		item_tv_shzz_industry_value = (TextView) findViewById(R.id.item_tv_shzz_industry_value);
		item_tv_shzz_area_value = (TextView) findViewById(R.id.item_tv_shzz_area_value);
		item_tv_shzz_date_value = (TextView) findViewById(R.id.item_tv_shzz_date_value);
		item_tv_shzz_date_end_value = (TextView) findViewById(R.id.item_tv_shzz_date_end_value);
		tv_shzz_sign_up = (TextView) findViewById(R.id.tv_shzz_sign_up);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		// Only the request code is checked, so the detail is re-queried whatever result the
		// sign-up screen returns.
		if(requestCode == SIGN_UP_SUCCESS_RESULTCODE){
			query();
		}
	}

	/**
	 * 获取项目详情及报名状态
	 */
	protected void query() {
		// With no network, nothing is requested and the header keeps its current text.
		if(!isNetworkAvailable()) {
			return;
		}
		GetShzzProjDetailRequest request = new GetShzzProjDetailRequest(LoginMoudle.getInstance().sessionId, VideoProjectModule.getInstance().liveId);
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object response) {
				// A null response, as well as a success without message or entity, leaves every
				// view unchanged.
				if(response == null) {
					return;
				}
				final GetSHZZProjDetailResponse mResponse = (GetSHZZProjDetailResponse)response;
				if("1".equals(mResponse.code)) {
					if(!isEmpty(mResponse.message) && !isEmpty(mResponse.entity)) {
						// The capitalProjDTO fields are copied into the header TextViews, and each
						// view keeps its existing text when the DTO is empty.
						if(!isEmpty(mResponse.entity.capitalProjDTO)){
							tv_shzz_detail_projectnumber_value.setText(mResponse.entity.capitalProjDTO.xmbh);
							tv_shzz_detail_project_name.setText(mResponse.entity.capitalProjDTO.xmmc);
							item_tv_shzz_fund_raising_value.setText(mResponse.entity.capitalProjDTO.nmuzjze);
							item_tv_shzz_industry_value.setText(mResponse.entity.capitalProjDTO.sshyStr);
							// The area is joined only when both parts are present, e.g. "A" and
							// "B" give "A B"; with only szdqsqStr it shows that alone; with only
							// szdqsStr, or neither, it is cleared.
							if(!isEmpty(mResponse.entity.capitalProjDTO.szdqsStr) && !isEmpty(mResponse.entity.capitalProjDTO.szdqsqStr))
								item_tv_shzz_area_value.setText(mResponse.entity.capitalProjDTO.szdqsStr + " " + mResponse.entity.capitalProjDTO.szdqsqStr);
							else if (isEmpty(mResponse.entity.capitalProjDTO.szdqsStr) && !isEmpty(mResponse.entity.capitalProjDTO.szdqsqStr)) {
								item_tv_shzz_area_value.setText(mResponse.entity.capitalProjDTO.szdqsqStr);
							}else{
								item_tv_shzz_area_value.setText("");
							};
							// Both dates share one try block, so a ParseException on the start
							// date also leaves the end date unset; an empty date leaves its view
							// as it was.
							try {
								if(!isEmpty(mResponse.entity.capitalProjDTO.gpksrq))
									item_tv_shzz_date_value.setText(DateUtil.getYYYYMMDD(mResponse.entity.capitalProjDTO.gpksrq));
								if(!isEmpty(mResponse.entity.capitalProjDTO.gpjsrq))
									item_tv_shzz_date_end_value.setText(DateUtil.getYYYYMMDD(mResponse.entity.capitalProjDTO.gpjsrq));
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						// Status "1" turns the button gray, disables it and changes its label; any
						// other status only makes the button visible.
						if("1".equals(mResponse.entity.status)){
							btn_shzz_sign_up.setBackgroundResource(R.drawable.btn_signup_corren_pic_gray);
							btn_shzz_sign_up.setEnabled(false);
							tv_shzz_sign_up.setText("已报名");
						}else{
							btn_shzz_sign_up.setVisibility(View.VISIBLE);
						}
					}else{
						Log.e(getClass().getSimpleName(),"数据异常");
					}
				} else {
					// Non-"1" codes show the server message as a toast.
					toast(mResponse.message);
				}
			}
		}, request, new GetSHZZProjDetailService());
	}


	@Override
	protected void initData() {
		System.currentTimeMillis();
		// The builder both creates the WebView inside the container and starts loading getUrl();
		// the layout params must match the LinearLayout parent type, as the inline note says.
		mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
				.setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
				.useDefaultIndicator()// 使用默认进度条
				.setWebChromeClient(mWebChromeClient)
				.setWebViewClient(mWebViewClient)
				.setMainFrameErrorView(R.layout.agentweb_error_page, -1)
				.setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//严格检验https网站
				.setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他的应用的方式
				.interceptUnkownUrl()//拦截找不到相关页面的Url
				.createAgentWeb()//创建AgentWeb
				.ready()//设置 WebSettings， 如果 setWebSettings(null)，则默认实现
				.go(getUrl());//开启 H5页面加载

		if (mAgentWeb != null) {
			//注入对象
			mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(mAgentWeb, getActivity()));
		}

		System.currentTimeMillis();
		query();
	}

	/**
	 * JavaScript bridge. Its methods run on WebView's JavaScript thread, not the main thread, so
	 * UI work must be posted to the UI thread.
	 */
	class AndroidInterface {

		private AgentWeb agent;
		private Context context;
		/**
		 * Created on the main looper but never used by the methods below.
		 */
		private Handler deliver = new Handler(Looper.getMainLooper());

		public AndroidInterface(AgentWeb agent, Context context) {
			this.agent = agent;
			this.context = context;
		}

		//返回首页后按资料来源打开我的资料页
		@JavascriptInterface
		public void updateInvent(){
			// All three bridge methods act only when CheckUtil.isFastClick() returns true.
			if(CheckUtil.isFastClick()){
				// Sends the "blacktohome" broadcast, then pushes HomeActivity with the extra true
				// flag before any data page opens on top.
				sendBroadcast(new Intent("blacktohome"));
				pushActivity(HomeActivity.class, true);
				if(!isEmpty(OrgModule.getInstance().entity.tradeNoTwoMap)){
					HasMapUtils.getCuslabList();
				}
				// The source picks the page index: "0" and "2" give 0, "1" gives 1. Any other
				// source leaves pagenum as it was and opens no MyDataActivity, though the home
				// screen is still pushed.
				if("0".equals(VnexOrgModule.getInstance().source)){
					VnexOrgModule.getInstance().pagenum = 0;
					pushActivity(MyDataActivity.class);

				}else if("1".equals(VnexOrgModule.getInstance().source)){
					VnexOrgModule.getInstance().pagenum = 1;
					pushActivity(MyDataActivity.class);

				}else if("2".equals(VnexOrgModule.getInstance().source)){
					VnexOrgModule.getInstance().pagenum = 0;
					pushActivity(MyDataActivity.class);

				}
			}

		}

		//返回首页
		@JavascriptInterface
		public void toIndex() {
			if(CheckUtil.isFastClick()) {
				sendBroadcast(new Intent("blacktohome"));
				pushActivity(HomeActivity.class, true);
			}
		}


		@JavascriptInterface
		public void saveShare(final String msg) {
			if(CheckUtil.isFastClick()){
				if(isEmpty(msg)) {
					return;
				}
				// Picasso's into(Target) must be called on the main thread, hence the post from
				// the bridge thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Target target = new Target() {
							@Override
							public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
								// The dialog's from argument is "1" or "0" depending on which
								// marker play_URL contains; with neither marker, the loaded bitmap
								// is dropped and no dialog appears.
								if(VideoProjectModule.getInstance().play_URL.contains("from=1")) {
									popShowShareDialog(msg,bitmap,"1");
								}else if(VideoProjectModule.getInstance().play_URL.contains("from=0")){
									popShowShareDialog(msg,bitmap,"0");
								}
							}

							@Override
							public void onBitmapFailed(Exception e, Drawable errorDrawable) {

							}

							@Override
							public void onPrepareLoad(Drawable placeHolderDrawable) {
								toast("正在保存图片");
							}
						};

						Picasso.get().load(msg).into(target);
						// 持有 Target 的强引用，防止加载完成前被回收
						mLinearLayout.setTag(target);

					}
				});
			}
		}
	}


	/**
	 * Either button forwards msg, the bitmap and from to popSharewin, with code 12 for the first
	 * button and 13 for the second, then dismisses the dialog.
	 */
	private void popShowShareDialog(final String msg,
									final Bitmap bitmap,
									String from) {
		final showShareDialog dialog = new showShareDialog(this,R.style.common_dialog);
		dialog.setListener(new showShareDialog.showShareDialogClickListener() {
			@Override
			public void btn1() {
				popSharewin(12,msg,bitmap,from);
				dialog.dismiss();
			}

			@Override
			public void btn2() {
				popSharewin(13,msg,bitmap,from);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Returns about:blank when play_URL is empty, so AgentWeb always gets a loadable URL.
	 */
	public String getUrl(){
		if(!isEmpty(VideoProjectModule.getInstance().play_URL)){
			return VideoProjectModule.getInstance().play_URL;
		}
		return "about:blank";
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// AgentWeb sees each key first; only when it does not consume the key does the activity's
		// default handling run, such as finishing on back.
		if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// The page is paused before the activity's own pause, and it resumes before super.onResume
		// below.
		if (null != mAgentWeb) {
			mAgentWeb.getWebLifeCycle().onPause();
		}

		super.onPause();

	}

	@Override
	protected void onResume() {
		if (null != mAgentWeb) {
			mAgentWeb.getWebLifeCycle().onResume();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared video title so later screens do not see this page's value, then
		// releases the WebView through AgentWeb.
		VideoModule.getInstance().videoTitle = "";
		if (null != mAgentWeb) {
			mAgentWeb.getWebLifeCycle().onDestroy();
		}
	}

	@Override
	protected void initListener() {


	}
}
