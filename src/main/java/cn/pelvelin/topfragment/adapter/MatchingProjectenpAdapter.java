/*
 * Binds matching-project entries from the main-page response to rows that show a logo, a name with
 * an optional chain icon, a trade, an area, a stage, a funding range and labels. getView inflates
 * a ripple layout on API 21 and above and caches the row views in a HolderView tag. It reads
 * shared login state from the LoginMoudle singleton to grey out names found in its proId set and
 * to decide whether funding and stage are shown. The context must be an NActivity, because getView
 * casts it to call that class's isEmpty. Funding bounds arrive as strings in units of 万 and are
 * turned into range text.
 */
package cn.pelvelin.topfragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetMainPageResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.util.ImageLoadUtil;

import java.util.List;
import java.util.Set;

public class MatchingProjectenpAdapter extends BasicAdapter {

    private Context context;
    private List<?> list;

    public MatchingProjectenpAdapter(Context context, List<?> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }


    private int cur_position = -1;

    private int position = -1;

    HolderView holder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (convertView == null) {
            if (sdkVersion>=21) {
                convertView = mInflater.inflate(R.layout.adapter_projecttotal_ripple, null);
            } else {
                convertView = mInflater.inflate(R.layout.adapter_projecttotal, null);
            }
            holder = new HolderView();
            holder.root = (RelativeLayout) convertView.findViewById(R.id.adapter_matchingprojectenplist_root);
            holder.img = (ImageView) convertView.findViewById(R.id.adapter_matchingprojectenplist_img);
            holder.name = (TextView) convertView.findViewById(R.id.adapter_matchingprojectenplist_name);
            holder.trade = (TextView) convertView.findViewById(R.id.adapter_matchingprojectenplist_trade);
            holder.location = (TextView) convertView.findViewById(R.id.adapter_matchingprojectenplist_location);
            holder.money = (TextView) convertView.findViewById(R.id.adapter_matchingprojectenplist_money);
            holder.state = (TextView) convertView.findViewById(R.id.adapter_matchingprojectenplist_state);
            holder.tag = (TextView) convertView.findViewById(R.id.adapter_matchingprojectenplist_tag);
            holder.tag_iv = (ImageView) convertView.findViewById(R.id.iv_matchingprojectenplist_tag);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }

        // Every element of the List<?> must be a MatchingProjectenpList, or this cast throws
        // ClassCastException.
        final GetMainPageResponse.MatchingProjectenpList entity = (GetMainPageResponse.MatchingProjectenpList) list.get(position);

