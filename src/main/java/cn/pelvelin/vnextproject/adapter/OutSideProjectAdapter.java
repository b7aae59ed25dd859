/*
 * Binds matched-project entries to list rows showing a logo, name, industry, region, financing
 * amount in USD and stage. Each row's look depends on shared login state read from the LoginMoudle
 * singleton: the proId set decides the name color, and login_flag with idQI decides whether amount
 * and stage are shown. Rows are recycled through a HolderView kept in the view's tag, so the
 * visibility of the amount and stage is reset on each bind.
 */
package cn.pelvelin.vnextproject.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetVenxtMatchingProjResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.util.ImageLoadUtil;

import java.util.List;
import java.util.Set;

public class OutSideProjectAdapter extends BasicAdapter {

    private List<?> list;
    private int position = -1;
    private Context context;

    private int cur_position = -1;
    private HolderView holder = null;

    public OutSideProjectAdapter(Context context, List<?> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int sdkVersion = Build.VERSION.SDK_INT;

        if (convertView == null) {
            // On API level 21 and later a ripple variant of the row layout is used; older versions
            // get the plain layout.
            if (sdkVersion >= 21) {
                convertView = mInflater.inflate(R.layout.adapter_outside_project_ripple, null);
            } else {
                convertView = mInflater.inflate(R.layout.adapter_outside_project, null);
            }

            holder = new HolderView();
            holder.img = (ImageView)convertView.findViewById(R.id.adapter_matchingprojectenplist_img);
            holder.name = (TextView) convertView.findViewById(R.id.adapter_matchingprojectenplist_name);
            holder.trade = (TextView) convertView.findViewById(R.id.adapter_matchingprojectenplist_trade);
            holder.location = (TextView) convertView.findViewById(R.id.adapter_matchingprojectenplist_location);
            holder.money = (TextView) convertView.findViewById(R.id.adapter_matchingprojectenplist_money);
            holder.state = (TextView) convertView.findViewById(R.id.adapter_matchingprojectenplist_state);

            convertView.setTag(holder);
        } else
            holder = (HolderView) convertView.getTag();

        // Entries must be GetVenxtMatchingProjResponse.Entity instances, and the context must be
        // an NActivity for the isEmpty call below, or the casts throw ClassCastException.
        GetVenxtMatchingProjResponse.Entity entity = (GetVenxtMatchingProjResponse.Entity) list.get(position);
        Set<String> set = LoginMoudle.getInstance().proId;
        // Names whose ID is in proId get one color and the rest another; when the set is empty the
        // color is left as the view already has it.
        if (!((NActivity) context).isEmpty(set)) {
            if (set.contains(entity.ID)) {
                holder.name.setTextColor(Color.parseColor("#999da6"));
            } else {
                holder.name.setTextColor(Color.parseColor("#383838"));
            }
        }
        holder.name.setText(entity.eprojName);

        // The logo URL is stored as the image tag before loading; with an empty path the default
        // image is shown.
        if (!isEmpty(entity.logoUrlpath)) {
            holder.img.setTag(entity.logoUrlpath);
            if (holder.img.getTag() != null && holder.img.getTag().equals(entity.logoUrlpath))
                ImageLoadUtil.load(entity.logoUrlpath, R.drawable.project_default, holder.img);
            else
                holder.img.setImageResource(R.drawable.project_default);
        } else {
            holder.img.setImageResource(R.drawable.project_default);
        }

        holder.trade.setText(entity.trades);
        holder.location.setText(entity.area);
        holder.state.setText(entity.proStage_App);

        // Both views are made visible first so a recycled row does not keep a hidden state from an
        // earlier entry.
        holder.money.setVisibility(View.VISIBLE);
        holder.state.setVisibility(View.VISIBLE);
        // When login_flag is 0 or 1 and the row's ID differs from idQI, the amount keeps its space
        // but is hidden, while the stage is removed from the layout.
        if (LoginMoudle.getInstance().login_flag == 0 || LoginMoudle.getInstance().login_flag == 1) {
            if (!LoginMoudle.getInstance().idQI.equals(entity.ID)) {
                holder.money.setVisibility(View.INVISIBLE);
                holder.state.setVisibility(View.GONE);
            }
        }

        // When fincNum is empty by the base adapter's isEmpty the text is cleared; otherwise a
        // fincNum of 300 is shown as 300 USD.
        if (!isEmpty(entity.fincNum)) {
            holder.money.setText(entity.fincNum + " USD");
        } else
            holder.money.setText("");
        return convertView;
    }


    public void setSelect(int position) {
        cur_position = position;
        this.position = position;
    }


    public class HolderView {
        public ImageView img;//logo
        public TextView name;//标题
        public TextView trade;//行业
        public TextView location;//所在地区
        public TextView money;//融资金额
        public TextView state;//项目状态
    }
}
