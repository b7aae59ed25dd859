/*
 * Renders person search results from ProjectSearchV3Response.Result: avatar, name, duty, city,
 * company and field, with an icon for the field. Each row reuses a holder cached on its view. Text
 * that may contain markup goes through Html.fromHtml, and an empty value is replaced either by
 * fallback text or by a visibility change. The avatar falls back to ico_tourists whenever no URL
 * is present.
 */
package cn.pelvelin.search.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.ProjectSearchV3Response;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.util.ImageLoadUtil;

import java.util.List;

public class OrgSearchAdapter extends BasicAdapter {

    /**
     * Copied from the superclass field cxt once its constructor has run.
     */
    public Context context = cxt;

    public OrgSearchAdapter(Context context, List<?> list) {
        super(context, list);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_orgsearch_ripple, null);
            holder = new HolderView();
            holder.iv_pic =  convertView.findViewById(R.id.adapter_orgsearch_img);//头像
            holder.name = convertView.findViewById(R.id.adapter_orgsearch_name);//名字
            holder.duty = convertView.findViewById(R.id.adapter_orgsearch_duty);//职务
            holder.area = convertView.findViewById(R.id.adapter_orgsearch_area);//城市
            holder.institutionsName = convertView.findViewById(R.id.adapter_orgsearch_institutions);//公司名
            holder.trade = convertView.findViewById(R.id.adapter_orgsearch_trade);//领域
            holder.trade_ico = convertView.findViewById(R.id.iv_orgsearch_trade);//领域图标
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        // Elements must be ProjectSearchV3Response.Result, or this cast throws ClassCastException.
        ProjectSearchV3Response.Result data=(ProjectSearchV3Response.Result) list.get(position);
        //头像
        if(!isEmpty(data.logoUrlpath)){
            // Tags the avatar with its URL, then loads it with ico_tourists as the placeholder.
            holder.iv_pic.setTag(data.logoUrlpath);
            if(holder.iv_pic.getTag()!=null&&holder.iv_pic.getTag().equals(data.logoUrlpath)){
                if(!isEmpty(data.logoUrlpath)){
                    ImageLoadUtil.load(data.logoUrlpath,R.drawable.ico_tourists,holder.iv_pic);
                }
            }else{
                holder.iv_pic.setImageResource(R.drawable.ico_tourists);
            }
        }else{
            holder.iv_pic.setImageResource(R.drawable.ico_tourists);
        }
        //名字
        if(!isEmpty(data.name)){
            holder.name.setText(Html.fromHtml(data.name));
        }
        //职务
        if(!isEmpty(data.duty)){
            holder.duty.setText(data.duty);
        }else{
            // A missing duty shows the fixed placeholder 待完善 instead of hiding the view.
            holder.duty.setText("待完善");
        }
        //城市
        if(!isEmpty(data.area)){
            holder.area.setVisibility(View.VISIBLE);
            holder.area.setText(Html.fromHtml(data.area));
        }else{
            // The city uses INVISIBLE and keeps its space in the row, while company and field use
            // GONE and collapse.
            holder.area.setVisibility(View.INVISIBLE);
        }
        //公司名
        if(!isEmpty(data.institutionsName)){
            holder.institutionsName.setVisibility(View.VISIBLE);
            holder.institutionsName.setText(Html.fromHtml(data.institutionsName));
        }else{
            holder.institutionsName.setVisibility(View.GONE);
        }

        //领域
        if(!isEmpty(data.trade)){
            // The field text and its icon are shown or hidden together.
            holder.trade.setVisibility(View.VISIBLE);
            holder.trade_ico.setVisibility(View.VISIBLE);
            holder.trade.setText(Html.fromHtml(data.trade));
        }else{
            holder.trade.setVisibility(View.GONE);
            holder.trade_ico.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * One instance per inflated row, stored in that row's tag.
     */
    public class HolderView {
        public TextView name;//用户姓名
        public TextView duty;//用户职务
        public TextView area;//所在城市
        public TextView institutionsName;//公司名
        public TextView trade;//领域
        public RoundedImageView iv_pic;
        public ImageView trade_ico;
    }
}
