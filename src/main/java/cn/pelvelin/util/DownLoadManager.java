/*
 * Downloads a file over HTTP into a folder on external storage while a modal DownLoadDialog shows
 * progress, then hands the file to another app. startUpdateInfo stores the URL, title, file name
 * and type flag, shows the dialog and starts a worker thread running mdownApkRunnable. The worker
 * streams the response to disk and reports each buffer and every outcome to mHandler_down as a
 * message code, so dialog changes happen on the handler's thread; the shared progress field
 * carries the percentage between them. On success, typeFlag decides whether the saved path is
 * recorded in ProjectModule or installed as an APK.
 */
package cn.pelvelin.util;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.DownLoadDialog;
import cn.pelvelin.module.ProjectModule;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Description:文件下载
 */
public class DownLoadManager {

	/* 下载状态 */
	private static final int DOWN_UPDATE = 1;
	/**
	 * Message codes sent from the worker to mHandler_down; each one selects a branch of
	 * handleMessage.
	 */
	private static final int DOWNLOAD_OK = 1314;
	private static final int DOWNLOAD_FILEMISS = 1315;
	private static final int DOWNLOAD_CANNOTOPEN = 1316;
	private static final int UPDATA_DOWNLOAD_INFO = 1317;
	/**
	 * Written by the worker thread and read by the handler when DOWN_UPDATE arrives, as a 0 to 100
	 * percentage.
	 */
	private int progress;
	/* 下载保存路径 */
	private static final String savePath = "/FinancePlatform";
	/**
	 * Static, so the file name from the most recent startUpdateInfo call is the one every instance
	 * uses.
	 */
	private static String saveFileName;
	private String downloadUrl;
	private String titleString;
	/**
	 * Values 0 to 3 record the saved path in ProjectModule and 4 installs the file as an APK; 0
	 * and 1 also set bpType after a successful open.
	 */
	private int typeFlag;

	private Thread downLoadThread;
	private Context mContext;
	private DownLoadDialog dialog;

	/**
	 * Delay in milliseconds before the dialog is dismissed after success or failure.
	 */
	private final int time = 1000;

	public DownLoadManager(Context context) {
		mContext = context;
	}

	/**
	 * 执行升级数据
	 */
	public void startUpdateInfo(String downloadUrl, String title, String path,
			int type) {
		this.downloadUrl = downloadUrl;
		this.titleString = title;
		saveFileName = path;
		this.typeFlag = type;
		showDownloadDialog();

	}

	private void showDownloadDialog() {
		dialog = new DownLoadDialog(mContext);
		dialog.setCancelable(false);
		dialog.show();
		dialog.setProgress(0);
		dialog.setTitle("正在下载数据，请稍等...");
		dialog.setIcon(R.drawable.icon_customdialog_err4);
		if (titleString != null && !titleString.isEmpty()) {
			dialog.setTitle(titleString);
		}
		downLoad();
	}

