/*
 * Stand-in for androidx.fragment.app.FragmentActivity (AndroidX, not served as a jar). A platform
 * Activity that hosts androidx fragments: getSupportFragmentManager(), its lifecycle drives the
 * manager's, <fragment> tags naming an androidx fragment are inflated through the manager, and results
 * of startActivityForResult made by a fragment go back to that fragment.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

public class FragmentActivity extends Activity {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    final FragmentManager mFragments = new FragmentManager(this, null);
    /** Fragments waiting for a result, by the index put in the upper 16 bits of the request code. */
    private final SparseArray<Fragment> mPendingResults = new SparseArray<Fragment>();
    private int mNextResultIndex;

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments are not saved or re-created across activity recreation here; AndroidX restores
        // them from savedInstanceState in onCreate.
        super.onCreate(savedInstanceState);
        mFragments.dispatchCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragments.dispatchActivityCreated();
        mFragments.dispatchStart();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mFragments.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFragments.dispatchPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mFragments.dispatchStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFragments.dispatchDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = requestCode >> 16;
        if (index != 0) {
            index--;
            Fragment f = mPendingResults.get(index);
            mPendingResults.remove(index);
            if (f != null) {
                f.onActivityResult(requestCode & 0xffff, resultCode, data);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (requestCode == -1) {
            startActivityForResult(intent, -1);
            return;
        }
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
        int index = mNextResultIndex;
        mNextResultIndex = (mNextResultIndex + 1) % 0xfffe;
        mPendingResults.put(index, fragment);
        startActivityForResult(intent, ((index + 1) << 16) + (requestCode & 0xffff));
    }

    /** The window's inflater asks the activity for every tag: <fragment> naming an androidx fragment is ours. */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if ("fragment".equals(name)) {
            String cls = attrs.getAttributeValue(null, "class");
            if (cls == null) {
                cls = attrs.getAttributeValue(ANDROID_NS, "name");
            }
            if (cls != null && isSupportFragment(cls, context)) {
                return mFragments.onCreateFragmentView(parent, cls, context, attrs);
            }
        }
        return super.onCreateView(parent, name, context, attrs);
    }

    private static boolean isSupportFragment(String cls, Context context) {
        try {
            return Fragment.class.isAssignableFrom(Class.forName(cls, false, context.getClassLoader()));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
