/*
 * Builds the page views handed to the banner pagers: each is a full-size image view stretched to
 * its page (FIT_XY, so the picture's aspect ratio is not kept), showing the default picture at
 * once and then loading the url through ImageLoadUtil.
 */
package cn.pelvelin.project.vo;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.util.ImageLoadUtil;

/**
 * Makes the page views of the banner pagers.
 */
public class ViewFactory {

    /**
     * An image view filling its page that loads the picture at url (the default project picture
     * while loading or when it fails).
     */
    public static ImageView getImageView(Context context, String url) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.project_default);
        ImageLoadUtil.load(url, R.drawable.project_default, imageView);
        return imageView;
    }
}
