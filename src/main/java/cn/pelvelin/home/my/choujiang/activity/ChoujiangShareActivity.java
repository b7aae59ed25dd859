/*
 * Displays a prize-win share page: the window gets a translucent, tinted status bar, initComp
 * binds the title bar and content views and decodes two large drawables at reduced size, and
 * initData fills the text and image views from the winning entity held on the LoginMoudle
 * singleton. The title bar's right button captures the scroll view's content into temBitmap.
 * decodeSampledBitmapFromResource and calculateInSampleSize form a two-pass decode that picks a
 * power-of-two sample size, so a resource is loaded no larger than the target needs.
 */
package cn.pelvelin.home.my.choujiang.activity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetIntvWinningResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.SystemStatusManager;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.ScreenShot;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ChoujiangShareActivity extends NActivity{
    public static final String TAG = "MyRecruitActivity";
    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_right_text, mytitlebar_title;
    private RelativeLayout rl_mytitlebar_title;
    private ScrollView sv_content_choujiang;
    private RoundedImageView iv_choujiang_head;
    private TextView tv_choujiang_company, tv_choujiang_duty, tv_choujiang_procompay;
    private ImageView icon_dialog_choujiang, icon_dialog_choujiang_01, imageview_QRcode;
    private TextView tv_choujiang_prowin;
    private ImageView iv_dialog_choujiang_winiamge;
    private ImageView mytitlebar_right_shape;
    /**
     * Holds the latest capture of the scroll content; it is replaced on each right-button click
     * and kept as before if the capture throws.
     */
    private Bitmap temBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 4.4及以上使用透明状态栏并着色
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 19) {
                // FLAG_TRANSLUCENT_STATUS lets content draw under the status bar, and
                // SystemStatusManager then paints the page colour behind it; this is done before
                // setContentView inflates the layout.
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                SystemStatusManager tintManager = new SystemStatusManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setNavigationBarTintEnabled(true);
                tintManager.setStatusBarTintResource(R.color.leb_color_choujiang_title);// 通知栏所需颜色
            }
        }
        setContentView(R.layout.activity_choujiang_share);
    }


    @Override
    protected void initListener() {
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_right_shape = (ImageView) findViewById(R.id.mytitlebar_right_shape);
        mytitlebar_title.setText("中奖");
        mytitlebar_right_text.setVisibility(View.GONE);
        mytitlebar_right_shape.setVisibility(View.VISIBLE);

        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The listener reads sv_content_choujiang only when clicked, so it works even though that
        // field is assigned further down in this method.
        mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 截取滚动内容的图片
                try {
                    // Any exception from the capture is only logged, so a failed capture leaves
                    // the previous temBitmap in place and the click is still tracked.
                    temBitmap = ScreenShot.getScrollViewBitmap(sv_content_choujiang);
                } catch (Exception e) {
                    Lg.print("Exception", e.getMessage());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sv_content_choujiang = (ScrollView) findViewById(R.id.sv_content_choujiang);
        iv_choujiang_head = (RoundedImageView) findViewById(R.id.iv_choujiang_head);
        tv_choujiang_company = (TextView) findViewById(R.id.tv_choujiang_company);
        tv_choujiang_duty = (TextView) findViewById(R.id.tv_choujiang_duty);
        icon_dialog_choujiang = (ImageView) findViewById(R.id.icon_dialog_choujiang_03);
        tv_choujiang_procompay = (TextView) findViewById(R.id.tv_choujiang_procompay);
        tv_choujiang_prowin = (TextView) findViewById(R.id.tv_choujiang_prowin);
        icon_dialog_choujiang_01 = (ImageView) findViewById(R.id.icon_dialog_choujiang_01);
        imageview_QRcode = (ImageView) findViewById(R.id.imageview_QRcode);
        iv_dialog_choujiang_winiamge = (ImageView) findViewById(R.id.iv_dialog_choujiang_winiamge);
        // Both backgrounds go through the sampled decode; if a source were 1240x630 with the
        // 620x315 target, it would decode at half size. The second target width 207*2 is 414.
        icon_dialog_choujiang_01.setImageBitmap(decodeSampledBitmapFromResource(getResources(), R.drawable.bg_choujiang_1,  620, 315));
        imageview_QRcode.setImageBitmap(decodeSampledBitmapFromResource(getResources(), R.drawable.bg_choujiang_4,  207*2, 125));
    }

    @Override
    protected void initData() {
        // The winning data comes from the LoginMoudle singleton, not from the Intent, so this
        // screen shows whatever result was stored there before it opened.
        setData(LoginMoudle.getInstance().IntvWinningResponse.entity);
    }

    /**
     * Fills each view on its own: a field rejected by isEmpty leaves that view as the layout
     * defined it, so partial data shows partially. The duty line needs both duty and invtName,
     * joined by five spaces. Each loaded image is brought to the front of its parent so it draws
     * over overlapping siblings.
     */
    private void setData(GetIntvWinningResponse.Entity Entity_ChouJiangResult) {
        if(!isEmpty(Entity_ChouJiangResult)){
            if(!isEmpty(Entity_ChouJiangResult.logoUrlpath)){
                ImageLoadUtil.load(Entity_ChouJiangResult.logoUrlpath, iv_choujiang_head);
                iv_choujiang_head.bringToFront();
            }
            if(!isEmpty(Entity_ChouJiangResult.institutionsName)){
                tv_choujiang_company.setText(Entity_ChouJiangResult.institutionsName);
            }
            if(!isEmpty(Entity_ChouJiangResult.duty) && !isEmpty(Entity_ChouJiangResult.invtName)){
                tv_choujiang_duty.setText(Entity_ChouJiangResult.duty + "     " + Entity_ChouJiangResult.invtName);
            }
            if(!isEmpty(Entity_ChouJiangResult.projWinning)){
                tv_choujiang_procompay.setText("公司名称：    " + Entity_ChouJiangResult.projWinning);
            }
            if(!isEmpty(Entity_ChouJiangResult.shareImgUrl)){
                if (iv_dialog_choujiang_winiamge != null) {
                    ImageLoadUtil.load(Entity_ChouJiangResult.shareImgUrl, iv_dialog_choujiang_winiamge);
                    iv_dialog_choujiang_winiamge.bringToFront();
                }
            }
            if(!isEmpty(Entity_ChouJiangResult.projNameWinning)){
                tv_choujiang_prowin.setText("产品名称：    " + Entity_ChouJiangResult.projNameWinning);
            }
        }

    }


    /**
     * 此方法返回按给定目标宽和高缩放好的Bitmap。
     *
     * @param res       Resources对象
     * @param resId     资源id
     * @param reqWidth  目标的宽度
     * @param reqHeight 目标的高度
     */
    public Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        //第一次解析将inJustDecodeBounds设置为true,来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeResource allocates no pixels and returns null; it
        // only fills outWidth and outHeight for the size calculation.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        //调用下面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        //使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        // The second pass, with inJustDecodeBounds cleared, decodes real pixels with each
        // dimension divided by inSampleSize.
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);

        return bitmap;
    }

    /**
     * 获取图片宽高与目标值的缩放比例
     *
     * @param options   解析图片的配置信息
     * @param reqWidth  目标的宽度
     * @param reqHeight 目标的高度
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        //保存图片原宽高值
        final int height = options.outHeight;
        final int width = options.outWidth;
        //初始化压缩比例为1
        int inSampleSize = 1;
        //当图片宽高大于目标值时
        if (height > reqHeight || width > reqWidth) {
            //取原宽高的一半
            final int heightRatio = height / 2;
            // Halving first makes the loop stop at the largest power of two whose result still
            // meets both targets. Example: 1240x630 with target 620x315 gives ratios 620 and 315;
            // 620/1>=620 and 315/1>=315, so inSampleSize becomes 2; then 315/2=157 is below 315
            // and the loop ends, returning 2 for a 620x315 bitmap. An image already within both
            // targets skips the branch and keeps 1.
            final int widthRatio = width / 2;
            //按2的倍数增大inSampleSize，保证缩放后的宽和高都不小于目标的宽和高
            while (heightRatio / inSampleSize >= reqHeight && widthRatio / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }

        }
        return inSampleSize;
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reports a Umeng custom event under the given event id with a single key/value attribute,
     * building a new map on each call.
     */
    public void customClickEvents_3(String _key, String _values, String _eventId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(_key, _values);
        MobclickAgent.onEvent(this, _eventId, map);
    }

}
