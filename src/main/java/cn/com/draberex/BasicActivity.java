/*
 * Serves as the abstract base activity for the app. It bundles screen metrics, dialogs, toasts,
 * async network calls, fragment switching, permission checks, media capture with cropping, search
 * history and project-detail requests. Subclasses call setContentView(int), which applies the
 * theme and then runs initComp, initListener and initData in that order. Each instance pushes
 * itself onto the application's activityStack in onCreate and removes itself in finish and
 * onDestroy; exitAppWithToast and popActivity pop from that stack. Async tasks are tracked in a
 * per-activity list, so the loading dialog hides when the last task ends and finish can cancel the
 * rest.
 */
package cn.com.draberex;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.draberex.enums.CacheType;
import cn.com.draberex.event.BasicEvent;
import cn.com.draberex.event.BasicEventDispatcher;
import cn.com.draberex.listener.IMediaImageListener;
import cn.com.draberex.listener.IMediaImageUrlListener;
import cn.com.draberex.listener.IMediaPicturesListener;
import cn.com.draberex.listener.IMediaPicturesUrlListener;
import cn.com.draberex.listener.IMediaScannerListener;
import cn.com.draberex.listener.IMediaSoundRecordListener;
import cn.com.draberex.listener.IMediaVideoListener;
import cn.com.draberex.net.BasicAsyncTask;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.net.IBasicAsyncTaskFinish;
import cn.com.draberex.net.ThreadPool;
import cn.com.draberex.net.http.Service;
import cn.com.draberex.net.http.ServiceRequest;
import cn.com.draberex.permission.EasyPermissions;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.draberex.tools.SystemInfo;
import cn.com.draberex.tools.SysteminfoModule;
import cn.com.draberex.tools.ViewServer;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetProjectDetailsRequest;
import cn.syvavik.service.request.GetProjectVideoDetailRequest;
import cn.syvavik.service.response.GetOrgDetailResponse;
import cn.syvavik.service.response.GetProjectDetailResponse;
import cn.syvavik.service.response.GetVnextProjectDetailResponse;
import cn.syvavik.service.response.OrgUserInfoResponse;
import cn.syvavik.service.service.GetProjectDetailService;
import cn.syvavik.service.service.GetVnextProjectDetailService;
import cn.pelvelin.database.AppDataBase;
import cn.pelvelin.database.ReadProInfo;
import cn.pelvelin.dialog.CustomDialog;
import cn.pelvelin.dialog.LoadDiaLog;
import cn.pelvelin.home.my.MyDataActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.NewsModule;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.RegistarModule;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.module.VnexOrgModule;
import cn.pelvelin.project.activity.ProjectVideoDetailActivity;
import cn.pelvelin.project.vo.FileUtil;
import cn.pelvelin.registar.OrgAttestationActivity;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.HasMapUtils;
import cn.pelvelin.util.SensorsUtils;
import cn.pelvelin.util.StringUtils;
import cn.pelvelin.util.ToastUtils;
import cn.pelvelin.vnextproject.activity.VnextProjectVideoDetailActivity;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.nineoldandroids.animation.ObjectAnimator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

/**
 * 功能描述：为应用提供基本的功能功能组件
 */
public abstract class BasicActivity extends AppCompatActivity implements IBasicAsyncTaskFinish, IBasicCoreMethod,EasyPermissions.PermissionCallbacks {

    /**
     * Callback stored by checkPermission. It runs when the permissions are already held, or later
     * from onPermissionsAllGranted. Each checkPermission call replaces the previous callback, so
     * only the latest caller is notified.
     */
    private CheckPermListener mListener;
    /**
     * Request code for every permission request made by checkPermission.
     * onRequestPermissionsResult forwards results carrying it to EasyPermissions.
     */
    protected static final int RC_PERM = 123;

    /**
     * Implemented by callers of checkPermission. superPermission is called only once the requested
     * permissions are held.
     */
    public interface CheckPermListener {
        void superPermission();
    }

    /**
     * Logs TAG with the method name at index 3 of the current thread's stack trace. The index
     * counts frames from the stack-trace call itself, so calling printLog through another helper
     * would shift which method gets named.
     */
    private void printLog() {
        Lg.print(TAG, Thread.currentThread().getStackTrace()[3].getMethodName());
    }
    /**
     * Screen size in pixels, read from the default display in onCreate before super.onCreate. Each
     * onCreate also copies it into ConstantUtil, so that static copy always holds the values from
     * the most recently created activity.
     */
    public float SCREEN_HEIGHT;
    public float SCREEN_WIDTH;
    protected ActivityManager activityManager;

    //应用程序对象
    public BasicApplication application;
    /**
     * Built lazily by createDialog and reused by every showDialog overload on this activity.
     */
    protected AlertDialog.Builder dialog;
    //所有异步任务
    private ArrayList<BasicAsyncTask> tasks = new ArrayList<BasicAsyncTask>();

    public View bodyView;

    /**
     * Created in onCreate, so it is bound to the thread running onCreate and runnables posted to
     * it run there.
     */
    public Handler h;
    public LayoutInflater inflater;

    //activity的tag
    public final String TAG = this.getClass().getSimpleName();
    protected Toast toast;
    protected DisplayMetrics metrics;

    //是否用渐隐的方式替换fragment
    public boolean fragmentChangeEffect = false;
    /**
     * Container view id used by pushFragment(BasicFragment, ...). It stays -1 until
     * setPushFragmentLayout or setRootFragmentView is called, so one of them must run before the
     * first push into the default container.
     */
    protected int fragmentBodyLayoutRes = -1;

    /**
     * Only one ProgressDialog is kept. Each showProgress call dismisses the current one before
     * creating a replacement.
     */
    private ProgressDialog progressDialog;
    protected BasicListener listener;

    /**
     * Created on first use by createLoadingDialog and reused afterwards. It is separate from
     * progressDialog: hiddenProgressBar closes only this one, and cancelProgress closes only the
     * other.
     */
    private LoadDiaLog loadingDialog = null;

    /**
     * Static, so it is shared by all activities. The push methods copy a non-empty value into
     * backActivityTitle, which is also static.
     */
    public static String backText = "";
    public static String backActivityTitle = "";

    public Gson g = new Gson();
    /**
     * 压缩图片
     *
     * @return
     */
    public Bitmap myReduceImage(String imgpath) {
        // 获取BitmapFactory实例
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 设文件为true表示不需要真正加载图片，只是获得相关的属 性
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this decode only fills outWidth and outHeight and returns
        // no pixels. b is therefore replaced by the second decode below.
        Bitmap b = BitmapFactory.decodeFile(imgpath, options);

        // 原始图片的高
        int h = options.outHeight;
        //设定默认缩放比例为1:1
        int rh = 1;
        // Only heights above 400 pixels raise the ratio; the integer cast truncates, so 799 gives
        // 1 and 800 gives 2.
        if (h > 400F) {
            rh = (int) (h / 400F);
        }
        // Keeps the ratio at least 1 before the fixed offset is added.
        if (rh <= 0) {
            rh = 1;
        }
        // The +3 is always added, so even small images are subsampled. Example: height 1200 gives
        // 1200/400 = 3, then 6; height 300 keeps 1, then 4. BitmapFactory rounds inSampleSize down
        // to a power of two, so 6 decodes at one quarter of each side. If the file cannot be read,
        // outHeight is -1, the ratio becomes 4 and the second decode returns null.
        rh = rh + 3;

        // 设为缩放比例
        options.inSampleSize = rh;
        // 设为不只是获得图片属性
        options.inJustDecodeBounds = false;
        // 按缩放比例解码图片
        b = BitmapFactory.decodeFile(imgpath, options);
        // Decoded dimensions are printed only when decoding succeeded. A null bitmap is returned
        // as is.
        if (b != null) {
            int bw = b.getWidth();
            int bh = b.getHeight();
            System.out.println(bw + "   " + bh);
        }
        return b;
    }

    /**
     * Time of the back press that last showed the exit toast. It starts at 0, so the first exitApp
     * call always shows the toast.
     */
    private long _firstTime = 0;

    @Override
    public void isDisplayFragmentEffect(boolean display) {
        this.fragmentChangeEffect = display;
    }

    /**
     * asyncWithProgress is a static field of BasicAsyncTask. Toggling it here changes whether the
     * loading dialog shows for async calls in every activity, not just this one.
     */
    @Override
    public void isDisplayProgressByHttpRequest(boolean display) {
        BasicAsyncTask.asyncWithProgress = display;
    }

