/*
 * Lets the user select up to ten investment fields from a fixed label list shown in a
 * MyTagListView. The choice is saved into the shared OrgModule entity as attenttrade (1-based
 * label positions) and tradeName (labels), both comma-joined. Two parallel lists, ids and names,
 * hold the current selection: initData seeds them from the saved tradeName, tag taps add or remove
 * matching pairs, and the confirm button turns them into strings. After each new selection,
 * restViewbyTitle2 rebuilds every tag from names so the highlighted set matches the lists. The
 * left title button pops the activity without saving.
 */
package cn.pelvelin.home.my;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.MyTagListView;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.org.view.Tag;
import cn.pelvelin.org.view.TagView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class InvestmentfieldActivity extends NActivity{
    private TextView mytitlebar_title;
    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_right_text;
    private RelativeLayout rl_mytitlebar_title;

    /**
     * A label's index i becomes its Tag id, and i+1 is what goes into ids and then attenttrade.
     * The confirm button walks this array, so the saved strings follow this order.
     */
    private String[] InvestmentfieldName = {"电子商务", "移动互联网", "网游手游", "互联网", "移动社交", "餐饮服务", "在线教育",
            "医药医疗", "环保节能", "健康管理", "移动安全", "语音识别", "移动搜索", "网络社区", "智能硬件","大消费",
            "云计算", "大数据", "lbs位置服务", "移动支付", "金融服务", "互联网金融", "电信及增值服务", "IT硬件", "汽车后市场",
            "旅游服务", "影视娱乐", "现代物流", "IT软件/软件外包", "高端装备/制造业", "半导体芯片", "新材料", "新能源", "文化传媒体育",
            "现代农业", "现代服务业", "其他"};

    private MyTagListView my_tag;
    /**
     * In the tags built here, isChecked() true means the tag is not selected; a selected tag has
     * checked false.
     */
    private List<Tag> mTags = new ArrayList<Tag>();//标签集合
    /**
     * ids and names are parallel: entry j of each describes the same selected tag, for example
     * {id=17} and {name=云计算}. Their size is the count checked against the limit of ten.
     */
    private ArrayList<HashMap<String, Integer>> ids = new ArrayList<HashMap<String, Integer>>();
    private ArrayList<HashMap<String, String>> names = new ArrayList<HashMap<String, String>>();
    private HashMap<String, Integer> id;
    private HashMap<String, String> name;
    /**
     * These accumulate results for the confirm button. Each match appends its value plus a comma,
     * and the last comma is cut before saving.
     */
    private String tradeId = "";
    private String tradeName = "";

    private Button bt_investmentfield;


    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout)findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout)findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView)findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView)findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("投资领域");




        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        my_tag = (MyTagListView)findViewById(R.id.my_tag);
        bt_investmentfield = (Button) findViewById(R.id.bt_investmentfield);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_investmentfield);
        initImmersionBar(true);
    }

    @Override
    protected void initListener() {
        bt_investmentfield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outer loop runs over the labels and the inner one over names, so the saved
                // order is label order, not tap order. Example: tapping 云计算 and then 电子商务 builds
                // 1,17, and 电子商务,云计算, which are saved as 1,17 and 电子商务,云计算.
                if(ids.size()>0){
                    for (int i = 0; i < InvestmentfieldName.length; i++) {
                        String str = InvestmentfieldName[i];
                        for (int j = 0; j < names.size(); j++) {
                            HashMap<String,String> hash = names.get(j);
                            if(hash!=null){
                                String name = hash.get("name");
                                if(name!=null&&name.trim().equals(str.trim())){
                                    tradeId = tradeId + ids.get(j).get("id") +",";
                                    tradeName = tradeName + name +",";
                                }
                            }
                        }
                    }
                    // A joined name of exactly 不限, is saved as the fixed id 38 and the name 不限,
                    // instead of the joined strings.
                    if("不限,".equals(tradeName)){
                        OrgModule.getInstance().entity.attenttrade = "38";
                        OrgModule.getInstance().entity.tradeName = "不限";
                        popActivity();
                    }else{
                        // Only strings longer than one character are trimmed and saved; otherwise
                        // that entity field keeps its earlier value.
                        if(tradeId!=null&&tradeId.length()>1){
                            OrgModule.getInstance().entity.attenttrade = tradeId.substring(0,tradeId.length()-1);
                        }
                        if(tradeName!=null&&tradeName.length()>1){
                            OrgModule.getInstance().entity.tradeName = tradeName.substring(0,tradeName.length()-1);
                        }
                        popActivity();
                    }
                }else{
                    toast("投资领域不能为空");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

    }


    @Override
    protected void initData() {
        // With no saved tradeName, every tag starts unselected. Otherwise each label whose exact
        // title is in the comma-split value starts selected and is added to ids and names. It then
        // counts toward the limit of ten and is saved again by the confirm button, even if the
        // user does not touch it.
        String tradeName = OrgModule.getInstance().entity.tradeName;
        if(isEmpty(tradeName)){
            for (int i = 0; i < InvestmentfieldName.length; i++) {
                Tag tag = new Tag();
                tag.setId(i);
                tag.setChecked(true);
                tag.setTitle(InvestmentfieldName[i]);
                mTags.add(tag);
            }
        }else{
            List<String> array = Arrays.asList(tradeName.split(","));
            for (int i = 0; i < InvestmentfieldName.length; i++) {
                Tag tag = new Tag();
                tag.setId(i);
                tag.setChecked(true);
                tag.setTitle(InvestmentfieldName[i]);
                for (int j = 0; j < array.size(); j++) {
                    if(array.get(j).equals(tag.getTitle())){
                        tag.setSeclect(true);
                        tag.setChecked(false);
                        id = new HashMap<String,Integer>();
                        name = new HashMap<String,String>();
                        id.put("id",tag.getId()+1);
                        name.put("name",tag.getTitle());
                        ids.add(id);
                        names.add(name);
                    }

                }
                mTags.add(tag);

            }

        }
        my_tag.setTags(mTags);
        my_tag.setOnTagClickListener(new MyTagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tv, Tag item) {
                int paddingLeft = tv.getPaddingLeft();
                int paddingRight = tv.getPaddingRight();
                int paddingTop = tv.getPaddingTop();
                int paddingBottom = tv.getPaddingBottom();
                if(item.isChecked()){//点击选中
                    // The limit is checked before adding, so at most ten pairs can be selected;
                    // the eleventh tap only shows a toast.
                    if(ids.size()<10){
                        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ico_tagpress,0,0,0);
                        tv.setTextColor(Color.parseColor("#0055cc"));
                        tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.mytag_bg_press));
                        item.setChecked(false);
                        item.setSeclect(false);
                        id = new HashMap<String,Integer>();
                        name = new HashMap<String,String>();
                        id.put("id",item.getId()+1);
                        name.put("name",item.getTitle());
                        ids.add(id);
                        names.add(name);
                        for (int i = 0; i < ids.size(); i++) {
                            Integer v = ids.get(i).values().iterator().next();
                            if(v==0){
                                ids.remove(i);
                                names.remove(i);
                            }

                        }
                        // Rebuilds all tags from names, so the whole view reflects the selection,
                        // not just the tapped TagView.
                        restViewbyTitle2(my_tag,InvestmentfieldName, ids,names);
                    }else{
                        toast("投资领域最多只能选择10个");
                    }

                }else{//点击取消选中
                    tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    // After the left drawable is removed, the left and right padding are set to
                    // twice the top padding.
                    tv.setPadding(paddingTop*2, paddingTop, paddingTop*2, paddingBottom);
                    tv.setTextColor(Color.parseColor("#797979"));
                    tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.mytag_bg));
                    item.setChecked(true);
                    item.setSeclect(true);
                    // Fresh maps with the same content are enough here, because HashMap equality
                    // compares entries, so contains and remove find the stored pair.
                    // remove(Object) drops only the first equal entry from each list.
                    id = new HashMap<String,Integer>();
                    name = new HashMap<String,String>();
                    id.put("id",item.getId()+1);
                    name.put("name",item.getTitle());
                    if(ids.contains(id)&& names.contains(name)){
                        ids.remove(id);
                        names.remove(name);
                    }
                }
            }
        });
    }
    /**
     * Rebuilds every tag from the given labels and sets seclect on the tag whose title equals
     * title, while every tag keeps checked true. title must be non-null.
     */
    private void restViewbyTitle(MyTagListView my_tag,String[] grxllable,String title){
        my_tag.removeTags();
        mTags = new ArrayList<Tag>();
        for(int i=0;i<grxllable.length;i++){
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(true);
            tag.setTitle(grxllable[i]);
            if(title.equals(tag.getTitle())){
                tag.setSeclect(true);
            }
            mTags.add(tag);
        }
        my_tag.setTags(mTags);
    }
    /**
     * Copies the selected names, clears the view, and then recreates one tag per label. A tag is
     * marked selected (seclect true, checked false) when its title is in names and is not 不限. Each
     * call replaces mTags with a new list.
     */
    private void restViewbyTitle2(MyTagListView my_tag,String[] grxllable,ArrayList<HashMap<String, Integer>> ids ,ArrayList<HashMap<String, String>> names){
        ArrayList<String> namelist = new ArrayList<String>();
        for (int i = 0; i < names.size(); i++) {
            HashMap<String,String> hash = names.get(i);
            String item = hash.get("name");
            namelist.add(item);
        }
        my_tag.removeTags();
        mTags = new ArrayList<Tag>();
        for(int i=0;i<grxllable.length;i++){
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(true);
            tag.setTitle(grxllable[i]);
            for (int j = 0; j < namelist.size(); j++) {
                if(namelist.get(j).equals(tag.getTitle())&&!"不限".equals(tag.getTitle())){
                    tag.setSeclect(true);
                    tag.setChecked(false);
                }
            }
            mTags.add(tag);
        }
        my_tag.setTags(mTags);
    }
}
