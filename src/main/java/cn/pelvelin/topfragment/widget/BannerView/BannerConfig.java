/*
 * Holds integer codes that distinguish image, web and other banner content types.
 */
package cn.pelvelin.topfragment.widget.BannerView;

/**
 * Banner content types.
 */
public class BannerConfig {
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_WEB = 1;
    public static final int TYPE_OTHER = 2;
}
