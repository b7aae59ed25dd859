/*
 * Wraps Picasso loads into an ImageView, with optional placeholder and error drawables or a
 * completion callback. Every method does nothing when StringUtils.isEmpty says the url is empty,
 * leaving the view as it was, and every url passes through checkUrl first.
 */
package cn.pelvelin.util;

import android.widget.ImageView;

import cn.syvavik.service.UrlMgr;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ImageLoadUtil {
    public static void load(String url, int img, int errorResId, ImageView imgView) {

        if (!StringUtils.isEmpty(url)) {
            /**
             *   errorResId：picasso加载图片失败的时候显示一张图片
             *   img:网络加载时显示一张图片
             */
            Picasso.get()
                    .load(checkUrl(url))
                    .placeholder(img)//加载中显示的图片
                    .error(errorResId)//加载失败显示的图片
                    .into(imgView);
        }

    }

    public static void load(String url, int img, ImageView imgView) {

        // The same drawable serves as both placeholder and error image.
        if (!StringUtils.isEmpty(url)) {
            /**
             *   img:网络加载时以及加载失败时显示的图片
             */
            Picasso.get()
                    .load(checkUrl(url))
                    .placeholder(img)//加载中显示的图片
                    .error(img)//加载失败显示的图片
                    .into(imgView);
        }

    }

    /**
     * 加载图片
     *
     * @param url
     * @param imgView
     */
    public static void load(String url, ImageView imgView) {
        if (!StringUtils.isEmpty(url)) {
            Picasso.get().load(checkUrl(url)).into(imgView);
        }
    }

    public static void loadCall(String url, ImageView imgView,Callback callback) {
        if (!StringUtils.isEmpty(url)) {
            Picasso.get().load(checkUrl(url)).into(imgView,callback);
        }
    }

    /**
     * 判断是否有http
     *
     * @param url
     *
     * @return
     */
    private static String checkUrl(String url) {
        // A url containing "http" anywhere is used unchanged; any other is treated as
        // server-relative, e.g. "/img/a.png" becomes UrlMgr.Server followed by "/img/a.png".
        if (url.contains("http")) {
            return url;
        } else {
            return UrlMgr.Server + url;
        }
    }
}
