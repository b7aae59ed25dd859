/*
 * Lets the user edit a project's financing status, a financing explanation and a list of financing
 * rounds, then submit them. The data comes from a query response cached in ProjectModule. initComp
 * reads it and initFincStatu sets the two toggle pairs and the explanation field. getfinancingList
 * copies the rounds into ProjectModule's shared financingList, which the adapter displays and
 * which the add button and the delete broadcast change. Saving goes ahead only when flagExamine is
 * "0", and it sends that shared list as Gson JSON together with the status and explanation. Static
 * helpers at the end compare two collections by how often each element occurs.
 */
package cn.pelvelin.My.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.UpdateFinancingInfoRequest;
import cn.syvavik.service.response.QueryFinancingInfoResponse;
import cn.syvavik.service.response.UpdateFinancingInfoResponse;
import cn.syvavik.service.service.UpdateFinancingInfoService;
import cn.pelvelin.My.adapter.FinancingListAdapter;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.video.view.ListViewForScrollView;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * @Description: 编辑融资信息list
 */
public class UpdateFinancingInfotActivity extends NActivity {
    private TextView tv_activity_updatefinancinginfo_title;//“融资说明”标题
    private RelativeLayout rl_mytitlebar_title;//标题栏
    private TextView mytitlebar_title;
    private LinearLayout mytitlebar_left_button;//返回
    private RelativeLayout mytitlebar_right_button;//保存
    private ImageView mytitlebar_right_shape;
    private TextView mytitlebar_right_text;
    private ImageView iv_activity_updatefinancinginfo_fincstatus_1;//融资状态图标1
    private ImageView iv_activity_updatefinancinginfo_fincstatus_2;//融资状态图标2
    private RelativeLayout rl_activity_updatefinancinginfo_fincstatus_b;//融资状态布局1
    private RelativeLayout rl_activity_updatefinancinginfo_fincstatus_c;//融资状态布局2
    private TextView tv_activity_updatefinancinginfo_fincstatus_1;//融资状态文字1
    private TextView tv_activity_updatefinancinginfo_fincstatus_2;//融资状态文字2
    private RelativeLayout rl_activity_updatefinancinginfo_financinglist_b;//融资列表布局1
    private RelativeLayout rl_activity_updatefinancinginfo_financinglist_c;//融资列表布局2
    private ImageView iv_activity_updatefinancinginfo_financinglist_1;//融资列表图标1
    private ImageView iv_activity_updatefinancinginfo_financinglist_2;//融资列表图标2
    private ContainsEmojiEditText et_activity_updatefinancinginfo_financingreason;//融资说明
    private TextView title_activity_updatefinancinginfo_financinglist;
    private ListViewForScrollView ct_activity_updatefinancinginfo_financinglist;
    /**
     * Wraps ProjectModule's shared financingList. It is created only when loaded rounds exist or
     * on the first add, so the add and delete paths that call notifyDataSetChanged assume it
     * already exists.
     */
    private FinancingListAdapter adapter;
    private TextView tv_activity_updatefinancinginfo_financinglist_1;
    private TextView tv_activity_updatefinancinginfo_financinglist_2;
    private TextView tv_activity_updatefinancinginfo_financinglist_add;


