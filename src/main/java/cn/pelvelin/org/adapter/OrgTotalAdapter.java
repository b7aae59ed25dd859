/*
 * Renders each GetOrgTotalResponse.Entity as an investor row: name, institution, investment
 * stages, industry, location, position or duty, and logo. getView inflates a ripple layout on API
 * 21 and above and a plain one below that. It caches the child views in a HolderView kept in the
 * view tag. When the industry name holds the error marker, the industry text is rebuilt from the
 * attenttrade code list through getTradeName and changeTradeName. Those two look up codes in the
 * InvestmentfieldName table, and getTradeName casts the inherited cxt to NActivity. setSelection
 * only records a position in two fields.
 */
package cn.pelvelin.org.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetOrgTotalResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.StringUtils;

import java.util.List;

public class OrgTotalAdapter extends BasicAdapter {

    public OrgTotalAdapter(Context context, List<?> list) {
        super(context, list);
        this.list = list;
    }

    /**
     * Industry names indexed by numeric code. The array has 38 entries, so codes 0 to 37 are valid
     * and 38 or higher throws ArrayIndexOutOfBoundsException in changeTradeName.
     */
    private String[] InvestmentfieldName = {"\u4e0d\u9650", "\u7535\u5b50\u5546\u52a1", "\u79fb\u52a8\u4e92\u8054\u7f51", "\u7f51\u6e38\u624b\u6e38",
            "\u4e92\u8054\u7f51", "\u79fb\u52a8\u793e\u4ea4", "\u9910\u996e\u670d\u52a1", "\u5728\u7ebf\u6559\u80b2",
            "\u533b\u836f\u533b\u7597", "\u73af\u4fdd\u8282\u80fd", "\u5065\u5eb7\u7ba1\u7406", "\u79fb\u52a8\u5b89\u5168",
            "\u8bed\u97f3\u8bc6\u522b", "\u79fb\u52a8\u641c\u7d22", "\u7f51\u7edc\u793e\u533a", "\u667a\u80fd\u786c\u4ef6",
            "\u5927\u6d88\u8d39", "\u4e91\u8ba1\u7b97", "\u5927\u6570\u636e", "lbs\u4f4d\u7f6e\u670d\u52a1", "\u79fb\u52a8\u652f\u4ed8",
            "\u91d1\u878d\u670d\u52a1", "\u4e92\u8054\u7f51\u91d1\u878d", "\u7535\u4fe1\u53ca\u589e\u503c\u670d\u52a1",
            "IT\u786c\u4ef6", "\u6c7d\u8f66\u540e\u5e02\u573a", "\u65c5\u6e38\u670d\u52a1", "\u5f71\u89c6\u5a31\u4e50",
            "\u73b0\u4ee3\u7269\u6d41", "IT\u8f6f\u4ef6/\u8f6f\u4ef6\u5916\u5305",
            "\u9ad8\u7aef\u88c5\u5907/\u5236\u9020\u4e1a", "\u534a\u5bfc\u4f53\u82af\u7247", "\u65b0\u6750\u6599", "\u65b0\u80fd\u6e90",
            "\u6587\u5316\u4f20\u5a92\u4f53\u80b2", "\u73b0\u4ee3\u519c\u4e1a", "\u73b0\u4ee3\u670d\u52a1\u4e1a",
            "\u5176\u4ed6"};
    private int cur_position = -1;
    private int position = -1;

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        HolderView holder;
        // Ripple feedback exists from API 21, so older devices get the layout without it.
        int sdk = Build.VERSION.SDK_INT;
        if (convertView == null) {
            if (sdk >= 21) {
                convertView = mInflater.inflate(R.layout.adapter_orgtotal_ripple,null);
            } else {
                convertView = mInflater.inflate(R.layout.adapter_orgtotal, null);
            }
            holder = new HolderView();
            holder.tv_name = (TextView) convertView.findViewById(R.id.adapter_orgtotallist_textview_name);
            holder.position = (TextView) convertView.findViewById(R.id.adapter_orgtotallist_textview_position);
            holder.institutionsName = (TextView) convertView.findViewById(R.id.adapter_orgtotallist_textview_company_adress);
            holder.iv_pic = (RoundedImageView) convertView.findViewById(R.id.adapter_orgtotallist_imageview_img);
            holder.tv_location = (TextView) convertView.findViewById(R.id.adapter_orgtotallist_textview_location);
            holder.tv_organization = (TextView) convertView.findViewById(R.id.adapter_orgtotallist_textview_organization);
            holder.tv_state = (TextView) convertView.findViewById(R.id.adapter_orgtotallist_textview_state);
            holder.cancel_care = (TextView) convertView.findViewById(R.id.cancel_total_btn);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        // Every element must be a GetOrgTotalResponse.Entity, or this cast throws.
        GetOrgTotalResponse.Entity entity = (GetOrgTotalResponse.Entity) list.get(index);
        holder.tv_name.setText(entity.name);
        // The view held in holder.position shows the entity's institutionsName. The view held in
        // holder.institutionsName is filled with position or duty further down.
        holder.position.setText(entity.institutionsName);
        if (entity.invtpersnStage != null && !"".equals(entity.invtpersnStage)) {
            // Comma-separated stages are shown joined by "、". For example, "A,B" becomes "A、B".
            holder.tv_state.setText(entity.invtpersnStage.replace(",", "、"));
        } else {
            holder.tv_state.setText("");
        }
        if (entity.tradeNoTwoName != null && !"".equals(entity.tradeNoTwoName)) {
            // The marker value means the ready-made name is unusable, so the text is rebuilt from
            // the attenttrade codes instead.
            if ("行业数据格式错误".equals(entity.tradeNoTwoName)) {
                try {
                    holder.tv_organization.setText(getTradeName(entity.attenttrade));
                } catch (Exception e) {
                    // Any parse, range or empty-result failure from getTradeName is only logged,
                    // and the industry text is not set in this branch.
                    Lg.print("Exception", e.getMessage());
                }
            } else {
                holder.tv_organization.setText(entity.tradeNoTwoName);
            }
        } else {
            holder.tv_organization.setText("");
        }

        if (!isEmpty(entity.tradeNoTwoName) && !"行业数据格式错误".equals(entity.tradeNoTwoName)) {
            holder.tv_organization.setText(entity.tradeNoTwoName);
        }
        // A purely numeric area is taken as a country id and mapped to a name, and other text is
        // shown as is. An empty area clears the text.
        if (!isEmpty(entity.area)) {
            if (StringUtils.isInteger(entity.area)) {
                holder.tv_location.setText(StringUtils.getContryNameById(context, entity.area));
            } else {
                holder.tv_location.setText(entity.area);
            }
        } else {
            holder.tv_location.setText("");
        }
        // Cleared first so a reused row shows nothing when neither position nor duty yields text.
        holder.institutionsName.setText("");
        if (!isEmpty(entity.position)) {
            // Position code "5" shows the free-text duty. Other codes are turned into a label by
            // StringUtils.chageposition, and a missing position falls back to duty.
            if ("5".equals(entity.position)) {
                if (!isEmpty(entity.duty)) {
                    holder.institutionsName.setText(entity.duty);
                }
            } else {
                if (!isEmpty(entity.position)) {
                    holder.institutionsName.setText(StringUtils.chageposition(entity.position));
                }
            }
        } else {
            if (!isEmpty(entity.duty)) {
                holder.institutionsName.setText(entity.duty);
            }
        }
        // The tag is set to the path just before the check, so a non-empty path always loads it,
        // with ico_org as the placeholder. An empty path shows ico_org directly.
        if (!isEmpty(entity.logoUrlPath)) {
            holder.iv_pic.setTag(entity.logoUrlPath);
            if (holder.iv_pic.getTag() != null && holder.iv_pic.getTag().equals(entity.logoUrlPath)) {
                ImageLoadUtil.load(entity.logoUrlPath, R.drawable.ico_org, holder.iv_pic);
            } else {
                holder.iv_pic.setImageResource(R.drawable.ico_org);
            }
        } else {
            holder.iv_pic.setImageResource(R.drawable.ico_org);
        }

        return convertView;
    }

