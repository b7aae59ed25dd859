/*
 * A flow layout that keeps a list of Tag models in step with its TagView children. Each added Tag
 * is stored, then inflated into a TagView that carries the Tag as its view tag. Clicks and check
 * changes on a TagView go to the registered listeners and are reported to the analytics helper.
 * Check changes are also written back into the Tag. Removal finds a view again through its Tag.
 */
package cn.pelvelin.topfragment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.org.view.FlowLayout;
import cn.pelvelin.org.view.Tag;
import cn.pelvelin.org.view.TagView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MatchproTagListView extends FlowLayout implements View.OnClickListener {
    private boolean mIsDeleteMode;

    private OnTagCheckedChangedListener mOnTagCheckedChangedListener;

    private OnTagClickListener mOnTagClickListener;
    /**
     * Holds the Tags in the order they were added. getTags returns this same list, so changing
     * that list does not change the child views.
     */
    private final List<Tag> mTags = new ArrayList<Tag>();

    /**
     * A Tag whose isSeclect is false gets the matchprotag_drak layout, and a selected one gets
     * matchprotag.
     */
    private void inflateTagView(final Tag tag, boolean checkEnable) {
        TagView tagView = null;
        if (tag.isSeclect()==false){
            tagView = (TagView) View.inflate(getContext(), R.layout.matchprotag_drak, null);
        }else{
            tagView = (TagView) View.inflate(getContext(), R.layout.matchprotag, null);
        }
        tagView.setText(tag.getTitle());
        // Storing the Tag as the view tag is what lets getViewByTag and onClick map a view back to
        // its model.
        tagView.setTag(tag);
        tagView.setChecked(tag.isChecked());
        tagView.setCheckEnable(checkEnable);
        tagView.setOnClickListener(this);
        tagView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The model's checked state is updated before the listener runs, so the listener
                // sees the new value on the Tag.
                tag.setChecked(isChecked);
                if (mOnTagCheckedChangedListener != null) {
                    mOnTagCheckedChangedListener.onTagCheckedChanged((TagView) buttonView, tag);

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        addView(tagView);
    }

    public void addTag(int resourceId, String title) {
        this.addTag(resourceId, title, false);
    }

    public void addTag(int resourceId, String title, boolean checkEnable) {
        addTag(new Tag(resourceId, title), checkEnable);
    }

    public void addTag(Tag tag) {
        this.addTag(tag, false);
    }

    public void addTag(Tag tag, boolean checkEnable) {
        // The model is added before the view is inflated, so mTags and the child views stay in the
        // same order.
        mTags.add(tag);
        inflateTagView(tag, checkEnable);
    }

    public void addTags(List<Tag> tags) {
        this.addTags(tags, false);
    }

    public void addTags(List<Tag> tags, boolean checkEnable) {
        for (int i = 0; i < tags.size(); i++) {
            addTag(tags.get(i), checkEnable);
        }
    }

    public List<Tag> getTags() {
        return mTags;
    }

    /**
     * findViewWithTag compares tags with equals, so a Tag equal to several others resolves to the
     * first match found. It returns null when there is no match.
     */
    public View getViewByTag(Tag tag) {
        return findViewWithTag(tag);
    }

    private void init() {

    }

    public MatchproTagListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MatchproTagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MatchproTagListView(Context context) {
        super(context);
        init();
    }


    /**
     * Only TagView clicks reach the tag listener, but every click is tracked.
     */
    public void onClick(View v) {
        if (v instanceof TagView) {
            Tag tag = (Tag) v.getTag();
            if (mOnTagClickListener != null) {
                mOnTagClickListener.onTagClick((TagView) v, tag);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * List.remove drops only the first Tag equal to the given one.
     */
    public void removeTag(Tag tag) {
        mTags.remove(tag);
        removeView(getViewByTag(tag));

    }

    public void setDeleteMode(boolean isDeleteMode) {
        mIsDeleteMode = isDeleteMode;
    }

    public void setOnTagCheckedChangedListener(OnTagCheckedChangedListener listener) {
        mOnTagCheckedChangedListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setTags(List<? extends Tag> tags) {
        this.setTags(tags, false);
    }

    /**
     * Views and models are cleared first, so the new list replaces the old content instead of
     * adding to it. An empty list leaves the layout empty.
     */
    public void setTags(List<? extends Tag> tags, boolean checkEnable) {
        removeAllViews();
        mTags.clear();
        for (int i = 0; i < tags.size(); i++) {
            addTag(tags.get(i), checkEnable);
        }
    }

    public static abstract interface OnTagCheckedChangedListener {
        public abstract void onTagCheckedChanged(TagView buttonView, Tag tag);
    }

    public static abstract interface OnTagClickListener {
        public abstract void onTagClick(TagView tagView, Tag tag);
    }
}
