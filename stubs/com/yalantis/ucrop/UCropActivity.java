/* Stand-in for uCrop's UCropActivity (com.yalantis.ucrop, served only as an AAR): with no crop screen, it
   crops at once and finishes. It reads the source image (turned upright by its EXIF orientation), cuts the
   centred largest rectangle of the asked aspect ratio, scales it down within the asked maximum size, writes it
   as JPEG to the output URI and returns RESULT_OK with the output URI, or RESULT_ERROR (96) when that fails. */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    /**
     * Kept private here; uCrop exposes 96 as the public UCrop.RESULT_ERROR, which this stub's
     * UCrop lacks.
     */
    private static final int RESULT_ERROR = 96;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri source = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            crop(source, output, in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0),
                    in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0),
                    in.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), in.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
            // Only the output URI goes back; uCrop's own result also carries the crop's aspect
            // ratio, image width and height, and offsets.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            Log.e("UCrop", "crop failed: " + source + " -> " + output, e);
            setResult(RESULT_ERROR, new Intent().putExtra("com.yalantis.ucrop.Error", e));
        }
        finish();
    }

    private void crop(Uri source, Uri output, float ratioX, float ratioY, int maxW, int maxH) throws IOException {
        if (source == null || output == null) {
            throw new IOException("source or output missing");
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream is = open(source)) {
            BitmapFactory.decodeStream(is, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + source);
        }
        int degrees = 0;
        try (InputStream is = open(source)) {
            int orientation = new ExifInterface(is).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException | RuntimeException e) {
            // no readable EXIF: keep the image as stored
        }
        boolean turned = degrees == 90 || degrees == 270;
        int w = turned ? bounds.outHeight : bounds.outWidth;
        int h = turned ? bounds.outWidth : bounds.outHeight;
        // The crop, in upright full-size pixels.
        float cropW = w;
        float cropH = h;
        if (ratioX > 0 && ratioY > 0) {
            float ratio = ratioX / ratioY;
            if ((float) w / h > ratio) {
                cropW = h * ratio;
            } else {
                cropH = w / ratio;
            }
        }
        float scale = 1f;
        if (maxW > 0 && maxH > 0) {
            scale = Math.min(1f, Math.min(maxW / cropW, maxH / cropH));
        }
        int outW = Math.max(1, Math.round(cropW * scale));
        int outH = Math.max(1, Math.round(cropH * scale));
        int sample = 1;
        while (cropW / (sample * 2) >= outW && cropH / (sample * 2) >= outH) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        Bitmap decoded;
        try (InputStream is = open(source)) {
            decoded = BitmapFactory.decodeStream(is, null, decode);
        }
        if (decoded == null) {
            throw new IOException("cannot decode " + source);
        }
        Matrix rotate = new Matrix();
        rotate.postRotate(degrees);
        Bitmap upright = degrees == 0 ? decoded
                : Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), rotate, true);
        float f = (float) upright.getWidth() / w;
        int cw = Math.max(1, Math.min(upright.getWidth(), Math.round(cropW * f)));
        int ch = Math.max(1, Math.min(upright.getHeight(), Math.round(cropH * f)));
        Bitmap cropped = Bitmap.createBitmap(upright, (upright.getWidth() - cw) / 2, (upright.getHeight() - ch) / 2, cw, ch);
        Bitmap result = cw == outW && ch == outH ? cropped : Bitmap.createScaledBitmap(cropped, outW, outH, true);
        try (OutputStream os = openOutput(output)) {
            if (!result.compress(Bitmap.CompressFormat.JPEG, 90, os)) {
                throw new IOException("cannot write " + output);
            }
        }
    }

    private InputStream open(Uri uri) throws IOException {
        InputStream is = getContentResolver().openInputStream(uri);
        if (is == null) {
            throw new IOException("cannot open " + uri);
        }
        return is;
    }

    private OutputStream openOutput(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot make " + dir);
            }
            return new FileOutputStream(file);
        }
        OutputStream os = getContentResolver().openOutputStream(uri);
        if (os == null) {
            throw new IOException("cannot open " + uri);
        }
        return os;
    }
}
