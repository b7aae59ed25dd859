/*
 * Drives the account screens in Robolectric tests the way a user, and the phone's other apps,
 * would. It grants permissions and fixes the device id, reads texts and dialogs, fills in the
 * first registration step and walks the home tabs. card() writes a PNG with a QR code to external
 * storage, and pickAfter() and pick() feed that file back through the app's gallery and crop
 * requests. For the slider captcha, hole() waits for the picture and finds the hole's x, and
 * slide() then drags the seek bar there, so hole() has to run first. Every member is static and
 * keeps no state of its own.
 */
package cn.pelvelin.registar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.com.view.SlideValidateView;
import cn.pelvelin.Screens;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.home.my.MySettingActivity;

import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;

/** What the user (and the phone's other apps) do in the account screens' tests. */
final class AccountSteps {

    private AccountSteps() {
    }

    /** The phone: it has its id, and the app may use the camera and the storage. */
    static void phone() {
        // The shadow application reports both permissions as granted, so the app's permission
        // checks in the camera and gallery flows pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        // The secure setting is written before any screen starts, so anything the app reads from
        // ANDROID_ID has the same value on every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "5f3c9a0e7b21d468");
    }

    /**
     * The cast means the id must name a TextView (or a subclass) on the activity's current layout;
     * an id that is not there gives a NullPointerException.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads through the window's decor view, the root that holds the dialog's title, message and
     * buttons alike.
     */
    static String text(Dialog d) {
        return Screens.text(d.getWindow().getDecorView());
    }

    /** Waits for a dialog that shows the text (a progress dialog may show first), and returns it. */
    static Dialog dialogShowing(String what) {
        // Screens.dialog() is asked again on each check, so a progress dialog that has no match is
        // passed over until one with the text shows. It is fetched once more after the wait, which
        // returns the dialog that matched.
        Screens.waitFor("a dialog with " + what, () -> Screens.dialog() != null && text(Screens.dialog()).contains(what));
        return Screens.dialog();
    }

    /** The code the stand-in 'sent' to the mobile by SMS. */
    static String smsCode(String mobile) {
        // The wait ends only once the outbox body holds a "code" key. The body is then parsed as a
        // JSON object and that value is returned as a string; a body that is not an object throws.
        Screens.waitFor("the SMS code to " + mobile, () -> Screens.outbox(mobile).contains("\"code\""));
        return JsonParser.parseString(Screens.outbox(mobile)).getAsJsonObject().get("code").getAsString();
    }

    /** The registration's first step filled in by hand, then its second step. */
    static OrgRegistarSecondActivity secondStep(String mobile) {
        // Only the phone field takes a parameter, so each test can send its second step's SMS code
        // to its own mobile.
        OrgRegistarActivity first = Screens.launch(OrgRegistarActivity.class);
        Screens.type(first, R.id.name_orgregistar, "孙立");
        Screens.type(first, R.id.orgregistar_company, "立信创投");
        Screens.type(first, R.id.orgregistar_mail, "sunli@lixin.example.cn");
        Screens.type(first, R.id.orgregistar_phone, mobile);
        Screens.tap(first, R.id.orgregistar_next);
        return Screens.follow(first, OrgRegistarSecondActivity.class);
    }

    /** The 我的 tab (the last one). */
    static HomeActivity myTab(HomeActivity home) {
        // The bar's last child is taken as 我的, so a tab added at the end would change which screen
        // this opens.
        ViewGroup bar = home.findViewById(R.id.ntab_bar);
        Screens.tap(bar.getChildAt(bar.getChildCount() - 1));
        Screens.settle();
        return home;
    }

    /** 我的 → 设置. */
    static MySettingActivity settings(HomeActivity home) {
        // myTab() runs first because the settings row is tapped inside the 我的 tab, which has to be
        // showing.
        Screens.tap(myTab(home), R.id.fragment_my_setting_rl);
        return Screens.follow(home, MySettingActivity.class);
    }

    /** The screen that was left shows again (its onResume reads what the screen on top chose). */
    static void back(Activity to) {
        // Runs onResume on the existing instance instead of recreating it, so its views and fields
        // stay. idle() then lets the work the resume posted finish before the test reads the
        // screen.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(to);
        Screens.idle();
    }

    /** A photo of a business card on the phone: a QR code with the contact (MECARD), as cards carry. */
    static File card(String contact) throws Exception {
        // The 560×560 code is painted module by module at offset (660, 80) on a white 1280×720
        // photo. It ends at x 1220 and y 640, inside the right half; UTF-8 keeps non-ASCII contact
        // text intact.
        BitMatrix qr = new QRCodeWriter().encode(contact, BarcodeFormat.QR_CODE, 560, 560,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap photo = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        for (int x = 0; x < qr.getWidth(); x++) {
            for (int y = 0; y < qr.getHeight(); y++) {
                if (qr.get(x, y)) {
                    photo.setPixel(660 + x, 80 + y, Color.BLACK);
                }
            }
        }
        Paint paint = new Paint();
        paint.setTextSize(48);
        // The contact is also drawn as text at (60, 660), below the code's bottom edge at y 640.
        new Canvas(photo).drawText(contact, 60, 660, paint);
        // The uptime in the name keeps photos made in one run from overwriting each other.
        // mkdirs() creates DCIM when the storage has none, and PNG keeps the code's modules sharp.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/card" + SystemClock.uptimeMillis() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the view, then 从相册选择 in the pop-up it opens, and picks the photo. */
    static void pickAfter(Activity a, int id, File photo) {
        Screens.tap(a, id);
        // The pop-up is the latest one the shadow application recorded, so it must be the one the
        // tap on the view just opened.
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_pick_photo));
        pick(a, photo);
    }

