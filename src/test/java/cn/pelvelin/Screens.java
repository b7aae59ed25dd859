package cn.pelvelin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.home.LoginActivity;
import cn.pelvelin.module.LoginMoudle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * Runs screens the way a user does, against the server stand-in: launch, type, tap, wait for the
 * answers, read what shows, follow the screen the app opens.
 */
public final class Screens {
    public static final String SERVER = System.getProperty("ssxh.server", "http://127.0.0.1:18765");

    private Screens() {
    }

    /**
     * Starts the stand-in once per JVM and puts its store back to the seed (after the app of the
     * test before, if any, is ended, so that none of its requests reach the new store).
     */
    public static void freshServer() {
        endPreviousApp();
        StandInServer.ensureStarted();
        call("POST", "/standin/reset");
    }

    /** What the stand-in last 'sent' to a mobile number or e-mail address (an SMS code, a mail). */
    public static String outbox(String to) {
        try {
            return call("GET", "/standin/outbox?to=" + URLEncoder.encode(to, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String call(String method, String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
            c.setRequestMethod(method);
            if ("POST".equals(method)) {
                c.setDoOutput(true);
                c.getOutputStream().close();
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), "UTF-8");
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the app as the launcher does: the activity the manifest declares for MAIN/LAUNCHER,
     * opened with that intent.
     */
    public static Activity start() {
        newProcess();
        host();
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        assertFalse("the manifest declares no launcher activity", found.isEmpty());
        main.setClassName(app.getPackageName(), found.get(0).activityInfo.name);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Class<? extends Activity> screen = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, main).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The app's process starts anew: the login it holds in memory (LoginMoudle) is empty again,
     * while what it saved (the cached login, under the test's files) stays.
     */
    public static void newProcess() {
        try {
            java.lang.reflect.Constructor<LoginMoudle> c = LoginMoudle.class.getDeclaredConstructor();
            c.setAccessible(true);
            LoginMoudle fresh = c.newInstance();
            fresh.imei = LoginMoudle.getInstance().imei; // the device's id, as NApplication sets it
            LoginMoudle.LoginMoudlerHolder.instance = fresh;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new process: each given module singleton of the app back to how the app's start leaves it. */
    public static void freshModules(Object... modules) {
        for (Object m : modules) {
            try {
                java.lang.reflect.Constructor<?> c = m.getClass().getDeclaredConstructor();
                c.setAccessible(true);
                Object fresh = c.newInstance();
                for (java.lang.reflect.Field f : m.getClass().getDeclaredFields()) {
                    if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        f.set(m, f.get(fresh));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** How many requests the app of this test has sent so far (each goes out as an AsyncTask, BasicAsyncTask). */
    public static int requests() {
        return requestCount.get();
    }

    /** Launches a screen through its whole start (create, start, resume, visible). */
    public static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent());
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        host();
        intent.setClassName("cn.com.cninfo.ssxh", screen.getName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    private static Application hosted;
    private static ExecutorService requestThread;
    private static final AtomicInteger requestCount = new AtomicInteger();
    private static final AtomicInteger busy = new AtomicInteger();

    /**
     * The host's part at start: create the content providers the manifest declares (Picasso's among
     * them), and give the app's background work (AsyncTask, one at a time as on a device) a thread
     * of this app's own, which ends with it.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void host() {
        Application app = RuntimeEnvironment.getApplication();
        if (app == hosted) {
            return;
        }
        endPreviousApp();
        hosted = app;
        final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "app-background");
            t.setDaemon(true);
            return t;
        });
        requestThread = thread;
        requestCount.set(0);
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            requestCount.incrementAndGet();
            busy.incrementAndGet();
            thread.execute(() -> {
                try {
                    r.run();
                } finally {
                    busy.decrementAndGet();
                }
            });
        });
        try {
            ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
            for (ProviderInfo p : providers) {
                Robolectric.buildContentProvider((Class) Class.forName(p.name)).create(p);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The app of the test before goes like a killed process: its queued background work is dropped,
     * the running one is let finish, and the answers it posted to the main thread are dropped.
     */
    private static void endPreviousApp() {
        if (requestThread == null) {
            return;
        }
        requestThread.shutdownNow();
        try {
            requestThread.awaitTermination(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        requestThread = null;
        busy.set(0);
        ((ShadowPausedMessageQueue) Shadow.extract(Looper.getMainLooper().getQueue())).reset();
    }

    /** A finger dragged over the view from one height to another, slowly (no fling). */
    public static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 20; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 20, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x, toY, 0));
        idle();
    }

    /** Drags the list up until its last row shows. */
    public static void scrollToEnd(android.widget.ListView list) {
        int last = list.getCount() - 1;
        for (int i = 0; i < 20 && list.getLastVisiblePosition() < last; i++) {
            drag(list, list.getHeight() * 0.8f, list.getHeight() * 0.2f);
        }
    }

    /** Runs what is due on the main thread, moving the clock on a little. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Lets the app work (its requests answer on the main thread) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Lets the app work until it is quiet: no request queued or running, and nothing due on the
     * main thread (the answers shown, and what they started answered too).
     */
    public static void settle() {
        int quiet = 0;
        long end = System.currentTimeMillis() + 30000;
        while (quiet < 3) {
            idle();
            quiet = busy.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            if (System.currentTimeMillis() > end) {
                fail("the app did not settle (requests still running: " + busy.get() + ")");
            }
            try {
                Thread.sleep(quiet > 0 ? 20 : 10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Waits for the screen that the activity started, and runs it. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        final Intent[] next = new Intent[1];
        waitFor(expected.getSimpleName() + " to be started", () -> {
            next[0] = shadowOf(from).getNextStartedActivity();
            while (next[0] != null && !expected.getName().equals(next[0].getComponent().getClassName())) {
                next[0] = shadowOf(from).getNextStartedActivity();
            }
            return next[0] != null;
        });
        T activity = Robolectric.buildActivity(expected, next[0]).setup().get();
        idle();
        return activity;
    }

    /** On a device that has not yet accepted it, the login screen first shows the privacy policy: accept it. */
    public static void agreeTerms() {
        Dialog terms = dialog();
        if (terms != null && terms.findViewById(R.id.tv_toterms_btn2) != null) {
            tap(terms.findViewById(R.id.tv_toterms_btn2));
        }
    }

    /** Logs in through the launcher and returns the home screen it opens. */
    public static cn.pelvelin.home.HomeActivity login(String mobile, String password) {
        newProcess();
        LoginActivity login = launch(LoginActivity.class);
        agreeTerms();
        type(login, R.id.activity_login_phone, mobile);
        type(login, R.id.activity_login_pwd, password);
        tap(login, R.id.activity_login_button);
        return follow(login, cn.pelvelin.home.HomeActivity.class);
    }

    public static void type(Activity a, int id, String text) {
        EditText edit = a.findViewById(id);
        assertNotNull("no field " + a.getResources().getResourceEntryName(id), edit);
        edit.setText(text);
        idle();
    }

    public static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Taps the view as a finger does: one that is not shown, or is 0 px wide or high, can't be tapped. */
    public static void tap(View v) {
        reachable(v);
        v.performClick();
        idle();
    }

    /** Taps the row at this position of a list as a finger does: the list scrolls to it, and it must show. */
    public static void tapRow(android.widget.AdapterView<?> list, int position) {
        View row = row(list, position);
        reachable(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** The row at this position as the list shows it, scrolled to it. */
    public static View row(android.widget.AdapterView<?> list, int position) {
        list.setSelection(position);
        idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void reachable(View v) {
        assertNotNull("nothing to tap", v);
        String name = v.getId() == View.NO_ID ? v.toString() : v.getResources().getResourceEntryName(v.getId());
        assertTrue(name + " is not shown", v.isShown());
        assertTrue(name + " is " + v.getWidth() + "x" + v.getHeight() + " px", v.getWidth() > 0 && v.getHeight() > 0);
    }

    /** The text of the toast showing last (the app's toasts are a custom view with tv_toast). */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        if (t.getView() != null) {
            TextView tv = t.getView().findViewById(R.id.tv_toast);
            if (tv != null) {
                return tv.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The dialog showing last, if any. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /**
     * Every visible text of the screen, one per line, in layout order. Views not VISIBLE are left
     * out, and so are views laid out wholly beside the window (the pages beside a pager's current
     * one); text further down a scrolling list or page is kept.
     */
    public static String text(Activity a) {
        return text(a.getWindow().getDecorView());
    }

    public static String text(View root) {
        List<String> out = new ArrayList<String>();
        int width = root.getRootView().getWidth();
        collect(root, out, root.isAttachedToWindow() ? width : 0);
        return String.join("\n", out);
    }

    private static void collect(View v, List<String> out, int windowWidth) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (windowWidth > 0 && v.getWidth() > 0) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            if (at[0] >= windowWidth || at[0] + v.getWidth() <= 0) {
                return;
            }
        }
        if (v instanceof TextView) {
            CharSequence s = ((TextView) v).getText();
            if (s != null && s.toString().trim().length() > 0) {
                out.add(s.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out, windowWidth);
            }
        }
    }

    /**
     * Draws the screen as the window laid it out (real pixels under @GraphicsMode(NATIVE)) into
     * target/screens/name.png; a window not laid out yet is laid out at 1080x1920.
     */
    public static File screenshot(Activity a, String name) throws java.io.IOException {
        idle();
        View root = a.getWindow().getDecorView();
        Dialog over = dialog();
        int w = root.getWidth();
        int h = root.getHeight();
        if (w == 0 || h == 0) {
            w = 1080;
            h = 1920;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        // A dialog showing over the screen is drawn on it, centred over a dimmed screen.
        if (over != null && over.getWindow().getDecorView().getWidth() > 0) {
            View d = over.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((w - d.getWidth()) / 2f, (h - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
