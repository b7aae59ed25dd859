/*
 * Binds exclusive roadshow entries to list rows that show a status badge, a picture, an address
 * and a start–end time. The constructor configures the ImageLoader singleton and builds the
 * display options that getView passes with each picture request. getView reuses row views through
 * a HolderView kept in the view's tag. It sets or hides each field on every call, so a recycled
 * row does not show the previous entry's data. Times are formatted with DateUtil: on one line when
 * start and end give the same day string, on two lines otherwise.
 */
package cn.pelvelin.video.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetExclusiveVideoResponse;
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
import java.util.List;

public class ExclusiveActListAdapter extends BasicAdapter {
	private Context context;
	/**
	 * Display options applied to every picture this adapter loads.
	 */
	protected DisplayImageOptions optionss;
	private ImageLoader imageLoader;
	/**
	 * Held here as well as in the superclass; getView casts its elements to
	 * GetExclusiveVideoResponse.Entity by position.
	 */
	private List<?> list;

	public ExclusiveActListAdapter(Context context, List<?> list) {
		super(context, list);
		this.list = list;
		this.context = context; 
		// Disk cache lives in an "imageloader/Cache" directory that StorageUtils resolves for this
		// app.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context,"imageloader/Cache");
		// Decoded images are held at no more than 480x800 in memory. The memory cache is 2 MB with
		// frequency-based eviction, and the disk cache is 50 MB or 100 files named by the URL's
		// MD5. Three loader threads run below normal priority and take the newest request first.
		// Connections time out after 5 s and reads after 30 s.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(		
				context)
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024).discCacheSize(50 * 1024 * 1024)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCacheFileCount(100)
				.discCache(new UnlimitedDiscCache(cacheDir))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
				.writeDebugLogs().build();
		// init runs inside the constructor, so every new adapter calls it again on the same
		// singleton.
		ImageLoader.getInstance().init(config);
		imageLoader = ImageLoader.getInstance();
		// An empty URL shows the default project picture. Images are cached in memory and on disk,
		// scaled exactly to the view, decoded as RGB_565 (2 bytes per pixel) and drawn with 6 px
		// rounded corners.
		optionss = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ico_project_img)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(false)
		.displayer(new RoundedBitmapDisplayer(6))
		.build();
	}
	/**
	 * View lookups for one row, made once when the row is inflated and stored as the row view's
	 * tag.
	 */
	public class HolderView {
		private TextView tv_state;// 路演状态
		private ImageView im_pic;// 路演图片
		private TextView address;// 地点
		private TextView stime;// 开始时间
		private TextView etime;// 结束时间
	} 
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		HolderView holder = null;
		if (v == null) {
			v = mInflater.inflate(R.layout.adapter_actlist, null);
			holder = new HolderView();

			holder.tv_state=(TextView) v.findViewById(R.id.comp_act_state);
			holder.im_pic=(ImageView) v.findViewById(R.id.comp_act_pic);
			holder.address=(TextView) v.findViewById(R.id.comp_act_adress);
			holder.stime=(TextView) v.findViewById(R.id.comp_video_play_time);
			holder.etime=(TextView) v.findViewById(R.id.comp_video_play_time2);
			v.setTag(holder);
		} else {
			holder = (HolderView) v.getTag();
			// Clears a recycled row's old bitmap before the new entry's picture is requested.
			holder.im_pic.setImageBitmap(null);
		}
		GetExclusiveVideoResponse.Entity obj = (GetExclusiveVideoResponse.Entity) list.get(position);

		// The tag records which URL this ImageView is meant to show, and the default picture stays
		// until the loader delivers.
		holder.im_pic.setTag(obj.appPicUrl);
		holder.im_pic.setImageResource(R.drawable.ico_project_img);
		if (holder.im_pic.getTag() != null && holder.im_pic.getTag().equals(obj.appPicUrl)) {
			ImageLoader.getInstance().displayImage(obj.appPicUrl, holder.im_pic,optionss);
		} 
		// An empty status hides the badge, and the three known statuses get red, default or grey
		// backgrounds. Any other non-empty status keeps the background the recycled row already
		// had.
		if(!isEmpty(obj.status)){
			holder.tv_state.setVisibility(View.VISIBLE);
			holder.tv_state.setText(obj.status);
			if("进行中".equals(obj.status)){
				holder.tv_state.setBackgroundResource(R.drawable.corren_pic_red);
			}else if("预告中".equals(obj.status)){
				holder.tv_state.setBackgroundResource(R.drawable.corren_pic);
			}else if("已结束".equals(obj.status)){
				holder.tv_state.setBackgroundResource(R.drawable.corren_pic_gery);
			}
		}else {
			holder.tv_state.setVisibility(View.GONE);
		}
		if(!isEmpty(obj.address)){
			holder.address.setVisibility(View.VISIBLE);
			holder.address.setText(obj.address);
		}else {
			holder.address.setVisibility(View.GONE);
		}
		// Both times are needed; if either is empty, both time views are hidden.
		if(!isEmpty(obj.startTimeLong)&&!isEmpty(obj.endTimeLong)){
			holder.stime.setVisibility(View.VISIBLE);
			try {
				String startDay = DateUtil.getYMDTFt(obj.startTimeLong);
				String endtDay = DateUtil.getYMDTFt(obj.endTimeLong);
				// When the day strings match, etime is hidden and stime carries the date, weekday
				// and the two clock times joined by "– ".
				if(startDay.equals(endtDay)){//同一天
					holder.etime.setVisibility(View.GONE);
					String time1 = DateUtil.getYMDTFo(obj.startTimeLong) +" "+ DateUtil.getYMDTFEEE(obj.startTimeLong) +" "+ DateUtil.getHHmm2(obj.startTimeLong) +"– "+ DateUtil.getHHmm2(obj.endTimeLong); 
					holder.stime.setText(time1);
				}else {//多天
					holder.etime.setVisibility(View.VISIBLE);
					holder.stime.setText(DateUtil.getYMDTF(obj.startTimeLong));
					holder.etime.setText(" 至 "+ DateUtil.getYMDTF(obj.endTimeLong));
				}

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}else{
			holder.stime.setVisibility(View.GONE);
			holder.etime.setVisibility(View.GONE);
		}
		return v;
	}
}
