/*
 * Shows five fixed investment stages as checkable tags and stores the chosen ones as a
 * comma-separated string in the entity held by the OrgModule singleton. initData rebuilds the tag
 * list from the stored string and hands it to a MyTagAdapter. Leaving through the title-bar back
 * button or the hardware back key reads the selection back from the adapter. An empty selection
 * keeps the screen open with a toast.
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

import java.util.Arrays;
import java.util.List;

public class InvestmentstageActivity extends NActivity {
    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_right_text;
    private RelativeLayout mytitlebar_right_button;
    private RelativeLayout rl_mytitlebar_title;
    private TextView mytitlebar_title;

    private TagGridView my_tag;
    private Button bt_investmentfield;
    private TextView tv_investmentfield_title;

    private HashMapCheckResponse.Entity entity;
    private MyTagAdapter adapter;

    /**
     * The order here gives each tag its id, the index from 0 to 4, and the stored string is
     * matched against these exact names.
     */
    private String[] InvestmentfieldName = {"种子期", "初创期", "成长期", "成熟期", "扩张期"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investmentfield);
        initImmersionBar(true);

    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("投资阶段");
        my_tag = findViewById(R.id.my_tag);
        bt_investmentfield = findViewById(R.id.bt_investmentfield);
        tv_investmentfield_title = findViewById(R.id.tv_investmentfield_title);
        tv_investmentfield_title.setText("投资阶段");
    }



    @Override
    protected void initListener() {
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The last character of the adapter's joined names is dropped before storing;
               // initData later splits the stored value on commas.
               if (adapter.getNames().length() > 0){
                   String names = adapter.getNames();
                   OrgModule.getInstance().entity.invtpersnStage = names.substring(0,names.length()-1);
                   finish();
                   SensorsDataAutoTrackHelper.trackViewOnClick(v);
                   return;
               }
                toast("投资阶段不能为空");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    protected void initData() {
        String invtpersnStage = OrgModule.getInstance().entity.invtpersnStage;

        // Items are added at index i, so each item's list position equals its id.
        entity = new HashMapCheckResponse().newEntity();
        List<String> stageList = null;
        if (isEmpty(invtpersnStage)){
            for (int i = 0; i < InvestmentfieldName.length; i++) {
                String name = InvestmentfieldName[i];
                HashMapCheckResponse.Item item = new HashMapCheckResponse().newItem();
                item.id = i;
                item.name = name;
                item.checked = false;
                entity.item.add(i,item);
            }
            adapter = new MyTagAdapter<>(InvestmentstageActivity.this, entity.item);
            my_tag.setAdapter(adapter);
        }else {
            // Worked case: a stored "种子期,成长期" marks items 0 and 2 as checked and leaves 1, 3 and 4
            // unchecked; matching is by exact name, so a name with surrounding spaces would not
            // match.
            String[] stages = invtpersnStage.split(",");
            stageList = Arrays.asList(stages);
            for (int i = 0; i < InvestmentfieldName.length; i++) {
                String name = InvestmentfieldName[i];
                HashMapCheckResponse.Item item = new HashMapCheckResponse().newItem();
                if (stageList.contains(name)){
                    item.id = i;
                    item.name = name;
                    item.checked = true;
                }else {
                    item.id = i;
                    item.name = name;
                    item.checked = false;
                }
                entity.item.add(i,item);
            }
        }
        // The adapter is built here after either branch, so the list shown reflects the checked
        // states set above.
        adapter = new MyTagAdapter<>(InvestmentstageActivity.this, entity.item);
        my_tag.setAdapter(adapter);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // With a selection, the value is stored and finish is called, and the key still goes
            // on to the superclass. With none, false is returned without reaching the superclass,
            // so the screen stays open.
            if (adapter.getNames().length()> 0){
                String names = adapter.getNames();
                OrgModule.getInstance().entity.invtpersnStage = names.substring(0,names.length()-1);
                finish();
            }else {
                toast("投资阶段不能为空");
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }



}
