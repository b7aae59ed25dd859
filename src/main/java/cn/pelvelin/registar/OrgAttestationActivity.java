/*
 * Collects a user's identity details for registration: avatar, name, company, email, phone, weicat
 * ID, company area, company type, position and a business card image. Every value is kept in the
 * shared RegistarModule singleton rather than in the views. TextWatchers copy typed text into
 * RegistarModule.getInstance().parseImgResponse.entity, bottom-dialog pickers write ids and area
 * codes, and image uploads store the returned server path. GetInvestorInfo fills the views back
 * from that state when the page opens. The Next button checks the module fields in a fixed order
 * and then opens OrgAttestationSecondActivity. A "finish" broadcast closes this page.
 */
package cn.pelvelin.registar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.listener.IMediaImageUrlListener;
import cn.com.draberex.listener.IMediaPicturesUrlListener;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.SystemInfo;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.request.GetBackUpLoadImgRequest;
import cn.syvavik.service.request.GetHotCityRequest;
import cn.syvavik.service.request.saveSessionidRequest;
import cn.syvavik.service.response.GetHotCityResponse;
import cn.syvavik.service.response.UploadImageResponse;
import cn.syvavik.service.response.saveSessionidResponse;
import cn.syvavik.service.service.GetHotCityService;
import cn.syvavik.service.service.UploadImageService;
import cn.syvavik.service.service.saveSessionidService;
import cn.pelvelin.NActivity;
import cn.pelvelin.bottomdialog.BottomDialog;
import cn.pelvelin.database.bean.ChinaCity;
import cn.pelvelin.database.bean.Stage;
import cn.pelvelin.dialog.WeiCatDialog;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.RegistarModule;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.project.vo.FlowLayout;
import cn.pelvelin.registar.adapter.ContinentsAdapter;
import cn.pelvelin.registar.adapter.CountryAdapter;
import cn.pelvelin.registar.adapter.DutytypeAdapter;
import cn.pelvelin.topfragment.widget.RCRelativeLayout;
import cn.pelvelin.util.CheckTools;
import cn.pelvelin.util.FileUtil;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.PopUtils;
import cn.pelvelin.util.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.squareup.picasso.Callback;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 用户身份认证（机构基础信息录入）页面
 */
public class OrgAttestationActivity extends NActivity implements IMediaImageUrlListener, IMediaPicturesUrlListener {
    /**
     * Broadcast action that closes this page; the receiver is registered for it in onCreate and
     * unregistered in onDestroy.
     */
    public static final String FINISH = "finish";
    //渲染头部TopBar
    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;

    //公司所在地区
    private RelativeLayout rl_companylocal_orgattestation;
    private TextView companylocal_orgattestation;

    //任职公司类型
    private RelativeLayout rl_dutytype_orgattestation;
    private TextView dutytype_orgattestation;

    //职位
    private RelativeLayout rl_duty_orgattestation;
    private TextView duty_orgattestation;

    //身份上传名片 记录类型 0 logo头像  1名片
    private int picTypeFlag = 0;
    //上传头像  名片
    private RCRelativeLayout icon_add_card;
    /**
     * iv_add_card shows the chosen avatar, and iv_add_card_bg is the placeholder that is hidden
     * once an avatar bitmap is shown or loaded.
     */
    private ImageView iv_add_card, iv_add_card_bg;
    /**
     * rl_orgattestation_iv shows the business card, and iv_orgregistar_card plus
     * tv_orgregistar_card are the empty-state hint that is hidden once a card image is shown.
     */
    private ImageView rl_orgattestation_iv, iv_orgregistar_card;//成功状态
    private TextView tv_orgregistar_card;
    private RelativeLayout rl_orgattestation;//成功状态

    //下一步
    private Button orgattestation_next;

    //输入 姓名 公司名称 邮箱 微信号
    private ContainsEmojiEditText name_orgattestation, company_orgattestation,
            mail_orgattestation, weicat_orgattestation;
    //电话
    private TextView phone_orgattestation;
    //区号选择
    private TextView phone_orgattestation_chage;

    //弹出微信提示框
    private ImageView iv_weicat_orgattestation;

    /**热门**/
    private ArrayList<GetHotCityResponse.Entity> hotlist = new ArrayList<GetHotCityResponse.Entity>();
    /**
     * Level-one area list shown in lv_country, holding either the domestic list from
     * FileUtil.citylist or the overseas list from FileUtil.continents; it is cleared and refilled
     * in place because adapter1 holds this same list.
     */
    private ArrayList<ChinaCity> list1 = new ArrayList<ChinaCity>();
    /**
     * Level-two area list shown in lv_province; getAreaTwoList refills it in place because
     * adapter2 holds this same list.
     */
    private ArrayList<ChinaCity.Entity> list2 = new ArrayList<ChinaCity.Entity>();
    private String area_one_id = "1";
    private ListView lv_continent;
    private ListView lv_country;
    private ListView lv_province;
    /**
     * Row preselected in the two-entry China/abroad list each time the area popup opens; with 0
     * the 中国 entry is highlighted, which matches popAreaType being reset to "1".
     */
    private int continentPosition = 0;
    // The 中国 ("1") or 境外 ("2") entry the area popup shows; areaType takes it only once an area is picked.
    private String popAreaType = "1";
    /**
     * Row preselected in the level-one list when it is bound or refilled.
     */
    private int countryPosition = 0;
    private int provincePosition = 0;
    /**
     * adapter drives the two-entry top list, adapter1 the level-one list and adapter2 the
     * level-two list; adapter1 and adapter2 are created in init1, and getAreaTwoList dereferences
     * adapter2.
     */
    private ContinentsAdapter adapter;
    private ContinentsAdapter adapter1;
    private CountryAdapter adapter2;
    /**
     * Index of the last tapped level-one row, or -1 when none, together with the time of that tap
     * in milliseconds; a 300 ms timer sets both back to -1 and 0.
     */
    private int countryNumber = -1;
    private long countryTime = 0;

