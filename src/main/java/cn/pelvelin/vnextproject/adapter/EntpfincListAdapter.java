/*
 * Binds a list of financing-history entries from a project detail response to list rows, one row
 * per entry, showing the round, the time, the amount and the investor. getView inflates a row only
 * when no recycled view is offered and caches its four text views in a HolderView stored as the
 * view's tag. On reuse it reads them back from the tag.
 */
package cn.pelvelin.vnextproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetVnextProjectDetailResponse;

import java.util.List;

public class EntpfincListAdapter extends BasicAdapter {

    private List<?> list;
    private Context context;

    HolderView holder = null;

    public EntpfincListAdapter(Context context, List<?> list) {

        super(context, list);

        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_financingexperienceinfo, null);

            holder = new HolderView();
            holder.financinground = (TextView) convertView.findViewById(R.id.tv_financinground);
            holder.financingtime = (TextView) convertView.findViewById(R.id.tv_financingtime);
            holder.financingmoney = (TextView) convertView.findViewById(R.id.tv_financingmoney);
            holder.financinginvt = (TextView) convertView.findViewById(R.id.tv_financinginvt);
            convertView.setTag(holder);
        } else
            holder = (HolderView) convertView.getTag();
        // Every list element must be a GetVnextProjectDetailResponse.EntpfincList; any other type
        // makes this cast throw ClassCastException.
        GetVnextProjectDetailResponse.EntpfincList entity = (GetVnextProjectDetailResponse.EntpfincList) list.get(position);
        holder.financinground.setText(entity.fincStage);
        holder.financingtime.setText(entity.accountTime);
        // The amount is followed by a fixed unit suffix, so a fincMoney of 50 is shown as 50 then
        // the suffix.
        holder.financingmoney.setText(entity.fincMoney + "万人民币");
        holder.financinginvt.setText(entity.investor);
        return convertView;
    }

    public class HolderView {
        public TextView financinground;
        public TextView financingtime;
        public TextView financingmoney;
        public TextView financinginvt;

    }
}
