/*
 * Renders the header of an activity detail screen: title, preview image, time range, address and a
 * live-status badge, and passes taps on the play button to a registered listener. onCreate
 * supplies the layout, initComp binds the views and initListener wires the clicks, so the setters
 * need initComp to have run because they write into those views. Several setters also copy what
 * they show into the shared VideoModule singleton (time1, time2, address, status, isstartVideo).
 * setState_new decides between upcoming and in progress by comparing the start time with the
 * current clock shifted by the LoginMoudle offset.
 */
package cn.pelvelin.video;

import android.Manifest;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BaseComponent;
import cn.com.draberex.BasicActivity;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.project.activity.VideLocalMapActivity;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.DateUtil;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.SensorsUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.ParseException;

import org.json.JSONException;

/**
 * 项目详情VideoPlay
 *
 */
public class NewActVideoPlayComponent extends BaseComponent {
    private TextView mName;// 标题
    private TextView mTime;// 开始结束时间
    private TextView mTime2;
    private TextView comp_video_play_adress;// 地点
    private ImageView mPlay;// 播放按钮
    private ImageView mImg;// 预览图
    private TextView mState;// 状态 xx未开始，xx进行中
    private RelativeLayout comp_video_play_local;
    private RelativeLayout rl_video_play_adress;
    private LinearLayout content;
    /**
     * Copied from VideoModule in initComp; the value "1" hides the ll_cont block.
     */
    private String projActivity = "";
    /**
     * Stays null until setListener is called, and play taps are then ignored.
     */
    private OnNewVideoPlayClickListener listener;

    public NewActVideoPlayComponent(BasicActivity activity) {
        super(activity);
    }

    public NewActVideoPlayComponent(BasicActivity activity, int layout) {
        super(activity, layout);
    }

    public NewActVideoPlayComponent(BasicActivity activity, View view) {
        super(activity, view);
    }

    /** 组件onCreate方法 */
    @Override
    public int onCreate() {
        // Layout resource whose views initComp looks up by id.
        return R.layout.act_component_newvideoplay;
    }

