/*
 * Shows the user's selected investment fields as two tag grids above a list of further fields, and
 * saves them back into shared singleton state when the user leaves. The first grid holds the
 * standard classification selection in OrgModule.tradeListMap_select, and the second holds custom
 * labels in OrgModule.numTrade. Both grids are ListView header views, followed by a sticky header
 * row. In edit mode, tapping a tag removes it from the shared lists and rebuilds the grid.
 * Broadcasts from other screens trigger the same rebuilds. commit() and the back key join both
 * lists into comma-separated ID and name strings on OrgModule's entity, then either push
 * MyDataActivity or finish.
 */
package cn.pelvelin.home.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.dialog.view.GifView;
import cn.pelvelin.home.my.adapter.AIncestmentfieldAdapter;
import cn.pelvelin.home.my.adapter.CusTagAdapter;
import cn.pelvelin.home.my.adapter.FirstTagAdapter;
import cn.pelvelin.home.my.adapter.TagAdapter;
import cn.pelvelin.home.my.widget.MyGridView;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.RegistarModule;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.HasMapUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *投资领域（新）
 *
 */
public class NewInvestmentfieldActivity extends NActivity {


    /**
     * Title bar views. The left button runs commit() rather than finish, so leaving by the arrow
     * gets the same validation as the save button.
     */
    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_right_text;
    private TextView mytitlebar_title;

    /**
     * Its label is the only record of the mode the toggle is in: the click handler reads it to
     * decide whether to enter or leave edit mode, so the label and isEdit must change together.
     */
    private TextView tv_new_investmentfield_edit; //编辑按钮

    private ListView lv_investmentfield;
    private Button bt_investmentfield_new;
    private LinearLayout ll_investmentfield_invis;

    /**
     * Lives inside header and shows tradeListMap_select. It is looked up in the detached header
     * view, not in the content view.
     */
    private MyGridView myGridView; //第一个头布局（证监会）
    /**
     * Lives inside header_c and shows numTrade.
     */
    private MyGridView myGridView_c; //第2个头布局（自定义）

    private RelativeLayout rl_mytitlebar_title;
    /**
     * The three header views are inflated once, with no parent, in initComp, and attached to the
     * ListView only in initListView.
     */
    private View header; //第一个头布局
    private View header_c; //第2个头布局
    private View header_stick; //黏性控件

    /**
     * Holds the combined count of standard plus custom selections, written only through
     * setTrdeNum.
     */
    private TextView tv_new_investmentfield_title; //已选领域个数
    /**
     * Shows the selection limit, refreshed on every onResume.
     */
    private TextView tv_new_investmentfield_title2;

    /**
     * Taps open PopEditInvestmentfieldActivity only while isHeaderVisibility is true.
     */
    private RelativeLayout rl_new_investmentfield_title; // 黏性事件头布局

    /**
     * Set from OrgModule's entity or from RegistarModule, depending on which branch setTradeData
     * takes.
     */
    private HashMap<String,String>  tradeNoTwoMap ; //证监会分类

    private TextView line_new_investmentfield_edit; // 编辑图标
    private View line_new_investmentfield; // 编辑图标


    private TagAdapter<String> mMobileTagAdapter;
    private FirstTagAdapter adapter = null; //证监会适配器
    private CusTagAdapter adapter_c = null; //自定义适配器
    /**
     * Adapter for the main list over OrgModule.NewTradeList. It is notified after each tag removal
     * and after each ADDVIEW or ADDVIEW_C broadcast.
     */
    private AIncestmentfieldAdapter aIncestmentfieldAdapter;

  /**
   * Set by initHeaderView and read by initListView. It must be true before initListView runs, or
   * the standard grid header is never attached.
   */
  private boolean hasHeader =false;

  /**
   * True once the first visible list position is 1 or more, meaning the first header has scrolled
   * off. It gates the title tap and the SCROLL broadcast.
   */
  private  boolean  isHeaderVisibility=false;
    /**
     * Set by initcusHeaderView. It controls both whether header_c is attached and whether the
     * custom grid is rebuilt on mode changes.
     */
    private boolean hascusHeader =false;