        // proId is read from the singleton on every bind, so a change to the set shows the next
        // time the row is bound. When NActivity.isEmpty reports the set empty, no color is set
        // here and the name keeps its current color.
        Set<String> proId = LoginMoudle.getInstance().proId;
        if (!((NActivity) context).isEmpty(proId)) {
            if (proId.contains(entity.accID)) {
                // A grey name marks an accID found in proId. Every other entry gets the darker
                // color.
                holder.name.setTextColor(Color.parseColor("#999da6"));
            }else {
                holder.name.setTextColor(Color.parseColor("#383838"));
            }
        }
        holder.name.setCompoundDrawables(null, null, null, null);
        if (!isEmpty(entity.projName)) {
            holder.name.setText(entity.projName);
            // Only a chainTag of "1" shows the icon; it was cleared above for every other row.
            if (!isEmpty(entity.chainTag)) {
                if ("1".equals(entity.chainTag)) {
                    // The bounds run from top 2 to the minimum height, so the icon box is 2 pixels
                    // shorter than the drawable's minimum height. The padding puts a 10-pixel gap
                    // between the icon and the text.
                    Drawable drawable = context.getResources().getDrawable(R.drawable.ic_chain_tag);
                    drawable.setBounds(0, 2, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.name.setCompoundDrawablePadding(10);
                    holder.name.setCompoundDrawables(drawable, null, null, null);
                } else {
                    holder.name.setCompoundDrawables(null, null, null, null);
                }
            }
        } else {
            holder.name.setText("");
        }
        // Only a null logoUrlpath fails the tag check. A null path and an empty path both show
        // project_default.
        holder.img.setTag(entity.logoUrlpath);
        if (holder.img.getTag() != null && holder.img.getTag().equals(entity.logoUrlpath)) {
            if (!isEmpty(entity.logoUrlpath)) {
                ImageLoadUtil.load(entity.logoUrlpath, R.drawable.project_default, holder.img);
            } else {
                holder.img.setImageResource(R.drawable.project_default);
            }
        }else {
            holder.img.setImageResource(R.drawable.project_default);
        }
        holder.trade.setText(entity.tradeNoTwoName);
        holder.location.setText(entity.areaName);
        holder.state.setText(entity .proStage);

        // login_flag 0: money and stage are visible only when idQI equals the entry's accID;
        // otherwise both are INVISIBLE, which keeps their space. login_flag 1: money is GONE and
        // the stage visibility is left as it was. Any other value shows both.
        if (LoginMoudle.getInstance().login_flag==0) {
            // idQI is the receiver of equals, so it must be non-null whenever login_flag is 0.
            if (!LoginMoudle.getInstance().idQI.equals(entity.accID)) {
                holder.money.setVisibility(View.INVISIBLE);
                holder.state.setVisibility(View.INVISIBLE);//隐藏状态详细信息，保留占位
            } else {
                holder.money.setVisibility(View.VISIBLE);
                holder.state.setVisibility(View.VISIBLE);
            }
        } else if (LoginMoudle.getInstance().login_flag==1) {
            holder.money.setVisibility(View.GONE);
        } else {
            holder.money.setVisibility(View.VISIBLE);
            holder.state.setVisibility(View.VISIBLE);
        }

        // A null or empty label list hides both the label text and its icon with GONE. A non-empty
        // list shows both.
        if (!isEmpty(entity.projectLabelList)) {
            if (entity.projectLabelList.size()>0) {
                holder.tag.setVisibility(View.VISIBLE);
                holder.tag_iv.setVisibility(View.VISIBLE);
                String labelText = "";
                // Each label is followed by three spaces, including the last one. For example,
                // ["A", "B"] gives "A   B   ".
                for (int i = 0; i < entity.projectLabelList.size(); i++) {
                    labelText = labelText+entity.projectLabelList.get(i)+"   ";
                }
                holder.tag.setText(labelText);
            } else {
                holder.tag.setVisibility(View.GONE);
                holder.tag_iv.setVisibility(View.GONE);
            }
        } else {
            holder.tag.setVisibility(View.GONE);
            holder.tag_iv.setVisibility(View.GONE);
        }
        // Both bounds must be present, or the money text is cleared. The strings "0" and "0" mean
        // unlimited. Any other pair is parsed as doubles in 万 and must be numeric text, because
        // parseDouble is not guarded here. Examples: "500","2000" gives 500-2000万; "500","10000"
        // gives 500万-1亿; "500","20000" gives 500万-1亿以上; "20000","30000" gives 1亿以上. "0.0","0"
        // fails the string check and gives 0-0万.
        if (((NActivity) context).isEmpty(entity.startAvailFund) || ((NActivity) context).isEmpty(entity.endAvailFund)) {
            holder.money.setText("");
        } else {
            if ("0".equals(entity.startAvailFund) && "0".equals(entity.endAvailFund)) {
                holder.money.setText("不限");
            } else {
                double dstart = Double.parseDouble(entity.startAvailFund);
                double dend = Double.parseDouble(entity.endAvailFund);
                if (dstart>=10000) {
                    holder.money.setText("1亿以上");
                } else if (dstart<10000&&dend==10000) {
                    // The (int) cast drops the fraction, so a start of "500.7" shows as 500.
                    holder.money.setText((int) dstart + "万-1亿");
                } else if (dstart<10000&&dend>10000) {
                    holder.money.setText((int) dstart + "万-1亿以上");
                } else {
                    holder.money.setText((int) dstart + "-"+(int) dend+ "万");
                }
            }
        }
        return convertView;
    }

    public void setSelect(int position){
        this.cur_position = position;
        this.position = position;
    }

    /**
     * Holds one row's views. Only the views used in getView are written on each bind; root is
     * looked up and kept but never set.
     */
    public class HolderView {
        public RelativeLayout root;
        public ImageView img;
        public TextView name;
        public TextView trade;
        public TextView location;
        public TextView money;
        public TextView state;
        public TextView tag;//标签
        public ImageView tag_iv;//标签图标
    }
}
