/*
 * Click throttling helpers. Both methods read and update the same static lastClickTime, so a call
 * to one shifts the window the other uses.
 */
package cn.pelvelin.util;

public class CheckUtil {
    private static long lastClickTime;
    private static String temp = ""; //保存上一次点击的View标签
    private final static int MIN_CLICK_DELAY_TIME = 2000;
    private final static int MIN_IM_CLICK_DELAY_TIME = 500;

    /**
     * 防止连续点击
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        // Every call moves lastClickTime, even a rejected one. For clicks at 0, 1500 and 3000 ms,
        // the second and third both return false, because each gap is only 1500 ms.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) { //当前时间点与上次点击的时间点相差大于设定时间,返回true
            lastClickTime = currentTime;
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * 防止连续点击
     */
    public static boolean isFastClick(String id) {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();

        // id must be non-null, since equals is called on it. A different id always returns true
        // and becomes the new reference.
        if (id.equals(temp)) {//标签相同,即为同一个view
            if (currentTime - lastClickTime < MIN_IM_CLICK_DELAY_TIME) {//当前时间点与上次点击的时间点相差小于设定时间,返回false
                flag = false;
            }
        } else {
            temp = id; //id不一致保存当前的id,下一次作为比较.
            lastClickTime = currentTime;
            return true;
        }
        lastClickTime = currentTime;
        return flag;
    }

}
