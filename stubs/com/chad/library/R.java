/* Stand-in for BRVAH's resource class com.chad.library.R (com.chad.library, served only as an AAR): in a built
   app a library's R ids are the app's own ids, so these name the app's ids. */
package com.chad.library;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int image = cn.com.cninfo.ssxh.R.id.image;
        public static final int scrollView = cn.com.cninfo.ssxh.R.id.scrollView;
    }
}
