/* Stand-in for AgentWeb's resource class com.just.agentweb.R (served only as an AAR): its white colour is the
   platform's white. */
package com.just.agentweb;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int white = android.R.color.white;
    }
}
