/*
 * Lets the user choose any of three fixed investment stages as toggleable tags. It saves the
 * choice to the shared VnexOrgModule entity as a comma-separated list of 1-based indices. initData
 * reads the saved string, marks the matching tags and fills two parallel lists, names and ids,
 * with one entry per chosen tag. Tag clicks add entries to or remove them from both lists and
 * redraw the tags. Leaving through the left title button or the back key turns the lists into the
 * saved string, but only when at least one stage is chosen; otherwise a toast is shown.
 */
package cn.pelvelin.vnextproject.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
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

/**
 * 投资阶段
 */
public class VnexInvestmentstageActivity extends NActivity {

    private RelativeLayout rl_mytitlebar_title;

    private LinearLayout mytitlebar_left_button;

    private RelativeLayout mytitlebar_right_button;

    private TextView mytitlebar_right_text;

    private TextView mytitlebar_title;

    private MyTagListView my_tag;

    /**
     * Tags currently handed to my_tag; both rebuild helpers replace it with a new list rather than
     * editing the old one.
     */
    private List<Tag> mTags = new ArrayList<Tag>();

    /**
     * Scratch map shared by initData and the click handler; each use assigns a new one-entry map
     * under the key "name", so maps already stored in names are not changed through it.
     */
    private HashMap<String, String> name;

    private HashMap<String, Integer> id;

    private Button bt_investmentfield;

    /**
     * names and ids are parallel: index j in one describes the same chosen tag as index j in the
     * other, and the save loops read ids.get(j) on that basis. Maps compare by content, so
     * contains and remove(Object) find an equal key and value pair.
     */
    private ArrayList<HashMap<String, String>> names = new ArrayList<HashMap<String, String>>();

    private ArrayList<HashMap<String, Integer>> ids = new ArrayList<HashMap<String, Integer>>();

    /**
     * stageName is built by the back key and stageId by the left button; each starts empty and
     * every save appends to it.
     */
    private String stageName = "";
    private String stageId = "";

    /**
     * Display order of the stages; position i is saved as id i+1, so "Start-up Stage" is 1 and
     * "Mature Stage" is 3.
     */
    private String[] InvestmentfieldName = {"Start-up Stage", "Growth Stage", "Mature Stage"};

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("Investment Stage");

        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one chosen stage is required to leave; an empty selection keeps the
                // screen open and shows a toast.
                if (names.size() > 0) {
                    // The outer loop walks the fixed stage order, so the saved string follows
                    // display order, not click order. For example, names [Mature, Start-up] with
                    // ids [3, 1] gives "1," and then "1,3,".
                    for (int i = 0; i < InvestmentfieldName.length; i++) {
                        String investment = InvestmentfieldName[i];
                        for (int j = 0; j < names.size(); j++) {
                            HashMap<String, String> splitName = names.get(j);
                            if (splitName != null) {
                                String str = splitName.get("name");
                                if (str != null && str.trim().equals(investment.trim())) {
                                    stageId = stageId + ids.get(j).get("id") + ",";
                                }
                            }
                        }
                    }
                    // Drops the trailing comma, so "1,3," becomes "1,3"; the length check skips an
                    // empty string.
                    if (stageId != null && stageId.length() > 1) {
                        VnexOrgModule.getInstance().entity.invtpersnStage = stageId.substring(0, stageId.length() - 1);
                    }

                    popActivity();
                } else {
                    VnexInvestmentstageActivity.this.toast(getString(R.string.Investmentstagecannotempty));
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        my_tag = (MyTagListView) findViewById(R.id.my_tag);

        bt_investmentfield = (Button) findViewById(R.id.bt_investmentfield);
    }

