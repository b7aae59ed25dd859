/*
 * Shows a pushed web page in a WebView and warns the user if the page takes too long. The page
 * comes from NewsModule's pushURL and is loaded through SensorsDataAutoTrackHelper.loadUrl. A
 * Handler message with code 1011 acts as a 20-second timer: it is posted when a page starts
 * loading and cancelled when the page finishes. The Back key walks back through the WebView's
 * history before it leaves the screen. onDestroy tears the WebView down and resets the NewsModule
 * tag to 0.
 */
package cn.pelvelin.push;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.RecordPushInfoRequest;
import cn.syvavik.service.response.RecordPushInfoResponse;
import cn.syvavik.service.service.RecordPushInfoService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.NewsModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PushCustomActivity extends NActivity {
	private WebView webview;
	/**
	 * Receives only the delayed 1011 timeout message; if it arrives, the page did not finish
	 * within 20 s, so the user is warned and the spinner is hidden.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (msg.what == 1011) {
				PushCustomActivity.this.toast("网络连接超时!");
				PushCustomActivity.this.hiddenProgressBar();

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pushcustom);
        /*
		 * 沉浸式
		 */
		initImmersionBar(true);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initComp() {
		// findViewById here depends on activity_pushcustom being the content view, as set in
		// onCreate.
		webview = (WebView) findViewById(R.id.activity_push_web_view);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		displayProgressBar(); //--显示加载

		webview.setWebViewClient(new WebViewClient() {// 资讯内容加载信息
					public void onPageStarted(WebView view, String url,
											  Bitmap favicon) {// 开始加载页面
						// Every page start, including each link or redirect, posts a new timeout
						// message. removeMessages(1011) in onPageFinished clears all of them at
						// once.
						super.onPageStarted(view, url, favicon);
						// 超时提示
						mHandler.sendMessageDelayed(
								mHandler.obtainMessage(1011),
								20000);
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						mHandler.removeMessages(1011);
						PushCustomActivity.this.hiddenProgressBar();
					}

					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						// Returning true keeps every navigated link inside this WebView instead of
						// handing it to another app.
						SensorsDataAutoTrackHelper.loadUrl(view, url);
						return true;
					}
				});
		SensorsDataAutoTrackHelper.loadUrl(webview, NewsModule.getInstance().pushURL);
	}

	@Override
	protected void initListener() {

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Loading is stopped and caches, history and form data are cleared before destroy()
		// releases the WebView.
		webview.stopLoading();
		webview.clearCache(true);
		webview.clearHistory();
		webview.clearFormData();
		webview.destroyDrawingCache();
		webview.destroy();
		NewsModule.getInstance().tag = 0;
	}

	private void getRecordPushInfoRead(String id) {
		RecordPushInfoRequest requestIndex = new RecordPushInfoRequest(
				LoginMoudle.getInstance().sessionId,
				"1");
		// Integer.parseInt throws NumberFormatException if id is not numeric, and the request is
		// never sent.
		requestIndex.setPushInfoId(Integer.parseInt(id));
		displayProgressBar();
		this.async(new IBasicAsyncTask() {

			@Override
			public void callback(Object data) {
				hiddenProgressBar();
				if (data == null) {
					return;
				}
				RecordPushInfoResponse response = (RecordPushInfoResponse) data;
				if ("1".equals(response.code)) {
					Log.i("标记已读/未读", "id=" + id);
				}
			}
		}, requestIndex, new RecordPushInfoService());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous page while the WebView has history; otherwise it falls through
		// to the default behaviour.
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
			webview.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
