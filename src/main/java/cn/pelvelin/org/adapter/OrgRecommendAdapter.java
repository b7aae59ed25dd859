/*
 * Binds recommended organization entries (GetOrgRecommendResponse.Entity) to rows with name, post,
 * area, institution, stage, trade fields and logo, and lets the user follow or unfollow one. After
 * setSelection marks a row and OrgModule's long-click flag is set, that row shows a button
 * labelled from the entry's isAttention string. Its click sends either an OrgAttentionRequest or
 * an OrgAttentionCancelRequest, both keyed by OrgModule's OrgSendId, through the hosting
 * HomeActivity. A successful reply clears the selection, refreshes the rows and broadcasts
 * "colection_action_name", with no entry removed from the list.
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
import cn.syvavik.service.response.GetOrgRecommendResponse;
import cn.syvavik.service.response.OrgAttentionCancelResponse;
import cn.syvavik.service.response.OrgAttentionResponse;
import cn.syvavik.service.service.OrgAttentionCancelService;
import cn.syvavik.service.service.OrgAttentionService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrgRecommendAdapter extends BasicAdapter {

    /**
     * Must be a HomeActivity, since both request paths cast it to one.
     */
    public Context context = null;
    /**
     * Row index whose follow button is shown; -1 means none, and each successful request resets
     * it.
     */
    public int cur_position = -1;
    public int position = -1;
    /**
     * Trade-code names indexed by numeric code, 0 to 37; changeTradeName throws for any other
     * index.
     */
    private String[] InvestmentfieldName = {"不限", "电子商务", "移动互联网", "网游手游", "互联网", "移动社交", "餐饮服务", "在线教育", "医药医疗", "环保节能",
            "健康管理", "移动安全", "语音识别", "移动搜索", "网络社区", "智能硬件", "大消费", "云计算", "大数据", "lbs位置服务", "移动支付", "金融服务", "互联网金融",
            "电信及增值服务", "IT硬件", "汽车后市场", "旅游服务", "影视娱乐", "现代物流", "IT软件/软件外包", "高端装备/制造业", "半导体芯片", "新材料", "新能源",
            "文化传媒体育", "现代农业", "现代服务业", "其他"};

    public OrgRecommendAdapter(Context context, List<?> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        HolderView holder = null;
        // A row view is inflated and its children cached in a HolderView tag only when no recycled
        // view is passed in.
        if (v == null) {
            v = mInflater.inflate(R.layout.adapter_orgrecommend, null);
            holder = new HolderView();
            holder.tv_name = (TextView) v.findViewById(R.id.adapter_orgrecommendlist_textview_name);
            holder.position = (TextView) v.findViewById(R.id.adapter_orgrecommendlist_textview_post);
            holder.institutionsName = (TextView) v.findViewById(R.id.adapter_orgrecommendlist_textview_address);
            holder.iv_pic = (RoundedImageView)v.findViewById(R.id.adapter_orgrecommendlist_imageview_img);
            holder.tv_location = (TextView) v.findViewById(R.id.adapter_orgrecommendlist_textview_location);
            holder.tv_organization = (TextView) v.findViewById(R.id.adapter_orgrecommendlist_textview_organization);
            holder.tv_state = (TextView) v.findViewById(R.id.adapter_orgrecommendlist_textview_state);
            holder.cancel_care = (TextView) v.findViewById(R.id.cancel_care_btn);
            v.setTag(holder);
        } else {
            holder = (HolderView) v.getTag();
        }

        // Each list element must be a GetOrgRecommendResponse.Entity, or the cast throws.
        final GetOrgRecommendResponse.Entity obj = (GetOrgRecommendResponse.Entity) list.get(position);
        holder.tv_name.setText(obj.name);

        holder.position.setText(obj.duty);
        holder.tv_location.setText(obj.area);
        holder.institutionsName.setText(obj.institutionsName);
        // This raw value is replaced by the branch below, except when decoding the marker text
        // throws; in that case the raw text stays.
        holder.tv_organization.setText(obj.tradeName);
        // Comma-separated stages are shown joined by 、, so "A,B" becomes "A、B"; null or empty
        // clears the field.
        if(obj.invtpersnStage!=null && !obj.invtpersnStage.equals("")){
            holder.tv_state.setText(obj.invtpersnStage.replace(",", "、"));
        }else{
            holder.tv_state.setText("");
        }
        if(obj.tradeName!=null && !obj.tradeName.equals("")){
            // When this marker text comes instead of names, they are rebuilt from the numeric
            // codes in attenttrade; a failure is printed and skipped.
            if("行业数据格式错误".equals(obj.tradeName)){
                try {
                    holder.tv_organization.setText(getTradeName(obj.attenttrade));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                holder.tv_organization.setText((obj.tradeName).replace(",", "、"));
            }
        }else{
            holder.tv_organization.setText("");
        }

        // Tag and URL are the same object here, so the check below only filters out a null
        // logoUrlPath, which leaves the placeholder on that row.
        holder.iv_pic.setTag(obj.logoUrlPath);
        holder.iv_pic.setImageResource(R.drawable.ico_org);

        if (holder.iv_pic.getTag() != null && holder.iv_pic.getTag().equals(obj.logoUrlPath)) {

            ImageLoader.getInstance().displayImage(obj.logoUrlPath,
                    holder.iv_pic);
        }

        // The button shows only in long-click mode and only on the row picked by setSelection;
        // other rows, including recycled ones, hide it.
        if (OrgModule.getInstance().islongclick) {
            if (cur_position == position) {
                // isAttention is compared as text, so only the exact string "true" counts as
                // followed, and a null value throws here.
                if(obj.isAttention.equals("true")){
                    holder.cancel_care.setText("取消收藏");
                }else{
                    holder.cancel_care.setText("收藏");
                }
                holder.cancel_care.setVisibility(View.VISIBLE);
                holder.cancel_care.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // The choice is made at click time from the same entry. Neither callback
                        // changes obj.isAttention, so after the refresh the label comes from the
                        // data already in the list.
                        if(obj.isAttention.equals("true")){
                            cancelAttention();
                        }else{
                            attentionPro();
                        }
                    }
                });
            } else {

                holder.cancel_care.setVisibility(View.GONE);

            }
        } else {

            holder.cancel_care.setVisibility(View.GONE);

        }


        return v;
    }

    //获取意向
    private String getTradeName(String attenttrade){
        // Keeps each comma-separated part that contains a digit, appends its table name plus 、,
        // and drops the trailing 、. For example, "0,37" gives "不限、其他". If no part has a digit,
        // substring(0, -1) throws, and getView catches it.
        String stringTradeName="";
        String[] attenttradeSplit=attenttrade.split(",");
        for (int i=0;i<attenttradeSplit.length;i++){
            if(!((NActivity)cxt).isEmpty(attenttradeSplit[i].replaceAll("[^0-9]", ""))){
                stringTradeName=stringTradeName+changeTradeName(attenttradeSplit[i])+"、";
            }
        }
        return stringTradeName.substring(0, stringTradeName.length()-1);
    }
    //转换意向名称
    private String changeTradeName(String no){
        // Parses the whole part as a decimal index; non-numeric text or an index outside the table
        // throws.
        return InvestmentfieldName[Integer.parseInt(no)];
    }

    class HolderView {
        public TextView tv_name, position, institutionsName, tv_location, tv_state, tv_organization, cancel_care;
        public RoundedImageView iv_pic;
    }

    /**
     * Records the row whose button should show; rows pick it up only when they are redrawn.
     */
    public void setSelection(int position) {
        cur_position = position;
        this.position = position;
    }

    private void attentionPro() {
        // Follows the organization identified by OrgModule's OrgSendId, which must parse as an
        // integer; the clicked entry itself is not passed.
        OrgAttentionRequest request = new OrgAttentionRequest(
                LoginMoudle.getInstance().sessionId);
        request.setAttentionId(Integer
                .parseInt(OrgModule.getInstance().OrgSendId));

        ((HomeActivity) context).displayProgressBar();
        ((HomeActivity) context).async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {
                ((HomeActivity) context).hiddenProgressBar();
                // A null result ends the callback once the progress bar is hidden, with nothing
                // shown.
                if (result == null) {
                    return;
                }
                OrgAttentionResponse response = (OrgAttentionResponse) result;
                // When checkLogin returns false, the message is toasted, or an error logged if it
                // is empty, and nothing else changes.
                if (((HomeActivity) context).checkLogin(response.code,
                        response.message) == false) {
                    if (!((HomeActivity) context).isEmpty(response.message)) {

                        ((HomeActivity) context).toast(response.message);
                    }

                    else {
                        Log.e(getClass().getSimpleName(), "数据异常");
                    }
                    return;
                } else if (response.code.equals("1")) {
                    ((HomeActivity) context).showReminderContent("收藏成功!\r\n\r\n"
                            + "您可以在“收藏”栏目查看收藏记录。", "#000000", false);
                    // On code "1" a fixed confirmation is shown and the selection cleared, so the
                    // refresh hides the button; any other code shows the server's message instead.
                    cur_position = -1;
                    notifyDataSetChanged();

                    // Sends the same action as the cancel path, so receivers get it after either
                    // change.
                    if (context != null) {

                        context.sendBroadcast(new Intent(
                                "colection_action_name"));
                    }

                } else {

                    ((HomeActivity) context).showReminderContent(
                            response.message, "#000000", false);

                }
            }
        }, request, new OrgAttentionService());
    }

    //取消关注
    private void cancelAttention() {

        // The request goes out for OrgSendId with no login_flag check on this path.
        OrgAttentionCancelRequest req = new OrgAttentionCancelRequest(
                LoginMoudle.getInstance().sessionId);
        req.setAttentionId(Integer
                .parseInt(OrgModule.getInstance().OrgSendId));

        ((HomeActivity) context).displayProgressBar();
        ((HomeActivity) context).async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {
                ((HomeActivity) context).hiddenProgressBar();
                if (result == null) {
                    return;
                }
                // The server message is toasted whatever the code, and checkLogin's return value
                // is not used here.
                OrgAttentionCancelResponse response = (OrgAttentionCancelResponse) result;
                ((HomeActivity) context).toast(response.message);
                ((HomeActivity) context).checkLogin(response.code,
                        response.message);
                // Success leaves the list entries unchanged, clears the selection, refreshes and
                // broadcasts; other codes do nothing after the toast.
                if (response.code.equals("1")) {

                    cur_position = -1;
                    notifyDataSetChanged();

                    if (context != null) {

                        context.sendBroadcast(new Intent(
                                "colection_action_name"));
                    }

                }
            }
        }, req, new OrgAttentionCancelService());
    }
}
