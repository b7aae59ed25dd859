package cn.com.draberex.net.http;

import android.os.Environment;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class OkHttpFactory {

	public static final long DEFAULT_MILLISECONDS = 60000L;// 默认的超时时间
	private static OkHttpFactory instance;
	private OkHttpClient mClient;
	private static Cache sCache;

	public static OkHttpFactory getInstance() {
		if (instance == null) {
			synchronized (OkHttpFactory.class) {
				if (instance == null) {
					// Lazily created once, checked again inside the lock so concurrent first
					// callers share one instance.
					instance = new OkHttpFactory(new OkHttpClient());
				}
			}
		}
		return instance;
	}

	public OkHttpFactory(OkHttpClient client) {
		this.mClient = client;
	}

	public OkHttpClient client() {

		File sdcache = new File(Environment.getExternalStorageDirectory(), "/ssxh/Cache_http/");
		synchronized (OkHttpFactory.class) {
			if (sCache == null) {
				sCache = new Cache(sdcache, 10 * 1024 * 1024);
			}
		}
		// Each call rebuilds the shared client from the previous one, reapplying 60 s read, write
		// and connect timeouts and a single shared 10 MiB (10 * 1024 * 1024 = 10485760 bytes)
		// response cache under external storage.
		mClient = mClient.newBuilder().readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
				.writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
				.connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
				.cache(sCache).build();
		return mClient;
	}

}
