/*
 * Copies the given list, builds one wheel from the items' String.valueOf texts when the dialog is
 * created, keeps the wheel's value in selectedIndex, and on submit hands that index and the
 * matching item to the listener. setSelectedIndex may be called before or after the wheel exists;
 * before, it only sets the starting index that makeCenterView passes to newWheel.
 */
package cn.pelvelin.dialog.WheelPicker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * One wheel over a list of items, each shown by its toString(). 确定 reports the item on the wheel
 * and its index to the OnItemPickListener.
 */
public class SinglePicker<T> extends WheelPickerDialog {

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }

    /**
     * A copy, so later changes to the caller's list cannot shift the indexes behind the wheel's
     * labels.
     */
    private final List<T> items = new ArrayList<>();
    private int selectedIndex;
    private NumberPicker wheel;
    private OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /** The item the wheel starts on; an index outside the list is ignored. */
    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
            if (wheel != null) {
                wheel.setValue(index);
            }
        }
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        onItemPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        List<String> names = new ArrayList<>();
        for (T item : items) {
            // String.valueOf turns a null item into "null" instead of throwing.
            names.add(String.valueOf(item));
        }
        wheel = newWheel(names, selectedIndex);
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // newVal is the item's index, because fill sets the wheel's range to 0..size-1.
                selectedIndex = newVal;
            }
        });
        return wheel;
    }

    @Override
    protected void onSubmit() {
        // With an empty list the wheel still shows one blank entry at index 0; the size check
        // keeps items.get(0) from throwing then.
        if (onItemPickListener != null && selectedIndex < items.size()) {
            onItemPickListener.onItemPicked(selectedIndex, items.get(selectedIndex));
        }
    }
}
