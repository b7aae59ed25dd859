/*
 * Stand-in for androidx.fragment.app.FragmentTransaction (AndroidX, not served as a jar). Collects
 * add/replace/remove operations and hands them to its FragmentManager on commit, which runs
 * them at once (after the transaction already running, if any). With addToBackStack the manager keeps
 * it, and popBackStack undoes it. Custom animations are accepted but not played.
 */
package androidx.fragment.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {

    private static final int OP_ADD = 1;
    private static final int OP_REPLACE = 2;
    private static final int OP_REMOVE = 3;
    private static final int OP_DETACH = 6;
    private static final int OP_ATTACH = 7;

    private static final class Op {
        final int cmd;
        final Fragment fragment;
        List<Fragment> replaced;

        Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    private final FragmentManager mManager;
    private final ArrayList<Op> mOps = new ArrayList<Op>();
    private boolean mAddToBackStack;
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return doAdd(OP_ADD, 0, null, fragment, tag);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return doAdd(OP_ADD, containerViewId, null, fragment, null);
    }

    /** For the pager adapter: the container is the pager itself. */
    FragmentTransaction add(ViewGroup container, Fragment fragment, String tag) {
        return doAdd(OP_ADD, container.getId(), container, fragment, tag);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        // Container id 0 is accepted here; the library's replace throws IllegalArgumentException
        // for it.
        return doAdd(OP_REPLACE, containerViewId, null, fragment, null);
    }

    private FragmentTransaction doAdd(int cmd, int containerId, ViewGroup container, Fragment fragment, String tag) {
        if (fragment == null) {
            throw new NullPointerException("fragment is null");
        }
        if (tag != null) {
            // The tag is overwritten here; the library throws IllegalStateException when a
            // fragment that already has a tag is added with a different one.
            fragment.mTag = tag;
        }
        fragment.mContainerId = containerId;
        fragment.mContainer = container;
        mOps.add(new Op(cmd, fragment));
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        mOps.add(new Op(OP_REMOVE, fragment));
        return this;
    }

    FragmentTransaction detach(Fragment fragment) {
        mOps.add(new Op(OP_DETACH, fragment));
        return this;
    }

    FragmentTransaction attach(Fragment fragment) {
        mOps.add(new Op(OP_ATTACH, fragment));
        return this;
    }

    public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        // The name is ignored, since the back stack here can only be popped one entry at a time.
        mAddToBackStack = true;
        return this;
    }

    public int commit() {
        return commitInternal();
    }

    public int commitAllowingStateLoss() {
        return commitInternal();
    }

    /** Runs now even when called from inside another transaction (the pager adapter's finishUpdate). */
    void commitNow() {
        // No check here; the library's commitNow throws IllegalStateException when addToBackStack
        // was called on the transaction.
        mCommitted = true;
        run();
    }

    private int commitInternal() {
        if (mCommitted) {
            throw new IllegalStateException("commit already called");
        }
        mCommitted = true;
        mManager.enqueue(new Runnable() {
            @Override
            public void run() {
                FragmentTransaction.this.run();
            }
        });
        return mAddToBackStack ? mManager.mBackStack.size() : -1;
    }

    private void run() {
        for (Op op : mOps) {
            Fragment f = op.fragment;
            switch (op.cmd) {
                case OP_ADD:
                    mManager.addFragment(f);
                    break;
                case OP_REPLACE:
                    op.replaced = mManager.fragmentsIn(f.mContainerId, f.mContainer);
                    op.replaced.remove(f);
                    for (Fragment old : op.replaced) {
                        mManager.removeFragment(old);
                    }
                    mManager.addFragment(f);
                    break;
                case OP_REMOVE:
                    mManager.removeFragment(f);
                    break;
                case OP_DETACH:
                    mManager.detachFragment(f);
                    break;
                case OP_ATTACH:
                    mManager.attachFragment(f);
                    break;
                default:
                    break;
            }
        }
        if (mAddToBackStack) {
            mManager.mBackStack.add(this);
        }
    }

    /** popBackStack: the operations undone, last first. */
    void reverse() {
        for (int i = mOps.size() - 1; i >= 0; i--) {
            Op op = mOps.get(i);
            Fragment f = op.fragment;
            switch (op.cmd) {
                case OP_ADD:
                    mManager.removeFragment(f);
                    break;
                case OP_REPLACE:
                    mManager.removeFragment(f);
                    if (op.replaced != null) {
                        for (Fragment old : op.replaced) {
                            mManager.addFragment(old);
                        }
                    }
                    break;
                case OP_REMOVE:
                    mManager.addFragment(f);
                    break;
                case OP_DETACH:
                    mManager.attachFragment(f);
                    break;
                case OP_ATTACH:
                    mManager.detachFragment(f);
                    break;
                default:
                    break;
            }
        }
    }
}
