/*
 * Binds GetVnextFavoritesProjectResponse.Entity items into rows that show a name, institution,
 * duty, area, trade name, investment stages and a rounded logo. getView inflates the ripple row on
 * API 21 and above and caches the looked-up views in a HolderView set as the row's tag. It rebinds
 * every displayed field on each call, so recycled rows carry no text over. getTradeName and
 * changeTradeName turn a comma-separated list of numeric codes into names through the
 * InvestmentfieldName table.
 */
package cn.pelvelin.vnextproject.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetVnextFavoritesProjectResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.util.ImageLoadUtil;

import java.util.List;

public class VnextOrgAdapter extends BasicAdapter {

    /**
     * Takes the inherited cxt as it stands after the superclass constructor has returned, because
     * field initializers run after super(...).
     */
    public Context context = cxt;
    private int position = -1;
    private int cur_position=-1;

    public VnextOrgAdapter(Context cxt,List<?> list){
        super(cxt,list);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int version = Build.VERSION.SDK_INT;
        // Local rather than a field, so each call works only with the views of the row it is
        // binding.
        HolderView holder;
        if (null == convertView){
            if (version >= 21) {
                convertView = mInflater.inflate(R.layout.adapter_vnextorg_ripple, null);
            } else {
                convertView = mInflater.inflate(R.layout.adapter_vnextorg, null);
            }

            holder = new HolderView();
            holder.tv_name = (TextView) convertView.findViewById(R.id.adapter_orgtotallist_textview_name);
            holder.position = (TextView) convertView.findViewById(R.id.adapter_orgtotallist_textview_position);
            holder.institutionsName = (TextView) convertView.findViewById(R.id.adapter_orgtotallist_textview_company_adress);
            holder.iv_pic = (RoundedImageView) convertView.findViewById(R.id.adapter_orgtotallist_imageview_img);
            holder.tv_location = (TextView) convertView.findViewById(R.id.adapter_orgtotallist_textview_location);
            holder.tv_organization = (TextView) convertView.findViewById(R.id.adapter_orgtotallist_textview_organization);
            holder.tv_state = (TextView) convertView.findViewById(R.id.adapter_orgtotallist_textview_state);
            holder.cancel_care = (TextView) convertView.findViewById(R.id.cancel_total_btn);
            convertView.setTag(holder);
        }else{
            holder = (HolderView) convertView.getTag();
        }
        // Elements that are not Entity make this cast throw ClassCastException.
        GetVnextFavoritesProjectResponse.Entity entity = (GetVnextFavoritesProjectResponse.Entity) list.get(position);
        holder.tv_name.setText(entity.name);
        // The view held in position receives institutionsName, and the view held in
        // institutionsName receives duty a few lines below.
        holder.position.setText(entity.institutionsName);
        // Stage lists are shown with the enumeration comma, so "A,B" becomes "A、B"; a null or
        // empty value clears the text.
        if(entity.invtpersnStage!=null && !"".equals(entity.invtpersnStage)){
            holder.tv_state.setText(entity.invtpersnStage.replace(",","、"));
        }else{
            holder.tv_state.setText("");
        }
        // Cleared in the empty case so a recycled row does not show an earlier item's trade name.
        if(!isEmpty(entity.tradeName)){
            holder.tv_organization.setText(entity.tradeName);
        }else{
            holder.tv_organization.setText("");
        }
        holder.tv_location.setText(entity.area);
        holder.institutionsName.setText(entity.duty);
        holder.iv_pic.setTag(entity.logoUrlPath);
        // The tag equals the path that was just set, so loading depends only on isEmpty reporting
        // the path as non-empty; otherwise ico_org is shown.
        if(!isEmpty(entity.logoUrlPath) && holder.iv_pic.getTag() !=null && holder.iv_pic.getTag().equals(entity.logoUrlPath)){
             ImageLoadUtil.load(entity.logoUrlPath,R.drawable.ico_org,holder.iv_pic);
        }else{
            holder.iv_pic.setImageResource(R.drawable.ico_org);
        }

        return convertView;
    }

    /**
     * Trade names indexed by numeric code from 0 to 37, where 0 is 不限 and 37 is 其他;
     * changeTradeName indexes it directly.
     */
    private String[] InvestmentfieldName = new String[]{"不限",
            "电子商务",
            "移动互联网",
            "网游手游",
            "互联网",
            "移动社交",
            "餐饮服务",
            "在线教育",
            "医药医疗",
            "环保节能",
            "健康管理",
            "移动安全",
            "语音识别",
            "移动搜索",
            "网络社区",
            "智能硬件",
            "大消费",
            "云计算",
            "大数据",
            "lbs位置服务",
            "移动支付",
            "金融服务",
            "互联网金融",
            "电信及增值服务",
            "IT硬件",
            "汽车后市场",
            "旅游服务",
            "影视娱乐",
            "现代物流",
            "IT软件/软件外包",
            "高端装备/制造业",
            "半导体芯片",
            "新材料",
            "新能源",
            "文化传媒体育",
            "现代农业",
            "现代服务业",
            "其他"};

    /**
     * Each comma-separated item that contains a digit is passed whole to changeTradeName, and its
     * name is appended with 、, so "1,3" yields 电子商务、网游手游. The final substring drops the trailing 、
     * and requires at least one item to match, because an empty str gives substring(0, -1), which
     * throws.
     */
    private String getTradeName(String trades){
        String str = "";
        String[] arr = trades.split(",");
        for(int i=0; i<arr.length;i++){
            String code = arr[i].replaceAll("[^0-9]","");// 正则取出数字索引
            if(!((NActivity)cxt).isEmpty(code)){
                str+= changeTradeName(arr[i])+"、";
            }
        }
        str = str.substring(0, str.length()-1);//去掉最后一个顿号
        return str;
    }

    /**
     * Integer.parseInt throws NumberFormatException on text that is not an integer, and an index
     * outside 0 to 37 throws ArrayIndexOutOfBoundsException.
     */
    private String changeTradeName(String code){
        return InvestmentfieldName[Integer.parseInt(code)];
    }

    public void setSelection(int position) {
        cur_position = position ;
        this.position= position;
    }

    public class HolderView{
        public TextView tv_name ;
        public TextView position ;
        public TextView institutionsName ;
        public RoundedImageView iv_pic ;
        public TextView tv_location ;
        public TextView tv_organization ;
        public TextView tv_state ;
        public TextView cancel_care;
    }
}
