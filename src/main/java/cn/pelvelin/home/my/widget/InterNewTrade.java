/*
 * A callback that takes a success flag and returns a boolean.
 */
package cn.pelvelin.home.my.widget;

public interface InterNewTrade
{
    boolean getNewTrade(boolean isSuccess);
}
