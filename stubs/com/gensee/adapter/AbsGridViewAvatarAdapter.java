/* Plain stand-in for Gensee's AbsGridViewAvatarAdapter (live video chat expressions): keeps what it is built with and
   the subclass hooks for the cell layout and image id; the SDK's expression set is not here, so it shows nothing. */
package com.gensee.adapter;

import android.content.Context;
import android.view.View;

public abstract class AbsGridViewAvatarAdapter {
    protected final Context context;
    protected final SelectAvatarInterface selectAvatarInterface;
    protected final int screenWidth;
    protected final int screenHeight;

    public AbsGridViewAvatarAdapter(Context context, SelectAvatarInterface selectAvatarInterface,
                                    int screenWidth, int screenHeight) {
        this.context = context;
        this.selectAvatarInterface = selectAvatarInterface;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    protected abstract AbsGridViewHolder getGridViewHolder(View view);

    protected abstract int getChatGvItemLyId();

    protected abstract class AbsGridViewHolder {
        protected final View itemView;

        public AbsGridViewHolder(View itemView) {
            this.itemView = itemView;
        }

        protected abstract int getChatExpressionIvId();
    }
}
