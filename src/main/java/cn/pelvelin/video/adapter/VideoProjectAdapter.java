/*
 * Binds GetVideoDetailResponse.Projectenps items to project rows, inflating a ripple layout on API
 * 21 and above. Each bind reads the LoginMoudle singleton: the proId set decides the name colour,
 * and login_flag with idQI decides whether the money and stage views show. The rest of the row
 * comes from the item: name with chain tag, logo, trade, area, stage, label list and a funding
 * range in 万. The context is cast to NActivity for its isEmpty checks, so it must be one.
 */
package cn.pelvelin.video.adapter;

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
import cn.syvavik.service.response.GetVideoDetailResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.StringUtils;

import java.util.List;
import java.util.Set;

public class VideoProjectAdapter extends BasicAdapter {

    /**
     * This is an instance field reassigned on every getView call. It points at the holder of
     * whichever row was bound last, not at per-row state.
     */
    HolderView holder = null;
    private List<?> list;
    private Context context;
    private int cur_position = -1;
    private int position = -1;

    public VideoProjectAdapter(Context context, List<?> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (convertView == null) {
            // The layout is picked only when a row is inflated, and a recycled row keeps the
            // layout it was created with.
            if (currentapiVersion >= 21) {
                convertView = mInflater.inflate(R.layout.adapter_projecttotal_ripple, null);
            } else {
                convertView = mInflater.inflate(R.layout.adapter_projecttotal, null);
            }
            holder = new HolderView();

            holder.root = (RelativeLayout) convertView
                    .findViewById(R.id.adapter_matchingprojectenplist_root);
            holder.img = (ImageView) convertView
                    .findViewById(R.id.adapter_matchingprojectenplist_img);
            holder.name = (TextView) convertView
                    .findViewById(R.id.adapter_matchingprojectenplist_name);
            holder.trade = (TextView) convertView
                    .findViewById(R.id.adapter_matchingprojectenplist_trade);
            holder.location = (TextView) convertView
                    .findViewById(R.id.adapter_matchingprojectenplist_location);
            holder.money = (TextView) convertView
                    .findViewById(R.id.adapter_matchingprojectenplist_money);
            holder.state = (TextView) convertView
                    .findViewById(R.id.adapter_matchingprojectenplist_state);
            holder.tag = (TextView) convertView
                    .findViewById(R.id.adapter_matchingprojectenplist_tag);
            holder.tag_iv = (ImageView) convertView.findViewById(R.id.iv_matchingprojectenplist_tag);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }

        final GetVideoDetailResponse.Projectenps data = (GetVideoDetailResponse.Projectenps) list
                .get(position);
        Set<String> set = LoginMoudle.getInstance().proId;
        // The name colour is changed only when proId is non-empty. Projects whose accID is in the
        // set get #999da6, and all others get #383838.
        if(!((NActivity)context).isEmpty(set)){
            if (set.contains(data.accID)) {
                holder.name.setTextColor(Color.parseColor("#999da6"));
            } else {
                holder.name.setTextColor(Color.parseColor("#383838"));
            }
        }

        // A non-empty name gets addChainTag with the item's chainTag. An empty name blanks the
        // text and calls removeChainTag on the same view.
        if (!StringUtils.isEmpty(data.projName)) {
            holder.name.setText(data.projName);
            //设置赛道标签
            addChainTag(context,data.chainTag,holder.name);
        } else {
            holder.name.setText("");
            //清除赛道标签
            removeChainTag(holder.name);
        }


        // The tag is set just before the check, so the first placeholder branch runs only when
        // logoUrlpath is null. A non-null empty path also gets the placeholder.
        holder.img.setTag(data.logoUrlpath);
        if (holder.img.getTag() == null || !holder.img.getTag().equals(data.logoUrlpath)){
            holder.img.setImageResource(R.drawable.project_default);
        }else{
            if(!isEmpty(data.logoUrlpath)){
                ImageLoadUtil.load(data.logoUrlpath, R.drawable.project_default, holder.img);
            }else{
                holder.img.setImageResource(R.drawable.project_default);
            }
        }

        if (!isEmpty(data.tradeNoTwoName)) {
            holder.trade.setVisibility(View.VISIBLE);
            holder.trade.setText(data.tradeNoTwoName);
        } else {
            holder.trade.setVisibility(View.INVISIBLE);// 保持在同一水平位置
        }
        holder.location.setText(data.areaName);
        // proStage is shown through StringUtils.chageStage. An empty stage clears the text so it
        // does not carry over from a recycled row.
        if(!isEmpty(data.proStage)){
            holder.state.setText(StringUtils.chageStage(data.proStage));
        }else{
            holder.state.setText("");
        }


        // With login_flag 0, money and stage are visible only when idQI equals the project's
        // accID; otherwise they become INVISIBLE and keep their space. With login_flag 1, money is
        // GONE and stage visibility is not touched. Any other flag shows both.
        if (LoginMoudle.getInstance().login_flag == 0) {
            if (!LoginMoudle.getInstance().idQI.equals(data.accID)) {
                holder.money.setVisibility(View.INVISIBLE);
                holder.state.setVisibility(View.INVISIBLE);
            } else {
                holder.money.setVisibility(View.VISIBLE);
                holder.state.setVisibility(View.VISIBLE);
            }
        } else if (1 == LoginMoudle.getInstance().login_flag) {
            holder.money.setVisibility(View.GONE);
        } else {
            holder.money.setVisibility(View.VISIBLE);
            holder.state.setVisibility(View.VISIBLE);
        }

        // 显示项目标签
        if (!isEmpty(data.projectLabelList)) {
            // Each label is followed by three spaces, so [A, B] becomes "A   B   ". An empty list
            // hides the text and its icon the same way a missing list does.
            if (data.projectLabelList.size() > 0) {
                holder.tag.setVisibility(View.VISIBLE);
                holder.tag_iv.setVisibility(View.VISIBLE);
                String str = "";
                for (int i = 0; i < data.projectLabelList.size(); i++) {
                    str += data.projectLabelList.get(i) + "   ";
                }
                holder.tag.setText(str);
            } else {
                holder.tag.setVisibility(View.GONE);
                holder.tag_iv.setVisibility(View.GONE);
            }
        } else {
            holder.tag.setVisibility(View.GONE);
            holder.tag_iv.setVisibility(View.GONE);
        }

        // 资金单位为万：start和end均为0显示“不限”；start>=10000显示“1亿以上”；
        // start<10000且end=10000显示“start万-1亿”；end>10000显示“start万-1亿以上”；其余显示“start-end万”
        if (!((NActivity) context).isEmpty(data.startAvailFund) &&
                !((NActivity) context).isEmpty(data.endAvailFund)) {
            // The "0"/"0" case is matched on the raw strings before parsing. Traces:
            // "20000"/"30000" gives 1亿以上, "5000"/"10000" gives 5000万-1亿, "5000"/"20000" gives
            // 5000万-1亿以上, and "500"/"2000" gives 500-2000万. Parsed values are cut to int for
            // display. A non-numeric value makes parseDouble throw NumberFormatException, which
            // getView does not catch.
            if (data.startAvailFund.equals("0") && data.endAvailFund.equals("0")) {
                holder.money.setText("不限");
            } else {
                double startAvailFund = Double.parseDouble(data.startAvailFund);
                double endAvailFund = Double.parseDouble(data.endAvailFund);
                if (startAvailFund >= 10000) {
                    holder.money.setText("1亿以上");
                } else if (startAvailFund < 10000 && endAvailFund == 10000) {
                    holder.money.setText((int) startAvailFund + "万" + "-1亿");
                } else if (startAvailFund < 10000 && endAvailFund > 10000) {
                    holder.money.setText((int) startAvailFund + "万" + "-1亿以上");
                } else  {
                    holder.money.setText((int) startAvailFund + "-" + (int) endAvailFund + "万");
                }
            }
        } else {
            // If either funding bound is missing, the money text is cleared.
            holder.money.setText("");
        }

        return convertView;
    }

    public class HolderView {
        public ImageView img;
        public TextView trade;
        public TextView tag;
        public TextView name;
        public TextView location;
        public TextView money;
        public RelativeLayout root;
        public TextView state;
        //项目标签
        public ImageView tag_iv;

    }

}