    /**
     * Each tag adapter receives this value when it is constructed. Changing the mode therefore
     * takes effect only after initGiveView or initGiveView_c creates a new adapter.
     */
    private boolean isEdit =false; //是否是编辑状态（默认不是）

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_investmentfield);

        initImmersionBar(true);

        // Registered here and unregistered in onDestroy, so broadcasts reach this screen for its
        // whole lifetime.
        registerUpdataAdapterBoradcastReceiver();
    }


    @Override
    protected void initComp() {

        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);

        lv_investmentfield = (ListView) findViewById(R.id.lv_investmentfield);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("投资领域");
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                commit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        tv_new_investmentfield_edit = (TextView) findViewById(R.id.tv_new_investmentfield_edit);

        bt_investmentfield_new = (Button) findViewById(R.id.bt_investmentfield_new);


        ll_investmentfield_invis= (LinearLayout) findViewById(R.id.ll_investmentfield_invis);

        tv_new_investmentfield_gif =(GifView)findViewById(R.id.tv_new_investmentfield_gif);

        // Inflating with a null root keeps these views free of any parent, which
        // ListView.addHeaderView needs later.
        header =  View.inflate(this, R.layout.activity_first_investmentfield, null);
        header_c = View.inflate(this, R.layout.activity_investmentfield_c, null);
        header_stick  = View.inflate(this, R.layout.investmentfield_stick_action, null);
        // The grids are found inside their header views, because those views are not part of the
        // content view.
        myGridView = (MyGridView) header.findViewById(R.id.flow_first_investmentfield);
        myGridView_c = (MyGridView) header_c.findViewById(R.id.flow_investmentfield_c);

        tv_new_investmentfield_title =  (TextView) findViewById(R.id.tv_new_investmentfield_title1);
        tv_new_investmentfield_title2 =  (TextView) findViewById(R.id.tv_new_investmentfield_title2);
        rl_new_investmentfield_title = (RelativeLayout) findViewById(R.id.rl_new_investmentfield_title);

        line_new_investmentfield_edit = (TextView) findViewById(R.id.line_new_investmentfield_edit);
         line_new_investmentfield = findViewById(R.id.line_new_investmentfield);

         // The cache key is the trimmed login name plus a fixed suffix, so the flag is kept per
         // account. Here it is only ever set to true.
         if(!CacheUtil.getBoolean(LoginMoudle.getInstance().login_name.trim()+"isHasSetNewTrade")){
             CacheUtil.saveBoolean(LoginMoudle.getInstance().login_name.trim()+"isHasSetNewTrade",true); //把是否填写过新投资领域存入缓存
         }

    }

    @Override
    protected void initListener() {

        bt_investmentfield_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                commit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });

        rl_new_investmentfield_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(isHeaderVisibility){
                    pushActivity(PopEditInvestmentfieldActivity.class);  //弹出新框
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Entering edit mode rebuilds the adapters with isEdit true so tags can be removed.
        // Leaving rebuilds them with false and refreshes the count. The custom grid is rebuilt
        // only when its header was attached.
        tv_new_investmentfield_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Example: when the label reads "编辑", isEdit becomes true, both grids are rebuilt,
                // and the label becomes "完成". The next tap reverses this.
                if("编辑".equals((String) tv_new_investmentfield_edit.getText())){
                    isEdit =true;
                    initGiveView();
                  if(hascusHeader){
                      initGiveView_c();
                  }
                    tv_new_investmentfield_edit.setText("完成");
                }else{
                    isEdit =false;
                    initGiveView();
                    if(hascusHeader){
                        initGiveView_c();
                    }
                    tv_new_investmentfield_edit.setText("编辑");
                     setTrdeNum(OrgModule.getInstance().tradeListMap_select.size()+OrgModule.getInstance().numTrade.size());
                   }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }





    /**
     * Writes num as text. When num is 0 outside edit mode, it also shows the divider line and
     * hides the GIF. For example, num 3 only sets "3", and num 0 while editing only sets "0".
     */
    private  void  setTrdeNum(int num){

        if(num ==0) {
            tv_new_investmentfield_title.setText("0");

            if(!isEdit){

                // Handler.post defers the visibility change until the current main-thread message
                // ends, so it lands after any visibility changes made in the same pass.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        line_new_investmentfield.setVisibility(View.VISIBLE);
                        tv_new_investmentfield_gif.setVisibility(View.INVISIBLE);
                    }

                });

            }

        }else{
            tv_new_investmentfield_title.setText(num+"");
        }
    }


    @Override
    protected void initData() {

        OrgModule.getInstance().isHasChange =false; //默认是否改变投资领域false标志

        setTradeData();

    }


    @Override
    protected void onResume() {
        super.onResume();


        String trdCount ;

        if(!isEmpty(OrgModule.getInstance().invtpersnTradeCount)){
            trdCount =OrgModule.getInstance().invtpersnTradeCount;
        }else {
            trdCount ="15";
        }

        tv_new_investmentfield_title2.setText(trdCount);
    }

    /**
     * ConstantUtil.FORREG picks the data source. With 0, it reads OrgModule's entity. With any
     * other value, it reads RegistarModule.tradeNoTwoMap, and onDestroy resets FORREG to 0
     * afterwards. With a map present, it applies preselected IDs, flags and builds both headers,
     * then the list. Without a map, the grid adapter is built but no header is attached.
     */
    private void setTradeData(){


        if(ConstantUtil.FORREG ==0){


            // When the entity is empty, neither the headers nor the list adapter are set up.
            if(!isEmpty(OrgModule.getInstance().entity)){
                if(!isEmpty(OrgModule.getInstance().entity.tradeNoTwoMap)){

                    tradeNoTwoMap = OrgModule.getInstance().entity.tradeNoTwoMap;

                    // The full option list is rebuilt from the map on every load.
                    OrgModule.getInstance().tradeListMap = HasMapUtils.getMapList(tradeNoTwoMap);

                    // The selection is seeded from the full map only when it is empty. A selection
                    // already held in OrgModule therefore survives reopening the screen.
                    if( OrgModule.getInstance().tradeListMap_select.size()<=0){
                        OrgModule.getInstance().tradeListMap_select = HasMapUtils.getMapList(tradeNoTwoMap);
                    }

                    // The ID list is cleared and refilled so that it mirrors the selection keys in
                    // the same order. For example, selections keyed k1 and k2 give ids [k1, k2].
                    if(OrgModule.getInstance().tradeListMap_select.size()>0){
                        OrgModule.getInstance().tradeListMap_select_id.clear();
                        for(int i=0;i<OrgModule.getInstance().tradeListMap_select.size();i++){
                            String key = HasMapUtils.getMapiterator(OrgModule.getInstance().tradeListMap_select.get(i)).getKey();
                            OrgModule.getInstance().tradeListMap_select_id.add(key);
                        }
                    }


                    // The custom list is created and filled by getCuslabList only when isEmpty
                    // reports it empty, so an existing custom selection is kept.
                    if(isEmpty(OrgModule.getInstance().numTrade)){
                        OrgModule.getInstance().numTrade = new ArrayList<>();
                        HasMapUtils.getCuslabList();
                    }


                    // tradeNoTwo is a comma-separated ID string. For example, "a,b" calls
                    // settradeTwoList("a") and then settradeTwoList("b"), while "a" with no comma
                    // is passed as is.
                    if(!isEmpty(RegistarModule.getInstance().tradeNoTwo)){

                        if(RegistarModule.getInstance().tradeNoTwo.contains(",")){
                            List<String> tradeNoTwoList = Arrays.asList(RegistarModule.getInstance().tradeNoTwo.split(","));
                            for(int i=0;i<tradeNoTwoList.size();i++){
                                HasMapUtils.settradeTwoList(tradeNoTwoList.get(i)); //设置已选领域逻辑类
                            }
                        }else{
                            HasMapUtils.settradeTwoList(RegistarModule.getInstance().tradeNoTwo); //设置已选领域逻辑类
                        }
                    }

                    // The header flags are set inside these calls, so they must run before
                    // initListView, which is the only place headers are attached.
                    initHeaderView();
                    initcusHeaderView();

                    initListView();
                }else{

                    initGiveView();

                    initListView();

                }
            }

        }else{

            // Same preselection and header setup, with RegistarModule as the source of the map.
            if(!isEmpty(RegistarModule.getInstance().tradeNoTwoMap)){

                tradeNoTwoMap = RegistarModule.getInstance().tradeNoTwoMap;

                if(!isEmpty(RegistarModule.getInstance().tradeNoTwo)){

                    if(RegistarModule.getInstance().tradeNoTwo.contains(",")){
                        List<String> tradeNoTwoList = Arrays.asList(RegistarModule.getInstance().tradeNoTwo.split(","));
                        for(int i=0;i<tradeNoTwoList.size();i++){
                            HasMapUtils.settradeTwoList(tradeNoTwoList.get(i)); //设置已选领域逻辑类
                        }
                    }else{
                        HasMapUtils.settradeTwoList(RegistarModule.getInstance().tradeNoTwo); //设置已选领域逻辑类
                    }
                }

                initHeaderView();
                initcusHeaderView();

                initListView();
            }else{

                initGiveView();

                initListView();

            }

        }


    }



    private void initListView() {

        aIncestmentfieldAdapter = new AIncestmentfieldAdapter(NewInvestmentfieldActivity.this, OrgModule.getInstance().NewTradeList); //设置列表适配器

        if(hasHeader){
            lv_investmentfield.addHeaderView(header); //头布局
            if(hascusHeader) {
                lv_investmentfield.addHeaderView(header_c);//自定义头布局
            }
        }
        // The sticky row is always added. Its list position depends on the headers before it, for
        // example position 2 when both grids are attached.
        lv_investmentfield.addHeaderView(header_stick);  //顶部黏性头布局

        lv_investmentfield.setAdapter(aIncestmentfieldAdapter);

        lv_investmentfield.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {



        try{
                // Visibilities change only when isEmpty reports neither selection list empty.
                // Otherwise they stay as they were.
                if(!isEmpty(OrgModule.getInstance().tradeListMap_select) && !isEmpty(OrgModule.getInstance().numTrade)){

                if (firstVisibleItem >= 1){
                        isHeaderVisibility =true;

                        int count =0;



                        // Example: 2 standard and 1 custom selection give a count of 3, which
                        // takes the visible branch.
                        count = OrgModule.getInstance().tradeListMap_select.size() + OrgModule.getInstance().numTrade.size();

                        if(count>0){

                            line_new_investmentfield.setVisibility(View.VISIBLE);
                            tv_new_investmentfield_gif.setVisibility(View.VISIBLE);
                            tv_new_investmentfield_edit.setVisibility(View.INVISIBLE);
                            line_new_investmentfield_edit.setVisibility(View.INVISIBLE);

                        }else{
                            line_new_investmentfield.setVisibility(View.INVISIBLE);
                            tv_new_investmentfield_gif.setVisibility(View.INVISIBLE);
                            tv_new_investmentfield_edit.setVisibility(View.INVISIBLE);
                            line_new_investmentfield_edit.setVisibility(View.INVISIBLE);
                        }

                }else {

                        isHeaderVisibility =false;

                        int count =0;


                        count = OrgModule.getInstance().tradeListMap_select.size() + OrgModule.getInstance().numTrade.size();

                        if(count>0){
                            tv_new_investmentfield_edit.setVisibility(View.VISIBLE);
                            line_new_investmentfield_edit.setVisibility(View.VISIBLE);
                            line_new_investmentfield.setVisibility(View.INVISIBLE);
                            tv_new_investmentfield_gif.setVisibility(View.INVISIBLE);

                        }else{
                            line_new_investmentfield.setVisibility(View.INVISIBLE);
                            tv_new_investmentfield_gif.setVisibility(View.INVISIBLE);
                            tv_new_investmentfield_edit.setVisibility(View.INVISIBLE);
                            line_new_investmentfield_edit.setVisibility(View.INVISIBLE);

                        }
                }
            }
        }catch (Exception e ){
                   // Any exception is logged and swallowed, so scrolling carries on.
                   Lg.print("Exception",e.getMessage());
        }

            }

        });

    }

    private GifView tv_new_investmentfield_gif;

    private void initHeaderView() {   //证监会

      hasHeader =true;
        initGiveView();

    }

    private void initcusHeaderView() { //自定义


       hascusHeader = true;
        initGiveView_c();

    }



    private void initGiveView() {

        adapter = new FirstTagAdapter<HashMap<String,String>>(NewInvestmentfieldActivity.this, OrgModule.getInstance().tradeListMap_select,isEdit); //已选证监会领域适配器
        setTrdeNum(OrgModule.getInstance().tradeListMap_select.size()+ OrgModule.getInstance().numTrade.size());

        myGridView.setAdapter(adapter);

        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if(isEdit){
                    OrgModule.getInstance().isHasChange =true; //改变投资领域
                    // Position i indexes tradeListMap_select directly, since the grid adapter is
                    // backed by that list. getMapiterator reads a single entry from each map.
                    Map.Entry<String, String> mapiterator  = HasMapUtils.getMapiterator(OrgModule.getInstance().tradeListMap_select.get(i));
                    HasMapUtils.removeDuplicate(OrgModule.getInstance().tradeListMap_select, mapiterator.getKey());
                    HasMapUtils.removeDuplicate_s(OrgModule.getInstance().tradeListMap_select_id, mapiterator.getKey());
                    HasMapUtils.setBeTrade(mapiterator.getKey(),false);

                    // Example: with 1 standard and 0 custom selections, removing the one tag
                    // leaves 0. This leaves edit mode, resets the label, rebuilds the grids with
                    // isEdit false, and setTrdeNum(0) then shows the divider line.
                    if(OrgModule.getInstance().tradeListMap_select.size()+ OrgModule.getInstance().numTrade.size()==0){
                        isEdit =false;
                        tv_new_investmentfield_edit.setText("编辑");
                        initGiveView();
                        if(hascusHeader){
                            initGiveView_c();
                        }

                        setTrdeNum(OrgModule.getInstance().tradeListMap_select.size()+ OrgModule.getInstance().numTrade.size());
                    }else{
                        initGiveView();
                    }

                     // The main list is refreshed so its rows reflect the removed selection.
                     aIncestmentfieldAdapter.notifyDataSetChanged();

                    aIncestmentfieldAdapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });

        adapter.notifyDataSetChanged();

    }
    /**
     * Mirrors initGiveView for the custom labels in numTrade. A removal goes through
     * removeDuplicate_c and removeCuslabList.
     */
    private void initGiveView_c() {   //自定义

        adapter_c = new CusTagAdapter<HashMap<String,String>>(NewInvestmentfieldActivity.this, OrgModule.getInstance().numTrade,isEdit); //自定义已选适配器
        setTrdeNum(OrgModule.getInstance().tradeListMap_select.size()+ OrgModule.getInstance().numTrade.size());

        myGridView_c.setAdapter(adapter_c);

        myGridView_c.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if(isEdit){
                    OrgModule.getInstance().isHasChange =true; //改变投资领域

                    // Position i indexes numTrade directly, since the custom grid adapter is
                    // backed by that list.
                    Map.Entry<String, String> mapiterator  = HasMapUtils.getMapiterator(OrgModule.getInstance().numTrade.get(i));
                    HasMapUtils.removeDuplicate_c(OrgModule.getInstance().numTrade, mapiterator.getKey());
                    HasMapUtils.removeCuslabList(mapiterator.getKey());

                    // When the last tag of either kind is removed, the screen leaves edit mode the
                    // same way as in the standard grid.
                    if(OrgModule.getInstance().tradeListMap_select.size()+ OrgModule.getInstance().numTrade.size()==0){
                        isEdit =false;
                        tv_new_investmentfield_edit.setText("编辑");
                        initGiveView();
                        if(hascusHeader){
                            initGiveView_c();
                        }

                        setTrdeNum(OrgModule.getInstance().tradeListMap_select.size()+ OrgModule.getInstance().numTrade.size());
                    }else{
                        initGiveView_c();
                    }
                    aIncestmentfieldAdapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });

        adapter_c.notifyDataSetChanged();


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            ArrayList<HashMap<String, String>> tradeListMap_select = OrgModule.getInstance().tradeListMap_select;
            ArrayList<HashMap<String, String>> numTrade = OrgModule.getInstance().numTrade;
            String str = "";  //新正行投资领域ID，用逗号隔开
            String strName = "";  //新正行投资领域name，用逗号隔开
            String cusLab =""; //自定义领域ID，用逗号隔开
            String cusLabName =""; //自定义领域name，用逗号隔开

            if(!isEmpty(tradeListMap_select)) {
                if (tradeListMap_select.size() > 0) {

                    // Builds strings such as "k1,k2," and "A,B," with a trailing comma that is
                    // trimmed below.
                    for(int i=0;i<tradeListMap_select.size();i++){
                        HashMap<String, String> stringStringHashMap = tradeListMap_select.get(i);

                        Map.Entry<String, String> mapiterator = HasMapUtils.getMapiterator(stringStringHashMap);
                        str =str +  mapiterator.getKey()+",";
                        strName =strName+  mapiterator.getValue()+",";
                    }
                }

            }


            if(!isEmpty(numTrade)) {
                if (numTrade.size() > 0) {

                    for(int i=0;i<numTrade.size();i++){
                        HashMap<String, String> stringStringHashMap = numTrade.get(i);

                        Map.Entry<String, String> mapiterator = HasMapUtils.getMapiterator(stringStringHashMap);
                        cusLab =cusLab +  mapiterator.getKey()+",";
                        cusLabName =cusLabName+  mapiterator.getValue()+",";
                    }
                }

            }

            if(!isEmpty(str)) {
                // Example: "k1,k2," becomes "k1,k2", and any spaces are also removed.
                str = str.substring(0,str.length() -1).replace(" " ,""); //去除末尾逗号（,）
                OrgModule.getInstance().entity.tradeNoTwo = str;
                // When getIntentFlag reports the SetNewTradeState flag, the IDs are also copied
                // into the dedicated OrgModule field.
                if(getIntentFlag("flag","SetNewTradeState")){
                    OrgModule.getInstance().SetNewTradeState_keys =  OrgModule.getInstance().entity.tradeNoTwo;
                }
            }else {
                OrgModule.getInstance().entity.tradeNoTwo ="";
            }

            if(!isEmpty(cusLab)) {
                OrgModule.getInstance().entity.customLableID = cusLab.substring(0,cusLab.length() -1).replace(" " ,"");
                if(getIntentFlag("flag","SetNewTradeState")){
                    OrgModule.getInstance().SetNewTradeState_customLableID = OrgModule.getInstance().entity.customLableID;
                }
            }else {
                OrgModule.getInstance().entity.customLableID ="";
            }

            // With no IDs of either kind, it shows a toast and consumes the back press, so the
            // user stays on the screen.
            if(isEmpty(str) && isEmpty(cusLab)){
                toast("请选择投资领域!");
                return true;
            }

            if(!isEmpty(cusLabName)){
                cusLabName = cusLabName.substring(0,cusLabName.length() -1).replace(" " ,"");
            }

            if(!isEmpty(strName)){
                strName = strName.substring(0,strName.length() -1).replace(" " ,"");
            }

        // Names are rewritten only when isHasChange is set, which this screen's tag removals do
        // and initData clears.
        if(OrgModule.getInstance().isHasChange){
            // Example: standard names "A,B" and custom "C" give "A,B,C".
            if(!isEmpty(strName) && !isEmpty(cusLabName)){
                    OrgModule.getInstance().entity.tradeNoTwoName = strName + "," + cusLabName;
                }else if(!isEmpty(strName)){
                    OrgModule.getInstance().entity.tradeNoTwoName = strName;
                }else {
                    if(isEmpty(cusLabName)){
                        toast("请选择投资领域!");
                        return true;
                    }
                    OrgModule.getInstance().entity.tradeNoTwoName = cusLabName;
                }
            }

            if(isEmpty(str) && isEmpty(cusLab) && isEmpty(cusLabName) && isEmpty(strName)){
                toast("请选择投资领域!");
                return true;
            }

            // When flagged, it records the names and pushes MyDataActivity. Otherwise the screen
            // finishes.
            if(getIntentFlag("flag","SetNewTradeState")){

                 OrgModule.getInstance().SetNewTradeState = OrgModule.getInstance().entity.tradeNoTwoName;

                pushActivity(MyDataActivity.class,true);
            }else{

                finish();
            }
        }
        // Other keys, and back presses that pass validation, fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unRegisterUpdataAdapterBoradcastReceiver();
       ConstantUtil.FORREG =0; //每次退出都设置0
    }

    /**
     * Joins both selection lists into comma-separated ID and name strings on OrgModule's entity.
     * Unlike the back key, it also copies the names into RegistarModule and sets
     * isHasChange_SetNewTradeState when flagged. It returns early with a toast whenever nothing is
     * selected.
     */
    private void commit(){

        ArrayList<HashMap<String, String>> tradeListMap_select = OrgModule.getInstance().tradeListMap_select;
        ArrayList<HashMap<String, String>> numTrade = OrgModule.getInstance().numTrade;
        String str = "";  //新正行投资领域ID，用逗号隔开
        String strName = "";  //新正行投资领域name，用逗号隔开
        String cusLab =""; //自定义领域ID，用逗号隔开
        String cusLabName =""; //自定义领域name，用逗号隔开

        if(!isEmpty(tradeListMap_select)) {
            if (tradeListMap_select.size() > 0) {

                // Each selection map is read as one key/value pair, giving for example "k1,k2,"
                // and "A,B,".
                for(int i=0;i<tradeListMap_select.size();i++){
                    HashMap<String, String> stringStringHashMap = tradeListMap_select.get(i);

                    Map.Entry<String, String> mapiterator = HasMapUtils.getMapiterator(stringStringHashMap);
                    str =str +  mapiterator.getKey()+",";
                    strName =strName+  mapiterator.getValue()+",";
                }

            }
        }

        if(!isEmpty(numTrade)) {
            if (numTrade.size() > 0) {

                for(int i=0;i<numTrade.size();i++){
                    HashMap<String, String> stringStringHashMap = numTrade.get(i);

                    Map.Entry<String, String> mapiterator = HasMapUtils.getMapiterator(stringStringHashMap);
                    cusLab =cusLab +  mapiterator.getKey()+",";
                    cusLabName =cusLabName+  mapiterator.getValue()+",";
                }
            }
        }


        if(!isEmpty(str)) {
            str = str.substring(0,str.length() -1).replace(" " ,""); //去除末尾逗号（,）
            OrgModule.getInstance().entity.tradeNoTwo = str;
            if(getIntentFlag("flag","SetNewTradeState")){
                OrgModule.getInstance().SetNewTradeState_keys =  OrgModule.getInstance().entity.tradeNoTwo;
            }
        }else {
            OrgModule.getInstance().entity.tradeNoTwo ="";
        }

        if(!isEmpty(cusLab)) {
            OrgModule.getInstance().entity.customLableID = cusLab.substring(0,cusLab.length() -1).replace(" " ,"");
            if(getIntentFlag("flag","SetNewTradeState")){
                OrgModule.getInstance().SetNewTradeState_customLableID = OrgModule.getInstance().entity.customLableID;
            }
        }else {
            OrgModule.getInstance().entity.customLableID ="";
        }

        // With neither kind of ID present, it shows a toast and stays on the screen. Note that the
        // entity fields have already been cleared to empty strings above.
        if(isEmpty(str) && isEmpty(cusLab)){
            toast("请选择投资领域!");
            return ;
        }

        if(!isEmpty(cusLabName)){
            cusLabName = cusLabName.substring(0,cusLabName.length() -1).replace(" " ,"");
        }

        if(!isEmpty(strName)){
            strName = strName.substring(0,strName.length() -1).replace(" " ,"");  // 去除末尾逗号
        }

        // Only a removal made in this visit triggers rewriting the names in both modules.
        if(OrgModule.getInstance().isHasChange){
            if(getIntentFlag("flag","SetNewTradeState")) {
                OrgModule.getInstance().isHasChange_SetNewTradeState =true;
            }
            // Example: standard names "A" and custom names "C,D" give "A,C,D" in both OrgModule
            // and RegistarModule.
            if(!isEmpty(strName) && !isEmpty(cusLabName)){
                OrgModule.getInstance().entity.tradeNoTwoName = strName + "," + cusLabName;
                RegistarModule.getInstance().tradeNoTwoName = strName + "," + cusLabName;
            }else if(!isEmpty(strName)){
                OrgModule.getInstance().entity.tradeNoTwoName = strName;
                RegistarModule.getInstance().tradeNoTwoName = strName;
            }else {
                if(isEmpty(cusLabName)){
                    toast("请选择投资领域!");
                    return ;
                }
                OrgModule.getInstance().entity.tradeNoTwoName = cusLabName;
                RegistarModule.getInstance().tradeNoTwoName = cusLabName;
            }
        }

        if(isEmpty(str) && isEmpty(cusLab) && isEmpty(cusLabName) && isEmpty(strName)){
            toast("请选择投资领域!");
            return ;
        }

        // Pushes MyDataActivity when flagged SetNewTradeState, otherwise finishes.
        if(getIntentFlag("flag","SetNewTradeState")){

            OrgModule.getInstance().SetNewTradeState = OrgModule.getInstance().entity.tradeNoTwoName;
            pushActivity(MyDataActivity.class,true);
        }else{

            finish();
        }

    }


    /**
     * Listens for the four action strings declared at the end of the class, which senders must use
     * exactly.
     */
    public void registerUpdataAdapterBoradcastReceiver() {  //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ADDVIEW_C);
        intentFilter.addAction(ADDVIEW);
        intentFilter.addAction(FINISH);
        intentFilter.addAction(SCROLL);
        registerReceiver(mUpdataAdapterBroadcastReceiver, intentFilter);
    }

    /**
     * The null check guards the unregister call, and it is paired with the registration in
     * onCreate.
     */
    public void unRegisterUpdataAdapterBoradcastReceiver() { //解注册广播
        if (mUpdataAdapterBroadcastReceiver != null) {
            unregisterReceiver(mUpdataAdapterBroadcastReceiver);
        }
    }

    private BroadcastReceiver mUpdataAdapterBroadcastReceiver = new BroadcastReceiver() {
        // ADDVIEW_C regenerates the custom list and then rebuilds both grids. ADDVIEW rebuilds
        // without regenerating. FINISH closes the screen. SCROLL moves the list while the first
        // header is still visible.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals(ADDVIEW_C)) {
                // The custom list must be regenerated before initGiveView_c, so the new adapter is
                // built on the updated numTrade.
                HasMapUtils.getCuslabList();  //根据自定义领域生成逻辑对象
                initGiveView(); //证监会领域适配器
                initGiveView_c(); //自定义领域适配器
                setTrdeNum(OrgModule.getInstance().tradeListMap_select.size()+ OrgModule.getInstance().numTrade.size());

                 aIncestmentfieldAdapter.notifyDataSetChanged();
            }
            if(action.equals(ADDVIEW)) {
                initGiveView();
                initGiveView_c(); //自定义领域适配器
                setTrdeNum(OrgModule.getInstance().tradeListMap_select.size()+ OrgModule.getInstance().numTrade.size());
                 aIncestmentfieldAdapter.notifyDataSetChanged();
            }
            if(action.equals(FINISH)) {
                finish();
            }

            if(action.equals(SCROLL)) {

               // Scrolls only while the first header is on screen, that is, while
               // isHeaderVisibility is false.
               if(!isHeaderVisibility) {

                   new Handler().post(new Runnable() {
                       @Override
                       public void run() {
                           // Positions count headers. With both grids attached, 0 and 1 are the
                           // grids, 2 is the sticky row and 3 is the first list row, which is
                           // moved to the top.
                           lv_investmentfield.smoothScrollToPositionFromTop( 3, 0); //滑动到头布局


                       }
                   });
               }
            }

        }
    };

    /**
     * Action names shared with the broadcast senders. They must match exactly for onReceive to
     * react.
     */
    public static final String SCROLL ="SCROLL";
    public static final String FINISH ="FINISH";
    public static final String ADDVIEW ="ADDVIEW";
    public static final String ADDVIEW_C ="ADDVIEW_C";
}
