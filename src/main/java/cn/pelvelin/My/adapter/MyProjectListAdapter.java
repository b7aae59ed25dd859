/*
 * Binds each project entity of a list to a recycled row and wires the row's tappable areas to
 * navigation. The row shows the logo, name, industry text, mobile, financing status, last login
 * time and six counters. Every click handler writes the tapped project's ids into the shared
 * ProjectModule singleton before it calls pushActivity or getProjectVideoDetail on the hosting
 * NActivity. Login state, the set of browsed project ids and the session id come from the
 * LoginMoudle singleton. The financing-status area first runs an async query and opens the edit
 * screen only on a success code. setNum shortens counters of five or more characters.
 */
package cn.pelvelin.My.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.QueryFinancingInfoRequest;
import cn.syvavik.service.response.GetScinsparkProjsResponse;
import cn.syvavik.service.response.QueryFinancingInfoResponse;
import cn.syvavik.service.service.QueryFinancingInfoService;
import cn.pelvelin.My.activity.ProjectBPActivity;
import cn.pelvelin.My.activity.ProjectCardActivity;
import cn.pelvelin.My.activity.ProjectCollectionActivity;
import cn.pelvelin.My.activity.ProjectPhoneActivity;
import cn.pelvelin.My.activity.ProjectPrivletterActivity;
import cn.pelvelin.My.activity.ProjectQueryActivity;
import cn.pelvelin.My.activity.UpdateFinancingInfotActivity;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.util.DateUtil;
import cn.pelvelin.util.ImageLoadUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.List;
import java.util.Set;

/**
 * 我管理的项目列表适配器
 */
public class MyProjectListAdapter extends BasicAdapter {
    /**
     * Host screen. Every cast to NActivity below assumes the adapter was built with an NActivity
     * context; any other context throws a ClassCastException on first use.
     */
    private Context context;

    /**
     * Holder of the row bound most recently, reassigned at the start of each getView call. The
     * click listeners capture the final obj rather than this field, so they still refer to their
     * own project after the field moves on.
     */
    HolderView holder = null;

    /**
     * Both fields hold the index last passed to setSelect, and stay -1 until it is called.
     */
    private int position = -1, cur_position = -1;

    /**
     * The context is kept separately for the NActivity casts and the resource lookups in getView.
     */
    public MyProjectListAdapter(Context context, List<?> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewgroup) {
        // A null view means no row is available for reuse. The layout is then inflated, each child
        // view is looked up once and cached in a HolderView stored as the view's tag, and recycled
        // rows reuse that holder.
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_my_prolist_ripple, null);
            holder = new HolderView();

            holder.name = (TextView) view.findViewById(R.id.adapter_myprolist_app_name_show);
            holder.img = (ImageView) view.findViewById(R.id.adapter_myprolist_app_image_show);
            holder.trade = (TextView) view.findViewById(R.id.tv_adapter_tradeNoTwoName);
            holder.tv_adapter_projectQuery = (TextView) view.findViewById(R.id.tv_adapter_projectQuery);
            holder.tv_adapter_projectPhone = (TextView) view.findViewById(R.id.tv_adapter_projectPhone);
            holder.tv_adapter_projectPrivletter = (TextView) view.findViewById(R.id.tv_adapter_projectPrivletter);
            holder.tv_adapter_projectCollection = (TextView) view.findViewById(R.id.tv_adapter_projectCollection);
            holder.tv_adapter_projectBP = (TextView) view.findViewById(R.id.tv_adapter_projectBP);
            holder.tv_adapter_projectCard = (TextView) view.findViewById(R.id.tv_adapter_projectCard);

            holder.ll_adapter_tradeNoTwoName = (LinearLayout) view.findViewById(R.id.ll_adapter_tradeNoTwoName);
            holder.ll_myprolist_projectQuery = (LinearLayout) view.findViewById(R.id.ll_myprolist_projectQuery);
            holder.ll_myprolist_projectPhone = (LinearLayout) view.findViewById(R.id.ll_myprolist_projectPhone);
            holder.ll_myprolist_projectPrivletter = (LinearLayout) view.findViewById(R.id.ll_myprolist_projectPrivletter);
            holder.ll_myprolist_projectCollection = (LinearLayout) view.findViewById(R.id.ll_myprolist_projectCollection);
            holder.ll_myprolist_projectBP = (LinearLayout) view.findViewById(R.id.ll_myprolist_projectBP);
            holder.ll_myprolist_projectCard = (LinearLayout) view.findViewById(R.id.ll_myprolist_projectCard);

