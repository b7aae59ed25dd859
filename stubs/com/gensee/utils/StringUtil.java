/* Stand-in for Gensee's StringUtil: the one string check the code uses (null or empty). */
package com.gensee.utils;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
