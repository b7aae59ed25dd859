/*
 * Static checks on typed text; each returns false for null and otherwise needs the whole string to
 * match.
 */
package cn.pelvelin.util;

import java.util.regex.Pattern;

/**
 * Checks of what the user typed on the registration and profile screens.
 */
public class CheckTools {

    /** A mainland mobile number: 11 digits starting with 1 and 3 to 9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** The e-mail form the profile screens check against. */
    private static final Pattern EMAIL = Pattern.compile(
            "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");

    /** Shortest password the screens accept ("密码长度不能少于8位"). */
    private static final int PASSWORD_MIN_LENGTH = 8;

    public static boolean checktel(String tel) {
        // matches() needs the whole string, so spaces or a leading country code fail.
        return tel != null && MOBILE.matcher(tel).matches();
    }

    public static boolean checkEmail(String email) {
        // Accepts a dotted host name or a bracketed numeric address, ending in 2 to 4 letters or 1
        // to 3 digits.
        return email != null && EMAIL.matcher(email).matches();
    }

    /** At least 8 characters. */
    public static boolean checkPassword(String password) {
        // Length counts UTF-16 chars, with no rule on what they are.
        return password != null && password.length() >= PASSWORD_MIN_LENGTH;
    }
}
