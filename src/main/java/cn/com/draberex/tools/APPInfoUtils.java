package cn.com.draberex.tools;

import android.os.Build;

/**
 * Facts about the device that go with every request.
 */
public class APPInfoUtils {
	/** Sent as appUserAgent: the phone's maker, model and Android version. */
	public static String appUserAgent = Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
}
