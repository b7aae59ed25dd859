/*
 * Lets the user enter the company they work for, suggests matching institution names as they type,
 * and saves the final text into the OrgModule singleton. Each text change stores the text in
 * companyKey and may post a message to the handler, which starts InstitutionSearch. The search
 * callback fills companyNameList, which the adapter shows in lv_company. Tapping a suggestion
 * records it in oldcompanyKey before putting it in the field, so the resulting text change does
 * not search again. A touch outside the focused field hides the soft keyboard.
 */
package cn.pelvelin.home.my;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.InstitutionSearchRequest;
import cn.syvavik.service.response.InstitutionSearchResponse;
import cn.syvavik.service.service.InstitutionSearchService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.adapter.AsthecompanyAdapter;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.module.OrgModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class AsthecompanyActivity extends NActivity implements View.OnClickListener {

    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_right_text;
    private TextView mytitlebar_title;
    private ContainsEmojiEditText et_my_company;
    private String companyKey;
    private TextView tv_company_delete;
    private ListView lv_company;
    private ArrayList<InstitutionSearchResponse.Entity> companyNameList; //存储搜索出来的公司名称列表
    private AsthecompanyAdapter adapter;
    private String oldcompanyKey; //存储上次搜索出的键值
    private RelativeLayout rl_mytitlebar_title;
    /**
     * The handler is bound to the looper of the thread that creates the activity, so a posted
     * search starts only after afterTextChanged has returned. companyKey is read again when the
     * message is handled. If it has been cleared in between, a prompt toast is shown instead of
     * searching.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10987) {
                if (!isEmpty(companyKey)) {
                    InstitutionSearch();
                } else {
                    toast("请输入公司名称");
                }
            }
        }
    };
    private String mComName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_asthecompany);
        //初始化沉浸式状态栏
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("任职公司");
        mytitlebar_right_text.setText("保存");
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput(AsthecompanyActivity.this, et_my_company); //隐藏软键盘
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saving reads the field text, not companyKey, which the search callback resets.
                // Any non-empty text, picked or typed freely, replaces institutionsName and closes
                // the screen.
                if (!isEmpty(et_my_company.getText().toString())) {
                    OrgModule.getInstance().entity.institutionsName = et_my_company.getText().toString();
                    finish();
                } else {
                    toast("任职公司不能为空");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        et_my_company = (ContainsEmojiEditText) findViewById(R.id.et_my_company);
        companyKey = OrgModule.getInstance().entity.institutionsName;
        et_my_company.setText(companyKey);
        tv_company_delete = (TextView) findViewById(R.id.tv_company_delete);
        lv_company = (ListView) findViewById(R.id.lv_company);
        companyNameList = new ArrayList<>();
        adapter = new AsthecompanyAdapter(this, companyNameList);
        lv_company.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        tv_company_delete.setOnClickListener(this);
        et_my_company.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with oldcompanyKey empty, any non-empty text searches. After "Alpha
                // Capital" is picked, setText fires this with the same text, so no search runs.
                // Deleting back to "Alpha Cap" is contained in the old key, so still no search.
                // Typing "Alpha CapitalX" does search.
                companyKey = s.toString();
                if (companyKey.length() >= 1) {
                    if (isEmpty(oldcompanyKey)) {
                        handler.sendMessage(handler.obtainMessage(10987));
                    } else {
                        if (!companyKey.equals(oldcompanyKey) && !oldcompanyKey.contains(companyKey)) {
                            handler.sendMessage(handler.obtainMessage(10987));
                        }
                    }
                } else {
                    // An empty field empties the backing list and hides the list view without
                    // calling setList. The next successful search refills and shows it.
                    if (companyNameList != null && adapter != null) {
                        companyNameList.clear();
                        lv_company.setVisibility(View.GONE);
                    }

                }
            }
        });

    }

    @Override
    protected void initData() {
        lv_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (companyNameList != null && companyNameList.size() > 0) {
                    String name = companyNameList.get(position).name;
                    // oldcompanyKey must be set before setText, because setText runs
                    // afterTextChanged at once and that check then sees the same name and skips a
                    // new search. The list is cleared afterwards so the suggestions disappear
                    // after a pick.
                    oldcompanyKey = name;
                    et_my_company.setText(name);
                }

                if (companyNameList != null && adapter != null) {
                    companyNameList.clear();
                    adapter.setList(companyNameList);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * 输入任职公司然后联想查找公司名
     */
    private void InstitutionSearch() {
        InstitutionSearchRequest institutionSearchRequest = new InstitutionSearchRequest(companyKey, "10");
        async1(new IBasicAsyncTask() {
            @Override
            public void callback(Object data) {
                // companyKey is cleared on every callback, even a null one. A search message still
                // queued then finds it empty and shows the prompt, unless a later text change has
                // set it again.
                companyKey = "";
                if (data == null) {
                    return;
                }
                InstitutionSearchResponse institutionSearchResponse = (InstitutionSearchResponse) data;
                if ((isEmpty(institutionSearchResponse) || isEmpty(institutionSearchResponse.entity))) {
                    toast("获取数据失败");
                    return;
                }
                // Only code "1" changes the list. A non-empty entity list replaces companyNameList
                // and is shown, and an empty one hides the list. Other codes show nothing.
                if ("1".equals(institutionSearchResponse.code)) {
                    if (institutionSearchResponse.entity.size() > 0) {
                        lv_company.setVisibility(View.VISIBLE);
                        companyNameList.clear();
                        companyNameList.addAll(institutionSearchResponse.entity);
                        adapter.setList(companyNameList);
                    } else {
                        lv_company.setVisibility(View.GONE);
                    }

                }
            }
        }, institutionSearchRequest, new InstitutionSearchService());
    }

    /*
    隐藏软键盘
     */
    private void hideInput(Context cx, View view) {
        InputMethodManager imm = (InputMethodManager) cx.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 解决点击外部可输入的EditText失去焦点软键盘收起
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard hides as a touch starts outside the field.
        // The event is still dispatched normally, so the touched view receives it too.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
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
     * Returns true only when the focused view is an EditText and the touch lies strictly outside
     * its rectangle in window coordinates. Example: a field at (20, 100) sized 300 by 50 spans x
     * 20–320 and y 100–150. A touch at (50, 200) returns true; one at (50, 120) returns false.
     * Points exactly on the edge count as outside.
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
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_company_delete) {
            // Clearing the field fires afterTextChanged with empty text, which empties and hides
            // the suggestion list.
            et_my_company.setText("");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
