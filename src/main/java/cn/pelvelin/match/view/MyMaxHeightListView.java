/*
 * A ListView whose measured height can be capped through setListViewHeight.
 */
package cn.pelvelin.match.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyMaxHeightListView  extends ListView {
	
	private int listViewHeight;

	/**
	 * @return the listViewHeight
	 */
	public int getListViewHeight() {
		return listViewHeight;
	}
	

	/**
	 * @param listViewHeight the listViewHeight to set
	 */
	public void setListViewHeight(int listViewHeight) {
		this.listViewHeight = listViewHeight;
	}
	

	public MyMaxHeightListView(Context context) {
		super(context);
	}
	
	public MyMaxHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public MyMaxHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With listViewHeight 0 or more, the height is measured as at most that many pixels. For
		// example, 400 lets a short list wrap but stops a long one at 400. A negative value keeps
		// the parent's spec.
		heightMeasureSpec = (listViewHeight > -1) ? MeasureSpec.makeMeasureSpec(listViewHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
