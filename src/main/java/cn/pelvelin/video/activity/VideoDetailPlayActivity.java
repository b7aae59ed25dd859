/*
 * Plays one link, read from VideoProjectModule when the screen is created, and picks the player
 * from the file extension of the link's path. initData makes exactly one of the two views visible:
 * the VideoView with a MediaController, or the WebView with JavaScript and DOM storage on. Back
 * first steps through the web view's history. onPause, onResume and onDestroy pause, resume and
 * release whichever player was set up.
 */
package cn.pelvelin.video.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.module.VideoProjectModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Locale;

/**
 * 视频播放 (路演预告/回放): plays VideoProjectModule.play_URL under VideoModule.videoTitle. A media file
 * (mp4, m3u8, ...) plays in the video view; any other link is a player page and opens in the web
 * view.
 */
public class VideoDetailPlayActivity extends NActivity {

    /**
     * Compared with the lowercased extension, so "MP4" matches. A path with no extension, or one
     * ending in ".mp4.html", does not.
     */
    private static final String[] MEDIA = {"mp4", "m3u8", "3gp", "mov", "webm", "mkv", "flv", "ts"};

    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;
    private VideoView mVideo;
    private WebView mWeb;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once, so a later change to VideoProjectModule does not affect a screen that is
        // already open.
        url = VideoProjectModule.getInstance().play_URL;
        setContentView(R.layout.activity_videodetailplay);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        // An empty module title falls back to 视频播放.
        mytitlebar_title.setText(isEmpty(VideoModule.getInstance().videoTitle) ? "视频播放"
                : VideoModule.getInstance().videoTitle);
        mVideo = (VideoView) findViewById(R.id.videoplay_videoview);
        mWeb = (WebView) findViewById(R.id.videoplay_webview);
    }

    @Override
    protected void initListener() {
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initData() {
        // With an empty link only the toast appears, and both views keep the visibility the layout
        // gives them.
        if (isEmpty(url)) {
            toast("视频地址为空");
            return;
        }
        if (isMedia(url)) {
            mWeb.setVisibility(View.GONE);
            mVideo.setVisibility(View.VISIBLE);
            // The controller, anchored to the video view, provides the play, pause and seek bar
            // over it.
            MediaController controller = new MediaController(this);
            controller.setAnchorView(mVideo);
            mVideo.setMediaController(controller);
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own, only this toast.
            mVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    toast("视频播放失败");
                    return true;
                }
            });
            mVideo.setVideoURI(Uri.parse(url));
            // start may be called before the video is prepared, because VideoView begins playback
            // once the source is ready.
            mVideo.start();
        } else {
            mVideo.setVisibility(View.GONE);
            mWeb.setVisibility(View.VISIBLE);
            WebSettings settings = mWeb.getSettings();
            // Player pages get JavaScript and DOM storage. Media may start without a tap, so a
            // page can autoplay on load.
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setMediaPlaybackRequiresUserGesture(false);
            // Setting a WebViewClient keeps navigation inside this view instead of handing links
            // to a browser.
            mWeb.setWebViewClient(new WebViewClient());
            mWeb.setWebChromeClient(new WebChromeClient());
            mWeb.loadUrl(url);
        }
    }

    /** By the extension of the path, query left out: "a/b.MP4?x=1" is media. */
    static boolean isMedia(String url) {
        String path = Uri.parse(url).getPath();
        // No path, or no dot in the path, means the link is treated as a player page.
        if (path == null || path.lastIndexOf('.') < 0) {
            return false;
        }
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        for (String m : MEDIA) {
            if (m.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Applies only while the web view is showing and has history. Otherwise back closes the
        // screen as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWeb != null && mWeb.getVisibility() == View.VISIBLE
                && mWeb.canGoBack()) {
            mWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The video is only paused, not released, so it can go on from the controller.
        // WebView.onPause pauses what the page can pause, such as animations.
        if (mVideo != null && mVideo.isPlaying()) {
            mVideo.pause();
        }
        if (mWeb != null) {
            mWeb.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWeb != null) {
            mWeb.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Both views are released here, whether or not they were used. stopPlayback frees the
        // media player, and destroy frees the web view.
        super.onDestroy();
        if (mVideo != null) {
            mVideo.stopPlayback();
        }
        if (mWeb != null) {
            mWeb.destroy();
        }
    }
}
