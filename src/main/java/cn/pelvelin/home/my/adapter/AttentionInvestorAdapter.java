/*
 * Fills list rows with followed organizations and lets the user unfollow one of them. getView
 * binds each entity, rebuilding its trade names from numeric codes when the server sends a
 * sentinel text. When OrgModule is in long-click mode, only the row chosen through setSelect shows
 * a cancel button. Tapping it calls cancelAttention, which sends the request. On success it
 * removes that row, clears the selection, refreshes the list and broadcasts so other screens can
 * update.
 */
package cn.pelvelin.home.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.OrgAttentionCancelRequest;
import cn.syvavik.service.response.OrgAttentionCancelResponse;
import cn.syvavik.service.response.OrgAttentionListResponse;
import cn.syvavik.service.service.OrgAttentionCancelService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 关注机构列表适配器
 */
public class AttentionInvestorAdapter extends BasicAdapter
{

    /**
     * Index of the row whose cancel button is visible, or -1 when no row is selected.
     */
    private int cur_position = -1;
    /**
     * Index removed from the list after a successful cancel. setSelect sets it to the same value
     * as cur_position, and getView's parameter of the same name hides it there.
     */
    private int position = -1;
    public AttentionInvestorAdapter(Context context, List<?> list)
    {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2)
    {

        HolderView holder = null;

        // A new row view is inflated only when there is no recycled view. Otherwise the holder
        // stored in its tag is reused.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.adapter_attentioninvestor, null);

            holder = new HolderView();
            holder.tv_name = (TextView) convertView.findViewById(R.id.adapter_attention_investor_name);
            holder.position = (TextView) convertView.findViewById(R.id.adapter_attention_investor_position);
            holder.company = (TextView) convertView.findViewById(R.id.adapter_attention_investor_componey);
            holder.iv_pic = (RoundedImageView) convertView.findViewById(R.id.item_attention_investor_headimg);
            holder.tv_location = (TextView) convertView.findViewById(R.id.adapter_attention_investor_location);
            holder.tv_organization = (TextView) convertView.findViewById(R.id.adapter_attention_investor_organization);
            holder.tv_state = (TextView) convertView.findViewById(R.id.adapter_attention_investor_state);
            holder.cancel_care = (TextView) convertView.findViewById(R.id.cancel_investion);
            convertView.setTag(holder);

        }
        else
        {
            holder = (HolderView) convertView.getTag();
        }

        OrgAttentionListResponse.Entity obj = (OrgAttentionListResponse.Entity) list.get(position);
        holder.tv_name.setText(obj.name);
        holder.position.setText(obj.duty);
        holder.company.setText(obj.institutionsName);
        holder.tv_location.setText(obj.area);
        
        // Commas become the enumeration mark, so "A,B" shows as "A、B". Null or empty values clear
        // the field because recycled rows still hold old text.
        if(obj.invtpersnStage!=null&&!obj.invtpersnStage.equals("")){
        	holder.tv_state.setText(obj.invtpersnStage.replace(",", "、"));
        }else{
        	holder.tv_state.setText("");
        }
        
