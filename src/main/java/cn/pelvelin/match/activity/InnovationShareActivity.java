/*
 * Builds a shareable picture by drawing the bundled `innovation_share` image onto a new bitmap and
 * writing a text line over it. It shows the result, saves it to a file, then uploads that file.
 * The `filename` field is set while the bitmap is saved, and `onCreate` reads it afterwards to
 * build the upload path, so saving must come first. A successful upload stores the full server URL
 * in the `InnovationShareModule` singleton. Tapping the picture writes a share tag and title to
 * that same singleton and sends a Umeng event.
 */
package cn.pelvelin.match.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.request.UploadImageRequest;
import cn.syvavik.service.response.UploadImageResponse;
import cn.syvavik.service.service.UploadImageService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.InnovationShareModule;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.util.FileUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;

/*********************************************************************************
 * 功能描述：创赛分享页面
 *********************************************************************************/
public class InnovationShareActivity extends NActivity {

	//组件
	private ImageView share_picture_img;

	//变量
	private String filename;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inovationshare);
		initImmersionBar(true);
		share_picture_img = (ImageView) findViewById(R.id.share_picture_img);

		// 生成带水印的图片并上传（图片水印显示在分享界面上）
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.innovation_share);
		try {
			// The upload starts only when saving returned true. Its path is built from the
			// timestamp name the save just set.
			if (addWatermarkBitmap(bitmap, "我是林更新", bitmap.getWidth(),
					bitmap.getHeight())) {
				uploadImage(FileUtil.IMAGE_PATH + filename + ".jpg");
			}
		} catch (Exception e) {
			// Any exception from drawing, saving or starting the upload is only logged, and the
			// screen still opens.
			Lg.print("Exception", e.getMessage());
		}
		share_picture_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// These values go into the shared singleton for other code to read; this method
				// does not use them itself.
				InnovationShareModule.getInstance().InnovationShareTag = 5;
				InnovationShareModule.getInstance().InnovationShareTitle = "这是一张图片";
				customClickEvents_2("videoId", "188", "Share_video_duo");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * 自定义事件统计
	 */
	public void customClickEvents_2( String EventKey, String EventValue,
									 String EventId) {
		// The map carries one key/value pair that is sent under the given event id.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(EventKey, EventValue);
		MobclickAgent.onEvent(getActivity(), EventId, map);
	}
	@Override
	protected void initComp() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {

	}

	private boolean addWatermarkBitmap(Bitmap bitmap, String text, int w, int h)
			throws Exception {
		Log.v("tag", "width = " + w + " height = " + h);
		// The caller passes the source's own width and height, so `dst` equals `src` and the image
		// is copied without scaling.
		Bitmap mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mBitmap); // 初始化画布，绘制到新图像上
		Paint photoPaint = new Paint(); // 建立画笔
		photoPaint.setDither(true); // 获取跟清晰的图像采样
		photoPaint.setFilterBitmap(true);// 过滤一些
		Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());// 原始图片大小
		Rect dst = new Rect(0, 0, w, h);// 目标图片的大小
		canvas.drawBitmap(bitmap, src, dst, photoPaint);// 将原始图片画到画布上
		// 加水印
		TextPaint textPaint = new TextPaint();
		textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF,
				Typeface.NORMAL)); // 水印字体的样式
		// Text size follows the width through integer division; for example, w = 1080 gives 1080 /
		// 17 = 63 px.
		textPaint.setTextSize(w / 17); // 水印字体大小
		textPaint.setFakeBoldText(false);// 水印字体不加粗
		textPaint.setTextAlign(Paint.Align.CENTER);// 水印字体对齐方式
		textPaint.setAntiAlias(true);//
		textPaint.setAlpha(50);// 水印字体的透明度
		int textWidth = w;//水印字体的宽
		int textHeight = h / 3;//水印字体的高
		textPaint.setColor(getResources().getColor(R.color.coffee_color_font));//字体的颜色
		// Text is centered at x = w / 2, with its baseline at (h / 3) * 2.2. For example, h = 1500
		// gives 500 * 2.2 = 1100, about 73% of the way down.
		canvas.drawText(text, textWidth / 2, textHeight * 2.2F,
				textPaint);// 显示水印字体

		canvas.save();
		canvas.restore();
		// The source bitmap is recycled once drawn, so it must not be used after this point.
		bitmap.recycle();// 回收原始图片

		share_picture_img.setImageBitmap(mBitmap);// 这里设置给图片设置背景

		// The name is the current time in milliseconds, so each run saves a new file.
		filename = String.valueOf(new Date().getTime());
		// The boolean from saving decides whether `onCreate` uploads.
		return FileUtil.getInstance().saveMyBitmap(mBitmap, filename);
	}

	private void uploadImage(String imgpath) {

		OrgModule.getInstance().upDataLogoUrlpath = false;
		UploadImageRequest req = new UploadImageRequest(
				LoginMoudle.getInstance().sessionId, imgpath,"");
		displayProgressBar();
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				hiddenProgressBar();
				// A null result means no response arrived: the user is asked to retry and no URL
				// is stored.
				if (result == null) {
					toast("上传失败，请重新上传");
					return;
				}
				UploadImageResponse response = (UploadImageResponse) result;
				if ("1".equals(response.code)) {
					toast("图片上传成功");
					// A leading slash is added when missing, so that "img/a.jpg" becomes
					// `UrlMgr.Server` + "/img/a.jpg".
					if (!response.entity.startsWith("/")){
						response.entity = "/" + response.entity;
					}
					InnovationShareModule.getInstance().InnovationShareImgUrl = UrlMgr.Server + response.entity;

					Log.d(getClass().getSimpleName(), InnovationShareModule.getInstance().InnovationShareImgUrl);
				} else {
					toast(response.message);
				}
			}
		}, req, new UploadImageService());
	}

}
