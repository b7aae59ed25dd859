/*
 * Shows each entry of a message conversation as either a sent or a received row with avatar, text
 * and time. getItemViewType picks the kind from ownPrivle: "1" gives the send layout, anything
 * else the receive layout. getViewTypeCount declares two kinds, so ListView only hands back a
 * recycled row of the same kind. getView inflates by kind, caches views in a HolderViewText tag,
 * then fills the send or receive views based on ownPrivle again. The obj field is overwritten by
 * both methods, so it only holds the item last looked up.
 */
package cn.pelvelin.vnextproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.MessageDetailResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.util.DateUtil;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.vnextproject.activity.VnextOrgDetailActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class VnexMessageDetailAdapter extends BasicAdapter {

    private List<?> list;
    private Context context;

    public VnexMessageDetailAdapter(Context context, List<?> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    /**
     * Scratch reference to the current item, written by both getItemViewType and getView.
     */
    private MessageDetailResponse.Entity obj;

    @Override
    public int getItemViewType(int positon) {

        // Example: an item with ownPrivle "1" is type 0 (send layout); "0", null or any other
        // value is type 1.
        obj = (MessageDetailResponse.Entity) list.get(positon);

        if("1".equals(obj.ownPrivle)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HolderViewText holder = null;
        HolderViewText holder1 = null;

        if (convertView == null) {

            // Only a new row needs the type here. A recycled row already has the matching layout
            // because of the two declared view types.
            int type = getItemViewType(position);
            switch (type) {
                case 0:
                    convertView = mInflater.inflate(R.layout.adapter_messagedetail_send, null);
                    break;
                case 1:
                    convertView = mInflater.inflate(R.layout.adapter_messagedetail_receive, null);
                    break;
            }

            // Both the send and the receive ids are looked up whichever layout was inflated. The
            // branch below uses only the set that matches this row's type.
            holder = new HolderViewText();

            //发
            holder.pic = (RoundedImageView) convertView.findViewById(R.id.item_message_send_image);
            holder.content = (TextView) convertView.findViewById(R.id.item_message_send_content);
            holder.time = (TextView) convertView.findViewById(R.id.item_message_send_time);

            //收
            holder.pic1 = (RoundedImageView) convertView.findViewById(R.id.item_message_from_image);
            holder.content1 = (TextView) convertView.findViewById(R.id.item_message_receive_content);
            holder.time1 = (TextView) convertView.findViewById(R.id.item_message_from_time);

            convertView.setTag(holder);

        } else {
            holder = (HolderViewText) convertView.getTag();
        }

        // Read again here because getItemViewType may have last been called for another position,
        // which would leave obj pointing at a different item.
        obj = (MessageDetailResponse.Entity) list.get(position);
        if ("1".equals(obj.ownPrivle)) {

            holder.content.setText(obj.content);

            // A publishTime that fails to format is only logged, and the row is still returned.
            try {
                holder.time.setText(DateUtil.getYMDTSTS(obj.publishTime));
            } catch (Exception e) {
                Lg.print("Exception", e.getMessage());
            }

            // 把imageview的tag的值设为头像地址+position
            holder.pic.setTag(obj.senderPicUrl + position);
            if (holder.pic.getTag() == null
                    || !holder.pic.getTag().equals(obj.senderPicUrl + position)) {
                holder.pic.setImageResource(R.drawable.ico_org);

            } else {
                // An empty senderPicUrl loads nothing, so the view shows the default image.
                if (!isEmpty(obj.senderPicUrl))
                    ImageLoadUtil.load(obj.senderPicUrl,
                            R.drawable.ico_org, holder.pic);
                else
                    holder.pic.setImageResource(R.drawable.ico_org);

            }

            if (holder.pic.getTag() != null
                    && holder.pic.getTag().equals(obj.senderPicUrl + position)) {
                holder.pic.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

        } else {

            // Same holder object as above, read from the tag again for the receive views.
            holder1 = (HolderViewText) convertView.getTag();

            holder1.content1.setText(obj.content);
            try {
                holder1.time1.setText(DateUtil.getYMDTSTS(obj.publishTime));
            } catch (Exception e) {
                Lg.print("Exception", e.getMessage());
            }

            // 把imageview的tag的值设为头像地址+position
            holder1.pic1.setTag(obj.senderPicUrl + position);
            if (holder1.pic1.getTag() == null
                    || !holder1.pic1.getTag().equals(obj.senderPicUrl + position)) {
                holder1.pic1.setImageResource(R.drawable.ico_org);

            } else {
                // As on the send side, an empty senderPicUrl shows the default org icon instead of
                // loading.
                if (!isEmpty(obj.senderPicUrl))
                    ImageLoadUtil.load(obj.senderPicUrl,
                            R.drawable.ico_org, holder1.pic1);
                else
                    holder1.pic1.setImageResource(R.drawable.ico_org);

            }

            if (holder1.pic1.getTag() != null
                    && holder1.pic1.getTag().equals(obj.senderPicUrl + position)) {
            }

        }

        return convertView;
    }

    class positionClickListener implements View.OnClickListener{
        private int position;
        public positionClickListener(int position){
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            MessageDetailResponse.Entity sbj = (MessageDetailResponse.Entity) list.get(position);
            if("0".equals(sbj.ownPrivle)) {
                if ("0".equals(sbj.sendType)) {
                    ProjectModule.getInstance().projectAccId = sbj.senderID;
                    ProjectModule.getInstance().projectItemId = sbj.senderID;
                    ((NActivity)context).getVnextProjectVideoDetail();
                } else if ("1".equals(sbj.sendType)) {
                    OrgModule.getInstance().OrgId = sbj.senderID;
                    ((NActivity)context).pushActivity(VnextOrgDetailActivity.class);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Holds both the send views (pic, content, time) and the receive views (pic1, content1,
     * time1), so one holder type serves both layouts.
     */
    public class HolderViewText {
        public RoundedImageView pic, pic1;
        public TextView content, time, content1, time1;
    }
}
