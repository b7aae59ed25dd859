/*
 * Shows one news item: it resolves the item ID, fetches its details, fills the title, time, source
 * and label views, and renders the HTML body in a WebView after resizing its images and tables.
 * The ID comes from ProjectModule, set by the list screen, or from a "newsID" query parameter on
 * the intent data; initData resolves it in getInitData before GetCntNewsDetails sends the request.
 * When getWxhost() is true or LoginMoudle.isOut is set and login_flag is -1, login_home restores a
 * cached login or opens LoginActivity. The share button passes the title and ID gathered by
 * initShare to popSharewin, unless login_flag is 1.
 */
package cn.pelvelin.topfragment.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.request.GetCntNewsDetailsRequest;
import cn.syvavik.service.response.GetCntNewsDetailsResponse;
import cn.syvavik.service.response.LoginResponse;
import cn.syvavik.service.service.GetCntNewsDetailsService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.home.LoginActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.util.DateUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.ParseException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 新闻详情
 *
 */
public class CntNewsDetailActivity extends NActivity {
    private TextView mytitlebar_title;
    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private ImageView mytitlebar_right_shape;//新闻详情标题，分享
    private TextView title_cntnewsdetail_tv, time_cntnewsdetail_tv, soureaddr_cntnewsdetail_tv, conLabel_cntnewsdetail_tv;//标题，时间，来源，标签
    private WebView content;//内容

