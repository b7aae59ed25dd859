/*
 * Binds each business-card record of a list to a recycled row. The row shows the sender's logo,
 * name, duty with company, area, the time the card was passed and a tag for the card-exchange
 * status. getView fills the cached views, and setColorRes maps each of five known status texts to
 * a label, text color and background. The row's nested time list and its icon are hidden on each
 * bind.
 */
package cn.pelvelin.My.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.ProjectCardResponse;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.util.DateUtil;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.video.view.ListViewForScrollView;

import java.text.ParseException;
import java.util.List;

public class ProjectCardAdapter extends BasicAdapter {

    /**
     * Initialized from the inherited cxt field once the superclass constructor has returned, as
     * Java runs field initializers after super(). setColorRes uses it for color lookups.
     */
    public Context context = cxt;

    /**
     * Reassigned on each getView call. setColorRes receives the holder as a parameter instead of
     * reading this field.
     */
    HolderView holder = null;

    public ProjectCardAdapter(Context context, List<?> list) {
        super(context, list);
        this.list = list;
    }


    @Override
    public View getView(final int postion, View view, ViewGroup viewgroup) {
        // Same pattern as other list adapters: inflate and cache the child views in a tag-held
        // holder only when there is no view to reuse.
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_proquery_ripple, null);
            holder = new HolderView();
            holder.iv_adapter_proquery_img = (RoundedImageView) view.findViewById(R.id.iv_adapter_proquery_img);

            holder.iv_adapter_proquery_name = (TextView) view.findViewById(R.id.iv_adapter_proquery_name);
            holder.iv_adapter_proquery_duty = (TextView) view.findViewById(R.id.iv_adapter_proquery_duty);

            holder.tv_adapter_proquery_location = (TextView) view.findViewById(R.id.tv_adapter_proquery_location);
            holder.tv_adapter_proquery_time = (TextView) view.findViewById(R.id.tv_adapter_proquery_time);

            holder.lv_adapter_proquery_time = (ListViewForScrollView) view.findViewById(R.id.lv_adapter_proquery_time);
            holder.iv_adapter_proquery_time = (ImageView) view.findViewById(R.id.iv_adapter_proquery_time);
            holder.rl_adapter_proquery_time = (RelativeLayout) view.findViewById(R.id.rl_adapter_proquery_time);
            holder.tv_adapter_proquery_card = (TextView) view.findViewById(R.id.tv_adapter_proquery_card);