    /**
     * Receiver注册
     */
    private BroadcastReceiver mOrgAttestationBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter holds only FINISH, so any broadcast delivered here finishes the page;
            // sending an intent with action "finish" closes it.
            if (action.equals(FINISH)) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initImmersionBar and before any findViewById in initComp,
        // because those lookups need the inflated views.
        setContentView(R.layout.activity_orgattestation);//设置布局
        initImmersionBar(true);
        // Registered here and released in onDestroy, so the receiver lives exactly as long as the
        // activity.
        registerOrgAttestationBoradcastReceiver();
    }

    @Override
    protected void initComp() {
        // Binds every view field; initData, initListener and onResume dereference these fields, so
        // this binding has to happen first.
        mytitlebar_left_button = (LinearLayout) this.findViewById(R.id.mytitlebar_left_button);
        mytitlebar_title = (TextView) this.findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("身份认证");
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back simply closes the page; everything typed so far is already kept in
                // RegistarModule by the TextWatchers.
                finish();
                //比对日志埋点   身份认证
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rl_dutytype_orgattestation = (RelativeLayout) this.findViewById(R.id.rl_dutytype_orgattestation);
        rl_companylocal_orgattestation = (RelativeLayout) this.findViewById(R.id.rl_companylocal_orgattestation);
        companylocal_orgattestation = (TextView) this.findViewById(R.id.companylocal_orgattestation);
        icon_add_card = (RCRelativeLayout) this.findViewById(R.id.icon_add_card);
        iv_add_card = (ImageView) this.findViewById(R.id.iv_add_card);
        iv_add_card_bg = (ImageView) this.findViewById(R.id.iv_add_card_bg);
        orgattestation_next = (Button) this.findViewById(R.id.orgattestation_next);
        name_orgattestation = (ContainsEmojiEditText) this.findViewById(R.id.name_orgattestation);
        company_orgattestation = (ContainsEmojiEditText) this.findViewById(R.id.company_orgattestation);
        mail_orgattestation = (ContainsEmojiEditText) this.findViewById(R.id.mail_orgattestation);
        phone_orgattestation = (TextView) this.findViewById(R.id.phone_orgattestation);
        dutytype_orgattestation = (TextView) this.findViewById(R.id.dutytype_orgattestation);
        rl_duty_orgattestation = (RelativeLayout) this.findViewById(R.id.rl_duty_orgattestation);
        duty_orgattestation = (TextView) this.findViewById(R.id.duty_orgattestation);
        weicat_orgattestation = (ContainsEmojiEditText) this.findViewById(R.id.weicat_orgattestation);
        phone_orgattestation_chage = (TextView) this.findViewById(R.id.phone_orgattestation_chage);
        rl_orgattestation = (RelativeLayout) this.findViewById(R.id.rl_orgattestation);
        rl_orgattestation_iv = (ImageView) this.findViewById(R.id.rl_orgattestation_iv);
        iv_orgregistar_card = (ImageView) this.findViewById(R.id.iv_orgregistar_card);
        tv_orgregistar_card = (TextView) this.findViewById(R.id.tv_orgregistar_card);
        iv_weicat_orgattestation = (ImageView) this.findViewById(R.id.iv_weicat_orgattestation);
    }

    @Override
    protected void initData() {//渲染视图界面
        // A session is requested only when none is stored; the request runs asynchronously, so the
        // rest of initData does not wait for it.
        if (isEmpty(LoginMoudle.getInstance().sessionId)) {
            saveSessionid();
        }

        //获取热门地区
        getHotCity();

        // Fills the views from RegistarModule first, because the locking checks below read the
        // text this call has just set.
        GetInvestorInfo();

        // An empty approval status is treated as "0".
        String applyStatus_outside = RegistarModule.getInstance().approvalStatus;
        if (isEmpty(applyStatus_outside)) {
            applyStatus_outside = "0";
        }

        //状态为0时已填写的项不可编辑，其他状态均可编辑
        if (applyStatus_outside.equals("0")) {
            //判断  姓名、公司名称 、邮箱不为空的时候，设为不可编辑
            if (!this.isEmpty(name_orgattestation.getText()
                    .toString()
                    .trim())) {
                name_orgattestation.setEnabled(false);
                name_orgattestation.setTextColor(getResources().getColor(R.color.bondgray));
            }
            if (!this.isEmpty(company_orgattestation.getText()
                    .toString()
                    .trim())) {
                company_orgattestation.setEnabled(false);
                company_orgattestation.setTextColor(getResources().getColor(R.color.bondgray));
            }
            if (!this.isEmpty(mail_orgattestation.getText()
                    .toString()
                    .trim())) {
                mail_orgattestation.setEnabled(false);
                mail_orgattestation.setTextColor(getResources().getColor(R.color.bondgray));
            }
        } else {
            // Non-"0" statuses undo any earlier lock so all three fields can be corrected.
            name_orgattestation.setEnabled(true);
            name_orgattestation.setTextColor(getResources().getColor(R.color.bondblack));
            company_orgattestation.setEnabled(true);
            company_orgattestation.setTextColor(getResources().getColor(R.color.bondblack));
            mail_orgattestation.setEnabled(true);
            mail_orgattestation.setTextColor(getResources().getColor(R.color.bondblack));
        }
    }

    /**
     * 热门城市 列表
     */
    private void getHotCity() {
        GetHotCityRequest request = new GetHotCityRequest();
        async(new IBasicAsyncTask() {
                  @Override
                  public void callback(Object object) {
                      // A null result leaves hotlist unchanged, which at first is the empty list,
                      // so the popup then shows no hot cities.
                      if (object == null) {
                          return;
                      }
                      GetHotCityResponse response = (GetHotCityResponse) object;
                      if (!isEmpty(response.code)) {
                          if ("1".equals(response.code)) {
                              // hotlist is replaced only when the code is "1" and the entity list
                              // is non-empty, so a failed or empty reply keeps any previous list.
                              if (!isEmpty(response.entity) && response.entity.size() > 0) {
                                  hotlist = response.entity;
                              }
                          }
                      }
                  }
              }

                , request, new GetHotCityService());
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads values from the module on every return, so text written into RegistarModule
        // while this page was covered shows up here; custom company type and duty override the
        // picked names only when they are non-empty.
        if (!isEmpty(RegistarModule.getInstance().companyTypeOther)) {
            dutytype_orgattestation.setText(RegistarModule.getInstance().companyTypeOther);
        }
        if (!isEmpty(RegistarModule.getInstance().duty)) {
            duty_orgattestation.setText(RegistarModule.getInstance().duty);
        }
        // This chain assumes parseImgResponse and its entity are non-null, as do the TextWatchers
        // and GetInvestorInfo.
        if (!isEmpty(RegistarModule.getInstance().parseImgResponse.entity.telephone)) {
            phone_orgattestation.setText(RegistarModule.getInstance().parseImgResponse.entity.telephone);
        }
    }

    @Override
    protected void initListener() {
        // Registers this activity to receive the cropped image URI from the camera path
        // (mediaImageUrl) and from the gallery path (mediaPictureUri).
        addMediaImageUrlListener(this);
        addMediaPicturesUrlListener(this);
        //上传名片 头像
        icon_add_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 0 marks the next picked image as the avatar; settingPic and the upload
                // callback read this flag to decide where the image and its URL go.
                picTypeFlag = 0;
                updatePic(icon_add_card);
                //比对日志埋点   身份认证
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //选择 公司所在地区
        rl_companylocal_orgattestation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popcompanylocalWin(rl_companylocal_orgattestation);
                //比对日志埋点   身份认证
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //任职公司的类型
        rl_dutytype_orgattestation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popdutytypeWin(rl_dutytype_orgattestation);
                //比对日志埋点   身份认证
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //职务
        rl_duty_orgattestation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popdutyWin(rl_duty_orgattestation);
                //比对日志埋点   身份认证
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //姓名
        name_orgattestation.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each change stores the trimmed text in the module, and the Next checks read the
                // module, not the view; a setText from GetInvestorInfo also fires this once the
                // watcher is attached.
                RegistarModule.getInstance().parseImgResponse.entity.name = editable.toString()
                        .trim();
            }
        });
        //公司名称
        company_orgattestation.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                RegistarModule.getInstance().parseImgResponse.entity.company = editable.toString()
                        .trim();
            }
        });
        //邮箱
        mail_orgattestation.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                RegistarModule.getInstance().parseImgResponse.entity.email = editable.toString()
                        .trim();
            }
        });
        //电话
            phone_orgattestation.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The phone view is a TextView that is filled from code; this watcher keeps
                    // the module value in step with whatever text is set on it.
                    RegistarModule.getInstance().parseImgResponse.entity.telephone =
                            editable.toString()
                                    .trim();
                }
            });

        //微信号
        weicat_orgattestation.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The weicat ID goes to RegistarModule.wxID and is not among the values Next
                // requires.
                RegistarModule.getInstance().wxID = editable.toString().trim();
            }
        });

        //上传名片
        rl_orgattestation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 1 routes the picked image to the card preview and the uploaded URL to
                // uploadCardUrlPath; the same picker dialog is used for both kinds.
                picTypeFlag = 1;
                updatePic(icon_add_card);
                //比对日志埋点   身份认证
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //弹出微信号提示框
        iv_weicat_orgattestation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, and its exit callback only dismisses it.
                WeiCatDialog mWeiCatDialog = new WeiCatDialog(OrgAttestationActivity.this);
                mWeiCatDialog.setDialogClickListener(new WeiCatDialog.OnDialogClickListener() {
                    @Override
                    public void exit() {
                        mWeiCatDialog.dismiss();
                    }
                });
                mWeiCatDialog.show();
                //比对日志埋点   身份认证
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //下一步
        orgattestation_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//对头像、姓名、公司名称、邮箱、电话、公司所在地、任职公司类型、职位、名片，判断不为空；
                // Checks run in a fixed order, and the first failure shows its toast, records the
                // click and returns, so only one message appears per tap.
                if (isEmpty(RegistarModule.getInstance().logoUrlPath)) {
                    toast("头像不能为空");
                    //比对日志埋点   身份认证
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (isEmpty(RegistarModule.getInstance().parseImgResponse.entity.name)) {
                    toast("姓名不能为空");
                    //比对日志埋点   身份认证
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (isEmpty(RegistarModule.getInstance().parseImgResponse.entity.company)) {
                    toast("公司名称不能为空");
                    //比对日志埋点   身份认证
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (isEmpty(RegistarModule.getInstance().parseImgResponse.entity.email)) {
                    toast("邮箱不能为空");
                    //比对日志埋点   身份认证
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The format check comes after the empty check, so an empty email gets the empty
                // message rather than the format message.
                if (!CheckTools.checkEmail(RegistarModule.getInstance().parseImgResponse.entity.email)) {
                    toast("请输入正确的邮箱地址");
                    //比对日志埋点   身份认证
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (isEmpty(RegistarModule.getInstance().parseImgResponse.entity.telephone)) {
                    toast(getString(R.string.err_login_empty_phone));
                    //比对日志埋点   身份认证
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Phone is checked for presence and then for format with CheckTools.checktel,
                // using string resources for both messages.
                if (!CheckTools.checktel(RegistarModule.getInstance().parseImgResponse.entity.telephone)) {
                    toast(getString(R.string.err_login_correctphone));
                    //比对日志埋点   身份认证
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // area is filled by a hot-city pick, by areaConfirm, or from earlier state shown
                // in GetInvestorInfo.
                if (isEmpty(RegistarModule.getInstance().area)) {
                    toast("公司所在地区不能为空");
                    //比对日志埋点   身份认证
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Either a picked type id or the custom 其他 text satisfies this check; both empty
                // fails.
                if (isEmpty(RegistarModule.getInstance().companyType)
                        && isEmpty(RegistarModule.getInstance().companyTypeOther)) {
                    toast("任职公司类型不能为空");
                    //比对日志埋点   身份认证
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // As with company type, either the picked position id or custom duty text is
                // enough.
                if (isEmpty(RegistarModule.getInstance().position)
                        && isEmpty(RegistarModule.getInstance().duty)) {
                    toast("职位不能为空");
                    //比对日志埋点   身份认证
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Set by a successful card upload or copied from
                // parseImgResponse.entity.logoUrlpath in GetInvestorInfo.
                if (isEmpty(RegistarModule.getInstance().uploadCardUrlPath)) {
                    toast("名片不能为空");
                    //比对日志埋点   身份认证
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // When all checks pass, the next step opens on top; this page stays alive until
                // back is pressed or a "finish" broadcast arrives.
                pushActivity(OrgAttestationSecondActivity.class);
                //比对日志埋点   身份认证
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unRegisterOrgAttestationBoradcastReceiver();
    }

    /**
     * 弹出公司所在地区 窗口
     */
    private void popcompanylocalWin(View v) {
        // The tag given here is the key PopUtils.dismiss uses to close this dialog, so the two
        // strings have to match exactly.
        BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        // bindView receives the inflated pop_companylocal_orgattestation_second
                        // layout and wires it up.
                        initpopcompanylocalWin(v);
                    }
                })
                .setLayoutRes(R.layout.pop_companylocal_orgattestation_second)
                .setDimAmount(0.1f)
                .setTag("popcompanylocalWinWinBottomDialog")
                .show();
    }

    /**
     * 公司所在地区窗口 自定义布局实例
     */
    private void initpopcompanylocalWin(View view) {
        // The confirm button is hidden, so an area is chosen by tapping a level-two row (which
        // calls areaConfirm) or by tapping a hot city.
        TextView tv_pop_title_dutytype_face_confirm = (TextView) view.findViewById(R.id.title_pop_confirm);//隐藏不显示
        /** 标题 */
        TextView v_pop_title_dutytype_face_title = (TextView) view.findViewById(R.id.title_pop_title);
        Button v_pop_title_dutytype_face_cancel = (Button) view.findViewById(R.id.title_pop_cancel);
        v_pop_title_dutytype_face_title.setText("请选择地区");
        tv_pop_title_dutytype_face_confirm.setVisibility(View.GONE);

        //热门地名 容器
        FlowLayout are_mydata_hot_fl = (FlowLayout) view.findViewById(R.id.are_mydata_hot_fl);
        // With no hot cities loaded, the flow layout is left empty.
        if (hotlist.size() > 0) {
            are_mydata_hot_fl.addViews(hotlist, new FlowLayout.OnItemEntityClickListener() {
                @Override
                public void onItemClick(GetHotCityResponse.Entity city, String name) {
                    RegistarModule.getInstance().prov = city.prov;
                    RegistarModule.getInstance().city = city.city;
                    // Hot-city picks join prov and city with a comma, e.g. prov "3" and city "7"
                    // give area "3,7", and are domestic.
                    RegistarModule.getInstance().areaType = "1";
                    RegistarModule.getInstance().area = RegistarModule.getInstance().prov + "," + RegistarModule.getInstance().city;
                    // Shows the tapped hot-city name and closes the popup straight away, without
                    // going through areaConfirm.
                    companylocal_orgattestation.setText(name);
                    PopUtils.dismiss(OrgAttestationActivity.this,
                            "popcompanylocalWinWinBottomDialog");
                }
            });
        }
        v_pop_title_dutytype_face_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUtils.dismiss(OrgAttestationActivity.this,
                        "popcompanylocalWinWinBottomDialog");
                //比对日志埋点   身份认证
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_pop_title_dutytype_face_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaConfirm();//选择城市确定
                //比对日志埋点   身份认证
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //初始化城市数据
        ArrayList<ChinaCity> mlist = FileUtil.continents(OrgAttestationActivity.this);
        // The top list always has two entries, built here: 中国 with id 1 and 境外 with id 2, while
        // mlist holds the overseas data from FileUtil.continents.
        lv_continent = (ListView) view.findViewById(R.id.lv_continent);
        ArrayList<ChinaCity> list_change = new ArrayList<ChinaCity>();
        ChinaCity city1 = new ChinaCity("中国", false, 1, "", " ");
        list_change.add(city1);
        ChinaCity city2 = new ChinaCity("境外", false, 2, "", " ");
        list_change.add(city2);
        // The preselected row is set without notifying, since the adapter has not yet been
        // attached to the ListView.
        adapter = new ContinentsAdapter(this, list_change, 0);
        adapter.setSelectedPositionNoNotify(continentPosition, list_change);
        lv_continent.setAdapter(adapter);
        // Every time the popup opens, its entry is reset to "1" to match the preselected China
        // entry. areaType keeps the saved type if the popup is then cancelled.
        popAreaType = "1";
        adapter.setOnItemClickListener(new ContinentsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Choosing 中国 reloads the level-one list from FileUtil.citylist and the level-two
                // list for its first entry, then rebinds the level-one tap handler so later taps
                // look up the domestic data through the one-argument getAreaTwoList.
                if (position == 0) {

                    popAreaType = "1";
                    list1.clear();
                    list1.addAll(FileUtil.citylist(OrgAttestationActivity.this));
                    // list1.get(0) needs the domestic list to be non-empty.
                    getAreaTwoList(list1.get(0).ID);

                    //第二级
                    adapter1.setSelectedPositionNoNotify(countryPosition, list1);
                    adapter1.notifyDataSetChanged();
                    adapter1.setOnItemClickListener(new ContinentsAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // A tap on a new row records its index and time and schedules a reset
                            // after 300 ms on a Timer thread; a repeat tap on the same row clears
                            // both at once. Either way the level-two list is reloaded below.
                            if (countryNumber != position) {
                                countryNumber = position;
                                countryTime = System.currentTimeMillis();
                                Timer timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        countryNumber = -1;
                                        countryTime = 0;
                                    }
                                }, 300);
                            } else {
                                long time = System.currentTimeMillis() - countryTime;
                                countryNumber = -1;
                                countryTime = 0;
                            }
                            // list2 is cleared here and refilled inside getAreaTwoList with the
                            // children of the tapped row's ID.
                            list2.clear();
                            getAreaTwoList(list1.get(position).ID);
                        }
                    });
                } else if (position == 1) {
                    // Choosing 境外 fills the level-one list from mlist and looks up the level-two
                    // list in mlist itself through the two-argument overload; the rebound handler
                    // keeps later taps on the overseas data.
                    popAreaType = "2";
                    list1.clear();
                    list1.addAll(mlist);
                    getAreaTwoList(mlist.get(0).ID, mlist);

                    //第二级
                    adapter1.setSelectedPositionNoNotify(countryPosition, list1);
                    adapter1.notifyDataSetChanged();
                    adapter1.setOnItemClickListener(new ContinentsAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            if (countryNumber != position) {
                                countryNumber = position;
                                countryTime = System.currentTimeMillis();
                                Timer timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        countryNumber = -1;
                                        countryTime = 0;
                                    }
                                }, 300);
                            } else {
                                long time = System.currentTimeMillis() - countryTime;
                                countryNumber = -1;
                                countryTime = 0;
                            }
                            list2.clear();
                            // Overseas taps search mlist, not FileUtil.twocitylist, for the tapped
                            // row's children.
                            getAreaTwoList(list1.get(position).ID, mlist);
                        }
                    });
                }
            }
        });
        // Runs synchronously before the popup can be tapped, so adapter1 and adapter2 exist by the
        // time the top-list handler uses them.
        init1(view);
    }

    /**
     * 城市确定
     */
    private void areaConfirm() {
        // Only here does the type shown in the popup become the saved areaType, so a cancelled
        // popup leaves the earlier type in the module.
        String type = popAreaType;
        RegistarModule.getInstance().areaType = type;
        if (isEmpty(type)) {
            // Empty and "1" types give the same result: area and the label both become provs + ","
            // + citys, e.g. provs "A" and citys "B" give "A,B".
            RegistarModule.getInstance().area =
                    RegistarModule.getInstance().provs + "," + RegistarModule.getInstance().citys;
            companylocal_orgattestation.setText(
                    RegistarModule.getInstance().provs + "," + RegistarModule.getInstance().citys);
        } else {
            // Overseas picks keep a single id: prov comes from SearchModule.mydata_area_two_id,
            // city is cleared, area equals prov, and the label shows citys. provs, citys and
            // mydata_area_two_id are read here but are not set anywhere in this class, except
            // citys in GetInvestorInfo.
            if ("2".equals(type)) {
                //境外
                RegistarModule.getInstance().prov = SearchModule.getInstance().mydata_area_two_id;
                RegistarModule.getInstance().city = "";
                RegistarModule.getInstance().area = RegistarModule.getInstance().prov;
                companylocal_orgattestation.setText(RegistarModule.getInstance().citys);
            } else {
                //国内
                RegistarModule.getInstance().area =
                        RegistarModule.getInstance().provs + "," + RegistarModule.getInstance().citys;
                companylocal_orgattestation.setText(
                        RegistarModule.getInstance().provs + "," + RegistarModule.getInstance().citys);
            }

        }
        // The popup closes after the values are committed, whichever branch ran.
        PopUtils.dismiss(OrgAttestationActivity.this,
                "popcompanylocalWinWinBottomDialog");
    }

    /**
     * Takes the children of the entry in mlist whose ID equals areaOneId; if several match the
     * last one wins, and if none match list2 ends up empty.
     */
    private void getAreaTwoList(int areaOneId, ArrayList<ChinaCity> mlist) {
        ArrayList<ChinaCity.Entity> mlist2 = new ArrayList<ChinaCity.Entity>();
        for (int i = 0; i < mlist.size(); i++) {
            if (areaOneId == mlist.get(i).ID) {
                mlist2 = mlist.get(i).entity;
            }
        }
        list2.clear();
        list2.addAll(mlist2);
        // adapter2 must already exist, so this runs only after init1 has created it.
        adapter2.notifyDataSetChanged();
        adapter2.setSelectedPositionNoNotify(0, list2);
        // The handler is rebound on each refill, and any level-two tap commits the area through
        // areaConfirm.
        adapter2.setOnItemClickListener(new CountryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                areaConfirm();
            }
        });
        // Scrolls back to the top so a new level-two list does not open at the previous offset.
        lv_province.smoothScrollToPosition(0);
    }

    /**
     * The domestic list is loaded first and adapter2 is created before the first getAreaTwoList
     * call, because that call notifies adapter2 and scrolls lv_province.
     */
    private void init1(View view) {
        list1.clear();
        list1.addAll(FileUtil.citylist(OrgAttestationActivity.this));
        lv_province = (ListView) view.findViewById(R.id.lv_province);
        adapter2 = new CountryAdapter(this, list2, 1);
        lv_province.setAdapter(adapter2);
        // The level-two list starts with the children of the first domestic entry.
        getAreaTwoList(list1.get(0).ID);

        //第二级
        lv_country = (ListView) view.findViewById(R.id.lv_country);
        adapter1 = new ContinentsAdapter(this, list1, 1);
        adapter1.setSelectedPositionNoNotify(countryPosition, list1);
        lv_country.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new ContinentsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same tap bookkeeping as the handlers rebound in the top-list click, so it holds
                // whichever data source was chosen last.
                if (countryNumber != position) {
                    countryNumber = position;
                    countryTime = System.currentTimeMillis();
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            countryNumber = -1;
                            countryTime = 0;
                        }
                    }, 300);
                } else {
                    long time = System.currentTimeMillis() - countryTime;
                    countryNumber = -1;
                    countryTime = 0;
                }
                list2.clear();
                getAreaTwoList(list1.get(position).ID);
            }
        });
    }

    /**
     * PopupWindow 职务
     */
    private void popdutyWin(View v) {
        // Reuses the company-type layout under its own tag, popdutyWinBottomDialog, so the two
        // popups are dismissed separately.
        BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        initpopdutyWin(v);
                    }
                })
                .setLayoutRes(R.layout.pop_dutytype_orgattestation_second)
                .setDimAmount(0.1f)
                .setTag("popdutyWinBottomDialog")
                .show();
    }

    /**
     * PopupWindow PopView
     */
    private void initpopdutyWin(View view) {
        /** 标题 */
        Button v_pop_title_dutytype_face_cancel = (Button) view.findViewById(R.id.title_pop_cancel);
        TextView v_pop_title_dutytype_face_title =
                (TextView) view.findViewById(R.id.title_pop_title);
        v_pop_title_dutytype_face_title.setText("请选择职位");

        v_pop_title_dutytype_face_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUtils.dismiss(OrgAttestationActivity.this,
                        "popdutyWinBottomDialog");
                //比对日志埋点   身份认证
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        /** 内容 */
        ListView lv_pop_dutytype_orgattestation_second =
                (ListView) view.findViewById(R.id.lv_pop_dutytype_orgattestation_second);
        // Five fixed positions with ids 1 to 5; the id, not the name, is stored in the module as a
        // string.
        ArrayList<Stage> list = new ArrayList<Stage>();
        Stage stage1 = new Stage(1, "实际控制层", false);
        list.add(stage1);
        Stage stage2 = new Stage(2, "高级管理层", false);
        list.add(stage2);
        Stage stage3 = new Stage(3, "中级管理层", false);
        list.add(stage3);
        Stage stage4 = new Stage(4, "普通经理人", false);
        list.add(stage4);
        Stage stage5 = new Stage(5, "其他", false);
        list.add(stage5);
        DutytypeAdapter adapter = new DutytypeAdapter(OrgAttestationActivity.this, list);
        lv_pop_dutytype_orgattestation_second.setAdapter(adapter);
        lv_pop_dutytype_orgattestation_second.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
                        String text = list.get(position).name;
                        // e.g. tapping 中级管理层 stores position "3"; the id is stored even for 其他.
                        RegistarModule.getInstance().position = list.get(position).id + "";
                        if ("其他".equals(text)) {
                            // 其他 opens DutyTypeActivity instead of setting the text; onResume
                            // shows RegistarModule.duty when it is non-empty on return.
                            pushActivity(DutyTypeActivity.class);
                        } else {
                            duty_orgattestation.setText(text);
                        }
                        // Closes the popup in both branches after the pick is recorded.
                        PopUtils.dismiss(OrgAttestationActivity.this,
                                "popdutyWinBottomDialog");
                        //比对日志埋点   身份认证
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
    }


    /**
     * PopupWindow 任职公司的类型功能
     */
    private void popdutytypeWin(View v) {
        // Tagged popdutytypeWinBottomDialog; the cancel and item handlers close it with this same
        // tag.
        BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        initpopdutytypeWin(v);
                    }
                })
                .setLayoutRes(R.layout.pop_dutytype_orgattestation_second)
                .setDimAmount(0.1f)
                .setTag("popdutytypeWinBottomDialog")
                .show();
    }

    /**
     * PopupWindow PopView
     */
    private void initpopdutytypeWin(View view) {
        /** 标题 */
        Button v_pop_title_dutytype_face_cancel = (Button) view.findViewById(R.id.title_pop_cancel);
        TextView v_pop_title_dutytype_face_title =
                (TextView) view.findViewById(R.id.title_pop_title);
        v_pop_title_dutytype_face_title.setText("请选择公司类型");

        v_pop_title_dutytype_face_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //取消按钮
                PopUtils.dismiss(OrgAttestationActivity.this,
                        "popdutytypeWinBottomDialog");
                //比对日志埋点   身份认证
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        /** 内容 */
        ListView lv_pop_dutytype_orgattestation_second =
                (ListView) view.findViewById(R.id.lv_pop_dutytype_orgattestation_second);
        // Seven fixed company types with ids 1 to 7; e.g. tapping VC stores companyType "2".
        ArrayList<Stage> list = new ArrayList<Stage>();
        Stage stage0 = new Stage(1, "天使投资", false);
        list.add(stage0);
        Stage stage1 = new Stage(2, "VC", false);
        list.add(stage1);
        Stage stage2 = new Stage(3, "PE", false);
        list.add(stage2);
        Stage stage3 = new Stage(4, "FOFs", false);
        list.add(stage3);
        Stage stage4 = new Stage(5, "券商直投", false);
        list.add(stage4);
        Stage stage5 = new Stage(6, "上市公司",
                false);
        list.add(stage5);
        Stage stage14 = new Stage(7, "其他", false);
        list.add(stage14);
        DutytypeAdapter adapter = new DutytypeAdapter(OrgAttestationActivity.this, list);
        lv_pop_dutytype_orgattestation_second.setAdapter(adapter);
        lv_pop_dutytype_orgattestation_second.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override

                    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
                        String text = list.get(position).name;
                        RegistarModule.getInstance().companyType =
                                list.get(position).id + "";//记录类型id
                        // 其他 opens DutyTypeOtherActivity, and onResume shows companyTypeOther when
                        // it is non-empty on return.
                        if ("其他".equals(text)) {
                            pushActivity(DutyTypeOtherActivity.class);
                        } else {
                            dutytype_orgattestation.setText(text);
                        }
                        PopUtils.dismiss(OrgAttestationActivity.this,
                                "popdutytypeWinBottomDialog");
                        //比对日志埋点   身份认证
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
    }

    /**
     * 底部弹出选择拍照或相册的对话框
     */
    public void updatePic(View view) {
        // 底部弹出对话框设置
        BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        // Binds the dialog_headportrait layout, which offers camera, gallery and
                        // cancel.
                        initupdatePic(v);
                    }
                })
                .setLayoutRes(R.layout.dialog_headportrait)
                .setDimAmount(0.1f)
                .setTag("PicBottomDialog")
                .show();
    }

    /**
     * 显示头像图片设置
     */
    private void initupdatePic(View view) {
        TextView camare = (TextView) view.findViewById(R.id.tv_take_photo);
        TextView photo = (TextView) view.findViewById(R.id.tv_pick_photo);

        //取消
        Button cancel = (Button) view.findViewById(R.id.tv_cancel);

        camare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker closes before the permission request; the camera needs CAMERA and
                // WRITE_EXTERNAL_STORAGE, and on grant it starts with the current picTypeFlag.
                PopUtils.dismiss(OrgAttestationActivity.this, "PicBottomDialog");
                //----请求相机权限----
                checkPermission(new BasicActivity.CheckPermListener() {
                                    @Override
                                    public void superPermission() {
                                        startCamera(picTypeFlag);
                                    }
                                }, R.string.photo_permissions_text, "android.permission.CAMERA",
                        "android.permission.WRITE_EXTERNAL_STORAGE");
                //比对日志埋点   身份认证
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery path asks only for WRITE_EXTERNAL_STORAGE before startPictures.
                PopUtils.dismiss(OrgAttestationActivity.this, "PicBottomDialog");
                //----请求SD读写权限----
                checkPermission(new BasicActivity.CheckPermListener() {
                                    @Override
                                    public void superPermission() {
                                        startPictures((picTypeFlag));
                                    }
                                }, R.string.download_file_permissions_text,
                        "android.permission.WRITE_EXTERNAL_STORAGE");
                //比对日志埋点   身份认证
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//取消按钮
                PopUtils.dismiss(OrgAttestationActivity.this, "PicBottomDialog");
                //比对日志埋点   身份认证
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * -拍照裁切返回-  上传图片->返回路径->加载头像
     */
    @Override
    public void mediaImageUrl(Uri uri) {
        // A null URI ends here with no preview and no upload.
        if (uri == null) {
            return;
        }
        // Resolves the URI to a file path with cn.pelvelin.project.vo.FileUtil, not with the
        // cn.pelvelin.util.FileUtil imported above.
        String filename = cn.pelvelin.project.vo.FileUtil.getRealFilePathFromUri(this, uri);
        settingPic(filename);
    }

    /**
     * -选择图片裁切返回-  上传图片->返回路径->加载头像
     */
    @Override
    public void mediaPictureUri(Uri uri) {
        if (uri == null) {
            return;
        }
        String filename = cn.pelvelin.project.vo.FileUtil.getRealFilePathFromUri(this, uri);
        BitmapFactory.decodeFile(filename);
        settingPic(filename);
    }


    private void settingPic(String imgSrc) {
        // Decodes the file once; the preview is posted to the UI thread, and a null bitmap leaves
        // the preview unchanged while the upload below still runs with the path.
        final Bitmap bitMap = BitmapFactory.decodeFile(imgSrc);
        // Flag 0 shows the image as the avatar; a value other than 0 or 1 shows no preview but
        // still uploads.
        if (picTypeFlag == 0) {
            //加载头像
            runOnUiThread(new Runnable() {
                public void run() {
                    if (bitMap != null) {
                        // 显示图片
                        iv_add_card.setImageBitmap(bitMap);
                        iv_add_card_bg.setVisibility(View.GONE);
                    }
                }
            });
        } else if (picTypeFlag == 1) {
            //加载名片
            runOnUiThread(new Runnable() {
                // For a card, the empty-state hint is hidden and the bitmap replaces it.
                public void run() {
                    if (bitMap != null) {
                        // 显示图片
                        iv_orgregistar_card.setVisibility(View.GONE);
                        tv_orgregistar_card.setVisibility(View.GONE);
                        rl_orgattestation_iv.setImageBitmap(bitMap);
                    }
                }
            });
        }
        //上传图片，得到路径，进行页面操作
        uploadImage(imgSrc);
    }

    /**
     * 获取SessionId
     */
    private void saveSessionid() {
        // With no imei it asks for the permission, fills imei once it is granted and then
        // requests the session.
        if (isEmpty(LoginMoudle.getInstance().imei)) {
            //查询设备唯一 码标识
            checkPermission(new BasicActivity.CheckPermListener() {
                                @Override
                                public void superPermission() {
                                    // Fills imei only after the permission is granted, then calls
                                    // this method again, which now goes on to the request.
                                    LoginMoudle.getInstance().imei =
                                            SystemInfo.fetch_phoneimei(OrgAttestationActivity.this);
                                    saveSessionid();
                                }
                            }, R.string.REQUEST_CALL_PERMISSION, "android.permission.CALL_PHONE");
            return;
        }
        // The session request is keyed by the device imei.
        saveSessionidRequest request = new saveSessionidRequest(LoginMoudle.getInstance().imei);
        async(new IBasicAsyncTask() {
                  @Override
                  public void callback(Object object) {
                      if (object == null) {
                          return;
                      }
                      saveSessionidResponse response = (saveSessionidResponse) object;
                      // Both entity and code must be present; a code other than "1" is ignored
                      // without any message.
                      if (!isEmpty(response.entity) && !isEmpty(response.code)) {
                          if ("1".equals(response.code)) {
                              if (!isEmpty(response.sessionId)) {
                                  LoginMoudle.getInstance().smsSessionid_reg = response.sessionId;
                                  // The same id is stored as both the registration SMS session and
                                  // the general session.
                                  LoginMoudle.getInstance().sessionId = response.sessionId;// sessionId
                                  // lastTime
                                  if (!isEmpty(response.entity.lastTime)) {
                                      LoginMoudle.getInstance().lastTime_reg = response.entity.lastTime;
                                  } else {
                                      // With no server lastTime, the current time in milliseconds,
                                      // as a string, is used for lastTime_reg.
                                      LoginMoudle.getInstance().lastTime_reg =
                                              System.currentTimeMillis() + "";
                                  }
                              } else {
                                  // Code "1" without a session id shows a reminder instead of
                                  // storing anything.
                                  showReminderContent("获取验证码失败", "#383838", false);
                              }
                          }
                      }
                  }
              }

                , request, new saveSessionidService());
    }

    /**
     * 上传图片到服务器 获取路径
     */
    private void uploadImage(String file) {
        // An empty path stops before any progress bar or request.
        if (isEmpty(file)) {
            toast("上传失败，请重新上传");
            return;
        }
        //图片上传交互
        String Token = null;
        try {
            // The token is built from the fixed "1001", the imei, the registration phone and
            // lastTime_reg, the last of which saveSessionid fills; if building it throws, the
            // token stays null and the request is still sent.
            Token = StringUtils.getEncrypt("1001", LoginMoudle.getInstance().imei,
                    LoginMoudle.getInstance().mPhoneNum_reg,
                    LoginMoudle.getInstance().lastTime_reg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        GetBackUpLoadImgRequest requieUploadimg_two = new GetBackUpLoadImgRequest(Token, file);
        // The progress bar is hidden first in the callback, on every outcome, including a null
        // result.
        this.displayProgressBar();
        async(new IBasicAsyncTask() {
                  @Override
                  public void callback(Object object) {
                      hiddenProgressBar();
                      if (object == null) {
                          toast("上传失败，请重新上传");
                          return;
                      }
                      UploadImageResponse response = (UploadImageResponse) object;
                      if ("1".equals(response.code)) {//上传成功
                          // picTypeFlag is read when the reply arrives rather than when the upload
                          // started, so the returned path goes to whichever image kind is selected
                          // at that moment.
                          if (picTypeFlag == 0) {
                              toast("头像上传成功");
                              RegistarModule.getInstance().logoUrlPath = response.entity;

                          } else if (picTypeFlag == 1) {
                              toast("名片上传成功");
                              RegistarModule.getInstance().uploadCardUrlPath = response.entity;
                          }
                      } else {
                          // Any code other than "1" shows the server's message and leaves the
                          // stored paths unchanged.
                          toast(response.message);
                      }
                  }
              }

                , requieUploadimg_two, new UploadImageService());
    }

    /**
     * 回显
     */
    private void GetInvestorInfo() {

        //头像
        if (!isEmpty(RegistarModule.getInstance().logoUrlPath)) {
            // A path containing "http" is used as it is, and any other path gets UrlMgr.Server
            // prepended, e.g. "/img/a.jpg" becomes UrlMgr.Server + "/img/a.jpg"; the placeholder
            // is shown again if loading fails.
            ImageLoadUtil.loadCall(
                    RegistarModule.getInstance().logoUrlPath.contains("http") ? RegistarModule.getInstance().logoUrlPath :
                            UrlMgr.Server + RegistarModule.getInstance().logoUrlPath, iv_add_card,
                    new Callback() {
                        @Override
                        public void onSuccess() {
                            iv_add_card_bg.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            iv_add_card_bg.setVisibility(View.VISIBLE);
                        }
                    });
        }
        //名字
        name_orgattestation.setText(RegistarModule.getInstance().parseImgResponse.entity.name);
        //公司名字
        company_orgattestation.setText(RegistarModule.getInstance().parseImgResponse.entity.company);
        //邮箱
        mail_orgattestation.setText(RegistarModule.getInstance().parseImgResponse.entity.email);
        //电话
        phone_orgattestation.setText(RegistarModule.getInstance().parseImgResponse.entity.telephone);
        //公司所在地区
        if (!isEmpty(RegistarModule.getInstance().areaType)) {
            // Overseas: the label shows city when it is set, or else the country name looked up by
            // prov when prov is an integer.
            if ("2".equals(RegistarModule.getInstance().areaType)) {
                //境外， city
                if (!isEmpty(RegistarModule.getInstance().city)) {
                    companylocal_orgattestation.setText(RegistarModule.getInstance().city);
                } else if (!isEmpty(RegistarModule.getInstance().prov) &&
                        StringUtils.isInteger(RegistarModule.getInstance().prov)) {
                    companylocal_orgattestation.setText(
                            StringUtils.getContryNameById(this, RegistarModule.getInstance().prov));
                }
                // After display the module is reshaped: prov takes area's value, citys takes city
                // and city is cleared, so a later pass through here finds city empty and falls to
                // the prov branch.
                RegistarModule.getInstance().prov= RegistarModule.getInstance().area;
                RegistarModule.getInstance().citys= RegistarModule.getInstance().city;
                RegistarModule.getInstance().city="";

            } else {
                //国内
                companylocal_orgattestation.setText(RegistarModule.getInstance().area);
            }
        } else {
            //国内
            companylocal_orgattestation.setText(RegistarModule.getInstance().area);
        }
        //任职公司类型
        if (!isEmpty(RegistarModule.getInstance().companyTypeOther)) {
            // Custom company-type text wins over the name mapped from the id; position and duty
            // follow the same rule below.
            dutytype_orgattestation.setText(RegistarModule.getInstance().companyTypeOther);
        } else if (!isEmpty(RegistarModule.getInstance().companyType)) {
            dutytype_orgattestation.setText(
                    StringUtils.chagecompanyType(RegistarModule.getInstance().companyType));
        }
        //职位
        if (!isEmpty(RegistarModule.getInstance().duty)) {
            duty_orgattestation.setText(RegistarModule.getInstance().duty);
        } else if (!isEmpty(RegistarModule.getInstance().position)) {
            duty_orgattestation.setText(
                    StringUtils.chageposition(RegistarModule.getInstance().position));
        }
        //微信号
        weicat_orgattestation.setText(RegistarModule.getInstance().wxID);
        //名片
        if (isEmpty(RegistarModule.getInstance().uploadCardUrlPath) &&
                !isEmpty(RegistarModule.getInstance().parseImgResponse.entity.logoUrlpath)) {
            // With no uploaded card yet, the card path falls back to
            // parseImgResponse.entity.logoUrlpath, and this write alone satisfies the card check
            // on Next.
            RegistarModule.getInstance().uploadCardUrlPath =
                    RegistarModule.getInstance().parseImgResponse.entity.logoUrlpath;
        }
        if (!isEmpty(RegistarModule.getInstance().uploadCardUrlPath)) {
            // Same URL rule as the avatar; the empty-state hint hides on a successful load and
            // shows again on error.
            ImageLoadUtil.loadCall(RegistarModule.getInstance().uploadCardUrlPath.contains("http") ?
                            RegistarModule.getInstance().uploadCardUrlPath :
                            UrlMgr.Server + RegistarModule.getInstance().uploadCardUrlPath,
                    rl_orgattestation_iv, new Callback() {
                        @Override
                        public void onSuccess() {
                            iv_orgregistar_card.setVisibility(View.GONE);
                            tv_orgregistar_card.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            iv_orgregistar_card.setVisibility(View.VISIBLE);
                            tv_orgregistar_card.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    /**
     * Domestic overload: rereads FileUtil.twocitylist on each call and takes the children of the
     * entry whose ID matches, with an empty list when none match; it then refreshes adapter2 the
     * same way as the two-argument version.
     */
    private void getAreaTwoList(int areaOneId) {
        ArrayList<ChinaCity.Entity> mlist2 = new ArrayList<ChinaCity.Entity>();
        ArrayList<ChinaCity> mlist = FileUtil.twocitylist(OrgAttestationActivity.this);
        for (int i = 0; i < mlist.size(); i++) {
            if (areaOneId == mlist.get(i).ID) {
                mlist2 = mlist.get(i).entity;
            }
        }
        list2.clear();
        list2.addAll(mlist2);
        adapter2.notifyDataSetChanged();
        adapter2.setSelectedPositionNoNotify(0, list2);
        adapter2.setOnItemClickListener(new CountryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                areaConfirm();
            }
        });
        lv_province.smoothScrollToPosition(0);
    }

    /**
     * 注册广播
     */
    public void registerOrgAttestationBoradcastReceiver() {
        // The filter holds only FINISH, which is the action the receiver checks.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(FINISH);
        registerReceiver(mOrgAttestationBroadcastReceiver, myIntentFilter);
    }

    /**
     * 销毁广播
     */
    public void unRegisterOrgAttestationBoradcastReceiver() {
        // The receiver field is assigned when the activity is constructed, so this check always
        // passes and the receiver is unregistered.
        if (null != mOrgAttestationBroadcastReceiver) {
            unregisterReceiver(mOrgAttestationBroadcastReceiver);
        }
    }
}
