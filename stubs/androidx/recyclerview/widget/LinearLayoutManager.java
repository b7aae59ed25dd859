/* Stand-in for androidx.recyclerview.widget.LinearLayoutManager (AndroidX, not served as a jar): the vertical
   list layout; the RecyclerView stand-in stacks its items top to bottom under it. */
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
