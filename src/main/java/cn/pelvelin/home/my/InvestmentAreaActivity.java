/*
 * Lets the user pick one or more investment regions from a fixed label list and saves them as a
 * comma-joined string in the shared OrgModule entity's invtArea. initData builds one item per
 * label, pre-checking the labels found in the saved string, and hands them to MyTagAdapter for the
 * TagGridView. Leaving through the title bar's left button or the Back key writes the adapter's
 * current selection back to the entity, but only when it is non-empty; otherwise a toast is shown
 * instead of finishing.
 */
package cn.pelvelin.home.my;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.HashMapCheckResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.adapter.MyTagAdapter;
import cn.pelvelin.home.my.widget.TagGridView;
import cn.pelvelin.module.OrgModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class InvestmentAreaActivity extends NActivity{
    private TextView mytitlebar_title;
    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_right_text;
    private TagGridView my_tag;
    private ArrayList<HashMap<String, String>> names = new ArrayList<HashMap<String, String>>();
    private String areaName = "";
    private HashMap<String, String> name;
    /**
     * Each label's array position becomes its item id, and these exact strings are what initData
     * matches against the comma-split saved value.
     */
    private String[] InvestmentareaName = {"不限","北京", "上海", "广东", "山东", "湖北", "陕西", "辽宁",
            "湖南", "四川", "天津", "黑龙江", "吉林","河南","福建","河北","贵州", "其他"};
    private MyTagAdapter adapter;
    private Button bt_investmentarea;
    /**
     * Holds the item list that initData fills and MyTagAdapter displays; initData creates a new
     * entity each time it runs.
     */
    private HashMapCheckResponse.Entity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_investmentarea);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout)findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout)findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView)findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView)findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("投资地区");
        my_tag = (TagGridView)findViewById(R.id.my_tag);
        bt_investmentarea = (Button)findViewById(R.id.bt_investmentarea);
    }

    @Override
    protected void initListener() {
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's names string is stored minus its last character, and initData
                // later splits this stored value on commas. An empty selection is rejected with a
                // toast, and the activity does not finish.
                if(adapter.getNames().length()>0){
                    String investmentarea = adapter.getNames();
                    OrgModule.getInstance().entity.invtArea = investmentarea.substring(0,investmentarea.length()-1);
                    finish();
                }else{
                    toast("投资地区不能为空");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);


            }
        });

    }


    @Override
    protected void initData() {
        // The comma-joined regions saved by an earlier visit; when this is empty, no item starts
        // checked.
        String invtArea = OrgModule.getInstance().entity.invtArea;
        entity = new HashMapCheckResponse().newEntity();
        if(isEmpty(invtArea)){
            for (int i = 0; i < InvestmentareaName.length; i++) {
                String investmentarea = InvestmentareaName[i];
                HashMapCheckResponse.Item item = new HashMapCheckResponse().newItem();
                item.id = i;
                item.name = investmentarea;
                item.checked =false;
                entity.item.add(i,item);
            }
            adapter = new MyTagAdapter(this, entity.item);
            my_tag.setAdapter(adapter);
        }else{
            // Example: a saved value of 北京,湖南 splits into two entries, so items 1 and 8 start
            // checked and all others start unchecked. Matching is exact, so a space around a saved
            // name prevents its match.
            List<String> array = Arrays.asList(invtArea.split(","));
            for (int i = 0; i < InvestmentareaName.length; i++) {
                String investmentarea = InvestmentareaName[i];
                HashMapCheckResponse.Item item = new HashMapCheckResponse().newItem();
                if(array.contains(investmentarea)){
                    item.id = i;
                    item.name = investmentarea;
                    item.checked = true;
                }else{
                    item.id = i;
                    item.name = investmentarea;
                    item.checked =false;

                }
                entity.item.add(i,item);

            }
        }

        adapter = new MyTagAdapter(this, entity.item);
        my_tag.setAdapter(adapter);

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back mirrors the left button. A non-empty selection is saved and finish() is called, and
        // super still runs. An empty one shows a toast and returns false without calling
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(adapter.getNames().length()>0){
                String investmentarea = adapter.getNames();
                OrgModule.getInstance().entity.invtArea = investmentarea.substring(0,investmentarea.length()-1);
                finish();
            }else{
                toast("投资地区不能为空");
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
