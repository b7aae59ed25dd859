/*
 * Binds GetVnextProjectDetailResponse.EntpList items into rows showing a name, the duty names and
 * an expandable resume. Row views are looked up once, kept in a HolderView set as the view's tag,
 * and reused when the list recycles the row. When a resume is present, a click on the row's
 * more-layout toggles the description between unlimited lines and five lines. The same click flips
 * the label and icon to match and reports the click to the Sensors Data tracker.
 */
package cn.pelvelin.vnextproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetVnextProjectDetailResponse;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Arrays;
import java.util.List;

public class VnextEntpListAdapter extends BasicAdapter {

    private Context context;
    private List<?> list;
    /**
     * Rebound to the current row's holder by every getView call, so it only describes that row
     * while the call runs.
     */
    private HolderView holder = null;

    public VnextEntpListAdapter(Context context,List<?> list){
        super(context,list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            // Inflated with a null parent, so the row's root layout parameters are not taken from
            // the list.
            convertView = mInflater.inflate(R.layout.adapter_entpcoreemperdtolist_vnex,null);
            holder = new HolderView();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.dutyName = (TextView) convertView.findViewById(R.id.adapter_entpcoreemperdtolist_tag);
            holder.dutyDesc = (TextView) convertView.findViewById(R.id.tv_dutydesc);
            holder.dutyDescMore = (LinearLayout) convertView.findViewById(R.id.activity_project_detail_proj_company_intro_layout);
            holder.projMoreText = (TextView) convertView.findViewById(R.id.activity_project_detail_proj_company_introduction_more);
            holder.projMoreIv = (ImageView) convertView.findViewById(R.id.activity_project_detail_proj_company_intro_iv);
            convertView.setTag(holder);
        }else{
            holder = (HolderView) convertView.getTag();
        }
        // Elements that are not EntpList make this cast throw ClassCastException.
        GetVnextProjectDetailResponse.EntpList entpList = (GetVnextProjectDetailResponse.EntpList) list.get(position);

        holder.name.setText(entpList.name);

        // Cleared first so a recycled row does not keep the previous item's duty names when this
        // item has none.
        holder.dutyName.setText("");
        if(!isEmpty(entpList.dutyName)){
            String str = "";
            // The comma-separated names are joined with no separator, so "A,B,C" ends as "ABC";
            // setText runs on every pass, and only the final value of str stays visible.
            List<String> nameList = Arrays.asList(entpList.dutyName.split(","));
            if(nameList.size() > 0){
                for(String m : nameList){
                    str += m;
                    holder.dutyName.setText(str);
                }
            }
        }

        if(!isEmpty(entpList.resume)){
            holder.dutyDesc.setVisibility(View.VISIBLE);
            holder.dutyDesc.setText(entpList.resume);
            // keep the row's own holder; the field points at whichever row was bound last
            final HolderView rowHolder = holder;
            holder.dutyDescMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label text doubles as the expanded state: while it reads 查看更多 the
                    // description is collapsed, so a click expands it and switches the label to
                    // 收起内容.
                    if ("查看更多".equals(rowHolder.projMoreText.getText().toString())) {
                        rowHolder.dutyDesc.setSingleLine(false);
                        rowHolder.projMoreText.setText("收起内容");
                        rowHolder.projMoreIv.setBackgroundResource(R.drawable.cancel_more);
                    } else {
                        // Collapsing limits the description to five lines rather than restoring
                        // single-line mode.
                        rowHolder.dutyDesc.setLines(5);
                        rowHolder.projMoreText.setText("查看更多");
                        rowHolder.projMoreIv.setBackgroundResource(R.drawable.show_more);
                    }
                    // Runs after either direction of the toggle, so every click is reported.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }else{
            // Hidden so a recycled row does not show an earlier item's resume.
            holder.dutyDesc.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class HolderView{
        public TextView name;
        public TextView dutyName;
        public TextView dutyDesc;
        public LinearLayout dutyDescMore;
        public TextView projMoreText;
        public ImageView projMoreIv;
    }
}
