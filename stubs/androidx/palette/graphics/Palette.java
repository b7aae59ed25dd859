/*
 * Stand-in for androidx.palette.graphics.Palette (AndroidX, not served as a jar). Works on the bitmap's
 * real pixels: they are grouped into colour buckets (5 bits a channel), each bucket's average colour
 * and pixel count form a swatch, and the light vibrant swatch is the one closest to a light (lightness
 * about 0.74, at least 0.55), strongly saturated (at least 0.35) colour, weighted by how common it is.
 * generate(listener) hands the palette to the listener on the main thread.
 */
package androidx.palette.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class Palette {

    public interface PaletteAsyncListener {
        void onGenerated(Palette palette);
    }

    public static final class Swatch {
        private final int mRgb;
        private final int mPopulation;
        /** Saturation and lightness (as in HSL), 0..1. */
        private final float[] mHsl = new float[2];

        Swatch(int rgb, int population) {
            mRgb = rgb;
            mPopulation = population;
            saturationAndLightness(Color.red(rgb), Color.green(rgb), Color.blue(rgb), mHsl);
        }

        public int getRgb() {
            return mRgb;
        }
    }

    public static final class Builder {
        private final Bitmap mBitmap;

        Builder(Bitmap bitmap) {
            mBitmap = bitmap;
        }

        public void generate(final PaletteAsyncListener listener) {
            // The pixels are bucketed right here on the calling thread, and only the listener call
            // is posted; the library's generate(listener) does the work in a background task
            // first.
            final Palette palette = new Palette(quantize(mBitmap));
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onGenerated(palette);
                }
            });
        }
    }

    public static Builder from(Bitmap bitmap) {
        return new Builder(bitmap);
    }

    private final List<Swatch> mSwatches;
    private final Swatch mLightVibrant;

    private Palette(List<Swatch> swatches) {
        mSwatches = swatches;
        mLightVibrant = pick(0.55f, 0.74f, 1f, 0.35f, 1f, 1f);
    }

    public Swatch getLightVibrantSwatch() {
        return mLightVibrant;
    }

    /** The swatch inside the lightness and saturation bounds that scores best against the targets. */
    private Swatch pick(float minL, float targetL, float maxL, float minS, float targetS, float maxS) {
        int maxPopulation = 1;
        for (Swatch s : mSwatches) {
            maxPopulation = Math.max(maxPopulation, s.mPopulation);
        }
        Swatch best = null;
        float bestScore = -1;
        for (Swatch s : mSwatches) {
            float sat = s.mHsl[0];
            float light = s.mHsl[1];
            if (sat < minS || sat > maxS || light < minL || light > maxL) {
                continue;
            }
            float score = 0.24f * (1f - Math.abs(sat - targetS))
                    + 0.52f * (1f - Math.abs(light - targetL))
                    + 0.24f * ((float) s.mPopulation / maxPopulation);
            if (score > bestScore) {
                bestScore = score;
                best = s;
            }
        }
        return best;
    }

    /** Buckets of 5 bits a channel over (at most about 12000 sampled) opaque pixels. */
    private static List<Swatch> quantize(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int step = Math.max(1, pixels.length / 12000);
        int[] count = new int[1 << 15];
        long[] sumR = new long[1 << 15];
        long[] sumG = new long[1 << 15];
        long[] sumB = new long[1 << 15];
        for (int i = 0; i < pixels.length; i += step) {
            int p = pixels[i];
            if (Color.alpha(p) < 128) {
                continue;
            }
            int r = Color.red(p);
            int g = Color.green(p);
            int b = Color.blue(p);
            int key = ((r >> 3) << 10) | ((g >> 3) << 5) | (b >> 3);
            count[key]++;
            sumR[key] += r;
            sumG[key] += g;
            sumB[key] += b;
        }
        ArrayList<Swatch> swatches = new ArrayList<Swatch>();
        for (int key = 0; key < count.length; key++) {
            int n = count[key];
            if (n == 0) {
                continue;
            }
            int rgb = Color.rgb((int) (sumR[key] / n), (int) (sumG[key] / n), (int) (sumB[key] / n));
            Swatch s = new Swatch(rgb, n);
            // Near-white and near-black carry no colour to speak of.
            if (s.mHsl[1] > 0.95f || s.mHsl[1] < 0.05f) {
                continue;
            }
            swatches.add(s);
        }
        return swatches;
    }

    private static void saturationAndLightness(int r, int g, int b, float[] out) {
        float max = Math.max(r, Math.max(g, b)) / 255f;
        float min = Math.min(r, Math.min(g, b)) / 255f;
        float l = (max + min) / 2f;
        float s = max == min ? 0f : (max - min) / (1f - Math.abs(2f * l - 1f));
        out[0] = Math.max(0f, Math.min(1f, s));
        out[1] = Math.max(0f, Math.min(1f, l));
    }
}