    /** 初始化组件 */
    @Override
    public void initComp() {
        mName = (TextView) findViewById(R.id.comp_video_play_title);
        mImg = (ImageView) findViewById(R.id.comp_video_play_img);
        mPlay = (ImageView) findViewById(R.id.comp_video_play);
        mTime = (TextView) findViewById(R.id.comp_video_play_time);
        mTime2 = (TextView) findViewById(R.id.comp_video_play_time2);
        mState = (TextView) findViewById(R.id.comp_video_play_state);
        comp_video_play_local = (RelativeLayout) findViewById(R.id.comp_video_play_local);
        rl_video_play_adress = (RelativeLayout) findViewById(R.id.rl_video_play_adress);
        comp_video_play_adress = (TextView) findViewById(R.id.comp_video_play_adress);
        content = (LinearLayout) findViewById(R.id.ll_cont);
        // Visibility of ll_cont is only touched when VideoModule holds a non-empty projActivity;
        // otherwise the layout's own default stays. "1" hides the block and any other value shows
        // it.
        if (!activity.isEmpty(VideoModule.getInstance().projActivity)) {
            projActivity = VideoModule.getInstance().projActivity;
            if (projActivity.equals("1")) {
                content.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.VISIBLE);
            }
        }
    }

    /** 初始化数据 */
    @Override
    public void initData() {
    }

    /** 初始化监听 */
    @Override
    public void initListener() {
        mPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener the tap still gets tracked below but does nothing else.
                if (listener != null) {
                    listener.onClick(mPlay);
                }
                // Analytics tracking runs after the listener, whether or not one is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rl_video_play_adress.setOnClickListener(new View.OnClickListener() {//跳转到地址对应地图

            @Override
            public void onClick(View v) {
                // Coarse and fine location are requested with the rationale string; the map screen
                // is only pushed from inside the permission callback, and an analytics
                // JSONException is caught so it cannot stop the map from opening.
                activity.checkPermission(new BasicActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        try {
                            SensorsUtils.ClickTrack("activityDetail-map",ConstantUtil.SENSORS_URL+"activityDetail-map");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        activity.pushActivity(VideLocalMapActivity.class);
                    }
                },R.string.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 时间
     *
     * @param starTime
     * @param endTime
     */
    public void setTime(String starTime, String endTime) throws ParseException {
        // If either time is missing, mTime and the VideoModule times keep their previous values.
        if (activity.isEmpty(starTime) || activity.isEmpty(endTime)) {
            return;
        }
        String time1 = null, time2 = null;
        // Same day gives one line of date, weekday and "HH:mm– HH:mm", leaving time2 null;
        // different days give two full timestamps joined by "至" ("to"), e.g. start text followed
        // by "至" and the end text.
        if (DateUtil.getDay(starTime).equals(DateUtil.getDay(endTime))) {
            time1 = DateUtil.getYMDs(starTime) + " " + DateUtil.getEEEE(starTime) + " " + DateUtil.getHHmm(starTime) + "–" + " " + DateUtil.getHHmm(endTime);
            mTime.setText(time1);
        } else {
            time1 = DateUtil.getYMDHMS(starTime) + "至";
            time2 = DateUtil.getYMDHMS(endTime);
            mTime.setText(time1 + time2);
        }
        // Both parts are stored even when time2 is null, so a same-day event clears any earlier
        // end text.
        VideoModule.getInstance().time1 = time1;
        VideoModule.getInstance().time2 = time2;
    }

    /**
     * 地址
     *
     * @param str
     */
    public void setAddress(String str, String str2) {
        // str wins over str2; when both are empty the whole address row is hidden and
        // VideoModule.address is left as it was.
        if (!activity.isEmpty(str)) {
            comp_video_play_adress.setText(str);
            VideoModule.getInstance().address = str;
        } else if (activity.isEmpty(str) && !activity.isEmpty(str2)) {
            comp_video_play_adress.setText(str2);
            VideoModule.getInstance().address = str2;
        } else {
            rl_video_play_adress.setVisibility(View.GONE);
        }
    }

    /**
     * 状态
     *
     * @param str
     */
    public void setState(String str) {
        // The status is shown in brackets, e.g. "进行中" appears as "[进行中]".
        mState.setText("[" + str + "]");
        if ("进行中".equals(str)) {
            mState.setTextColor(Color.parseColor("#03cb9d"));
            mPlay.setImageResource(R.drawable.icon_video_play);
        } else if ("预告中".equals(str)) {
            mState.setTextColor(Color.parseColor("#fe9d00"));
            mPlay.setVisibility(View.INVISIBLE);
        } else {
            mState.setTextColor(Color.parseColor("#a0a0a0"));
            mPlay.setImageResource(R.drawable.icon_video_play);
        }
    }

    /**
     * 新状态
     *
     * @param status
     */
    public void setState_new(String status, String url, String time) {
        // date is the start time in milliseconds and date2 is now plus the LoginMoudle offset,
        // when one is set.
        long date = DateUtil.getDate(time);
        long date2 = 0;
        if (!activity.isEmpty(LoginMoudle.getInstance().lastTime_dif)) {
            long date_dif = LoginMoudle.getInstance().lastTime_dif;
            date2 = System.currentTimeMillis() + date_dif;
        } else {
            date2 = System.currentTimeMillis();
        }

        // 直播状态修改
        if ("已结束".equals(status)) {
            VideoModule.getInstance().status = "已结束";
            mState.setText("看回放");
        } else if (date >= date2) {
            VideoModule.getInstance().isstartVideo = false;
            VideoModule.getInstance().status = "预告中";
            mState.setText("预告中");
            status = "预告中";
        } else if (date < date2) {
            VideoModule.getInstance().isstartVideo = true;
            VideoModule.getInstance().status = "进行中";
            mState.setText("进行中");
            status = "进行中";
        }
        // 获取后台是否显示 播放/详情
        if (LoginMoudle.getInstance().login_flag != 0) {// 非游客
            if (!activity.isEmpty(url)) {
                if (!activity.isEmpty(time)) {
                    if (date > date2) {
                        VideoModule.getInstance().isstartVideo = false;
                        mPlay.setImageResource(R.drawable.icon_video_play);
                    } else {
                        VideoModule.getInstance().isstartVideo = true;
                        mPlay.setImageResource(R.drawable.icon_video_play);
                    }
                } else {
                    mPlay.setVisibility(View.INVISIBLE);
                }
            } else {
                mPlay.setVisibility(View.INVISIBLE);
            }
        } else {// 游客模式
            // In tourist mode the button is shown only if the loaded response says isRoadShowClick
            // is "true" and url and time are present; the hidden case uses GONE, so the button
            // takes no space.
            if (VideoModule.getInstance().res.entity.isRoadShowClick.equals("true")) {
                if (!activity.isEmpty(url)) {
                    if (!activity.isEmpty(time)) {
                        if (date > date2) {
                            VideoModule.getInstance().isstartVideo = false;
                            mPlay.setVisibility(View.VISIBLE);
                        } else {
                            VideoModule.getInstance().isstartVideo = true;
                            mPlay.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mPlay.setVisibility(View.GONE);
                    }
                } else {
                    mPlay.setVisibility(View.GONE);
                }
            } else {
                mPlay.setVisibility(View.GONE);
            }
        }

        // 状态颜色判断
        if ("进行中".equals(status)) {
            mState.setBackgroundResource(R.drawable.corren_pic_orange);
        } else if ("预告中".equals(status)) {
            mState.setBackgroundResource(R.drawable.corren_pic_blue);
        } else if ("已结束".equals(status)) {
            mState.setBackgroundResource(R.drawable.corren_pic_gray);
        }
    }

    /**
     * 图片
     *
     * @param url 地址
     */
    public void setImage(String url) {
        // With an empty url the placeholder is set as the view background instead of loading;
        // otherwise the same placeholder is passed to the loader.
        if (!activity.isEmpty(url)) {
            ImageLoadUtil.load(url, R.drawable.ico_project_img, mImg);
        } else {
            mImg.setBackgroundResource(R.drawable.ico_project_img);
        }
    }

    /**
     * 图片
     *
     * @param imgId 图片资源id
     */
    public void setImage(int imgId) {
        mImg.setBackgroundResource(imgId);
    }

    /**
     * 标题
     *
     * @param name
     */
    public void setTitle(String name) {
        // Before initComp mName is null and the title is silently dropped.
        if (mName != null) {
            mName.setText(name);
        }
    }

    /**
     * 这是监听
     *
     * @param listener 监听
     */
    public void setListener(OnNewVideoPlayClickListener listener) {
        this.listener = listener;
    }

    /**
     * 实现此接口则可进行回调
     */
    public interface OnNewVideoPlayClickListener {
        void onClick(View v);
    }
}
