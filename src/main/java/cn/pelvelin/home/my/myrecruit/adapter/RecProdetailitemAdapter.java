/*
 * Binds "label:value" strings from the recruitment info list into rows, each with a title, a
 * content text and connector lines above and below.
 */
package cn.pelvelin.home.my.myrecruit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecProdetailitemAdapter extends BasicAdapter{
    private Context context;
    private List list;
    public RecProdetailitemAdapter(Context context,List<?> list){
        super(context,list);
        this.context = context;
        this.list = list;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HolderView holderView = null;
        if(view == null){
            view = mInflater.inflate(R.layout.adapter_recproitem, null);
            holderView = new HolderView();
            holderView.title = (TextView) view.findViewById(R.id.tv_recprodetailitem_title);
            holderView.content = (TextView) view.findViewById(R.id.tv_recprodetailitem_content);
            holderView.line_up = (TextView) view.findViewById(R.id.ll_recprodetailitem_1);
            holderView.line_down = (TextView) view.findViewById(R.id.ll_recprodetailitem_2);
            view.setTag(holderView);
        }else{
            holderView = (HolderView) view.getTag();
        }
        if(i==0){
            holderView.line_up.setVisibility(View.INVISIBLE);
        }else {
            holderView.line_up.setVisibility(View.VISIBLE);
        }
        if(i==list.size()-1){
            holderView.line_down.setVisibility(View.INVISIBLE);
        }else {
            holderView.line_down.setVisibility(View.VISIBLE);
        }
        // Each item must be a HashMap, and its "info_item_key" value is split on ":". The texts
        // are set only when exactly two parts result: the title gets a full-width colon and the
        // content is trimmed, so "项目阶段: X" gives "项目阶段：" and "X". A missing key, an empty value or
        // a second colon leaves the row's texts as they were, which on a recycled row is the
        // previous item's text.
        Map itemMap = (HashMap) list.get(i);
        String Recruitment_content = "";
        if(itemMap.containsKey("info_item_key")){
            Recruitment_content = (String) itemMap.get("info_item_key");
        }
        String content[] = null;
        if(!isEmpty(Recruitment_content)){
            content = Recruitment_content.split(":");
        }
        if(content != null && content.length ==2){
            holderView.title.setText(content[0]+"：");
            holderView.content.setText(content[1].trim());
        }
        return view;
    }
    public class HolderView{
        private TextView title;
        private TextView content;
        private TextView line_up;
        private TextView line_down;
    }
}
