/*
 * Keeps NewActVideoPlayComponent's own time parsing and only absorbs its parse failure.
 * setListener accepts this class's listener subtype and forwards it to the parent.
 */
package cn.pelvelin.video;

import android.view.View;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.tools.Lg;

import java.text.ParseException;

/**
 * The video block of a project's road-show page: the activity play component
 * (NewActVideoPlayComponent) with its times given raw ("2019-05-06 14:00:00").
 */
public class VideoPlayComponent extends NewActVideoPlayComponent {

    public VideoPlayComponent(BasicActivity activity, View view) {
        super(activity, view);
    }

    /** Shows the start and end; times the server sent in another form leave the time as it was. */
    @Override
    public void setTime(String starTime, String endTime) {
        // The parent parses the raw times and can throw ParseException. It is logged here and the
        // method returns normally, so callers never handle it and the previous text stays.
        try {
            super.setTime(starTime, endTime);
        } catch (ParseException e) {
            Lg.print("Exception", e.getMessage());
        }
    }

    public void setListener(OnPlayClickListener listener) {
        super.setListener(listener);
    }

    /** Hears a tap on the play button. */
    public interface OnPlayClickListener extends OnNewVideoPlayClickListener {
    }
}
