/*
 * Declares the shared toolkit of a screen's base activity: background requests, progress
 * indicators and dialogs, keyboard and view helpers, app-level checks, a fragment container, the
 * type-keyed event bus, and camera, gallery, video and sound capture with their result listeners.
 * Many calls come as overloads that add one argument at a time. Several older listener methods are
 * kept as deprecated next to their replacements.
 */
package cn.com.draberex;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import cn.com.draberex.net.http.Service;
import cn.com.draberex.net.http.ServiceRequest;

import java.util.List;

/**
 * 功能描述：框架核心方法（BasicActivity实现）
 */
public interface IBasicCoreMethod {

    /* 异步请求 */

    void async(IBasicAsyncTask asyncTask, ServiceRequest request, Service service, CacheType dataType);

    /**
     * The same request without a cache type; the two-argument form below takes the request first
     * and no Service.
     */
    void async(IBasicAsyncTask asyncTask, ServiceRequest request, Service service);

    void async(ServiceRequest request, IBasicAsyncTask asyncTask);

    /**
     * Takes the concrete BasicAsyncTask, while the async methods accept any IBasicAsyncTask.
     */
    void cancelAsyncTask(BasicAsyncTask asyncTask);

    /* 进度与对话框 */

    void isDisplayFragmentEffect(boolean display);

    void isDisplayProgressByHttpRequest(boolean display);

    void displayProgressBar();

    void displayProgressBar(String text);

    void hiddenProgressBar();

    void showProgress();

    /**
     * The showProgress overloads take the visibility as a flag, with the message given as a
     * resource id or as a string.
     */
    void showProgress(boolean isShow);

    void showProgress(int id, boolean isShow);

    void showProgress(String message, boolean isShow);

    void cancelProgress();

    void showDialog(String msg);

    void showDialog(String title, String msg);

    /**
     * Both buttons take DialogInterface listeners; only the last two overloads take a cancelable
     * flag.
     */
    void showDialog(String title, String msg, DialogInterface.OnClickListener okListener,
                    DialogInterface.OnClickListener cancelListener);

    void showDialog(String title, String msg, DialogInterface.OnClickListener okListener,
                    DialogInterface.OnClickListener cancelListener, boolean cancelable);

    void showDialog(String title, String msg, DialogInterface.OnClickListener okListener, boolean cancelable);

    void toast(int resId);

    void toast(String msg);

    /* 输入与视图 */

    void closeSoftInput();

    void showSoftInput(EditText editText);

    boolean isNetworkAvailable();

    List<View> getAllChildViews();

    List<View> getAllChildViews(View view);

    Bitmap takeScreenshot(View view);

    /**
     * Loads a bitmap either from a resource id or from a file path.
     */
    Bitmap readBitmap(int resId);

    Bitmap readBitmap(String path);

    boolean hasSdcard();

    void setTextViewIcon(TextView view, int left, int top, int right, int bottom);

    void focus(View view);

    void displayViewAnimation(View view, int from, float x);

    void setEditViewClearButton(EditText et, View view, boolean once);

    /* 应用 */

    void exitAppWithToast();

    boolean isFirstAppRunning();

    boolean isFirstViewRunning();

    void startPhoneCall(String phone);

    /* Fragment */

    @Deprecated
    void setRootFragmentView(int res);

    void setPushFragmentLayout(int res);

    void pushFragment(BasicFragment fragment);

    /**
     * The flag decides whether the pushed fragment goes on the back stack.
     */
    void pushFragment(BasicFragment fragment, boolean addtToBackStack);

    void popFragment();

    /* 事件 */

    void addBasicEventListener(String type, BasicEventDispatcher.IBasicListener l);

    void dispatchBasicEvent(BasicEvent event);

    void removeBasicEvent();

    /* 多媒体 */

    @Deprecated
    void addMediaImageListener(IMediaImageListener l);

    void setMediaImageListener(IMediaImageListener l);

    @Deprecated
    void addMediaImageUrlListener(IMediaImageUrlListener l);

    void setMediaImageUrlListener(IMediaImageUrlListener l);

    @Deprecated
    void addMediaPictureListener(IMediaPicturesListener l);

    void setMediaPictureListener(IMediaPicturesListener l);

    void addMediaPicturesUrlListener(IMediaPicturesUrlListener l);

    @Deprecated
    void setMediaPictureUrlListener(IMediaPicturesUrlListener l);

    @Deprecated
    void addMediaScannerListener(IMediaScannerListener l);

    void setMediaScannerListener(IMediaScannerListener l);

    @Deprecated
    void addMediaVideoListener(IMediaVideoListener l);

    void setMediaVideoListener(IMediaVideoListener l);

    @Deprecated
    void addMediaSoundRecordListener(IMediaSoundRecordListener l);

    void setMediaSoundRecordListener(IMediaSoundRecordListener l);

    void startCamera(int id);

    void startPictures(int type);

    void startVideo();

    void startSoundRecorder();
}
