/*
 * Shows one PDF with PDFView. onCreate reads the source from a shared module. initComp titles the
 * screen with the decoded file name. initData opens a local path directly, or downloads a remote
 * URL with OkHttp on a background thread, writes it to a file and then shows it on the UI thread.
 * Both failure routes end in failed, which hides the progress bar and shows a toast.
 */
package cn.pelvelin.Web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.ProjectModule;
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
 * 文件查看: the PDF at VideoProjectModule.play_URL (a URL or a local path) is saved under
 * download/ and shown. A business plan or credit report opened from a project detail
 * (ProjectModule.bpType set) is then reported with the "contentBP" broadcast.
 */
public class FileDisplayActivity extends NActivity {
    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;
    private PDFView pdfView;
    /**
     * Read once in onCreate, so a later change to play_URL does not affect a screen that is
     * already open.
     */
    private String url;
    /**
     * Assigned in initData for local sources, or on the OkHttp callback thread after a download;
     * displayFile reads it.
     */
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = VideoProjectModule.getInstance().play_URL;
        setContentView(R.layout.activity_file_display);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mytitlebar_title.setText(fileName());
        pdfView = (PDFView) findViewById(R.id.pdfView);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        if (isEmpty(url)) {
            toast("文件地址为空");
            return;
        }
        // A local file (path or file:// URI) is shown as it is.
        if (url.startsWith("/") || url.startsWith("file:")) {
            file = new File(url.startsWith("file:") ? Uri.parse(url).getPath() : url);
            if (file.exists()) {
                displayFile();
            } else {
                toast("文件不存在");
            }
            return;
        }
        downloadFile();
    }

    /** The name after the last "/", without a query. */
    private String fileName() {
        if (isEmpty(url)) {
            return "文件";
        }
        String name = url.substring(url.lastIndexOf("/") + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return isEmpty(name) ? "文件" : Uri.decode(name);
    }

    /** On the UI thread. */
    private void displayFile() {
        pdfView.setVisibility(View.VISIBLE);
        pdfView.fromFile(file)
                .defaultPage(0)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(false)
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true)
                .spacing(0)
                .load();
        // The broadcast is sent every time such a file is displayed, whether it is local or
        // downloaded.
        if (!isEmpty(ProjectModule.getInstance().bpType)) {
            sendBroadcast(new Intent("contentBP"));
        }
    }

    /**
     * 下载保存到本地 (download/ under external storage, as the other file screens do).
     */
    private void downloadFile() {
        displayProgressBar();
        // The Connection header asks the server to close the socket after the reply; each download
        // builds its own OkHttpClient.
        Request request = new Request.Builder().url(url).addHeader("Connection", "close").build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
                failed();
            }

            public void onResponse(Call call, Response response) throws IOException {
                // A response outside 2xx closes the body and reports failure without creating a
                // file.
                if (!response.isSuccessful()) {
                    response.close();
                    failed();
                    return;
                }
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download";
                    FileUtil.checkDirPath(savePath);
                    // Saved under the same name shown as the title; FileOutputStream truncates an
                    // existing file, so a later download of the same name replaces the earlier
                    // copy.
                    file = new File(savePath, fileName());
                    is = response.body().byteStream();
                    fos = new FileOutputStream(file);
                    byte[] buf = new byte[2048];
                    int len;
                    // Copies in 2 KB chunks until read returns -1 at end of stream.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                } catch (IOException e) {
                    failed();
                    // Returning here means the success step below is never reached after failed
                    // has been called.
                    return;
                } finally {
                    // Each close has its own try, so an error while closing the input does not
                    // prevent closing the output.
                    try {
                        if (is != null) is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                    }
                }
                // PDFView and the progress bar must be touched on the UI thread. isFinishing skips
                // display if the user left while the download ran.
                runOnUiThread(new Runnable() {
                    public void run() {
                        hiddenProgressBar();
                        if (!isFinishing()) {
                            displayFile();
                        }
                    }
                });
            }
        });
    }

    private void failed() {
        runOnUiThread(new Runnable() {
            public void run() {
                hiddenProgressBar();
                toast("文件下载失败");
            }
        });
    }
}
