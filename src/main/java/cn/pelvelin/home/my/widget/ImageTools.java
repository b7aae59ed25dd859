/*
 * Holds two independent helpers around files. The decoder reads the image bounds first, picks a
 * power-of-two sample size and then scales down exactly. The writers compress a bitmap into a file
 * through one shared save routine. No state is kept between calls.
 */
package cn.pelvelin.home.my.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.com.draberex.tools.Lg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reading pictures from files and writing them back for upload.
 */
public class ImageTools {

    /** JPEG quality used when a picture is compressed for upload. */
    private static final int JPEG_QUALITY = 80;

    /**
     * The picture at path, decoded at a reduced size so that it fits within width x height (its
     * aspect ratio kept); null when the file cannot be decoded.
     */
    public static Bitmap convertToBitmap(String path, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // With inJustDecodeBounds only the size is read, so no pixel memory is used yet; a file
        // that cannot be read leaves a non-positive size.
        BitmapFactory.decodeFile(path, opts);
        int w = opts.outWidth;
        int h = opts.outHeight;
        if (w <= 0 || h <= 0) {
            return null;
        }
        int sample = 1;
        // The sample doubles while the halved image still meets both targets, so 4000 x 3000 for
        // 800 x 600 stops at 4 and decodes about 1000 x 750.
        while (w / (sample * 2) >= width && h / (sample * 2) >= height) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(path, opts);
        if (decoded == null) {
            return null;
        }
        // Exact scaling finishes the job: 1000 x 750 times min(0.8, 0.8) gives 800 x 600. A scale
        // of 1 or more returns the decode as is, so pictures are never enlarged.
        float scale = Math.min(width / (float) decoded.getWidth(), height / (float) decoded.getHeight());
        if (scale >= 1f) {
            return decoded;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, Math.max(1, Math.round(decoded.getWidth() * scale)),
                Math.max(1, Math.round(decoded.getHeight() * scale)), true);
        // createScaledBitmap can return its input, and that must not be recycled.
        if (scaled != decoded) {
            decoded.recycle();
        }
        return scaled;
    }

    /** Writes the bitmap to path as lossless PNG, creating the folders it needs. */
    public static void savePhotoToSDCard(Bitmap photoBitmap, String path) {
        save(photoBitmap, path, Bitmap.CompressFormat.PNG, 100);
    }

    /** Writes the bitmap to path as compressed JPEG, creating the folders it needs. */
    public static void savePhotoToSDCardByJPEG(Bitmap photoBitmap, String path) {
        save(photoBitmap, path, Bitmap.CompressFormat.JPEG, JPEG_QUALITY);
    }

    private static void save(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || path == null) {
            return;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, quality, out);
            out.flush();
        } catch (IOException e) {
            Lg.print("Exception", e.getMessage());
            // A half-written file must not be uploaded.
            file.delete();
        } finally {
            // Closing in finally releases the file on both success and failure.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Lg.print("Exception", e.getMessage());
                }
            }
        }
    }
}
