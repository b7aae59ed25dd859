/*
 * Binds each GetAllVideoResponse.Entity to a row of adapter_actlist showing the cover, status
 * badge, address and time range. Rows are recycled through a HolderView kept in the view tag.
 * Every item is cast without a check, so the list must hold only Entity objects. Unlike the album
 * rows there is no title, and finished items show a replay label instead of their status.
 */
package cn.pelvelin.video.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetAllVideoResponse;
import cn.pelvelin.util.DateUtil;
import cn.pelvelin.util.ImageLoadUtil;

import java.text.ParseException;
import java.util.List;

public class AllActListAdapter extends BasicAdapter {

    private List<?> list;
    private  Context context;

    public AllActListAdapter(Context context, List<?> list) {
        super(context, list);
        this.list = list;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if (convertView == null) {
            // Views are found once per inflated row. Later binds of the same row take the holder
            // from its tag.
            convertView = mInflater.inflate(R.layout.adapter_actlist, null);
            holderView = new HolderView();
            holderView.tv_state = (TextView) convertView.findViewById(R.id.comp_act_state);
            holderView.im_pic = (ImageView) convertView.findViewById(R.id.comp_act_pic);
            holderView.address = (TextView)convertView.findViewById(R.id.comp_act_adress);
            holderView.stime = (TextView)convertView.findViewById(R.id.comp_video_play_time);
            holderView.etime = (TextView)convertView.findViewById(R.id.comp_video_play_time2);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
            // The old cover is cleared first so a recycled row does not briefly show another
            // item's image.
            holderView.im_pic.setImageBitmap(null);
        }

        final GetAllVideoResponse.Entity bean = (GetAllVideoResponse.Entity) list.get(position);
        //展示路演封面
        if (!isEmpty(bean.appPicUrl)) {
            // The tag is set immediately before the equality check, so the image is loaded every
            // time appPicUrl is non-empty.
            holderView.im_pic.setTag(bean.appPicUrl);
            if ((holderView.im_pic.getTag() != null)
                    && (holderView.im_pic.getTag().equals(bean.appPicUrl))) {
                ImageLoadUtil.load(bean.appPicUrl, R.drawable.ico_project_img, holderView.im_pic);
            }
        }else{
            holderView.im_pic.setImageResource(R.drawable.ico_project_img);
        }

        //路演状态
        if(!isEmpty(bean.status)){
            holderView.tv_state.setVisibility(View.VISIBLE);
            // "进行中" and "预告中" show the status text itself. "已结束" shows "看回放" on a gray background
            // instead. Any other non-empty status makes the badge visible with no text or
            // background set here.
            if("进行中".equals(bean.status)){
                holderView.tv_state.setText(bean.status);
                holderView.tv_state.setBackgroundResource(R.drawable.corren_pic_orange);
            }else if("预告中".equals(bean.status)){
                holderView.tv_state.setText(bean.status);
                holderView.tv_state.setBackgroundResource(R.drawable.corren_pic_blue);
            }else if("已结束".equals(bean.status)){
                holderView.tv_state.setText("看回放");
                holderView.tv_state.setBackgroundResource(R.drawable.corren_pic_gray);
            }
        }else{
            holderView.tv_state.setVisibility(View.GONE);
        }

        //显示地址
        if(!isEmpty(bean.address)){
            // The address is hidden when empty rather than left alone, so a recycled row never
            // shows the address of a previous item.
            holderView.address.setVisibility(View.VISIBLE);
            holderView.address.setText(bean.address);
        }else{
            holderView.address.setVisibility(View.GONE);
        }

        //若开始时间和结束时间不为空
        if(!isEmpty(bean.startTimeLong) && !isEmpty(bean.endTimeLong)){
            try {
                //若开始时间和结束时间在同一天，则在一行内展示日期、星期及起止时刻
                if(DateUtil.getYMDTFt(bean.startTimeLong).equals(DateUtil.getYMDTFt(bean.endTimeLong))){
                    holderView.etime.setVisibility(View.GONE);
                    String time = DateUtil.getYMDTFo(bean.startTimeLong) + " " + DateUtil.getYMDTFEEE(bean.startTimeLong) + " " + DateUtil.getHHmm2(bean.startTimeLong) + "– " + DateUtil.getHHmm2(bean.endTimeLong);
                    holderView.stime.setText(time);
                }else{
                    // For a multi-day range, stime shows the start and etime shows " 至 " followed
                    // by the end.
                    holderView.etime.setVisibility(View.VISIBLE);
                    holderView.stime.setText(DateUtil.getYMDTF(bean.startTimeLong));
                    holderView.etime.setText(" 至 " + DateUtil.getYMDTF(bean.endTimeLong));
                }
                // This line is reached only when neither DateUtil call threw. It makes stime
                // visible for both the same-day and multi-day cases.
                holderView.stime.setVisibility(View.VISIBLE);
            } catch (ParseException e) {
                // On a ParseException the error is only logged, and stime and etime keep their
                // state from the previous bind.
                Lg.print("Exception", e.getMessage());
            }
        }else{
            // If either the start or the end value is empty, both time lines are hidden.
            holderView.stime.setVisibility(View.GONE);
            holderView.etime.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the row's child views between binds so lookups are not repeated.
     */
    public class HolderView {
        private ImageView im_pic;
        private TextView tv_state;
        private TextView address;
        private TextView stime;
        private TextView etime;
    }

}
