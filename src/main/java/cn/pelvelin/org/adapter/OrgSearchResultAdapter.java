/*
 * Binds organisation search results to list rows and lets the user favourite or unfavourite the
 * one selected row. getView fills each recycled row from an OrgSearchResponse.Entity, formatting
 * the comma-separated stage and industry text and loading the logo through ImageLoader. The
 * favourite button appears only when OrgModule's islongclick flag is set and the row index equals
 * cur_position, which setSelection writes. A click runs attentionPro or cancelAttention, chosen by
 * the entity's isAttention text. Each sends an async request for OrgModule's OrgSendId and, on
 * code "1", clears the selection, redraws the list and sends the "colection_action_name"
 * broadcast.
 */
package cn.pelvelin.org.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.OrgAttentionCancelRequest;
import cn.syvavik.service.request.OrgAttentionRequest;
import cn.syvavik.service.response.OrgAttentionCancelResponse;
import cn.syvavik.service.response.OrgAttentionResponse;
import cn.syvavik.service.response.OrgSearchResponse;
import cn.syvavik.service.service.OrgAttentionCancelService;
import cn.syvavik.service.service.OrgAttentionService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

/**
 * 机构搜索结果List的适配器
 */
public class OrgSearchResultAdapter extends BasicAdapter {

    /**
     * @category : 用来显示当前点击条目的索引值
     */
    private int position = -1;

    /**
     * Index of the row whose favourite button is shown, or -1 for none; successful requests reset
     * it to -1 so the button disappears on redraw.
     */
    private int cur_position = -1;

    HolderView holder = null;

    /**
     * @category : 行业
     */
    private String[] InvestmentfieldName = {"不限",
            "电子商务", "移动互联网", "网游手游", "互联网", "移动社交", "餐饮服务", "在线教育",
            "医药医疗", "环保节能", "健康管理", "移动安全", "语音识别", "移动搜索", "网络社区",
            "智能硬件", "大消费", "云计算", "大数据", "lbs位置服务", "移动支付", "金融服务",
            "互联网金融", "电信及增值服务", "IT硬件", "汽车后市场", "旅游服务", "影视娱乐", "现代物流",
            "IT软件/软件外包", "高端装备/制造业", "半导体芯片", "新材料", "新能源", "文化传媒体育",
            "现代农业", "现代服务业", "其他"};

