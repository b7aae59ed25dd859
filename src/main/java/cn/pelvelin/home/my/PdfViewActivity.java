/*
 * Fetches the PDF at VideoProjectModule's play_URL with OkHttp on a background thread and writes
 * it into the cache directory. It then hands the file to PDFView on the UI thread. initData starts
 * the download, and displayFile runs only after the whole body has been written. The title comes
 * from the module's title, with a fixed text when that is empty.
 */
package cn.pelvelin.home.my;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.VideoProjectModule;
import cn.pelvelin.project.vo.FileUtil;

import com.github.barteksc.pdfviewer.PDFView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the PDF named by play_URL to app-private storage and shows it. The window is marked
 * secure.
 */
public class PdfViewActivity extends NActivity {
    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;
    /**
     * Set on the OkHttp callback thread; file is read later by displayFile on the UI thread.
     */
    private String savePath;
    private File file;
    private PDFView pdfView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE makes the system block screenshots and show the window blank in the
        // recent-apps view.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_file_display);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_title = findViewById(R.id.mytitlebar_title);
        if(isEmpty(VideoProjectModule.getInstance().title)){
            mytitlebar_title.setText("深度文件服务");
        }else {
            mytitlebar_title.setText(VideoProjectModule.getInstance().title);
        }
        mytitlebar_left_button = findViewById(R.id.mytitlebar_left_button);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        pdfView = findViewById(R.id.pdfView);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        downloadFile();
    }

    /**
     * Runs only after a successful write, so file is already set. The viewer opens on page 0 with
     * vertical swiping and no password.
     */
    private void displayFile() {
        pdfView.setVisibility(View.VISIBLE);
        pdfView.fromFile(file)//设置pdf文件地址
                .defaultPage(0)//设置默认显示第1页
                .enableSwipe(true)//是否允许翻页
                .swipeHorizontal(false)//是否水平翻页
                .enableDoubletap(false)//是否允许双击翻倍
                .enableAnnotationRendering(false)//是否在pdf文档上绘制注释
                .password(null)//设置密码
                .scrollHandle(null)//设置滚动条显示
                .enableAntialiasing(true)//设置是否启用抗锯齿
                .spacing(0)//设置pdf文档两页之间的间隔大小
                .load();
    }

    /**
     * 下载保存到本地
     */
    public void downloadFile() {
        // The returned time is not used.
        System.currentTimeMillis();
        OkHttpClient client = new OkHttpClient();
        String url = VideoProjectModule.getInstance().play_URL;
        // Sends "Connection: close" so the server does not keep the connection open after this
        // download.
        Request request = new Request.Builder().url(url).addHeader("Connection","close").build();
        client.newCall(request).enqueue(new Callback() {
            // A network failure is only printed, and the viewer stays as the layout left it.
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                savePath = getCacheDir().getAbsolutePath() + "/download";
                FileUtil.checkDirPath(savePath);
                try {
                    is = response.body().byteStream();
                    response.body().contentLength();
                    // The file name is the URL text after the last "/". For example,
                    // ".../docs/report.pdf" becomes "report.pdf", and a later download with the
                    // same name overwrites it.
                    file = new File(savePath,url.substring(url.lastIndexOf("/") + 1));
                    fos = new FileOutputStream(file);
                    // Copies the body in 2048-byte chunks until read returns -1.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            displayFile();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

}
