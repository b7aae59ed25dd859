/* Stand-in for uCrop's UCrop builder (com.yalantis.ucrop, served only as an AAR): start() opens the stand-in
   UCropActivity for a result; with no crop screen, that activity centre-crops the source image to the asked
   aspect ratio, scales it down within the asked maximum size, writes it as JPEG to the destination and returns
   RESULT_OK (the output URI in the result) to the caller's onActivityResult. The crop-screen options (overlay,
   frame, grid, gestures, free-style) have no screen to change here. */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Lacks uCrop's static getOutput and getError helpers, so a caller reads the result intent's
 * extras itself.
 */
public class UCrop {
    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX";
    static final String EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY";

    private final Intent intent = new Intent();

    private UCrop(Uri source, Uri destination) {
        intent.putExtra(EXTRA_INPUT_URI, source);
        intent.putExtra(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        intent.putExtras(options.extras);
        return this;
    }

    public void start(Activity activity, int requestCode) {
        intent.setClass(activity, UCropActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Settings of the crop. */
    public static class Options {
        private final Bundle extras = new Bundle();

        /**
         * This and the four setters below store nothing; uCrop's own Options put each setting into
         * its bundle for the crop screen.
         */
        public void setCircleDimmedLayer(boolean isCircle) {
        }

        public void setShowCropFrame(boolean show) {
        }

        public void setShowCropGrid(boolean show) {
        }

        public void setAllowedGestures(int tabScale, int tabRotate, int tabAspectRatio) {
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
        }

        /** The output's width to height ratio (centre crop); without it the whole image is kept. */
        public void withAspectRatio(float x, float y) {
            extras.putFloat(EXTRA_ASPECT_RATIO_X, x);
            extras.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        }

        /** A larger crop is scaled down to fit within these pixels. */
        public void withMaxResultSize(int width, int height) {
            extras.putInt(EXTRA_MAX_SIZE_X, width);
            extras.putInt(EXTRA_MAX_SIZE_Y, height);
        }
    }
}
