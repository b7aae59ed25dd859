/*
 * Binds private-letter records from the inherited list to rows of the adapter_proquery_ripple
 * layout. getView inflates a row once, caches its child views in a HolderView stored as the view's
 * tag, and reuses that holder when the list hands the row back for recycling. Each bind fills in
 * the receiver's avatar, name, duty with institution, area and formatted latest-message time. It
 * then passes the record's type string to setColorRes, which shows and styles a status card. The
 * time arrow and nested time list that this layout shares with other adapters are always hidden
 * here.
 */
package cn.pelvelin.My.adapter;

import android.content.Context;
import android.net.ParseException;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.ProjectPrivletterResponse;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.util.DateUtil;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.video.view.ListViewForScrollView;

import java.util.List;

public class ProjectPrivletterAdapter extends BasicAdapter {

    HolderView holder = null;

    /**
     * Read by setColorRes to resolve color resources; its value comes from the inherited cxt when
     * this field initializes, which happens after super(cxt, list) has returned.
     */
    public Context context = cxt;

    public ProjectPrivletterAdapter(Context cxt, List<?> list) {
        super(cxt, list);
        // getView casts every element to ProjectPrivletterResponse.Entity, so callers must pass a
        // list holding only that type.
        this.list = list;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup parent) {
        HolderView holder;
        // A null view means no recycled row is available, so the layout is inflated and its
        // children looked up once; later binds of this row read them back from the tag.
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
            view.setTag(holder);

        } else {
            holder = (HolderView) view.getTag();
        }

        ProjectPrivletterResponse.Entity data = (ProjectPrivletterResponse.Entity) list.get(pos);
        // With a non-empty URL the loader fetches the avatar using ico_org as placeholder;
        // otherwise ico_org is set directly so a recycled row does not keep the previous
        // receiver's picture.
        if (!isEmpty(data.receiverPicUrl)) {
            holder.iv_adapter_proquery_img.setTag(data.receiverPicUrl);
            if (holder.iv_adapter_proquery_img.getTag() != null && holder.iv_adapter_proquery_img.getTag().equals(data.receiverPicUrl)) {
                ImageLoadUtil.load(data.receiverPicUrl,R.drawable.ico_org,holder.iv_adapter_proquery_img);
            } else {
                holder.iv_adapter_proquery_img.setImageResource(R.drawable.ico_org);
            }
        } else {
            holder.iv_adapter_proquery_img.setImageResource(R.drawable.ico_org);
        }
        holder.iv_adapter_proquery_name.setText(data.receiverName);
        holder.iv_adapter_proquery_duty.setText(data.duty + "  " + data.invtInstitutionsName);
        holder.tv_adapter_proquery_location.setText(data.area);
        // passTime is formatted by DateUtil.getYMDTFA and shown after a grey label; when passTime
        // is empty the time text is not touched.
        if (!isEmpty(data.passTime)) {
            try {
                holder.tv_adapter_proquery_time.setText(Html.fromHtml("<font color = \"#797979\">最新私信 </font>" + DateUtil.getYMDTFA(data.passTime)));
            } catch (ParseException e) {
                Lg.print("Exception", e.getMessage());
            } catch (java.text.ParseException e) {
                Lg.print("Exception", e.getMessage());
            }
        }
        // The card is hidden before the type check, so an empty or unrecognised type leaves it
        // hidden; only the four known type strings reach setColorRes, which makes it visible
        // again.
        holder.tv_adapter_proquery_card.setVisibility(View.GONE);
        if (!isEmpty(data.type)) {
            if ("投资人未查看".equals(data.type)) {
                setColorRes(holder, 0);
            } else if ("投资人已查看".equals(data.type)) {
                setColorRes(holder, 1);
            } else if ("企业未查看".equals(data.type)) {
                setColorRes(holder, 2);
            } else if ("企业已查看".equals(data.type)) {
                setColorRes(holder, 3);
            }
        }
        // This adapter never shows the expandable time history, so the arrow and nested list are
        // hidden on every bind, including recycled rows.
        holder.iv_adapter_proquery_time.setVisibility(View.GONE);
        holder.lv_adapter_proquery_time.setVisibility(View.GONE);
        return view;
    }

    /**
     * 0 投资人未查看
     * 1 投资人已查看
     * 2 企业未查看
     * 3 企业已查看
     *
     * @param tag
     */
    private void setColorRes(HolderView holder, int tag) {
        // Tags 0 and 2 get the blue default text color on bg_match_tag, while 1 and 3 get
        // grey_feedback on bg_match_tag_white; any other tag changes nothing and the card stays
        // hidden.
        switch (tag) {
            case 0:
                holder.tv_adapter_proquery_card.setVisibility(View.VISIBLE);
                holder.tv_adapter_proquery_card.setText("投资人未查看");
                holder.tv_adapter_proquery_card.setTextColor(context.getResources().getColor(R.color.blue_button_default_color));
                holder.tv_adapter_proquery_card.setBackgroundResource(R.drawable.bg_match_tag);
                break;
            case 1:
                holder.tv_adapter_proquery_card.setVisibility(View.VISIBLE);
                holder.tv_adapter_proquery_card.setText("投资人已查看");
                holder.tv_adapter_proquery_card.setTextColor(context.getResources().getColor(R.color.grey_feedback));
                holder.tv_adapter_proquery_card.setBackgroundResource(R.drawable.bg_match_tag_white);
                break;
            case 2:
                holder.tv_adapter_proquery_card.setVisibility(View.VISIBLE);
                holder.tv_adapter_proquery_card.setText("企业未查看");
                holder.tv_adapter_proquery_card.setTextColor(context.getResources().getColor(R.color.blue_button_default_color));
                holder.tv_adapter_proquery_card.setBackgroundResource(R.drawable.bg_match_tag);

                break;
            case 3:
                holder.tv_adapter_proquery_card.setVisibility(View.VISIBLE);
                holder.tv_adapter_proquery_card.setText("企业已查看");
                holder.tv_adapter_proquery_card.setTextColor(context.getResources().getColor(R.color.grey_feedback));
                holder.tv_adapter_proquery_card.setBackgroundResource(R.drawable.bg_match_tag_white);
                break;
            default:
                break;
        }
    }

    /**
     * Holds one row's child views so a recycled row needs no findViewById calls; an instance is
     * created per inflated row and kept as that view's tag.
     */
    public class HolderView {
        public RoundedImageView iv_adapter_proquery_img;
        public TextView iv_adapter_proquery_name;
        public TextView iv_adapter_proquery_duty;
        public TextView tv_adapter_proquery_location;
        public TextView tv_adapter_proquery_time;
        public ListViewForScrollView lv_adapter_proquery_time;
        public ImageView iv_adapter_proquery_time;
        public RelativeLayout rl_adapter_proquery_time;
        public TextView tv_adapter_proquery_card;
    }

}
