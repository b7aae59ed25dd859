/*
 * Callback for a banner click that passes the clicked item's position.
 */
package cn.pelvelin.topfragment.widget.BannerView;

public interface OnBannerClickListener {
    void onClick(int position);
}