            // 将ViewHolder存储在View中（即将控件的引用添加到View中）
            view.setTag(holder);
        } else {
            // 通过tag找到ViewHolder
            holder = (HolderView) view.getTag();
        }

        // Items must be ProjectCardResponse.Entity, and a null item throws on the first field
        // access.
        final ProjectCardResponse.Entity item = (ProjectCardResponse.Entity) list.get(postion);
        // With no logo URL the default organization icon is set explicitly, so a recycled row does
        // not keep another card's image.
        if (!isEmpty(item.logoUrlPath)) {
            holder.iv_adapter_proquery_img.setTag(item.logoUrlPath);
            if (holder.iv_adapter_proquery_img.getTag() != null
                    && holder.iv_adapter_proquery_img.getTag().equals(
                    item.logoUrlPath)) {

                ImageLoadUtil.load(item.logoUrlPath, R.drawable.ico_org, holder.iv_adapter_proquery_img);
            } else {
                // 只有找到ImageView在ListView中的位置与图片对应才显示
                holder.iv_adapter_proquery_img.setImageResource(R.drawable.ico_org);
            }
        } else {
            holder.iv_adapter_proquery_img.setImageResource(R.drawable.ico_org);
        }


        holder.iv_adapter_proquery_name.setText(item.name);
        // Duty and company are joined with two spaces. A null part appears as the text "null"
        // through string concatenation.
        holder.iv_adapter_proquery_duty.setText(item.duty + "  " + item.company);
        holder.tv_adapter_proquery_location.setText(item.area);

        // Only a non-empty passTime sets the text. On a ParseException the message is logged and
        // the text is left unchanged.
        if (!isEmpty(item.passTime)) {
            try {
                // The label is wrapped in a grey font tag and followed by the date from
                // DateUtil.getYMDTFA, then rendered through Html.fromHtml.
                holder.tv_adapter_proquery_time.setText(Html.fromHtml("<font color = " + "\"#797979\"" + ">" + "递名片时间 " + "</font>" + DateUtil.getYMDTFA(item.passTime)));
            } catch (ParseException e) {
                Lg.print("Exception" , e.getMessage());
            }
        }
        holder.tv_adapter_proquery_card.setVisibility(View.VISIBLE);
        // Each known status string selects a style index from 0 to 4 for setColorRes. An empty or
        // unknown status leaves the tag's text and style as they were.
        if (!isEmpty(item.passCardStatus)) {
            if ("投资人未回赠".equals(item.passCardStatus)) {
                setColorRes(holder, 0);
            } else if ("投资人已回赠".equals(item.passCardStatus)) {
                setColorRes(holder, 1);
            } else if ("企业未回赠".equals(item.passCardStatus)) {
                setColorRes(holder, 2);
            } else if ("企业已回赠".equals(item.passCardStatus)) {
                setColorRes(holder, 3);
            } else if ("已互换名片".equals(item.passCardStatus)) {
                setColorRes(holder, 4);
            }
        }

        // The time icon and the nested list are hidden on each bind. rl_adapter_proquery_time is
        // not changed.
        holder.iv_adapter_proquery_time.setVisibility(View.GONE);
        holder.lv_adapter_proquery_time.setVisibility(View.GONE);
        return view;
    }

    /**
     * Indices 0 and 2, the two "not yet returned" statuses, use blue_button_default_color text on
     * bg_match_tag. Indices 1, 3 and 4, the returned or exchanged statuses, use grey_feedback text
     * on bg_match_tag_white. Any other index changes nothing.
     */
    private void setColorRes(final HolderView holder, int i) {
        switch (i) {
            case 0:
                holder.tv_adapter_proquery_card.setText("投资人未回赠");
                holder.tv_adapter_proquery_card.setTextColor(context.getResources().getColor(R.color.blue_button_default_color));
                holder.tv_adapter_proquery_card.setBackgroundResource(R.drawable.bg_match_tag);
                break;
            case 1:
                holder.tv_adapter_proquery_card.setText("投资人已回赠");
                holder.tv_adapter_proquery_card.setTextColor(context.getResources().getColor(R.color.grey_feedback));
                holder.tv_adapter_proquery_card.setBackgroundResource(R.drawable.bg_match_tag_white);
                break;
            case 2:
                holder.tv_adapter_proquery_card.setText("企业未回赠");
                holder.tv_adapter_proquery_card.setTextColor(context.getResources().getColor(R.color.blue_button_default_color));
                holder.tv_adapter_proquery_card.setBackgroundResource(R.drawable.bg_match_tag);
                break;
            case 3:
                holder.tv_adapter_proquery_card.setText("企业已回赠");
                holder.tv_adapter_proquery_card.setTextColor(context.getResources().getColor(R.color.grey_feedback));
                holder.tv_adapter_proquery_card.setBackgroundResource(R.drawable.bg_match_tag_white);
                break;
            case 4:
                holder.tv_adapter_proquery_card.setText("已互换名片");
                holder.tv_adapter_proquery_card.setTextColor(context.getResources().getColor(R.color.grey_feedback));
                holder.tv_adapter_proquery_card.setBackgroundResource(R.drawable.bg_match_tag_white);
                break;
        }
    }

    public class HolderView {
        public RoundedImageView iv_adapter_proquery_img;
        public TextView iv_adapter_proquery_name,iv_adapter_proquery_duty;
        public TextView tv_adapter_proquery_location,tv_adapter_proquery_time,tv_adapter_proquery_card;
        public ListViewForScrollView lv_adapter_proquery_time;
        public ImageView iv_adapter_proquery_time;
        public RelativeLayout rl_adapter_proquery_time;
    }

}
