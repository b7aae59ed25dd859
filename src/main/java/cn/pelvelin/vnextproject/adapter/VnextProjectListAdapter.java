/*
 * Binds GetVnextProjectDetailResponse.LookProjeList items into project rows using the same row
 * layouts and view IDs as VnexVideoProjectAdapter. getView reuses the HolderView tagged on a
 * recycled row and colors the name by whether the item's ID is in LoginMoudle's proId set. It then
 * loads the logo or a default image and fills trade, area, stage and a USD amount. Amount and
 * stage are made visible on each bind, then hidden when login_flag is 0 or 1 and idQI differs from
 * the item's ID.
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
import cn.syvavik.service.response.GetVnextProjectDetailResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.util.ImageLoadUtil;

import java.util.List;
import java.util.Set;

public class VnextProjectListAdapter extends BasicAdapter {
    /**
     * Rebound to the current row's holder on every getView call.
     */
    private HolderView holder = null;
    private Context context;
    private List<?> list;
    private int position = -1;
    private int cur_position=-1;

    public VnextProjectListAdapter(Context context, List<?> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int version = Build.VERSION.SDK_INT;
        if (convertView == null) {
            // API 21 and above use the ripple layout; both layouts must define every ID looked up
            // below.
            if (version >= 21) {
                convertView = mInflater.inflate(R.layout.adapter_outside_project_ripple, null);
            } else {
                convertView = mInflater.inflate(R.layout.adapter_outside_project, null);
            }
            holder = new HolderView();
            holder.img = (ImageView) convertView.findViewById(R.id.adapter_matchingprojectenplist_img);
            holder.name = (TextView) convertView.findViewById(R.id.adapter_matchingprojectenplist_name);
            holder.trade = (TextView) convertView.findViewById(R.id.adapter_matchingprojectenplist_trade);
            holder.location = (TextView) convertView.findViewById(R.id.adapter_matchingprojectenplist_location);
            holder.money = (TextView) convertView.findViewById(R.id.adapter_matchingprojectenplist_money);
            holder.state = (TextView) convertView.findViewById(R.id.adapter_matchingprojectenplist_state);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        // Reads the list field set in the constructor; elements that are not LookProjeList make
        // this cast throw ClassCastException.
        GetVnextProjectDetailResponse.LookProjeList lookProject = (GetVnextProjectDetailResponse.LookProjeList) this.list.get(position);
        Set<String> projId = LoginMoudle.getInstance().proId;
        // isEmpty here comes from the hosting NActivity, so the context passed in must be an
        // NActivity or this cast throws.
        if (!((NActivity) context).isEmpty(projId)) {
            // A match gives the name the first color and a miss gives the second; an empty proId
            // leaves the color the recycled view already had.
            if (projId.contains(lookProject.ID)) {
                holder.name.setTextColor(Color.parseColor("#999da6"));
            } else {
                holder.name.setTextColor(Color.parseColor("#383838"));
            }
        }
        holder.name.setText(lookProject.eprojName);

        holder.img.setTag(lookProject.logoUrlpath);
        // Only a non-empty logo path is loaded. Otherwise the row shows the default image.
        if (!isEmpty(lookProject.logoUrlpath)) {
            // The tag was just set to this same non-empty path, so this branch loads it from
            // logoUrlpath with project_default as the placeholder.
            if (holder.img.getTag() != null && holder.img.getTag().equals(lookProject.logoUrlpath)) {
                ImageLoadUtil.load(lookProject.logoUrlpath, R.drawable.project_default, holder.img);
            } else {
                holder.img.setImageResource(R.drawable.project_default);
            }
        } else {
            holder.img.setImageResource(R.drawable.project_default);
        }
        holder.trade.setText(lookProject.trades);
        holder.location.setText(lookProject.area);
        holder.state.setText(lookProject.proStage_App);
        // Reset before the login check because a recycled row may still carry the hidden state of
        // an earlier item.
        holder.money.setVisibility(View.VISIBLE);
        holder.state.setVisibility(View.VISIBLE);
        if (LoginMoudle.getInstance().login_flag == 0 || 1 == LoginMoudle.getInstance().login_flag) {
            // A mismatch hides the amount but keeps its space (INVISIBLE) and removes the stage
            // from the layout (GONE); idQI must be non-null, because equals is called on it.
            if (!LoginMoudle.getInstance().idQI.equals(lookProject.ID)) {
                holder.money.setVisibility(View.INVISIBLE);
                holder.state.setVisibility(View.GONE);
            }
        }
        // A value of "200" shows as "200 USD"; otherwise the text is cleared so a recycled row
        // shows no earlier amount.
        if(!isEmpty(lookProject.fincNum)){
            holder.money.setText(lookProject.fincNum + " USD");
        }else{
            holder.money.setText("");
        }

        return convertView;
    }

    public void setSelect(int positons) {
        cur_position = positons;
        this.position = positons;
    }

    public class HolderView {
        public ImageView img;
        public TextView name;
        public TextView trade;
        public TextView location;
        public TextView money;
        public TextView state;
    }
}
