/*
 * Hosts a single-page list of the user's projects with a title bar, a sort popup, a search entry
 * and a mail-sending button. Choosing a row in the sort popup writes a code into the shared
 * ProjectModule.sort, recolors the rows through setSort and calls initData on the list component.
 * Three broadcast actions let other code update the title count, refresh the list or reveal the
 * send button; the receiver is registered in onCreate and unregistered in onDestroy. The send flow
 * runs a confirmation dialog, then permission and network checks, then an async request whose
 * callback toasts the outcome.
 */
package cn.pelvelin.My.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.comp.SlidePageComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.ToSendFileScinsparkMailRequest;
import cn.syvavik.service.response.ToSendFileScinsparkMailResponse;
import cn.syvavik.service.service.ToSendFileScinsparkMailService;
import cn.pelvelin.My.Component.MyProjectListComponent;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.TableTitleComponent;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.NewsModule;
import cn.pelvelin.module.ProjectModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class MyprojectActivity extends NActivity {
    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private RelativeLayout rl_mytitlebar_title;
    private TextView mytitlebar_right_text;
    private TextView mytitlebar_title;
    private ImageView mytitlebar_right_shape;
    private LayoutInflater layoutInflater;
    private TableTitleComponent titleComp;
    private SlidePageComponent spc;
    /**
     * The single page added to the slide component; the receiver and every sort row call its
     * initData, so it must be assigned in initComp before either can fire.
     */
    private MyProjectListComponent component;
    /**
     * Built lazily on the first showPopSearch call and reused afterwards, so the highlighted sort
     * row carries over between openings.
     */
    private PopupWindow popWindow;
    private RelativeLayout rl_my_pro_search;
    /**
     * Made visible while the sort popup is open and hidden by every path that closes it: row
     * click, focus loss and the dismiss listener.
     */
    private RelativeLayout rl_my_pro_search_background;
    /**
     * Starts however the layout declares it; the only code here that changes its visibility is the
     * VBTN broadcast, which shows it.
     */
    private RelativeLayout rl_my_pro_send_mail;//一键发送
    /**
     * These action strings are both the IntentFilter entries and the values compared in onReceive,
     * so a sender must use these exact constants.
     */
    public static final String MYPROJECT_TITLE = "myproject_tiele";
    public static final String UPDATAFINCSTATUS = "updatafincStatus";//更新投融资
    public static final String VBTN = "Vbtn";
    private TextView tv_my_pro_note;//备注
    /**
     * The receiver is registered before setContentView and before initComp assigns the views it
     * touches, so a broadcast arriving in between would find mytitlebar_title or component still
     * null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMyProjectBoradcastReceiver();
        setContentView(R.layout.activity_myproject);
        initImmersionBar(true);
    }

    /**
     * 广播接收者
     */
    private BroadcastReceiver mMyProjectBroadcastReceiver = new BroadcastReceiver() {
        // Actions are tested with separate if statements; an intent carries one action, so at most
        // one branch runs. MYPROJECT_TITLE reads the total from ProjectModule at receive time,
        // e.g. myprojecttotnum 12 gives the title 我的项目(12).
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(MyprojectActivity.MYPROJECT_TITLE)) {
                mytitlebar_title.setText("我的项目(" + ProjectModule.getInstance().myprojecttotnum + ")");
            }
            if (action.equals(MyprojectActivity.UPDATAFINCSTATUS)) {
                component.initData();
            }
            // Only ever shows the button; nothing in this class hides it again.
            if (action.equals(MyprojectActivity.VBTN)){
                rl_my_pro_send_mail.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Order matters here: tv_my_pro_note must be found before firstNote runs, and layoutInflater
     * must be set before the first showPopSearch, which inflates the popup with it.
     */
    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_right_shape = (ImageView) findViewById(R.id.mytitlebar_right_shape);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        // Title starts without a count; the MYPROJECT_TITLE broadcast later replaces it with one.
        mytitlebar_title.setText("我的项目");
        mytitlebar_right_text.setText("排序");
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyprojectActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anchors the sort popup under the right title-bar button.
                showPopSearch(mytitlebar_right_button);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_my_pro_note = (TextView) findViewById(R.id.tv_my_pro_note);
        firstNote();
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The tab bar is created and linked to the pager but then hidden, because only one page is
        // ever added.
        titleComp = new TableTitleComponent(this, this.findViewById(R.id.fragment_my_linearlayout_tabbar));
        spc = new SlidePageComponent(this, this.findViewById(R.id.fragment_my_relativelayout_body));
        //我的项目列表
        component = new MyProjectListComponent(this);
        spc.addPage(component.getView());
        //移除titleComp
        titleComp.setVisibility(View.GONE);
        //设置联动
        titleComp.setViewPager(spc.viewpager);
        rl_my_pro_search = (RelativeLayout) findViewById(R.id.rl_my_pro_search);
        rl_my_pro_search_background = (RelativeLayout) findViewById(R.id.rl_my_pro_search_background);
        rl_my_pro_send_mail = (RelativeLayout) findViewById(R.id.rl_my_pro_send_mail);

    }

    @Override
    protected void initListener() {
        rl_my_pro_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushActivity(MyScreeningProjectsHistoryActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        rl_my_pro_send_mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown before setContentView and the view lookups, because the
                // custom layout replaces the content of the already shown dialog window and its
                // buttons can only be found after that.
                final AlertDialog myDialog = new AlertDialog.Builder(MyprojectActivity.this).create();
                myDialog.show();
                myDialog.getWindow().setContentView(R.layout.my_dialog_mypro);
                TextView tv_custom_dialog_btn1 = (TextView) myDialog.getWindow().findViewById(R.id.tv_custom_dialog_btn1);
                TextView tv_custom_dialog_btn2 = (TextView) myDialog.getWindow().findViewById(R.id.tv_custom_dialog_btn2);
                // The first button only closes the dialog.
                tv_custom_dialog_btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // The second button closes the dialog first, then starts the send; the catch
                // covers only exceptions thrown while starting the request, not failures reported
                // later to the async callback.
                tv_custom_dialog_btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myDialog.dismiss();
                        try {
                            toSendFileScinsparkMail();
                        } catch (Exception e) {
                            // The exception message goes to Lg.print and the user sees 发送失败.
                            Lg.print("Exception",e.getMessage());
                            toast("发送失败");
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Left empty; list data is requested through the component and the sort clicks instead.
     */
    @Override
    protected void initData() {
    }



    /**
     * Unregisters after super.onDestroy so the receiver stops being called once the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterMyProjectBoradcastReceiver();
    }

    /**
     * 首次打开显示提示备注
     */
    private void firstNote(){
        //该账号未显示过提示且login_flag不为1时显示提示，3秒后隐藏
        if (!CacheUtil.getBoolean(LoginMoudle.getInstance().login_name.trim()+"my_pro_firstNote")&&1!=LoginMoudle.getInstance().login_flag){
            // The note shows once per account: the flag is keyed by the trimmed login_name plus
            // "my_pro_firstNote", so each distinct login_name gets its own first showing, and
            // accounts with login_flag 1 never see it.
            tv_my_pro_note.setVisibility(View.VISIBLE);
            // A Handler bound to the current thread's looper hides the note after 3000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv_my_pro_note.setVisibility(View.GONE);
                }
            },3000);
            // The flag is saved as soon as the note is shown, not when it hides, so leaving within
            // the three seconds still counts as seen.
            CacheUtil.saveBoolean(LoginMoudle.getInstance().login_name.trim()+"my_pro_firstNote",true);
        }else {
            // Reached both by accounts that have already seen the note and by login_flag 1.
            tv_my_pro_note.setVisibility(View.GONE);
        }
    }
    /**
     * 一键发送
     */
    private void toSendFileScinsparkMail() {
        // Accounts with login_flag 1 are refused only when NewsModule.tag is also 10001; either
        // condition alone lets the send go on.
        if (1 == LoginMoudle.getInstance().login_flag&&NewsModule.getInstance().tag==10001) {
            showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
            return;
        }
        // Without network the method returns here with no progress bar and no toast of its own.
        if (!isNetworkAvailable())
            return;
        // The request carries only the current sessionId.
        ToSendFileScinsparkMailRequest mToSendFileScinsparkMailRequest = new ToSendFileScinsparkMailRequest(LoginMoudle.getInstance().sessionId);
        // The progress bar is shown before async and hidden first thing in the callback, so every
        // callback path clears it.
        displayProgressBar();
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {
                hiddenProgressBar();
                // A null result is treated as a network failure and shown with the network_null
                // string.
                if (result == null) {
                    toast(R.string.network_null);
                } else {
                    ToSendFileScinsparkMailResponse response = (ToSendFileScinsparkMailResponse) result;
                    // Any non-null result is cast to ToSendFileScinsparkMailResponse; its message
                    // is toasted whether code is "1" or not.
                    if ("1".equals(response.code)) {
                        toast(response.message);
                    } else {
                        toast(response.message);
                    }
                }
            }
        }, mToSendFileScinsparkMailRequest, new ToSendFileScinsparkMailService());
    }
    /**
     * 弹出框
     */
    public void showPopSearch(View view) {
        // Everything inside this block runs once per activity; later calls skip straight to
        // showing the cached popup.
        if (popWindow == null) {
            View rootView = layoutInflater.inflate(R.layout.pop_mypro_votesort, null); // 定义弹出窗体
            // The final true makes the window focusable, which the focus-change listener below
            // relies on.
            popWindow = new PopupWindow(rootView,WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT, true);
            LinearLayout ll_pop_myprosort_defult = (LinearLayout) rootView.findViewById(R.id.ll_pop_myprosort_defult);
            LinearLayout ll_pop_myprosort_time = (LinearLayout) rootView.findViewById(R.id.ll_pop_myprosort_time);
            LinearLayout ll_pop_myprosort_see = (LinearLayout) rootView.findViewById(R.id.ll_pop_myprosort_see);
            LinearLayout ll_pop_myprosort_down = (LinearLayout) rootView.findViewById(R.id.ll_pop_myprosort_down);
            LinearLayout ll_pop_myprosort_card = (LinearLayout) rootView.findViewById(R.id.ll_pop_myprosort_card);
            final TextView tv_pop_myprosort_defult = (TextView) rootView.findViewById(R.id.tv_pop_myprosort_defult);
            final TextView tv_pop_myprosort_time = (TextView) rootView.findViewById(R.id.tv_pop_myprosort_time);
            final TextView tv_pop_myprosort_see = (TextView) rootView.findViewById(R.id.tv_pop_myprosort_see);
            final TextView tv_pop_myprosort_down = (TextView) rootView.findViewById(R.id.tv_pop_myprosort_down);
            final TextView tv_pop_myprosort_card = (TextView) rootView.findViewById(R.id.tv_pop_myprosort_card);
            final ImageView iv_pop_myprosort_defult = (ImageView) rootView.findViewById(R.id.iv_pop_myprosort_defult);
            final ImageView iv_pop_myprosort_time = (ImageView) rootView.findViewById(R.id.iv_pop_myprosort_time);
            final ImageView iv_pop_myprosort_see = (ImageView) rootView.findViewById(R.id.iv_pop_myprosort_see);
            final ImageView iv_pop_myprosort_down = (ImageView) rootView.findViewById(R.id.iv_pop_myprosort_down);
            final ImageView iv_pop_myprosort_card = (ImageView) rootView.findViewById(R.id.iv_pop_myprosort_card);
            // The initial state matches setSort index 0: the default row in #0055cc with its
            // marker visible, the other four in #a0a0a0 with markers invisible.
            tv_pop_myprosort_defult.setTextColor(Color.parseColor("#0055cc"));
            tv_pop_myprosort_time.setTextColor(Color.parseColor("#a0a0a0"));
            tv_pop_myprosort_see.setTextColor(Color.parseColor("#a0a0a0"));
            tv_pop_myprosort_down.setTextColor(Color.parseColor("#a0a0a0"));
            tv_pop_myprosort_card.setTextColor(Color.parseColor("#a0a0a0"));
            iv_pop_myprosort_defult.setVisibility(View.VISIBLE);
            iv_pop_myprosort_time.setVisibility(View.INVISIBLE);
            iv_pop_myprosort_see.setVisibility(View.INVISIBLE);
            iv_pop_myprosort_down.setVisibility(View.INVISIBLE);
            iv_pop_myprosort_card.setVisibility(View.INVISIBLE);
            // Each row listener repeats the same steps: set the title-bar text, highlight the row
            // via setSort, store a sort code in ProjectModule, call component.initData, dismiss,
            // hide the background. The code is stored before initData so that anything reading
            // ProjectModule.sort during initData sees the new value.
            ll_pop_myprosort_defult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mytitlebar_right_text.setText("排序");
                    setSort(tv_pop_myprosort_defult, tv_pop_myprosort_time, tv_pop_myprosort_see, tv_pop_myprosort_down, tv_pop_myprosort_card,
                            iv_pop_myprosort_defult, iv_pop_myprosort_time, iv_pop_myprosort_see, iv_pop_myprosort_down, iv_pop_myprosort_card, 0);
                    //更新列表
                    ProjectModule.getInstance().sort = "0";
                    component.initData();
                    popWindow.dismiss();
                    rl_my_pro_search_background.setVisibility(View.GONE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            ll_pop_myprosort_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mytitlebar_right_text.setText("公开时间");
                    // Row index and stored code differ: the time row is index 1 but writes sort
                    // "4", the view-count row (2) writes "1", the download row (3) writes "2" and
                    // the card row (4) writes "3"; only the default row (0) writes "0".
                    setSort(tv_pop_myprosort_defult, tv_pop_myprosort_time, tv_pop_myprosort_see, tv_pop_myprosort_down, tv_pop_myprosort_card,
                            iv_pop_myprosort_defult, iv_pop_myprosort_time, iv_pop_myprosort_see, iv_pop_myprosort_down, iv_pop_myprosort_card, 1);
                    //更新列表
                    ProjectModule.getInstance().sort = "4";
                    component.initData();
                    popWindow.dismiss();
                    rl_my_pro_search_background.setVisibility(View.GONE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
            ll_pop_myprosort_see.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mytitlebar_right_text.setText("查看数");
                    setSort(tv_pop_myprosort_defult, tv_pop_myprosort_time, tv_pop_myprosort_see, tv_pop_myprosort_down, tv_pop_myprosort_card,
                            iv_pop_myprosort_defult, iv_pop_myprosort_time, iv_pop_myprosort_see, iv_pop_myprosort_down, iv_pop_myprosort_card, 2);
                    //更新列表
                    ProjectModule.getInstance().sort = "1";
                    component.initData();
                    popWindow.dismiss();
                    rl_my_pro_search_background.setVisibility(View.GONE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            ll_pop_myprosort_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mytitlebar_right_text.setText("下载数");
                    setSort(tv_pop_myprosort_defult, tv_pop_myprosort_time, tv_pop_myprosort_see, tv_pop_myprosort_down, tv_pop_myprosort_card,
                            iv_pop_myprosort_defult, iv_pop_myprosort_time, iv_pop_myprosort_see, iv_pop_myprosort_down, iv_pop_myprosort_card, 3);
                    //更新列表
                    ProjectModule.getInstance().sort = "2";
                    component.initData();
                    popWindow.dismiss();
                    rl_my_pro_search_background.setVisibility(View.GONE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            ll_pop_myprosort_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mytitlebar_right_text.setText("名片数");
                    setSort(tv_pop_myprosort_defult, tv_pop_myprosort_time, tv_pop_myprosort_see, tv_pop_myprosort_down, tv_pop_myprosort_card,
                            iv_pop_myprosort_defult, iv_pop_myprosort_time, iv_pop_myprosort_see, iv_pop_myprosort_down, iv_pop_myprosort_card, 4);
                    //更新列表
                    ProjectModule.getInstance().sort = "3";
                    component.initData();
                    popWindow.dismiss();
                    rl_my_pro_search_background.setVisibility(View.GONE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Losing focus closes the popup and clears the background, a path besides the row
            // clicks and the dismiss listener.
            popWindow.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        popWindow.dismiss();
                        rl_my_pro_search_background.setVisibility(View.GONE);
                    }
                }
            });
        }
        // These settings are reapplied on every opening even though the window object is reused.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // A transparent background drawable together with outside-touchable lets a tap outside the
        // popup dismiss it without drawing a visible frame.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popWindow.setBackgroundDrawable(dw);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.showAsDropDown(view, 0, 0);
        // A new listener object is set on each opening; it hides the background however the popup
        // closes.
        popWindow.setOnDismissListener(new poponDismissListener());
        rl_my_pro_search_background.setVisibility(View.VISIBLE);


    }

    /**
     * 设置排序规则
     */
    private void setSort(TextView tv_pop_myprosort_defult, TextView tv_pop_myprosort_time, TextView tv_pop_myprosort_see, TextView tv_pop_myprosort_down, TextView tv_pop_myprosort_card,
                         ImageView iv_pop_myprosort_defult, ImageView iv_pop_myprosort_time, ImageView iv_pop_myprosort_see, ImageView iv_pop_myprosort_down, ImageView iv_pop_myprosort_card,
                         int index) {
        // The index picks which of the five rows gets #0055cc and a visible marker; the rest turn
        // #a0a0a0 with invisible markers, so exactly one row stands out. An index outside 0–4
        // matches no case and leaves the rows unchanged.
        switch (index) {
            case 0://默认
                tv_pop_myprosort_defult.setTextColor(Color.parseColor("#0055cc"));
                tv_pop_myprosort_time.setTextColor(Color.parseColor("#a0a0a0"));
                tv_pop_myprosort_see.setTextColor(Color.parseColor("#a0a0a0"));
                tv_pop_myprosort_down.setTextColor(Color.parseColor("#a0a0a0"));
                tv_pop_myprosort_card.setTextColor(Color.parseColor("#a0a0a0"));
                iv_pop_myprosort_defult.setVisibility(View.VISIBLE);
                iv_pop_myprosort_time.setVisibility(View.INVISIBLE);
                iv_pop_myprosort_see.setVisibility(View.INVISIBLE);
                iv_pop_myprosort_down.setVisibility(View.INVISIBLE);
                iv_pop_myprosort_card.setVisibility(View.INVISIBLE);
                break;
            case 1://公开时间
                tv_pop_myprosort_defult.setTextColor(Color.parseColor("#a0a0a0"));
                tv_pop_myprosort_time.setTextColor(Color.parseColor("#0055cc"));
                tv_pop_myprosort_see.setTextColor(Color.parseColor("#a0a0a0"));
                tv_pop_myprosort_down.setTextColor(Color.parseColor("#a0a0a0"));
                tv_pop_myprosort_card.setTextColor(Color.parseColor("#a0a0a0"));
                iv_pop_myprosort_defult.setVisibility(View.INVISIBLE);
                iv_pop_myprosort_time.setVisibility(View.VISIBLE);
                iv_pop_myprosort_see.setVisibility(View.INVISIBLE);
                iv_pop_myprosort_down.setVisibility(View.INVISIBLE);
                iv_pop_myprosort_card.setVisibility(View.INVISIBLE);
                break;
            case 2://查看数
                tv_pop_myprosort_defult.setTextColor(Color.parseColor("#a0a0a0"));
                tv_pop_myprosort_time.setTextColor(Color.parseColor("#a0a0a0"));
                tv_pop_myprosort_see.setTextColor(Color.parseColor("#0055cc"));
                tv_pop_myprosort_down.setTextColor(Color.parseColor("#a0a0a0"));
                tv_pop_myprosort_card.setTextColor(Color.parseColor("#a0a0a0"));
                iv_pop_myprosort_defult.setVisibility(View.INVISIBLE);
                iv_pop_myprosort_time.setVisibility(View.INVISIBLE);
                iv_pop_myprosort_see.setVisibility(View.VISIBLE);
                iv_pop_myprosort_down.setVisibility(View.INVISIBLE);
                iv_pop_myprosort_card.setVisibility(View.INVISIBLE);
                break;
            case 3://下载
                tv_pop_myprosort_defult.setTextColor(Color.parseColor("#a0a0a0"));
                tv_pop_myprosort_time.setTextColor(Color.parseColor("#a0a0a0"));
                tv_pop_myprosort_see.setTextColor(Color.parseColor("#a0a0a0"));
                tv_pop_myprosort_down.setTextColor(Color.parseColor("#0055cc"));
                tv_pop_myprosort_card.setTextColor(Color.parseColor("#a0a0a0"));
                iv_pop_myprosort_defult.setVisibility(View.INVISIBLE);
                iv_pop_myprosort_time.setVisibility(View.INVISIBLE);
                iv_pop_myprosort_see.setVisibility(View.INVISIBLE);
                iv_pop_myprosort_down.setVisibility(View.VISIBLE);
                iv_pop_myprosort_card.setVisibility(View.INVISIBLE);
                break;
            case 4://名片数
                tv_pop_myprosort_defult.setTextColor(Color.parseColor("#a0a0a0"));
                tv_pop_myprosort_time.setTextColor(Color.parseColor("#a0a0a0"));
                tv_pop_myprosort_see.setTextColor(Color.parseColor("#a0a0a0"));
                tv_pop_myprosort_down.setTextColor(Color.parseColor("#a0a0a0"));
                tv_pop_myprosort_card.setTextColor(Color.parseColor("#0055cc"));
                iv_pop_myprosort_defult.setVisibility(View.INVISIBLE);
                iv_pop_myprosort_time.setVisibility(View.INVISIBLE);
                iv_pop_myprosort_see.setVisibility(View.INVISIBLE);
                iv_pop_myprosort_down.setVisibility(View.INVISIBLE);
                iv_pop_myprosort_card.setVisibility(View.VISIBLE);
                break;
        }


    }


    /**
     * An inner, non-static class so it can reach rl_my_pro_search_background of the enclosing
     * activity.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            rl_my_pro_search_background.setVisibility(View.GONE);
        }
    }

    /**
     * 注册广播
     */
    public void registerMyProjectBoradcastReceiver() {
        // One filter holds all three actions, so a single receiver handles title, refresh and
        // send-button broadcasts.
        IntentFilter filter = new IntentFilter();
        filter.addAction(MyprojectActivity.MYPROJECT_TITLE);
        filter.addAction(MyprojectActivity.UPDATAFINCSTATUS);
        filter.addAction(MyprojectActivity.VBTN);
        // Registered once per onCreate; unRegisterMyProjectBoradcastReceiver must be called once
        // per registration, which onDestroy does.
        registerReceiver(mMyProjectBroadcastReceiver, filter);
    }

    /**
     * 取消广播监听
     */
    public void unRegisterMyProjectBoradcastReceiver() {
        if (mMyProjectBroadcastReceiver != null) {
            unregisterReceiver(mMyProjectBroadcastReceiver);
        }
    }


}
