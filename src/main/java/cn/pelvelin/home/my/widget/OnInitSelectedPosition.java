/*
 * A single boolean query per position index; it keeps no state.
 */
package cn.pelvelin.home.my.widget;

/**
 * Implemented by a tag adapter that knows which of its positions start out selected.
 */
public interface OnInitSelectedPosition {

    boolean isSelectedPosition(int position);
}
