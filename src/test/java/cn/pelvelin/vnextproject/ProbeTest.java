package cn.pelvelin.vnextproject;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.Screens;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.vnextproject.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Before
    public void server() {
        Screens.freshServer();
    }

    static ListView firstList(View v) {
        int[] at = new int[2]; v.getLocationInWindow(at);
        if (at[0] >= v.getRootView().getWidth() || (v.getWidth() > 0 && at[0] + v.getWidth() <= 0)) return null;
        if (v instanceof ListView && v.isShown()) return (ListView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { ListView l = firstList(((ViewGroup) v).getChildAt(i)); if (l != null) return l; }
        return null;
    }

    static void tapRow(ListView l, String text) {
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            View row = l.getAdapter().getView(i, null, l);
            if (Screens.text(row).contains(text)) { l.performItemClick(row, i, i); Screens.settle(); return; }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void probe() {
        HomeActivity home = Screens.login("13900000204", "abc12345");
        Screens.settle();
        if (Screens.dialog() != null) Screens.dialog().dismiss();
        System.out.println("=== HOME\n" + Screens.text(home));
        Screens.tap(home.findViewById(R.id.comp_project_recommond_to_write_info_1) );
        MyVnexdataActivity m = Screens.follow(home, MyVnexdataActivity.class);
        Screens.settle();
        System.out.println("=== MYDATA\n" + Screens.text(m));
        androidx.viewpager.widget.ViewPager vp = m.findViewById(R.id.pager_myvnexdata);
        vp.setCurrentItem(1);
        Screens.settle();
        System.out.println("=== VNEXT\n" + Screens.text(m));
    }
}
