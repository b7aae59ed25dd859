/*
 * Drives an organization search screen with a keyword box and a list of past searches. A submitted
 * keyword goes into the shared SearchModule singleton. The same keyword is pushed onto the front
 * of a cached history list under "search_org_history_key", capped at ten entries, and
 * OrgSearchResultActivity is started with "is_transmission_condition" set to true. The history is
 * reloaded from the cache on every resume, and tapping an entry opens the results for it. A text
 * watcher swaps the box's right-hand icon and the title's right button as text appears and
 * disappears, and touches outside the focused box hide the keyboard.
 */
package cn.pelvelin.org.activity;

import android.content.Context;
import android.content.Intent;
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
import android.widget.Toast;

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
import java.util.List;

public class ScreeningOrgsHistoryActivity extends NActivity {

    private LinearLayout mytitlebar_left_button, mytitlebar_right_button;
    /**
     * Index into the array from getCompoundDrawables, which is ordered left, top, right, bottom,
     * so 2 selects the right-hand icon.
     */
    private static final int DRAWABLE_RIGHT = 2;
    private LinearLayout ll_seach_history_null;
    private ListViewForScrollView search_history_mytaglistview;
    private TextView tv_clear_searchhistory;
    /**
     * Caps both the number of old entries copied in saveSearchkey and the size of the list written
     * back.
     */
    private static final int SEARCHHISTORY_MAX_LEN = 10;//搜索历史保存的最大长度
    /**
     * Replaced with a new adapter each time getSearchHistory runs.
     */
    private ScreeningProjectsAdapter adapter;
    private RelativeLayout relativeLayout_edittext;
    private ContainsEmojiEditText et_projectscreening;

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
    protected void initListener() {
        // The listeners below dereference views that initComp looks up, so initComp has to have
        // bound them before this runs.
        et_projectscreening.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key sends both a down and an up event. Only the up event (or a
                // null event from the IME send action) triggers a search, but true is returned for
                // both so the down event is consumed too.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 软键盘的发送动作不带按键事件
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        // The key is written to the shared SearchModule before validation, so an
                        // empty entry still overwrites the previous key.
                        SearchModule.getInstance().org_search_key = (et_projectscreening.getText().toString());
                        if (!isEmpty(SearchModule.getInstance().org_search_key)) {
                            saveSearchkey();
                            //隐藏键盘
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        } else {
                            toast("请输入搜索关键字");
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        // These three callbacks fire in the order before, on, after, and afterTextChanged has the
        // final say. Typing "a" into an empty box gives before count 0, which sets the screening
        // icon, then after length 1, which switches to the delete icon. Deleting the last
        // character gives on count 0, which sets the screening icon, and after length 0 does
        // nothing, so the screening icon stays. Deleting one character of "ab" resets in
        // onTextChanged, but afterTextChanged restores the delete icon.
        TextWatcher txtWather = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count <= 0) {
                    Drawable img_off = getResources().getDrawable(R.drawable.ico_screening);
                    // setCompoundDrawables draws using the drawable's own bounds, so they must be
                    // set here or the icon has zero size.
                    img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
                    et_projectscreening.setCompoundDrawables(null, null, img_off, null);
                    mytitlebar_right_button.setVisibility(View.GONE);
                    // With the right button hidden, 15dp of padding keeps the box off the edge.
                    // afterTextChanged removes this padding when the button is shown.
                    relativeLayout_edittext.setPadding(0, 0, dip2px(15), 0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (count <= 0) {
                    Drawable img_off = getResources().getDrawable(R.drawable.ico_screening);
                    img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
                    et_projectscreening.setCompoundDrawables(null, null, img_off, null);
                    mytitlebar_right_button.setVisibility(View.GONE);
                    relativeLayout_edittext.setPadding(0, 0, dip2px(15), 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    Drawable img_on = getResources().getDrawable(R.drawable.icon_delete);
                    img_on.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());
                    et_projectscreening.setCompoundDrawables(null, null, img_on, null);
                    mytitlebar_right_button.setVisibility(View.VISIBLE);
                    relativeLayout_edittext.setPadding(0, 0, 0, 0);
                }
            }


        };
        et_projectscreening.addTextChangedListener(txtWather);
        // Clears the box when a touch is released over the right-hand icon. The tap zone is the
        // icon width plus 10 pixels of slack. For example, a width of 600 and an icon 40 wide
        // clear the box on any release with x greater than 550.
        et_projectscreening.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Drawable[] drawables = et_projectscreening.getCompoundDrawables();
                int length = drawables.length;

                // Only index DRAWABLE_RIGHT matters in this loop. If there is no right icon, the
                // touch is left to the EditText, which also keeps the bounds lookup below from
                // reading a null drawable.
                for (int i = 0; i < length; i++) {
                    Drawable icon = drawables[i];

                    //下标2是右边的图标，没有设置时不处理
                    if (i == DRAWABLE_RIGHT && icon == null) {
                        return false;
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getX() > et_projectscreening.getWidth() - et_projectscreening.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width() - 10) {
                        // Setting empty text runs the watcher, which puts back the screening icon.
                        // That icon sits in the same slot, so tapping it on an empty box just
                        // clears the box again.
                        et_projectscreening.setText("");
                        return true;
                    }
                }
                return false;
            }
        });
        // The watcher makes this button visible only while the box has text. saveSearchkey still
        // checks for emptiness itself.
        mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "ProjectScreening");//项目筛选
                SearchModule.getInstance().org_search_key = (et_projectscreening.getText().toString());
                saveSearchkey();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_clear_searchhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is built on every click but shown only when the cache holds at least
                // one entry, so clicking with no history does nothing visible.
                final CustomDialog dialog = new CustomDialog(ScreeningOrgsHistoryActivity.this, 2, false, R.drawable.icon_customdialog_err2, "您确定清空历史记录？", 0, "", false, false, "取消", "确定");
                dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
                    @Override
                    public void btn1() {
                        dialog.dismiss();
                    }

                    @Override
                    public void btn2() {
                        // Saving an empty list rather than removing the key lets showSearchHistory
                        // read it back and take its empty-list path.
                        dialog.dismiss();
                        //清空搜索历史
                        ArrayList<String> mDatas = new ArrayList<String>();
                        CacheUtil.saveObject("search_org_history_key", mDatas);
                        showSearchHistory();
                        ll_seach_history_null.setVisibility(View.VISIBLE);
                    }
                });
                ArrayList<String> mDatas = (ArrayList<String>) CacheUtil.getObject("search_org_history_key");
                if (mDatas != null && mDatas.size() > 0) {
                    dialog.show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Saves the box's text at the front of the history and opens the results page. When the box is
     * empty, it only shows a toast.
     */
    private void saveSearchkey() {

        if (!isEmpty(et_projectscreening.getText().toString())) {
            //搜索关键字保存到文件里面
            ArrayList<String> mDatas = (ArrayList<String>) CacheUtil.getObject("search_org_history_key");
            // len is the number of old entries to keep, clamped to 0..10. The branches below are
            // therefore exhaustive, since len is never negative.
            int len = 0;
            if (mDatas != null) {
                len = mDatas.size();
                if (len > SEARCHHISTORY_MAX_LEN) {
                    len = SEARCHHISTORY_MAX_LEN;
                }
            } else {
                mDatas = new ArrayList<String>();
            }

            // Builds the new keyword followed by the old entries, then truncates to ten. With ten
            // saved entries and a new keyword "x", the temporary list has eleven items and h9 is
            // dropped. Repeated keywords are not removed, so searching the same word twice stores
            // it twice.
            List<String> netDatasTemp = new ArrayList<String>();
            if (len > 0) {
                netDatasTemp.add(0, et_projectscreening.getText().toString());
                netDatasTemp.addAll(mDatas.subList(0, len));
            } else if (len == 0) {
                netDatasTemp.add(0, et_projectscreening.getText().toString());
            }

            int len1 = netDatasTemp.size();
            if (len1 > SEARCHHISTORY_MAX_LEN) {
                len1 = SEARCHHISTORY_MAX_LEN;
            }
            // The cached list object is cleared and refilled. When the cache was empty, this also
            // fills the fresh list created above before it is saved.
            mDatas.clear();
            mDatas.addAll(netDatasTemp.subList(0, len1));
            CacheUtil.saveObject("search_org_history_key", mDatas);


            //跳转到搜索结果页面
            Intent in = new Intent(ScreeningOrgsHistoryActivity.this, OrgSearchResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_transmission_condition", true);
            in.putExtras(bundle);
            startActivity(in);
        } else {
            Toast.makeText(getBaseContext(), "请输入搜索关键字", Toast.LENGTH_SHORT).show();
        }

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
        // Reassigns the same view that was already looked up three lines above.
        mytitlebar_right_button = (LinearLayout) findViewById(R.id.mytitlebar_right_button);
        relativeLayout_edittext = (RelativeLayout) findViewById(R.id.relativeLayout_edittext);
        et_projectscreening = (ContainsEmojiEditText) findViewById(R.id.et_projectscreening);
        et_projectscreening.setHint(getResources().getString(R.string.screen_org_tips));
        tv_clear_searchhistory = (TextView) findViewById(R.id.tv_clear_searchhistory);
        search_history_mytaglistview = (ListViewForScrollView) findViewById(R.id.search_history_mytaglistview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the box on each resume runs the watcher, so the icon and right button return to
        // the empty state when coming back from the results page.
        et_projectscreening.setText("");
        showSearchHistory();
    }

    /**
     * 点击空白处隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, the keyboard is hidden when the touch falls outside the focused
        // EditText, and then normal dispatch continues. Other actions follow the platform's
        // default sequence of window dispatch and then onTouchEvent.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View v = getCurrentFocus();
                if (isShouldHideInput(v, ev)) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                return super.dispatchTouchEvent(ev);
            default:
                if (getWindow().superDispatchTouchEvent(ev)) {
                    return true;
                }
                return onTouchEvent(ev);
        }

    }

    /**
     * 判断触摸点是否在当前获得焦点的输入框之外
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // The box's window coordinates are compared with the touch point, and anything not
        // strictly inside counts as outside. For example, left 20 and width 300 give right 320, so
        // x equal to 320 hides the keyboard.
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * With entries, the "no history" view is hidden, the clear button is shown and the list is
     * bound. With a zero-size list, the list is still bound, but the empty view is shown and the
     * clear button hidden.
     */
    private void showSearchHistory() {
        //获取搜索历史记录
        ArrayList<String> searchHistoryList = (ArrayList<String>) CacheUtil.getObject("search_org_history_key");
        if (!isEmpty(searchHistoryList)) {
            int size = searchHistoryList.size();
            if (size > 0) {
                if (ll_seach_history_null.getVisibility() == View.VISIBLE) {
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

    //显示搜索历史
    private void getSearchHistory(final ArrayList<String> searchHistoryList) {

        // The click handler reads from the same list given to the adapter, so a position maps
        // directly to the entry shown.
        adapter = new ScreeningProjectsAdapter(ScreeningOrgsHistoryActivity.this, searchHistoryList);
        //设置数据
        search_history_mytaglistview.setAdapter(adapter);
        search_history_mytaglistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a history entry sets the search key and opens the results page, but it
                // neither re-saves nor reorders the history.
                SearchModule.getInstance().org_search_key = (searchHistoryList.get(position));
                //跳转到机构收索结果页面
                Intent in = new Intent(ScreeningOrgsHistoryActivity.this, OrgSearchResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_transmission_condition", true);
                in.putExtras(bundle);
                startActivity(in);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }
}
