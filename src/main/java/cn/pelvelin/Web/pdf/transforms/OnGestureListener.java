/*
 * Callbacks that a GestureDetector implementation sends for drag deltas, flings with start point
 * and velocity, and scaling about a focus point.
 */
package cn.pelvelin.Web.pdf.transforms;

public interface OnGestureListener {

    public abstract void onDrag(float dx, float dy);

    public abstract void onFling(float startX, float startY, float velocityX, float velocityY);

    public abstract void onScale(float scaleFactor, float focusX, float focusY);

}
