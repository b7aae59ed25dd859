/*
 * Binds one row per GetLookProjResponse.LookProjList entry, showing a logo, name, duty, area,
 * institutionsName, tradeNoTwo and an optional formatted operation time. getView reuses cached
 * views through HolderView, resets the text fields and fills only those whose values are
 * non-empty. getCount caps the visible rows at three whatever the list size, and HasLookAdapter
 * relies on that cap when it shows its "more" link.
 */
package cn.pelvelin.home.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetLookProjResponse;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.util.DateUtil;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.StringUtils;

import java.text.ParseException;
import java.util.List;

public class LookProjListAdapter extends BasicAdapter {

    public Context context;
    HolderView holder = null;

    /**
     * list must hold GetLookProjResponse.LookProjList items, since getView casts each one.
     */
    public LookProjListAdapter(Context cxt, List<?> list) {
        super(cxt, list);
        this.context = cxt;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_orgtotal_ripple, null);
            holder = new HolderView();
            holder.img = (RoundedImageView) convertView
                    .findViewById(R.id.adapter_orgtotallist_imageview_img);
            holder.name = (TextView) convertView
                    .findViewById(R.id.adapter_orgtotallist_textview_name);
            holder.duty = (TextView) convertView
                    .findViewById(R.id.adapter_orgtotallist_textview_company_adress);
            holder.area = (TextView) convertView
                    .findViewById(R.id.adapter_orgtotallist_textview_location);
            holder.institutionsName = (TextView) convertView
                    .findViewById(R.id.adapter_orgtotallist_textview_position);
            holder.tradeNoTwo = (TextView) convertView
                    .findViewById(R.id.adapter_orgtotallist_textview_organization);
            holder.operationTime = (TextView) convertView
                    .findViewById(R.id.adapter_orgtotallist_textview_operationtime);

            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        GetLookProjResponse.LookProjList item = (GetLookProjResponse.LookProjList) list
                .get(position);

        // Without a logo URL, the default image is shown.
        if (!isEmpty(item.logoUrlpath)) {
            // The URL is stored as the image view's tag before loading, and ico_tourists is passed
            // as the default image for the load.
            holder.img.setTag(item.logoUrlpath);

            if(holder.img.getTag() != null && holder.img.getTag().equals(item.logoUrlpath)){
                if (!isEmpty(item.logoUrlpath)) {
                    ImageLoadUtil.load(item.logoUrlpath,R.drawable.ico_tourists,holder.img);
                }
            }else{
                holder.img.setImageResource(R.drawable.ico_tourists);
            }
        } else {
            holder.img.setImageResource(R.drawable.ico_tourists);
        }
        // These five fields are cleared first, so a recycled row never keeps text from an earlier
        // entry when this entry's value is empty; operationTime is handled below through its
        // visibility instead.
        holder.name.setText("");
        holder.duty.setText("");
        holder.area.setText("");
        holder.institutionsName.setText("");
        holder.tradeNoTwo.setText("");
        if (!isEmpty(item.name)) {
            holder.name.setText(item.name);
        }

        // The duty view is filled by position: "5" shows duty itself, any other non-empty code
        // shows StringUtils.chageposition(position), and an empty position falls back to duty. For
        // example, position "5" with a duty set shows that duty, while position "2" shows
        // chageposition("2").
        if (!isEmpty(item.position)) {
            if("5".equals(item.position)){
                if (!isEmpty(item.duty)) {
                    holder.duty.setText(item.duty);
                }
            } else {
                if (!isEmpty(item.position)) {
                    holder.duty.setText(StringUtils.chageposition(item.position));
                }
            }
        } else{
            if (!isEmpty(item.duty)) {
                holder.duty.setText(item.duty);
            }
        }

        if (!isEmpty(item.area)) {
            holder.area.setText(item.area);
        }
        if (!isEmpty(item.institutionsName)) {
            holder.institutionsName.setText(item.institutionsName);
        }
        if (!isEmpty(item.tradeNoTwo)) {
            holder.tradeNoTwo.setText(item.tradeNoTwo);
        }

        // With a time, the view is shown and given DateUtil.getHHMMDate's result; if parsing
        // throws, the message is logged through Lg.print and time is still null when passed to
        // setText. Without a time, the view is hidden.
        if (!isEmpty(item.operationTime)) {
            holder.operationTime.setVisibility(View.VISIBLE);
            String time = null;
            try {
                time = DateUtil.getHHMMDate(item.operationTime);
            } catch (ParseException e) {
                Lg.print("Exception",e.getMessage());
            }
            holder.operationTime.setText(time);
        }else{
            holder.operationTime.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        int count = list.size();
        if (count > 3) {
            count = 3;
        }
        return count;
    }

    /**
     * Holds the seven child views found at inflate time so rebinding skips findViewById.
     */
    public class HolderView {
        public RoundedImageView img;
        public TextView name;
        public TextView duty;
        public TextView area;
        public TextView institutionsName;
        public TextView tradeNoTwo;
        public TextView operationTime;
    }
}
