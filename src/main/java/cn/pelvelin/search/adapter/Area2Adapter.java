/*
 * Lists second-level districts, each with a check mark whose state lives in ischecked, an array
 * parallel to the item list. setList is the only place that creates this array, and it rebuilds it
 * with all entries false each time the list changes. setSelectStatus, getSelectStatus and
 * setAllStatus read the array without a null check. getCheckedString joins the names of the
 * checked rows for the caller.
 */
package cn.pelvelin.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.AreaTwoResponse;

import java.util.List;

/**
 *  功能模块名称: areatwo adapter
 *
 *  功能描述： 地址列表2适配器
 */
public class Area2Adapter extends BasicAdapter  {

    /**
     * checkbox的状态
     */
    private boolean[] ischecked;

    public Area2Adapter(Context c, List<?> list)
    {
        super(c,list);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.adapter_areatwo, null);
            holder = new HolderView();
            holder.title=(TextView)convertView.findViewById(R.id.adapter_area_two_text);
            holder.checked=(ImageView)convertView.findViewById(R.id.adapter_area_two_checked);
            convertView.setTag(holder);
        }else{
            holder=(HolderView)convertView.getTag();
        }

        // Before setList has built the array, the icon's visibility is left untouched.
        if(ischecked!=null){
            if(ischecked[position]){
                holder.checked.setVisibility(View.VISIBLE);
            }else{
                holder.checked.setVisibility(View.GONE);
            }
        }

        // Elements must be AreaTwoResponse.Entity; districtName is passed to setText as-is.
        AreaTwoResponse.Entity data= (AreaTwoResponse.Entity) list.get(position);
        holder.title.setText(data.districtName);
        return convertView;
    }

    /**
     * 设置选中,状态取反
     * @param position
     */
    public void setSelectStatus(int position){
        // Toggles one row; position must fall inside the array built by the latest setList, or
        // this throws ArrayIndexOutOfBoundsException.
        ischecked[position]=!ischecked[position];
        notifyDataSetChanged();
    }

    /**
     * 获取选中的状态
     * @param position
     * @return
     */
    public boolean getSelectStatus(int position){
        return ischecked[position];
    }

    /**
     * 设置全部的选中状态
     * @param ischecked
     */
    public void setAllStatus(boolean ischecked){
        // Applies one value to every row, e.g. passing true selects all rows.
        for(int i=0;i<this.ischecked.length;i++){
            this.ischecked[i]=ischecked;
        }
        notifyDataSetChanged();
    }


    /**
     * Joins the names in row order: with rows 0 and 2 of names A, B, C checked, the result is
     * "A,C". Returns "" when no row is checked or the array does not exist yet.
     */
    public String getCheckedString(){
        String result="";
        if(ischecked!=null){
            for(int i=0;i<ischecked.length;i++){
                if(ischecked[i]){
                    if(result.length()>0){
                        result+=",";
                    }
                    result+=((AreaTwoResponse.Entity) list.get(i)).districtName;
                }
            }
        }
        return result;

    }


    public class HolderView {
        private TextView title;
        private ImageView checked;
    }

    @Override
    public void setList(List<?> list) {
        // The array is sized before the superclass stores the list, so its length always matches
        // the new item count and every row starts unchecked.
        ischecked=new boolean[list.size()];
        super.setList(list);
    }
}
