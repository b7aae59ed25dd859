/*
 * Page transformer that fades pages by their distance from the current page and cancels their
 * horizontal placement, moving them vertically instead.
 */
package cn.pelvelin.Web.pdf.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DefaultTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float alpha = 0F;
        // Position 0.25 or -0.25 gives alpha 0.75; positions at or below -1, or above 1, stay at 0
        // and are hidden.
        if (0F <= position && position <= 1F)
            alpha = 1F - position;
        else if (-1F < position && position < 0F)
            alpha = position + 1F;
        page.setAlpha(alpha);
        page.setTranslationX(page.getWidth() * -position);
        float y = position * page.getHeight();
        page.setTranslationY(y);
    }
}
