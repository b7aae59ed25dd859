/*
 * Renders funding history entries as a vertical timeline. Each row shows a point icon, a connector
 * line toward the next row, and the round, date, amount and investors. The position alone decides
 * the decorations: the first row gets the checked point and the last row has no connector. Every
 * text field is written on each bind, either with a value, blank or a placeholder, so recycled
 * rows show nothing stale.
 */
package cn.pelvelin.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetProjectDetailResponse;
import cn.pelvelin.util.StringUtils;

import java.util.List;

public class XiniuFundingListAdapter extends BasicAdapter {

    private List<?> list;
    private Context context;
    /**
     * Reassigned to the current row's holder on every getView call.
     */
    HolderView holder = null;

    public XiniuFundingListAdapter(Context context, List<?> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.adapter_financingexperienceinfo, null);
            holder = new HolderView();

            holder.point = (ImageView) convertView
                    .findViewById(R.id.point_financingtime);

            holder.line = convertView.findViewById(R.id.line_financinginvt);

            holder.financinground = (TextView) convertView.findViewById(R.id.tv_financinground);

            holder.financingtime = (TextView) convertView.findViewById(R.id.tv_financingtime);

            holder.financingmoney = (TextView) convertView.findViewById(R.id.tv_financingmoney);

            holder.financinginvt = (TextView) convertView.findViewById(R.id.tv_financinginvt);

            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }

        // Elements must be XiniuFundingList. Round, date and amount below are set when
        // non-empty; otherwise they are cleared so a recycled view keeps no old text.
        final GetProjectDetailResponse.XiniuFundingList entity = (GetProjectDetailResponse.XiniuFundingList) list.get(position);

        //线的显示
        if (list.size() == 1) {
            holder.line.setVisibility(View.GONE);
        } else if (list.size() - 1 == position) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        //第一个点选中显示
        if (position == 0) {
            // Only position 0 gets the checked point; every later row gets the unchecked one.
            holder.point.setImageResource(R.drawable.icon_financingtime_check);
        } else {
            holder.point.setImageResource(R.drawable.icon_financingtime_nocheck);
        }

        //融资轮次
        if (!isEmpty(entity.round)) {
            // StringUtils.chagefinancinground turns the round value into the text shown.
            holder.financinground.setText(StringUtils.chagefinancinground(entity.round));
        } else {
            holder.financinground.setText("");
        }

        //融资时间
        if (!isEmpty(entity.fundingDate)) {
            holder.financingtime.setText(entity.fundingDate);
        } else {
            holder.financingtime.setText("");
        }

        //融资金额
        if (!isEmpty(entity.investment)) {
            // "未披露" is shown as it is. Any other amount gets the "金额：" prefix and the 万 suffix, so
            // "500" shows as "金额：500万".
            if ("未披露".equals(entity.investment)) {
                holder.financingmoney.setText(entity.investment);
            } else {
                holder.financingmoney.setText("金额：" + entity.investment + "万");
            }
        } else {
            holder.financingmoney.setText("");
        }

        //融资投资方
        if (!isEmpty(entity.investors)) {
            // Unlike the other fields, an empty investors value shows the placeholder "投资方未披露"
            // rather than blank text.
            holder.financinginvt.setText(entity.investors);
        } else {
            holder.financinginvt.setText("投资方未披露");
        }

        return convertView;
    }


    public class HolderView {
        public ImageView point;
        public View line;
        public TextView financinground;
        public TextView financingtime;
        public TextView financingmoney;
        public TextView financinginvt;
    }
}
