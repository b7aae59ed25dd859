/*
 * Stand-in for androidx.fragment.app.FragmentManager (AndroidX, not served as a jar). A working manager
 * over the platform: it keeps the added fragments, runs transactions (add, replace, remove, attach,
 * detach) and the back stack, moves each fragment through its lifecycle as far as its host allows
 * (the host activity's own onCreate/onStart/onResume/onPause/onStop/onDestroy call in; a child manager
 * follows its parent fragment) and puts each fragment's view into its container. Transactions run at
 * once when committed (or right after the transaction already running), so a fragment's view exists
 * as soon as its host is far enough along.
 */
package androidx.fragment.app;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    private static final String TAG = "FragmentManager";

    /** The host activity (null for a child manager, which asks its parent fragment). */
    private final FragmentActivity mHost;
    private final Fragment mParent;

    /** Fragments added and not detached, in the order they were added. */
    final ArrayList<Fragment> mAdded = new ArrayList<Fragment>();
    /** mAdded plus the detached fragments, which keep their state but no view. */
    final ArrayList<Fragment> mActive = new ArrayList<Fragment>();
    final ArrayList<FragmentTransaction> mBackStack = new ArrayList<FragmentTransaction>();
    private final ArrayList<Runnable> mPending = new ArrayList<Runnable>();
    private boolean mExecuting;
    int mCurState = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity host, Fragment parent) {
        mHost = host;
        mParent = parent;
    }

    FragmentActivity host() {
        return mParent != null ? mParent.mHost : mHost;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** Runs whatever was committed and has not run yet; true if something ran. */
    public boolean executePendingTransactions() {
        // A nested call returns false here, while the library's executePendingTransactions throws
        // IllegalStateException when the manager is already executing transactions.
        if (mExecuting) {
            return false;
        }
        boolean did = false;
        mExecuting = true;
        try {
            while (!mPending.isEmpty()) {
                mPending.remove(0).run();
                did = true;
            }
        } finally {
            mExecuting = false;
        }
        return did;
    }

    void enqueue(Runnable action) {
        mPending.add(action);
        // Runs the action at once unless a run is already under way; the library's commit only
        // schedules the transaction on the host's main thread and runs it later.
        executePendingTransactions();
    }

    public Fragment findFragmentById(int id) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment f = mAdded.get(i);
            if (f.mFragmentId == id || (f.mFragmentId == 0 && f.mContainerId == id)) {
                return f;
            }
        }
        for (Fragment f : mActive) {
            if (f.mFragmentId == id || (f.mFragmentId == 0 && f.mContainerId == id)) {
                return f;
            }
        }
        return null;
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) {
            return null;
        }
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (tag.equals(mAdded.get(i).mTag)) {
                return mAdded.get(i);
            }
        }
        for (Fragment f : mActive) {
            if (tag.equals(f.mTag)) {
                return f;
            }
        }
        return null;
    }

    public int getBackStackEntryCount() {
        return mBackStack.size();
    }

    /** Undoes the last transaction put on the back stack. */
    public void popBackStack() {
        // The pop runs at once through enqueue; the library's popBackStack is asynchronous and
        // only queues it.
        enqueue(new Runnable() {
            @Override
            public void run() {
                if (!mBackStack.isEmpty()) {
                    mBackStack.remove(mBackStack.size() - 1).reverse();
                }
            }
        });
    }

    // ---- the host's lifecycle ----

    void dispatchCreate() {
        dispatch(Fragment.CREATED);
    }

    void dispatchActivityCreated() {
        dispatch(Fragment.ACTIVITY_CREATED);
    }

    void dispatchStart() {
        dispatch(Fragment.STARTED);
    }

    void dispatchResume() {
        dispatch(Fragment.RESUMED);
    }

    void dispatchPause() {
        dispatch(Fragment.STARTED);
    }

    void dispatchStop() {
        dispatch(Fragment.ACTIVITY_CREATED);
    }

    void dispatchDestroy() {
        dispatch(Fragment.INITIALIZING);
        mAdded.clear();
        mActive.clear();
        mBackStack.clear();
    }

    private void dispatch(int state) {
        boolean outer = !mExecuting;
        mExecuting = true;
        try {
            boolean down = state < mCurState;
            mCurState = state;
            ArrayList<Fragment> list = new ArrayList<Fragment>(mActive);
            if (down) {
                // Going down, the last added goes first.
                java.util.Collections.reverse(list);
            }
            for (Fragment f : list) {
                moveToState(f, targetState(f));
            }
        } finally {
            if (outer) {
                mExecuting = false;
            }
        }
        if (outer) {
            executePendingTransactions();
        }
    }

    private int targetState(Fragment f) {
        if (!f.mAdded) {
            return Fragment.INITIALIZING;
        }
        if (f.mDetached) {
            return Math.min(mCurState, Fragment.CREATED);
        }
        return mCurState;
    }

    // ---- operations run by FragmentTransaction ----

    void addFragment(Fragment f) {
        if (f.mAdded && f.mFragmentManager == this && mActive.contains(f) && !f.mDetached) {
            if (f.mView != null && !f.mFromLayout && f.mContainer != null && f.mView.getParent() != f.mContainer) {
                // Added again into another container (a new pager): its view is made again there.
                ViewGroup container = f.mContainer;
                moveToState(f, Math.min(f.mState, Fragment.CREATED));
                f.mContainer = container;
                moveToState(f, targetState(f));
            } else {
                // Only a warning here; the library's manager throws IllegalStateException for a
                // fragment that is already added.
                Log.w(TAG, "Fragment already added: " + f);
            }
            return;
        }
        f.mAdded = true;
        f.mDetached = false;
        f.mFragmentManager = this;
        if (!mActive.contains(f)) {
            mActive.add(f);
        }
        if (!mAdded.contains(f)) {
            mAdded.add(f);
        }
        moveToState(f, targetState(f));
    }

    void removeFragment(Fragment f) {
        f.mAdded = false;
        moveToState(f, Fragment.INITIALIZING);
        mAdded.remove(f);
        mActive.remove(f);
        f.mDetached = false;
        f.mFragmentManager = null;
    }

    void detachFragment(Fragment f) {
        if (f.mDetached) {
            return;
        }
        f.mDetached = true;
        mAdded.remove(f);
        moveToState(f, targetState(f));
    }

    void attachFragment(Fragment f) {
        if (!f.mDetached) {
            return;
        }
        f.mDetached = false;
        if (!mAdded.contains(f)) {
            mAdded.add(f);
        }
        moveToState(f, targetState(f));
    }

    /** Fragments already placed in the given container (replace removes them). */
    List<Fragment> fragmentsIn(int containerId, ViewGroup container) {
        ArrayList<Fragment> list = new ArrayList<Fragment>();
        for (Fragment f : mAdded) {
            if ((container != null && f.mContainer == container)
                    || (containerId != 0 && f.mContainerId == containerId)) {
                list.add(f);
            }
        }
        return list;
    }

    // ---- one fragment's lifecycle ----

    void moveToState(Fragment f, int target) {
        if (f.mState < target) {
            if (f.mState == Fragment.INITIALIZING) {
                attachAndCreate(f);
            }
            if (f.mState == Fragment.CREATED && target > Fragment.CREATED) {
                if (f.mView == null) {
                    f.performCreateView(findContainer(f), true);
                }
                f.onActivityCreated(null);
                f.mState = Fragment.ACTIVITY_CREATED;
                dispatchChild(f);
            }
            if (f.mState == Fragment.ACTIVITY_CREATED && target > Fragment.ACTIVITY_CREATED) {
                f.performStart();
                f.mState = Fragment.STARTED;
                dispatchChild(f);
            }
            if (f.mState == Fragment.STARTED && target > Fragment.STARTED) {
                f.onResume();
                f.mState = Fragment.RESUMED;
                dispatchChild(f);
            }
        } else if (f.mState > target) {
            if (f.mState == Fragment.RESUMED && target < Fragment.RESUMED) {
                f.mState = Fragment.STARTED;
                dispatchChild(f);
                f.onPause();
            }
            if (f.mState == Fragment.STARTED && target < Fragment.STARTED) {
                f.mState = Fragment.ACTIVITY_CREATED;
                dispatchChild(f);
                f.performStop();
            }
            if (f.mState == Fragment.ACTIVITY_CREATED && target < Fragment.ACTIVITY_CREATED) {
                f.mState = Fragment.CREATED;
                dispatchChild(f);
                f.performDestroyView();
            }
            if (f.mState == Fragment.CREATED && target < Fragment.CREATED) {
                f.mState = Fragment.INITIALIZING;
                if (f.mChildFragmentManager != null) {
                    f.mChildFragmentManager.dispatchDestroy();
                }
                f.onDestroy();
                f.onDetach();
                f.mHost = null;
                f.mChildFragmentManager = null;
            }
        }
    }

    private void attachAndCreate(Fragment f) {
        f.mHost = host();
        f.mFragmentManager = this;
        f.onAttach((Context) f.mHost);
        // onCreate, like onActivityCreated, always gets a null bundle here, where the library
        // passes the fragment's saved state when there is one.
        f.onCreate(null);
        f.mState = Fragment.CREATED;
        dispatchChild(f);
    }

    private void dispatchChild(Fragment f) {
        if (f.mChildFragmentManager != null) {
            f.mChildFragmentManager.dispatch(f.mState);
        }
    }

    private ViewGroup findContainer(Fragment f) {
        if (f.mContainer != null) {
            return f.mContainer;
        }
        if (f.mContainerId == 0) {
            return null;
        }
        View v = null;
        if (mParent != null) {
            if (mParent.mView != null) {
                v = mParent.mView.findViewById(f.mContainerId);
            }
        } else if (host() != null) {
            v = host().findViewById(f.mContainerId);
        }
        if (!(v instanceof ViewGroup)) {
            // The library throws IllegalArgumentException when no view has the container id; here
            // it only logs, and the fragment's view is created with a null container.
            Log.w(TAG, "No container view found for id 0x" + Integer.toHexString(f.mContainerId) + " for " + f);
            return null;
        }
        return (ViewGroup) v;
    }

    // ---- <fragment> tags in layouts (FragmentActivity's inflater hook) ----

    private static final int[] FRAGMENT_ATTRS = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};

    View onCreateFragmentView(View parent, String className, Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, FRAGMENT_ATTRS);
        int id = a.getResourceId(1, View.NO_ID);
        String tag = a.getString(2);
        a.recycle();
        Fragment f = id != View.NO_ID ? findFragmentById(id) : null;
        if (f == null && tag != null) {
            f = findFragmentByTag(tag);
        }
        if (f == null) {
            try {
                f = (Fragment) Class.forName(className, true, context.getClassLoader()).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Unable to instantiate fragment " + className, e);
            }
            f.mFromLayout = true;
            f.mFragmentId = id;
            f.mContainerId = parent != null ? parent.getId() : 0;
            f.mTag = tag;
            f.mAdded = true;
            f.mFragmentManager = this;
            mActive.add(f);
            mAdded.add(f);
        }
        if (f.mState == Fragment.INITIALIZING) {
            attachAndCreate(f);
        }
        if (f.mView == null) {
            f.performCreateView(parent instanceof ViewGroup ? (ViewGroup) parent : null, false);
        }
        if (f.mView == null) {
            throw new IllegalStateException("Fragment " + className + " did not create a view.");
        }
        if (f.mView.getParent() instanceof ViewGroup) {
            // Inflated again (e.g. a second setContentView): the view moves to the new layout.
            ((ViewGroup) f.mView.getParent()).removeView(f.mView);
        }
        if (id != View.NO_ID) {
            f.mView.setId(id);
        }
        if (f.mView.getTag() == null) {
            f.mView.setTag(tag);
        }
        moveToState(f, targetState(f));
        return f.mView;
    }
}