    /**
     * Status string sent on save. It starts as the loaded value, and each tap on a status row
     * flips it between "融资进行中" and "融资已结束".
     */
    private String fincStatus;//融资状态
    /**
     * Cached query result. Besides the initial display, its entity supplies accID for new rounds,
     * and flagExamine, id and financingExperience for saving.
     */
    private QueryFinancingInfoResponse response;//融资信息
    /**
     * Intent action the receiver below listens for. Whoever broadcasts it is expected to have
     * stored the row index in ProjectModule.position first.
     */
    public static final String FINANCINGDELETE = "financingdelete";//融资列表删除时广播通知
    /**
     * Shared boxed 1, used as the first count for an element in getCardinalityMap.
     */
    private static Integer INTEGER_ONE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatefinancinginfo);
        initImmersionBar(true);
        // Registered here and unregistered in onDestroy, so deletions reach this screen for its
        // whole lifetime.
        registerFinancingListBoradcastReceiver();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = findViewById(R.id.mytitlebar_right_text);
        mytitlebar_right_shape = findViewById(R.id.mytitlebar_right_shape);
        mytitlebar_title = findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("修改融资状态");
        mytitlebar_right_text.setText("保存");
        mytitlebar_right_text.setVisibility(View.VISIBLE);
        // Hides the soft keyboard before finishing, since the explanation field may still have
        // focus.
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput(UpdateFinancingInfotActivity.this);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty flagExamine equal to "0" allows the save request. A null, empty
                // or any other value shows the "under review" toast and sends nothing.
                if (!isEmpty(response.entity.flagExamine)){
                    if ("0".equals(response.entity.flagExamine)){
                        updateFinancingInfo();
                    }else {
                        toast("融资状态处于审核阶段");
                    }
                }else {
                    toast("融资状态处于审核阶段");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Assumes ProjectModule already holds a QueryFinancingInfoResponse with a non-null entity,
        // because the next line reads entity.fincStatus directly.
        response = (QueryFinancingInfoResponse) ProjectModule.getInstance().queryFinancingInfoString;
        fincStatus = response.entity.fincStatus;
        rl_activity_updatefinancinginfo_fincstatus_b = findViewById(R.id.rl_activity_updatefinancinginfo_fincstatus_b);
        rl_activity_updatefinancinginfo_fincstatus_c = findViewById(R.id.rl_activity_updatefinancinginfo_fincstatus_c);
        tv_activity_updatefinancinginfo_fincstatus_1 = findViewById(R.id.tv_activity_updatefinancinginfo_fincstatus_1);
        tv_activity_updatefinancinginfo_fincstatus_2 = findViewById(R.id.tv_activity_updatefinancinginfo_fincstatus_2);
        iv_activity_updatefinancinginfo_fincstatus_1 = findViewById(R.id.iv_activity_updatefinancinginfo_fincstatus_1);
        iv_activity_updatefinancinginfo_fincstatus_2 = findViewById(R.id.iv_activity_updatefinancinginfo_fincstatus_2);
        rl_activity_updatefinancinginfo_financinglist_b = findViewById(R.id.rl_activity_updatefinancinginfo_financinglist_b);
        rl_activity_updatefinancinginfo_financinglist_c = findViewById(R.id.rl_activity_updatefinancinginfo_financinglist_c);
        tv_activity_updatefinancinginfo_financinglist_1 = findViewById(R.id.tv_activity_updatefinancinginfo_financinglist_1);
        tv_activity_updatefinancinginfo_financinglist_2 = findViewById(R.id.tv_activity_updatefinancinginfo_financinglist_2);
        iv_activity_updatefinancinginfo_financinglist_1 = findViewById(R.id.iv_activity_updatefinancinginfo_financinglist_1);
        iv_activity_updatefinancinginfo_financinglist_2 = findViewById(R.id.iv_activity_updatefinancinginfo_financinglist_2);
        tv_activity_updatefinancinginfo_title = findViewById(R.id.tv_activity_updatefinancinginfo_title);
        et_activity_updatefinancinginfo_financingreason = findViewById(R.id.et_activity_updatefinancinginfo_financingreason);
        title_activity_updatefinancinginfo_financinglist = findViewById(R.id.title_activity_updatefinancinginfo_financinglist);
        ct_activity_updatefinancinginfo_financinglist = findViewById(R.id.ct_activity_updatefinancinginfo_financinglist);
        tv_activity_updatefinancinginfo_financinglist_add = findViewById(R.id.tv_activity_updatefinancinginfo_financinglist_add);
        // Must run after all findViewById calls above, because it styles these views and may
        // attach the adapter to the list view.
        initFincStatu(response);
        // getfinancingList, called inside initFincStatu, has just replaced financingList with the
        // loaded rounds, so this label reflects the loaded data.
        if (ProjectModule.getInstance().financingList.size() > 0){
            tv_activity_updatefinancinginfo_financinglist_add.setText("添加新一轮融资信息");
        }else {
            tv_activity_updatefinancinginfo_financinglist_add.setText("添加融资信息");
        }
    }

    @Override
    protected void initListener() {
        /**
         * 融资状态切换
         */
        rl_activity_updatefinancinginfo_fincstatus_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the state whichever row is tapped. Example: with "in progress"
                // shown, b is selected, so rl_b_click(true) clears b, rl_c_click(false) selects c,
                // the explanation is shown and the status becomes "融资已结束". A second tap on b
                // reverses all of this.
                boolean selected = rl_activity_updatefinancinginfo_fincstatus_b.isSelected();
                rl_b_click(selected);
                rl_c_click(!selected);
                setEtVis(selected);
                fincStatus = selected ? "融资已结束" : "融资进行中";
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rl_activity_updatefinancinginfo_fincstatus_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the b handler. If c ("ended") is selected, it is cleared, b is
                // selected, the explanation is hidden and the status becomes "融资进行中"; otherwise
                // the opposite happens.
                boolean selected = rl_activity_updatefinancinginfo_fincstatus_c.isSelected();
                rl_c_click(selected);
                rl_b_click(!selected);
                setEtVis(!selected);
                fincStatus = selected ? "融资进行中" : "融资已结束";
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        /**
         * 融资列表切换
         */
        rl_activity_updatefinancinginfo_financinglist_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row b selected means the list is hidden. The c helper runs second, so its call
                // decides whether the add label is visible: tapping a selected b ends with c
                // selected, the add label visible and the list shown.
                boolean selected = rl_activity_updatefinancinginfo_financinglist_b.isSelected();
                rl_b_click_1(selected);
                rl_c_click_1(!selected);
                setListVis(selected);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rl_activity_updatefinancinginfo_financinglist_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the b handler. Tapping a selected c clears it, selects b, and hides
                // both the list and the add label.
                boolean selected = rl_activity_updatefinancinginfo_financinglist_c.isSelected();
                rl_c_click_1(selected);
                rl_b_click_1(!selected);
                setListVis(!selected);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        /**
         * 添加一轮融资信息
         */
        tv_activity_updatefinancinginfo_financinglist_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QueryFinancingInfoResponse instance exists only to create the inner
                // FinancingList row. The new row carries only accID and goes straight into the
                // shared list that is serialized on save.
                QueryFinancingInfoResponse queryFinancingInfoResponse = new QueryFinancingInfoResponse();
                QueryFinancingInfoResponse.FinancingList financingList = queryFinancingInfoResponse.newFinancingList();
                tv_activity_updatefinancinginfo_financinglist_add.setText("添加新一轮融资信息");
                financingList.accID = response.entity.accID;
                // With existing rows, the adapter is already bound, so appending and notifying is
                // enough. With an empty list there may be no adapter yet, so the else branch
                // selects option c, shows the list and creates the adapter around the now one-item
                // list.
                if (ProjectModule.getInstance().financingList.size() > 0){
                    ProjectModule.getInstance().financingList.add(financingList);
                    adapter.notifyDataSetChanged();
                }else {
                    //如果第一轮融资信息状态为空（融资列表为空）则弹出融资信息
                    rl_c_click_1(false);
                    rl_b_click_1(true);
                    setListVis(true);
                    ProjectModule.getInstance().financingList.add(financingList);
                    adapter = new FinancingListAdapter(UpdateFinancingInfotActivity.this, ProjectModule.getInstance().financingList);
                    ct_activity_updatefinancinginfo_financinglist.setAdapter(adapter);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    private BroadcastReceiver mFinancingListBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(FINANCINGDELETE)) {//融资列表删除融资信息
                // Removes the row at the index stored in ProjectModule.position, then refreshes
                // the adapter that wraps the same list.
                ProjectModule.getInstance().financingList.remove(ProjectModule.getInstance().position);
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unRegisterFinancingListBoradcastReceiver();
    }

    /**
     * A missing or empty status is shown the same way as any value other than "融资进行中", that is, as
     * ended with the explanation field visible. When entity is empty, nothing is touched,
     * including the shared list.
     */
    private void initFincStatu(QueryFinancingInfoResponse response){
        if (!isEmpty(response.entity)){
            if (!isEmpty(response.entity.fincStatus)){
                if ("融资进行中".equals(response.entity.fincStatus)){//融资进行中
                    // The helpers take the current selection and invert it, so passing false
                    // selects a row and passing true clears it. Here b ("in progress") is selected
                    // and c cleared.
                    rl_b_click(false);
                    rl_c_click(true);
                    setEtVis(false);
                }else {
                    rl_b_click(true);
                    rl_c_click(false);
                    setEtVis(true);
                }
            }else {
                rl_b_click(true);
                rl_c_click(false);
                setEtVis(true);
            }
            et_activity_updatefinancinginfo_financingreason.setText(response.entity.financingReason);
            getfinancingList(response);
        }
    }


    /**
     * 融资列表
     */
    private void getfinancingList(QueryFinancingInfoResponse response) {
        // A fresh list replaces the one left in ProjectModule by any earlier screen, so leftover
        // rows do not carry into this edit. The adapter keeps a reference to this same list, so
        // edits made through it are what updateFinancingInfo serializes.
        ProjectModule.getInstance().financingList = new ArrayList<>();
        if (!isEmpty(response.entity.financingList)){
            ProjectModule.getInstance().financingList.clear();
            ProjectModule.getInstance().financingList.addAll(response.entity.financingList);
            // With at least one round, option c ends up selected, the list is shown and the add
            // label is visible. Otherwise option b is selected and both the list and the add label
            // are hidden.
            if (response.entity.financingList.size() > 0){
                rl_b_click_1(true);
                rl_c_click_1(false);
                setListVis(true);
                for (int i = 0; i < ProjectModule.getInstance().financingList.size(); i++){
                    adapter = new FinancingListAdapter(UpdateFinancingInfotActivity.this, ProjectModule.getInstance().financingList);
                    ct_activity_updatefinancinginfo_financinglist.setAdapter(adapter);
                }
            }else {
                rl_b_click_1(false);
                rl_c_click_1(true);
                setListVis(false);
            }
        }else {
            rl_b_click_1(false);
            rl_c_click_1(true);
            setListVis(false);
        }
    }

    /**
     *融资状态
     * 进行中
     */
    private void rl_b_click(boolean selected){
        // Input is the row's current selected state, and the row is switched to the opposite. true
        // clears it with grey text and a hidden tick; false selects it with blue text and a
        // visible tick.
        if (selected){
            rl_activity_updatefinancinginfo_fincstatus_b.setSelected(false);
            tv_activity_updatefinancinginfo_fincstatus_1.setTextColor(getResources().getColor(R.color.greyword));
            iv_activity_updatefinancinginfo_fincstatus_1.setVisibility(View.GONE);
        }else {
            rl_activity_updatefinancinginfo_fincstatus_b.setSelected(true);
            tv_activity_updatefinancinginfo_fincstatus_1.setTextColor(getResources().getColor(R.color.blue_main));
            iv_activity_updatefinancinginfo_fincstatus_1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 融资状态
     * 融资已结束
      */
    private void rl_c_click(boolean selected){
        // Same inverted convention as rl_b_click, applied to the "ended" row.
        if (selected){
            rl_activity_updatefinancinginfo_fincstatus_c.setSelected(false);
            tv_activity_updatefinancinginfo_fincstatus_2.setTextColor(getResources().getColor(R.color.greyword));
            iv_activity_updatefinancinginfo_fincstatus_2.setVisibility(View.GONE);
        }else {
            rl_activity_updatefinancinginfo_fincstatus_c.setSelected(true);
            tv_activity_updatefinancinginfo_fincstatus_2.setTextColor(getResources().getColor(R.color.blue_main));
            iv_activity_updatefinancinginfo_fincstatus_2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 融资说明显隐
     */
    private void setEtVis(boolean selected){
        // true shows the explanation title and field, the "ended" case; false hides them for "in
        // progress".
        if (selected){//融资已结束
            tv_activity_updatefinancinginfo_title.setVisibility(View.VISIBLE);
            et_activity_updatefinancinginfo_financingreason.setVisibility(View.VISIBLE);
        }else {//融资进行中
            tv_activity_updatefinancinginfo_title.setVisibility(View.GONE);
            et_activity_updatefinancinginfo_financingreason.setVisibility(View.GONE);
        }
    }

    /**
     *融资列表
     * 选项1
     */
    private void rl_b_click_1(boolean selected){
        // Same inverted convention, and it also sets the add label: clearing b shows the label,
        // selecting b hides it. When the add label's visibility matters, this call must come
        // before rl_c_click_1, whose setting is applied last.
        if (selected){
            rl_activity_updatefinancinginfo_financinglist_b.setSelected(false);
            tv_activity_updatefinancinginfo_financinglist_1.setTextColor(getResources().getColor(R.color.greyword));
            iv_activity_updatefinancinginfo_financinglist_1.setVisibility(View.GONE);
            tv_activity_updatefinancinginfo_financinglist_add.setVisibility(View.VISIBLE);
        }else {
            rl_activity_updatefinancinginfo_financinglist_b.setSelected(true);
            tv_activity_updatefinancinginfo_financinglist_1.setTextColor(getResources().getColor(R.color.blue_main));
            iv_activity_updatefinancinginfo_financinglist_1.setVisibility(View.VISIBLE);
            tv_activity_updatefinancinginfo_financinglist_add.setVisibility(View.GONE);
        }
    }

    /**
     *融资列表
     * 选项2
     */
    private void rl_c_click_1(boolean selected){
        // Clearing c hides the add label and selecting c shows it, so the row selected last
        // decides the label's visibility.
        if (selected){
            rl_activity_updatefinancinginfo_financinglist_c.setSelected(false);
            tv_activity_updatefinancinginfo_financinglist_2.setTextColor(getResources().getColor(R.color.greyword));
            iv_activity_updatefinancinginfo_financinglist_2.setVisibility(View.GONE);
            tv_activity_updatefinancinginfo_financinglist_add.setVisibility(View.GONE);
        }else {
            rl_activity_updatefinancinginfo_financinglist_c.setSelected(true);
            tv_activity_updatefinancinginfo_financinglist_2.setTextColor(getResources().getColor(R.color.blue_main));
            iv_activity_updatefinancinginfo_financinglist_2.setVisibility(View.VISIBLE);
            tv_activity_updatefinancinginfo_financinglist_add.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 融资列表显隐
     */
    private void setListVis(boolean selected){
        // Shows or hides the list title together with the list view.
        if (selected){
            title_activity_updatefinancinginfo_financinglist.setVisibility(View.VISIBLE);
            ct_activity_updatefinancinginfo_financinglist.setVisibility(View.VISIBLE);
        }else {
            title_activity_updatefinancinginfo_financinglist.setVisibility(View.GONE);
            ct_activity_updatefinancinginfo_financinglist.setVisibility(View.GONE);
        }
    }


    /**
     * 提交融资信息
     */
    private void updateFinancingInfo() {
        Gson gson = new Gson();
        // Serializes the shared list, including rows added or deleted on this screen, into the
        // JSON string the request carries.
        String financingList = gson.toJson(ProjectModule.getInstance().financingList);
        // The explanation text is sent whether or not its field is currently hidden. id and
        // financingExperience come unchanged from the loaded response.
        UpdateFinancingInfoRequest request = new UpdateFinancingInfoRequest(LoginMoudle.getInstance().sessionId,fincStatus,et_activity_updatefinancinginfo_financingreason.getText().toString(), response.entity.financingExperience,response.entity.id,financingList);
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                hiddenProgressBar();
                // A null result only removes the progress bar and leaves the screen open.
                if (result==null){return;}
                final UpdateFinancingInfoResponse response = (UpdateFinancingInfoResponse) result;
                // With any non-empty code, the server message is shown, and "1" also broadcasts
                // "updatafincStatus". Either way the screen closes 800 ms later so the toast can
                // appear first. An empty code leaves the screen open.
                if (!isEmpty(response.code)) {
                    if ("1".equals(response.code)) {//1:成功
                        toast(response.message);
                        sendBroadcast(new Intent("updatafincStatus"));//广播融资状态已更新
                    }else {
                        toast(response.message);
                    }
                    Handler handler=new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            finish();
                        }
                    }, 800);
                }

            }
        }, request, new UpdateFinancingInfoService());
    }

    /**
     * 隐藏软键盘
     */
    private void hideInput(Context context){
        // Uses the decor view's window token, so the keyboard closes whichever view has focus.
        InputMethodManager in = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(in != null){
            in.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private void registerFinancingListBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(FINANCINGDELETE);
        registerReceiver(mFinancingListBroadcastReceiver, intentFilter);
    }

    private void unRegisterFinancingListBoradcastReceiver() {
        // The field is initialized at construction, so unregistering always runs here, matching
        // the registration in onCreate.
        if (mFinancingListBroadcastReceiver != null) {
            unregisterReceiver(mFinancingListBroadcastReceiver);
        }
    }




    /**
     * 比较两个集合的元素及各元素出现次数是否相同，不考虑位置
     */
    public static boolean isEqualCollection(Collection a, Collection b) {
        // Different sizes cannot have the same counts. The counts are compared only when the sizes
        // match.
        if (a.size() != b.size()) {
            return false;
        } else {
            Map mapa = getCardinalityMap(a);
            Map mapb = getCardinalityMap(b);
            // Equal key counts mean that checking every key of a against b is enough. A key
            // present only in b would make some key of a have count 0 in b and fail. Example:
            // [x,x,y] against [x,y,y] gives {x:2,y:1} and {x:1,y:2}; x has 2 against 1, so the
            // result is false.
            if (mapa.size() != mapb.size()) {
                return false;
            } else {
                Iterator it = mapa.keySet().iterator();

                Object obj;
                // Loops while each key has the same count in both maps, and returns true once the
                // iterator is exhausted. The first mismatch leaves the loop and falls through to
                // false.
                do {
                    if (!it.hasNext()) {
                        return true;
                    }

                    obj = it.next();
                } while (getFreq(obj, mapa) == getFreq(obj, mapb));

                return false;
            }
        }
    }

    /**
     * Counts how often each element occurs, using HashMap, so equal elements (by equals and
     * hashCode) share one count and a null element gets its own key. Example: [a,b,a] gives
     * {a:2,b:1}.
     */
    public static Map getCardinalityMap(Collection col) {
        Map count = new HashMap();
        Iterator it = col.iterator();

        while (it.hasNext()) {
            Object obj = it.next();
            Integer c = (Integer) count.get(obj);
            if (c == null) {
                count.put(obj, INTEGER_ONE);
            } else {
                count.put(obj, Integer.valueOf(c.intValue() + 1));
            }
        }

        return count;
    }

    /**
     * An absent key counts as 0, so an element missing from one map compares unequal to any real
     * count, which is at least 1.
     */
    private static final int getFreq(Object obj, Map freqMap) {
        Integer count = (Integer) freqMap.get(obj);
        return count != null ? count.intValue() : 0;
    }
}
