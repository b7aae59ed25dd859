/*
 * Lets the user edit the name of the company they work at and suggests matching institutions while
 * they type. The field is prefilled from OrgModule's entity. Each text change that leaves at least
 * one character posts a message to the handler, which runs InstitutionSearch with the current
 * companyKey and refills the list shown by AsthecompanyAdapter. Tapping a suggestion copies its
 * name into the field and empties the list. Saving writes a non-empty name to VnexOrgModule's
 * entity and closes the screen, and a touch outside the focused EditText hides the keyboard.
 */
package cn.pelvelin.vnextproject.activity;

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
import cn.pelvelin.module.VnexOrgModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 任职公司
 */
public class VnexAsthecompanyActivity extends NActivity implements View.OnClickListener{

    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_right_text;
    private TextView mytitlebar_title;

    /**
     * Search term shared by the text watcher, the handler and the search callback; the callback
     * resets it to an empty string whenever a response arrives.
     */
    private String companyKey;//任职公司名
    /**
     * Backing list of the adapter; it is cleared and refilled in place and then handed to
     * adapter.setList again, never replaced by a new object.
     */
    private ArrayList<InstitutionSearchResponse.Entity> companyNameList;//任职公司名称list
    private AsthecompanyAdapter adapter;

    private ContainsEmojiEditText et_my_company;
    private TextView tv_company_delete ;//清空任职公司
    private ListView lv_company ;
    private RelativeLayout rl_mytitlebar_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_asthecompany);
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
                // The keyboard is hidden with the edit field's window token before the screen is
                // left.
                hideInput(VnexAsthecompanyActivity.this,et_my_company);
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank field only shows a toast and keeps the screen open; any non-empty text
                // is saved as typed, without checking that it came from the suggestions.
                if(!isEmpty(et_my_company.getText().toString())){
                    // The name is written to VnexOrgModule's entity, while the prefill below is
                    // read from OrgModule's entity.
                    VnexOrgModule.getInstance().entity.institutionsName = et_my_company.getText().toString();
                    finish();
                }else{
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
        // The adapter and the activity hold the same list object, so clearing or filling
        // companyNameList changes what the ListView shows after setList.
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
                // Typing "A" gives length 1 and queues message 10987. An empty field, as after the
                // delete button, gives length 0 and queues nothing, so the current suggestions
                // stay on screen.
                companyKey = s.toString();
                if (companyKey.length() >= 1) {
                    // sendMessage only queues the message, so the search runs on a later pass of
                    // the main looper and not inside the watcher.
                    handler.sendMessage(handler.obtainMessage(10987));
                }
            }
        });
    }

    @Override
    protected void initData() {
        lv_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The size check keeps get(position) from running on an empty list.
                if(companyNameList != null && companyNameList.size() > 0){
                    String company_name = companyNameList.get(position).name;
                    // setText passes through the TextWatcher, so a search for the chosen name is
                    // queued, while the list below is cleared at once.
                    et_my_company.setText(company_name);
                }
                if(companyNameList != null && adapter != null){
                    companyNameList.clear();
                    adapter.setList(companyNameList);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * 根据任职公司名查询公司名称
     */
    private void InstitutionSearch() {
        InstitutionSearchRequest request = new InstitutionSearchRequest(companyKey,"10");
        // async sends the request through InstitutionSearchService and passes the result to
        // callback. companyKey is reset before any check, so every response clears it, even a null
        // one.
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object response) {
                companyKey = "";
                if (response == null) {
                    return;
                }
                InstitutionSearchResponse res = (InstitutionSearchResponse) response;
                // A response whose entity list isEmpty reports as empty gets a failure toast and
                // leaves the old suggestions in place.
                if(isEmpty(res) || isEmpty(res.entity)) {
                    toast("获取数据失败");
                    return;
                }
                // Only code "1" replaces the suggestions. Any other code keeps the old list, and
                // the keyboard is reopened in both cases.
                if ("1".equals(res.code)) {
                    companyNameList.clear();
                    companyNameList.addAll(res.entity);
                    adapter.setList(companyNameList);
                }
                showSoftInput(et_my_company);
            }
        },request,new InstitutionSearchService());
    }

    /**
     * Runs on the looper of the thread that builds the activity and reacts only to message 10987
     * from the text watcher.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10987) {
                // companyKey can be empty here when a search callback reset it after this message
                // was queued; the user then sees a prompt instead of a new search.
                if (!isEmpty(companyKey)) {
                    InstitutionSearch();
                } else {
                    toast("请输入公司名称");
                }
            }
        }
    };

    /**
     * 隐藏软键盘
     */
    private void hideInput(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    /**
     * On ACTION_DOWN the keyboard is hidden if the focused view is an EditText and the touch falls
     * outside it, and the event then continues through super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Events other than down skip super.dispatchTouchEvent and go to the window first, then to
        // onTouchEvent if the window does not consume them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * An EditText at left 40 and top 200, with width 600 and height 100, spans 40 to 640 and 200
     * to 300. A touch at (100, 250) returns false, and a touch at (100, 350) returns true. The
     * comparisons are strict, so a touch on the edge counts as outside. A null or non-EditText
     * view returns false.
     */
    private boolean isShouldHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_company_delete) {//清空任职公司
            // An empty text gives length 0 in afterTextChanged, so clearing starts no search.
            et_my_company.setText("");
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
