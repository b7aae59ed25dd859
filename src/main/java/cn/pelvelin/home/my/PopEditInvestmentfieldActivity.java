/*
 * Shows the investment fields chosen so far as two tag grids: first-level trades from
 * OrgModule.tradeListMap_select and custom labels from numTrade. In edit mode the user can tap a
 * tag to remove it. Toggling the edit button rebuilds both adapters with the isEdit flag. In edit
 * mode a tap removes the tag from OrgModule's shared lists, sets isHasChange and sends an ADDVIEW
 * or ADDVIEW_C broadcast. The header count is always the sum of both list sizes. The left button
 * and the back key write the remaining IDs and names as comma-joined strings onto OrgModule's
 * entity and refuse to close when nothing is left.
 */
package cn.pelvelin.home.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.dialog.view.GifView;
import cn.pelvelin.home.my.adapter.CusTagAdapter;
import cn.pelvelin.home.my.adapter.FirstTagAdapter;
import cn.pelvelin.home.my.widget.MyGridView;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.RegistarModule;
import cn.pelvelin.util.HasMapUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PopEditInvestmentfieldActivity extends NActivity {
    private TextView tv_new_investmentfield_edit, tv_new_investmentfield_title,tv_new_investmentfield_title2;
    /**
     * Adapters receive isEdit when they are built, so every change to this flag is followed by
     * rebuilding the grids.
     */
    private boolean isEdit;//是否点击编辑按钮
    private RelativeLayout ll_pop_investmentfield_title;//Title 样式
    private GifView tv_pop_investmentfield_gif;
    private MyGridView myGridView,myGridView_c;
    private View v_pop_investmentfield_out;
    private LinearLayout mytitlebar_left_button;
    private FirstTagAdapter adapter;
    private CusTagAdapter adapter_c;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_first_investmentfield);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        tv_pop_investmentfield_gif = (GifView) findViewById(R.id.tv_pop_investmentfield_gif);
        tv_new_investmentfield_edit = (TextView) findViewById(R.id.tv_pop_investmentfield_edit);
        tv_new_investmentfield_title = (TextView) findViewById(R.id.tv_pop_investmentfield_title1);
        tv_new_investmentfield_title2 = (TextView) findViewById(R.id.tv_pop_investmentfield_title2);
        myGridView = (MyGridView) findViewById(R.id.flow_pop_investmentfield);
        myGridView_c = (MyGridView) findViewById(R.id.flow_pop_investmentfield_c);
        ll_pop_investmentfield_title = (RelativeLayout) findViewById(R.id.ll_pop_investmentfield_title);
        v_pop_investmentfield_out = findViewById(R.id.v_pop_investmentfield_out);
    }

    @Override
    protected void initListener() {
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only when at least one tag remains; otherwise it shows a toast and the
                // screen stays open.
                commit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The title and the outside area close the screen without running commit. Removals already
        // applied to OrgModule's lists stay, but the entity's ID and name strings are not
        // rewritten.
        ll_pop_investmentfield_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        v_pop_investmentfield_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_new_investmentfield_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read from the button's own label: "编辑" means editing is off and this
                // tap turns it on.
                if ("编辑".equals((String) tv_new_investmentfield_edit.getText())) {
                    isEdit = true;
                    tv_new_investmentfield_edit.setText("完成");
                    initGiveView();
                    // On entering edit mode, the custom grid is rebuilt only when it has entries.
                    if(OrgModule.getInstance().numTrade.size()>0) {
                        initGiveView_c();
                    }
                } else {
                    isEdit = false;
                    tv_new_investmentfield_edit.setText("编辑");
                    initGiveView();
                    if(OrgModule.getInstance().numTrade.size()>0) {
                        initGiveView_c();
                    }
                    // Leaving edit mode refreshes the total and sends the ADDVIEW broadcast.
                    tv_new_investmentfield_title.setText((OrgModule.getInstance().tradeListMap_select.size() + OrgModule.getInstance().numTrade.size())+"");
                    Intent intent = new Intent("ADDVIEW");
                    sendBroadcast(intent);

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    @Override
    protected void initData() {
        // Uses "15" when invtpersnTradeCount is empty.
        String tradeCount = "15";
        if (!isEmpty(OrgModule.getInstance().invtpersnTradeCount)) {//可选投资领域
            tradeCount = OrgModule.getInstance().invtpersnTradeCount;
        }
        tv_new_investmentfield_title2.setText(tradeCount);

        // On start both grids are built, including the custom grid when numTrade is empty.
        initGiveView();
        initGiveView_c();
    }


    /**
     * Each call makes a new adapter over the shared list and sets a new click listener. The header
     * count is refreshed from both list sizes.
     */
    private void initGiveView() {
        adapter = new FirstTagAdapter(PopEditInvestmentfieldActivity.this, OrgModule.getInstance().tradeListMap_select, isEdit);
        tv_new_investmentfield_title.setText((OrgModule.getInstance().tradeListMap_select.size() + OrgModule.getInstance().numTrade.size())+"");
        myGridView.setAdapter(adapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Outside edit mode a tap is only tracked and changes nothing.
                        if (isEdit) {
                            OrgModule.getInstance().isHasChange = true;
                            // Each list element is cast to a HashMap and read as one entry. The
                            // entry's key is used to remove the item from the name list and the id
                            // list, and setBeTrade is called with that key and false.
                            Map.Entry<String, String> map = HasMapUtils.getMapiterator((HashMap) OrgModule.getInstance().tradeListMap_select.get(position));
                            HasMapUtils.removeDuplicate(OrgModule.getInstance().tradeListMap_select,map.getKey());
                            HasMapUtils.removeDuplicate_s(OrgModule.getInstance().tradeListMap_select_id,map.getKey());
                            HasMapUtils.setBeTrade(map.getKey(), false);
                            // Removing the last tag across both grids ends edit mode by itself,
                            // resets the button label and rebuilds the grids.
                            if ((OrgModule.getInstance().tradeListMap_select.size() + OrgModule.getInstance().numTrade.size()) == 0) {
                                isEdit = false;
                                tv_new_investmentfield_edit.setText("编辑");
                                initGiveView();
                                if(OrgModule.getInstance().numTrade.size()>0) {
                                    initGiveView_c();
                                }
                                tv_new_investmentfield_title.setText((OrgModule.getInstance().tradeListMap_select.size() + OrgModule.getInstance().numTrade.size())+"");
                            }else{
                                initGiveView();
                            }
                            // The broadcast is sent after every removal, whether or not the lists
                            // became empty.
                            Intent intent = new Intent("ADDVIEW");
                            sendBroadcast(intent);

                        }
                 SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        adapter.notifyDataSetChanged();
    }

    private void initGiveView_c() {
        adapter_c = new CusTagAdapter(PopEditInvestmentfieldActivity.this, OrgModule.getInstance().numTrade, isEdit);
        tv_new_investmentfield_title.setText((OrgModule.getInstance().tradeListMap_select.size() + OrgModule.getInstance().numTrade.size())+"");
        myGridView_c.setAdapter(adapter_c);
        myGridView_c.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (isEdit) {
                    OrgModule.getInstance().isHasChange = true;
                    // Same removal steps for a custom label, using removeDuplicate_c and
                    // removeCuslabList with the entry's key.
                    Map.Entry<String, String> map = HasMapUtils.getMapiterator((HashMap) OrgModule.getInstance().numTrade.get(position));
                    HasMapUtils.removeDuplicate_c(OrgModule.getInstance().numTrade, map.getKey());
                    HasMapUtils.removeCuslabList(map.getKey());
                    // Unlike the first-level grid, this rebuilds the custom grid without checking
                    // its size.
                    if ((OrgModule.getInstance().tradeListMap_select.size() + OrgModule.getInstance().numTrade.size()) == 0) {
                        isEdit = false;
                        tv_new_investmentfield_edit.setText("编辑");
                        initGiveView();
                        initGiveView_c();
                        tv_new_investmentfield_title.setText((OrgModule.getInstance().tradeListMap_select.size() + OrgModule.getInstance().numTrade.size()) +"");
                     }else{
                        initGiveView_c();
                    }
                    Intent intent = new Intent("ADDVIEW_C");
                    sendBroadcast(intent);


                }
               SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        adapter_c.notifyDataSetChanged();
    }




    /**
     * Joins the keys and values of both lists into comma-separated strings and stores them on the
     * entity. It closes only when something is selected.
     */
    private void commit() {
       String tradeNo = "";  //一级行业ID
       String tradeName ="";//一级行业名称
       String customLabNo="";//二级行业ID
       String cusLableNoName = "";//二级行业名称
        //一级行业
        ArrayList map_select = OrgModule.getInstance().tradeListMap_select;
        ArrayList numTrade = OrgModule.getInstance().numTrade;
        if (!isEmpty(map_select) && map_select.size() > 0) {
            // For example, entries {"A1":"Alpha"} and {"B2":"Beta"} give tradeNo "A1,B2," and
            // tradeName "Alpha,Beta,". The trailing comma is cut later.
            for (int i = 0; i < map_select.size(); i++) {
                Map.Entry<String, String> map = HasMapUtils.getMapiterator((HashMap) map_select.get(i));
                tradeNo += map.getKey() + ",";
                tradeName += map.getValue() + ",";
            }
        }
        //二级行业
        if (!isEmpty(numTrade) && numTrade.size() > 0) {
            for (int i1 = 0; i1 < numTrade.size(); i1++) {
                Map.Entry<String, String> map = HasMapUtils.getMapiterator((HashMap) numTrade.get(i1));
                customLabNo += map.getKey() + ",";
                cusLableNoName += map.getValue() + ",";
            }
        }
        // tradeNoTwo and customLableID are written before the empty check, so a refused commit
        // still sets both to "".
        if (!isEmpty(tradeNo)) {
            tradeNo = tradeNo.substring(0, tradeNo.length() - 1).replace(" ", "");
            OrgModule.getInstance().entity.tradeNoTwo = tradeNo;
        }else{
            OrgModule.getInstance().entity.tradeNoTwo = "";
        }
        if (!isEmpty(customLabNo)) {
            OrgModule.getInstance().entity.customLableID = customLabNo.substring(0, customLabNo.length() - 1).replace(" ", "");
        }else{
            OrgModule.getInstance().entity.customLableID = "";
        }
        // Neither list has entries, so the screen stays open.
        if (isEmpty(tradeNo) && isEmpty(customLabNo)) {
            toast("请选择投资领域!");
            return;
        }
        // Spaces are removed from names as well, so "Real Estate" is stored as "RealEstate".
        if (!isEmpty(cusLableNoName)) {
            cusLableNoName = cusLableNoName.substring(0, cusLableNoName.length() - 1).replace(" ", "");
        }
        if (!isEmpty(tradeName)) {
            tradeName = tradeName.substring(0, tradeName.length() - 1).replace(" ", "");
        }

        // tradeNoTwoName changes only after a removal has set isHasChange. Otherwise the earlier
        // name string is kept even though the ID fields were rewritten. The same value goes to
        // both OrgModule's entity and RegistarModule.
        if (OrgModule.getInstance().isHasChange) {
            if (!isEmpty(tradeName)){
                OrgModule.getInstance().entity.tradeNoTwoName = tradeName;
                RegistarModule.getInstance().tradeNoTwoName = tradeName;
                 if(!isEmpty(cusLableNoName)){
                     // First-level names come first, then custom names, for example
                     // "Alpha,Beta,Custom".
                     OrgModule.getInstance().entity.tradeNoTwoName = tradeName + "," + cusLableNoName;
                     RegistarModule.getInstance().tradeNoTwoName = tradeName + "," + cusLableNoName;
                 }
            } else if(!isEmpty(cusLableNoName)){
                OrgModule.getInstance().entity.tradeNoTwoName = cusLableNoName;
                RegistarModule.getInstance().tradeNoTwoName = cusLableNoName;

            }else if(isEmpty(cusLableNoName)){
                toast("请选择投资领域!");
                return;
            }

        }

        if (isEmpty(tradeNo)&&isEmpty(customLabNo)&&isEmpty(cusLableNoName)&&isEmpty(tradeName)) {
            toast("请选择投资领域!");
            return;
        }
        // The FINISH broadcast is sent after finish() has been called.
        finish();
        Intent intent = new Intent("FINISH");
        sendBroadcast(intent);
        finish();
    }

    /**
     * The back key repeats commit's steps, except that RegistarModule's tradeNoTwoName is not
     * updated and no FINISH broadcast is sent. Returning true when nothing is selected consumes
     * the key, so the activity stays open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            String tradeNo = "";  //一级行业ID
            String tradeName ="";//一级行业名称
            String customLabNo="";//二级行业ID
            String cusLableNoName = "";//二级行业名称
            //一级行业
            ArrayList map_select = OrgModule.getInstance().tradeListMap_select;
            ArrayList numTrade = OrgModule.getInstance().numTrade;
            if (!isEmpty(map_select) && map_select.size() > 0) {
                for (int i = 0; i < map_select.size(); i++) {
                    Map.Entry<String, String> map = HasMapUtils.getMapiterator((HashMap) map_select.get(i));
                    tradeNo += map.getKey() + ",";
                    tradeName += map.getValue() + ",";
                }
            }
            //二级行业
            if (!isEmpty(numTrade) && numTrade.size() > 0) {
                for (int i1 = 0; i1 < numTrade.size(); i1++) {
                    Map.Entry<String, String> map = HasMapUtils.getMapiterator((HashMap) numTrade.get(i1));
                    customLabNo += map.getKey() + ",";
                    cusLableNoName += map.getValue() + ",";
                }
            }
            if (!isEmpty(tradeNo)) {
                tradeNo = tradeNo.substring(0, tradeNo.length() - 1).replace(" ", "");
                OrgModule.getInstance().entity.tradeNoTwo = tradeNo;
            }else{
                OrgModule.getInstance().entity.tradeNoTwo = "";
            }
            if (!isEmpty(customLabNo)) {
                OrgModule.getInstance().entity.customLableID = customLabNo.substring(0, customLabNo.length() - 1).replace(" ", "");
            }else{
                OrgModule.getInstance().entity.customLableID = "";
            }
            if (isEmpty(tradeNo) && isEmpty(customLabNo)) {
                toast("请选择投资领域!");
                return true;
            }
            if (!isEmpty(cusLableNoName)) {
                cusLableNoName = cusLableNoName.substring(0, cusLableNoName.length() - 1).replace(" ", "");
            }
            if (!isEmpty(tradeName)) {
                tradeName = tradeName.substring(0, tradeName.length() - 1).replace(" ", "");
            }

            if (OrgModule.getInstance().isHasChange) {
                if (!isEmpty(tradeName)){
                    OrgModule.getInstance().entity.tradeNoTwoName = tradeName;
                    if(!isEmpty(cusLableNoName)){
                        OrgModule.getInstance().entity.tradeNoTwoName = tradeName + "," + cusLableNoName;
                    }
                } else if(!isEmpty(cusLableNoName)){
                    OrgModule.getInstance().entity.tradeNoTwoName = cusLableNoName;

                }else if(isEmpty(cusLableNoName)){
                    toast("请选择投资领域!");
                    return true;
                }

            }

            if (isEmpty(tradeNo)&&isEmpty(customLabNo)&&isEmpty(cusLableNoName)&&isEmpty(tradeName)) {
                toast("请选择投资领域!");
                return true;
            }
            // After finish(), the back key still goes on to super.onKeyDown.
            finish();
         }
        // Any other key goes straight to the default handling.
        return super.onKeyDown(keyCode, event);

        }
    }
