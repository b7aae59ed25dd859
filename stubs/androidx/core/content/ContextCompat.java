/*
 * Stand-in for androidx.core.content.ContextCompat (AndroidX, not served as a jar): the platform
 * Context calls behind it.
 */
package androidx.core.content;

import android.content.Context;

public class ContextCompat {

    private ContextCompat() {
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