    /**
     * Screen metrics, imm, activityManager, application, h, the activity stack entry, fm and
     * inflater are all set before super.onCreate. They are therefore ready if the superclass or
     * restored fragments call back into this activity during super.onCreate.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        printLog();
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.SCREEN_WIDTH = metrics.widthPixels;
        this.SCREEN_HEIGHT = metrics.heightPixels;
        ConstantUtil.SCREEN_WIDTH = metrics.widthPixels;
        ConstantUtil.SCREEN_HEIGHT = metrics.heightPixels;
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        application = (BasicApplication) getApplication();
        h = new Handler();
        // Every created activity is pushed here. It is removed in finish and onDestroy, and
        // exitAppWithToast and popActivity pop from it.
        application.activityStack.add(this);
        fm = getSupportFragmentManager();
        inflater = getLayoutInflater();

        // The orientation is cleared only on API 26 and only for translucent or floating themes.
        // It must happen before super.onCreate, which reads the activity's requested orientation.
        if (Build.VERSION.SDK_INT== Build.VERSION_CODES.O && isTranslucentOrFloating()) {//修复Android 8.0 透明或悬浮主题方向异常方法
            fixOrientation();
        }
        super.onCreate(arg0);
        // ViewServer windows are registered only in debug builds; onDestroy removes them under the
        // same flag.
        if (Lg.DEBUG) {
          ViewServer.get(this).addWindow(this);
        }
        //获取imiei
        SysteminfoModule.getInstance().imei= SystemInfo.fetch_phoneimei(BasicActivity.this);
    }

    /**
     * Android 8.0 透明或悬浮主题方向异常方法
     * @return
     */
    private boolean fixOrientation() {
        // Reads Activity's private mActivityInfo by reflection and sets its screenOrientation to
        // unspecified. Any reflection failure is printed and reported as false; onCreate ignores
        // the return value, so creation continues either way.
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo)field.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Android 8.0 透明或悬浮主题方向异常方法
     * @return
     */
    private boolean isTranslucentOrFloating() {
        // Loads the internal Window styleable array by reflection and reads this activity's theme
        // attributes with it. It then calls ActivityInfo's static isTranslucentOrFloating on those
        // attributes. Any exception leaves the result false, which turns off both the orientation
        // fix and the setRequestedOrientation guard.
        boolean result = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get((Object)null);
            TypedArray ta = this.obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", new Class[]{TypedArray.class});
            m.setAccessible(true);
            result = (Boolean)m.invoke((Object)null, new Object[]{ta});
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Android 8.0 透明或悬浮主题方向异常方法
     * @param requestedOrientation
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 with a translucent or floating theme, orientation requests are silently
        // dropped. On every other version or theme they reach the superclass.
        if (Build.VERSION.SDK_INT== Build.VERSION_CODES.O && isTranslucentOrFloating()) {
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }



    @Override
    public void setContentView(int layoutResID) {
        printLog();
        // The theme is applied before inflation so the layout is built with AppTheme. init runs
        // right after inflation, so initComp can look up views from this layout. Only this int
        // overload is overridden, so setContentView(View) does not trigger init.
        setTheme(R.style.AppTheme);
        super.setContentView(layoutResID);
        init();
    }

    //沉浸式状态栏 true：白色状态栏、深色字体  false 不做处理
    protected void initImmersionBar(boolean isSet) {
        // Passing false leaves the status bar untouched. true gives a white bar with dark icons
        // and fitsSystemWindows.
        if (isSet) {
            ImmersionBar.with(this)
                    .statusBarColor(com.just.agentweb.R.color.white)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .init();
        }
    }

    //沉浸式状态栏 color：自定义状态栏颜色
    protected void initImmersionBar(int color) {

            // color goes to ImmersionBar's statusBarColor as a resource id, like the white color
            // resource in the boolean overload; icons are always dark.
            ImmersionBar.with(this)
                    .statusBarColor(color)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .init();
    }

    //沉浸式状态栏 color：自定义状态栏颜色
    protected void initImmersionBar(String color) {
        // The String overload hands the color text to ImmersionBar to parse, with the same dark
        // icons and window fitting.
        ImmersionBar.with(this)
                .statusBarColor(color)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * 显示页面 异步、网络请求
     */
    protected abstract void initComp();

    /**
     * 事件监听
     */
    protected abstract void initListener();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * Runs one tracked network task. The keyboard is hidden and closeViewInteraction is called
     * before anything starts. The shared loading dialog is shown only while the static
     * asyncWithProgress flag is on. The task is added to tasks before execute, so asyncTaskFinish
     * can always find and remove it.
     */
    @Override
    public void async(IBasicAsyncTask asyncTask, ServiceRequest request, Service service, CacheType dataType) {
        closeSoftInput();
        closeViewInteraction();
        if (BasicAsyncTask.asyncWithProgress) {
            // Showing the dialog is posted with runOnUiThread, just as asyncTaskFinish posts the
            // hiding.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    displayProgressBar();
                }
            });
        }
        BasicAsyncTask async = new BasicAsyncTask(request, service, dataType, asyncTask);
        tasks.add(async);
        async.addFinishListener(this);
        async.execute();
    }
    /**
     * Runs a DEFAULT_NET task without hiding the keyboard, calling closeViewInteraction or showing
     * the dialog. It is still tracked, so finish cancels it, and its completion can hide a dialog
     * shown for another task once the list is empty.
     */
    public void async1(IBasicAsyncTask asyncTask, ServiceRequest request, Service service) {
        BasicAsyncTask async = new BasicAsyncTask(request, service,CacheType.DEFAULT_NET, asyncTask);
        tasks.add(async);
        async.addFinishListener(this);
        async.execute();
    }
    @Override
    public void async(ServiceRequest request,IBasicAsyncTask asyncTask) {

    }

    @Override
    public void async(IBasicAsyncTask asyncTask, ServiceRequest request, Service service) {
        // Uses CacheType.DEFAULT_NET when the caller gives no cache type.
        this.async(asyncTask, request, service, CacheType.DEFAULT_NET);

    }

    /**
     * Empty hook called from asyncTaskFinish each time a tracked task ends; subclasses may
     * override it.
     */
    protected void openViewInteraction() {
    }

    /**
     * Empty hook called from the four-argument async before a task starts; it pairs with
     * openViewInteraction.
     */
    protected void closeViewInteraction() {
    }

    /**
     *
     * @param et EditText
     * @param view View
     */
    public void setEditViewClearButton( final EditText et, final View view) {
        // Defaults once to true, so a tap on the button clears the whole field.
        setEditViewClearButton(et,view,true);
    }

    /**
     * Links a clear button to an EditText. The watcher shows the button only while the trimmed
     * text is non-empty, and the click listener edits the field.
     */
    @Override
    public void setEditViewClearButton(final EditText et,final View view,final boolean once){
        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Whitespace-only text counts as empty, so the button hides for "   ".
                if(et.getText().toString().trim().length() == 0){
                    view.setVisibility(View.GONE);
                }else{
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With once true the whole field is cleared. Otherwise the text is trimmed and its
                // last character removed. Example: "abc " trims to "abc" and becomes "ab"; an
                // empty or all-space field is left unchanged.
                if(once){
                    et.setText("");
                }else{
                    String key = et.getText().toString().trim();
                    if (key.length()>0){
                        et.setText(key.substring(0, key.length()-1));
                        Editable etable = et.getText();
                        // Moves the cursor to the end of the shortened text, so typing continues
                        // after the last character.
                        Selection.setSelection(etable, etable.length());
                    }
                }
                // Reports the click to the analytics SDK after the field has been changed.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Called for each tracked task when it ends. It removes the task, calls openViewInteraction,
     * and hides the dialog only when no tracked task is left. Example: with two tasks running, the
     * first finish leaves one and the dialog stays up; the second finish empties the list and
     * hides it.
     */
    @Override
    public void asyncTaskFinish(BasicAsyncTask asyncTask) {
        //把已经执行完后的任务移除列表
        tasks.remove(asyncTask);
        openViewInteraction();
        if (BasicAsyncTask.asyncWithProgress && tasks.size() == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hiddenProgressBar();
                }
            });
        }
    }

    /**
     * Draws the view into a new bitmap of its current size. The view must already be laid out: a
     * zero width or height makes createBitmap throw. ARGB_8888 uses 4 bytes per pixel, so a 1080
     * by 1920 view needs 8,294,400 bytes.
     */
    @Override
    public Bitmap takeScreenshot(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // 准备一个空的创建一个可以修改的图片
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        // 绘图
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
    /************************************************************************
     *
     * 功能描述: 创建loadingDialog
     *
     *************************************************************************/
    private void createLoadingDialog() {
        // The loading dialog is created once per activity with the LoadDialogStyle theme and
        // reused after that.
        if (loadingDialog == null) {
            loadingDialog = new LoadDiaLog(this, R.style.LoadDialogStyle);
        }
    }

    /**
     * Idempotent: calling it while the dialog is already visible does nothing, so several callers
     * can request it safely.
     */
    @Override
    public void displayProgressBar() {
        this.createLoadingDialog();
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void displayProgressBar(String text) {
        this.createLoadingDialog();
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The text is set after the show check, so it also updates a dialog that is already on
        // screen.
        loadingDialog.setText(text);
    }

    @Override
    public void hiddenProgressBar() {//关闭进度条
        // Exceptions from dismissing are printed and swallowed, so hiding never propagates an
        // error to the caller.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProgress() {
        // Shows the default loading string and lets the user cancel the dialog.
        this.showProgress(R.string.loading_net, true);
    }

    @Override
    public void showProgress(boolean isShow) {
        this.showProgress(R.string.loading_net, isShow);
    }

    @Override
    public void showProgress(int id, boolean isShow) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog.cancel();
        }
        progressDialog = ProgressDialog.show(this, "",
                getResources().getString(id));
        progressDialog.setCancelable(isShow);
    }

    @Override
    public void showProgress(String message, boolean isShow) {
        // Unlike the resource overload, this dismisses the old dialog whenever one exists, whether
        // or not it is showing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.cancel();
        }
        progressDialog = ProgressDialog.show(this, "", message);
        progressDialog.setCancelable(isShow);
    }

    @Override
    public void cancelProgress() {
        // The reference is kept after dismissing. A later showProgress dismisses it again before
        // creating a new dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.cancel();
        }
    }

    /**
     * 取消所有异步任务
     */
    public void cancelAllTask() {
        // Cancels every tracked task with interruption allowed, then empties the list. The list is
        // cleared even if a task ignores cancellation.
        printLog();
        if (tasks == null || tasks.size() == 0) {
            return;
        }
        for (int i = 0; i < tasks.size(); i++) {
            cancelAsyncTask(tasks.get(i));
        }
        tasks.clear();
    }

    @Override
    public void cancelAsyncTask(BasicAsyncTask asyncTask) {
        // Tasks that are null or already cancelled are skipped. cancel(true) may interrupt a
        // task's worker thread.
        if (asyncTask != null && !asyncTask.isCancelled()) {
            asyncTask.cancel(true);
        }
    }

    /**
     * Order matters: tasks are cancelled and this class's event listeners are removed before
     * super.finish. The activity leaves activityStack here too, and the slide transition is set
     * after super.finish so it applies to this exit.
     */
    @Override
    public void finish() {
        printLog();
        cancelAllTask();
        removeBasicEvent();
        application.activityStack.remove(this);
        super.finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

    /**
     * Because one Builder is reused, any title or button set by one call stays for later calls
     * unless they override it. For example, showDialog(msg) after a titled dialog shows that old
     * title again.
     */
    public AlertDialog.Builder createDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this);
        }
        return dialog;
    }

    @Override
    public void showDialog(String title, String msg) {
        // Shows a single dismiss-only button, placed in the negative slot.
        createDialog().setTitle(title).setMessage(msg).setNegativeButton("确定", null).show();
    }

    @Override
    public void showDialog(String title, String msg, DialogInterface.OnClickListener okListener,
                           DialogInterface.OnClickListener cancelListener, boolean cancelable) {
        // The positive button runs okListener and the negative button runs cancelListener; either
        // listener may be null.
        createDialog().setTitle(title).setMessage(msg).setPositiveButton("确定", okListener)
                .setNegativeButton("取消", cancelListener).setCancelable(cancelable).show();
    }

    @Override
    public void showDialog(String title, String msg, DialogInterface.OnClickListener okListener,
                           DialogInterface.OnClickListener cancelListener) {
        // The four-argument form always makes the dialog cancelable.
        showDialog(title, msg, okListener, cancelListener, true);
    }

    @Override
    public void showDialog(String title, String msg, DialogInterface.OnClickListener okListener, boolean cancelable) {
        // Sets only a positive button. A negative button left by an earlier call on the shared
        // builder still appears.
        createDialog().setTitle(title).setMessage(msg).setPositiveButton("确定", okListener)
                .setCancelable(cancelable).show();
    }

    @Override
    public void showDialog(String msg) {
        createDialog().setMessage(msg).setNegativeButton("确定", null).show();
    }


    /**
     * The order is fixed: views first, then listeners, then data. Subclasses can rely on views
     * existing in initListener and on listeners being set before initData loads anything.
     */
    protected void init() {
        printLog();
        initComp();
        initListener();
        initData();
    }

    // 监听Back键按下事件
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press goes through finish, so tasks are cancelled, listeners removed and the
        // slide transition applied. The return value comes from the superclass key-up handler.
        printLog();
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();

        }
        return super.onKeyUp(keyCode, event);
    }


    public void exitApp() {
        printLog();
        // Two presses within 2000 ms exit the app. Example: a press at 10000 ms (last 0) shows the
        // toast and stores 10000; a press at 11500 ms is 1500 ms later and exits; a press at 12500
        // ms instead would show the toast again and store 12500.
        long _secondTime = System.currentTimeMillis();// 获取系统时间
        if (_secondTime - _firstTime > 2000) {// 判断是否超过两秒
            toast("再按一次退出程序...");
            _firstTime = _secondTime;// 重新设置第一次按下退出的时间
        } else {// 两次间隔时间不超过2秒时，退出应用

            exitAppWithToast();
        }
    }

    @Override
    public void exitAppWithToast() {

        try {
            // Sends an end event to the analytics helper. A JSON error is printed and the exit
            // continues.
            SensorsUtils.track(2, ConstantUtil.SENSORS_URL+"end");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //给引导页一个标签历史存储状态值
        CacheUtil.saveInteger("app_help_view", 100);

        //退出前释放线程池
        ThreadPool.basicPool.shutdown();
        // Both shared thread pools are shut down before the activities close. The guide flag saved
        // just above uses the same key as isFirstAppRunning, so that method returns false on later
        // launches.
        ThreadPool.fixedPool.shutdown();

        // Pops and finishes every activity on the shared stack. Each finish also tries to remove
        // its activity from the stack. The loop ends because each pop removes one entry.
        while (application.activityStack.size() > 0) {
            application.activityStack.pop().finish();
        }
        // This activity is finished as well, and System.exit(0) ends the process, so nothing after
        // it runs.
        this.finish();
        System.gc();
        System.exit(0);

    }

    /**
     * 是否为空：null、空文本、空串或"null"
     *
     * @param obj
     * @return
     */
    public boolean isEmpty(Object obj) {
        // null, and any object that is not a TextView, EditText or String, give a fixed answer:
        // null is empty, any other non-null object is not.
        boolean result = true;
        if (obj != null) {
            if (obj instanceof TextView) {
                result = TextUtils.isEmpty(((TextView) obj).getText());
            } else if (obj instanceof EditText) {
                result = TextUtils.isEmpty(((EditText) obj).getText());
            } else if (obj instanceof String) {
                String str = (String) obj;
                // Trimmed comparison, so "", "   ", "null" and " null " are all empty while "nul"
                // is not.
                result = "".equals(str.trim()) || "null".equals(str.trim());
            } else {
                // Lists and response objects count as empty only when null; an empty list returns
                // false here.
                result = false;
            }
        }
        return result;
    }

    public InputMethodManager imm;

    @Override
    public void closeSoftInput() {
        printLog();
        // Hides the keyboard only when the input method is active and a view has focus. With no
        // focused view, nothing happens.
        if (imm != null && imm.isActive()) {
            View v = getCurrentFocus();
            if (v != null) {
                imm.hideSoftInputFromWindow((v).getWindowToken(), 0);
            }
        }
    }

    @Override
    public void showSoftInput(EditText editText) {
        // Focus is requested first so the keyboard attaches to this field. imm is set in onCreate,
        // so this must not run before onCreate.
        editText.requestFocus();
        imm.showSoftInput(editText, 0);
    }

    @Override
    public void toast(int resId) {
        // Resolves the string resource and uses the custom toast layout below.
        toast(getResources().getString(resId));
    }

    @Override
    public void toast(String msg) {
        // A fresh toast layout is inflated on every call, but one Toast object per activity is
        // kept and given the new view each time.
        View view = ((LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.custom_toast_layout, null);
        if (toast == null) {
            toast = new Toast(getActivity());
            toast.setView(view);
            TextView tv = (TextView) toast.getView().findViewById(R.id.tv_toast);
            tv.setGravity(Gravity.CENTER);
            // Opaque white text at 14 sp, centred inside the custom layout.
            tv.setTextColor(Color.parseColor("#ffffffff"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            tv.setText(msg);
        } else {
            toast.setView(view);
            TextView tv = (TextView) toast.getView().findViewById(R.id.tv_toast);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.parseColor("#ffffffff"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            tv.setText(msg);
            // The reuse branch resets the duration to short, because toast(String, int) may have
            // left a long duration on the shared Toast.
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public void toast(String msg, int duration) {
        View view = ((LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.custom_toast_layout, null);
        if (toast == null) {
            toast = new Toast(getActivity());
            toast.setView(view);
            TextView tv = (TextView) toast.getView().findViewById(R.id.tv_toast);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.parseColor("#ffffffff"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            tv.setText(msg);
        } else {
            toast.setView(view);
            TextView tv = (TextView) toast.getView().findViewById(R.id.tv_toast);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.parseColor("#ffffffff"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            tv.setText(msg);
        }
        // The caller's duration is applied on every call and stays on the shared Toast until the
        // next toast(String) resets it.
        toast.setDuration(duration);
        toast.show();
    }

    /**
     * 判断是否有已连接的网络
     */
    @Override
    public boolean isNetworkAvailable() {
        // Returns true at the first network found in the CONNECTED state. API 21 and later walk
        // getAllNetworks; older versions walk getAllNetworkInfo and log the matching type name.
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = manager.getAllNetworks();
            for (Network network : networks) {
                if (manager.getNetworkInfo(network).getState().equals(NetworkInfo.State.CONNECTED)) {
                    return true;
                }
            }
        } else if (manager != null) {
            NetworkInfo[] infos = manager.getAllNetworkInfo();
            if (infos != null) {
                for (NetworkInfo info : infos) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        Log.d("Network", "NETWORKNAME: " + info.getTypeName());
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public List<View> getAllChildViews() {
        // Starts from the window's decor view, so the result covers the whole window hierarchy.
        return getAllChildViews(getWindow().getDecorView());
    }

    /**
     * 递归获取view下的所有子view
     */
    @Override
    public List<View> getAllChildViews(View view) {
        // Depth-first pre-order that leaves out the starting view. Example: root with children A
        // (holding B and C) and D yields [A, B, C, D]. A non-group view yields an empty list.
        List<View> allChildren = new ArrayList<View>();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                allChildren.add(child);
                allChildren.addAll(getAllChildViews(child));
            }
        }
        return allChildren;
    }

    /**
     * Returns null when the package manager cannot find this app's own package.
     */
    public PackageInfo getPackageInfo() {
        PackageInfo packageInfo = null;
        PackageManager packageManager = this.getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Lg.print("Exception", e.getMessage());
        }
        return packageInfo;
    }

    /**
     * 获取版本号
     *
     * @return
     */
    public int getVersionCode() {
        // Looks up this app's own package info and returns its versionCode.
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Lg.print("Exception", e.getMessage());
        }
        return packageInfo.versionCode;
    }

    /**
     * Keeps apps installed by the user and system apps that have received an update; plain system
     * apps are left out.
     */
    public ArrayList<PackageInfo> getPackageInfosByLocalApp() {
        List<PackageInfo> packageInfos = this.getPackageManager().getInstalledPackages(0);
        ArrayList<PackageInfo> localPackageInfos = new ArrayList<PackageInfo>();
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo packageInfo = packageInfos.get(i);
            // FLAG_SYSTEM is a single bit, so the masked value is 0 or the flag itself. Zero means
            // the app is not a system app.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                localPackageInfos.add(packageInfo);
            } else if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                localPackageInfos.add(packageInfo);
            }
        }
        return localPackageInfos;
    }

    /**
     * Returns this activity typed as BasicActivity, so anonymous classes can pass it where a
     * context is needed.
     */
    public BasicActivity getActivity() {
        return this;
    }

    @Override
    public boolean hasSdcard() {
        // True when external storage reports MEDIA_MOUNTED or when the state string equals the
        // literal sdcard path.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)
                || "/mnt/sdcard".equals(state)) {
            return true;
        }
        return false;
    }

    public void setBackText(String backText) {
        // Writes the static field through the instance, so the value is shared by every activity.
        this.backText = backText;
    }

    /**
     * 无结果推送activity
     *
     * @param cls
     */
    public void pushActivity(Class<?> cls) {
        // A non-empty backText becomes the static backActivityTitle before the new screen starts,
        // so the next screen can read it.
        if (!isEmpty(backText)) {
            this.backActivityTitle = backText;
        }
        startActivity(new Intent(this, cls));
        // Only this overload applies the slide transition; the Intent overloads start without one.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void pushActivity(Intent it) {
        if (!isEmpty(backText)) {
            this.backActivityTitle = backText;
        }
        startActivity(it);
    }

    /**
     * 有结果推送activity
     *
     * @param cls
     * @param requestCode
     */
    public void pushActivityForResult(Class<?> cls, int requestCode) {
        if (!isEmpty(backText)) {
            this.backActivityTitle = backText;
        }
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void pushActivityForResult(Intent it, int requestCode) {
        if (!isEmpty(backText)) {
            this.backActivityTitle = backText;
        }
        startActivityForResult(it, requestCode);
    }

    /**
     * 推送activity
     * @param cls Class对象 isFinish 是否当前页是当前app唯一页面 后退到父类页面
     */
    public void pushActivity(Class<?> cls,boolean isFinish) {
        // Pushes first, then with isFinish clears the back title and finishes this activity. The
        // new screen is therefore started before this one leaves the stack.
        pushActivity(cls);
        if (isFinish){
            this.backActivityTitle = "";
            finish();
        }
    }

    @Deprecated
    @Override
    public void setRootFragmentView(int res) {
        // Kept as an alias; it sets the same container as setPushFragmentLayout.
        fragmentBodyLayoutRes = res;
    }

    @Override
    public void setPushFragmentLayout(int res) {
        fragmentBodyLayoutRes = res;
    }

    /**
     * Replaces the fragment without adding a back stack entry, so back does not return to the
     * previous fragment.
     */
    @Override
    public void pushFragment(BasicFragment fragment) {
        this.pushFragment(fragment, false);
    }

    public void pushFragment(int resid, BasicFragment fragment) {
        this.pushFragment(resid, fragment, false);
    }

    /**
     * Assigned in onCreate from the support fragment manager; every fragment transaction here goes
     * through it.
     */
    public FragmentManager fm;
    /**
     * Public and not assigned in this class. The duplicate-name checks in pushFragment take effect
     * only when it has been set.
     */
    public BasicFragment currentFragment;

    /**
     * Nothing happens when fragment is null, or when currentFragment is set and fragment.name is
     * non-empty and equal to currentFragment.name.
     */
    @Override
    public void pushFragment(BasicFragment fragment, boolean addtToBackStack) {
        if(fragment == null){
            return;
        }

        if(currentFragment != null && !isEmpty(fragment.name)
                && fragment.name.equals(currentFragment.name)){
            return;
        }

        // The four animations are enter, exit, pop-enter and pop-exit. Back navigation therefore
        // fades as well when fragmentChangeEffect is on.
        FragmentTransaction transaction = fm.beginTransaction();
        if (fragmentChangeEffect) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                    android.R.anim.fade_out, android.R.anim.fade_in);
        }

        // replace removes whatever fragments are in the container before adding this one. The
        // container is fragmentBodyLayoutRes, which must be set first.
        transaction.replace(fragmentBodyLayoutRes,
                fragment);

        if (addtToBackStack) {
            // The back stack entry is named after fragment.name, which may be null or empty.
            transaction.addToBackStack(fragment.name);
        }

        // commit schedules the change rather than applying it at once, and it throws if called
        // after the activity has saved its state.
        transaction.commit();

    }

    /**
     * Same rules as the overload above, except the container id comes from the caller instead of
     * fragmentBodyLayoutRes.
     */
    public void pushFragment(int resid, BasicFragment fragment, boolean addtToBackStack) {
        if(fragment == null){
            return;
        }

        if(currentFragment != null && !isEmpty(fragment.name)
                && fragment.name.equals(currentFragment.name)){
            return;
        }

        FragmentTransaction transaction = fm.beginTransaction();
        if (fragmentChangeEffect) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                    android.R.anim.fade_out, android.R.anim.fade_in);
        }

        transaction.replace(resid,
                fragment);

        if (addtToBackStack) {
            transaction.addToBackStack(fragment.name);
        }
        transaction.commit();
    }

    /**
     * With more than one back stack entry, only the top one is popped. Otherwise the activity
     * stack is popped instead. Example: 2 entries pop to 1; 1 entry leaves the fragments as they
     * are and closes an activity.
     */
    @Override
    public void popFragment() {
        Lg.print("popFragment");
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            this.popActivity();
        }
    }

    /**
     * Pops the top of the shared activity stack, which is the most recently added activity still
     * on it and not necessarily this one, then finishes it.
     */
    public void popActivity() {
        application.activityStack.pop().finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    /**
     * 给定日期（yyyy-MM-dd）的年、月、日是否都不早于当前日期的年、月、日
     */
    public boolean validDate(String date) {

        // date must have at least three dash-separated parts that parse as integers. Otherwise an
        // ArrayIndexOutOfBoundsException or NumberFormatException is thrown.
        String[] dates = date.split("-");
        int year = Integer.parseInt(dates[0]);
        int month = Integer.parseInt(dates[1]);
        int day = Integer.parseInt(dates[2]);

        Calendar cal_temp = Calendar.getInstance();
        int year_temp = cal_temp.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to compare with the 1-based month in the
        // text.
        int month_temp = cal_temp.get(Calendar.MONTH) + 1;

        int day_temp = cal_temp.get(Calendar.DAY_OF_MONTH);
        // Each field is checked on its own. Example: with the current month 5 and day 20, an input
        // with month 6 and day 10 passes the year and month checks but returns false at the day
        // check.
        if (year < year_temp) {
            return false;
        }
        if (month < month_temp) {
            return false;
        }
        if (day < day_temp) {
            return false;
        }
        return true;
    }

    @Override
    public Bitmap readBitmap(int resId) {
        // RGB_565 stores 2 bytes per pixel and no alpha, half of ARGB_8888, so transparent areas
        // of the resource are lost.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    @Override
    public Bitmap readBitmap(String path) {
        // Path images always go through the fixed downsampling in myReduceImage, never at full
        // size.
        return myReduceImage(path);
    }

    /**
     * 设置TextView四周的图标，资源id不大于0时不显示
     */
    @Override
    public void setTextViewIcon(TextView view, int left, int top, int right, int bottom) {
        // setCompoundDrawables uses each drawable's own bounds, so every drawable gets bounds at
        // its minimum size. A resource id of 0 or below leaves that side empty.
        Drawable drawableLeft = null;
        Drawable drawableTop = null;
        Drawable drawableRight = null;
        Drawable drawableBottom = null;
        if (left > 0) {
            drawableLeft = getResources().getDrawable(left);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        }
        if (right > 0) {
            drawableRight = getResources().getDrawable(right);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        }
        if (top > 0) {
            drawableTop = getResources().getDrawable(top);
            drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
        }
        if (bottom > 0) {
            drawableBottom = getResources().getDrawable(bottom);
            drawableBottom.setBounds(0, 0, drawableBottom.getMinimumWidth(), drawableBottom.getMinimumHeight());
        }
        view.setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);
    }

    /**
     * @param view
     */
    @Override
    public void focus(View view) {
        // Focusable in touch mode is set too; without it requestFocus does nothing while the
        // device is in touch mode.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }


    @Override
    public void displayViewAnimation(View view, int from, final float x) {
        // Only from == 1 animates: the view slides horizontally from the right screen edge to x
        // pixels in from it. Example: with width 1080 and x 300, translationX runs from 1080 to
        // 780. Any other value does nothing.
        if (from == 1) {
            ObjectAnimator.ofFloat(view, "translationX", SCREEN_WIDTH, SCREEN_WIDTH - x).start();
        }

    }

    /**
     * px值装换为dip值
     *
     * @param pxValue
     * @return
     * @var Scale :缩放率 (160px的密度1英寸密度 等同于系数值)
     */
    public int px2dip(float pxValue) {
        // Adding 0.5 before the int cast rounds to nearest. Example: 100 px at density 3.0 is
        // 33.33 + 0.5, which truncates to 33.
        final float scale = this.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public int dip2px(float dipValue) {
        // Example: 16 dip at density 2.75 is 44 + 0.5 = 44.5, which truncates to 44. At density
        // 3.0 it is 48.5, which gives 48.
        final float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Partial grants are not acted on here; only onPermissionsAllGranted runs the stored listener.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Hands the denied permissions to EasyPermissions with the tip text and the setting and
        // cancel labels. No further callback is passed.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                getString(R.string.perm_tip),
                R.string.setting, R.string.cancel, null, perms);
    }

    @Override
    public void onPermissionsAllGranted() {
        // Runs the listener saved by the latest checkPermission call, if any.
        if (mListener != null) {
            mListener.superPermission();
        }
    }

    /**
     * 检查权限  android 6.0+的动态权限请求
     * @param listener
     * @param resString 请求权限的文字描述
     * @param perms 要请求的权限
     */
    public void checkPermission(CheckPermListener listener,int resString,
                                String... perms){
        // The listener is stored before the request, so the asynchronous result can reach it
        // through onPermissionsAllGranted. If all permissions are already held, it runs at once.
        mListener = listener;
        // 判断是否已有所需权限
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // 请求权限
            EasyPermissions.requestPermissions(this, getString(resString), RC_PERM, perms);
        } else {
            //已经有了权限，直接回调
            if(mListener != null){
                mListener.superPermission();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results go to the superclass first, so fragments still get theirs, and then to
        // EasyPermissions, which calls back into this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void addBasicEventListener(String type, BasicEventDispatcher.IBasicListener l) {
        // Listeners are registered under the concrete class name, so every instance of the same
        // activity class shares one key.
        BasicEventDispatcher.addEventListener(this.getClass().getName(), type, l);
    }

    @Override
    public void dispatchBasicEvent(BasicEvent event) {
        BasicEventDispatcher.dispatcher(event);
    }

    @Override
    public void removeBasicEvent() {
        // Removes everything registered under this class's name; finish calls it.
        BasicEventDispatcher.removeEventListenerByKey(this.getClass().getName());
    }


    /**
     * Only logs the lifecycle step before calling the superclass.
     */
    protected void onPause() {
        printLog();
        super.onPause();

    }

    @Override
    protected void onResume() {
        printLog();
        super.onResume();

    }

    /**
     * Also removes the activity from the shared stack here. This covers destruction that does not
     * go through finish, such as recreation, where the new instance adds itself again in onCreate.
     */
    @Override
    protected void onDestroy() {
        printLog();
        super.onDestroy();
        application.activityStack.remove(this);
        if (Lg.DEBUG) {
            ViewServer.get(this).removeWindow(this);
        }
    }

    /**
     * 打开系统浏览器
     *
     * @param url
     */
    public void startWebBrowser(String url) {
        // It does not check isIntentAvailable first, unlike startPhoneCall. If no app can open the
        // URI, startActivity throws ActivityNotFoundException.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    public boolean isTestUser( String text) {
        // True only when the text starts with "400". The text must not be null.
        if (text.startsWith("400"))
            return true;
        else
            return false;
    }


    @Override
    public boolean isFirstAppRunning() {

        //引导页历史存储状态值
        int num = CacheUtil.getInteger("app_help_view");
        // Reports a first run only when the stored value is negative. It writes 100 on every call,
        // so after the first call it returns false. exitAppWithToast writes the same key.
        boolean isFirst = num < 0;
        //存储一个引导页历史存储状态值
        CacheUtil.saveInteger("app_help_view", 100);
        return isFirst;
    }

    @Override
    public boolean isFirstViewRunning() {
        //引导页历史存储状态值
        int num = CacheUtil.getInteger("app_help_view" + this.getClass().getName());
        // Same scheme as isFirstAppRunning, but the key adds the concrete class name, so each
        // activity class keeps its own first-view flag.
        boolean isFirst = num < 0;
        //存储一个引导页历史存储状态值
        CacheUtil.saveInteger("app_help_view" + this.getClass().getName(), 100);
        return isFirst;
    }

    /**
     * 判断是否有能处理该intent的activity
     */
    public boolean isIntentAvailable(Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities that accept the default category, the ones a
        // plain startActivity would pick.
        return getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * 打开拨号界面
     */
    @Override
    public void startPhoneCall(String phone) {
        // Blank, "null" or null numbers are ignored without feedback.
        if (isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent();
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        if (isIntentAvailable(intent)) {
            startActivity(intent);
        } else {
            toast("没有拨打电话功能");
        }
    }



    /**
     * 系统调用相关方法 ========================
     */
    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        // Uses the top of the window's visible frame as the status bar height.
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /**
     * Request code for the scan result handled in onActivityResult. Together with the media codes
     * (1 to 9) it must stay unique within that switch.
     */
    private static final int RESULT_SCANNER = 5;//二维码扫描
    /**
     * 默认文件名称
     */
    private String strImgPath = "";


    /**
     * 事件监听
     */
    private IMediaImageListener iMediaImageListener = null;
    /**
     * Each media kind keeps one listener. The add and set methods below write the same field, so a
     * later call replaces the earlier listener.
     */
    private IMediaImageUrlListener iMediaImageUrlListener = null;
    private IMediaVideoListener iMediaVideoListener = null;
    private IMediaSoundRecordListener iMediaSoundRecordListener = null;
    private IMediaPicturesListener iMediaPicturesListener = null;
    private IMediaPicturesUrlListener iMediaPicturesUrlListener = null;
    private IMediaScannerListener iMediaScannerListener = null;

    @Deprecated
    @Override
    public void addMediaImageUrlListener(IMediaImageUrlListener l) {
        iMediaImageUrlListener = l;
    }

    @Override
    public void setMediaImageUrlListener(IMediaImageUrlListener l) {
        iMediaImageUrlListener = l;
    }

    @Deprecated
    @Override
    public void addMediaImageListener(IMediaImageListener l) {
        iMediaImageListener = l;
    }

    @Override
    public void setMediaImageListener(IMediaImageListener l) {
        iMediaImageListener = l;
    }

    @Deprecated
    @Override
    public void addMediaPictureListener(IMediaPicturesListener l) {
        iMediaPicturesListener = l;
    }

    @Override
    public void setMediaPictureListener(IMediaPicturesListener l) {
        iMediaPicturesListener = l;
    }

    @Deprecated
    @Override
    public void setMediaPictureUrlListener(IMediaPicturesUrlListener l) {
        iMediaPicturesUrlListener = l;
    }

    @Override
    public void addMediaPicturesUrlListener(IMediaPicturesUrlListener l) {
        iMediaPicturesUrlListener = l;
    }

    /**
     * 二维码
     * @deprecated
     * */
    @Deprecated
    @Override
    public void addMediaScannerListener(IMediaScannerListener l) {
        iMediaScannerListener = l;
    }

    /**
     * 二维码
     */
    @Override
    public void setMediaScannerListener(IMediaScannerListener l) {
        iMediaScannerListener = l;
    }

    /**
     * 功能描述:录制视频
     * */
    @Deprecated
    @Override
    public void addMediaVideoListener(IMediaVideoListener l) {
        iMediaVideoListener = l;
    }

    /**
     * 功能描述: 录制视频
     * */
    @Override
    public void setMediaVideoListener(IMediaVideoListener l) {
        iMediaVideoListener = l;
    }

    /**
     * 功能描述: 录制音频
     * */
    @Deprecated
    @Override
    public void addMediaSoundRecordListener(IMediaSoundRecordListener l) {
        iMediaSoundRecordListener = l;
    }

    /**
     * 功能描述: 录制音频
     * */
    @Override
    public void setMediaSoundRecordListener(IMediaSoundRecordListener l) {
        iMediaSoundRecordListener = l;
    }

    /**
     * 功能描述: 调用系统像机
     * @param id 0 拍照后圆形裁剪，1 拍照后矩形裁剪
     * */
    @Override
    public void startCamera(int id) {
        //创建一个以当前时间为名称的文件
        String path = Environment.getExternalStorageDirectory().getPath() + "/Cache/";
        // Stores the capture in a time-named jpg under the Cache folder on external storage.
        // FileUtil.checkDirPath is passed the directory path first.
        tempFile = new File(
                FileUtil.checkDirPath(path),
                System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            // On API 24 and later, a file URI handed to another app is rejected, so the file is
            // shared through a FileProvider URI. The authority string must match the provider
            // declared for the app.
            contentUri = FileProvider.getUriForFile(this, "cn.com.cninfo.ssxh.fileprovider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);

            // Gives the camera app read and write access to that content URI for this request.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {

            contentUri = Uri.fromFile(tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        }
        // id 0 uses RESULT_CAPTURE_IMAGE, which onActivityResult crops as a circle; id 1 uses
        // RESULT_CAPTURE_CARDIMAGE, which is cropped as a 16:9 rectangle. Any other id builds the
        // intent but starts nothing.
        switch (id) {
            case 0:
                startActivityForResult(intent, RESULT_CAPTURE_IMAGE);
                break;
            case 1:
                startActivityForResult(intent, RESULT_CAPTURE_CARDIMAGE);
                break;
            default:
                break;
        }
    }

    /**
     * 功能描述: 打开视频应用软件
     * */
    @Override
    public void startVideo() {
        // EXTRA_VIDEO_QUALITY 0 requests low quality; the result comes back under
        // REQUEST_CODE_TAKE_VIDEO.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        startActivityForResult(intent, REQUEST_CODE_TAKE_VIDEO);
    }

    /**
     * 裁剪后图片的Uri
     * */
    private Uri uritempFile;

    /**
     * Request code for UCrop results that started from the camera; the cropped file goes to
     * iMediaImageUrlListener.
     */
    private static final int REQUEST_CROP_PHOTO = 7;

    /**
     * 图片标识
     */
    private static final int RESULT_CAPTURE_PICTURES = 4;

    /**
     * 录音标识
     */
    private static final int RESULT_CAPTURE_RECORDER_SOUND = 0x03;

    /**
     * 视频标识
     */
    private static final int REQUEST_CODE_TAKE_VIDEO = 0x02;

    /**
     * 图片标识
     */
    private static final int RESULT_CAPTURE_IMAGE = 1;

    /**
     * 功能描述: 录制音频
     * */
    @Override
    public void startSoundRecorder() {
        // Asks any app that can return AMR audio content to pick one, under
        // RESULT_CAPTURE_RECORDER_SOUND.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/amr");
        startActivityForResult(intent, RESULT_CAPTURE_RECORDER_SOUND);
    }

    /**
     * @param type 0 从图库选取后圆形裁剪，1 从图库选取后矩形裁剪
     * 功能描述: 从图库中选取图片
     * */
    @Override
    public void startPictures(int type) {
        //创建一个以当前时间为名称的文件
        String path = Environment.getExternalStorageDirectory().getPath() + "/Cache/";
        // Creates a time-named temp file the same way as startCamera, even though the gallery pick
        // returns its own URI.
        tempFile = new File(
                FileUtil.checkDirPath(path),
                System.currentTimeMillis() + ".jpg");
        // 图片从图库中打开
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // type 0 maps to RESULT_CAPTURE_PICTURES (circle crop) and type 1 to
        // RESULT_CAPTURE_CARDPICTURES (rectangle crop). Other values start nothing.
        switch (type) {
            case 0:
                startActivityForResult(openAlbumIntent, RESULT_CAPTURE_PICTURES);
                break;
            case 1:
                startActivityForResult(openAlbumIntent, RESULT_CAPTURE_CARDPICTURES);
                break;
        }
    }


    /**
     * Set by startCamera and read when the camera result arrives. It lives only in this instance's
     * field, so if it is null by then, the result is dropped.
     */
    private Uri contentUri;
    private File tempFile;

    /**
     * Request code for UCrop results that started from the gallery; the cropped file goes to
     * iMediaPicturesUrlListener.
     */
    private static final int REQUEST_CROP_PICTURES = 6;

    private static final int RESULT_CAPTURE_CARDPICTURES = 9;

    private static final int RESULT_CAPTURE_CARDIMAGE = 8;

/**
 * Handles two rounds per image. A capture or pick result starts UCrop under a crop request code.
 * The crop result then passes uritempFile to the matching listener. A result other than RESULT_OK
 * ends the flow silently in each case.
 */
@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
    printLog();
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
        // Rectangle camera capture: cropStyle 0 and REQUEST_CROP_PHOTO.
        case RESULT_CAPTURE_CARDIMAGE:
            //类型为拍照
            if (resultCode == RESULT_OK) {
                // Without an image-url listener the capture is not cropped. The same listener must
                // still be set when the crop result arrives.
                if (iMediaImageUrlListener == null){
                    return;
                }
                if (contentUri == null) {
                    return;
                }
                startHeadCrop(contentUri, REQUEST_CROP_PHOTO,0);
            }
            break;
        case RESULT_CAPTURE_CARDPICTURES:
            if (resultCode == RESULT_OK) {
                if (iMediaPicturesUrlListener == null){
                    return;
                }
                // Gallery picks return the chosen image's URI in the result intent's data.
                Uri uri = data.getData();
                if (uri == null) {
                    return;
                }
                startHeadCrop(uri, REQUEST_CROP_PICTURES,0);
            }
            break;
        // Circle camera capture: cropStyle 1.
        case RESULT_CAPTURE_IMAGE://拍照
            if (resultCode == RESULT_OK) {
                //类型为拍照
                if (iMediaImageUrlListener == null){
                    return;
                }
                if (contentUri == null) {
                    return;
                }
                startHeadCrop(contentUri, REQUEST_CROP_PHOTO,1);
            }
            break;
        case RESULT_CAPTURE_PICTURES:
            if (resultCode == RESULT_OK) {
                if (iMediaPicturesUrlListener == null){
                    return;
                }
                Uri uri = data.getData();
                if (uri == null) {
                    return;
                }
                startHeadCrop(uri, REQUEST_CROP_PICTURES,1);
            }
            break;
        // Crop results use uritempFile, which startHeadCrop pointed at the same file it gave UCrop
        // as the destination.
        case REQUEST_CROP_PICTURES:
            if (resultCode == RESULT_OK) {
                if (uritempFile == null) {
                    return;
                }
                iMediaPicturesUrlListener.mediaPictureUri(uritempFile);
            }
            break;
        case REQUEST_CROP_PHOTO:
            if (resultCode == RESULT_OK) {
                if (uritempFile == null) {
                    return;
                }
                iMediaImageUrlListener.mediaImageUrl(uritempFile);
            }
            break;
        // Passes the "result" string extra to the scanner listener. The value is null when the
        // extra is missing.
        case RESULT_SCANNER://扫描二维码
            if (resultCode == RESULT_OK) {
                if (iMediaScannerListener != null) {
                    String result = data.getStringExtra("result");
                    iMediaScannerListener.mediaScannerResult(result);
                }
            }
            break;
    }
}

    /**
     * Crops uri into a new time-named jpg in the Cache folder and returns to onActivityResult with
     * requestCode.
     */
    private void startHeadCrop(final Uri uri, final int requestCode, final int cropStyle) {
        String fileName = System.currentTimeMillis() + ".jpg";
        // The URI kept for the listener and the UCrop destination use the same fileName, so the
        // listener receives the file UCrop writes.
        uritempFile = Uri.parse("file:///" + Environment
                .getExternalStorageDirectory().getPath() + "/Cache/" + fileName);
        advancedConfig(UCrop.of(uri, Uri.fromFile(new File(Environment
                .getExternalStorageDirectory().getPath() + "/Cache/", fileName))), cropStyle)
                .start(this, requestCode);
    }

    /**
     * In most cases you need only to set crop aspect ratio and max size for resulting image.
     *
     * @param uCrop - ucrop builder instance
     *
     * @return - ucrop builder instance
     */
    private UCrop advancedConfig(UCrop uCrop, int cropStyle) {
        // cropStyle 1 gives a circular overlay with no frame or grid. Any other value gives a
        // framed, gridded crop.
        UCrop.Options options = new UCrop.Options();
        // cropStyle 1 gives a circular overlay with no frame or grid. Any other value gives a free-form
        // crop that starts at 16:9.
        if (cropStyle == 1) {
            options.setCircleDimmedLayer(true);
            options.setShowCropFrame(false);
            options.setShowCropGrid(false);
            // 各标签页允许的手势：缩放、无、缩放
            options.setAllowedGestures(1, 0, 1);
        } else {
            options.setCircleDimmedLayer(false);
            options.setShowCropFrame(true);
            options.setShowCropGrid(true);
            options.setFreeStyleCropEnabled(true);
            // Free-style crop lets the user change the ratio, which starts at 16:9. The output is
            // limited to 900 by 550 pixels.
            options.withAspectRatio(16, 9);
            options.withMaxResultSize(900, 550);
            options.setAllowedGestures(1, 0, 1);
        }

        return uCrop.withOptions(options);
    }

    /**
     * 功能描述: 跳转到裁剪
     * */
    private void gotoCrop(Uri uri, int requestCode, int aspectX, int aspectY, int w, int h) {  //跳转到裁剪
        // Uses the system crop action with return-data off, so the result is written to
        // uritempFile and not returned in the intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", w);
        intent.putExtra("outputY", h);
        intent.putExtra("scale", true);

//记住加上下面两句，这样可以确保选择的图片被回收再重新使用的时候不报错  注意设置return-data为false即可
        intent.putExtra("return-data", false);
        // Asks the crop app to write JPEG to the output URI.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false);

//7.0以上的用户
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and later, the crop app gets read and write access to the URIs in this
            // intent.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        String fileName = System.currentTimeMillis() + ".jpg";
        // uritempFile is set before the crop starts, so onActivityResult can find the output by
        // the crop request code.
        uritempFile = Uri.parse("file:///" + Environment
                .getExternalStorageDirectory().getPath() + "/Cache/" + fileName);
        // 将裁剪后的图片保存在外部储存卡中
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        startActivityForResult(intent, requestCode);
    }


    //刷新最近页面的阅读痕迹数据
    public void getProPressData(String userId) {
        try {
            // Reads every stored read-record on the calling thread and keeps the project ids of
            // userId in a set on LoginMoudle.
            List<ReadProInfo> list = AppDataBase.getInstance(BasicActivity.this).readProInfoDao().findAll();
            // An empty table still installs a new empty set, so ids left from an earlier user do
            // not remain.
            if (list.size() == 0) {
                Set<String> proId = new HashSet<String>();
                LoginMoudle.getInstance().proId = proId;
            } else {
                //获取特定用户的浏览过的项目ID，存于Set中用于判断
                Set<String> proId = new HashSet<String>();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getUserId().equals(userId)) {
                        proId.add(list.get(i).getProId());
                    }
                }
                LoginMoudle.getInstance().proId = proId;
            }
        } catch (Exception e) {
            // On any database error the failure is logged and LoginMoudle's previous proId set is
            // left as it was.
            Lg.print("database", "读取数据库保存项目点击信息" + e.toString());
        }
    }

    //登录项目该为已读存储到数据库
    public void saveProPressData(String userId, String proId) {
        // Inserts one user/project pair on the calling thread. The log then reads the whole table
        // again to print its size.
        ReadProInfo readProInfo = new ReadProInfo();
        readProInfo.setUserId(userId);
        readProInfo.setProId(proId);
        AppDataBase.getInstance(BasicActivity.this).readProInfoDao().insertAll(readProInfo);
        Lg.print("database", "数据库保存登陆信息" + AppDataBase.getInstance(BasicActivity.this).readProInfoDao().findAll().size());
    }

    /** 修正被重复拼接了域名的url，空url时返回默认域名。*/
    public String replacehttps(String url) {
            // An empty, blank or "null" url becomes the default base address.
            if (isEmpty(url)) {
                url = "https://www.nova.example";
            }
            if (!isEmpty(url)) {
                // Where the base address appears twice in a row, the pair is collapsed to one
                // https base; replace removes every such occurrence.
                if (url.contains("https://www.nova.examplehttp://www.nova.example")){
                    url =url.replace("https://www.nova.examplehttp://www.nova.example","https://www.nova.example");
                }
                if (url.contains("https://www.nova.examplehttps://www.nova.example")){
                    url =url.replace("https://www.nova.examplehttps://www.nova.example","https://www.nova.example");
                }
                if (url.contains("https://www.nova.examplehttps://www.nova.example")){
                    url =url.replace("https://www.nova.examplehttps://www.nova.example","https://www.nova.example");
                }
                if (url.contains("https://www.nova.examplehttp://www.nova.example")){
                    url =url.replace("https://www.nova.examplehttp://www.nova.example","https://www.nova.example");
                }
            }
        return url;
    }

    //搜索记录存入缓存  索引是否是项目
    public void saveSearchkey(String key){
        //若关键字不为空则存入缓存
        if (!isEmpty(key)){
            // is_from selects the history list: empty uses the general key, and "1", "3" and "4"
            // use their own keys. Any other value keeps this new empty list.
            ArrayList<String> listSearchKey = new ArrayList<String>();
            if (StringUtils.isEmpty(SearchModule.getInstance().is_from)){
                listSearchKey = (ArrayList<String>) CacheUtil.getObject("search_projects_history_key");
            }else {
                if ("1".equals(SearchModule.getInstance().is_from)){
                    listSearchKey = (ArrayList<String>) CacheUtil.getObject("search_projects_history_key_pro");
                }else if("3".equals(SearchModule.getInstance().is_from)){
                    listSearchKey = (ArrayList<String>)CacheUtil.getObject("search_projects_history_key_org");
                }else if ("4".equals(SearchModule.getInstance().is_from)){
                    listSearchKey = (ArrayList<String>) CacheUtil.getObject("search_projects_history_key_act");
                }
            }

            // A missing cache entry reads as null; a stored empty list is kept and falls into the
            // first-search branch below.
            if (BasicActivity.this.isEmpty(listSearchKey)) {
                listSearchKey = new ArrayList<String>();
            }
            ArrayList<String> listSearchKeyTemp = new ArrayList<String>();
            // Cap on the number of keywords kept in the list.
            int listSearchKeyLen = ConstantUtil.SEARCHHISTORY_MAX_LEN;
            if (!BasicActivity.this.isEmpty(listSearchKey)) {
                //缓存里的关键字列表不为空
                if (listSearchKey.size() > 0) {
                    //关键字列表中关键字数量达到最大值
                    if (listSearchKey.size() >= listSearchKeyLen) {
                        //不考虑最大搜索记录数小于2的情况，只表示假如情况
                        if (listSearchKeyLen >= 2) {
                            //判断记录中是否有该关键字
                            if (listSearchKey.contains(key)) {
                                //这里做主要添加的关键字为第一个
                                listSearchKeyTemp.add(key);
                                //再添加其他的关键字
                                for (int i = 0; i < listSearchKeyLen - 1; i++) {
                                    // Moves an existing key to the front and copies the first
                                    // max-1 entries without it. Example with a cap of 5: [a, b, c,
                                    // d, e] and key c gives [c, a, b, d], because e lies past the
                                    // copied range.
                                    if (!listSearchKey.get(i).equals(key)) {
                                        listSearchKeyTemp.add(listSearchKey.get(i));
                                    }
                                }
                            } else {
                                // A new key goes first and the oldest entry is dropped. Example
                                // with a cap of 5: [a, b, c, d, e] and key f gives [f, a, b, c,
                                // d].
                                listSearchKeyTemp.add(key);
                                for (int i = 0; i < listSearchKeyLen - 1; i++) {
                                    listSearchKeyTemp.add(listSearchKey.get(i));
                                }
                            }
                        }
                        //最大搜索记录数小于2也把新添加的关键字给搜索出来
                        else {
                            // With a cap below 2, only the new key is kept.
                            listSearchKeyTemp.add(key);
                        }
                    } else {//关键字列表中关键字数量小于最大值
                        //判断是否包含关键字
                        if (listSearchKey.contains(key)) {
                            //将相同关键字提到首位
                            listSearchKeyTemp.add(key);
                            // Below the cap, an existing key moves to the front and nothing is
                            // dropped. Example: [a, b] and key b gives [b, a]; key x would give
                            // [x, a, b].
                            for (int i = 0; i < listSearchKey.size(); i++) {
                                if (!listSearchKey.get(i).equals(key)) {
                                    listSearchKeyTemp.add(listSearchKey.get(i));
                                }
                            }
                        } else {
                            //把新的关键字添加进去
                            listSearchKeyTemp.add(key);
                            //把原来的加进去
                            listSearchKeyTemp.addAll(listSearchKey);
                        }
                    }
                } else {
                    //关键字列表中没有关键字 为第一次搜索
                    listSearchKeyTemp.add(key);
                }
            }
            // The loaded list is refilled in place and written back under the same key that was
            // read.
            listSearchKey.clear();
            listSearchKey.addAll(listSearchKeyTemp);
            if (StringUtils.isEmpty(SearchModule.getInstance().is_from)){
                CacheUtil.saveObject("search_projects_history_key", listSearchKey);
            }else {
                if ("1".equals(SearchModule.getInstance().is_from)){
                    CacheUtil.saveObject("search_projects_history_key_pro", listSearchKey);
                }else if("3".equals(SearchModule.getInstance().is_from)){
                    CacheUtil.saveObject("search_projects_history_key_org", listSearchKey);
                }else if ("4".equals(SearchModule.getInstance().is_from)){
                    CacheUtil.saveObject("search_projects_history_key_act", listSearchKey);
                }
            }

            // Appends the list just saved to the general history and stores whatever
            // HasMapUtils.getList returns, unless that is null. When is_from is empty, the general
            // list was just saved, so it is read back and appended to itself first.
            ArrayList<String> generalHistory = (ArrayList<String>) CacheUtil.getObject("search_projects_history_key");
            if (generalHistory != null) {
            generalHistory.addAll(listSearchKey);
            List<String> distinctHistory = HasMapUtils.getList(generalHistory);
            if (distinctHistory != null) {
                CacheUtil.saveObject("search_projects_history_key", distinctHistory);
                }
            }else {
                // With no general history yet, it starts with just the new key.
                ArrayList<String> newGeneralHistory = new  ArrayList<String>();
            //将取到的新值添加进去
            newGeneralHistory.add(key);
            //存到缓存里
            CacheUtil.saveObject("search_projects_history_key", newGeneralHistory);
            }
        }else {
            // An empty, blank or "null" keyword is not saved; the user is asked to enter one.
            toast("请输入搜索关键字");
        }

    }

    /**
     * Returns this app's versionName, or a fixed unknown-version label when the package lookup
     * fails.
     */
    public String getVersion(){
        String version = "";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            Lg.print("Exception", e.getMessage());
            version = "未知版本号";
        }
        return version;
    }

    //请求项目视频详情
    public void getVnextProjectVideoDetail(){
        // Requests details for ProjectModule's projectAccId and, on success, fills VnexOrgModule
        // and opens the video detail screen. The callback hides the dialog first in every branch.
        String numberStr = null;
        try {
            //编码项目请求编号
            numberStr = StringUtils.getEncrypt("1003",LoginMoudle.getInstance().imei, "", "");
        } catch (Exception e) {
            // If encoding fails, numberStr stays null and the request is still sent with it.
            Lg.print("Exception" , e.getMessage());
        }

        //初始化请求制定格式定制本请求可序列化
        GetProjectDetailsRequest getProjectDetailsRequest = new GetProjectDetailsRequest(
                LoginMoudle.getInstance().sessionId, ProjectModule.getInstance().projectAccId, numberStr,"v" + getVersion());
        // Shown before async, which may call it again; since the dialog only shows when hidden, it
        // appears once.
        displayProgressBar();

        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object response) {
                // A null response is reported as a network failure; every other response is cast
                // to GetVnextProjectDetailResponse.
                hiddenProgressBar();
                if (response == null) {
                    toast(R.string.network_null);
                } else {
                    GetVnextProjectDetailResponse getProjectDetailResponse = (GetVnextProjectDetailResponse) response;
                    //请求数据成功
                    if("1".equals(getProjectDetailResponse.code)){
                        // Descriptions longer than 100 characters are cut to their first 100. A
                        // blank description leaves the previous proDecri in place.
                        if (!isEmpty(getProjectDetailResponse.entity.proj.descri)){
                            if (getProjectDetailResponse.entity.proj.descri.length() > 100) {
                                VnexOrgModule.getInstance().proDecri = getProjectDetailResponse.entity.proj.descri.substring(0, 100);
                            } else {
                                VnexOrgModule.getInstance().proDecri = getProjectDetailResponse.entity.proj.descri;
                            }
                        }
                        // The project ID is copied into projectId, projectItemId and projectAccId.
                        VnexOrgModule.getInstance().projectId = getProjectDetailResponse.entity.proj.ID;
                        // The logo URL is normalised by replacehttps, so a blank logo becomes the
                        // default base address.
                        VnexOrgModule.getInstance().projectPic = replacehttps(getProjectDetailResponse.entity.proj.logoUrlpath);
                        VnexOrgModule.getInstance().projectDetailTitle = getProjectDetailResponse.entity.proj.eprojName;
                        VnexOrgModule.getInstance().projectItemId = getProjectDetailResponse.entity.proj.ID;
                        VnexOrgModule.getInstance().projectAccId = getProjectDetailResponse.entity.proj.ID;
                        // The detail activity opens without extras, so the whole response reaches
                        // it only through VnexOrgModule.
                        if (!isEmpty(getProjectDetailResponse)) {
                            VnexOrgModule.getInstance().proEntity = getProjectDetailResponse;
                            pushActivity(VnextProjectVideoDetailActivity.class);
                        }
                    //请求数据失败  =========
                    }else if("0".equals(getProjectDetailResponse.code)){
                        //请完善境外平台资料
                        if("请完善境外平台资料".equals(getProjectDetailResponse.message)){
                            // This branch and the over-limit branch below match exact message
                            // strings from the server; any other code-0 message is shown as a
                            // toast.
                            CustomDialog dialog = new CustomDialog(BasicActivity.this, 2, false, R.drawable.icon_customdialog_err2, "", 0, "Please complete your information to generate a Nova investor account and enjoy platform services", false, false, "", "confirm");
                            dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {

                                @Override
                                public void btn1() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void btn2() {
                                    dialog.dismiss();
                                    // On confirm, a stored org response whose code is present but
                                    // not "1" is replaced with an empty one before the profile
                                    // screen opens.
                                    if(!isEmpty(VnexOrgModule.getInstance().response)
                                            && !isEmpty(VnexOrgModule.getInstance().response.code)
                                            && !VnexOrgModule.getInstance().response.code.equals("1")){
                                        VnexOrgModule.getInstance().response = new GetOrgDetailResponse();
                                    }
                                    //跳转
                                    VnexOrgModule.getInstance().pagenum = 1;
                                    // pagenum is set to 1 on this path, while popDialog sets it to
                                    // 0 before opening the same screen.
                                    pushActivity(MyDataActivity.class);
                                }
                            });
                            dialog.show();
                        }
                        //用户请超出次数限制
                        else if("用户请求超出次数限制!".equals(getProjectDetailResponse.message)){
                            // Shows the profile dialog only when no prompt dialog is already open,
                            // according to the shared isHasPopDialog flag.
                            if(!LoginMoudle.getInstance().isHasPopDialog){
                                popDialog();
                            }
                        }else{
                            toast(getProjectDetailResponse.message);
                        }
                    }else if (getProjectDetailResponse.code.equals("1000")){
                        // Code "1000" shows the no-permission reminder in red.
                        ToastUtils.showReminderDismissContent("抱歉,您无查看权限!","#eb5959",true,getActivity());
                    }else {
                        toast(getProjectDetailResponse.message);
                    }
                }
            }
        }, getProjectDetailsRequest, new GetVnextProjectDetailService());

    }

    /**
     * Requests project details and, on success, fills ProjectModule and opens
     * ProjectVideoDetailActivity.
     */
    public void getProjectVideoDetail(){
        // A login_flag of -1 returns with no request and no message.
        if(LoginMoudle.getInstance().login_flag == -1){
            return;
        }else if(1 == LoginMoudle.getInstance().login_flag
                && NewsModule.getInstance().tag == 10001){
            // login_flag 1 together with NewsModule tag 10001 shows the no-permission reminder
            // instead of sending the request.
            ToastUtils.showReminderDismissContent("抱歉,您无查看权限!","#eb5959",true,BasicActivity.this);
            return;
        }
        String numberStr = null;
        try {
            //编码项目请求编号
            numberStr = StringUtils.getEncrypt("1003",LoginMoudle.getInstance().imei, "", "");
        } catch (Exception e) {
            Lg.print("Exception" , e.getMessage());
        }

        //初始化请求制定格式定制本请求可序列化
        GetProjectVideoDetailRequest getProjectDetailsRequest = new GetProjectVideoDetailRequest(
                LoginMoudle.getInstance().sessionId,"v" + getVersion(), ProjectModule.getInstance().projectTypeCs,
                ProjectModule.getInstance().activityNameCs,numberStr,ProjectModule.getInstance().type);
        //设置查询项目标识id
        try {
            // The project id is sent through the page number field. If it does not parse as an
            // int, the error is logged and the request goes out without it.
            getProjectDetailsRequest.setPageNum(Integer.parseInt(ProjectModule.getInstance().projectAccId));
        } catch (Exception e) {
            Lg.print("Exception",e.getMessage());
        }
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object responseBase) {
                hiddenProgressBar();
                if (responseBase == null) {
                    toast(R.string.network_null);
                } else {
                    // 项目详情返回信息对象
                    GetProjectDetailResponse getProjectDetailResponse = (GetProjectDetailResponse) responseBase;
                    //请求数据成功
                    if("1".equals(getProjectDetailResponse.code)){

                        // The file and credit lists, description, logo and title are copied
                        // straight from the response entity.
                        ProjectModule.getInstance().fileContInfoDTOList = getProjectDetailResponse.entity.fileContInfoDTOList;
                        ProjectModule.getInstance().projectCreaditDTOList = getProjectDetailResponse.entity.projectCreaditDTOList;
                        ProjectModule.getInstance().proDecri = getProjectDetailResponse.entity.descri;
                        ProjectModule.getInstance().projectPic = getProjectDetailResponse.entity.logoUrlpath;
                        ProjectModule.getInstance().projectDetailTitle = getProjectDetailResponse.entity.projName;
                        // proDecri already holds the full description, so here it is only cut to
                        // 100 characters when it is longer.
                        if (!isEmpty(getProjectDetailResponse.entity.descri)){
                            if (getProjectDetailResponse.entity.descri.length() > 100) {
                                ProjectModule.getInstance().proDecri = getProjectDetailResponse.entity.descri.substring(0, 100);
                            } else {
                                ProjectModule.getInstance().proDecri = getProjectDetailResponse.entity.descri;
                            }
                        }
                            if (!isEmpty(getProjectDetailResponse)){
                                // isloading is set together with the stored response for the
                                // detail screen, which opens without extras.
                                ProjectModule.getInstance().isloading = true;
                                ProjectModule.getInstance().response = getProjectDetailResponse;
                                pushActivity(ProjectVideoDetailActivity.class);
                            }
                    //请求数据失败
                    }else if("0".equals(getProjectDetailResponse.code)){
                        //请完善境内平台资料
                        if("请完善境内平台资料".equals(getProjectDetailResponse.message)){
                            if(!LoginMoudle.getInstance().isHasPopDialog){
                                // mydataapprovalStatus is true for status "0". That case gets the
                                // titled dialog leading to OrgAttestationActivity; other statuses
                                // get the profile dialog.
                                if(mydataapprovalStatus()){
                                    popDialog("请完成身份认证后继续浏览","注册用户浏览项目详情次数已达上限，认证通过之后即可查看更多项目");
                                }else{
                                    popDialog();
                                }
                            }
                        }
                        //用户请求超出次数限制
                        else if("用户请求超出次数限制!".equals(getProjectDetailResponse.message)){
                            if(!LoginMoudle.getInstance().isHasPopDialog){
                                // Over-limit messages go to ToastUtils.checkapprovalStatus2, but
                                // only when no prompt dialog is open.
                                ToastUtils.checkapprovalStatus2(BasicActivity.this);
                            }
                        }else{
                            toast(getProjectDetailResponse.message);
                        }
                    }else if (getProjectDetailResponse.code.equals("1000")){
                        ToastUtils.showReminderDismissContent("抱歉,您无查看权限!","#eb5959",true,getActivity());
                    }else {
                        toast(getProjectDetailResponse.message);
                    }
                }
            }
        }, getProjectDetailsRequest, new GetProjectDetailService());
        }
    //判断用户认证信息通过状态得到index
    public boolean checkapprovalStatus(){
        // True only when approvalStatus is exactly "3"; null or blank gives false.
        String approvalStatus = RegistarModule.getInstance().approvalStatus;
        if (!isEmpty(approvalStatus) && "3".equals(approvalStatus)){
            return true;
        }else {
            return false;
        }
    }

    //判断个人用户认证信息通过状态得到index
    public boolean mydataapprovalStatus(){
        // True only when approvalStatus is exactly "0"; null or blank gives false.
        String approvalStatus = RegistarModule.getInstance().approvalStatus;
        if (!isEmpty(approvalStatus) && "0".equals(approvalStatus)){
            return true;
        }else {
            return false;
        }
    }

    /**
     * @title 弹出认证提示框，确认后跳转到机构认证界面
     */
    public void popDialog(String title,String msg) {
        // Two-button dialog using the caller's title and message. Cancel only closes it; confirm
        // closes it and opens OrgAttestationActivity.
        CustomDialog dialog = new CustomDialog(BasicActivity.this, 2, false, R.drawable.icon_customdialog_err2, title, 0, msg, false, false, "取消", "立即认证");
        dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {

            @Override
            public void btn1() {
                dialog.dismiss();
                // Both buttons clear isHasPopDialog, so the next failed request may show a prompt
                // again.
                LoginMoudle.getInstance().isHasPopDialog = false;
            }

            @Override
            public void btn2() {
                dialog.dismiss();
                LoginMoudle.getInstance().isHasPopDialog = false;
                //跳转到机构认证界面
                pushActivity(OrgAttestationActivity.class);
            }
        });
        dialog.show();
        // Set after show, so while this dialog is open the detail requests skip opening another
        // prompt.
        LoginMoudle.getInstance().isHasPopDialog = true;
    }

    /**
     * @title 弹出完善资料提示框，确认后跳转到个人资料界面
     */
    public void popDialog() {
        // Untitled prompt to complete the personal profile. Cancel only closes it; confirm opens
        // MyDataActivity.
        CustomDialog dialog = new CustomDialog(BasicActivity.this, 2, false, R.drawable.icon_customdialog_err2, "", 0, "为了正常使用云帆平台的服务，请前往境内平台完善您的个人资料。", false, false, "取消", "确认");
        dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {

            @Override
            public void btn1() {
                dialog.dismiss();
                LoginMoudle.getInstance().isHasPopDialog = false;
            }

            @Override
            public void btn2() {
                dialog.dismiss();
                LoginMoudle.getInstance().isHasPopDialog = false;
                // A stored org user response whose code is present but not "1" is replaced with an
                // empty one, so the profile screen does not start from a failed result.
                if(!isEmpty(OrgModule.getInstance().response)
                        && !isEmpty(OrgModule.getInstance().response.code)
                        && !OrgModule.getInstance().response.code.equals("1")){
                    OrgModule.getInstance().response = new OrgUserInfoResponse();
                }
                //跳转
                VnexOrgModule.getInstance().pagenum = 0;
                // pagenum 0 is set for this path before the profile screen opens.
                pushActivity(MyDataActivity.class);
            }
        });
        dialog.show();
        // Marks a prompt as open after show; either button clears the flag again.
        LoginMoudle.getInstance().isHasPopDialog = true;
    }
}
