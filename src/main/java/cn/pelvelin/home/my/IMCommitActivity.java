/*
 * Shows a screen whose list holds a single commit entry, and closes it either from the title bar's
 * back button or when the list adapter reports a commit. The view setup builds the one-item list,
 * hands it to the adapter and registers this activity as the adapter's listener, so the adapter's
 * commit callback lands in the method at the end.
 */
package cn.pelvelin.home.my;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.adapter.IMessageAdapter;
import cn.pelvelin.home.my.imbean.IMMessageCommit;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class IMCommitActivity extends NActivity implements IMessageAdapter.OnImMessageItemClickerLintener {
    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;
    private List<MultiItemEntity> messagelist = new ArrayList<>();
    private RecyclerView rv_message;
    private IMessageAdapter iMessageAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_commint_activity);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("");
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // The close comes first and the click is reported to the analytics helper after
                // it; the report still runs because finish only schedules the close and returns.
                IMCommitActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        rv_message = (RecyclerView) findViewById(R.id.activity_messagedetail_commit_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_message.setLayoutManager(layoutManager);
        // The list always holds exactly this one entry, whose item type is MESSAGE_COMMIT (3), so
        // the adapter gets a single commit row.
        IMMessageCommit commitMessage = new IMMessageCommit();
        messagelist.add(commitMessage);
        iMessageAdapter = new IMessageAdapter(messagelist);
        // This registration is what routes the adapter's commit callback to the commit method
        // below.
        iMessageAdapter.setOnImMessageItemClickerLintener(this);
        rv_message.setAdapter(iMessageAdapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
    /**
     * Reached through the listener set in the view setup; the screen closes whatever message text
     * arrives.
     */
    @Override
    public void commit(String message) {
        IMCommitActivity.this.finish();
    }
}
