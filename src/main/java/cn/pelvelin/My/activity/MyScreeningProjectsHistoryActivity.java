/*
 * Shows the project search screen: a keyword box, a list of earlier keywords read from CacheUtil
 * under "search_projects_history_key", and a button that clears that list. A search starts in one
 * of three ways: the keyboard action, the title bar right button, or a tap on a history row. Each
 * way first writes the keyword into the shared SearchModule field project_search_key and then
 * opens MyProjectSearchResultActivity. onResume empties the box and rebuilds the list each time
 * the screen returns. A touch outside the focused EditText hides the soft keyboard.
 */
package cn.pelvelin.My.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 项目筛选页面及搜索历史记录页面
 */

public class MyScreeningProjectsHistoryActivity extends NActivity {

    private LinearLayout mytitlebar_left_button,ll_seach_history_null,mytitlebar_right_button;
    private RelativeLayout relativeLayout_edittext;
    private ContainsEmojiEditText et_projectscreening;
    private TextView tv_clear_searchhistory;
    private ListViewForScrollView search_history_mytaglistview;
    private ScreeningProjectsAdapter adapter;
    private final int SEARCHHISTORY_MAX_LEN = 10;//搜索历史记录最多条数
    /**
     * Index of the right-hand slot in the array from getCompoundDrawables, whose order is left,
     * top, right, bottom.
     */
    private static final int DRAWABLE_RIGHT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the component lookups in initComp can find their views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projectscreening);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (LinearLayout) findViewById(R.id.mytitlebar_right_button);
        ll_seach_history_null = (LinearLayout) findViewById(R.id.ll_seach_history_null);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View v) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The same view is already held from the lookup above, so this reassignment leaves the
        // field unchanged.
        mytitlebar_right_button = (LinearLayout) findViewById(R.id.mytitlebar_right_button);
        relativeLayout_edittext = (RelativeLayout) findViewById(R.id.relativeLayout_edittext);
        et_projectscreening = (ContainsEmojiEditText) findViewById(R.id.et_projectscreening);
        tv_clear_searchhistory = (TextView) findViewById(R.id.tv_clear_searchhistory);
        search_history_mytaglistview = (ListViewForScrollView) findViewById(R.id.search_history_mytaglistview);

        // This action id is one of those checked in onEditorAction.
        et_projectscreening.setImeOptions(EditorInfo.IME_ACTION_DONE);//将搜索框的输入法动作键设为完成
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

        et_projectscreening.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //发送、完成动作或回车键时，在按键抬起时执行搜索
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A hardware Enter sends both ACTION_DOWN and ACTION_UP, and both reach this
                    // branch. Only the up event, or a null event from a soft-keyboard action, runs
                    // the search. The down event is still consumed with true, so one key press
                    // searches once.
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP){

                        // The shared key is written before the empty check, so an empty box also
                        // overwrites it with "".
                        SearchModule.getInstance().project_search_key = et_projectscreening.getText().toString();

                        if (!isEmpty(SearchModule.getInstance().project_search_key)){
                            saveSearchkey(SearchModule.getInstance().project_search_key);
                            pushActivity(MyProjectSearchResultActivity.class);
                            // The key is passed to saveSearchkey before the result screen opens,
                            // so onResume shows it in the history on return.
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        }else {
                            toast("请输入搜索关键字");
                        }
                        return true;
                    }else {
                        return true;
                    }

                }
                // Any other action is not handled here, so the EditText keeps its default
                // behaviour for it.
                return false;
            }
        });

        // 根据输入内容切换搜索框右侧图标
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // When count is 0, nothing is being replaced. Typing "a" into an empty box sets
                // the screening icon here, onTextChanged does nothing because count is 1, and
                // afterTextChanged then switches to the delete icon. The net result is the delete
                // icon with the right button visible.
                if (count > 0) {
                } else {
                    Drawable clean = getResources().getDrawable(R.drawable.ico_screening);
                    clean.setBounds(0, 0, clean.getMinimumWidth(),
                            clean.getMinimumHeight());
                    et_projectscreening.setCompoundDrawables(null, null, clean, null);

                    mytitlebar_right_button.setVisibility(View.GONE);
                    relativeLayout_edittext.setPadding(0,0,dip2px(15),0);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When count is 0, characters were removed and none added. Deleting the last
                // character sets the screening icon, hides the right button and restores the 15dp
                // right padding. afterTextChanged then does nothing because the length is 0, so
                // that state stays.
                if (count > 0) {
                } else {
                    Drawable clean = getResources().getDrawable(R.drawable.ico_screening);
                    clean.setBounds(0, 0, clean.getMinimumWidth(),
                            clean.getMinimumHeight());
                    et_projectscreening.setCompoundDrawables(null, null, clean, null);

                    mytitlebar_right_button.setVisibility(View.GONE);
                    relativeLayout_edittext.setPadding(0,0,dip2px(15),0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 小图标的变化
                if (s.length() > 0) {

                    Drawable clean = getResources().getDrawable(R.drawable.icon_delete);
                    clean.setBounds(0, 0, clean.getMinimumWidth(),
                            clean.getMinimumHeight());
                    et_projectscreening.setCompoundDrawables(null, null, clean, null);

                    mytitlebar_right_button.setVisibility(View.VISIBLE);
                    relativeLayout_edittext.setPadding(0,0,0,0);
                }
            }
        };
        et_projectscreening.addTextChangedListener(textWatcher);

        et_projectscreening.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Drawable drawable[] = et_projectscreening.getCompoundDrawables();

                // If the right slot is empty, the box holds no delete icon to hit, so the touch
                // goes to the EditText as usual.
                for (int i = 0; i < drawable.length; i++) {
                    final Drawable d = drawable[i];
                    if (i == DRAWABLE_RIGHT && d == null) {
                        return false;
                    }
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // The hit zone is the icon width plus 10px, measured from the right edge. With
                    // a width of 600 and an icon 40 wide, a release at x greater than 550 clears
                    // the text. Because setText("") fires the TextWatcher, the icon goes back to
                    // the screening one.
                    if (event.getX() > et_projectscreening.getWidth() - et_projectscreening.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width() - 10) {
                        et_projectscreening.setText("");
                        return true;
                    }
                    //不要把点击事件的返回值总为fasle，如果设置为false的话，EditText就不能获得光标和输入法等。
                    //设置true就足以阻断这个事件继续传递。
                    return false;
                }
                return false;
            }
        });

        mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This path passes the keyword to saveSearchkey before the empty check, unlike the
                // keyboard path, which saves only a non-empty key.
                MobclickAgent.onEvent(getActivity(), "ProjectScreening");

                SearchModule.getInstance().project_search_key = et_projectscreening.getText().toString();
                saveSearchkey(SearchModule.getInstance().project_search_key);

                if (!isEmpty(et_projectscreening.getText().toString())) {
                    // Unlike the keyboard action, which uses pushActivity, this path starts the
                    // result screen with is_transmission_condition set to true.
                    Intent intent = new Intent(MyScreeningProjectsHistoryActivity.this,MyProjectSearchResultActivity.class);

                    boolean is_transmission_condition = true;

                    Bundle bundle=new Bundle();
                    bundle.putBoolean("is_transmission_condition",is_transmission_condition);
                    intent.putExtras(bundle);

                    startActivity(intent);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_clear_searchhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on every tap but shown only when the cached history has
                // entries. An empty or missing history makes the tap do nothing visible.
                final CustomDialog dialog = new CustomDialog(MyScreeningProjectsHistoryActivity.this,2, false, R.drawable.icon_customdialog_err2, "您确定清空历史记录？", 0, "", false, false, "取消", "确定");

                dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
                    @Override
                    public void btn1() {
                        dialog.dismiss();
                    }

                    @Override
                    public void btn2() {
                        dialog.dismiss();

                        // Confirming replaces the cached list with an empty one rather than
                        // deleting the key, so later reads get a list of size 0.
                        CacheUtil.saveObject("search_projects_history_key", new ArrayList<String>());
                        showSearchHistory();
                        // The empty-state view and the clear button are set here again, whichever
                        // branch showSearchHistory took for the empty list.
                        ll_seach_history_null.setVisibility(View.VISIBLE);
                        tv_clear_searchhistory.setVisibility(View.GONE);
                    }
                });

                ArrayList<String> searchHistoryList = (ArrayList<String>) CacheUtil.getObject("search_projects_history_key");

                if (null!= searchHistoryList && searchHistoryList.size() > 0) {
                    dialog.show();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clearing on each resume also fires the TextWatcher, so the icon, the right button and
        // the padding return to their empty-box state.
        et_projectscreening.setText("");

        // The history is rebuilt so that keys saved before the result screen opened appear on
        // return.
        showSearchHistory();
    }

    // 点击输入框以外的区域时关闭输入法
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard check runs only on ACTION_DOWN, and the event then still goes through
        // super. All other actions skip the activity's default dispatch and go straight to the
        // window, falling back to onTouchEvent when the window does not consume them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                // 若isShouldHideInput(v,ev)返回true,则隐藏输入法
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        } else {

            Window win = getWindow();
            if (win.superDispatchTouchEvent(ev)) {
                return true;
            } else {
                return onTouchEvent(ev);
            }
        }

        // 必不可少，否则所有的组件都不会有TouchEvent了
        return super.dispatchTouchEvent(ev);
    }

    // 判定当前是否需要隐藏输入法
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // 判断获得焦点的是否为EditText
        if (v != null && v instanceof EditText) {
            // Position of the focused view's top-left corner in window coordinates, compared below
            // against the touch point.
            int[] leftTop = {0, 0};
            int left;
            int right;
            int top;
            int bottom;

            // 获取作为输入框的视图区域
            v.getLocationInWindow(leftTop);
            left = leftTop[0];
            top = leftTop[1];

            // 视图右下角坐标 = 左上角坐标 + 宽高
            bottom = top + v.getHeight();
            right = left + v.getWidth();

            // 四个坐标点的判断逻辑
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {

                // 返回为false,则不关闭输入法
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * Reads the cached history and sets the empty-state view and the clear button to match. A list
     * with entries is bound to the ListView. An empty list is bound too, which replaces any rows
     * already shown.
     */
    private void showSearchHistory(){

        ArrayList<String> searchHistoryList = (ArrayList<String>) CacheUtil.getObject("search_projects_history_key");

        if(!isEmpty(searchHistoryList)){

            if (searchHistoryList.size() > 0) {//有搜索历史记录
                if (ll_seach_history_null.getVisibility() == View.VISIBLE){
                    ll_seach_history_null.setVisibility(View.GONE);
                }

                tv_clear_searchhistory.setVisibility(View.VISIBLE);
                getSearchHistory(searchHistoryList);

            } else {
                ll_seach_history_null.setVisibility(View.VISIBLE);
                tv_clear_searchhistory.setVisibility(View.GONE);
                getSearchHistory(searchHistoryList);
            }
        }else{
            // In this branch the adapter is not replaced, so the ListView keeps whatever it last
            // held.
            ll_seach_history_null.setVisibility(View.VISIBLE);
            tv_clear_searchhistory.setVisibility(View.GONE);
        }

    }

    /**
     * 读取搜索历史记录
     */
    private void getSearchHistory(final ArrayList<String> searchHistoryList) {

        // A new adapter and a new click listener are made on each call, and the listener captures
        // this exact list instance.
        adapter = new ScreeningProjectsAdapter(this, searchHistoryList);

        search_history_mytaglistview.setAdapter(adapter);

        search_history_mytaglistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position indexes the captured list, so rows and keywords stay aligned as long as
                // the adapter shows that list in order.
                SearchModule.getInstance().project_search_key = searchHistoryList.get(position);

                Intent intent = new Intent(MyScreeningProjectsHistoryActivity.this,MyProjectSearchResultActivity.class);

                // Like the title bar button, a history tap sends is_transmission_condition as true
                // to the result screen.
                boolean is_transmission_condition = true;

                Bundle bundle=new Bundle();
                bundle.putBoolean("is_transmission_condition",is_transmission_condition);
                intent.putExtras(bundle);

                startActivity(intent);

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

}
