/*
 * Reuses NewActVideoPlayComponent for an activity's video block and changes only how the time line
 * is filled: the strings go on screen without any parsing. Taps are registered through setListener
 * with this class's own listener type.
 */
package cn.pelvelin.video;

import android.view.View;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.cninfo.ssxh.R;


/**
 * The video block of an activity's road-show page: the activity play component
 * (NewActVideoPlayComponent) taking times that are already formatted for display.
 */
public class ActVideoPlayComponent extends NewActVideoPlayComponent {

    public ActVideoPlayComponent(BasicActivity activity, View view) {
        super(activity, view);
    }

    /**
     * Shows the activity's start and end, as given ("2019年05月06日 14:00"), joined by "至"; an
     * empty end shows the start alone.
     */
    @Override
    public void setTime(String starTime, String endTime) {
        TextView time = (TextView) findViewById(R.id.comp_video_play_time);
        // An empty start leaves the time text as it was, whatever the end holds.
        if (isEmpty(starTime)) {
            return;
        }
        // The parent's setTime is not called, so no ParseException can arise here, unlike in
        // VideoPlayComponent.
        time.setText(isEmpty(endTime) ? starTime : starTime + "至" + endTime);
    }

    /**
     * Narrows the parameter to this class's listener type, a kind of OnNewVideoPlayClickListener,
     * and passes it on unchanged.
     */
    public void setListener(OnVideoPlayClickListener listener) {
        super.setListener(listener);
    }

    /** Hears a tap on the play button. */
    public interface OnVideoPlayClickListener extends OnNewVideoPlayClickListener {
    }
}
