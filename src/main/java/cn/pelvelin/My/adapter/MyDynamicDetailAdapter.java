/*
 * Builds the rows of a timeline list from MyProjectQueryResponse.Entity records. Each row can show
 * a date header, a connecting line, an action label, a time, an investor name and a project name.
 * getView inflates a row or reuses a recycled one, keeps its child views in a HolderView stored as
 * the row's tag, and fills them from the entry at that position. The action label comes from
 * ProjectModule's shared myDynamicType rather than from the entry alone. Tapping a name writes the
 * entry's ID into the OrgModule or ProjectModule singleton before a detail screen is pushed
 * through the hosting NActivity.
 */
package cn.pelvelin.My.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.MyProjectQueryResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.project.activity.ProjectVideoDetailActivity;
import cn.pelvelin.util.DateUtil;
import cn.pelvelin.util.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.ParseException;
import java.util.List;

public class MyDynamicDetailAdapter extends BasicAdapter {
    private Context context;
    private List<?> list;
    private HolderView holder = null;

    /**
     * The context is kept for the click handlers, which cast it to NActivity, so any other kind of
     * Context makes a tap throw ClassCastException.
     */
    public MyDynamicDetailAdapter(Context context, List<?> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView viewHolder = null;
        if (convertView == null) {
            // Views are looked up only on first inflation and are reached through the row's tag
            // afterwards; with a null parent the XML root's layout params are not applied.
            convertView = mInflater.inflate(R.layout.mydynamicdetail_child_item_partner, null);
            viewHolder = new HolderView();

            viewHolder.tv_component_mydynamicdetail_top_time = (TextView) convertView.findViewById(R.id.tv_component_mydynamicdetail_top_time);
            viewHolder.rl_head_top = (LinearLayout) convertView.findViewById(R.id.rl_head_top);
            viewHolder.line_mydynamicdetail_time = convertView.findViewById(R.id.line_mydynamicdetail_time);
            viewHolder.tv_component_mydynamicdetail_type = (TextView) convertView.findViewById(R.id.tv_component_mydynamicdetail_type);
            viewHolder.tv_component_mydynamicdetail_name = (TextView) convertView.findViewById(R.id.tv_component_mydynamicdetail_name);
            viewHolder.tv_component_mydynamicdetail_time = (TextView) convertView.findViewById(R.id.tv_component_mydynamicdetail_time);
            viewHolder.tv_component_mydynamicdetail_projName = (TextView) convertView.findViewById(R.id.tv_component_mydynamicdetail_projName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HolderView) convertView.getTag();
        }

        // Only the first row shows the header block; recycled rows need the explicit GONE so that
        // a header shown earlier does not reappear.
        if (position == 0) {
            viewHolder.rl_head_top.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rl_head_top.setVisibility(View.GONE);
        }

        // The connecting line is hidden on the last row and shown on every other row. With size 3,
        // rows 0 and 1 show it and row 2 does not; with one row, position 0 is also the last, so
        // no line is drawn.
        if (list.size() == 1) {
            viewHolder.line_mydynamicdetail_time.setVisibility(View.INVISIBLE);
        } else {
            if (position == list.size() - 1) {
                viewHolder.line_mydynamicdetail_time.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.line_mydynamicdetail_time.setVisibility(View.VISIBLE);

            }
        }

        // Every element must be a MyProjectQueryResponse.Entity, or this cast throws.
        final MyProjectQueryResponse.Entity item = (MyProjectQueryResponse.Entity) list.get(position);
        try {
            // The same time is formatted twice, as a full date for the header here and as HH:mm
            // below; a ParseException is only logged, and the previous text stays.
            viewHolder.tv_component_mydynamicdetail_top_time.setText(DateUtil.getCusTomDate(item.time, "yyyy年MM月dd日"));
        } catch (ParseException e) {
            Lg.print("Exception", e.getMessage());
        }
        viewHolder.tv_component_mydynamicdetail_name.setText(item.invtName);
        //投资机构名称
        if (!isEmpty(item.invtAccID)) {
            viewHolder.tv_component_mydynamicdetail_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pushActivity receives only the class, so the investor ID reaches the detail
                    // screen through both OrgModule fields, which must be set before the push.
                    OrgModule.getInstance().OrgId = item.invtAccID;
                    OrgModule.getInstance().OrgSendId = item.invtAccID;

                    // The detail screen opens only when checkapprovalStatus returns false; the
                    // analytics call still runs either way.
                    if (!ToastUtils.checkapprovalStatus((NActivity) context))//校验身份认证
                        ((NActivity) context).pushActivity(NewOrgDetailActivity.class);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        //最新动态发生时间
        try {
            viewHolder.tv_component_mydynamicdetail_time.setText(DateUtil.getCusTomDate(item.time, "HH:mm"));
        } catch (ParseException e) {
            Lg.print("Exception", e.getMessage());
        }
        //查看类型
        switch (ProjectModule.getInstance().myDynamicType) {
            case 1://查看
                viewHolder.tv_component_mydynamicdetail_type.setText("查看");
                break;
            case 2://收藏
                viewHolder.tv_component_mydynamicdetail_type.setText("收藏");
                break;
            case 3:
                viewHolder.tv_component_mydynamicdetail_type.setText(item.type);
                break;
            case 4:
                viewHolder.tv_component_mydynamicdetail_type.setText(item.type);
                break;
            case 5:
                viewHolder.tv_component_mydynamicdetail_type.setText(item.type);
                break;
            case 6:
                viewHolder.tv_component_mydynamicdetail_type.setText(item.type);
                break;
        }
        viewHolder.tv_component_mydynamicdetail_projName.setText(item.projName);
        //项目名称
        if (!isEmpty(item.projectAccID)) {
            viewHolder.tv_component_mydynamicdetail_projName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both ProjectModule ID fields get projectAccID before
                    // ProjectVideoDetailActivity is pushed.
                    ProjectModule.getInstance().projectItemId = item.projectAccID;
                    ProjectModule.getInstance().projectAccId = item.projectAccID;
                    ((NActivity) context).pushActivity(ProjectVideoDetailActivity.class);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        return convertView;
    }

    /**
     * Caches a row's child views so that findViewById runs only once per inflated row.
     */
    public class HolderView {
        public LinearLayout rl_head_top;
        public TextView tv_component_mydynamicdetail_top_time, tv_component_mydynamicdetail_type, tv_component_mydynamicdetail_name,
                tv_component_mydynamicdetail_time, tv_component_mydynamicdetail_projName;
        public View line_mydynamicdetail_time;
    }
}
