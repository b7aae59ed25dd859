/*
 * The fluent setters store the settings and show() adds the fragment. onCreateView then builds a
 * plain Dialog, sizes and dims its window, and shows it. Every way of closing ends in removeSelf,
 * and mRemoved keeps that removal to one transaction until show() is called again. onDestroyView
 * marks the fragment removed and closes a dialog that is still up.
 */
package cn.pelvelin.bottomdialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog sliding up from the bottom of the screen (or placed by setGravity), showing the layout
 * given to setLayoutRes. It is a fragment added to the given manager under its tag, so
 * findFragmentByTag(tag) finds the open one and dismiss() closes it; ViewListener.bindView gets the
 * inflated layout to wire its views before it shows. Closing it in any way removes the fragment.
 */
public class BottomDialog extends Fragment {

    public interface ViewListener {
        void bindView(View v);
    }

    private static final String DEFAULT_TAG = "bottom_dialog";

    private FragmentManager mFragmentManager;
    private int mLayoutRes;
    private float mDimAmount = 0.2f;
    private int mGravity = Gravity.BOTTOM;
    private boolean mCancelOutside = true;
    private String mTag = DEFAULT_TAG;
    private ViewListener mViewListener;

    private Dialog mDialog;
    /**
     * True once removal has been committed or the view is being torn down. It lets removeSelf run
     * more than once without a second transaction.
     */
    private boolean mRemoved;

    public static BottomDialog create(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        dialog.setFragmentManager(manager);
        return dialog;
    }

    public BottomDialog setFragmentManager(FragmentManager manager) {
        mFragmentManager = manager;
        return this;
    }

    public BottomDialog setLayoutRes(int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public BottomDialog setViewListener(ViewListener listener) {
        mViewListener = listener;
        return this;
    }

    /** How much the screen behind darkens, 0 to 1. */
    public BottomDialog setDimAmount(float dim) {
        mDimAmount = dim;
        return this;
    }

    /** A Gravity value for the dialog's window; the bottom by default. */
    public BottomDialog setGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    /** Whether a touch outside the dialog closes it. */
    public BottomDialog setCancelOutside(boolean cancel) {
        mCancelOutside = cancel;
        return this;
    }

    public BottomDialog setTag(String tag) {
        mTag = tag;
        return this;
    }

    /** Adds the dialog to its manager, which shows it. */
    public BottomDialog show() {
        // Clearing the flag lets the same instance be shown again after an earlier dismiss.
        mRemoved = false;
        // commitAllowingStateLoss lets show() run even after the activity saved its state, at the
        // cost of the add being lost if the state is restored.
        mFragmentManager.beginTransaction().add(this, mTag).commitAllowingStateLoss();
        return this;
    }

    /** Closes the dialog and removes it from its manager. */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            // The dismiss listener removes the fragment.
            mDialog.dismiss();
        } else {
            // With no visible dialog, for example before onCreateView has run, removal happens
            // directly.
            removeSelf();
        }
    }

    private void removeSelf() {
        if (mRemoved) {
            return;
        }
        mRemoved = true;
        // isAdded() guards against removing a fragment that was never added or is already gone.
        if (mFragmentManager != null && isAdded()) {
            mFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mLayoutRes == 0) {
            // Recreated by the system without its layout and listener: close instead of showing.
            mFragmentManager = getFragmentManager();
            removeSelf();
            return null;
        }
        // Inflated without a parent, so the root's own layout parameters are dropped. The window
        // settings below decide its size instead.
        View content = inflater.inflate(mLayoutRes, null, false);
        if (mViewListener != null) {
            mViewListener.bindView(content);
        }
        mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(content);
        mDialog.setCanceledOnTouchOutside(mCancelOutside);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                removeSelf();
            }
        });
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = mGravity;
            lp.dimAmount = mDimAmount;
            // dimAmount only takes effect while FLAG_DIM_BEHIND is set.
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(lp);
        }
        mDialog.show();
        // The content lives in the dialog's window, not in a container of the activity.
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDialog != null) {
            Dialog dialog = mDialog;
            // The field is cleared and mRemoved set before dismiss, so the dismiss listener's
            // removeSelf does nothing while the fragment is already being torn down.
            mDialog = null;
            mRemoved = true;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
