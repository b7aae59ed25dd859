/*
 * Runs the project search screen: a keyword field with a clear icon, a title-bar search button,
 * and a list of past keywords read from CacheUtil under "search_projects_history_key". Submitting
 * from the keyboard or the title-bar button does three things: it stores the text in the shared
 * SearchModule project_search_key, passes it to saveSearchkey, and pushes
 * TwoTableProjectSearchResultActivity. Tapping a history row sets the same field and opens the
 * same screen without saving. initListener, onResume and showSearchHistory use views looked up in
 * initComp, so initComp has to run first. Each onResume empties the field and reloads the history.
 */
package cn.pelvelin.topfragment.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.tools.CacheUtil;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.dialog.CustomDialog;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.project.adapter.ScreeningProjectsAdapter;
import cn.pelvelin.video.view.ListViewForScrollView;
import cn.pelvelin.vnextproject.activity.TwoTableProjectSearchResultActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class TwoTableScreeningProjectsHistoryActivity extends NActivity{
    /**
     * Index of the right-hand slot in the left, top, right, bottom array that getCompoundDrawables
     * returns; the touch handler uses it to size the clear-icon hit area.
     */
    private static final int DRAWABLE_RIGHT = 2;
    private ContainsEmojiEditText et_projectscreening;
    private LinearLayout mytitlebar_left_button, mytitlebar_right_button;
    private TextView tv_clear_searchhistory;
    private ListViewForScrollView search_history_mytaglistview;
    private ScreeningProjectsAdapter adapter;
    private LinearLayout ll_seach_history_null;
    /**
     * 保存搜索历史的最大数量
     */
    private final int SEARCHHISTORY_MAX_LEN = 10;
    /**
     * Container of the keyword field. Its right padding is 15dp while the title-bar search button
     * is hidden and 0 while the button is shown.
     */
    private RelativeLayout relativeLayout_edittext;
    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projectscreening);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) this.findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (LinearLayout) this.findViewById(R.id.mytitlebar_right_button);
        ll_seach_history_null = (LinearLayout) this.findViewById(R.id.ll_seach_history_null);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mytitlebar_right_button = (LinearLayout) this.findViewById(R.id.mytitlebar_right_button);
        relativeLayout_edittext = (RelativeLayout) this.findViewById(R.id.relativeLayout_edittext);
        et_projectscreening = (ContainsEmojiEditText) this.findViewById(R.id.et_projectscreening);
        tv_clear_searchhistory = (TextView) this.findViewById(R.id.tv_clear_searchhistory);
        search_history_mytaglistview = (ListViewForScrollView) this.findViewById(R.id.search_history_mytaglistview);
        // Focuses the field and forces the keyboard open as soon as the screen is set up.
        showSoftInputFromWindow(this,et_projectscreening);
    }

    @Override
    protected void initListener() {
        et_projectscreening.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the IME send action or an Enter key. For Enter, only ACTION_UP goes on
                // to search, so the down and up events of one press don't search twice. Both
                // events are still consumed by returning true.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //点击搜索按键后的动作
                    if (event == null || event.getAction()==KeyEvent.ACTION_UP){
                        SearchModule.getInstance().project_search_key = et_projectscreening.getText().toString();
                        if (!isEmpty(SearchModule.getInstance().project_search_key)) {
                            saveSearchkey(SearchModule.getInstance().project_search_key);
                            pushActivity(TwoTableProjectSearchResultActivity.class);
                            // Replaces the ALWAYS_VISIBLE mode set through
                            // showSoftInputFromWindow, so the keyboard is not forced open again
                            // when this window regains focus.
                            getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        } else {
                            toast("请输入搜索关键字");
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        // The three callbacks run in order and afterTextChanged decides the final look. Deleting
        // from "ab" to "a" gives onTextChanged count 0, which shows the screening icon, hides the
        // button and pads 15dp. Then afterTextChanged sees length 1 and restores the delete icon,
        // the button and zero padding. Deleting the last character leaves the screening state.
        // Typing the first character passes through the screening state in beforeTextChanged
        // before afterTextChanged switches to the delete state.
        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(count<=0){
                    Drawable drawableRight_img = getResources().getDrawable(R.drawable.ico_screening);
                    drawableRight_img.setBounds(0, 0, drawableRight_img.getMinimumWidth(),
                            drawableRight_img.getMinimumHeight());
                    et_projectscreening.setCompoundDrawables(null, null, drawableRight_img, null);
                    mytitlebar_right_button.setVisibility(View.GONE);
                    relativeLayout_edittext.setPadding(0, 0,dip2px(15), 0);
                }
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(count<=0){
                    Drawable drawableRight_img = getResources().getDrawable(R.drawable.ico_screening);
                    drawableRight_img.setBounds(0, 0, drawableRight_img.getMinimumWidth(),
                            drawableRight_img.getMinimumHeight());
                    et_projectscreening.setCompoundDrawables(null, null, drawableRight_img, null);
                    mytitlebar_right_button.setVisibility(View.GONE);
                    relativeLayout_edittext.setPadding(0, 0,dip2px(15), 0);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()>0){
                    Drawable drawableRight_img = getResources().getDrawable(R.drawable.icon_delete);
                    drawableRight_img.setBounds(0, 0, drawableRight_img.getMinimumWidth(),
                            drawableRight_img.getMinimumHeight());
                    et_projectscreening.setCompoundDrawables(null, null, drawableRight_img, null);
                    mytitlebar_right_button.setVisibility(View.VISIBLE);
                    relativeLayout_edittext.setPadding(0,0,0,0);
                }
            }
        };
        et_projectscreening.addTextChangedListener(tw);
        et_projectscreening.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Walks the compound drawables and bails out with false when the right slot is
                // empty, so the bounds lookup below never runs on a null drawable.
                int i = 0;
                Drawable[] drawables = et_projectscreening.getCompoundDrawables();
                for (Drawable drawable : drawables) {
                    if (i == 2 && drawable == null) {
                        return false;
                    }
                    i++;
                }
                // A lift near the right edge clears the field. For example, with a width of 600px
                // and an icon 48px wide, any x above 542 counts; the 10px widens the target. The
                // clear then goes through the watcher and resets the icon.
                if (event.getAction() == MotionEvent.ACTION_UP && event.getX() > et_projectscreening.getWidth() - et_projectscreening.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width() - 10) {
                    et_projectscreening.setText("");
                    return true;
                }
                return false;
            }
        });
        // Logs the Umeng "ProjectScreening" event and records the click with Sensors Data
        // alongside the search.
        mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "ProjectScreening");
                SearchModule.getInstance().project_search_key = et_projectscreening.getText().toString();
                // The keyword goes to saveSearchkey whatever its content; only the navigation
                // depends on the field being non-empty.
                saveSearchkey(SearchModule.getInstance().project_search_key);
                if (!isEmpty(et_projectscreening.getText().toString())) {
                    pushActivity(TwoTableProjectSearchResultActivity.class);
                }else {
                    toast("请输入搜索关键字");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_clear_searchhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on every tap but shown only when the cached history holds at
                // least one entry.
                CustomDialog dialog = new CustomDialog(TwoTableScreeningProjectsHistoryActivity.this,
                        2,
                        false, R.drawable.icon_customdialog_err2, "您确定清空历史记录？", 0, "", false,false,"取消","确定");
                dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
                    @Override
                    public void btn1() {
                        dialog.dismiss();
                    }

                    @Override
                    public void btn2() {
                        dialog.dismiss();
                        // Stores an empty list instead of dropping the key. showSearchHistory then
                        // takes its size-zero branch and rebinds the list view to that empty list,
                        // so the old rows disappear.
                        CacheUtil.saveObject("search_projects_history_key", new ArrayList<String>());
                        showSearchHistory();
                        ll_seach_history_null.setVisibility(View.VISIBLE);
                        tv_clear_searchhistory.setVisibility(View.GONE);
                    }
                });
                ArrayList<String> searchHistoryList = (ArrayList<String>) CacheUtil.getObject("search_projects_history_key");
                if(searchHistoryList!=null&&searchHistoryList.size()>0){
                    dialog.show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    /**
     * Makes the field focusable in both modes before requesting focus, then asks the window to
     * keep the keyboard visible.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Emptying the field on every return resets the icon and button through the watcher.
        // Reloading the history shows any keyword saved before leaving.
        et_projectscreening.setText("");
        showSearchHistory();
    }
    /**
     * 获取点击事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, hides the keyboard when the touch lands outside the focused EditText,
        // then dispatches normally so the touched view still gets the event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }
    /**
     * Both the event and getLocationInWindow use window coordinates, so they compare directly. For
     * a field at (40,100) sized 600x80, the inside is x 40–640 and y 100–180, so a touch at
     * (700,120) returns true. Edges are excluded by the strict comparisons. A focused view that is
     * not an EditText, or none at all, never hides the keyboard.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) { // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
    /**
     * 显示搜索关键字
     */
    private void showSearchHistory() {
        ArrayList<String> searchHistoryList = (ArrayList<String>) CacheUtil.getObject("search_projects_history_key");
        // Three outcomes follow. If isEmpty reports the cached list as empty, only the placeholder
        // is shown and the list view keeps its last adapter. If the list holds entries, the rows
        // and the clear link are shown. If the list exists with no entries, the placeholder is
        // shown and the list view is bound to that empty list.
        if (!isEmpty(searchHistoryList)) {

            if (searchHistoryList.size() > 0) {

                if(ll_seach_history_null.getVisibility()==View.VISIBLE){
                    ll_seach_history_null.setVisibility(View.GONE);
                }
                tv_clear_searchhistory.setVisibility(View.VISIBLE);
                getSearchHistory(searchHistoryList);
            } else {
                ll_seach_history_null.setVisibility(View.VISIBLE);
                tv_clear_searchhistory.setVisibility(View.GONE);
                getSearchHistory(searchHistoryList);
            }
        } else {
            ll_seach_history_null.setVisibility(View.VISIBLE);
            tv_clear_searchhistory.setVisibility(View.GONE);
        }

    }
    private void getSearchHistory(final ArrayList<String> searchHistoryList) {
        // A new adapter is created on each call. The click listener captures this same list, so a
        // row position indexes the entries that were bound.
        adapter = new ScreeningProjectsAdapter(this, searchHistoryList);
        search_history_mytaglistview.setAdapter(adapter);
        search_history_mytaglistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reuses a saved keyword without calling saveSearchkey, so picking from history
                // doesn't add an entry here.
                SearchModule.getInstance().project_search_key = searchHistoryList.get(position);
                pushActivity(TwoTableProjectSearchResultActivity.class);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }
}
