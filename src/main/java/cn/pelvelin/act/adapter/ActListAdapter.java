/*
 * Binds a list of GetExclusiveVideoResponse.Entity items to rows of R.layout.adapter_actlist, each
 * with a picture loaded asynchronously through Universal Image Loader and with status, address,
 * start time and end time text. The constructor configures and initialises the shared ImageLoader
 * singleton and builds the display options that getView uses for every row. getView reuses row
 * views through HolderView and hides each text view whose value is empty. The list is typed
 * List<?> and each element is cast to the entity type, so callers must fill it with entities of
 * that type.
 */
package cn.pelvelin.act.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetExclusiveVideoResponse;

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
import java.util.List;

public class ActListAdapter extends BasicAdapter {

	/**
	 * Same object handed to the superclass constructor; getView reads its rows from this
	 * reference.
	 */
	private List<?> list;
	private ImageLoader imageLoader;
	/**
	 * Built once in the constructor: an empty URI shows the placeholder drawable, and bitmaps are
	 * cached in memory and on disc, decoded as RGB_565 and drawn with corners rounded at radius 6.
	 */
	protected DisplayImageOptions optionss;
	private Context context;

	public ActListAdapter(Context context, List<?> list) {
		super(context, list);
		this.list = list;
		this.context = context;
		// Directory under the app's own cache location, used as the disc cache below.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, "imageloader/Cache");
		// The memory cache is capped at 2 * 1024 * 1024 = 2,097,152 bytes and three threads do the
		// loading; LIFO order means the request queued last is served first, so rows scrolled into
		// view most recently load before older ones.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024) //内存cache 2M
				.discCacheSize(50 * 1024 * 1024) // 50 Mb sd卡（本地）缓存的最大值
				.discCacheFileNameGenerator(new Md5FileNameGenerator()) // 将保存的时候的URI名称用MD5 加密
				.tasksProcessingOrder(QueueProcessingType.LIFO) //设置图片下载和显示的工作队列排序
				.discCacheFileCount(100) //缓存的文件数量
				.discCache(new UnlimitedDiscCache(cacheDir)) // 自定义缓存路径
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s)超时时间
				.writeDebugLogs() // Remove for release app
				.build();
//Initialize ImageLoader with configuration. 
		ImageLoader.getInstance().init(config);
		// Kept in a field, though getView calls ImageLoader.getInstance() directly.
		imageLoader = ImageLoader.getInstance();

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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		if (convertView == null) {
			// Inflated with a null parent, so the layout's root parameters are not resolved
			// against the list.
			convertView = mInflater.inflate(R.layout.adapter_actlist, null);
			holder = new HolderView();
			holder.tv_state = (TextView) convertView.findViewById(R.id.comp_act_state);
			holder.im_pic = (ImageView) convertView.findViewById(R.id.comp_act_pic);
			holder.address = (TextView) convertView.findViewById(R.id.comp_act_adress);
			holder.stime = (TextView) convertView.findViewById(R.id.comp_video_play_time);
			holder.etime = (TextView) convertView.findViewById(R.id.comp_video_play_time2);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
			// Clearing the recycled image keeps the previous row's picture from showing while this
			// row's picture loads.
			holder.im_pic.setImageBitmap(null);
		}

		GetExclusiveVideoResponse.Entity obj = (GetExclusiveVideoResponse.Entity) list.get(position);
		// The URL is stored as the view's tag and checked against the entity's URL right below
		// before the asynchronous load starts.
		holder.im_pic.setTag(obj.appPicUrl);
		// The placeholder stays visible until the loader delivers the real bitmap.
		holder.im_pic.setImageResource(R.drawable.ico_project_img); //预设置图片
		if(holder.im_pic.getTag()!=null && holder.im_pic.getTag().equals(obj.appPicUrl)){ //异步获取图片
			ImageLoader.getInstance().displayImage(obj.appPicUrl, holder.im_pic, optionss);
		}
		// Each of the four text fields follows this pattern, and visibility is set on both
		// branches because a recycled row keeps the previous row's visibility. A GONE view takes
		// no space in the row.
		if (!isEmpty(obj.status)) {
			holder.tv_state.setText(obj.status);
			holder.tv_state.setVisibility(View.VISIBLE);
		} else {
			holder.tv_state.setVisibility(View.GONE);
		}
		if (!isEmpty(obj.address)) {
			holder.address.setText(obj.address);
			holder.address.setVisibility(View.VISIBLE);
		} else {
			holder.address.setVisibility(View.GONE);
		}
		if (!isEmpty(obj.startTime)) {
			holder.stime.setText(obj.startTime);
			holder.stime.setVisibility(View.VISIBLE);
		} else {
			holder.stime.setVisibility(View.GONE);
		}
		if (!isEmpty(obj.endTime)) {
			holder.etime.setText(obj.endTime);
			holder.etime.setVisibility(View.VISIBLE);
		} else {
			holder.etime.setVisibility(View.GONE);
		}
		return convertView;
	}


	/**
	 * Holds the five child views found once per inflated row, so recycled rows skip findViewById.
	 */
	public class HolderView {
		private TextView tv_state;
		private ImageView im_pic;
		private TextView address;
		private TextView stime;
		private TextView etime;
	}

}
