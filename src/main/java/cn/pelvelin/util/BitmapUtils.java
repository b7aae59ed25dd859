/*
 * Static helpers that decode a base64 image, draw one bitmap over a copy of another, and write a
 * bitmap to a PNG file.
 */
package cn.pelvelin.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Base64;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers: decode the captcha's base64 images, put a signature on a letter, save a PNG.
 */
public class BitmapUtils {

	/** Decodes base64 image text (a "data:...;base64," prefix is allowed); null when it can't. */
	public static Bitmap stringToBitmap(String string) {
		try {
			// The base64 part is the text after the first comma; with no comma indexOf gives -1,
			// so the whole string is used.
			String data = string.substring(string.indexOf(',') + 1);
			byte[] bytes = Base64.decode(data, Base64.DEFAULT);
			// decodeByteArray returns null when the bytes are not an image it can read.
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** Draws the watermark over a copy of the source with its top-left corner at (x, y). */
	public static Bitmap createWaterBitmap(Bitmap src, Bitmap watermark, int x, int y) {
		// The result is always the source's size, so any part of the watermark past its edges is
		// cut off.
		Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(src, 0, 0, null);
		canvas.drawBitmap(watermark, x, y, null);
		return result;
	}

	/** Writes the bitmap to path as PNG, replacing the file. */
	public static void saveBitmap(String path, Bitmap bitmap) throws IOException {
		FileOutputStream out = new FileOutputStream(path);
		try {
			// PNG is lossless, so the quality argument does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			// Closing in finally frees the file even when compress throws.
			out.close();
		}
	}
}