	private void downLoad() {
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	/**
	 * 安装apk
	 */
	private void installApk() {
		// Resolves, through createDir, the same path the worker wrote to, and returns silently
		// when the file is absent.
		File apkfile = new File(createDir(saveFileName));
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		mContext.startActivity(i);
	}

	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			URL url = null;
			try {
				url = new URL(downloadUrl);
			} catch (MalformedURLException e) {
				Lg.print("Exception", e.getMessage());
			}
			String path = createDir(saveFileName);
			byte[] buffer = new byte[8192];

			long beginTime = System.currentTimeMillis();

			BufferedInputStream in;
			BufferedOutputStream out;

			try {
				HttpURLConnection con = (HttpURLConnection) url
						.openConnection();
				con.setRequestProperty("Accept-Encoding", "identity");
				con.getResponseCode();

				if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
					mHandler_down.sendEmptyMessage(DOWNLOAD_FILEMISS);
					return;
				}
				// Progress is readbLength divided by this length, times 100, floored: 4096 of 8192
				// bytes gives 50.
				int maxbLength = con.getContentLength();

				in = new BufferedInputStream(url.openStream());
				out = new BufferedOutputStream(new FileOutputStream(path));
				int readbLength = 0;
				while (true) {
					int len = in.read(buffer);
					// read returns -1 at the end of the stream.
					if (len <= -1) {
						break;
					}
					out.write(buffer, 0, len);
					readbLength += len;

					progress = (int) Math.floor((double)readbLength
							/ (double)maxbLength
							* 100.0);
					long downloadTime = System
							.currentTimeMillis() - beginTime;
					long downloadSpeed = downloadTime > 0 ? (readbLength)
							/ (downloadTime) : 0;

					mHandler_down.sendEmptyMessage(DOWN_UPDATE);
				}
				out.flush();
				out.close();

				// Runs on the worker thread after the file is closed, so a path is recorded only
				// once writing has finished.
				switch (typeFlag) {

				case 0:
					ProjectModule.getInstance().state_path_zx = path;
					ProjectModule.getInstance().ishasstate_zx = true;
					break;
				case 1:
					ProjectModule.getInstance().state_path_bp = path;
					ProjectModule.getInstance().ishasstate_bp = true;
					break;
				case 2:
					ProjectModule.getInstance().state_path_mp = path;
					ProjectModule.getInstance().ishasstate_mp = true;
					break;
				case 3:
					ProjectModule.getInstance().state_path_re = path;
					ProjectModule.getInstance().ishasstate_re = true;
					break;
				
				case 4:
					dialog.dismiss();
					installApk();
					break;
				}
				// DOWNLOAD_OK is queued before startActivity, so the dismissal is scheduled even
				// when no app can open the file; in that case DOWNLOAD_CANNOTOPEN follows and
				// UPDATA_DOWNLOAD_INFO is skipped.
				Intent intent = NActivity.openFile(path);
				try {
					mHandler_down.sendEmptyMessage(DOWNLOAD_OK);
					mContext.startActivity(intent);
					mHandler_down.sendEmptyMessage(UPDATA_DOWNLOAD_INFO);
				} catch (ActivityNotFoundException e) {
					Lg.print("Exception", e.getMessage());
					mHandler_down.sendEmptyMessage(DOWNLOAD_CANNOTOPEN);

				} catch (Exception e) {
					Lg.print("Exception", e.getMessage());
				}
			} catch (IOException e) {
				Lg.print("Exception", e.getMessage());
				mHandler_down.sendEmptyMessage(DOWNLOAD_FILEMISS);
			}

		}
	};

	@SuppressLint("HandlerLeak")
	private Handler mHandler_down = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATA_DOWNLOAD_INFO:
				if (typeFlag == 1) {
					ProjectModule.getInstance().bpType = "0";
					mContext.sendBroadcast(new Intent("contentBP"));
				}
				if(typeFlag == 0) {
					ProjectModule.getInstance().bpType = "1";
					mContext.sendBroadcast(new Intent("contentBP"));
				}
				break;
			case DOWN_UPDATE:
				dialog.setProgress(progress);
				dialog.setProgressNum(progress);
				break;
			case DOWNLOAD_OK:

				new Handler().postDelayed(new Runnable() {
					public void run() {

						dialog.dismiss();
						dialog.setProgress(0);

					}
				}, time);
				break;
			case DOWNLOAD_FILEMISS:
				dialog.setTitle("文件下载失败");
				dialog.setbtnColor(R.color.bondgray);
				dialog.setIcon(R.drawable.icon_customdialog_err1);
				new Handler().postDelayed(new Runnable() {
					public void run() {

						dialog.dismiss();
					}
				}, time);
				break;
			case DOWNLOAD_CANNOTOPEN:
				dialog.setTitle("打开失败,请未安装相关应用！");
				dialog.setIcon(R.drawable.icon_customdialog_err2);
				// Sets a confirm action that restarts the worker with the same URL and file name.
				dialog.setUpListener(new DownLoadDialog.OnUpdataDialogClickListener() {

					@Override
					public void sure() {
						downLoad();
					}
				});
				new Handler().postDelayed(new Runnable() {
					public void run() {

						dialog.dismiss();
					}
				}, time);
				break;
			default:
				break;
			}

		}

	};
	/**
	 * Creates the /FinancePlatform folder under external storage if needed and returns the full
	 * file path inside it.
	 */
	private String createDir(String fileName) {
		String sdcard = Environment.getExternalStorageDirectory().getPath()
				+ savePath;
		File files = new File(sdcard);
		// 目录不存在就创建
		if (!files.exists()) {
			files.mkdirs();
		}
		return sdcard + "/" + fileName;
	}
}