    @Override
    protected void initListener() {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vnexinvestmentfield);
        initImmersionBar(true);
    }

    @Override
    protected void initData() {
        // The saved value is a list of 1-based stage ids such as "1,3"; an empty value shows all
        // three tags unchosen.
        String str = VnexOrgModule.getInstance().entity.invtpersnStage;
        if (isEmpty(str)) {

            for (int i = 0; i < InvestmentfieldName.length; i++) {
                Tag t = new Tag();
                t.setId(i);
                // Checked true is the unchosen state in this class; a chosen tag has checked
                // false.
                t.setChecked(true);
                t.setTitle(InvestmentfieldName[i]);
                mTags.add(t);
            }
        } else {
            // Each piece is compared as text with i+1, so "2" marks Growth Stage, and pieces that
            // match no stage are ignored.
            List<String> strList = Arrays.asList(str.split(","));
            for (int i = 0; i < InvestmentfieldName.length; i++) {
                Tag t = new Tag();
                t.setId(i);
                t.setChecked(true);
                t.setSeclect(false);
                t.setTitle(InvestmentfieldName[i]);

                for (int j = 0; j < strList.size(); j++) {
                    if (strList.get(j).equals((t.getId() + 1) + "")) {
                        t.setSeclect(true);
                        t.setChecked(false);

                        // Fills names and ids for every saved stage, so leaving without any click
                        // saves the same selection again.
                        name = new HashMap<String, String>();
                        name.put("name", t.getTitle());
                        names.add(name);


                        id = new HashMap<String, Integer>();
                        id.put("id", t.getId() + 1);
                        ids.add(id);


                    }
                }
                mTags.add(t);
            }
        }

        my_tag.setTags(mTags);
        my_tag.setOnTagClickListener(new MyTagListView.OnTagClickListener() {
            // 在这里处理点击事件
            @Override
            public void onTagClick(TagView tagView, Tag tag) {


                // Paddings are read before the background is swapped, because a new background
                // drawable can replace the view's padding; the unchosen branch then applies them
                // again.
                int paddingLeft = tagView.getPaddingLeft();
                int paddingRight = tagView.getPaddingRight();
                int paddingTop = tagView.getPaddingTop();
                int paddingBottom = tagView.getPaddingBottom();
                // Any tap marks the module as edited, whether it chooses a tag or clears one.
                VnexOrgModule.getInstance().hasCommit = true;
                // A checked tag is currently unchosen, so this branch chooses it: the tag gets the
                // pressed look and one entry in each list.
                if (tag.isChecked()) {
                    tagView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ico_tagpress, 0, 0, 0);
                    tagView.setTextColor(Color.parseColor("#0055cc"));
                    tagView.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.mytag_bg_press));
                    tag.setChecked(false);
                    tag.setSeclect(false);

                    name = new HashMap<String, String>();
                    name.put("name", tag.getTitle());
                    names.add(name);



                    id = new HashMap<String, Integer>();
                    id.put("id", tag.getId() + 1);
                    ids.add(id);
                    if ("不限".equals(tag.getTitle())) {
                        restViewbyTitle(my_tag, InvestmentfieldName, "不限");

                        names.clear();


                        name.put("name", tag.getTitle());
                        names.add(name);
                    } else {
                        for (int i = 0; i < names.size(); i++) {
                            if ("不限".equals(names.get(i).values().iterator().next())) {
                                names.remove(i);
                            }
                        }
                        // Rebuilds every tag from the titles left in names, so all chosen stages
                        // are drawn as chosen and the rest as unchosen.
                        restViewbyTitle2(my_tag, InvestmentfieldName, names);
                    }


                } else {
                    // Unchosen branch: restores the plain look with no left drawable and removes
                    // this tag's entry from each list.
                    tagView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    // Left and right become twice the top padding, so a top and bottom of 6 gives
                    // 12, 6, 12, 6.
                    tagView.setPadding(paddingTop * 2, paddingTop, paddingTop * 2, paddingBottom);
                    tagView.setTextColor(Color.parseColor("#797979"));
                    tagView.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.mytag_bg));
                    tag.setChecked(true);
                    tag.setSeclect(true);

                    name = new HashMap<String, String>();
                    name.put("name", tag.getTitle());

                    id = new HashMap<String, Integer>();
                    id.put("id", tag.getId() + 1);

                    // New maps with the same content match the earlier ones for this tag; each
                    // list loses only its first match.
                    if (ids.contains(id) && names.contains(name)) {
                        ids.remove(id);
                        names.remove(name);
                    }


                }
            }
        });
    }

    /**
     * Replaces all tags with new ones. Every tag is checked, and only the one whose title equals
     * title is also marked select; ids are reset to the array positions.
     */
    private void restViewbyTitle(MyTagListView mtl, String[] str, String title) {
        mtl.removeTags();
        mTags = new ArrayList<Tag>();
        for (int i = 0; i < str.length; i++) {
            Tag t = new Tag();
            t.setId(i);
            t.setChecked(true);
            t.setTitle(str[i]);
            if (title.equals(t.getTitle())) {
                t.setSeclect(true);
            }

            mTags.add(t);
        }
        mtl.setTags(mTags);
    }

    /**
     * Recreates all tags from the array. A tag is marked chosen (select true, checked false) when
     * its title appears among the "name" values in title, except a "不限" title, which is never
     * marked. The new tag objects replace the state that was set on the clicked tag.
     */
    private void restViewbyTitle2(MyTagListView mtl, String[] str, ArrayList<HashMap<String, String>> title) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < title.size(); i++) {
            list.add(title.get(i).get("name"));
        }


        mtl.removeTags();
        mTags = new ArrayList<Tag>();
        for (int i = 0; i < str.length; i++) {
            Tag t = new Tag();
            t.setId(i);
            t.setChecked(true);
            t.setTitle(str[i]);

            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).equals(t.getTitle()) && !"不限".equals(t.getTitle())) {
                    t.setSeclect(true);
                    t.setChecked(false);
                }
            }

            mTags.add(t);
        }
        mtl.setTags(mTags);
    }

    /**
     * Back applies the same non-empty rule and stores ids in the same way, for example "1,3".
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With nothing chosen, this returns false without calling super, so the superclass back
        // handling is skipped and the toast is the only response.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (names.size() > 0) {
                for (int i = 0; i < InvestmentfieldName.length; i++) {
                    String investment = InvestmentfieldName[i];
                    for (int j = 0; j < names.size(); j++) {
                        HashMap<String, String> splitName = names.get(j);
                        if (splitName != null) {
                            String str = splitName.get("name");
                            if (str != null && str.trim().equals(investment.trim())) {
                                // For example, names [Growth Stage] with ids [2] makes stageName
                                // "2,", which is saved as "2".
                                stageName = stageName + ids.get(j).get("id") + ",";
                            }
                        }
                    }
                }
                if (stageName != null && stageName.length() > 1) {
                    VnexOrgModule.getInstance().entity.invtpersnStage = stageName.substring(0, stageName.length() - 1);
                }
                popActivity();
            } else {
                VnexInvestmentstageActivity.this.toast(getString(R.string.Investmentstagecannotempty));
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
