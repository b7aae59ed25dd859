/*
 * Scans a barcode either from live camera frames or from a picture chosen in the gallery, and
 * returns its text to the caller. Both paths end in the shared ZXing decode(LuminanceSource) and
 * then in deliver, which finishes the activity once. Camera frames are decoded on one background
 * thread; pictures are downsampled and decoded on the UI thread. The camera opens only after the
 * permission callback sets cameraAllowed, is reopened in onResume and is released in onPause. The
 * preview starts only once both the camera and the surface exist, from whichever of the two
 * arrives second.
 */
package cn.com.cninfo.ssxh.codescan;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.com.draberex.BasicActivity;
import cn.pelvelin.NActivity;
import cn.pelvelin.util.ConstantUtil;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 二维码扫描. Extra "scan_title_key": the title. The code is read from the camera preview, or from a
 * picture chosen in the gallery ("相册"). The text goes back with RESULT_OK in the extras under
 * "scan_qr_result_flag" (and "result", which BasicActivity's scanner result reads).
 */
public class MipcaActivityCapture extends NActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Request code used only to recognise the gallery result in onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 0x51;
    /** Pictures are scaled down to at most this many pixels on the longer side before decoding. */
    private static final int MAX_SIDE = 1200;

    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_right_text;
    private TextView mytitlebar_title;
    private SurfaceView mPreview;
    private TextView mHint;

    /**
     * Open camera, or null while closed; openCamera returns early when it is set, so a second call
     * never opens it twice.
     */
    private Camera camera;
    /**
     * True between surfaceCreated and surfaceDestroyed; openCamera starts the preview itself only
     * when the surface already exists.
     */
    private boolean hasSurface;
    /**
     * Set only in the granted-permission callback, so onResume never opens the camera before
     * permission is given.
     */
    private boolean cameraAllowed;
    /**
     * True while a frame is being decoded; the worker thread writes it and the camera callback
     * reads it, hence volatile.
     */
    private volatile boolean decoding;
    /**
     * Set by deliver so the result is sent and the activity finished only once; later frames are
     * ignored as well.
     */
    private volatile boolean delivered;
    /**
     * One worker thread, so at most one frame decode runs at a time; it is shut down in onDestroy.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        String title = getIntent().getStringExtra(ConstantUtil.SCAN_TITLE_KEY);
        // An absent or empty title extra falls back to the default title.
        mytitlebar_title.setText(isEmpty(title) ? "扫一扫" : title);
        mytitlebar_right_text.setText("相册");
        mPreview = (SurfaceView) findViewById(R.id.capture_preview);
        mHint = (TextView) findViewById(R.id.capture_hint);
        mPreview.getHolder().addCallback(this);
    }

    @Override
    protected void initListener() {
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back in the title bar returns RESULT_CANCELED with no data.
                setResult(RESULT_CANCELED);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gallery picker; the URI of the chosen picture comes back in onActivityResult.
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pick, REQUEST_PICK_IMAGE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initData() {
        // cameraAllowed is set only in this callback, so without the permission the camera stays
        // closed and only the gallery path works.
        checkPermission(new BasicActivity.CheckPermListener() {
            @Override
            public void superPermission() {
                cameraAllowed = true;
                openCamera();
            }
        }, R.string.photo_permissions_text, Manifest.permission.CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the gallery request with a picture URI is handled; a cancelled pick leaves the
        // camera scanning.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            decodePicture(data.getData());
        }
    }

    // ------------------------------------------------------------------ picture

    private void decodePicture(Uri uri) {
        // Runs on the UI thread, loading and decoding synchronously. A failed read, an unreadable
        // picture and a picture with no code all end in the same toast.
        String text = null;
        try {
            Bitmap bitmap = loadBitmap(uri);
            if (bitmap != null) {
                text = decode(bitmap);
            }
        } catch (IOException e) {
            text = null;
        }
        if (isEmpty(text)) {
            toast("未识别到二维码");
        } else {
            deliver(text);
        }
    }

    /**
     * Reads the picture twice: first only its size, then the pixels with a power-of-two
     * inSampleSize so that the longer side is at most MAX_SIDE. Example: for 4000 x 3000, side is
     * 4000; 4000 > 1200 makes the sample 2, 2000 > 1200 makes it 4, and 1000 stops the loop, so
     * about 1000 x 750 is decoded. Returns null when the resolver gives no stream.
     */
    private Bitmap loadBitmap(Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        // The first stream was consumed by the bounds pass, so the URI is opened again for the
        // pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        int side = Math.max(bounds.outWidth, bounds.outHeight);
        options.inSampleSize = 1;
        while (side / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        in = getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * The text of the QR code (or other barcode) in the picture, or null when none is found.
     */
    public static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, so 1000 x 750 needs 750,000 ints, about 3 MB. The size is not
        // limited here; decodePicture bounds it through loadBitmap.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    private static String decode(LuminanceSource source) {
        // TRY_HARDER favours accuracy over speed; the same hints are used for both binarizer
        // attempts.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // One reader is reused for both attempts; any ReaderException (no code found, checksum or
        // format error) moves on to the next attempt.
        MultiFormatReader reader = new MultiFormatReader();
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (ReaderException e) {
            // A second try with the other binarizer finds codes in evenly lit pictures.
        }
        try {
            return reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    /**
     * Always runs on the UI thread, directly from the picture path and through runOnUiThread from
     * the camera path, so the check and set of delivered cannot interleave. The text is put both
     * in a Bundle and as a plain extra, and both end up in the same Intent extras.
     */
    private void deliver(String text) {
        if (delivered) {
            return;
        }
        delivered = true;
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(ConstantUtil.SCAN_QR_RESULT_FLAG, text);
        data.putExtras(bundle);
        data.putExtra("result", text);
        setResult(RESULT_OK, data);
        finish();
    }

    // ------------------------------------------------------------------ camera

    @Override
    protected void onResume() {
        super.onResume();
        // Before permission is granted nothing is opened, so resuming never gets past the
        // permission check.
        if (cameraAllowed) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        // The camera is released on every pause, and onResume opens it again.
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the worker and drops any queued frame decode.
        decoder.shutdownNow();
    }

    private void openCamera() {
        // Both the permission callback and onResume call this method; the check keeps only one
        // camera open.
        if (camera != null) {
            return;
        }
        if (Camera.getNumberOfCameras() == 0) {
            mHint.setText("未检测到相机，可从相册选择二维码图片");
            return;
        }
        // Camera.open throws when the camera is in use or cannot be connected, and returns null
        // when there is no back-facing camera; both cases end in the same hint.
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            mHint.setText("无法打开相机，可从相册选择二维码图片");
            return;
        }
        mHint.setText("将二维码放入框内，即可自动扫描");
        // Without a surface, the preview starts later in surfaceCreated.
        if (hasSurface) {
            startPreview(mPreview.getHolder());
        }
    }

    private void startPreview(SurfaceHolder holder) {
        // surfaceCreated can arrive while the camera is closed (before permission, or after a
        // failed open); then there is nothing to start.
        if (camera == null) {
            return;
        }
        try {
            // Rotates only what is shown, for portrait display; the frames passed to
            // onPreviewFrame are not rotated.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            // Every preview frame is passed to onPreviewFrame.
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            mHint.setText("无法打开相机，可从相册选择二维码图片");
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared first, so no further frames reach onPreviewFrame for a
            // camera being released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Frames are decoded one at a time off the UI thread; frames that come meanwhile are skipped. */
    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // Skips frames while a decode is running or after a result has been delivered.
        if (decoding || delivered || data == null) {
            return;
        }
        Camera.Size size;
        try {
            // If reading the parameters fails, for example while the camera is closing, the frame
            // is dropped.
            size = cam.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        final int width = size.width;
        final int height = size.height;
        // Set before handing the frame off, so frames that arrive meanwhile are skipped.
        decoding = true;
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                String text = null;
                try {
                    // Reads the luminance plane at the start of the frame; for a 1280 x 720
                    // preview that is the first 921,600 bytes. A frame the source rejects counts
                    // as having no code.
                    text = decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
                } catch (IllegalArgumentException e) {
                    text = null;
                }
                final String found = text;
                // Cleared on the worker before posting, so the next frame can be decoded while
                // deliver is still pending; a second result is then dropped by deliver's check.
                decoding = false;
                if (found != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            deliver(found);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Records the surface so that a camera opened later can start the preview itself.
        hasSurface = true;
        startPreview(holder);
    }

    /**
     * Size and format changes are ignored; the preview keeps running as it was started.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is left open here; it is released in onPause.
        hasSurface = false;
    }
}
