/*
 * Lets the user rate a phone call service by picking one tag and, for a tag named 其他 or 其它, typing
 * a note. initData loads the tags through GetUserEvaluateService into the list. Tapping a row runs
 * ischeck, which stores that tag's name and ID in the shared ProjectModule instance. The submit
 * button sends that ID, ProjectModule's UserEvaluate_id and the note through
 * SaveUserEvaluateService. The selection lives only in those ProjectModule fields, so the submit
 * check, the row tap logic and onDestroy all read or reset the same state.
 */
package cn.pelvelin.project.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetUserEvaluateRequest;
import cn.syvavik.service.request.SaveUserEvaluateRequest;
import cn.syvavik.service.response.GetUserEvaluateResponse;
import cn.syvavik.service.response.SavePhoneCallResponse;
import cn.syvavik.service.service.GetUserEvaluateService;
import cn.syvavik.service.service.SaveUserEvaluateService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.project.adapter.UserEvaluateAdapter;
import cn.pelvelin.video.view.ListViewForScrollView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class UserEvaluateDetailActivity extends NActivity{
    private TextView mytitlebar_title;
    private LinearLayout mytitlebar_left_button;
    private ListViewForScrollView lv_userevaluatedetail;
    private Button btn_userevaluatedetail;
    private ContainsEmojiEditText et_userevaluatedetail;
    /**
     * Built only after a tag list loads with at least one entry; encheck and ischeck call
     * notifyDataSetChanged on it, so they must not run before that.
     */
    private UserEvaluateAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userevaluatedetail);
        initImmersionBar(true);//状态栏颜色设置
    }

    @Override
    protected void initComp() {
        mytitlebar_title = findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("评价本次拨打电话服务");

        mytitlebar_left_button = findViewById(R.id.mytitlebar_left_button);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // initListener attaches listeners to these views, so initComp has to run before it.
        lv_userevaluatedetail = findViewById(R.id.lv_userevaluatedetail);
        btn_userevaluatedetail = findViewById(R.id.btn_userevaluatedetail);
        et_userevaluatedetail=findViewById(R.id.et_userevaluatedetail);
    }

    @Override
    protected void initListener() {
        btn_userevaluatedetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty UserEvaluate_Listid means no tag is picked yet; the request is only
                // sent once ischeck has stored an ID.
                if(!isEmpty(ProjectModule.getInstance().UserEvaluate_Listid)){
                    commit();
                }else{
                    toast("请选择评价标签");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        et_userevaluatedetail.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Keeps the note to at most 199 characters. Reaching exactly 199 only
                        // warns. A longer text, e.g. a 250-character paste, is cut to its first
                        // 199 characters and set back, which fires this watcher again at length
                        // 199 and shows the warning a second time.
                        if(editable.length()==199){
                            toast("字数不能超过200哦!");
                        }else{
                            if (editable.length() > 199) {
                                toast("字数不能超过200哦!");
                                String s = editable.toString().substring(0, 199);
                                et_userevaluatedetail.setText(s);
                            }
                        }

                    }
                }
        );


    }

    private void commit(){
        // Without a network the method returns before the progress bar is shown, so there is
        // nothing left to hide.
        if (!isNetworkAvailable()) {
            return;
        }
        // The note is read even when the box is hidden, so a note typed under 其他 is still sent
        // after the user switches to another tag.
        String s = et_userevaluatedetail.getText().toString();
        SaveUserEvaluateRequest saveUserEvaluateRequest = new SaveUserEvaluateRequest(ProjectModule.getInstance().
                UserEvaluate_id,ProjectModule.getInstance().UserEvaluate_Listid,s);
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object obj) {
                // Hidden before the null check so a call that yields no response object does not
                // leave the spinner showing.
                hiddenProgressBar();
                if (obj == null) {
                    return;
                }
                SavePhoneCallResponse savePhoneCallResponse = (SavePhoneCallResponse) obj;
                // Only code "1" closes the page; any other code shows the server's message and
                // keeps the selection so the user can submit again.
                if ("1".equals(savePhoneCallResponse.code)) {
                    toast(savePhoneCallResponse.message);
                    finish();
                }else{
                    toast(savePhoneCallResponse.message);
                }
            }
        }, saveUserEvaluateRequest, new SaveUserEvaluateService());

    }

    @Override
    protected void initData() {
        getUserEvaluate();
    }

    /**
     * Fetches the tag list with a request built with no arguments and, on success, binds it to the
     * list view and wires the row taps.
     */
    private void getUserEvaluate(){
        if (!isNetworkAvailable()) {
            return;
        }
        GetUserEvaluateRequest getUserEvaluateRequest = new GetUserEvaluateRequest();
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object obj) {
                hiddenProgressBar();
                if (obj == null) {
                    return;
                }
                GetUserEvaluateResponse getUserEvaluateResponse= (GetUserEvaluateResponse) obj;
                // checkLogin sees every non-null response before its code is examined.
                checkLogin(getUserEvaluateResponse.code, getUserEvaluateResponse.message);
                // The list is bound only when code is "1" and entity holds at least one tag; every
                // other outcome, including an empty list, just shows the response message.
                if(!isEmpty(getUserEvaluateResponse.code)){
                    if ("1".equals(getUserEvaluateResponse.code)) {
                        if(!isEmpty(getUserEvaluateResponse.entity)){
                        if (getUserEvaluateResponse.entity.size() > 0) {
                            adapter=new UserEvaluateAdapter(UserEvaluateDetailActivity.this,getUserEvaluateResponse.entity);
                            lv_userevaluatedetail.setAdapter(adapter);
                            // The listener looks up names and IDs in the captured response by row
                            // position i, so the rows must keep the same order as entity.
                            lv_userevaluatedetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    TextView userlist_name = view.findViewById(R.id.industry_name);
                                    ImageView userlist_check = view.findViewById(R.id.industry_tb);
                                    if (!isEmpty(ProjectModule.getInstance().UserEvaluate_nameList)) {
                                        // 点击已选中的标签时不做处理
                                        if (!ProjectModule.getInstance().UserEvaluate_nameList.equals(getUserEvaluateResponse.entity.get(i).name)) {
                                            ischeck(i, userlist_name, userlist_check, getUserEvaluateResponse);
                                        }
                                    } else {
                                        ischeck(i, userlist_name, userlist_check, getUserEvaluateResponse);
                                    }
                                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                                }
                            });
                        } else {
                            toast(getUserEvaluateResponse.message);
                        }
                        }else{
                            toast(getUserEvaluateResponse.message);
                        }
                    } else{
                        toast(getUserEvaluateResponse.message);
                    }
                }else{
                    toast(getUserEvaluateResponse.message);
                }
            }
        }, getUserEvaluateRequest, new GetUserEvaluateService());
    }
    /**
     * Restores a row's unselected colour and icon and clears both shared selection fields, after
     * which the submit button refuses to send.
     */
    private void  encheck(TextView tv,ImageView img){
        tv.setTextColor(Color.parseColor("#383838"));
        img.setImageResource(R.drawable.area);
        ProjectModule.getInstance().UserEvaluate_nameList = "";
        ProjectModule.getInstance().UserEvaluate_Listid = "";
        adapter.notifyDataSetChanged();
    }
    /**
     * Marks row i as the selection: its name decides whether the note box shows, then the row is
     * highlighted and its name and ID replace the previous choice in ProjectModule.
     */
    private void ischeck(int i,TextView tv,ImageView img,GetUserEvaluateResponse getUserEvaluateResponse){
        // A row with an empty name leaves the note box as it was.
        if(!isEmpty(getUserEvaluateResponse.entity.get(i).name)){
            if(getUserEvaluateResponse.entity.get(i).name.equals("其他")||getUserEvaluateResponse.entity.get(i).name.equals("其它")){
                et_userevaluatedetail.setVisibility(View.VISIBLE);
            }else{
                et_userevaluatedetail.setVisibility(View.GONE);
            }
        }
        // Only the tapped row's views are recoloured here; notifyDataSetChanged then redraws all
        // rows through the adapter.
        tv.setTextColor(Color.parseColor("#0055cc"));
        img.setImageResource(R.drawable.area_press);
        ProjectModule.getInstance().UserEvaluate_nameList = getUserEvaluateResponse.entity.get(i).name;
        ProjectModule.getInstance().UserEvaluate_Listid =getUserEvaluateResponse.entity.get(i).ID;
        adapter.notifyDataSetChanged();
    }
    /**
     * On each finger-down, hides the soft keyboard when the focused view is an EditText and the
     * touch lands outside it, then dispatches normally. Other actions go to the window's view tree
     * first and fall back to onTouchEvent if nothing there consumes them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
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
     * Returns true only when v is an EditText and the touch lies outside its box in window
     * coordinates. For a box at left 40, top 300, 600 wide and 100 high, a touch at (100, 350)
     * keeps the keyboard and a touch at (100, 450) hides it. The strict comparisons treat a touch
     * exactly on an edge as outside.
     */
    private  boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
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
    /**
     * Clears the shared selection so that the next time this page opens, no tag counts as chosen
     * and the submit check starts empty.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProjectModule.getInstance().UserEvaluate_nameList = "";
        ProjectModule.getInstance().UserEvaluate_Listid = "";
    }
}
