/*
 * Stand-in for androidx.fragment.app.Fragment (AndroidX, not served as a jar). A working fragment over
 * the platform: its FragmentManager runs the lifecycle callbacks (onAttach, onCreate, onCreateView,
 * onViewCreated, onActivityCreated, onStart, onResume and back down) following the host activity, and
 * puts the view made by onCreateView into its container. Only the members the app calls or overrides.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    static final int INITIALIZING = 0;      // not attached
    static final int CREATED = 1;           // attached and created, no view
    static final int ACTIVITY_CREATED = 2;  // view made and in its container
    static final int STARTED = 3;
    static final int RESUMED = 4;

    int mState = INITIALIZING;
    FragmentActivity mHost;
    FragmentManager mFragmentManager;
    FragmentManager mChildFragmentManager;

    /** Id of the container view (0: none); mContainer is the container itself once known. */
    int mContainerId;
    ViewGroup mContainer;
    /** Id given by a <fragment> tag (else the container id is used to find it). */
    int mFragmentId;
    String mTag;
    View mView;
    Bundle mArguments;

    boolean mAdded;
    boolean mDetached;
    boolean mFromLayout;
    boolean mUserVisibleHint = true;

    public Fragment() {
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public FragmentActivity getActivity() {
        return mHost;
    }

    public Context getContext() {
        return mHost;
    }

    private Context requireContext() {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return mHost;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final boolean isAdded() {
        return mHost != null && mAdded;
    }

    /** The pager adapter sets it: true for the page shown, false for the others. */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only stores the flag; AndroidX also defers starting a fragment that is not visible.
        mUserVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return mUserVisibleHint;
    }

    public final LayoutInflater getLayoutInflater() {
        // The activity's own inflater, so a <fragment> tag inside this fragment's layout goes to
        // the activity's manager; AndroidX hands it to getChildFragmentManager().
        return ((Activity) requireContext()).getLayoutInflater();
    }

    /** The manager this fragment was added to. */
    public final FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    /** A manager for fragments placed inside this fragment's view; it follows this fragment's state. */
    public final FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManager(null, this);
            mChildFragmentManager.mCurState = mState;
        }
        return mChildFragmentManager;
    }

    public void startActivity(Intent intent) {
        ((Activity) requireContext()).startActivity(intent);
    }

    /** The result comes back to this fragment's onActivityResult with the same request code. */
    public void startActivityForResult(Intent intent, int requestCode) {
        ((FragmentActivity) requireContext()).startActivityFromFragment(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // ---- lifecycle callbacks, run by FragmentManager ----

    public void onAttach(Context context) {
        if (context instanceof Activity) {
            onAttach((Activity) context);
        }
    }

    @Deprecated
    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    // ---- steps FragmentManager drives; DialogFragment hooks into them ----

    /** addToContainer is false for a <fragment> tag: the inflater puts the view in place. */
    void performCreateView(ViewGroup container, boolean addToContainer) {
        mContainer = container;
        // Saved state is always null here: fragment state is never saved or restored, unlike
        // AndroidX.
        mView = onCreateView(getLayoutInflater(), container, null);
        if (mView != null) {
            if (addToContainer && container != null && mView.getParent() == null) {
                container.addView(mView);
            }
            onViewCreated(mView, null);
        }
    }

    void performStart() {
        onStart();
    }

    void performStop() {
        onStop();
    }

    void performDestroyView() {
        onDestroyView();
        if (mView != null && !mFromLayout && mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        if (!mFromLayout) {
            mView = null;
        }
    }
}
