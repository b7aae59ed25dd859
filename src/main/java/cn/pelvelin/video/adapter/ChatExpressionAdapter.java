/*
 * Adapts the gensee AbsGridViewAvatarAdapter for the chat expression grid. It supplies
 * single_expression_layout as the cell layout and a holder that locates the cell's image view by
 * id. The constructor passes the context, selection callback and screen size straight to the base
 * class.
 */
package cn.pelvelin.video.adapter;

import android.content.Context;
import android.view.View;

import cn.com.cninfo.ssxh.R;

import com.gensee.adapter.AbsGridViewAvatarAdapter;
import com.gensee.adapter.SelectAvatarInterface;

public class ChatExpressionAdapter extends AbsGridViewAvatarAdapter {


    public ChatExpressionAdapter(Context ctx, SelectAvatarInterface selectAvatarInterface, int sceenWidth, int sceenHeight) {
        super(ctx, selectAvatarInterface, sceenWidth, sceenHeight);
    }

    @Override
    protected AbsGridViewHolder getGridViewHolder(View view) {
        return new GridViewHolder(view);
    }

    @Override
    protected int getChatGvItemLyId() {
        return R.layout.single_expression_layout;
    }

    private class GridViewHolder extends AbsGridViewHolder{

        public GridViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected int getChatExpressionIvId() {
            // The id comes from com.chad.library.R rather than the app's R, so the cell layout
            // needs a view with this id.
            return com.chad.library.R.id.image;
        }
    }
}
