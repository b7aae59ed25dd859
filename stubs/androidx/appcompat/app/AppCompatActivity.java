/*
 * Stand-in for androidx.appcompat.app.AppCompatActivity (AndroidX, not served as a jar). A
 * FragmentActivity over the platform Activity; setSupportActionBar makes the given Toolbar the app bar,
 * showing the activity's title.
 */
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        if (toolbar != null) {
            // Only the title is set; AndroidX makes this toolbar the action bar.
            toolbar.setTitle(getTitle());
        }
    }
}
