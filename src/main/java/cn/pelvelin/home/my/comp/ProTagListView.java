/*
 * Shows a list of Tag objects as a wrapping row of TagView children and reports clicks on them.
 * setTags clears both the child views and the mTags list, then addTag appends each tag to the list
 * and inflates one view for it, so the list and the children stay in the same order. Each view
 * carries its Tag as the view tag and uses this class as its click listener, so onClick can hand
 * the same Tag instance back to the registered OnTagClickListener.
 */
package cn.pelvelin.home.my.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.org.view.FlowLayout;
import cn.pelvelin.org.view.Tag;
import cn.pelvelin.org.view.TagView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ProTagListView extends FlowLayout implements View.OnClickListener {
    /**
     * Kept in step with the child views: every add goes through addTag, and every clear also calls
     * removeAllViews.
     */
    private final List<Tag> mTags = new ArrayList<Tag>();
    private OnTagClickListener mOnTagClickListener;

    @Override
    public void onClick(View v) {
        // Clicks on other views skip the callback but are still tracked below.
        if (v instanceof TagView) {
            Tag tag = (Tag) v.getTag();

            if (mOnTagClickListener != null) {
                mOnTagClickListener.onTagClick((TagView) v, tag);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, Tag tag);
    }

    public ProTagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProTagListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ProTagListView(Context context) {
        super(context);
        init();
    }

    private void init() {
    }

    private void inflateTagView(Tag tag, boolean checkEnable) {
        String title = tag.getTitle();

        TagView tagView = null;
        // A tag whose title equals this literal gets the gray layout. Any other title, null
        // included, gets the normal one, because equals on a literal returns false for null.
        if ("融资已结束".equals(title)) {
            tagView = (TagView) View.inflate(getContext(), R.layout.mytag_pro_gray, null);
        } else {
            tagView = (TagView) View.inflate(getContext(), R.layout.mytag_pro, null);
        }
        tagView.setText(title);
        tagView.setTag(tag);
        tagView.setChecked(tag.isChecked());
        tagView.setCheckEnable(checkEnable);
        tagView.setOnClickListener(this);
        addView(tagView);
    }

    public void addTag(Tag tag, boolean checkEnable) {
        mTags.add(tag);
        inflateTagView(tag, checkEnable);
    }

    public void setTags(List<? extends Tag> tags) {
        setTags(tags, false);
    }

    public void setTags(List<? extends Tag> tags, boolean checkEnable) {
        removeAllViews();
        mTags.clear();

        // tags must be non-null. An empty list leaves the view empty.
        for (int i = 0; i < tags.size(); i++) {
            addTag(tags.get(i), checkEnable);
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
