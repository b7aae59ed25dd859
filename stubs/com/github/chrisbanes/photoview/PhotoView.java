/* Stand-in for PhotoView (com.github.chrisbanes.photoview, served only as an AAR): an ImageView showing its
   whole image centred (ImageView's default fit), as PhotoView does before the user zooms. */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
