/*
 * Runs the keyword search entry for matched projects: a typed or tapped keyword is saved to a
 * cached history list, written to ConstantUtil.projName, and MatchProjectsResultActivity is
 * opened. initData clears the six ConstantUtil filter fields, so a search from here carries only
 * the keyword. The history lives in CacheUtil under "match_projects_history_key". saveSearchkey
 * keeps it most-recent-first, with the new key appearing once and at most five entries, and
 * showSearchHistory reloads it into a FlowTagLayout at start and on every onResume. The clear
 * action asks for confirmation and then stores an empty list.
 */
package cn.pelvelin.match.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.tools.CacheUtil;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.dialog.CustomDialog;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.search.adapter.AllSearchAdapter;
import cn.pelvelin.search.view.FlowTag.FlowTagLayout;
import cn.pelvelin.search.view.FlowTag.OnTagClickListener;
import cn.pelvelin.util.ConstantUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**匹配项目 历史记录*/
public class MatchProjectsScreenHistoryActivity extends NActivity{
    private FlowTagLayout search_history_allsearch_history;
    private LinearLayout mytitlebar_left_button;
    private RelativeLayout allsearch_right_button;
    private RelativeLayout rl_clear_allsearch_history;
    private RelativeLayout rl_allsearch_history_history;
    private AllSearchAdapter adapter;
    private ContainsEmojiEditText et_allsearch_history;
    private RelativeLayout allsearch_filter_rl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allsearch_history);
        initImmersionBar(R.color.light_item_gray);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        allsearch_right_button = (RelativeLayout) findViewById(R.id.allsearch_right_button);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared SearchModule keyword on leaving, because the editor action
                // writes into it.
                SearchModule.getInstance().all_search_key = "";
                closeSoftInput();
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        et_allsearch_history = (ContainsEmojiEditText) findViewById(R.id.et_allsearch_history);
        et_allsearch_history.setHint("创赛项目");
        showSoftInput(et_allsearch_history);
        rl_allsearch_history_history = (RelativeLayout) findViewById(R.id.rl_allsearch_history_history);
        search_history_allsearch_history = (FlowTagLayout) findViewById(R.id.search_history_allsearch_history);
        rl_clear_allsearch_history = (RelativeLayout) findViewById(R.id.rl_clear_allsearch_history);
        allsearch_filter_rl = (RelativeLayout) findViewById(R.id.allsearch_filter_rl);
        // Hides the filter entry, leaving only keyword search on this screen.
        allsearch_filter_rl.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        allsearch_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button search saves the text, stores it as projName and clears the box before
                // opening results; an empty box only shows a toast.
                if (!isEmpty(et_allsearch_history.getText().toString())){
                    saveSearchkey(et_allsearch_history.getText().toString());
                    ConstantUtil.projName= et_allsearch_history.getText().toString();
                    et_allsearch_history.setText("");
                    pushActivity(MatchProjectsResultActivity.class);
                }else {
                    toast("请输入搜索关键字");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        et_allsearch_history.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Handles both the IME send action and a hardware Enter key; any other action
                // returns false so the editor handles it normally.
                if (i == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A key press arrives as down and then up events; consuming every action
                    // except ACTION_UP makes one Enter press search only once.
                    if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_UP) {
                        return true;
                    }
                    // Unlike the button path, this writes the text into
                    // SearchModule.all_search_key before checking it, so an empty submit leaves an
                    // empty key there.
                    SearchModule.getInstance().all_search_key = et_allsearch_history.getText().toString();
                    if (!isEmpty(SearchModule.getInstance().all_search_key)) {
                        saveSearchkey(et_allsearch_history.getText().toString());
                        ConstantUtil.projName= et_allsearch_history.getText().toString();
                        et_allsearch_history.setText("");
                        pushActivity(MatchProjectsResultActivity.class);
                        //隐藏软键盘
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        return true;
                    } else {
                        toast("请输入搜索关键字");
                        return true;
                    }
                }
                return false;
            }
        });
        rl_clear_allsearch_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on every tap but shown only when the cached history has
                // entries.
                final CustomDialog dialog = new CustomDialog(MatchProjectsScreenHistoryActivity.this, 2, false, R.drawable.icon_customdialog_err2, "确定删除全部历史记录？", 0, "", false, false, "取消", "确定");
                dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
                    @Override
                    public void btn1() {
                        dialog.dismiss();
                    }
                    @Override
                    public void btn2() {
                        dialog.dismiss();
                        // Confirming replaces the cache with an empty list and redraws, which
                        // hides the history section.
                        CacheUtil.saveObject("match_projects_history_key", new ArrayList<String>());
                        showSearchHistory();
                    }
                });
                ArrayList<String> searchHistoryList = new ArrayList<>();
                searchHistoryList = (ArrayList<String>) CacheUtil.getObject("match_projects_history_key");
                if (null != searchHistoryList && searchHistoryList.size() > 0) {
                    dialog.show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initData() {
        // Resetting the filters here means results opened from this screen are filtered by the
        // keyword alone.
        ConstantUtil.projName="";
        ConstantUtil.entryTrade="";
        ConstantUtil.area="";
        ConstantUtil.proStage="";
        ConstantUtil.startAvailFund="";
        ConstantUtil.endAvailFund="";

        showSearchHistory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume shows the new order that saveSearchkey wrote before results were
        // opened.
        showSearchHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeSoftInput();
    }
    /**
     * 展示搜索历史
     */
    private void showSearchHistory(){
        ArrayList<String> searchHistoryList = new ArrayList<>();
        // Only a non-empty cached list shows the history section; every other case hides it.
        searchHistoryList = (ArrayList<String>) CacheUtil.getObject("match_projects_history_key");
        if(!isEmpty(searchHistoryList)){
            if (searchHistoryList.size() > 0) {
                rl_allsearch_history_history.setVisibility(View.VISIBLE);
                getSearchHistory(searchHistoryList);
            } else {
                rl_allsearch_history_history.setVisibility(View.GONE);
            }
        }else {
            rl_allsearch_history_history.setVisibility(View.GONE);
        }
    }

    private void getSearchHistory(final ArrayList<String> searchHistoryList){
        // A new adapter is created on each call. The tag listener captures this list, so a tapped
        // position indexes into the list as it was loaded.
        adapter = new AllSearchAdapter(this,searchHistoryList);
        search_history_allsearch_history.setAdapter(adapter);
        search_history_allsearch_history.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                String searchKey=searchHistoryList.get(position);
                // Tapping a tag saves the key again, which moves it to the front before results
                // open.
                saveSearchkey(searchKey);
                ConstantUtil.projName= searchKey;
                pushActivity(MatchProjectsResultActivity.class);
                et_allsearch_history.setText("");
            }
        });
        adapter.notifyDataSetChanged();
    }


    /**
     * 保存搜索历史
     * 用缓存方式存一个arraylist集合
     */
    @Override
    public void saveSearchkey(String serarchky){
        // Builds a new list with the key first, followed by earlier keys other than it, and writes
        // it back to the cache. With five stored ([a,b,c,d,e]), a new key x gives [x,a,b,c,d], and
        // an existing key c gives [c,a,b,d] because only the first four are scanned. With fewer
        // than five, c in [a,b,c] gives [c,a,b]. The result never exceeds five entries.
        if(!isEmpty(serarchky)){
            ArrayList<String> searchHistoryList = new ArrayList<>();
            searchHistoryList = (ArrayList<String>) CacheUtil.getObject("match_projects_history_key");
            // A missing cache entry starts a fresh list, so the branches below see it as empty and
            // the key becomes the only entry.
            if(isEmpty(searchHistoryList)){
                searchHistoryList = new ArrayList<>();
            }
            ArrayList<String> newList=new ArrayList<>();
            if(!isEmpty(searchHistoryList)) {
                if (searchHistoryList.size() > 0) {
                    if (searchHistoryList.size() >= 5) {
                        if (searchHistoryList.contains(serarchky)) {
                            newList.add(serarchky);
                            for (int i = 0; i < 4; i++) {
                                if (!searchHistoryList.get(i).equals(serarchky)) {
                                    newList.add(searchHistoryList.get(i));
                                }
                            }
                        } else {
                            newList.add(serarchky);
                            for (int i = 0; i < 4; i++) {
                                newList.add(searchHistoryList.get(i));
                            }
                        }
                    } else {
                        if (searchHistoryList.contains(serarchky)) {
                            newList.add(serarchky);
                            for (int i = 0; i < searchHistoryList.size(); i++) {
                                if (!searchHistoryList.get(i).equals(serarchky)) {
                                    newList.add(searchHistoryList.get(i));
                                }
                            }
                        } else {
                            newList.add(serarchky);
                            newList.addAll(searchHistoryList);
                        }
                    }
                } else {
                    newList.add(serarchky);
                }
            }
            // Copies newList back into the loaded list object and saves that object under the same
            // cache key.
            searchHistoryList.clear();
            searchHistoryList.addAll(newList);
            CacheUtil.saveObject("match_projects_history_key", searchHistoryList);
        }else{
            toast("请输入搜索关键字");
        }
    }
}
