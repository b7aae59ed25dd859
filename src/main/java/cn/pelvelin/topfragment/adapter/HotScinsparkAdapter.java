/*
 * Binds entries from GetHotScinsparkResponse to rows that show a rounded logo, a name, counts of
 * recommended projects and of events, and a heat figure. getView inflates a ripple layout on API
 * 21 and above, caches the row views in a HolderView tag, and fills them from the entity at the
 * position. setNum turns the heat string into display text. A value of five or more characters is
 * divided by ten thousand and shown with two decimals and the 万 suffix; a shorter one is shown as
 * it is.
 */
package cn.pelvelin.topfragment.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetHotScinsparkResponse;
import cn.pelvelin.org.view.Tag;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.XCRoundRectImageView;

import java.text.DecimalFormat;
import java.util.List;

public class HotScinsparkAdapter extends BasicAdapter {

    private Context context;
    private List<?> list;

    public HotScinsparkAdapter(Context context, List<?> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    private int cur_position = -1;

    private int position = -1;
    private List<Tag> mTags;
    HolderView holder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (convertView == null) {
            if (sdkVersion >= 21) {
                convertView = mInflater.inflate(R.layout.adapter_hotscinspark_ripple, null);
            } else {
                convertView = mInflater.inflate(R.layout.adapter_hotscinspark, null);
            }
            holder = new HolderView();
            holder.img = (XCRoundRectImageView) convertView.findViewById(R.id.rl_hotscinspark_img);
            holder.name = (TextView) convertView.findViewById(R.id.adapter_hotscinspark_name);
            holder.totalproj = (TextView) convertView.findViewById(R.id.adapter_hotscinspark_totalproj);
            holder.totalact = (TextView) convertView.findViewById(R.id.adapter_hotscinspark_totalact);
            holder.hotnum = (TextView) convertView.findViewById(R.id.adapter_matchingprojectenplist_hotnum);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        final GetHotScinsparkResponse.Entity entity = (GetHotScinsparkResponse.Entity) list.get(position);

        // With an empty logo path the default image is shown, so a recycled row does not keep its
        // earlier picture.
        if (!isEmpty(entity.logoUrlPath)) {
            holder.img.setTag(entity.logoUrlPath);
            if (holder.img.getTag() != null && holder.img.getTag().equals(entity.logoUrlPath)) {
                ImageLoadUtil.load(entity.logoUrlPath, R.drawable.project_default, holder.img);
            } else {
                holder.img.setImageResource(R.drawable.project_default);
            }
        } else {
            holder.img.setImageResource(R.drawable.project_default);
        }

        holder.name.setText(entity.name);
        // totalProj and totalAct are joined into the text as they are, so a null value appears as
        // the word null inside the label.
        holder.totalproj.setText("推荐项目" + entity.totalProj+"个");
        holder.totalact.setText("活动场次" + entity.totalAct+"场");
        holder.hotnum.setText(setNum(entity.totalHot));
        return convertView;
    }

    /**
     * Returns "" for input the inherited isEmpty treats as empty. A string shorter than five
     * characters comes back unchanged. A longer one is parsed, divided by 10000 and formatted with
     * two decimals and 万. Example: "123456" becomes 12.3456 and shows as 12.35万, while "9999"
     * stays 9999.
     */
    private String setNum(String hot) {
        if (!isEmpty(hot)) {
            // The threshold counts characters, not the value. "01234" has five characters, so it
            // is scaled to 0.1234 and shows as 0.12万.
            if (hot.length() >= 5) {
                try {
                    DecimalFormat df = new DecimalFormat();
                    String style = "0.00万";
                    df.applyPattern(style);
                    Double num = Double.parseDouble(hot);
                    num = num/10000;
                    return df.format(num);
                } catch (NumberFormatException e) {
                    Lg.print("Exception", e.getMessage());
                    return "";
                }
            } else {
                return hot;
            }
        } else {
            return "";
        }
    }

    /**
     * Holds one row's logo view and four text views, reused through the row's tag.
     */
    public class HolderView {
        public XCRoundRectImageView img;
        public TextView name;
        public TextView totalproj;
        public TextView totalact;
        public TextView hotnum;
    }
}
