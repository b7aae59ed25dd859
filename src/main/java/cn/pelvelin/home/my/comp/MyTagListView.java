/*
 * Builds one TagView per Tag inside a FlowLayout, styles each by the tag's selected state and
 * passes taps to a single listener. setTags clears and rebuilds everything, so a change in a tag's
 * state shows only after setTags is called again. The view keeps its own copy of the list in
 * mTags.
 */
package cn.pelvelin.home.my.comp;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.org.view.FlowLayout;
import cn.pelvelin.org.view.Tag;
import cn.pelvelin.org.view.TagView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A flow layout with one tag view per Tag, in the list's order. A tag whose isSeclect() is true is
 * drawn selected (blue text, pressed background, tick icon), the others plain; a tap reports the
 * view and its Tag, and the caller restyles or rebuilds the tags.
 */
public class MyTagListView extends FlowLayout implements View.OnClickListener {
    private final List<Tag> mTags = new ArrayList<Tag>();
    private OnTagClickListener mOnTagClickListener;

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, Tag tag);
    }

    public MyTagListView(Context context) {
        super(context);
    }

    public MyTagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        if (v instanceof TagView) {
            // inflateTagView stores each Tag on its view with setTag, so the tap handler gets it
            // back without searching mTags.
            Tag tag = (Tag) v.getTag();
            // With no listener set, a tap does nothing but is still tracked.
            if (mOnTagClickListener != null) {
                mOnTagClickListener.onTagClick((TagView) v, tag);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void inflateTagView(Tag tag) {
        // Inflated with a null parent and added afterwards, so the layout's root must be a TagView
        // for this cast.
        TagView tagView = (TagView) View.inflate(getContext(), R.layout.mytaglist_tag, null);
        tagView.setText(tag.getTitle());
        tagView.setTag(tag);
        // Checked and selected are separate: isChecked() sets the view's checked state, while
        // isSeclect() picks the styling below.
        tagView.setChecked(tag.isChecked());
        // The caller decides what a tap means, so the view does not toggle itself.
        tagView.setCheckEnable(false);
        if (tag.isSeclect()) {
            // Relative drawables put the tick at the start of the text, the left side in
            // left-to-right text.
            tagView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ico_tagpress, 0, 0, 0);
            tagView.setTextColor(Color.parseColor("#0055cc"));
            tagView.setBackgroundResource(R.drawable.mytag_bg_press);
        } else {
            tagView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            tagView.setTextColor(Color.parseColor("#797979"));
            tagView.setBackgroundResource(R.drawable.mytag_bg);
        }
        tagView.setOnClickListener(this);
        addView(tagView);
    }

    /** Replaces the tags with these. */
    public void setTags(List<? extends Tag> tags) {
        // Old views and tags go first, so an empty list leaves the layout empty.
        removeTags();
        for (int i = 0; i < tags.size(); i++) {
            mTags.add(tags.get(i));
            inflateTagView(tags.get(i));
        }
    }

    public void removeTags() {
        removeAllViews();
        mTags.clear();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }
}
