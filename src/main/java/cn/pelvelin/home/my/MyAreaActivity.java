/*
 * Reuses AreaActivity as the profile's area picker, changing only its mode and its title.
 */
package cn.pelvelin.home.my;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.search.activity.AreaActivity;

/**
 * 所在地区（我的资料）: AreaActivity's first-level picker in its "mydata" mode. The tapped area goes to
 * SearchModule.mydata_area_one (and _id), then AreaTwoActivity picks the second level into
 * mydata_area_two; the profile screens read both back in onResume. AreaTwoActivity's back button
 * reopens this screen.
 */
public class MyAreaActivity extends AreaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Always the profile's picker, also when AreaTwoActivity's back button opens it.
        SearchModule.getInstance().search_type = "mydata";
        // search_type is set before super.onCreate so AreaActivity sees "mydata" while it builds;
        // the title is set after, once the layout and its title view exist.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.mytitlebar_title)).setText("所在地区");
        initImmersionBar(true);
    }
}
