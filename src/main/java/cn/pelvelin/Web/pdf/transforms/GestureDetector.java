/*
 * Contract for a gesture recognizer that is fed MotionEvents, reports drag or scale state and
 * notifies an OnGestureListener.
 */
package cn.pelvelin.Web.pdf.transforms;

import android.view.MotionEvent;

public  interface GestureDetector {


    public abstract boolean isScaling();

    public abstract boolean isDragging();


    public abstract void setOnGestureListener(OnGestureListener paramOnGestureListener);

    public abstract boolean onTouchEvent(MotionEvent paramMotionEvent);
}
