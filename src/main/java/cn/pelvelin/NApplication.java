/*
 * Runs once when the process starts. After the base class setup it does three things. It keeps
 * this instance in a static field for getApplication. It copies the device identifier into the
 * LoginMoudle and SysteminfoModule singletons so both hold the same value. It configures the
 * process-wide ImageLoader singleton that screens later use without setting it up themselves.
 */
package cn.pelvelin;

import android.content.Context;

import cn.com.draberex.BaseApplication;
import cn.com.draberex.tools.SystemInfo;
import cn.com.draberex.tools.SysteminfoModule;
import cn.pelvelin.module.LoginMoudle;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * 应用程序：启动时准备全局 Context（BasicApplication.context）、设备标识和图片加载器。
 * finishAllActivity() and context come from BasicApplication.
 */
public class NApplication extends BaseApplication {

    /**
     * Set in onCreate, so getApplication returns null until the application's onCreate has run.
     */
    private static NApplication application;

    public static NApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // 设备标识，随每个请求发送（deviceId）
        LoginMoudle.getInstance().imei = SystemInfo.fetch_phoneimei(this);
        // Reads back the value just stored instead of fetching it a second time, so both
        // singletons always share one identifier.
        SysteminfoModule.getInstance().imei = LoginMoudle.getInstance().imei;
        initImageLoader(this);
    }

    /**
     * Most lists show pictures with ImageLoader.getInstance() without configuring it, so it is
     * configured here once: 2 MB memory cache, files under the app's own "imageloader/Cache".
     */
    private static void initImageLoader(Context context) {
        // Md5FileNameGenerator names each cached file by the MD5 of its image URL.
        // UnlimitedDiscCache sets no size limit on this directory, so disk use grows with the
        // number of distinct URLs.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "imageloader/Cache");
        // In memory, decoded bitmaps are limited to 480x800. Three download threads run at reduced
        // priority. LIFO loads the most recently requested image first. The downloader uses a 5 s
        // connect timeout and a 30 s read timeout.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCache(new UnlimitedDiscCache(cacheDir))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
                .build();
        // This must happen before any displayImage call, and it does, because Application.onCreate
        // runs before any activity is created.
        ImageLoader.getInstance().init(config);
    }
}
