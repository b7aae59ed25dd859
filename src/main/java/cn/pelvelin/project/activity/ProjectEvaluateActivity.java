/*
 * Lets a user rate the current project with one to five stars plus optional tags, then submits the
 * rating. initData loads the star captions and the tag list from the server. A non-empty caption
 * list wires up the rating bar and the submit button, and a non-empty tag list fills the tag grid.
 * A submit click validates the score and tags, then sends them with the session ID and
 * ProjectModule's current project ID. On success it updates ProjectModule's cached project detail,
 * broadcasts "saveAppraise" and closes the screen.
 */
package cn.pelvelin.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.QueryAppraiseRequest;
import cn.syvavik.service.request.SaveAppraiseRequest;
import cn.syvavik.service.response.GetProjectDetailResponse;
import cn.syvavik.service.response.HashMapCheckResponse;
import cn.syvavik.service.response.QueryAppraiseResponse;
import cn.syvavik.service.service.QueryAppraiseService;
import cn.syvavik.service.service.SaveAppraiseService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.widget.TagGridView;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.project.adapter.ProjectEvaluateTagAdapter;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class ProjectEvaluateActivity extends NActivity {

    private TextView mytitlebar_title;
    private LinearLayout mytitlebar_left_button;
    private XLHRatingBar ratingbar_proevaluate;
    private TextView tv_proevaluate;
    private TagGridView tag_proevaluate;
    private Button btn_proevaluate;
    private ProjectEvaluateTagAdapter adapter;


    /**
     * "0" means no star chosen yet; checkScore rejects it, and only the rating listener changes
     * it, to "1" through "5".
     */
    private String projScore = "0";
    /**
     * Tag IDs read from the adapter at submit time; stays "" when no tag list was loaded.
     */
    private String IDS = "";
    /**
     * Holds the tag items built by setData; its item list is the one handed to the adapter, so
     * both work on the same list.
     */
    private HashMapCheckResponse.Entity entity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proevaluate);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("项目评价");
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ratingbar_proevaluate = (XLHRatingBar) findViewById(R.id.ratingbar_proevaluate);

        tv_proevaluate = (TextView) findViewById(R.id.tv_proevaluate);

        tag_proevaluate = (TagGridView) findViewById(R.id.tag_proevaluate);

        btn_proevaluate = (Button) findViewById(R.id.btn_proevaluate);
    }

    /**
     * Runs only when the caption list is non-empty, and the submit button gets its click listener
     * only here, so without captions the button does nothing.
     */
    private void initRatingChange(final ArrayList<QueryAppraiseResponse.Appraise> appraise) {

        ratingbar_proevaluate.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(float ratingCount, int change) {
                // Each star band maps to a score and to the caption at index score minus one. For
                // example, 3.5 stars falls in (3,4], sets "4" and shows appraise.get(3), so the
                // list needs an entry for every reachable score. A count of 0 matches no band and
                // leaves the previous score.
                if (ratingCount > 0 && ratingCount <= 1)
                {
                    projScore = "1";
                    tv_proevaluate.setText(appraise.get(0).name);
                }
                else if (ratingCount > 1 && ratingCount <= 2)
                {
                    projScore = "2";
                    tv_proevaluate.setText(appraise.get(1).name);
                }
                else if (ratingCount > 2 && ratingCount <= 3)
                {
                    projScore = "3";
                    tv_proevaluate.setText(appraise.get(2).name);
                }
                else if (ratingCount > 3 && ratingCount <= 4)
                {
                    projScore = "4";
                    tv_proevaluate.setText(appraise.get(3).name);
                }
                else if (ratingCount > 4 && ratingCount <= 5)
                {
                    projScore = "5";
                    tv_proevaluate.setText(appraise.get(4).name);
                }
            }
        });

        btn_proevaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // IDs are read at click time so the grid's current checked state is sent; with no
                // adapter the label is empty.
                IDS = adapter != null ? adapter.getIDs() : "";
                saveAppraise(projScore,IDS);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        queryAppraise();
    }

    /**
     * Turns the server's labels into unchecked check items in server order, then binds them to the
     * grid through a new adapter that replaces any earlier one.
     */
    private void setData(final ArrayList<QueryAppraiseResponse.Label> labels){
        entity = new HashMapCheckResponse().newEntity();
        for (int i = 0; i < labels.size(); i++) {
            HashMapCheckResponse.Item item = new HashMapCheckResponse().newItem();
            item.ID = labels.get(i).ID;
            item.name = labels.get(i).name;
            item.total = labels.get(i).total;
            item.checked = false;
            entity.item.add(i, item);
        }
        adapter = new ProjectEvaluateTagAdapter(ProjectEvaluateActivity.this, entity.item);
        tag_proevaluate.setAdapter(adapter);
    }

    protected void queryAppraise(){
        QueryAppraiseRequest Request = new QueryAppraiseRequest();

        displayProgressBar();

        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                hiddenProgressBar();
                if (result == null) {
                    toast(R.string.network_null);
                    return;
                }
                // 解析数据.
                QueryAppraiseResponse response = (QueryAppraiseResponse) result;
                // checkLogin gets the code and message before the success test, so it also sees
                // failed replies.
                checkLogin(response.code, response.message);
                if ("1".equals(response.code)) {
                    if (!isEmpty(response.entity.appraise) && response.entity.appraise.size() > 0) {
                        initRatingChange(response.entity.appraise);
                    }
                    if (!isEmpty(response.entity.label) && response.entity.label.size() > 0) {
                        setData(response.entity.label);
                    }
                } else {
                    toast(response.message);
                }
            }
        }, Request, new QueryAppraiseService());

    }

    /**
     * Returns before showing the progress bar or sending anything when checkScore rejects the
     * input. The project ID comes from ProjectModule, so it must be set before this screen
     * submits.
     */
    protected void saveAppraise(String projScore, String label){

        if(!checkScore(projScore,label)){
           return;
        }

        SaveAppraiseRequest Request = new SaveAppraiseRequest(LoginMoudle.getInstance().sessionId,ProjectModule.getInstance().entpfincprojID,label,projScore);

        displayProgressBar();

        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                hiddenProgressBar();
                if (result == null) {
                    toast(R.string.network_null);
                    return;
                }
                // 解析数据.
                GetProjectDetailResponse response = (GetProjectDetailResponse) result;
                checkLogin(response.code, response.message);
                if ("1".equals(response.code)) {
                    if(!isEmpty(response.entity)){
                        // Copies the non-empty appraisal fields into ProjectModule's cached detail
                        // so screens reading that cache see the new rating without reloading;
                        // empty fields keep their cached values.
                        if (!isEmpty(ProjectModule.getInstance().response.entity)){
                            if (!isEmpty(response.entity.appraiseFlag)){
                                ProjectModule.getInstance().response.entity.appraiseFlag = response.entity.appraiseFlag;
                            }
                            if (!isEmpty(response.entity.appraiseLabel)){
                                ProjectModule.getInstance().response.entity.appraiseLabel = response.entity.appraiseLabel;
                            }

                            if (!isEmpty(response.entity.aver)){
                                ProjectModule.getInstance().response.entity.aver = response.entity.aver;
                            }

                        }
                        btn_proevaluate.setText("已评价");
                        toast("评价成功");

                        // The "saveAppraise" broadcast tells registered receivers that a rating
                        // was saved, before this screen closes.
                        sendBroadcast(new Intent("saveAppraise"));
                        finish();
                    }

                } else {
                    toast(response.message);
                }
            }
        }, Request, new SaveAppraiseService());

    }
    /**
     * Shows a toast for the first rule that fails and returns false. Score 0 counts as unrated.
     * Scores 3 to 5 need at least one tag, while 1 or 2 may be sent without tags. For example, "4"
     * with label "" fails the third rule, and "2" with "" passes. score must parse as an integer,
     * which the listener's "1" to "5" values do.
     */
    private boolean checkScore(String score,String label){
        boolean ret;

        int Num = Integer.parseInt(score);
        if(isEmpty(Num) && isEmpty(ProjectModule.getInstance().entpfincprojID) && isEmpty(label)){

            toast("您还未选择项目标签");
            ret = false;

        }else if(Num == 0){
            toast("您还未给该项目打分");
            ret = false;
        }else if(Num > 2 && isEmpty(label)){
            toast("您还未选择项目标签");
            ret = false;
        }else{
            ret = true;

        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
