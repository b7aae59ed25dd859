/*
 * Lets the user crop an image into an avatar and upload it. The intent's "path" extra is decoded
 * into a bitmap and shown in ClipImageLayout. The clip button crops on a worker thread and saves
 * the result as a timestamped JPEG beside the source. It then stores that path on the org or
 * project module, chosen by account type, and posts UPDADT to a main-thread handler. The handler
 * uploads the file. On success, the server's logo URL goes into the response that initData picked,
 * update flags are set, and the activity finishes.
 */
package cn.pelvelin.home.my.widget;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.UploadImageRequest;
import cn.syvavik.service.response.OrgUserInfoResponse;
import cn.syvavik.service.response.ProjectUserInfoResponse;
import cn.syvavik.service.response.UploadImageResponse;
import cn.syvavik.service.service.UploadImageService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.InformationModel;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.ProjectUserModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ClipActivity extends NActivity implements View.OnClickListener{

	/**
	 * Stays null if the image fails to load, so onClick then skips cropping and only tracks the
	 * click.
	 */
	private ClipImageLayout mClipImageLayout;
	private Button id_action_clip;
	private LinearLayout mytitlebar_left_button;
	private TextView mytitlebar_title;

	private String path;
	private static final int UPDADT = 10248;//裁剪图片已保存，开始上传
	/**
	 * initData fills only one of these two fields, chosen by account type. The upload callback
	 * later writes into that same one.
	 */
	private OrgUserInfoResponse OrgResponse;
	private ProjectUserInfoResponse ProResponse;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clipimage);
		initImmersionBar(true);
		mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
		mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);

		mytitlebar_title.setText("选择头像");
		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ClipActivity.this.finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		path = getIntent().getStringExtra("path");
		// An empty path or a missing file shows a toast. The early return leaves the screen with
		// no image and the clip button doing nothing.
		if (TextUtils.isEmpty(path) || !new File(path).exists()) {
			Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
			return;
		}

		Bitmap bitmap = ImageTools.convertToBitmap(path, 600, 600);
		if (bitmap == null)
		{
			Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
			return;
		}

		mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
		mClipImageLayout.setBitmap(bitmap);


	}

	@Override
	protected void initComp() {
		id_action_clip=(Button)findViewById(R.id.id_action_clip);

	}

	@Override
	protected void initListener() {
		id_action_clip.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Any account type other than these two leaves both responses null.
		if ("投资人".equals(LoginMoudle.getInstance().accType)){
			OrgResponse = OrgModule.getInstance().response;
		}else if ("企业项目".equals(LoginMoudle.getInstance().accType)){
			ProResponse = ProjectUserModule.getInstance().response;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.id_action_clip && mClipImageLayout != null) {
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					OrgModule.getInstance().hasCommit=true;
					Bitmap bitmap = mClipImageLayout.clip();
					// For example, "/x/pic/src.png" gives "/x/pic/". The file name becomes 14
					// timestamp digits plus ".jpg", so two clips within the same second get the
					// same name.
					String pathDir = path.substring(0, path.lastIndexOf("/")) + "/";
					String timepath  = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
					String filename = timepath + ".jpg";
					File fi = new File(pathDir);
					File f = new File(pathDir, filename);
					// path is overwritten so the handler uploads the new cropped file and not the
					// source.
					path = pathDir + filename;
					ImageTools.savePhotoToSDCard(bitmap, path);

					if ("投资人".equals(LoginMoudle.getInstance().accType)){
						OrgModule.getInstance().entity.logoUrlpath = path;
						OrgModule.getInstance().localLogoUrlpath = path;
					}else if ("企业项目".equals(LoginMoudle.getInstance().accType)){
						ProjectUserModule.getInstance().response.entity.logoUrlpath = path;
						ProjectUserModule.getInstance().localLogoUrlpath = path;
					}
					// The worker thread must not touch the UI. The handler was created on the main
					// thread, so the upload with its progress bar runs there.
					myHandler.sendEmptyMessage(UPDADT);
				}
			}).start();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == UPDADT) {
				uploadImage(path);
			}
		}
	};

	//上传个人头像
	private void uploadImage(String path){
		// Cleared before every upload and set true again only on success.
		OrgModule.getInstance().upDataLogoUrlpath = false;
		UploadImageRequest request = new UploadImageRequest(LoginMoudle.getInstance().sessionId,path,"");

		displayProgressBar();
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object data) {
				hiddenProgressBar();
				// A null result is treated as a failed upload.
				if (data == null) {
					toast("上传失败，请重新上传");
					return;
				}
				UploadImageResponse response = (UploadImageResponse) data;
				// "1" is the success code; any other code shows the server's message and keeps the
				// activity open.
				if ("1".equals(response.code)){
						toast("修改头像成功");
						if ("投资人".equals(LoginMoudle.getInstance().accType)){
							OrgResponse.entity.logoUrlpath = response.entity;
							OrgModule.getInstance().upDataLogoUrlpath = true;
						}else if ("企业项目".equals(LoginMoudle.getInstance().accType)){
							ProResponse.entity.logoUrlpath = response.entity;
							ProjectUserModule.getInstance().upDataLogoUrlpath = true;
						}
						InformationModel.getInstance().isUpdate = true;
						ClipActivity.this.finish();
				}else
					toast(response.message);

			}
		},request,new UploadImageService());

	}
}
