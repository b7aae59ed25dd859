/*
 * Lets the user pick a province or region from a fixed list and writes the choice into the shared
 * VnexOrgModule before closing. initComp binds the list of names to a ListView through
 * VnexArea2Adapter. initListener handles a tap: it sets hasCommit, stores a 1-based id and the
 * chosen name, and finishes the activity.
 */
package cn.pelvelin.vnextproject.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.VnexOrgModule;
import cn.pelvelin.vnextproject.adapter.VnexArea2Adapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 所在地区页面(要约信息相关)
 */
public class VnexAreaActivity extends NActivity {

    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;

    private TextView mytitlebar_title;
    private TextView mytitlebar_right_text;
    private RelativeLayout rl_mytitlebar_title;

    private ListView listview;

    private VnexArea2Adapter adapter;

    private boolean isAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vnexarea);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = findViewById(R.id.mytitlebar_right_text);

        mytitlebar_title = findViewById(R.id.mytitlebar_title);

        mytitlebar_title.setText("Place");

        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        listview = findViewById(R.id.activity_area_list);
        // list is filled by a field initializer, so it already holds its names when initComp runs,
        // even though it is declared further down.
        adapter = new VnexArea2Adapter(VnexAreaActivity.this, list);
        listview.setAdapter(adapter);
    }

    /**
     * Double-brace initialization: an anonymous ArrayList subclass whose instance block adds 34
     * names in fixed order. That order defines the ids stored on selection, so inserting or
     * reordering names shifts the id of every name after the change.
     */
    private ArrayList<String> list = new ArrayList<String>() {
        {
            add("AnHui");add("BeiJing");add("ChongQing");add("FuJian");add("GanSu");
            add("GuangDong");add("GuangXi");add("GuiZhou");add("HaiNan");add("HeBei");
            add("HeNan");add("HeiLongJiang");add("Hong Kong");add("HuBei");add("HuNan");
            add("JiLin");add("JiangSu");add("Jiangxi");add("LiaoNing");add("Macao");
            add("NeiMengGu");add("NingXia");add("QingHai");add("ShanDong");add("ShanXi");
            add("ShaanXi");add("ShangHai");add("SiChuan");add("TaiWan");add("TianJin");
            add("XiZang");add("XinJiang");add("YunNan");add("ZheJiang");
        }
    };

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VnexOrgModule.getInstance().hasCommit = true;
                VnexOrgModule.getInstance().area_one_id = "";
                // The id is the position plus one, as a string. Java evaluates position+1 before
                // concatenating, so tapping BeiJing at position 1 gives "2", not "11".
                VnexOrgModule.getInstance().area_one_id = position+1+"";
                VnexOrgModule.getInstance().mydata_area_one = list.get(position);
                // No result intent is set; the choice reaches other code only through the
                // VnexOrgModule fields written above.
                finish();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }
}