    /** The gallery the app opened answers with the photo; the crop screen it then opens crops it and answers. */
    static void pick(Activity a, File photo) {
        // A start for result is recorded in both Robolectric queues. Draining the plain queue too
        // keeps later reads of either queue from seeing this start.
        ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).getNextStartedActivity();
        // The gallery request must be a pick. Its answer carries the photo's file Uri as data.
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Screens.idle();
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).getNextStartedActivity();
        // A real crop screen is built from the app's own intent and set up. Whatever result code
        // and intent it sets go back unchanged, so the app gets the crop's own outcome.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(a).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Screens.idle();
    }

    /** Drags the slider captcha's thumb, and so its piece, to x of the picture (hole() finds the hole's x). */
    static void slide(Dialog d, int x) {
        SlideValidateView view = d.findViewById(R.id.slide_generateimage);
        SeekBar bar = d.findViewById(R.id.mSeekbar);
        Bitmap bg = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Picture x becomes view x by the ratio of view width to bitmap width, and starts where
        // the track starts, after the left padding. For example, x 100 on a 300-wide picture shown
        // 600 wide gives from + 200.
        float from = bar.getPaddingLeft(), to = from + Math.round(x * view.getWidth() / (float) bg.getWidth());
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        // A down, ten moves 20 ms apart that each cover a tenth of the distance, and an up at 240
        // ms. The bar sees a continuous drag at its vertical middle, not a jump.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, to, y, 0));
        Screens.idle();
    }

    /** Waits for the slider's picture and finds the hole: the light square frame of the piece's size. */
    static int hole(Dialog d) {
        SlideValidateView view = d.findViewById(R.id.slide_generateimage);
        // Both a drawable and a laid-out width are needed, since slide() scales by the view width
        // and the scan reads the bitmap.
        Screens.waitFor("the slider picture", () -> view.getDrawable() != null && view.getWidth() > 0);
        Bitmap bg = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // s is the piece's side in bitmap pixels. For each top-left corner that keeps an s-square
        // inside the picture, n counts light pixels on the four edges one pixel in, taking indices
        // 2 to s-3 so the corners are left out. With s 44 each edge gives at most 40, so a full
        // light frame scores 160.
        int w = bg.getWidth(), h = bg.getHeight(), s = 44;
        int[] px = new int[w * h];
        bg.getPixels(px, 0, w, 0, 0, w, h);
        int bestX = 0, best = -1;
        for (int x = 0; x + s <= w; x++) {
            for (int y = 0; y + s <= h; y++) {
                int n = 0;
                for (int i = 2; i < s - 2; i++) {
                    n += light(px[(y + 1) * w + x + i]) + light(px[(y + s - 2) * w + x + i])
                            + light(px[(y + i) * w + x + 1]) + light(px[(y + i) * w + x + s - 2]);
                }
                // Strict greater-than keeps the first best square in scan order (smallest x, then
                // smallest y). Only x is returned, because the slider moves along x alone.
                if (n > best) {
                    best = n;
                    bestX = x;
                }
            }
        }
        return bestX;
    }

    private static int light(int c) {
        // A pixel counts as light only when its smallest channel is at least 190. For example,
        // (250, 200, 180) is not light because blue is 180.
        return Math.min(Color.red(c), Math.min(Color.green(c), Color.blue(c))) >= 190 ? 1 : 0;
    }

    /** Taps the text: the nearest view round it that reacts to a tap (in a list, the one of its row). */
    static void tapText(View root, String label) {
        // The label must show somewhere under root, or the assertion fails and prints the whole
        // screen's text.
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // FIND_VIEWS_WITH_TEXT matches case-insensitively and as a substring, so the first hit can
        // be a longer text that contains the label.
        assertTrue("no " + label + " in\n" + Screens.text(root), !found.isEmpty());
        View v = found.get(0);
        // Climbs until a view has a click listener. When the parent is an AdapterView, v is the
        // row, and the row is searched downward instead, since climbing further would reach the
        // list itself.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                v = reacting(v);
                break;
            }
            v = (View) v.getParent();
        }
        Screens.tap(v);
    }

    static void tapText(Activity a, String label) {
        tapText(a.getWindow().getDecorView(), label);
    }

    /**
     * Depth first: a view with a listener is returned at once, a leaf without one gives null, and
     * a group gives the first child subtree that has one.
     */
    private static View reacting(View v) {
        if (v.hasOnClickListeners() || !(v instanceof ViewGroup)) {
            return v.hasOnClickListeners() ? v : null;
        }
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View r = reacting(((ViewGroup) v).getChildAt(i));
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    /** The row of a list that shows the text. */
    static View row(Activity a, String label) {
        // At least one view must show the label, and it must sit in a row of an AdapterView.
        // Otherwise get(0) or the parent cast fails.
        ArrayList<View> found = new ArrayList<View>();
        a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
