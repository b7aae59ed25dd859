/*
 * Binds each album activity, a GetalbumActGetPageResponse.ActivityList item, to a row of
 * adapter_albumactlist. A HolderView kept in the row's tag lets a recycled row reuse its child
 * views. getView fills the cover, title, status badge and time range in that order. Every item is
 * cast without a check, so the list must hold only ActivityList objects.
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
import cn.syvavik.service.response.GetalbumActGetPageResponse;
import cn.pelvelin.util.DateUtil;
import cn.pelvelin.util.ImageLoadUtil;

import java.text.ParseException;
import java.util.List;

public class AlbumActAdapter extends BasicAdapter {

    /**
     * This is the same list object passed to the base constructor, and getView reads its items by
     * position.
     */
    private List<?> list;
    private  Context context;

    public AlbumActAdapter(Context context, List<?> list) {
        super(context, list);
        this.list = list;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if (convertView == null) {
            // Child views are looked up only when a row is first inflated. Recycled rows get the
            // holder back from the tag instead.
            convertView = mInflater.inflate(R.layout.adapter_albumactlist, null);
            holderView = new HolderView();
            holderView.title = (TextView) convertView.findViewById(R.id.comp_video_play_title);
            holderView.tv_state = (TextView) convertView.findViewById(R.id.comp_act_state);
            holderView.im_pic = (ImageView) convertView.findViewById(R.id.comp_act_pic);
            holderView.address = (TextView)convertView.findViewById(R.id.comp_act_adress);
            holderView.stime = (TextView)convertView.findViewById(R.id.comp_video_play_time);
            holderView.etime = (TextView)convertView.findViewById(R.id.comp_video_play_time2);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
            // The recycled bitmap is cleared so the previous item's cover does not stay on screen
            // while this row is bound.
            holderView.im_pic.setImageBitmap(null);
        }

        final GetalbumActGetPageResponse.ActivityList bean = (GetalbumActGetPageResponse.ActivityList) list
                .get(position);
        //展示路演封面
        if (!isEmpty(bean.appPicUrl)) {
            // The tag is written just before the comparison, so the load runs whenever appPicUrl
            // is non-empty. ico_project_img is passed as the second argument.
            holderView.im_pic.setTag(bean.appPicUrl);
            if ((holderView.im_pic.getTag() != null)
                    && (holderView.im_pic.getTag().equals(bean.appPicUrl))) {
                ImageLoadUtil.load(bean.appPicUrl, R.drawable.ico_project_img, holderView.im_pic);
            }
        }else{
            holderView.im_pic.setImageResource(R.drawable.ico_project_img);
        }

        //路演标题
        if(!isEmpty(bean.title)){
            holderView.title.setText(bean.title);
        }
        //路演状态
        if(!isEmpty(bean.status)){
            // The badge is shown for any non-empty status. Only the three literal values "进行中",
            // "预告中" and "已结束" pick the orange, blue or gray background; other values get their
            // text with no background set here.
            holderView.tv_state.setVisibility(View.VISIBLE);
            holderView.tv_state.setText(bean.status);
            if("进行中".equals(bean.status)){
                holderView.tv_state.setBackgroundResource(R.drawable.corren_pic_orange);
            }else if("预告中".equals(bean.status)){
                holderView.tv_state.setBackgroundResource(R.drawable.corren_pic_blue);
            }else if("已结束".equals(bean.status)){
                holderView.tv_state.setBackgroundResource(R.drawable.corren_pic_gray);
            }
        }else{
            holderView.tv_state.setVisibility(View.GONE);
        }
        //若开始时间和结束时间不为空
        if(!isEmpty(bean.startTimeLong) && !isEmpty(bean.endTimeLong)){
            try {
                //若开始时间和结束时间在同一天，则在一行内展示日期、星期及起止时刻
                if(DateUtil.getYMDTFt(bean.startTimeLong).equals(DateUtil.getYMDTFt(bean.endTimeLong))){
                    holderView.etime.setVisibility(View.GONE);
                    holderView.stime.setVisibility(View.VISIBLE);
                    String time = DateUtil.getYMDTFo(bean.startTimeLong) + " " + DateUtil.getYMDTFEEE(bean.startTimeLong) + " " + DateUtil.getHHmm2(bean.startTimeLong) + "– " + DateUtil.getHHmm2(bean.endTimeLong);
                    holderView.stime.setText(time);
                }else{
                    // Multi-day ranges use both lines: the start goes in stime and the end goes in
                    // etime after the " 至 " prefix.
                    holderView.etime.setVisibility(View.VISIBLE);
                    holderView.stime.setVisibility(View.VISIBLE);
                    holderView.stime.setText(DateUtil.getYMDTF(bean.startTimeLong));
                    holderView.etime.setText(" 至 " + DateUtil.getYMDTF(bean.endTimeLong));
                }
            } catch (ParseException e) {
                // A ParseException from DateUtil is only logged, and the time views keep whatever
                // visibility and text they had before this bind.
                Lg.print("Exception", e.getMessage());
            }
        }else{
            // Both time lines are hidden unless the start and end values are both present.
            holderView.stime.setVisibility(View.GONE);
            holderView.etime.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the row's child views so that findViewById runs once per inflated row and not on
     * every bind.
     */
    public class HolderView {
        private ImageView im_pic;
        private TextView title;
        private TextView tv_state;
        private TextView address;
        private TextView stime;
        private TextView etime;
    }

}
