/*
 * Scroll listener that asks for the next page of list data. When scrolling comes to rest with the
 * last item visible, it calls nextPage on the registered AutoLoadCallBack. Any error while doing
 * so is logged, not thrown.
 */
package cn.com.draberex.listener;

import android.view.View;
import android.widget.AbsListView;

import cn.com.draberex.tools.Lg;

/**
 *	自动加载数据列表监听器 <br>
 *	继承到PauseOnScrollListener
 */
public class AutoLoadListener extends PauseOnScrollListener{
	
	// 自动加载回调
	private AutoLoadCallBack mCallback;

	public AutoLoadListener(boolean pauseOnScroll, boolean pauseOnFling) {
		super(pauseOnScroll, pauseOnFling);
	}

    /**
     * Passes the one flag as both pause settings; this is the only constructor that sets
     * mCallback.
     */
    public AutoLoadListener(AutoLoadCallBack callback,  boolean pauseOnFling) {
		super(pauseOnFling, pauseOnFling);
		mCallback = callback;
	}
    
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	    super.onScrollStateChanged(view, scrollState);
        switch (scrollState) {  
        // 当不滚动时  
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:  
            // 判断滚动到底部  
            if (view.getLastVisiblePosition() == (view.getCount() - 1)) {  
            	
            	// Any exception in this block is caught and logged so scrolling keeps working,
            	// including a null mCallback from the two-flag constructor or a missing child
            	// view.
            	try {
	            	View lastVisiableView =  view.getChildAt(view.getChildCount() - 1);
	            	int[] location = new int[2];
	            	lastVisiableView.getLocationOnScreen(location);
	            	int y = location[1];
	            
		            if(view.getLastVisiblePosition() == (view.getCount() - 1)){
		            	mCallback.nextPage();
		            }
            	} catch (Exception e) {
					Lg.print("Exception", e.getMessage());
				}
            }
            break;  
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 正在拖动  
                // do nothing  
                break;  
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:// 手指抛动，但列表还在滚动  
                // do nothing  
                break;  
        }
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	
	public static int itemHeight = 0;  
	
	
	
	/**
	 *	自动加载回调
	 */
	public interface AutoLoadCallBack{
		 /**
		  *	自动加载进行的操作
		  */
		 void nextPage();
	}
}