    /**
     * Resolved in getInitData; initShare copies it into id only when it is non-empty.
     */
    private String cntNewsid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topfr_cntnewsdetail);
        initImmersionBar(true);

        // When this condition holds and login_flag is -1, login_home runs and the activity then
        // finishes whether or not a cached login was restored.
        if(getWxhost() || LoginMoudle.getInstance().isOut) {
            if(LoginMoudle.getInstance().login_flag == -1) {
                login_home();
                finish();
            }
        }
    }

    @Override
    protected void initComp() {
        mytitlebar_title = findViewById(R.id.mytitlebar_title);
        mytitlebar_right_shape = findViewById(R.id.mytitlebar_right_shape);
        mytitlebar_right_button = findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_shape.setBackgroundResource(R.drawable.icon_btn_share_blue);//设置控件背景
        mytitlebar_right_shape.setVisibility(View.VISIBLE);//设置是否可见
        mytitlebar_title.setText("新闻动态");
        mytitlebar_left_button = findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(LoginMoudle.getInstance().login_flag == 1){
                    showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // title and id are set only by initShare, so before a detail response arrives they
                // are still null; bitmap is not assigned anywhere in this class.
                popSharewin(5, title, shareContent, bitmap, id);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        /**新闻标题/时间/来源/内容
         */
        title_cntnewsdetail_tv = findViewById(R.id.title_cntnewsdetail_tv);
        time_cntnewsdetail_tv = findViewById(R.id.time_cntnewsdetail_tv);
        soureaddr_cntnewsdetail_tv = findViewById(R.id.soureaddr_cntnewsdetail_tv);
        conLabel_cntnewsdetail_tv = findViewById(R.id.conLabel_cntnewsdetail_tv);
        content = findViewById(R.id.content_cntnewsdetail_tv);

        WebSettings webSettings = content.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setNeedInitialFocus(false);//当webview调用requestFocus时为webview设置节点
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        // The later setSupportZoom(false) on the same settings object overrides this, so zoom ends
        // up disabled.
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setLoadWithOverviewMode(true);
        content.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);//滚动条风格
        content.getSettings().setSupportZoom(false);
    }

    @Override
    protected void initListener() {
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isOut is set, back opens HomeActivity; otherwise it just finishes.
                if(LoginMoudle.getInstance().isOut) {
                    pushActivity(HomeActivity.class);
                }else {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * A "newsID" query parameter of the intent data is used first and stored back into
     * ProjectModule. Otherwise the ID set by the list tap is used. With no data URI, the exception
     * is caught and logged, and cntNewsid stays empty.
     */
    private void getInitData(){
        Uri uri = getIntent().getData();
        cntNewsid = ProjectModule.getInstance().cntNewsid;
        // A non-empty newsID in a hierarchical URI takes priority: clearing the stored ID sends
        // control into the branch below, so a URI with newsID 42 loads item 42 even if a list tap
        // stored another ID.
        if(uri != null && uri.isHierarchical() && !isEmpty(uri.getQueryParameter("newsID")))
            cntNewsid = "";
        if(isEmpty(cntNewsid)) {
            try {
                // When there is no intent data and no stored ID, uri is null here, and the
                // exception is caught below.
                cntNewsid = uri.getQueryParameter("newsID");
                ProjectModule.getInstance().cntNewsid = cntNewsid;
                // A link opened without a login first restores the cached login so the detail
                // request carries a session.
                if(LoginMoudle.getInstance().login_flag == -1)
                    login_home();
            } catch (Exception e) {
                Lg.print("Exception", e.getMessage());
            }
        }
    }

    @Override
    protected void initData() {
        getInitData();
        GetCntNewsDetails();
    }

    /**
     * 新闻详情
     */
    protected void GetCntNewsDetails() {
        if (!isNetworkAvailable())
            return;
        // Reads ProjectModule rather than the cntNewsid field; getInitData keeps the two equal on
        // the URI path.
        GetCntNewsDetailsRequest req = new GetCntNewsDetailsRequest(LoginMoudle.getInstance().sessionId, ProjectModule.getInstance().cntNewsid);
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                hiddenProgressBar();
                // A null result only hides the progress bar; no empty view or message is shown.
                if (result == null) {
                    return;
                }
                GetCntNewsDetailsResponse res = (GetCntNewsDetailsResponse) result;
                checkLogin(res.code, res.message);
                if ("1".equals(res.code)) {
                    if (!isEmpty(res.entity)) {
                        initShare(res);

                        // The raw body is loaded first, and the loadDataWithBaseURL calls below
                        // replace it with the processed version.
                        SensorsDataAutoTrackHelper.loadData(content, res.entity.content, "text/html", "UTF-8");

                        if (!isEmpty(res.entity.title))
                            title_cntnewsdetail_tv.setText(res.entity.title);
                        if (!isEmpty(res.entity.pubTime)) {
                            try {
                                // On ParseException the time view keeps whatever text it already
                                // had.
                                time_cntnewsdetail_tv.setText(DateUtil.getYYYYMMDDHHMM(res.entity.pubTime));
                            } catch (ParseException e) {
                                Lg.print("Exception", e.getMessage());
                            }
                        }
                        if(!isEmpty(res.entity.conLabel)) {
                            // Only conLabel "1" shows the 研报 tag; any other value, or an empty
                            // one, hides it.
                            if("1".equals(res.entity.conLabel)) {
                                conLabel_cntnewsdetail_tv.setText("研报");
                                conLabel_cntnewsdetail_tv.setVisibility(View.VISIBLE);
                            }else {
                                conLabel_cntnewsdetail_tv.setVisibility(View.GONE);
                            }
                        }else {
                            conLabel_cntnewsdetail_tv.setVisibility(View.GONE);
                        }
                        if (!isEmpty(res.entity.soureAddr))
                            soureaddr_cntnewsdetail_tv.setText("来源  " + res.entity.soureAddr);
                        /** 内容
                         */
                        if(res.entity.content.contains("<img src=\"/fileUpload")){
                            // The base URL passed below is null, so relative upload paths are made
                            // absolute: <img src="/fileUpload/a.jpg" becomes <img src=" followed
                            // by UrlMgr.Server and /fileUpload/a.jpg".
                            String newContent = res.entity.content.replaceAll("<img src=\"/fileUpload", "<img src=\"" + UrlMgr.Server+"/fileUpload");
                            SensorsDataAutoTrackHelper.loadDataWithBaseURL(content, null, getNewContent(newContent), "text/html", "UTF-8", null);
                        }else {
                            SensorsDataAutoTrackHelper.loadDataWithBaseURL(content, null, getNewContent(res.entity.content), "text/html", "UTF-8", null);
                        }
                    }
                } else {
                    if (!isEmpty(res.message))
                        toast(res.message);
                }
            }
        }, req, new GetCntNewsDetailsService());
    }

    private String id, shareContent, bitmap, title;
    /**
     * Fields are overwritten only with non-empty values, so an empty title in a later response
     * keeps the earlier one; shareContent is always reset to an empty string.
     */
    private void initShare(GetCntNewsDetailsResponse res) {
        if (!isEmpty(cntNewsid))
            id = cntNewsid;
        if (!isEmpty(res.entity.title))
            title = res.entity.title;
        shareContent = "";
    }

    /**
     * webview自适应页面
     *
     * @param htmlContent
     * @return
     */
    private String getNewContent(String htmlContent) {
        // Jsoup wraps the fragment in html, head and body elements, and toString returns that
        // whole document.
        Document doc = Jsoup.parse(htmlContent);
        Elements imgs = doc.getElementsByTag("img");
        Elements tables = doc.getElementsByTag("table");
        for (Element img : imgs) {
            // Inline style is cleared because CSS in style would take precedence over the width
            // and height attributes set next.
            img.attr("style", "");
            img.attr("width", "100%").attr("height", "auto");//设定图片宽度为100%，实现自适应
        }
        // 防止表格内容超出屏幕造成左右滑动的问题
        for (Element img : tables) {
            img.attr("style", "");
            img.attr("width", "100%").attr("height", "auto");//设定表格宽度为100%，实现自适应
        }
        return doc.toString();
    }

    protected void login_home() {//没有登录自动跳到登录页
        // Rebuilds LoginMoudle state from CacheUtil; with no cached LoginResponse it stores "1"
        // under the login_flag key and opens LoginActivity.
        LoginMoudle.getInstance().login_token = (String) CacheUtil.getObject(LoginResponse.class.getName() + "login_token");

        final LoginResponse res = (LoginResponse) CacheUtil.getObject(LoginResponse.class.getName());
        if (res != null) {
            LoginMoudle.getInstance().res = res;
            LoginMoudle.getInstance().idQI = res.entity.ID;
            LoginMoudle.getInstance().login_name = res.entity.mobile;
            if (!isEmpty(res.entity.accType)) {
                LoginMoudle.getInstance().accType = res.entity.accType;
            }
            getProPressData(res.entity.ID);
            LoginMoudle.getInstance().sessionId = (res.sessionId);
            LoginMoudle.getInstance().ispreference = res.entity.preference;
            //判断权限
            if ("投资人".equals(LoginMoudle.getInstance().accType))
                LoginMoudle.getInstance().login_flag = 2;//投资人
            if ("企业项目".equals(LoginMoudle.getInstance().accType)) {
                LoginMoudle.getInstance().login_flag = 0;//企业服务

                // An empty areRoadshow is stored as "-1".
                if(!isEmpty(res.entity.areRoadshow))
                    LoginMoudle.getInstance().areRoadshow = res.entity.areRoadshow;
                else
                    LoginMoudle.getInstance().areRoadshow = "-1";
            }
            if("园区".equals(LoginMoudle.getInstance().accType)) {
                LoginMoudle.getInstance().login_flag = 3;//园区
            }
        } else {
            CacheUtil.saveObject(LoginResponse.class.getName() + "login_flag", "1");
            pushActivity(LoginActivity.class, true);
        }
    }
}
