package cn.pelvelin.Web.pdf.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutTransformer implements ViewPager.PageTransformer  {
    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();

        float alpha = 0F;
        if (0F <= position && position <= 1F) {
            alpha = 1F - position;
        } else if (-1F < position && position < 0F) {
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                //向left侧滑动
                //setTranslationX：左右移动，参数x为正 则向右移动, 负 则向左移动
                page.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                // (page.width * (1f - scaleFraction))/2: 得到 view scale 之后宽度缩小的一半，
                page.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Scale the page down (between MIN_SCALE and 1)
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            alpha = position + 1F;
        }
        page.setAlpha(alpha);
        // This value replaces the translationX set in the branch above and cancels the horizontal
        // slide, so only scale and alpha remain from that branch.
        page.setTranslationX(page.getWidth() * -position);
        float y = position * page.getHeight();
        page.setTranslationY(y);
    }



}
