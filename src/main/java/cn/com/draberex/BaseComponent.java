/*
 * Wraps an inflated layout as a reusable screen piece owned by a BasicActivity. Each constructor
 * inflates the layout id returned by onCreate, optionally adds it to a parent, then runs initComp,
 * initListener and initData in that order, so views are found before listeners and data use them.
 * findViewById searches only the inflated view, and offset and display flags are plain state for
 * callers.
 */
package cn.com.draberex;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

public abstract class BaseComponent {

    /**
     * Parent the view is added to; stays null with the constructor that takes no parent.
     */
    private ViewGroup root;
    protected BasicActivity activity;
    protected View view;
    private View _view;
    private int offset = -1;
    private boolean isDisplay = false;

    public BaseComponent(BasicActivity activity, int root) {
        this.activity = activity;
        // These hooks run from the superclass constructor, so subclass field initializers have not
        // executed yet when onCreate and the init methods are called.
        this.view = activity.inflater.inflate(onCreate(), null);
        this._view = view;
        this.root = (ViewGroup) activity.findViewById(root);
        this.root.addView(view);
        // Like the other two constructors, this one calls initData() after the listeners.
        initComp();
        initListener();
        initData();
    }

    public BaseComponent(BasicActivity activity, View root) {
        // A root that is not a ViewGroup skips everything: nothing is inflated, no hook runs, and
        // activity, view and root stay null.
        if (root instanceof ViewGroup) {
            this.activity = activity;
            this.view = activity.inflater.inflate(onCreate(), null);
            this._view = view;
            this.root = (ViewGroup) root;
            this.root.addView(_view);
            initComp();
            initListener();
            initData();
        }
    }

    public BaseComponent(BasicActivity activity) {
        this.activity = activity;
        this.view = activity.inflater.inflate(onCreate(), null);
        this._view = view;
        // No parent is attached here, so the caller must add getView() itself; it is sized
        // MATCH_PARENT in both dimensions.
        this._view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initComp();
        initListener();
        initData();
    }

    /**
     * Null counts as empty; a String is empty when its trimmed text is blank or the literal
     * "null", e.g. "  null " gives true; any other object that is not text gives false.
     */
    public boolean isEmpty(Object object) {
        boolean result = true;
        if (object != null) {
            if (object instanceof TextView) {
                result = TextUtils.isEmpty(((TextView) object).getText());
            } else if (object instanceof EditText) {
                result = TextUtils.isEmpty(((EditText) object).getText());
            } else if (object instanceof String) {
                result = "".equals(((String) object).trim());
                result = result ? result : "null".equals(((String) object).trim());
            } else {
                result = false;
            }
        }
        return result;
    }

    public abstract int onCreate();

    public abstract void initComp();

    public abstract void initListener();

    public abstract void initData();

    public <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    public ViewGroup getRoot() {
        return root;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public boolean isDisplay() {
        return isDisplay;
    }

    public void setDisplay(boolean display) {
        isDisplay = display;
    }

    public View getView() {
        return _view;
    }
}