    /**
     * 构造器
     *
     * @param cxt
     * @param list
     */
    public OrgSearchResultAdapter(Context cxt, List<?> list) {
        super(cxt, list);
        // getView casts each entry of this list to OrgSearchResponse.Entity, so every element must
        // be of that type.
        this.list = list;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        HolderView holder;
        // A recycled row reuses the holder stored in its tag, so the findViewById lookups run once
        // per inflated view.
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_orgsearchresult, null);
            holder = new HolderView();
            holder.tv_name = (TextView) view.findViewById(R.id.adapter_org_search_textview_name);
            holder.position = (TextView) view.findViewById(R.id.adapter_org_search_textview_position);
            holder.institutionsName = (TextView) view.findViewById(R.id.adapter_org_search_textview_company_adress);
            holder.iv_pic = (RoundedImageView) view.findViewById(R.id.adapter_org_search_imageview_img);
            holder.tv_location = (TextView) view.findViewById(R.id.adapter_org_search_textview_location);
            holder.tv_organization = (TextView) view.findViewById(R.id.adapter_org_search_textview_organization);
            holder.tv_state = (TextView) view.findViewById(R.id.adapter_org_search_textview_state);
            holder.cancel_care = (TextView) view.findViewById(R.id.org_search_cancel_btn);
            view.setTag(holder);
        } else {
            holder = (HolderView) view.getTag();
        }
        final OrgSearchResponse.Entity obj = (OrgSearchResponse.Entity) list.get(position);
        // 姓名
        holder.tv_name.setText(obj.name);
        // 职务
        holder.position.setText(obj.duty);
        // 投资轮次
        if (obj.invtpersnStage != null && !obj.invtpersnStage.equals("")) {
            // Stages arrive comma-separated and are shown joined by "、", so "A,B" becomes "A、B";
            // the empty branch clears text that a recycled row would otherwise keep.
            holder.tv_state.setText(obj.invtpersnStage.replace(",", "、"));
        } else {
            holder.tv_state.setText("");
        }
        // 关注的行业
        if (obj.tradeName != null && !obj.tradeName.equals("")) {
            // When the server sends this marker text in tradeName, the numeric codes in
            // attenttrade are turned into names through the InvestmentfieldName table instead.
            if ("行业数据格式错误".equals(obj.tradeName)) {
                //转换
                try {
                    holder.tv_organization.setText(getTradeName(obj.attenttrade));
                } catch (Exception e) {
                    // A code that is not a number, is outside the table, or an input with no
                    // usable code throws here; the stack trace is printed and the label is left
                    // unchanged.
                    e.printStackTrace();
                }
            } else {
                holder.tv_organization.setText(obj.tradeName.replace(",", "、"));
            }
        } else {
            holder.tv_organization.setText("");
        }
        // 所在地区
        holder.tv_location.setText(obj.area);
        // 机构名称
        holder.institutionsName.setText(obj.institutionsName);

        // The false argument tells Universal Image Loader not to check the view's actual size when
        // choosing the decoded image size.
        ImageAware imgAware = new ImageViewAware(holder.iv_pic, false);
        holder.iv_pic.setTag(obj.logoUrlPath);
        // The placeholder is set before loading, so a recycled row does not show the previous
        // row's logo while the new one loads.
        holder.iv_pic.setImageResource(R.drawable.ico_org);
        if ((holder.iv_pic.getTag() != null) && holder.iv_pic.getTag().equals(obj.logoUrlPath)) {
            ImageLoader.getInstance().displayImage(obj.logoUrlPath, imgAware);
        } else {
            holder.iv_pic.setImageResource(R.drawable.ico_org);
            // Reached when logoUrlPath is null, since the tag was just set to that same value;
            // both image caches are then cleared.
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiscCache();
        }
        //关注
        if (OrgModule.getInstance().islongclick) {
            // Views are recycled, so every row outside the selected one must hide the button
            // explicitly, as must every row when islongclick is off.
            if (cur_position == position) {
                // A login_flag of 1 is the value for which attentionPro and cancelAttention also
                // refuse to send a request.
                if (LoginMoudle.getInstance().login_flag == 1) {
                    holder.cancel_care.setVisibility(View.VISIBLE);
                    holder.cancel_care.setText("收藏");
                    holder.cancel_care.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((NActivity) context).showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
                        }
                    });
                } else {
                    // isAttention is compared as the string "true", not as a boolean.
                    if (obj.isAttention.equals("true")) {
                        holder.cancel_care.setText("取消收藏");
                    } else {
                        holder.cancel_care.setText("收藏");
                    }
                    holder.cancel_care.setVisibility(View.VISIBLE);
                    holder.cancel_care.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The choice is made again at click time from the same entity, so the
                            // request matches the label shown.
                            if (obj.isAttention.equals("true")) {
                                cancelAttention();
                            } else {
                                attentionPro();
                            }

                        }
                    });
                }
            } else {
                holder.cancel_care.setVisibility(View.GONE);
            }
        } else {
            holder.cancel_care.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 转化TradeName
     *
     * @param attenttrade
     * @return
     */
    private String getTradeName(String attenttrade) {
        // Builds names joined by "、". For "1,3", "1" maps to index 1 "电子商务" and "3" to index 3
        // "网游手游", giving "电子商务、网游手游" once the trailing separator is cut.
        String stringTradeName = "";
        String[] attenttradeSplit = attenttrade.split(",");
        for (int i = 0; i < attenttradeSplit.length; i++) {
            // Only parts with at least one digit are kept. Because the whole part, not just its
            // digits, is parsed later, a part such as "3a" still throws.
            if (!((NActivity) cxt).isEmpty(attenttradeSplit[i].replaceAll("[^0-9]", ""))) {
                stringTradeName = stringTradeName + changeTradeName(attenttradeSplit[i]) + "、";
            }
        }
        // Cuts the final "、". If no part was kept, the string is empty, and substring(0, -1)
        // throws into getView's catch.
        return stringTradeName.substring(0, stringTradeName.length() - 1);
    }

    /**
     * 根据Number 返回行业名称
     *
     * @param no
     * @return
     */
    private String changeTradeName(String no) {
        // The table has 38 entries, so valid codes are 0 to 37, with 0 meaning "不限". Other numbers
        // throw ArrayIndexOutOfBoundsException.
        return InvestmentfieldName[Integer.parseInt(no)];
    }

    /**
     * Holds the same context the callbacks cast to NActivity. Both this field and cxt are used
     * throughout, so the host must be an NActivity.
     */
    public Context context = cxt;

    /**
     * @category :负责初始化界面所有控件holder的类
     */
    public class HolderView {
        /**
         * @category : 姓名
         */
        public TextView tv_name;

        /**
         * @category : 职务
         */
        public TextView position;

        /**
         * @category : 公司名称
         */
        public TextView institutionsName;

        /**
         * @category : 图像
         */
        public RoundedImageView iv_pic;

        /**
         * @category : 所在地区
         */
        public TextView tv_location;

        /**
         * @category : 关注行业
         */
        public TextView tv_organization;

        /**
         * @category : 投资轮次
         */
        public TextView tv_state;

        /**
         * @category : 收藏/取消收藏
         */
        public TextView cancel_care;

    }

    /**
     * getView compares each row index with cur_position. The position field is written as well but
     * is not read by getView.
     */
    public void setSelection(int position) {
        this.cur_position = position;
        this.position = position;
    }

    //关注专业机构人
    private void attentionPro() {
        // A login_flag of 1 gets the "no permission" reminder, and no request is sent.
        if (LoginMoudle.getInstance().login_flag == 1) {
            ((NActivity) context).showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);

        } else {
            // 发送请求，参数
            OrgAttentionRequest request = new OrgAttentionRequest(LoginMoudle.getInstance().sessionId);

            // The attention id comes from OrgModule's OrgSendId, not from the clicked entity. A
            // non-numeric value throws NumberFormatException before the progress bar is shown.
            request.setAttentionId(Integer.parseInt(OrgModule.getInstance().OrgSendId));
            ((NActivity) context).displayProgressBar();
            ((NActivity) context).async(new IBasicAsyncTask() {

                // The progress bar is hidden first, so it also closes when the result is null and
                // nothing else happens.
                @Override
                public void callback(Object result) {
                    ((NActivity) context).hiddenProgressBar();
                    // 说明结果有数据，返回参数
                    if (result != null) {
                        final OrgAttentionResponse response = (OrgAttentionResponse) result;
                        // When checkLogin returns false, the server message is toasted; an empty
                        // message is only logged.
                        if (!((NActivity) context).checkLogin(response.code, response.message)) {
                            if (!((NActivity) context).isEmpty(response.message)) {
                                ((NActivity) context).toast(response.message);
                            } else {
                                Log.e(this.getClass().getSimpleName(), "数据异常");
                            }
                        } else {
                            // Only code "1" counts as success. Any other code shows the server's
                            // message in the reminder dialog.
                            if (response.code.equals("1")) {
                                ((NActivity) context).showReminderContent("收藏成功!\r\n\r\n您可以在“收藏”栏目查看收藏记录。", "#000000", false);
                                cur_position = -1;
                                // cur_position is set to -1 before the redraw, so after refresh
                                // the button is hidden on every row.
                                notifyDataSetChanged();
                                if (context != null) {
                                    // Sends the "colection_action_name" broadcast to receivers
                                    // registered for it, for example a favourites list that needs
                                    // to reload.
                                    context.sendBroadcast(new Intent("colection_action_name"));
                                }
                            } else {
                                ((NActivity) context).showReminderContent(response.message, "#000000", false);
                            }
                        }

                    }

                }

            }, request, new OrgAttentionService());

        }

    }

    //删除关注专业机构人
    private void cancelAttention() {

        // Same login gate as attentionPro, but it shows a "please log in" toast instead of the
        // reminder dialog.
        if (LoginMoudle.getInstance().login_flag == 1) {
            ((NActivity) cxt).toast("请登录");
        } else {
            final OrgAttentionCancelRequest req = new OrgAttentionCancelRequest(LoginMoudle.getInstance().sessionId);
            // 发送请求，参数
            req.setAttentionId(Integer.parseInt(OrgModule.getInstance().OrgSendId));

            ((NActivity) cxt).displayProgressBar();
            ((NActivity) cxt).async(new IBasicAsyncTask() {

                @Override
                public void callback(Object result) {
                    ((NActivity) context).hiddenProgressBar();
                    // 说明结果有数据，返回参数
                    if (result != null) {
                        final OrgAttentionCancelResponse response = (OrgAttentionCancelResponse) result;
                        ((NActivity) cxt).checkLogin(response.code, response.message);
                        // Unlike attentionPro, this does not branch on checkLogin's result; code
                        // "1" alone decides success, which resets the selection, redraws and
                        // broadcasts as adding does.
                        if (response.code.equals("1")) {
                            ((NActivity) context).showReminderContent(response.message, "#000000", false);
                            cur_position = -1;
                            notifyDataSetChanged();
                            if (cxt != null) {
                                cxt.sendBroadcast(new Intent("colection_action_name"));
                            }
                        } else {
                            ((NActivity) context).showReminderContent(response.message, "#000000", false);
                        }
                    }

                }

            }, req, new OrgAttentionCancelService());
        }
    }
}
