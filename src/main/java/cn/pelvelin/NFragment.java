/*
 * Base class for the app's fragments. It finds the hosting NActivity, inflates the subclass's
 * layout, then runs the three init hooks before returning the view. Network, navigation, toast,
 * progress and media-picking calls are forwarded to that activity. Only findViewById, isEmpty and
 * setLogoUrlPath work without it; every other method dereferences the activity field.
 */
package cn.pelvelin;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.cninfo.ssxh.R;
import cn.com.draberex.BasicFragment;
import cn.com.draberex.enums.CacheType;
import cn.com.draberex.listener.IMediaImageUrlListener;
import cn.com.draberex.listener.IMediaPicturesUrlListener;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.net.http.Service;
import cn.com.draberex.net.http.ServiceRequest;
import cn.pelvelin.util.HasMapUtils;
import cn.pelvelin.util.ImageLoadUtil;

/**
 * 应用 Fragment 的基类：create() 给出布局，视图建好后依次调用 initComp、initListener、initData；
 * 其余方法转给所在的页面（activity）。
 */
public abstract class NFragment extends BasicFragment {

    /**
     * Simple name of the runtime subclass, so a subclass named HomeFragment gets "HomeFragment"
     * and each fragment has its own tag.
     */
    public final String TAG = this.getClass().getSimpleName();

    /** 所在的页面 */
    public NActivity activity;

    /**
     * Null until onCreateView has inflated the layout; until then findViewById returns null.
     */
    private View contentView;

    /** @return 本 Fragment 的布局 */
    protected abstract int create();

    /** 绑定控件 */
    protected abstract void initComp();

    /** 事件监听 */
    protected abstract void initListener();

    /** 初始化数据 */
    protected abstract void initData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolved this early so subclass code in onCreate can already use the forwarding methods.
        attachActivity();
    }

    /**
     * Inflates create() and runs initComp, initListener and initData, in that order, on the new
     * view before it is returned, so onActivityCreated and the visibility hooks find it ready.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned again just before the init hooks, because those hooks may call the forwarding
        // methods.
        attachActivity();
        // attachToRoot is false because the framework adds the returned view to container itself;
        // attaching here as well would add it twice.
        contentView = inflater.inflate(create(), container, false);
        initComp();
        initListener();
        initData();
        return contentView;
    }

    private void attachActivity() {
        // The forwarding methods below need an NActivity host. For any other host, activity keeps
        // its previous value, which is null on a fresh fragment.
        if (getActivity() instanceof NActivity) {
            activity = (NActivity) getActivity();
        }
    }

    /** 在本 Fragment 的视图中查找控件（与 Activity.findViewById 一样按所需类型返回） */
    public <T extends View> T findViewById(int id) {
        // Unchecked cast: a wrong type argument fails with ClassCastException only where the
        // result is assigned, not here.
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    /** 是否为空：null、空文本、空串或"null"（与 BasicActivity.isEmpty 相同，未附着到页面时也可用） */
    public boolean isEmpty(Object obj) {
        return HasMapUtils.isEmpty(obj);
    }

    /**
     * Like every method below except setLogoUrlPath, this calls straight through to activity with
     * the same arguments.
     */
    public void async(IBasicAsyncTask asyncTask, ServiceRequest request, Service service) {
        activity.async(asyncTask, request, service);
    }

    public void async(IBasicAsyncTask asyncTask, ServiceRequest request, Service service, CacheType cacheType) {
        activity.async(asyncTask, request, service, cacheType);
    }

    public boolean checkLogin(String code, String msg) {
        return activity.checkLogin(code, msg);
    }

    public void pushActivity(Class<?> cls) {
        activity.pushActivity(cls);
    }

    public void pushActivity(Intent intent) {
        activity.pushActivity(intent);
    }

    /** isFinish 为 true 时打开新页面后关闭所在的页面 */
    public void pushActivity(Class<?> cls, boolean isFinish) {
        activity.pushActivity(cls, isFinish);
    }

    public void popActivity() {
        activity.popActivity();
    }

    public void toast(String msg) {
        activity.toast(msg);
    }

    public void toast(int resId) {
        activity.toast(resId);
    }

    public void displayProgressBar() {
        activity.displayProgressBar();
    }

    public void hiddenProgressBar() {
        activity.hiddenProgressBar();
    }

    public int dip2px(float dipValue) {
        return activity.dip2px(dipValue);
    }

    public boolean isNetworkAvailable() {
        return activity.isNetworkAvailable();
    }

    public void isDisplayProgressByHttpRequest(boolean display) {
        activity.isDisplayProgressByHttpRequest(display);
    }

    /** 显示头像/标志图片 */
    public void setLogoUrlPath(String url, ImageView imageView) {
        // Goes through ImageLoadUtil with the ico_org drawable instead of through the activity, so
        // it works without a host.
        ImageLoadUtil.load(url, R.drawable.ico_org, imageView);
    }

    public void addMediaImageUrlListener(IMediaImageUrlListener l) {
        activity.addMediaImageUrlListener(l);
    }

    public void addMediaPicturesUrlListener(IMediaPicturesUrlListener l) {
        activity.addMediaPicturesUrlListener(l);
    }

    public void startCamera(int id) {
        activity.startCamera(id);
    }

    public void startPictures(int type) {
        activity.startPictures(type);
    }
}
