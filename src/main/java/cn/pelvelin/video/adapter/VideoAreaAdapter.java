/*
 * Adds nothing to StringTagAdapter: it fixes the item type to String and passes the context and
 * names through.
 */
package cn.pelvelin.video.adapter;

import android.content.Context;

import cn.pelvelin.org.adapter.StringTagAdapter;

import java.util.ArrayList;

/**
 * The activity search's grids of activity types and areas: one tag per name, the string tag
 * grid of cn.pelvelin.org.adapter.StringTagAdapter.
 */
public class VideoAreaAdapter extends StringTagAdapter<String> {

    public VideoAreaAdapter(Context context, ArrayList<String> names) {
        super(context, names);
    }
}