        if(obj.tradeName!=null&&!obj.tradeName.equals("")){
            // When this sentinel text comes instead of names, the names are rebuilt from the codes
            // in attenttrade. Any parse or index error is printed and leaves the view's previous
            // text.
            if("行业数据格式错误".equals(obj.tradeName)){
                try {
                    holder.tv_organization.setText(getTradeName(obj.attenttrade));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                holder.tv_organization.setText(obj.tradeName.replace(",", "、"));
            }
        }else{
        	holder.tv_organization.setText("");
        }
        
        // The placeholder logo is shown first. The load runs only when logoUrlPath is not null,
        // because a null tag fails the check below.
        holder.iv_pic.setTag(obj.logoUrlPath);
        holder.iv_pic.setImageResource(R.drawable.ico_org);

        if (holder.iv_pic.getTag() != null && holder.iv_pic.getTag().equals(obj.logoUrlPath))
        {
            ImageLoader.getInstance().displayImage(obj.logoUrlPath, holder.iv_pic);
        }
        
        
        // The cancel button is shown only in long-click mode and only on the selected row. Every
        // other row hides it explicitly, since recycled views may have shown it before.
        if (OrgModule.getInstance().islongclick)
        {

            if (cur_position == position)
            {
                holder.cancel_care.setVisibility(View.VISIBLE);
                holder.cancel_care.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View arg0)
                    {
                        cancelAttention();
                    }
                });
            }
            else
            {
                holder.cancel_care.setVisibility(View.GONE);
            }

        }
        else
        {
            holder.cancel_care.setVisibility(View.GONE);
        }


        return convertView;
    }
    
    
    public class HolderView
    {
        public TextView tv_name,company,position,duty;
        public TextView cancel_care,institutionsName;
        public RoundedImageView iv_pic;
        public TextView tv_state,tv_organization,tv_location;
        
    }
    
    
    /**
     * 点击取消关注
     */
    protected void cancelAttention()
    {
        OrgAttentionCancelRequest req = new OrgAttentionCancelRequest(LoginMoudle.getInstance().sessionId);
        // OrgSendId must hold a whole number, or parseInt throws before any request is sent.
        req.setAttentionId(Integer.parseInt(OrgModule.getInstance().OrgSendId));
        ((NActivity) cxt).displayProgressBar();
        ((NActivity) cxt).async(new IBasicAsyncTask()
        {
            @Override
            public void callback(Object result)
            {
                ((NActivity) cxt).hiddenProgressBar();
                // A null result only hides the progress bar, with no message and no change to the
                // list.
                if (result != null)
                {
                    OrgAttentionCancelResponse response = (OrgAttentionCancelResponse) result;
                    ((NActivity) cxt).checkLogin(response.code, response.message);
                    // checkLogin sees every response first, and only code "1" counts as success.
                    if (response.code.equals("1"))
                    {
                        ((NActivity) cxt).showReminderContent(response.message, "#000000", false);
                        // This removes the index given to setSelect, so setSelect must be called
                        // for the pressed row before the cancel runs.
                        list.remove(position);
                        cur_position = -1;
                        notifyDataSetChanged();


                        if (cxt != null)
                        {
                            Intent in = new Intent("colection_action_name");
                            cxt.sendBroadcast(in);
                        }

                    }
                    else
                    {
                        ((NActivity) cxt).showReminderContent(response.message, "#000000", false);
                    }
                }
            }
        }, req, new OrgAttentionCancelService());
    }

    /**
     * Each trade name sits at the index of its numeric code, from "不限" at 0 to "其他" at 37. Any
     * code outside 0 to 37 throws, and getView catches that.
     */
    private String[] InvestmentfieldName =
            {"不限","电子商务","移动互联网","网游手游","互联网","移动社交","餐饮服务",
                    "在线教育","医药医疗","环保节能","健康管理","移动安全","语音识别","移动搜索","网络社区","智能硬件",
                    "大消费","云计算","大数据","lbs位置服务","移动支付","金融服务","互联网金融","电信及增值服务",
                    "IT硬件","汽车后市场","旅游服务","影视娱乐","现代物流","IT软件/软件外包",
                    "高端装备/制造业","半导体芯片","新材料","新能源","文化传媒体育","现代农业","现代服务业","其他"
            };
    /**
     * Example: "1,5" splits into "1" and "5", which build "电子商务、互联网、", and the trailing mark is
     * cut off. If no piece contains a digit the string stays empty, substring(0,-1) throws, and
     * the caller's catch takes it.
     */
    private String getTradeName(String attenttrade){
        String stringTradeName="";
        String[] attenttradeSplit=attenttrade.split(",");
        for(int i=0;i<attenttradeSplit.length;i++) {
            // Only pieces containing no digit at all are skipped. A piece such as "3a" passes this
            // check, but then throws in parseInt.
            if(!((NActivity)cxt).isEmpty(attenttradeSplit[i].replaceAll("[^0-9]", ""))){
                stringTradeName+= changeTradeName(attenttradeSplit[i])+"、";
            }
        }
        return stringTradeName.substring(0,stringTradeName.length()-1);
    }
    private String changeTradeName(String no) {
        // There is no range check here, so a bad code throws to the caller.
        return InvestmentfieldName[Integer.parseInt(no)];
    }
    
    /**
     * Selects the row for both display and removal. It is called with -1 after a successful
     * removal through cur_position.
     */
    public void setSelect(int position)
    {
        this.cur_position = position;
        this.position = position;
    }

}
