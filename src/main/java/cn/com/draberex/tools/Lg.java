/*
 * Logging helpers that all end in Log.d, turning null or any object into text with String.valueOf.
 * DEBUG is not consulted here, so printing is unconditional.
 */
package cn.com.draberex.tools;

import android.util.Log;

/**
 * The app's log: print writes to logcat under the given tag ("ssxh" when none is given).
 */
public class Lg {
	public static boolean DEBUG = false;

	public static void print(String msg) {
		print("ssxh", msg);
	}

	public static void print(Object msg) {
		print("ssxh", String.valueOf(msg));
	}

	public static void print(String tag, Object msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
