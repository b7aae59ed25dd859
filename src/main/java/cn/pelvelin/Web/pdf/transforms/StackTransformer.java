/*
 * Page transformer that keeps pages horizontally fixed and moves only pages with negative position
 * upward; at position -0.3 and height 1000, y is -300.
 */
package cn.pelvelin.Web.pdf.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class StackTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        final float translationX = -page.getWidth() * position;
        page.setTranslationX(translationX);
        final float y=position<0?page.getHeight() * position:0.0f;
        page.setTranslationY(y);
    }
}
