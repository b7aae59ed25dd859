/*
 * Declares an empty public class holding no fields or methods.
 */
package cn.pelvelin.util;

public class EditTextUtils {

}
