/*
 * Lets the user type a project search keyword or reopen a past one. A keyword entered through the
 * keyboard's send or Enter key, or through the title-bar search button, is stored in
 * SearchModule's project_search_key and passed to saveSearchkey, and then
 * ProjectSearchResultActivity is started. Past keywords are read from CacheUtil under
 * "search_projects_history_key" as a list of strings. onResume empties the field and rebuilds the
 * history list from that cache, and clearing the history writes an empty list under the same key.
 * A text watcher swaps the field's right icon between a search icon and a delete icon, and also
 * hides or shows the search button. A touch listener treats a tap on the delete icon as a request
 * to clear the field.
 */
package cn.pelvelin.project.screen;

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
import cn.pelvelin.project.activity.ProjectSearchResultActivity;
import cn.pelvelin.project.adapter.ScreeningProjectsAdapter;
import cn.pelvelin.video.view.ListViewForScrollView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ScreeningProjectsHistoryActivity extends NActivity {

    private ContainsEmojiEditText et_projectscreening;
    /**
     * Index of the right-hand entry in the array from getCompoundDrawables, which is ordered left,
     * top, right, bottom.
     */
    private static final int DRAWABLE_RIGHT = 2;
    private LinearLayout mytitlebar_left_button, mytitlebar_right_button, ll_seach_history_null;
    private RelativeLayout relativeLayout_edittext;
    private ScreeningProjectsAdapter adapter;
    private ListViewForScrollView search_history_mytaglistview;
    private TextView tv_clear_searchhistory;
    private final int SEARCHHISTORY_MAX_LEN = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projectscreening);
        initImmersionBar(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = findViewById(R.id.mytitlebar_right_button);
        ll_seach_history_null = findViewById(R.id.ll_seach_history_null);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mytitlebar_right_button = findViewById(R.id.mytitlebar_right_button);
        relativeLayout_edittext = findViewById(R.id.relativeLayout_edittext);
        et_projectscreening = findViewById(R.id.et_projectscreening);
        tv_clear_searchhistory = findViewById(R.id.tv_clear_searchhistory);
        search_history_mytaglistview = findViewById(R.id.search_history_mytaglistview);
        // Focuses the field and sets the window to show the keyboard, so typing can begin right
        // after the screen opens.
        showSoftInputFromWindow(ScreeningProjectsHistoryActivity.this, et_projectscreening);
    }

    @Override
    protected void initListener() {
        et_projectscreening.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Matches the IME send action or any key event carrying the Enter key code;
                // returning true for both the down and the up event consumes the whole key press.
                if (actionId == EditorInfo.IME_ACTION_SEND || ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()))) {
                    //相应事件 即 进行搜索方法
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        // The shared key is written before the emptiness check, so it holds the
                        // empty text even when only the prompt toast is shown.
                        SearchModule.getInstance().project_search_key = et_projectscreening.getText().toString();
                        if (isEmpty(SearchModule.getInstance().project_search_key)) {
                            toast("\u8bf7\u8f93\u5165\u641c\u7d22\u5173\u952e\u5b57");
                        } else {
                            //保存搜索记录
                            saveSearchkey(SearchModule.getInstance().project_search_key);
                            pushActivity(ProjectSearchResultActivity.class);
                            // Hides the keyboard for this window when the user comes back from the
                            // results screen.
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        }
                    }
                    return true;
                }

                return false;
            }
        });


        // The three callbacks settle the icon and button from the final text. Example: deleting
        // one character from "ab" gives onTextChanged count 0, which shows the search icon and
        // hides the button; afterTextChanged then sees length 1 and restores the delete icon and
        // button. Typing into an empty field gives beforeTextChanged count 0, which resets to the
        // search state; afterTextChanged then switches to the delete state.
        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (count <= 0) {
                    Drawable drawable = getResources().getDrawable(R.drawable.ico_screening);
                    // setCompoundDrawables draws a drawable with the bounds it already has, so
                    // without setBounds the icon would have zero size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    //设置edittext的Drawable
                    et_projectscreening.setCompoundDrawables(null, null, drawable, null);
                    //设置搜索按钮隐藏
                    mytitlebar_right_button.setVisibility(View.GONE);
                    // The 15 dp right padding stands in for the space of the hidden search button;
                    // afterTextChanged sets it back to 0 when the button shows.
                    relativeLayout_edittext.setPadding(0,0,dip2px(15),0);

                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count <= 0) {
                    Drawable drawable = getResources().getDrawable(R.drawable.ico_screening);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    //设置edittext的Drawable
                    et_projectscreening.setCompoundDrawables(null, null, drawable, null);
                    //设置搜索按钮隐藏
                    mytitlebar_right_button.setVisibility(View.GONE);
                    relativeLayout_edittext.setPadding(0,0,dip2px(15),0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_delete);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    //设置edittext的Drawable
                    et_projectscreening.setCompoundDrawables(null, null, drawable, null);
                    //设置搜索按钮显示
                    mytitlebar_right_button.setVisibility(View.VISIBLE);
                    relativeLayout_edittext.setPadding(0,0,0,0);
                }
            }
        };
        et_projectscreening.addTextChangedListener(tw);


        et_projectscreening.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only index 2 matters: with no right drawable the touch is passed on untouched,
                // and this also keeps the bounds lookup below from running on null.
                Drawable[] drawables = et_projectscreening.getCompoundDrawables();
                for (int i = 0; i < drawables.length; i++) { //遍历出left,top,right,bottom四个drawable，并判断哪一个不为空
                    Drawable drawable = drawables[i];
                    if (i == DRAWABLE_RIGHT && drawable == null) { //这里的判断语句意思是如果右边没有图，即没有绑定清除按钮，就直接跳过，不执行接下来onTouch里面的逻辑
                        return false;
                    }
                }

                if (event.getAction() == MotionEvent.ACTION_UP) { //当输入框可以清空输入内容时，且手指离开时
                    // event.getX is relative to the field. With a width of 600 px and an icon 40
                    // px wide, a finger lifted at any x above 550 clears the text; the extra 10 px
                    // widens the hit area.
                    if (event.getX() > (et_projectscreening.getWidth() - et_projectscreening.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width() - 10)) { //如果手指离开的时候坐标大于输入框的宽度减去右边图片的宽度和10px，即表示点击的是清空按钮
                        // Clearing fires the text watcher, which brings back the search icon and
                        // hides the search button.
                        et_projectscreening.setText(""); //清空输入框的内容。
                        return true;
                    }
                }
                return false; //否则什么都不干，不消费掉该次事件。
            }
        });


        //对搜索按钮添加事件
        mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MobclickAgent.onEvent(getActivity(), "ProjectScreening");
                // Here the key is stored and passed to saveSearchkey before the emptiness check,
                // so an empty entry also reaches saveSearchkey; only the navigation depends on the
                // check.
                SearchModule.getInstance().project_search_key = et_projectscreening.getText().toString();
                //保存搜索key，跳转到搜索结果展示界面
                saveSearchkey(SearchModule.getInstance().project_search_key);
                if (!isEmpty(et_projectscreening.getText().toString())) {
                    pushActivity(ProjectSearchResultActivity.class);
                } else {
                    toast("\u8bf7\u8f93\u5165\u641c\u7d22\u5173\u952e\u5b57");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });


        //清空搜索历史
        tv_clear_searchhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btn1 only dismisses the dialog. btn2 replaces the cached history with an empty
                // list, redraws the list and shows the empty-history placeholder.
                final CustomDialog dialog = new CustomDialog(ScreeningProjectsHistoryActivity.this, 2, false,
                        R.drawable.icon_customdialog_err2, "\u60a8\u786e\u5b9a\u6e05\u7a7a\u5386\u53f2\u8bb0\u5f55\uff1f", 0, "", false, false, "\u53d6\u6d88", "\u786e\u5b9a");
                dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
                    @Override
                    public void btn1() {
                        dialog.dismiss();
                    }

                    @Override
                    public void btn2() {
                        //删除
                        dialog.dismiss();
                        CacheUtil.saveObject("search_projects_history_key", new ArrayList<>());
                        showSearchHistory();
                        ll_seach_history_null.setVisibility(View.VISIBLE);
                        tv_clear_searchhistory.setVisibility(View.GONE);
                    }

                });
                // The dialog opens only when the cache holds a non-empty list; otherwise a tap
                // does nothing except record the click.
                ArrayList<String> searchkeys = (ArrayList<String>) CacheUtil.getObject("search_projects_history_key");
                if (searchkeys != null) {
                    if (searchkeys.size() > 0) {
                        dialog.show();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }


        });
    }


    /**
     * 强制显示软键盘
     */
    public static void showSoftInputFromWindow(Activity context, EditText editText) {
        // The field is made focusable in both modes before focus is requested; the soft input mode
        // applies to the whole window of the given activity.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on every return, for example from the results screen: it empties the field,
        // which resets the icon and button through the watcher, and it reloads the history so
        // newly saved keys appear.
        et_projectscreening.setText("");
        showSearchHistory();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a down event is checked: when it lands outside the focused EditText, the keyboard
        // is hidden and the event is then dispatched normally.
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
        // Other actions go through the same window-then-onTouchEvent steps that Activity's own
        // dispatch uses.
        if(getWindow().superDispatchTouchEvent(ev)){
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the view's rectangle in window coordinates, using strict
     * bounds, so a touch exactly on an edge counts as outside. Example: for a field at (20, 100)
     * that is 300 by 50, a touch at (150, 120) returns false and keeps the keyboard, while (150,
     * 200) returns true. A null focus or a focus that is not an EditText returns false.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    private void showSearchHistory() {
        ArrayList<String> list = (ArrayList<String>) CacheUtil.getObject("search_projects_history_key");
        // When isEmpty reports the cached list as empty, the placeholder shows, the clear button
        // hides and the list view is not rebound.
        if (isEmpty(list)) {
            ll_seach_history_null.setVisibility(View.VISIBLE);
            //历史搜索为空，不显示清空按钮
            tv_clear_searchhistory.setVisibility(View.GONE);
        } else {
            // When entries exist, the placeholder and clear button switch to the "has history"
            // state and a fresh adapter is bound.
            if (list.size() > 0) {
                if (ll_seach_history_null.getVisibility() == View.VISIBLE) {
                    ll_seach_history_null.setVisibility(View.GONE);
                }
                //历史搜索有记录时，显示清空按钮
                tv_clear_searchhistory.setVisibility(View.VISIBLE);
                getSearchHistory(list);
            } else {
                ll_seach_history_null.setVisibility(View.VISIBLE);
                //历史搜索为空
                tv_clear_searchhistory.setVisibility(View.GONE);
                getSearchHistory(list);
            }
        }
    }


    private void getSearchHistory(final ArrayList<String> tagLists) {
        // Builds a fresh adapter on every call. The click listener captures this exact list, so
        // tapping row n sets the key to its nth string and opens the results without calling
        // saveSearchkey.
        adapter = new ScreeningProjectsAdapter(ScreeningProjectsHistoryActivity.this, tagLists);
        search_history_mytaglistview.setAdapter(adapter);
        search_history_mytaglistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchModule.getInstance().project_search_key = tagLists.get(position);
                pushActivity(ProjectSearchResultActivity.class);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }



}
