/*
 * Binds project rows, reading each list entry as a GetProjectDetailResponse.ProjectDTO. Much of
 * the display depends on global LoginMoudle state. Its proId set decides whether a project name is
 * greyed, and login_flag decides whether the fund range and stage are shown. The fund range is
 * formatted from startAvailFund and endAvailFund as amounts in 万, with 10000 (1亿) as the top
 * bucket. The context must be an NActivity, because its isEmpty helper is called through a cast.
 */
package cn.pelvelin.project.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetProjectDetailResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.StringUtils;

import java.util.List;
import java.util.Set;

/**
 * 项目list适配器
 */
public class ProjectListAdapter extends BasicAdapter {

    /**
     * cur_position and position are written only by setSelect; getView reads neither.
     */
    private int cur_position = -1;
    /**
     * A shared field reassigned on each getView, so it is valid only for the row currently being
     * bound.
     */
    HolderView holder = null;
    private Context context;
    private List<?> list;
    private int position = -1;

    public ProjectListAdapter(Context context, List<?> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // API 21 and above get the ripple layout. Both layouts must contain the same view ids,
        // because the holder lookups below are shared.
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (convertView == null) {
            if (currentapiVersion >= 21) {
                convertView = mInflater.inflate(R.layout.adapter_projecttotal_ripple, null);
            } else {
                convertView = mInflater.inflate(R.layout.adapter_projecttotal, null);
            }

            holder = new HolderView();
            holder.root = convertView.findViewById(R.id.adapter_matchingprojectenplist_root);
            holder.img = convertView.findViewById(R.id.adapter_matchingprojectenplist_img);
            holder.name = convertView.findViewById(R.id.adapter_matchingprojectenplist_name);
            holder.trade = convertView.findViewById(R.id.adapter_matchingprojectenplist_trade);
            holder.location = convertView.findViewById(R.id.adapter_matchingprojectenplist_location);
            holder.money = convertView.findViewById(R.id.adapter_matchingprojectenplist_money);
            holder.state = convertView.findViewById(R.id.adapter_matchingprojectenplist_state);
            holder.hot = convertView.findViewById(R.id.adapter_matchingprojectenplist_hotnum);
            holder.hot_rl = convertView.findViewById(R.id.adapter_matchingprojectenplist_hotnum_rl);
            holder.tag = convertView.findViewById(R.id.adapter_matchingprojectenplist_tag);
            holder.cancel_care = convertView.findViewById(R.id.cancel_total_sliding_btn);
            holder.tag_iv = convertView.findViewById(R.id.iv_matchingprojectenplist_tag);
            holder.iv_morehot_chain_tag = convertView.findViewById(R.id.iv_morehot_chain_tag);
            convertView.setTag(holder);

        } else {
            holder = (HolderView) convertView.getTag();
        }

        GetProjectDetailResponse.ProjectDTO project = (GetProjectDetailResponse.ProjectDTO) list
                .get(position);

        // A project whose accID is in this set is greyed (#999da6), and others are dark (#383838).
        // If the set is empty, the name keeps the colour of the recycled view.
        Set<String> proidlist = LoginMoudle.getInstance().proId;

        if (!((NActivity) context).isEmpty(proidlist)) {
            if (proidlist.contains(project.accID)) {
                holder.name.setTextColor(Color.parseColor("#999da6"));
            } else {
                holder.name.setTextColor(Color.parseColor("#383838"));
            }
        }

        //是否是链长项目
        if (("1").equals(project.chainTag)) {
            holder.iv_morehot_chain_tag.setVisibility(View.VISIBLE);
        } else {
            holder.iv_morehot_chain_tag.setVisibility(View.GONE);
        }

        holder.name.setText(project.projName);
        // The tag is set just before the check, so a non-null URL always passes. A null URL shows
        // the default image. An empty URL also shows the default image.
        holder.img.setTag(project.logoUrlpath);
        if (holder.img.getTag() != null && holder.img.getTag().equals(project.logoUrlpath)) {
            if (!isEmpty(project.logoUrlpath)) {
                ImageLoadUtil.load(project.logoUrlpath, R.drawable.project_default, holder.img);
            } else {
                holder.img.setImageResource(R.drawable.project_default);
            }
        } else {
            holder.img.setImageResource(R.drawable.project_default);
        }

        if (!isEmpty(project.tradeNoTwoName)) {
            holder.trade.setVisibility(View.VISIBLE);
            holder.trade.setText(project.tradeNoTwoName);
        } else {
            holder.trade.setVisibility(View.INVISIBLE);
        }

        holder.location.setText(project.areaName);

        if (!isEmpty(project.proStage)) {
            holder.state.setText(StringUtils.chageStage(project.proStage));
        } else {
            holder.state.setText("");
        }

        //按登录身份显示金额和阶段
        if (LoginMoudle.getInstance().login_flag == 0) {
            if (!LoginMoudle.getInstance().idQI.equals(project.accID)) {
                holder.money.setVisibility(View.INVISIBLE);
                holder.state.setVisibility(View.INVISIBLE);
            } else {
                holder.money.setVisibility(View.VISIBLE);
                holder.state.setVisibility(View.VISIBLE);
            }
        } else if (LoginMoudle.getInstance().login_flag == 1) {
            holder.money.setVisibility(View.GONE);
        } else {
            holder.money.setVisibility(View.VISIBLE);
            holder.state.setVisibility(View.VISIBLE);
        }

        // Flags 2, 3 and 0 fill in the money text. Flags -1 and 1 hide the money view, which for
        // -1 overrides the VISIBLE set just above.
        if (LoginMoudle.getInstance().login_flag == 2 ||
                LoginMoudle.getInstance().login_flag == 3 ||
                LoginMoudle.getInstance().login_flag == 0) {

            if (!((NActivity) context).isEmpty(project.startAvailFund) && !((NActivity) context).isEmpty(project.endAvailFund)) {

                // Examples: start 10000 gives "1亿以上"; start 500 with end 10000 gives "500万-1亿";
                // start 500 with end 20000 gives "500万-1亿以上"; start 100 with end 500 gives
                // "100-500万". The int cast truncates decimals, so 99.9 shows as 99. A non-numeric
                // value makes parseDouble throw NumberFormatException.
                if (("0").equals(project.startAvailFund) && ("0").equals(project.endAvailFund)) {
                    holder.money.setText("不限");
                } else {
                    double start = Double.parseDouble(project.startAvailFund);
                    double end = Double.parseDouble(project.endAvailFund);

                    if (start >= 10000) {
                        holder.money.setText("1亿以上");
                    } else if (start < 10000 && end == 10000) {
                        int int_s = (int) start;
                        holder.money.setText(int_s + "万-1亿");
                    } else if (start < 10000 && end > 10000) {
                        int int_s = (int) start;
                        holder.money.setText(int_s + "万-1亿以上");
                    } else {
                        int int_s = (int) start;
                        int int_e = (int) end;
                        holder.money.setText(int_s + "-" + int_e + "万");
                    }

                }

            } else {
                holder.money.setText("");
            }

        } else if (LoginMoudle.getInstance().login_flag == -1 ||
                LoginMoudle.getInstance().login_flag == 1) {
            holder.money.setVisibility(View.GONE);
        }

        // Each label is followed by three spaces, including the last, so ["A","B"] gives "A   B
        // ". A null or empty list hides both the text and its icon.
        if (!isEmpty(project.projectLabelList)) {

            if (project.projectLabelList.size() > 0) {
                holder.tag.setVisibility(View.VISIBLE);
                holder.tag_iv.setVisibility(View.VISIBLE);
                String data = "";
                for (int i = 0; i < project.projectLabelList.size(); i++) {

                    data += project.projectLabelList.get(i) + "   ";
                }
                holder.tag.setText(data);
            } else {
                holder.tag.setVisibility(View.GONE);
                holder.tag_iv.setVisibility(View.GONE);
            }

        } else {
            holder.tag.setVisibility(View.GONE);
            holder.tag_iv.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * Filled once per inflated row and cached through setTag, so recycled rows skip the
     * findViewById lookups.
     */
    public class HolderView {
        public TextView cancel_care;
        public RelativeLayout root;
        public ImageView img;
        public TextView name;
        public TextView trade;
        public TextView location;
        public TextView money;
        public TextView state;
        public TextView hot;
        public RelativeLayout hot_rl;
        public TextView tag;
        public ImageView tag_iv;
        public ImageView iv_morehot_chain_tag;
    }

    /**
     * Stores the index in both fields but does not call notifyDataSetChanged, so nothing is
     * redrawn.
     */
    public void setSelect(int index) {
        this.cur_position = index;
        position = index;
    }
}
