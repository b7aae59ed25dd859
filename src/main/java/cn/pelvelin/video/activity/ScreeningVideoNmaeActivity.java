/*
 * Search screen for video projects: a keyword field, a search button in the title bar, and a
 * tappable list of past keywords kept in CacheUtil under "search_video_history_key". Searching
 * from the keyboard or the title-bar button puts the keyword at the head of the stored history,
 * trims it to ten entries, sets VideoModule's address_search_key and opens
 * VideoProjectsResultActivity. Tapping a history row does the same without changing the history. A
 * text watcher swaps the field's right-hand icon and toggles the button, and a touch listener
 * treats taps on that icon as a clear. Touches outside a focused EditText hide the soft keyboard.
 */
package cn.pelvelin.video.activity;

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
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.video.adapter.ScreeningVideoAdapter;
import cn.pelvelin.video.view.ListViewForScrollView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ScreeningVideoNmaeActivity extends NActivity {

    private LinearLayout mytitlebar_left_button;
    private LinearLayout mytitlebar_right_button;
    private ContainsEmojiEditText et_projectscreening;
    private RelativeLayout relativeLayout_edittext;

    private TextView tv_clear_searchhistory;
    private LinearLayout ll_seach_history_null;
    private ListViewForScrollView search_history_mytaglistview;

    /**
     * Caps both how many stored entries are read back and how many are saved once the new keyword
     * is put in front, so the saved history never exceeds ten entries.
     */
    private final int SEARCHHISTORY_MAX_LEN = 10;
    private ScreeningVideoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initComp's findViewById calls resolve against this layout, so it has to be set before
        // those lookups run.
        setContentView(R.layout.activity_screeningvideonmae);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (LinearLayout) findViewById(R.id.mytitlebar_right_button);
        ll_seach_history_null = (LinearLayout) findViewById(R.id.ll_seach_history_null);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mytitlebar_right_button = (LinearLayout) findViewById(R.id.mytitlebar_right_button);
        relativeLayout_edittext = (RelativeLayout) findViewById(R.id.relativeLayout_edittext);
        et_projectscreening = (ContainsEmojiEditText) findViewById(R.id.et_projectscreening);
        tv_clear_searchhistory = (TextView) findViewById(R.id.tv_clear_searchhistory);
        search_history_mytaglistview = (ListViewForScrollView) findViewById(R.id.search_history_mytaglistview);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Handles both the keyboard's search action and an Enter key. Returning true consumes the
        // event so the editor does nothing more with it; false lets every other action through.
        et_projectscreening.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Enter arrives as a down and an up event. Only the up, or a null event as
                    // sent with an IME action, runs the search, so one press does not search
                    // twice. The down is consumed by the return below.
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        // This is written before the empty check, so even a blank search
                        // overwrites address_search_key.
                        VideoModule.getInstance().address_search_key = et_projectscreening.getText().toString();
                        if (!isEmpty(et_projectscreening.getText().toString())) {
                            // The cached object is cast unchecked. Null means no history has been
                            // saved yet, and an empty list is created in its place.
                            ArrayList<String> lists = (ArrayList<String>) CacheUtil.getObject("search_video_history_key");
                            int len = 0;
                            if (lists != null) {
                                len = lists.size();
                                // Only the first ten entries of a longer stored list are carried
                                // over.
                                if (len > SEARCHHISTORY_MAX_LEN) {
                                    len = SEARCHHISTORY_MAX_LEN;
                                }
                            } else {
                                lists = new ArrayList<String>();
                            }
                            // Builds the new order: the current keyword first, then the kept old
                            // entries. Example: 3 stored entries give 4, and all are kept. 10
                            // stored entries give 11, which is trimmed below to 10, so the last
                            // old entry drops. A repeated keyword is added again rather than
                            // moved.
                            ArrayList<String> histories = new ArrayList<String>();
                            if (len > 0) {
                                histories.add(0, et_projectscreening.getText().toString());
                                histories.addAll(lists.subList(0, len));
                            } else if (len == 0) {
                                histories.add(0, et_projectscreening.getText().toString());
                            }

                            int slen = histories.size();
                            if (slen >= SEARCHHISTORY_MAX_LEN) {
                                slen = SEARCHHISTORY_MAX_LEN;
                            }
                            // The loaded list object is cleared and refilled, then saved back
                            // under the same key.
                            lists.clear();
                            lists.addAll(histories.subList(0, slen));
                            CacheUtil.saveObject("search_video_history_key", lists);
                            VideoModule.getInstance().address_search_key = et_projectscreening.getText().toString();
                            pushActivity(VideoProjectsResultActivity.class);
                        } else {
                            toast("请输入搜索关键字");
                        }
                    } else {
                        return true;
                    }
                    // Reached after both a search and the empty-input toast, so the soft keyboard
                    // is requested hidden either way.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    return true;
                }

                return false;
            }
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // count is the number of characters about to be replaced, so zero means a pure
                // insertion. That resets the screening icon and the 15dp right padding before
                // afterTextChanged decides the final look.
                if (count <= 0) {
                    Drawable drawable_e1return = getResources().getDrawable(R.drawable.ico_screening);
                    drawable_e1return.setBounds(0, 0, drawable_e1return.getMinimumWidth(), drawable_e1return.getMinimumHeight());
                    et_projectscreening.setCompoundDrawables(null, null, drawable_e1return, null);
                    relativeLayout_edittext.setPadding(0, 0, dip2px(15), 0);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count here is the number of characters inserted, so zero means a deletion, which
                // also hides the title-bar button. Example: deleting the last character leaves the
                // screening icon and the hidden button, because afterTextChanged skips empty text.
                // Deleting one of three characters is undone by afterTextChanged.
                if (count <= 0) {
                    Drawable drawable_e1return = getResources().getDrawable(R.drawable.ico_screening);
                    drawable_e1return.setBounds(0, 0, drawable_e1return.getMinimumWidth(), drawable_e1return.getMinimumHeight());
                    et_projectscreening.setCompoundDrawables(null, null, drawable_e1return, null);
                    mytitlebar_right_button.setVisibility(View.GONE);
                    relativeLayout_edittext.setPadding(0, 0, dip2px(15), 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs last for every edit, so any non-empty text ends with the delete icon, a
                // visible button and zero padding. Example: typing into an empty field first sets
                // the screening icon in beforeTextChanged, then switches to the delete icon here.
                if (s.length() > 0) {
                    Drawable drawable_e1return = getResources().getDrawable(R.drawable.icon_delete);
                    drawable_e1return.setBounds(0, 0, drawable_e1return.getMinimumWidth(), drawable_e1return.getMinimumHeight());
                    et_projectscreening.setCompoundDrawables(null, null, drawable_e1return, null);
                    mytitlebar_right_button.setVisibility(View.VISIBLE);
                    relativeLayout_edittext.setPadding(0, 0, 0, 0);
                }
            }
        };
        et_projectscreening.addTextChangedListener(textWatcher);
        et_projectscreening.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only index 2, the right-hand drawable, is checked. With no right icon, the touch
                // is passed on.
                Drawable[] drawable = et_projectscreening.getCompoundDrawables();
                //如果右边没有图片，不再处理
                for (int i = 0; i < drawable.length; i++) {
                    Drawable d = drawable[i];
                    if (i != 2) continue;
                    if (d == null) {
                        return false;
                    }
                }
                // An ACTION_UP within the icon's width plus 10 pixels of the right edge clears the
                // field. Example: with width 400 and a 40-pixel icon, any x above 350 clears.
                // Clearing fires the watcher, which restores the screening icon and hides the
                // button.
                if (event.getAction() == MotionEvent.ACTION_UP && event.getX() > et_projectscreening.getWidth()
                        - et_projectscreening.getCompoundDrawables()[2].getBounds().width() - 10) {
                    et_projectscreening.setText("");
                    return true;
                }
                return false;
            }
        });

        // The text watcher above shows this button and hides it. Unlike the keyboard path, it also
        // writes the keyword to SearchModule's act_search_key, even for blank input.
        mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(ScreeningVideoNmaeActivity.this.getActivity(), "videoScreening");
                SearchModule.getInstance().act_search_key = et_projectscreening.getText().toString();

                if (!isEmpty(et_projectscreening.getText().toString())) {
                    // Same history update as the keyboard path: the new keyword goes first, and at
                    // most ten entries are saved.
                    ArrayList<String> lists = (ArrayList<String>) CacheUtil.getObject("search_video_history_key");
                    int len = 0;
                    if (lists != null) {
                        len = lists.size();
                        if (len > SEARCHHISTORY_MAX_LEN) {
                            len = SEARCHHISTORY_MAX_LEN;
                        }
                    } else {
                        lists = new ArrayList<String>();
                    }
                    ArrayList<String> histories = new ArrayList<String>();
                    if (len > 0) {
                        histories.add(0, et_projectscreening.getText().toString());
                        histories.addAll(lists.subList(0, len));
                    } else if (len == 0) {
                        histories.add(0, et_projectscreening.getText().toString());
                    }

                    int slen = histories.size();
                    if (slen >= SEARCHHISTORY_MAX_LEN) {
                        slen = SEARCHHISTORY_MAX_LEN;
                    }
                    lists.clear();
                    lists.addAll(histories.subList(0, slen));
                    CacheUtil.saveObject("search_video_history_key", lists);
                    VideoModule.getInstance().address_search_key = et_projectscreening.getText().toString();
                    pushActivity(VideoProjectsResultActivity.class);
                } else {
                    toast("请输入搜索关键字");
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_clear_searchhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on every tap but shown only when stored history exists, so
                // tapping with no history does nothing visible.
                final CustomDialog dialog = new CustomDialog(ScreeningVideoNmaeActivity.this, 2, false, R.drawable.icon_customdialog_err2,
                        "您确定清空历史记录？", 0, "", false, false,
                        "取消",
                        "确定");
                dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
                    @Override
                    public void btn1() {
                        dialog.dismiss();
                    }

                    @Override
                    public void btn2() {
                        // Confirming saves an empty list under the key instead of removing it. It
                        // then refreshes the list and forces the empty-state view visible.
                        dialog.dismiss();
                        CacheUtil.saveObject("search_video_history_key", new ArrayList<String>());
                        showSearchHistory();
                        ll_seach_history_null.setVisibility(View.VISIBLE);
                    }
                });
                ArrayList<String> beans = (ArrayList<String>) CacheUtil.getObject("search_video_history_key");
                if (beans != null && beans.size() > 0) {
                    dialog.show();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the text runs the watcher, so the icon, button and padding return to their
        // empty state. Reloading the history shows any keyword saved by a search made before
        // leaving this screen.
        et_projectscreening.setText("");
        showSearchHistory();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN checks whether to hide the keyboard, so a gesture that starts inside
        // the field keeps it open.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取当前得到焦点的View
            View v = getCurrentFocus();
            // v is null when nothing has focus. isShouldHideInput then returns false, so
            // v.getWindowToken below is never reached with null.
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

    private  boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText can trigger hiding. Any other focused view leaves the keyboard
        // as it is.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are compared in window coordinates with strict inequalities, so a touch
            // exactly on an edge counts as outside. Example: a field at left 20 with width 300
            // spans to 320, so a touch at x 320 hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void showSearchHistory() {
        // Reads the history from the cache again on each call, then toggles the empty-state view
        // and the clear link to match it.
        ArrayList<String> beans = (ArrayList<String>) CacheUtil.getObject("search_video_history_key");
        if (!isEmpty(beans)) {
            if (beans.size() > 0) {
                if (ll_seach_history_null.getVisibility() == View.VISIBLE) {
                    ll_seach_history_null.setVisibility(View.GONE);
                }
                tv_clear_searchhistory.setVisibility(View.VISIBLE);
                getSearchHistory(beans);
            } else {
                // A stored list of size zero is still bound, which replaces rows shown by an
                // earlier adapter.
                ll_seach_history_null.setVisibility(View.VISIBLE);
                tv_clear_searchhistory.setVisibility(View.GONE);
                getSearchHistory(beans);
            }
        } else {
            ll_seach_history_null.setVisibility(View.VISIBLE);
            tv_clear_searchhistory.setVisibility(View.GONE);
        }
    }

    private void getSearchHistory(final ArrayList<String> searchHistoryList) {
        // A new adapter wrapping the freshly read list is made on each refresh.
        adapter = new ScreeningVideoAdapter(this, searchHistoryList);
        search_history_mytaglistview.setAdapter(adapter);
        search_history_mytaglistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter shows. Choosing a past keyword opens
                // the results without changing the stored history order.
                VideoModule.getInstance().address_search_key = searchHistoryList.get(position);
                pushActivity(VideoProjectsResultActivity.class);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    //右侧图片在getCompoundDrawables()中的下标
    private static final int DRAWABLE_RIGHT = 2;

}
