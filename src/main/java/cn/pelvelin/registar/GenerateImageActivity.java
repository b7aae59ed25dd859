/*
 * Runs a full-screen slider puzzle: it fetches a background image and a movable piece from a
 * server, lets the user drag the piece with a seek bar, and sends the drag distance back for
 * checking. initData starts the first fetch, and getGenerateImage stores the returned token and
 * shows the puzzle. onStopTrackingTouch then either validates with that token or fetches again. On
 * success, validImage broadcasts an intent chosen by LoginMoudle.issend and closes; a failed check
 * loads a new puzzle. onDestroy resets issend to -1, so a later run sends no broadcast unless
 * issend is set to 0 or 1 again.
 */
package cn.pelvelin.registar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.com.view.BanClickSeekbar;
import cn.com.view.SlideValidateView;
import cn.syvavik.service.request.GetGenerateImageRequest;
import cn.syvavik.service.request.ValidImageRequest;
import cn.syvavik.service.response.GetGenerateImageResponse;
import cn.syvavik.service.service.GetGenerateImageService;
import cn.syvavik.service.service.ValidImageService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.util.BitmapUtils;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 滑块验证
 */
public class GenerateImageActivity extends NActivity {
    private SlideValidateView slide;
    private ImageView iv_up_cancel;
    /**
     * Holds the server token from the latest fetch that carried one; it stays null until then.
     * Whether it is set decides if releasing the slider validates or fetches again.
     */
    private String token;
    //拖动验证码
    private BanClickSeekbar mSeekbar;
    private FrameLayout content_BanClickSeekbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_generateimage_dialog);
        // Unlike the other registration screens, this one goes full screen and hides the
        // navigation bar instead of calling initImmersionBar.
        ImmersionBar.with(this).fullScreen(true).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
    }

    @Override
    protected void initComp() {
        slide = findViewById(R.id.slide_generateimage);
        iv_up_cancel=(ImageView)findViewById(R.id.closeb_generateimage);
        content_BanClickSeekbar=findViewById(R.id.content_BanClickSeekbar);
        mSeekbar=findViewById(R.id.mSeekbar);
    }

    @Override
    protected void initListener() {
        iv_up_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Seek bar progress is fed directly in as the piece's x position, so the bar's
                // range and the slide view's coordinates must agree. setProgress(0) in
                // getGenerateImage also fires this and moves the piece back.
                slide.setSlide_X(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //拖到终点，判断验证
                if(!isEmpty(token)){
                    // The view width is passed as validImage's x and the moved distance as its y;
                    // both are turned into strings for ValidImageRequest.
                    int slideDistanceY = slide.getSlideMoveDistance();
                    int viewwidth=slide.getViewwidth();
                    validImage(token,viewwidth,slideDistanceY);
                }else{
                    // With no token yet, for example after a failed first fetch, releasing the
                    // slider only asks for a new puzzle instead of validating.
                    getGenerateImage();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    @Override
    protected void initData() {
       //请求验证
      getGenerateImage();
    }
    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including the success path in validImage, so the screen closes
        // without an exit animation.
        overridePendingTransition(0, 0); //去掉动画
    }
    /*
    * 获取验证码
    * */
    private void getGenerateImage() {
        // The current time in milliseconds, as a decimal string, is the only request argument.
        long t=System.currentTimeMillis();
        GetGenerateImageRequest req=new GetGenerateImageRequest(t+"");
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object response) {
                // A null response ends the callback without touching the views, so the previous
                // state of the puzzle stays.
                if (response == null) {
                    return;
                }
                GetGenerateImageResponse resp = (GetGenerateImageResponse) response;
                if (!isEmpty(resp)) {
                    if(!isEmpty(resp.message)){
                        if("success".equals(resp.message)){
                            String bg=resp.bg;
                            String front=resp.front;
                            Bitmap bgBitmap=null;
                            if(!isEmpty(bg)){
                                // bg and front arrive as strings that BitmapUtils decodes to
                                // bitmaps. An empty string leaves its bitmap null, which hides the
                                // puzzle below.
                                bgBitmap=BitmapUtils.stringToBitmap(bg);
                            }
                            Bitmap frontBitmap=null;
                            if(!isEmpty(front)){
                                frontBitmap=BitmapUtils.stringToBitmap(front);
                            }

                            // A response without a token keeps the token from an earlier fetch.
                            if(!isEmpty(resp.token)){
                                token=resp.token;
                            }
                            //滑动图片Y
                            int y=0;
                            if(!isEmpty(resp.y)){
                                // A non-numeric y is logged and treated as 0. For example, "120"
                                // gives 120 and shows the puzzle, while "abc" or "0" hides it.
                                try{
                                    y=Integer.parseInt(resp.y);
                                }catch (NumberFormatException nfe){
                                    Lg.print("Exception",nfe.getMessage());
                                    y=0;
                                }
                            }
                            // The puzzle is shown only when both images decoded and y is positive.
                            // Every other outcome, including a message other than "success", hides
                            // the slider container.
                            if(bgBitmap!=null&&frontBitmap!=null&&y>0){
                                content_BanClickSeekbar.setVisibility(View.VISIBLE);
                                //设置背景和可滑动图片
                                mSeekbar.setProgress(0);
                                changeThumb(R.mipmap.icon_seekbar_start,1);
                                slide.setImageBitmap(bgBitmap);
                                slide.setBitmap(frontBitmap);
                                 slide.setSlideRandomY(y);
                                 slide.reset();

                            }else{
                                content_BanClickSeekbar.setVisibility(View.GONE);
                            }

                        }else{
                            content_BanClickSeekbar.setVisibility(View.GONE);
                        }
                    }else{
                        content_BanClickSeekbar.setVisibility(View.GONE);
                    }
                }else{
                    content_BanClickSeekbar.setVisibility(View.GONE);
                }
            }
        }, req, new GetGenerateImageService());
    }
    /*
    * 验证滑动距离
    *
    * @param token //验证码token
    * @param x//视图宽度
    * @param y//滑动距离
    * */
    private void validImage(String token,int x,int y) {
        long t=System.currentTimeMillis();
        ValidImageRequest req = new ValidImageRequest(token,x+"", y+"");
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object response) {
                if (response == null) {
                    return;
                }
                // The validation reply is read as the image response type; only its message and
                // success fields are used here.
                GetGenerateImageResponse resp = (GetGenerateImageResponse) response;
                if (!isEmpty(resp)) {
                    if(!isEmpty(resp.message)){
                        // If message is empty, the callback ends with nothing changed, so the
                        // slider stays where it was released.
                        String success=resp.success;
                        //"1" 为成功，其余为失败
                       if("1".equals(success)){
                           //请求成功
                           //拖动成功后，把验证码发送出去
                           if(LoginMoudle.getInstance().issend==0){
                               // issend 0 sends "issend" and issend 1 sends "issendreg". Any other
                               // value, such as the -1 set in onDestroy, sends nothing, but the
                               // screen still closes.
                               sendBroadcast(new Intent("issend"));
                           }else if(LoginMoudle.getInstance().issend==1){
                               sendBroadcast(new Intent("issendreg"));
                           }
                           changeThumb(R.mipmap.icon_seekbar_ok,3);
                           finish();
                       }else{
                           // On failure the error thumb is shown and a fresh puzzle is requested,
                           // which resets progress and the thumb again once it loads.
                           changeThumb(R.mipmap.icon_seekbar_err,2);
                           //失败，重新获取验证码
                           getGenerateImage();
                       }
                    }
                }
            }
        }, req, new ValidImageService());

    }
    private void changeThumb(int resID, int state) {
        // Replaces the seek bar thumb with the given drawable resource, which is how the start,
        // error and success icons are shown.
        Drawable drawable=getDrawable(resID);
        mSeekbar.setThumb(drawable);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
       LoginMoudle.getInstance().issend=-1;
    }

}
