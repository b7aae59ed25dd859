/* Plain stand-in for ImmersionBar's BarHide: which system bar to hide. */
package com.gyf.immersionbar;

public enum BarHide {
    /**
     * Only this value here; ImmersionBar also has FLAG_HIDE_STATUS_BAR, FLAG_HIDE_BAR and
     * FLAG_SHOW_BAR.
     */
    FLAG_HIDE_NAVIGATION_BAR
}
