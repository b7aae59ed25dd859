/*
 * Downloads an APK update and hands it to the system installer, showing progress in a
 * non-cancelable dialog. startUpdateInfo opens the dialog, then starts a worker thread that
 * streams the server file into app-specific external storage. The worker writes the shared
 * progress field and posts messages to a Handler, which updates the dialog, reports failure with a
 * toast, or starts installation once the stream ends.
 */
package cn.pelvelin.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cn.com.draberex.tools.Lg;
import cn.syvavik.service.UrlMgr;
import cn.pelvelin.home.my.comp.DownLoadDialog;
import cn.pelvelin.module.UpdataModule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class APPDownLoadManager {

    private Context mContext;
    private DownLoadDialog dialog;
    private final String savePath;
    private final String saveFileName;

    private String versionCode;
    /**
     * Written by the download thread and read in the handler on DOWN_UPDATE, so the dialog shows
     * the latest value written before the message is handled.
     */
    private int progress;
    /*是否取消更新*/
    private boolean interceptFlag = false;
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    private static final int DOWN_ERROR = 3;
    private Thread downLoadThread;

    /**
     * Only builds the target path; nothing is downloaded until startUpdateInfo is called.
     */
    public APPDownLoadManager(Context context, String versionCode) {
        this.mContext = context;
        this.versionCode = versionCode;
        this.savePath = cn.pelvelin.project.vo.FileUtil.checkDirPath(context.getExternalFilesDir(null) + "/Cache/");
        this.saveFileName = savePath + "/ssxh.apk";
    }

    public void startUpdateInfo() {
        showDownloadDialog();
    }

    /**
     * The dialog must exist before the thread starts, because the handler dereferences it on every
     * message.
     */
    private void showDownloadDialog() {
        dialog = new DownLoadDialog(mContext);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setProgress(0);
        dialog.setTitle("燧石星火" + versionCode + "版本更新中");
        downLoadApk();
    }

    /**
     * Returns silently if the APK file is missing, so no installer is launched.
     */
    private void installApk() {
        File apkfile = new File(saveFileName);
        if (!apkfile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android 7.0 on, file URIs cannot be passed to another app, so a content URI from
        // FileProvider with a temporary read grant is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
            //参数1 上下文, 参数2 在AndroidManifest中的android:authorities值, 参数3  共享的文件
            Uri apkUri = FileProvider.getUriForFile(mContext, "cn.com.cninfo.ssxh" + ".fileprovider", apkfile);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
        // Kills this app's process right after launching the installer, so no code after this call
        // runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void downLoadApk() {
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this manager,
     * which is where dialog updates and installation run.
     */
    private Handler mHandler_down = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    dialog.setProgress(progress);
                    dialog.setProgressNum(progress);
                    break;
                case DOWN_OVER:
                    dialog.dismiss();
                    installApk();
                    break;
                case DOWN_ERROR:
                    dialog.dismiss();
                    Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The download path from UpdataModule is appended to the server base URL.
                URL url = new URL(UrlMgr.Server + UpdataModule.getInstance().entity.downloadUrl);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                // Requesting identity encoding keeps the body uncompressed, so the content length
                // matches the bytes read.
                con.setRequestProperty("Accept-Encoding", "identity");
                con.connect();
                // getContentLength returns -1 when the server sends no length.
                int length = con.getContentLength();   //获取文件大小;
                UpdataModule.getInstance().downlength = length;
                InputStream is = con.getInputStream();
                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdir();
                }
                String apkFile = saveFileName;
                File ApkFile = new File(apkFile);
                FileOutputStream fos = new FileOutputStream(ApkFile);
                int count = 0;
                byte buf[] = new byte[1024];
                do {
                    int numread = is.read(buf);
                    count += numread;
                    // Example: with length 2048, after one full 1024-byte read count is 1024,
                    // giving (1024/2048)*100 = 50.
                    progress = (int) (((float) count / length) * 100);
                    UpdataModule.getInstance().percent= progress;
                    mHandler_down.sendEmptyMessage(DOWN_UPDATE);
                    /* 下载完成 */
                    if (numread <= 0) {
                        // A read of -1 or 0 ends the loop; the install is triggered before the
                        // streams below are closed.
                        mHandler_down.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    fos.write(buf, 0, numread);
                } while (!interceptFlag);
                // Reached after the loop ends by either exit; on an IOException the catch runs
                // instead and these closes are skipped.
                fos.close();
                is.close();
            } catch (MalformedURLException e) {
                Lg.print("Exception", e.getMessage());
                mHandler_down.sendEmptyMessage(DOWN_ERROR);
            } catch (IOException e) {
                Lg.print("Exception", e.getMessage());
                mHandler_down.sendEmptyMessage(DOWN_ERROR);
            }
        }
    };
}
