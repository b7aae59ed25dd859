/*
 * Rebuilds its children from scratch on every setTags call. All old views are removed, then one
 * styled TagView is created per tag and added in list order, and the flow layout wraps them into
 * rows.
 */
package cn.pelvelin.org.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import cn.com.cninfo.ssxh.R;

import java.util.List;

/**
 * A flow layout showing one TagView per Tag, in list order, wrapping into rows. The tags are only
 * shown: a tap does not change their checked state.
 */
public class TagListView extends FlowLayout {

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the shown tags with the given ones.
     */
    public void setTags(List<? extends Tag> tags) {
        removeAllViews();
        // The padding is converted from 8 and 3 dp to pixels, for example 24 and 9 pixels at
        // density 3; the int cast truncates any fraction.
        int padH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        int padV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        for (int i = 0; i < tags.size(); i++) {
            Tag tag = tags.get(i);
            TagView tagView = new TagView(getContext());
            tagView.setText(tag.getTitle());
            // The Tag object is stored on its view, so a click listener can get from the view back
            // to the tag.
            tagView.setTag(tag);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tagView.setTextColor(Color.parseColor("#0e8ce3"));
            tagView.setGravity(Gravity.CENTER);
            tagView.setBackgroundResource(R.drawable.mytag_bg);
            tagView.setPadding(padH, padV, padH, padV);
            tagView.setChecked(tag.isChecked());
            // This runs after the tag's initial checked state has been applied, so that state is
            // shown but a tap can no longer toggle it.
            tagView.setCheckEnable(false);
            addView(tagView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