    /**
     * A field initializer runs after the super constructor returns, so this takes whatever value
     * that constructor left in cxt.
     */
    public Context context = cxt;

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    public class HolderView {
        public TextView position, tv_name, institutionsName, tv_location, tv_organization, tv_state, cancel_care;
        public RoundedImageView iv_pic;
    }


    // 123,234,355 ,转换成行业名称的、拼装

    private String getTradeName(String trade) {
        // Splits the codes on commas, skips parts that contain no digit, maps the rest to names
        // and joins them with "、". For example, "3,x,12" gives name[3] + "、" + name[12], because
        // "x" is skipped.
        String industryName = "";
        String p[] = trade.split(",");
        for (int i = 0; i < p.length; i++) {
            // A part such as " 5" passes this digit filter but then fails in parseInt, and the
            // caller catches that exception. The cast requires cxt to be an NActivity.
            if (!((NActivity) cxt).isEmpty(p[i].replaceAll("[^0-9]", "")))
                industryName += changeTradeName(p[i]) + "、";
        }
        // Removes the trailing "、". If every part was skipped, the string is empty and
        // substring(0, -1) throws, which the caller also catches.
        return industryName.substring(0, industryName.length() - 1);
    }

    /**
     * @param tradeCode 行业编号
     * @return 转换成的字符串
     */
    private String changeTradeName(String tradeCode) {
        // Parses the whole part, not just its digits, and uses the number directly as the array
        // index.
        return InvestmentfieldName[Integer.parseInt(tradeCode)];
    }


    /**
     * Stores the same value in both cur_position and position.
     */
    public void setSelection(int positon) {
        this.cur_position = positon;
        this.position = positon;

    }
}
