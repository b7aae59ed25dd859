/*
 * Shows the details of one recruitment posting and fetches them again from the server each time
 * the screen resumes. The base activity's init hooks look up the views and attach listeners.
 * onResume then hides the project-content block when the login module's idQI equals the project
 * module's id_recruit, and calls queryData with the project module's accid_re. The async callback
 * fills the title, date and institution and the optional HTML "other" text. It then passes the
 * entity to initRecruitmentInfo, which turns its non-empty fields into "label:value" rows for
 * RecProdetailitemAdapter. Tapping a tip icon shows a popup with a fixed note layout, built the
 * first time it is needed.
 */
package cn.pelvelin.home.my.myrecruit.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetRecruitmentInfoRequest;
import cn.syvavik.service.response.GetRecruitmentInfoResponse;
import cn.syvavik.service.service.getRecruitmentInfoService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.myrecruit.adapter.RecProdetailitemAdapter;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.video.view.ListViewForScrollView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyRecruitmentActivity extends NActivity{
    private TextView mytitlebar_title;
    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_right_text;
    private TextView recruiment_detail_title;
    private TextView recruitment_published_time;
    private ListViewForScrollView lv_requirements;
    private ImageView img_show_company_name_tips;
    private TextView recruitment_company_name;
    private RelativeLayout rl_popwindow;
    private PopupWindow popWindow;
    private RecProdetailitemAdapter adapter;
    private LinearLayout ll_other_requirements;
    private TextView tv_other_requirement;
    private LinearLayout recruitment_pro_content;
    private LayoutInflater layoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myrecruitment);
        // Increments a counter on the login module singleton once for each creation of this
        // screen, before the immersion bar is set up.
        LoginMoudle.getInstance().ISWINNER++;
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        // Looks up every view this screen changes later; initListener, checkMyPro and the query
        // callback all dereference these fields, so this lookup has to run before any of them.
        mytitlebar_title = (TextView)findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("招募");
        mytitlebar_left_button = (LinearLayout)findViewById(R.id.mytitlebar_left_button);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        recruitment_pro_content = findViewById(R.id.recruitment_pro_content);
        layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rl_popwindow = findViewById(R.id.rl_popwindow);
        img_show_company_name_tips = findViewById(R.id.img_show_company_name_tips);
        recruiment_detail_title = findViewById(R.id.recruiment_detail_title);
        recruitment_published_time = findViewById(R.id.recruitment_published_time);
        lv_requirements = findViewById(R.id.lv_requirements);
        recruitment_company_name = findViewById(R.id.recruitment_company_name);
        ll_other_requirements = findViewById(R.id.ll_other_requirements);
        tv_other_requirement = findViewById(R.id.tv_other_requirement);
    }

    @Override
    protected void initListener() {
        img_show_company_name_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow(img_show_company_name_tips);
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
        // Any exception from the id comparison, such as a null id on the login module, is only
        // logged. The query below still runs, and the content block keeps whatever visibility it
        // had before.
        try{
            checkMyPro();
        }catch (Exception e){
            Lg.print("Exception",e.getMessage());
        }
        //查询招募项目详情
        queryData(ProjectModule.getInstance().accid_re);
    }

    /**
     * Hides the project content when the two ids are equal and shows it otherwise. Because it runs
     * on every resume, a change to either id is picked up when the user comes back to this screen.
     */
    private void checkMyPro() {
        if(LoginMoudle.getInstance().idQI.equals(ProjectModule.getInstance().id_recruit)){
            recruitment_pro_content.setVisibility(View.GONE);
        }else{
            recruitment_pro_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns without doing anything when the network is unavailable or accId is empty, so the
     * views keep their previous contents. Otherwise the request carries "v" plus the app version,
     * the id and the current session id, and the result arrives in the callback passed to async.
     */
    private void queryData(String accId){
        if(getActivity().isNetworkAvailable()==false){
            return;
        }
        if(isEmpty(accId)){
            return;
        }
        GetRecruitmentInfoRequest request = new GetRecruitmentInfoRequest("v"+getVersion(),accId,
                LoginMoudle.getInstance().sessionId);
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object response) {
                // A null response, or a code other than "1", leaves the screen untouched and shows
                // no error.
                if(response == null){
                    return;
                }
                GetRecruitmentInfoResponse infoResponse = (GetRecruitmentInfoResponse)response;
                if("1".equals(infoResponse.code)){
                    recruiment_detail_title.setText(infoResponse.entity.title);
                    recruitment_published_time.setText("发布日期："+infoResponse.entity.releaseTime);
                    recruitment_company_name.setText(infoResponse.entity.institutionsName);
                    if(isEmpty(infoResponse.entity.other)){
                        // INVISIBLE rather than GONE keeps the block's space in the layout when
                        // there is no extra text.
                        ll_other_requirements.setVisibility(View.INVISIBLE);
                    }else{
                        ll_other_requirements.setVisibility(View.VISIBLE);
                        // The field is parsed as HTML, and the link movement method makes any
                        // links in it respond to taps.
                        Spanned other_content = Html.fromHtml(infoResponse.entity.other);
                        tv_other_requirement.setText(other_content);
                        tv_other_requirement.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    // The list is rebuilt with a new adapter on every successful response, so rows
                    // from an earlier fetch are not carried over.
                    initRecruitmentInfo(infoResponse.entity);
                }
            }
        },request,new getRecruitmentInfoService());
    }

    /**
     * Builds one map per non-empty field, in the order industry, stage, revenue, net profit,
     * merger method. Each map holds a single "info_item_key" entry shaped "label:value" with an
     * ASCII colon, which RecProdetailitemAdapter splits on. For a trade of "X", the entry "行
     * 业:X" becomes the title "行        业：" and the content "X". Fields that isEmpty reports empty
     * get no row.
     */
    private void initRecruitmentInfo(GetRecruitmentInfoResponse.Entity entity) {
        List recruitment = new ArrayList();
        if(!isEmpty(entity.trade)){
            Map map = new HashMap();
            map.put("info_item_key","行        业:"+entity.trade);
            recruitment.add(map);
        }
        if(!isEmpty(entity.proStage)){
            Map map = new HashMap();
            map.put("info_item_key","项目阶段:"+entity.proStage);
            recruitment.add(map);
        }
        if(!isEmpty(entity.preYearIncome)){
            Map map = new HashMap();
            map.put("info_item_key","营业收入:"+entity.preYearIncome);
            recruitment.add(map);
        }
        if(!isEmpty(entity.earnbyFund)){
            Map map = new HashMap();
            map.put("info_item_key","净  利  润:"+entity.earnbyFund);
            recruitment.add(map);
        }
        if(!isEmpty(entity.flotations)){
            Map map = new HashMap();
            map.put("info_item_key","并购方式:"+entity.flotations);
            recruitment.add(map);
        }
        adapter = new RecProdetailitemAdapter(this,recruitment);
        lv_requirements.setAdapter(adapter);

    }

    /**
     * Creates the popup, sized 200 by 90 dip, only on the first call and reuses it afterwards. Its
     * content listener dismisses it when that content loses focus.
     */
    public void showPopWindow(View v){
        if(popWindow == null){
            View layout = layoutInflater.inflate(R.layout.pop_note2,null);
            popWindow = new PopupWindow(layout, dip2px(200),dip2px(90),true);
            popWindow.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(!hasFocus){
                        popWindow.dismiss();
                    }
                }
            });
        }
        popWindow.setFocusable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The x offset lines up the popup's right edge with the anchor's: a 60 px wide icon and a
        // 400 px popup give -340. The y offset is the anchor height minus 90 raw pixels, which
        // moves the popup up from just below the anchor; a 100 px icon gives 10.
        popWindow.showAsDropDown(v,v.getWidth()-popWindow.getWidth(),v.getHeight()-90);
    }

}
