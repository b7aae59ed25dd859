/*
 * Lets the user choose one or more countries as investment areas from a tag list built from the
 * country list cached in VnexOrgModule, and writes the choice back to that module's entity. initUI
 * builds the tags and pre-selects any ids already stored in entity.invtArea. It keeps the titles
 * of chosen tags in names, and the tag click listener updates names and rebuilds the tag list
 * through restViewbyTitle (for the exclusive "No Restriction" choice) or restViewbyTitle2. Leaving
 * through the title-bar left button or the back key turns names into comma-joined ids and titles,
 * in mTags order; an empty selection blocks leaving with a toast.
 */
package cn.pelvelin.vnextproject.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetVnextSearchCriteriaResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.MyTagListView;
import cn.pelvelin.module.VnexOrgModule;
import cn.pelvelin.org.view.Tag;
import cn.pelvelin.org.view.TagView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class VnexInvestmentAreaActivity extends NActivity {

    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_right_text;
    private TextView mytitlebar_title;
    private MyTagListView my_tag;
    /**
     * Tags currently shown in my_tag; both rebuild methods assign a new list here, so the handlers
     * always read the current list through the field.
     */
    private List<Tag> mTags = new ArrayList<Tag>();
    private ArrayList<GetVnextSearchCriteriaResponse.CountryList> countryList;
    private HashMap<String,String> name;
    /**
     * One single-entry map per chosen tag, with key "name" holding the tag title; the leave
     * handlers read this list, not the tag flags.
     */
    private ArrayList<HashMap<String,String>> names = new ArrayList<>();
    /**
     * Each matching tag appends its title or id plus a trailing comma to these accumulators, and
     * the comma is cut off before storing.
     */
    private String areaName = "";
    private String areaid = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vnexinvestmentarea);
    }

    @Override
    protected void initComp(){
        mytitlebar_left_button=(LinearLayout)findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button=(RelativeLayout)findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text=(TextView)findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title=(TextView)findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("Country");

        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Join example: mTags with ids 3 "A", 5 "B" and 7 "C", and names holding "C" then
                // "A", give areaid "3,7," and areaName "A,C,", stored as "3,7" and "A,C"; the
                // order follows mTags, not the order of taps, and titles are compared after
                // trimming.
                if(names.size()>0){
                    for(int i=0;i<mTags.size();i++){
                        String title = mTags.get(i).getTitle();
                        for(int j=0;j<names.size();j++){
                            HashMap<String,String> map=names.get(j);
                            if(map!=null){
                                String s=map.get("name");
                                if(s!=null&& s.trim().equals(title.trim())){
                                    areaid = areaid + mTags.get(i).getId() + ",";
                                    areaName = areaName + mTags.get(i).getTitle() + ",";
                                }
                            }
                        }
                    }


                    // The length check needs at least one id and its comma, so "3," is stored as
                    // "3"; when nothing matched, the stored value is left unchanged.
                    if(areaid!=null&&areaid.length()>1) {
                        VnexOrgModule.getInstance().entity.invtArea = areaid.substring(0,areaid.length()-1);
                    }
                    if(areaName!=null&&areaName.length()>1) {
                        VnexOrgModule.getInstance().entity.invtAreaName = areaName.substring(0,areaName.length()-1);
                    }
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }else{
                    toast("投资地区不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        my_tag = (MyTagListView) findViewById(R.id.my_tag);
    }



    @Override
    protected void initData(){
        GetVnextSearchCriteria();
    }

    @Override
    protected void initListener(){

    }
    private void initUI(){
        // Holds the comma-joined ids saved on an earlier visit; they decide which tags start
        // chosen.
        String strings = VnexOrgModule.getInstance().entity.invtArea;
        if(isEmpty(strings)){
            for(int i = 0; i < countryList.size(); i++){
                Tag tag = new Tag();
                // Integer.parseInt throws NumberFormatException for a non-numeric ID, so every
                // countryList entry must carry an integer ID.
                tag.setId(Integer.parseInt(countryList.get(i).ID));
                tag.setChecked(true); // checked: not chosen, a tap chooses it (as onTagClick reads it)
                tag.setSeclect(false);
                tag.setTitle(countryList.get(i).countryName);
                mTags.add(tag);
            }
        }else {
            // Ids are compared as strings, so "3" in invtArea marks the tag with id 3 as chosen
            // (checked false) and seeds its title into names, which lets leaving without any tap
            // keep the earlier choice.
            List<String> areaidlist = Arrays.asList(strings.split(","));
            for(int i=0;i<countryList.size();i++){
                Tag tag = new Tag();
                tag.setId(Integer.parseInt(countryList.get(i).ID));
                tag.setChecked(true);
                tag.setSeclect(false);
                tag.setTitle(countryList.get(i).countryName);
                for (int j = 0; j < areaidlist.size(); j++) {
                    if (areaidlist.get(j).equals(tag.getId() + "")) {
                        tag.setChecked(false);
                        tag.setSeclect(true);
                        name=new HashMap<String,String>();
                        name.put("name",tag.getTitle());
                        names.add(name);
                    }
                }
                mTags.add(tag);
            }
        }

        my_tag.setTags(mTags);
        my_tag.setOnTagClickListener(new MyTagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView view, Tag tag) {
                // Any tap marks the module as having uncommitted changes.
                VnexOrgModule.getInstance().hasCommit=true;
                int pd = view.getPaddingTop();
                int pb = view.getPaddingBottom();
                VnexOrgModule.getInstance().hasCommit=true;
                // Checked true means not yet chosen, so this branch chooses the tag: it gives it
                // the pressed look and adds its title to names.
                if (tag.isChecked()) {
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ico_tagpress, 0, 0, 0);
                    view.setTextColor(Color.parseColor("#0055cc"));
                    view.setBackgroundDrawable(getResources().getDrawable(R.drawable.mytag_bg_press));
                    tag.setChecked(false);
                    tag.setSeclect(false);
                    name=new HashMap<String,String>();
                    name.put("name",tag.getTitle());
                    names.add(name);

                    // "No Restriction" is exclusive: the list is rebuilt with only that tag
                    // flagged, and names is reset to hold just this title.
                    if("No Restriction".equals(tag.getTitle())){
                        restViewbyTitle(my_tag, countryList, "No Restriction");
                        names.clear();
                        name.put("name",tag.getTitle());
                        names.add(name);
                    }else {
                        // Choosing any other country drops an earlier "No Restriction" entry from
                        // names before the list is rebuilt from names.
                        for(int i=0;i<names.size();i++){
                            if("No Restriction".equals(names.get(i).values().iterator().next())){
                                names.remove(i);
                            }
                        }
                        restViewbyTitle2(my_tag, countryList, names);
                    }
                } else {
                    // Unchoosing restores the plain look with horizontal padding twice the top
                    // padding (a top of 6 gives 12, 6, 12, bottom), then removes the title from
                    // names.
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    view.setPadding(pd * 2, pd, pd * 2, pb);
                    view.setTextColor(Color.parseColor("#797979"));
                    view.setBackgroundDrawable(getResources().getDrawable(R.drawable.mytag_bg));
                    tag.setChecked(true);

                    tag.setSeclect(true);
                    name=new HashMap<String,String>();
                    name.put("name",tag.getTitle());
                    // HashMap equality compares contents, so a fresh map with the same title finds
                    // the stored entry; remove drops only the first such entry.
                    if(names.contains(name)){
                        names.remove(name);
                    }
                }
            }
        });
    }

    /**
     * 移除除 title之外的所有选项
     * @param my_tag
     * @param countryList
     * @param title
     */
    private void restViewbyTitle(MyTagListView my_tag, ArrayList<GetVnextSearchCriteriaResponse.CountryList> countryList,String title) {
        // Clears the view and rebuilds mTags from countryList with every tag unchosen (checked
        // true); only the tag whose title equals title is flagged seclect.
        my_tag.removeTags();
        mTags = new ArrayList<Tag>();
        for (int i = 0; i < countryList.size(); i++) {
            Tag tag = new Tag();
            tag.setId(Integer.parseInt(countryList.get(i).ID));
            tag.setChecked(true);
            tag.setTitle(countryList.get(i).countryName);
            if(title.equals(tag.getTitle())){
                tag.setSeclect(true);
            }
            mTags.add(tag);
        }

        my_tag.setTags(mTags);
    }
    /**
     * Rebuilds mTags from countryList, marking a tag chosen (seclect true, checked false) when its
     * title is in arr; "No Restriction" is never marked by this method.
     */
    private void restViewbyTitle2(MyTagListView my_tag, ArrayList<GetVnextSearchCriteriaResponse.CountryList> countryList,ArrayList<HashMap<String,String>> arr) {
        ArrayList<String> list = new ArrayList<>();
        for(int j = 0;j<arr.size();j++){
            list.add(arr.get(j).get("name"));
        }
        my_tag.removeTags();
        mTags = new ArrayList<Tag>();
        for (int i = 0; i < countryList.size(); i++) {
            Tag tag = new Tag();
            tag.setId(Integer.parseInt(countryList.get(i).ID));
            tag.setChecked(true);
            tag.setTitle(countryList.get(i).countryName);
            for(int k = 0;k<list.size();k++){
                if(list.get(k).equals(tag.getTitle())&&!"No Restriction".equals(tag.getTitle())){
                    tag.setSeclect(true);
                    tag.setChecked(false);
                }
            }
            mTags.add(tag);
        }

        my_tag.setTags(mTags);
    }
    public void GetVnextSearchCriteria(){
        // No network call is made here: the list comes from the VnexOrgModule singleton, which
        // must already hold it, because initUI iterates it directly.
        countryList =VnexOrgModule.getInstance().countryList;

        initUI();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key repeats the left button's join and store; with an empty selection it
        // returns true, so the key is consumed and the activity stays. Other keys, and the
        // non-empty case, go to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(names.size()>0){
                for(int i=0;i<mTags.size();i++){
                    String title = mTags.get(i).getTitle();
                    for(int j=0;j<names.size();j++){
                        HashMap<String,String> map=names.get(j);
                        if(map!=null){
                            String s=map.get("name");
                            if(s!=null&& s.trim().equals(title.trim())){
                                areaid = areaid + mTags.get(i).getId() + ",";
                                areaName = areaName + mTags.get(i).getTitle() + ",";
                            }
                        }
                    }
                }


                if(areaid!=null&&areaid.length()>1) {
                    VnexOrgModule.getInstance().entity.invtArea = areaid.substring(0,areaid.length()-1);
                }
                if(areaName!=null&&areaName.length()>1) {
                    VnexOrgModule.getInstance().entity.invtAreaName = areaName.substring(0,areaName.length()-1);
                }
            }else{
                toast("投资地区不能为空");
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

}
