/*
 * Shows each string in data as a tappable tip and forwards a tap to the registered
 * TipsOnClickListener with the tip text.
 */
package cn.pelvelin.home.my.adapter;

import android.view.View;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.util.CheckUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class IMTipsAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public IMTipsAdapter(int layoutResId,List<String> data) {
        super(layoutResId,data);
    }

    private TipsOnClickListener tipsOnClickListener;

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        helper.setText(R.id.tv_im_tips,item);
        TextView tvTips =  helper.getView(R.id.tv_im_tips);
        tvTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs only when CheckUtil.isFastClick(item) returns true; the
                // Sensors click is reported either way.
                if (CheckUtil.isFastClick(item)) {
                    tipsOnClickListener.onClikcTips(item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public interface TipsOnClickListener{
        void onClikcTips(String content);
    }

    /**
     * Must be called before any tip tap passes the check in convert, since the listener is invoked
     * there without a null check.
     */
    public void setTipsOnClickListener(TipsOnClickListener tipsOnClickListener) {
        this.tipsOnClickListener = tipsOnClickListener;
    }
}
