/*
 * Shows a web page or video full screen in an AgentWeb view placed inside the webview_container
 * layout. The URL comes from the shared VideoProjectModule, and the bar title comes from the
 * shared VideoModule. initData uses the container found in initComp, so initComp must run before
 * it. Script on the page reaches AndroidInterface through the object named "android". That object
 * can send the user home, open MyDataActivity, or load a picture with Picasso and offer it in a
 * share dialog. AgentWeb receives every key event and lifecycle change first, and onDestroy clears
 * the shared title.
 */
package cn.pelvelin.Web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.dialog.view.showShareDialog;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.home.my.MyDataActivity;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.module.VideoProjectModule;
import cn.pelvelin.module.VnexOrgModule;
import cn.pelvelin.util.CheckUtil;
import cn.pelvelin.util.HasMapUtils;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * 网页/视频全屏页: shows the page or video at VideoProjectModule.play_URL under the title
 * VideoModule.videoTitle (the page's own title when none is set). The page can call back through
 * the "android" object: back to the home screen, to my data, or share a picture.
 */
public class WebViewVideoFullViewActivity extends NActivity {

    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;
    private LinearLayout mLinearLayout;
    protected AgentWeb mAgentWeb;

    /**
     * Fills the bar title from the page only while VideoModule's title is empty, so a title set in
     * initComp is never overwritten by the page's own title.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (isEmpty(VideoModule.getInstance().videoTitle) && mytitlebar_title != null && title != null) {
                mytitlebar_title.setText(title);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_fullview);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mLinearLayout = (LinearLayout) findViewById(R.id.webview_container);
        mytitlebar_title.setText(VideoModule.getInstance().videoTitle);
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
    }

    @Override
    protected void initData() {
        // The chain builds the view, attaches it to mLinearLayout at full size and starts loading
        // getUrl() in one step. Unknown URL schemes are intercepted, and opening another app
        // requires the user to confirm.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(new WebViewClient())
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(getUrl());
        // The JavaScript object is added only when the build returned a view.
        if (mAgentWeb != null) {
            mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface());
        }
    }

    /**
     * When play_URL is empty, about:blank is returned so that go() always receives a URL it can
     * load.
     */
    public String getUrl() {
        if (!isEmpty(VideoProjectModule.getInstance().play_URL)) {
            return VideoProjectModule.getInstance().play_URL;
        }
        return "about:blank";
    }

    class AndroidInterface {

        //返回首页后按资料来源打开我的资料页
        @JavascriptInterface
        public void updateInvent() {
            // The whole action runs only when CheckUtil.isFastClick() returns true. The source
            // string sets pagenum before MyDataActivity opens: "0" or "2" gives 0, "1" gives 1.
            // Any other value, including null, stops at the home screen, because the equals calls
            // are made on the literals.
            if (CheckUtil.isFastClick()) {
                sendBroadcast(new Intent(HomeActivity.BLACKTOHOME));
                pushActivity(HomeActivity.class, true);
                if (!isEmpty(OrgModule.getInstance().entity.tradeNoTwoMap)) {
                    HasMapUtils.getCuslabList();
                }
                String source = VnexOrgModule.getInstance().source;
                if ("0".equals(source) || "2".equals(source)) {
                    VnexOrgModule.getInstance().pagenum = 0;
                    pushActivity(MyDataActivity.class);
                } else if ("1".equals(source)) {
                    VnexOrgModule.getInstance().pagenum = 1;
                    pushActivity(MyDataActivity.class);
                }
            }
        }

        //返回首页
        @JavascriptInterface
        public void toIndex() {
            if (CheckUtil.isFastClick()) {
                sendBroadcast(new Intent(HomeActivity.BLACKTOHOME));
                pushActivity(HomeActivity.class, true);
            }
        }

        // 分享图片（年度总结等 from=0/1 的页面）
        @JavascriptInterface
        public void saveShare(final String msg) {
            // Returns early when CheckUtil.isFastClick() is false or the message is empty. msg is
            // the address of the picture that Picasso loads.
            if (!CheckUtil.isFastClick() || isEmpty(msg)) {
                return;
            }
            // Picasso's into(Target) must be called on the main thread, but this method runs on a
            // WebView thread, so the load is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // The share mode is chosen by substring. A URL containing "from=1"
                            // gives "1", and only otherwise does "from=0" give "0". A URL with
                            // neither loads the picture but shows no dialog.
                            String url = VideoProjectModule.getInstance().play_URL;
                            if (url.contains("from=1")) {
                                popShowShareDialog(msg, bitmap, "1");
                            } else if (url.contains("from=0")) {
                                popShowShareDialog(msg, bitmap, "0");
                            }
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                            toast("图片保存失败");
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            // onPrepareLoad is called as the load starts, so this toast appears
                            // before either of the results.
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

    /**
     * Both buttons hand the same message, bitmap and from value to popSharewin. Only the first
     * argument differs, 12 or 13, and each button closes the dialog after the call.
     */
    private void popShowShareDialog(final String msg, final Bitmap bitmap, final String from) {
        final showShareDialog dialog = new showShareDialog(this, R.style.common_dialog);
        dialog.setListener(new showShareDialog.showShareDialogClickListener() {
            @Override
            public void btn1() {
                popSharewin(12, msg, bitmap, from);
                dialog.dismiss();
            }

            @Override
            public void btn2() {
                popSharewin(13, msg, bitmap, from);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first. The activity's default handling runs only when AgentWeb
        // reports that it did not consume the key.
        if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity and resumed before it as well.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The shared title is cleared before the web view is destroyed, and the title is cleared
        // even when mAgentWeb is null.
        super.onDestroy();
        // The title is shared; the next screen must not reuse it.
        VideoModule.getInstance().videoTitle = "";
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
    }
}
