/*
 * Binds a list of GetPartnerVideoResponse.Entity items to recycled rows of
 * R.layout.adapter_actlist. Each row shows a rounded picture, a coloured status label, an address
 * and a start–end time. The constructor sets up the shared Universal Image Loader singleton and
 * the display options that getView later uses to load each row's picture asynchronously. Rows are
 * reused through a HolderView kept as the view's tag, so getView must set or hide every field for
 * each row.
 */
package cn.pelvelin.recommendedunit.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetPartnerVideoResponse;
import cn.pelvelin.DateUtil;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PartnerActListAdapter extends BasicAdapter {

	/**
	 * Same list as passed to the superclass; getView casts each element to
	 * GetPartnerVideoResponse.Entity, so any other element type fails with ClassCastException.
	 */
	private List<?> list;
	private Context context;
	private ImageLoader imageLoader;
	protected DisplayImageOptions optionss;

	public PartnerActListAdapter(Context context, List<?> data) {
		super(context, data);
		this.list = data;
		this.context = context;
		// initialse Universal Image Loader
		/* 创建缓存文件夹 */
		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"imageloader/Cache");

		// Memory cache is capped at 2 MB (2 * 1024 * 1024 bytes) and the disc cache at 50 MB or
		// 100 files in cacheDir. LIFO order loads the most recently requested images first, which
		// are the rows now on screen. Downloads time out after 5 s to connect and 30 s to read.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3)
				// default
				.threadPriority(Thread.NORM_PRIORITY - 2)
				// default
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // You
																				// can
																				// pass
																				// your
																				// own
																				// memory
																				// cache
																				// implementation
				.memoryCacheSize(2 * 1024 * 1024).discCacheSize(50 * 1024 * 1024).discCacheFileNameGenerator(new Md5FileNameGenerator())
				// default
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCacheFileCount(100)
				// 缓存的文件数量
				.discCache(new UnlimitedDiscCache(cacheDir))
				// 自定义缓存路径
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) // connectTimeout
																						// (5
																						// s),
																						// readTimeout
																						// (30
																						// s)超时时间
				.writeDebugLogs() // Remove for release app
				.build();// 开始构建

		// init works on the process-wide singleton, so every adapter instance shares this
		// configuration and its caches.
		ImageLoader.getInstance().init(config);
		imageLoader = ImageLoader.getInstance();
		// Empty URLs show the project placeholder. RGB_565 takes 2 bytes per pixel, and corners
		// are rounded with radius 6.
		optionss = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ico_project_img)
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(false)
				.displayer(new RoundedBitmapDisplayer(6)).build();

	}

	/**
	 * Holds a row's child views so findViewById runs only when the row is first inflated.
	 */
	public class HolderView {
		private TextView tv_state, address, stime, etime;
		private ImageView im_pic;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_actlist, null);
			holderView = new HolderView();// new创建实例
			holderView.tv_state = (TextView) convertView
					.findViewById(R.id.comp_act_state);
			holderView.im_pic = (ImageView) convertView
					.findViewById(R.id.comp_act_pic);
			holderView.address = (TextView) convertView
					.findViewById(R.id.comp_act_adress);
			holderView.stime = (TextView) convertView
					.findViewById(R.id.comp_video_play_time);
			holderView.etime = (TextView) convertView
					.findViewById(R.id.comp_video_play_time2);
			convertView.setTag(holderView);// convertView 放入锚点
		} else {
			holderView = (HolderView) convertView.getTag();
			// 当ListView列表滚动的时候，传递清空图片
			holderView.im_pic.setImageBitmap(null);
		}
		GetPartnerVideoResponse.Entity obj = (GetPartnerVideoResponse.Entity) list.get(position);

		// The tag holds this row's URL. With a null appPicUrl the tag is null, the check below
		// fails, and the row keeps the placeholder.
		holderView.im_pic.setTag(obj.appPicUrl);

		// The placeholder shows until the loader delivers, so a reused row does not keep the
		// previous item's picture.
		holderView.im_pic.setImageResource(R.drawable.ico_project_img);
		
		if (holderView.im_pic.getTag() != null
				&& holderView.im_pic.getTag().equals(obj.appPicUrl)) {
			imageLoader.displayImage(obj.appPicUrl, holderView.im_pic, optionss);
		}

		if (!isEmpty(obj.status)) {
			holderView.tv_state.setVisibility(View.VISIBLE);
			holderView.tv_state.setText(obj.status);
			// A non-empty status other than these three keeps whatever background the reused row
			// had.
			if ("进行中".equals(obj.status)) {
				holderView.tv_state
						.setBackgroundResource(R.drawable.corren_pic_red);
			} else if ("预告中".equals(obj.status)) {
				holderView.tv_state.setBackgroundResource(R.drawable.corren_pic);
			} else if ("已结束".equals(obj.status)) {
				holderView.tv_state.setBackgroundResource(R.drawable.corren_pic_gery);
			}
		} else {
			holderView.tv_state.setVisibility(View.GONE);
		}

		if (!isEmpty(obj.address)) {
			holderView.address.setVisibility(View.VISIBLE);
			holderView.address.setText(obj.address);
		} else {
			holderView.address.setVisibility(View.GONE);
		}
		// Both times must be present; if either is empty, both time views are hidden.
		if (!isEmpty(obj.startTime) && !isEmpty(obj.endTime)) {
			holderView.stime.setVisibility(View.VISIBLE);
			try {
				String startDay = DateUtil.getYMDTFt2(obj.startTime);
				String endtDay = DateUtil.getYMDTFt2(obj.endTime);
				// On the same day by getYMDTFt2, one line holds the date, weekday and start–end
				// clock times. Otherwise stime shows the start day and etime shows " 至 " plus the
				// end day.
				if (startDay.equals(endtDay)) {
					holderView.etime.setVisibility(View.GONE);

					String time1 = DateUtil.getYMDTFo2(obj.startTime)
							+ " "
							+ DateUtil.getEEEE(obj.endTime)
							+ " "
							+ DateUtil.getHHmm(obj.startTime)
							+ "– "
							+ DateUtil.getHHmm(obj.endTime);

					holderView.stime
							.setText(time1);
				} else {
					holderView.etime.setVisibility(View.VISIBLE);
					holderView.stime.setText(DateUtil.getDay2(obj.startTime));
					holderView.etime.setText(" 至 " + DateUtil.getDay2(obj.endTime));
				}
			} catch (ParseException e) {
				// On a parse failure, stime stays visible with the reused row's old text, and
				// etime keeps its old visibility.
				e.printStackTrace();
			}
		} else {
			holderView.stime.setVisibility(View.GONE);
			holderView.etime.setVisibility(View.GONE);
		}

		return convertView;
	}
	/**
	 * 将日期字符串格式化为 MM月dd日 HH:mm
	 */
	public String getDate1(String currentTimeMillis) {
		// Date(String) parses with the deprecated Date.parse rules and throws
		// IllegalArgumentException if it cannot. The result is formatted in the default locale and
		// time zone.
		Date date = new Date(currentTimeMillis);
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
		return sdf.format(date);
	}
}
