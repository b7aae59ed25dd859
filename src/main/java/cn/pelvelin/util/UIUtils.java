package cn.pelvelin.util;

import android.content.res.Resources;
import android.util.TypedValue;

public class UIUtils{
	/**
	 * UI 转换单位
	 * @param unit 单位类型(TypedValue.COMPLEX_UNIT_*)
	 * @param size 数值
	 * @return 像素值
	 */
	public static int getPixels(int unit,float size){
		// Uses the system display metrics and truncates, e.g. 10 dp at density 2.625 gives 26.25,
		// returned as 26.
		return (int) TypedValue.applyDimension(unit, size, Resources.getSystem().getDisplayMetrics());
	}
}
