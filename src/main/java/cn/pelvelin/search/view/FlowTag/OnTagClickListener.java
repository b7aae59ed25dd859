/*
 * Callback for FlowTagLayout tag clicks; position is the adapter index at the last rebuild.
 */
package cn.pelvelin.search.view.FlowTag;

import android.view.View;

/**
 * Hears a tap on a tag of a FlowTagLayout: the tag's view and its position in the adapter.
 */
public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