            holder.ll_adapter_fincStatus = (LinearLayout) view.findViewById(R.id.ll_adapter_fincStatus);
            holder.tv_adapter_fincStatus = (TextView) view.findViewById(R.id.tv_adapter_fincStatus);
            holder.tv_adapter_mobile = (TextView) view.findViewById(R.id.tv_adapter_mobile);
            holder.tv_myprolist_loginDate = (TextView) view.findViewById(R.id.tv_myprolist_loginDate);

            // 将ViewHolder存储在View中（即将控件的引用添加到View中）
            view.setTag(holder);
        } else {
            // 通过tag找到ViewHolder
            holder = (HolderView) view.getTag();
        }

        final GetScinsparkProjsResponse.Entity obj;
        // Items are cast to GetScinsparkProjsResponse.Entity, so the list must hold only that
        // type.
        obj = (GetScinsparkProjsResponse.Entity) list.get(i);
        if (!isEmpty(obj)) {
            // Ids of projects already opened. A row whose accID is in this set shows its name in
            // the lighter grey and other rows show dark grey. When the set is empty the name color
            // is not touched.
            Set<String> proId = LoginMoudle.getInstance().proId;
            if (!((NActivity) context).isEmpty(proId)) {
                if (proId.contains(obj.accID))
                    holder.name.setTextColor(Color.parseColor("#999da6"));
                else
                    holder.name.setTextColor(Color.parseColor("#383838"));
            }
            holder.name.setText(obj.projName);
            // The tag records which logo URL this ImageView belongs to. When the URL is empty the
            // load is skipped.
            holder.img.setTag(obj.logoUrlpath);
            if (holder.img.getTag() != null
                    && holder.img.getTag().equals(obj.logoUrlpath)) {
                if (!isEmpty(obj.logoUrlpath)) {
                    ImageLoadUtil.load(obj.logoUrlpath,
                            R.drawable.project_default, holder.img);
                }
            } else {
                // 只有找到ImageView在ListView中的位置与图片对应才显示
                holder.img.setImageResource(R.drawable.project_default);
            }
            // Tapping the name area opens the project through getProjectVideoDetail, after copying
            // the row's fields into ProjectModule.
            holder.ll_adapter_tradeNoTwoName.setOnClickListener(new  View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 收集accid
                    ProjectModule.getInstance().projectAccId = obj.accID;

                    String projectAccId = ProjectModule.getInstance().projectAccId;
                    String idQI = LoginMoudle.getInstance().idQI;
                    // When login_flag is 1 and cont is above 4 (for example 5), the reminder is
                    // shown and the handler returns before any field except projectAccId is
                    // written. trackViewOnClick still runs on that path.
                    if(1 == LoginMoudle.getInstance().login_flag){
                        if (LoginMoudle.getInstance().cont > 4) {
                            ((NActivity) context).showTouristReminderContent();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }
                    // All project fields are written before getProjectVideoDetail runs at the end
                    // of the handler, so they describe the tapped row when it is called.
                    ProjectModule.getInstance().projectId = obj.ID;
                    ProjectModule.getInstance().projectPic = obj.logoUrlpath;
                    ProjectModule.getInstance().projectDetailTitle = obj.projName;
                    ProjectModule.getInstance().projectItemId = obj.accID;
                    ProjectModule.getInstance().projectAccId = obj.accID;
                    // 已浏览数据
                    //游客模式不记录浏览数据
                    if(1 != LoginMoudle.getInstance().login_flag) {
                        Set<String> proId = LoginMoudle.getInstance().proId;
                        proId.add(ProjectModule.getInstance().projectAccId);
                        LoginMoudle.getInstance().proId = proId;
                        if (!((NActivity) context)
                                .isEmpty(LoginMoudle.getInstance().res)) {
                            // Saving needs the logged-in user's ID, so saveProPressData and the
                            // refresh are skipped when the login response or its entity ID is
                            // empty.
                            if (!((NActivity) context)
                                    .isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
                                ((NActivity) context)
                                        .saveProPressData(
                                                LoginMoudle.getInstance().res.entity.ID,
                                                ProjectModule.getInstance().projectAccId);
                                // Redraws the list so the row just opened turns grey at once.
                                MyProjectListAdapter.this.notifyDataSetChanged();
                            }
                        }
                    }
                    // projectTypeCs is set to "0" on every open from this list.
                    ProjectModule.getInstance().projectTypeCs = "0";
                    ((NActivity) context).getProjectVideoDetail();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Each counter below follows the same rule. A non-empty value is shown through setNum,
            // and its area opens the matching screen with projectinvtId set from obj.ID. An empty
            // value shows "0" and its listener is cleared, so a recycled row cannot keep the
            // previous project's handler.
            if(!isEmpty(obj)) {
                if(!isEmpty(obj.projectQuery)){
                    holder.tv_adapter_projectQuery.setText(setNum(obj.projectQuery));
                    holder.ll_myprolist_projectQuery.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // toString is called on ID directly here, so this handler needs a
                            // non-null ID.
                            ProjectModule.getInstance().projectinvtId = obj.ID.toString();
                            ((NActivity) context).pushActivity(ProjectQueryActivity.class);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    holder.tv_adapter_projectQuery.setText("0");
                    holder.ll_myprolist_projectQuery.setOnClickListener(null);
                }

                if(!isEmpty(obj.projectPhone)) {
                    holder.tv_adapter_projectPhone.setText(setNum(obj.projectPhone));
                    holder.ll_myprolist_projectPhone.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ProjectModule.getInstance().projectinvtId = obj.ID.toString();
                            ((NActivity) context).pushActivity(ProjectPhoneActivity.class);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    holder.tv_adapter_projectPhone.setText("0");
                    holder.ll_myprolist_projectPhone.setOnClickListener(null);
                }

                if(!isEmpty(obj.projectPrivletter)) {
                    holder.tv_adapter_projectPrivletter.setText(setNum(obj.projectPrivletter));
                    holder.ll_myprolist_projectPrivletter.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // When ID is empty, projectinvtId keeps its previous value and the
                            // screen still opens.
                            if(!isEmpty(obj.ID)) {
                                ProjectModule.getInstance().projectinvtId = obj.ID.toString();
                            }
                            ((NActivity) context).pushActivity(ProjectPrivletterActivity.class);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    holder.tv_adapter_projectPrivletter.setText("0");
                    holder.ll_myprolist_projectPrivletter.setOnClickListener(null);
                }

                if(!isEmpty(obj.projectCollection)) {
                    holder.tv_adapter_projectCollection.setText(setNum(obj.projectCollection));
                    holder.ll_myprolist_projectCollection.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ProjectModule.getInstance().projectinvtId = obj.ID.toString();
                            ((NActivity)context).pushActivity(ProjectCollectionActivity.class);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    holder.tv_adapter_projectCollection.setText("0");
                    holder.ll_myprolist_projectCollection.setOnClickListener(null);
                }

                if(!isEmpty(obj.projectBP)) {
                    holder.tv_adapter_projectBP.setText(setNum(obj.projectBP));
                    holder.ll_myprolist_projectBP.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ProjectModule.getInstance().projectinvtId = obj.ID.toString();
                            ((NActivity)context).pushActivity(ProjectBPActivity.class);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    holder.tv_adapter_projectBP.setText("0");
                    holder.ll_myprolist_projectBP.setOnClickListener(null);
                }

                if(!isEmpty(obj.projectCard)) {
                    holder.tv_adapter_projectCard.setText(setNum(obj.projectCard));
                    holder.ll_myprolist_projectCard.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if(!isEmpty(obj.ID)) {
                                ProjectModule.getInstance().projectinvtId = obj.ID.toString();
                            }
                            ((NActivity) context).pushActivity(ProjectCardActivity.class);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    holder.tv_adapter_projectCard.setText("0");
                    holder.ll_myprolist_projectCard.setOnClickListener(null);
                }

                // These texts are reset to empty instead of being left alone, so a recycled row
                // does not show another project's values.
                if(!isEmpty(obj.tradeNoTwoName)) {
                    holder.trade.setText(obj.tradeNoTwoName);
                } else {
                    holder.trade.setText("");
                }

                if(!isEmpty(obj.mobile)) {
                    holder.tv_adapter_mobile.setText(obj.mobile);
                } else {
                    holder.tv_adapter_mobile.setText("");
                }

                // A present status is shown as text. It is highlighted (selected, blue_main) only
                // when it equals "融资进行中", and any other value is grey. With no status the row
                // shows the prompt "修改融资状态" in the highlighted style. Both branches start the
                // financing query for obj.ID.
                if(!isEmpty(obj.fincStatus)) {
                    holder.tv_adapter_fincStatus.setText(obj.fincStatus);
                    if (!isEmpty(obj.fincStatus)) {
                        if ("融资进行中".equals(obj.fincStatus)) {
                            holder.tv_adapter_fincStatus.setSelected(true);
                            holder.tv_adapter_fincStatus.setTextColor(context.getResources().getColor(R.color.blue_main));
                        } else {
                            holder.tv_adapter_fincStatus.setSelected(false);
                            holder.tv_adapter_fincStatus.setTextColor(context.getResources().getColor(R.color.greyword));
                        }
                    } else {
                        holder.tv_adapter_fincStatus.setSelected(false);
                        holder.tv_adapter_fincStatus.setTextColor(context.getResources().getColor(R.color.greyword));
                    }
                    holder.ll_adapter_fincStatus.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            queryFinancingInfo(obj.ID);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    holder.tv_adapter_fincStatus.setText("修改融资状态");
                    holder.tv_adapter_fincStatus.setSelected(true);
                    holder.tv_adapter_fincStatus.setTextColor(context.getResources().getColor(R.color.blue_main));
                    holder.ll_adapter_fincStatus.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            queryFinancingInfo(obj.ID);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }

                // findViewById returns null when the layout lacks this id, and in that case the
                // login-date text is skipped.
                if (holder.tv_myprolist_loginDate != null) {
                    if (!isEmpty(obj.loginDate)) {
                        // If getDay3 throws a ParseException, the message is logged and the text
                        // view is left as it was.
                        try {
                            holder.tv_myprolist_loginDate.setText("企业登录时间： " + DateUtil.getDay3(obj.loginDate));
                        } catch (ParseException e) {
                            Lg.print("Exception", e.getMessage());
                        }
                    } else {
                        holder.tv_myprolist_loginDate.setText("企业登录时间： 暂未登录");
                    }
                }



            }
        }

        return view;
    }

    public void setSelect(int curPosition) {
        cur_position = curPosition;
        position = curPosition;
    }

    /**
     * Cached child views of one row. layout and line_top are not looked up in getView.
     */
    public class HolderView {
        public RelativeLayout layout;
        public LinearLayout line_top;
        public ImageView img;
        public TextView name, trade,tv_adapter_projectQuery,tv_adapter_projectPhone,tv_adapter_projectPrivletter
                ,tv_adapter_projectCollection,tv_adapter_projectBP,tv_adapter_projectCard,tv_adapter_fincStatus,tv_adapter_mobile;

        public LinearLayout ll_adapter_tradeNoTwoName, ll_myprolist_projectQuery, ll_myprolist_projectPhone, ll_myprolist_projectPrivletter
                , ll_myprolist_projectCollection, ll_myprolist_projectBP, ll_myprolist_projectCard, ll_adapter_fincStatus;

        public TextView tv_myprolist_loginDate;
    }

    /**
     * Fetches the financing record for proId with the current session id; a null proId becomes the
     * text "null" through concatenation. The callback hides the progress bar before anything else,
     * so the bar also disappears on a null response. Only code "1" stores the response in
     * ProjectModule.queryFinancingInfoString and opens UpdateFinancingInfotActivity. Any other
     * code returns without feedback.
     */
    private void queryFinancingInfo(String proId){
        QueryFinancingInfoRequest request = new QueryFinancingInfoRequest(LoginMoudle.getInstance().sessionId, proId + "");
        ((NActivity) context).displayProgressBar();
        ((NActivity) context).async(new IBasicAsyncTask() {

                    @Override
                    public void callback(Object response) {
                        ((NActivity) context).hiddenProgressBar();
                        if (response == null) {
                            return;
                        }
                        QueryFinancingInfoResponse res = (QueryFinancingInfoResponse) response;
                        if ("1".equals(res.code)) {
                            ProjectModule.getInstance().queryFinancingInfoString = "";
                            ProjectModule.getInstance().queryFinancingInfoString = response;
                            ((NActivity)context).pushActivity(UpdateFinancingInfotActivity.class);
                        }
                    }
                }, request,
                new QueryFinancingInfoService());
    }

    /**
     * Formats a counter for display. Strings shorter than five characters pass through unchanged.
     * Longer ones are divided by 10000 and shown with two decimals and the 万 suffix. For example,
     * "12345" becomes 1.2345, formatted as "1.23万", while "9999" stays "9999". The check counts
     * characters, so "1234.5" also becomes "0.12万". Empty input yields "". A long value that is
     * not a number also yields "", after the NumberFormatException is logged.
     */
    private String setNum(String num) {
        String result = "";
        if (!isEmpty(num)) {
            if (num.length() >= 5) {
                try {
                    DecimalFormat df = new DecimalFormat();
                    df.applyPattern("0.00万");
                    result = df.format(Double.parseDouble(num) / 10000);
                } catch (NumberFormatException e) {
                    Lg.print("Exception", e.getMessage());
                }
            } else {
                result = num;
            }
        }
        return result;
    }
}
