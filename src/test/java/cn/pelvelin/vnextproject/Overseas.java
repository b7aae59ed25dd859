/*
 * Drives the app's screens the way a user would, for the overseas tests: it logs in from reset
 * module singletons, switches bottom tabs, opens and leaves activities, and finds, reads and taps
 * views by their text. Activity changes are played out by hand through the Instrumentation, so
 * each open must later be matched by a back that returns to the screen underneath, in the
 * lifecycle order the platform uses. View lookups walk the tree depth first and return the first
 * match. The list helpers read rows from the adapter, so a row need not be laid out on screen to
 * be found.
 */
package cn.pelvelin.vnextproject;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.Screens;
import cn.pelvelin.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/** What the overseas tests do as a user: log in, move between screens, find and tap what shows. */
final class Overseas {

    /**
     * Only static helpers live here, so no instance is ever made.
     */
    private Overseas() {
    }

    /** The module singletons the screens share, as a new process has them. */
    static void freshModules() {
        Screens.freshModules(cn.pelvelin.module.ProjectModule.getInstance(), cn.pelvelin.module.SearchModule.getInstance(),
                cn.pelvelin.module.VnexOrgModule.getInstance(), cn.pelvelin.module.OrgModule.getInstance(),
                cn.pelvelin.module.PrivateMessageModule.getInstance());
    }

    /** Logs in through the launcher (a new process) and closes the start-up prompt, if any. */
    static HomeActivity home(String mobile) {
        // Modules are reset before logging in, so the login starts from what a new process would
        // have and not from what an earlier test left behind.
        freshModules();
        // Every account uses the same password, so only the mobile number picks the account.
        HomeActivity home = Screens.login(mobile, "abc12345");
        Screens.settle();
        // The prompt is closed only when a dialog is showing and it holds a close_type view;
        // otherwise home is returned as it is.
        if (Screens.dialog() != null && Screens.dialog().findViewById(R.id.close_type) != null) {
            Screens.tap(Screens.dialog().findViewById(R.id.close_type));
            Screens.settle();
        }
        return home;
    }

    /** Opens a tab of the home screen's bottom bar. */
    static void tab(HomeActivity home, String title) {
        // Each child of the bar that holds a visible text exactly equal to title is tapped. If no
        // child matches, nothing is tapped and no error is raised, so a wrong title only shows up
        // in later assertions.
        ViewGroup bar = home.findViewById(R.id.ntab_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (find(bar.getChildAt(i), title) != null) {
                Screens.tap(bar.getChildAt(i));
            }
        }
        Screens.settle();
    }

    private static Instrumentation host() {
        // Lifecycle calls made through the current thread's Instrumentation reach the activities
        // by the same route the platform uses.
        return android.app.ActivityThread.currentActivityThread().getInstrumentation();
    }

    /** Taps v; the screen it opens comes to the front over from (which pauses and stops). */
    static <T extends Activity> T open(Activity from, View v, Class<T> screen) {
        Screens.tap(v);
        Screens.settle();
        // The outgoing screen pauses only after the tap, and it stops only after the new screen
        // has been followed, matching the order the platform uses when one activity starts
        // another.
        host().callActivityOnPause(from);
        T next = Screens.follow(from, screen);
        host().callActivityOnStop(from);
        Screens.settle();
        return next;
    }

    /** The top screen is left (if it has not finished itself) and the one under it comes back. */
    static void back(Activity top, Activity under) {
        Screens.settle();
        // A screen that finished itself, for example after saving, is not finished a second time.
        if (!top.isFinishing()) {
            top.finish();
        }
        // Top goes through pause, stop and destroy, then under goes through restart, start and
        // resume. This only fits an under that open has already stopped.
        host().callActivityOnPause(top);
        host().callActivityOnStop(top);
        host().callActivityOnDestroy(top);
        host().callActivityOnRestart(under);
        host().callActivityOnStart(under);
        host().callActivityOnResume(under);
        try { // the platform resumes the fragments after onResume
            // onPostResume is protected, so it is reached by reflection. If it cannot be called,
            // the test stops with an IllegalStateException.
            java.lang.reflect.Method post = Activity.class.getDeclaredMethod("onPostResume");
            post.setAccessible(true);
            post.invoke(under);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Screens.settle();
    }

    /** The current page of the first pager inside root. */
    static View page(View root) {
        // The page showing is the child whose left edge is at x 0 in the window and whose width is
        // above zero. For example, with pages laid out at x 0, 1080 and 2160, the first one is
        // returned.
        ViewPager pager = first(root, ViewPager.class);
        for (int i = 0; i < pager.getChildCount(); i++) {
            int[] at = new int[2];
            pager.getChildAt(i).getLocationInWindow(at);
            if (at[0] == 0 && pager.getChildAt(i).getWidth() > 0) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page showing");
    }

    /** The first list of the page showing inside root. */
    static ListView list(View root) {
        // Only the page showing is searched, so a list on a page that has been swiped away is not
        // returned. The failure message prints the text of the whole root.
        ListView l = first(page(root), ListView.class);
        assertNotNull("no list in\n" + Screens.text(root), l);
        return l;
    }

    /**
     * The search is depth first and pre-order, and v itself counts as a match; it returns null
     * when nothing matches. Unlike find, it ignores visibility.
     */
    static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = first(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Each data row's text, its lines joined by " ". */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<String>();
        // Rows come from the adapter, not from the ListView's children, so rows scrolled off
        // screen are included. Headers and footers are skipped: a list with one header and two
        // data rows gives two strings.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemViewType(i) != AbsListView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER) {
                // Passing a null convertView makes the adapter build a new row view, so the text
                // read belongs to that position alone.
                out.add(Screens.text(list.getAdapter().getView(i, null, list)).replace('\n', ' '));
            }
        }
        return out;
    }

    /** Taps the first row showing the text. */
    static void tapRow(ListView list, String text) {
        // Matching uses contains and goes over every adapter position, headers included, so a
        // short word such as "Hello" picks the first row whose text holds it.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (Screens.text(row).contains(text)) {
                Screens.tapRow(list, i);
                Screens.settle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(list));
    }

    /** The row of a list showing the text. */
    static View row(Activity a, String text) {
        // From the first view with exactly this text, the loop climbs until its parent is the
        // AdapterView. The view returned is therefore the list item itself.
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("nothing shows " + text + " in:\n" + Screens.text(a), v);
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the view showing exactly this text (or the nearest parent that takes taps). */
    static void tapText(View root, String text) {
        // The tap goes to the nearest ancestor with a click listener. If no ancestor has one, it
        // goes to the topmost View ancestor.
        View v = find(root, text);
        assertNotNull("nothing shows " + text + " in:\n" + Screens.text(root), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        Screens.tap(v);
        Screens.settle();
    }

    static void tapText(Activity a, String text) {
        tapText(a.getWindow().getDecorView(), text);
    }

    /**
     * Views that are not VISIBLE are skipped along with their whole subtrees. Text is trimmed and
     * then compared exactly, so " 收藏 " matches "收藏" but "已收藏" does not.
     */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // The id must name a TextView; EditText is a TextView, so edit boxes can be read this way
        // too.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** What the dialog showing says. */
    static String dialog() {
        // This fails at once when no dialog is showing, and otherwise returns all of the dialog
        // window's text.
        assertNotNull("no dialog", Screens.dialog());
        return Screens.text(Screens.dialog().getWindow().getDecorView());
    }
}
