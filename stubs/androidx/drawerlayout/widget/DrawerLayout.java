/*
 * Stand-in for androidx.drawerlayout.widget.DrawerLayout (AndroidX, not served as a jar). A working
 * drawer over the platform FrameLayout: the child without a horizontal android:layout_gravity is the
 * content, a child with layout_gravity start/end (left/right) is a drawer at that edge. A closed drawer
 * is hidden; openDrawer shows it over the content, closeDrawer (or a touch on the content beside an
 * open drawer) hides it again, and the DrawerListeners hear of it.
 */
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class DrawerLayout extends FrameLayout {

    private static final int STATE_IDLE = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    private final ArrayList<DrawerListener> mListeners = new ArrayList<DrawerListener>();

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addDrawerListener(DrawerListener listener) {
        mListeners.add(listener);
    }

    /** LOCK_MODE_LOCKED_CLOSED closes the drawer (there is no open gesture to lock; openDrawer still opens it). */
    public void setDrawerLockMode(int lockMode, int edgeGravity) {
        // Any other mode does nothing here, whereas AndroidX opens the drawer for
        // LOCK_MODE_LOCKED_OPEN.
        if (lockMode == LOCK_MODE_LOCKED_CLOSED && findDrawer(edgeGravity) != null) {
            closeDrawer(edgeGravity);
        }
    }

    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        }
        if (drawer.getVisibility() == VISIBLE) {
            return;
        }
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        // The drawer appears at once, so listeners get a single slide at 1 and go straight to
        // idle, unlike AndroidX, which animates, reporting many slide offsets and a settling state
        // before onDrawerOpened.
        for (DrawerListener l : new ArrayList<DrawerListener>(mListeners)) {
            l.onDrawerSlide(drawer, 1f);
            l.onDrawerOpened(drawer);
            l.onDrawerStateChanged(STATE_IDLE);
        }
    }

    public void closeDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        }
        if (drawer.getVisibility() != VISIBLE) {
            return;
        }
        drawer.setVisibility(INVISIBLE);
        for (DrawerListener l : new ArrayList<DrawerListener>(mListeners)) {
            l.onDrawerSlide(drawer, 0f);
            l.onDrawerClosed(drawer);
            l.onDrawerStateChanged(STATE_IDLE);
        }
    }

    private int absoluteGravity(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private int childGravity(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        return lp.gravity == LayoutParams.UNSPECIFIED_GRAVITY ? 0 : absoluteGravity(lp.gravity);
    }

    private View findDrawer(int gravity) {
        int want = absoluteGravity(gravity);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (want != 0 && childGravity(child) == want) {
                return child;
            }
        }
        return null;
    }

    /** Drawers start closed. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        int g = childGravity(child);
        if (g == Gravity.LEFT || g == Gravity.RIGHT) {
            child.setVisibility(INVISIBLE);
        }
    }

    /** A touch on the content beside an open drawer closes it. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Closes on the first down and consumes it, so the content never gets this touch; AndroidX
        // closes on the finished tap instead.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int g = childGravity(child);
                if ((g == Gravity.LEFT || g == Gravity.RIGHT) && child.getVisibility() == VISIBLE) {
                    boolean inside = ev.getX() >= child.getLeft() && ev.getX() < child.getRight()
                            && ev.getY() >= child.getTop() && ev.getY() < child.getBottom();
                    if (!inside) {
                        closeDrawer(g);
                        return true;
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
