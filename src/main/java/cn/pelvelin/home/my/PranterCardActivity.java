/*
 * Shows a list of cards from OrgModule's projectDtolist through OrgSendtoPranterAdapter, together
 * with a single card filled from OrgModule's obj. All the work happens in onCreate, which reads
 * the shared OrgModule state once, and the init hooks are empty. Which name and duty values appear
 * depends on scinsparkFlag. Phone and e-mail are shown only for certain passCardStatus values;
 * otherwise a placeholder text replaces them.
 */
package cn.pelvelin.home.my;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetInvetCardListResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.adapter.OrgSendtoPranterAdapter;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.util.ImageLoadUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 全部名片列表
 */

public class PranterCardActivity extends NActivity {
    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_right_text;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_title;
    private ListView component_prantercard_relativelayout;
    private OrgSendtoPranterAdapter adapter;
    /**
     * Backing list handed to the adapter; the same list instance is later filled and passed again
     * through setList.
     */
    private ArrayList<GetInvetCardListResponse.ProjectDto> dataSource;
    private RoundedImageView item_card_headimg;
    private TextView item_card_name_tv;
    private TextView item_card_title_tv;
    private TextView item_card_duty;
    private TextView item_card_phone_tv;
    private TextView item_card_email_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prantercard);
        initImmersionBar(true);

        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("全部名片");
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        item_card_headimg = (RoundedImageView) findViewById(R.id.item_card_headimg); // 头像
        item_card_name_tv  = (TextView) findViewById(R.id.item_card_name_tv); // 姓名
        item_card_title_tv = (TextView) findViewById(R.id.item_card_title_tv); // 公司名称
        item_card_duty = (TextView) findViewById(R.id.item_card_duty); // 职务
        item_card_phone_tv = (TextView) findViewById(R.id.item_card_phone_tv); // 电话
        item_card_email_tv = (TextView) findViewById(R.id.item_card_email_tv); // E-mail
        dataSource = new ArrayList<GetInvetCardListResponse.ProjectDto>();
        component_prantercard_relativelayout = (ListView) findViewById(R.id.component_prantercard_relativelayout);
        adapter = new OrgSendtoPranterAdapter(PranterCardActivity.this, dataSource);
        component_prantercard_relativelayout.setAdapter(adapter);

        // Copies the module's list once; when it is empty the adapter keeps the empty list it was
        // built with.
        if (OrgModule.getInstance().projectDtolist.size() > 0) {
            dataSource.addAll(OrgModule.getInstance().projectDtolist);
            adapter.setList(dataSource);

        }

        // A flag of "1" shows obj.name in the company line and scinsparkName in the duty line, and
        // leaves the name view untouched. Any other value, including null, uses company, name and
        // duty.
        if ("1".equals(OrgModule.getInstance().obj.scinsparkFlag)) {
            item_card_title_tv.setText(OrgModule.getInstance().obj.name);
            item_card_duty.setText(OrgModule.getInstance().obj.scinsparkName);

        } else {
            item_card_title_tv.setText(OrgModule.getInstance().obj.company);
            item_card_name_tv.setText(OrgModule.getInstance().obj.name);
            item_card_duty.setText(OrgModule.getInstance().obj.duty);
        }

        // 检查头像地址
        if (!isEmpty(OrgModule.getInstance().obj.logoUrlPath)) {
            // The tag is set to the URL just before it is compared, so with a non-empty path the
            // load branch runs: a placeholder background is set and ImageLoadUtil is given the URL
            // together with ico_tourists.
            item_card_headimg.setTag(OrgModule.getInstance().obj.logoUrlPath);
            if (item_card_headimg.getTag() != null && item_card_headimg.getTag().equals(OrgModule.getInstance().obj.logoUrlPath)) {
                item_card_headimg.setBackgroundResource(R.drawable.ico_tourist_cus);
                ImageLoadUtil.load(OrgModule.getInstance().obj.logoUrlPath, R.drawable.ico_tourists, item_card_headimg);
            } else {
                item_card_headimg.setImageResource(R.drawable.ico_tourists);
            }
        } else {
            item_card_headimg.setImageResource(R.drawable.ico_tourists);
        }

        // 检查个人名片状态
        if (!isEmpty(OrgModule.getInstance().obj.passCardStatus)) {
            if ("已互换名片".equals(OrgModule.getInstance().obj.passCardStatus)) {
                item_card_phone_tv.setText(OrgModule.getInstance().obj.mobile);

                item_card_email_tv.setText(OrgModule.getInstance().obj.email);

            } else if ("已递名片".equals(OrgModule.getInstance().obj.passCardStatus)) {
                item_card_phone_tv.setText(OrgModule.getInstance().obj.mobile);

                item_card_email_tv.setText(OrgModule.getInstance().obj.email);

            } else if ("未回赠".equals(OrgModule.getInstance().obj.passCardStatus)) {
                item_card_phone_tv.setText("互换名片后可见");

                item_card_email_tv.setText("互换名片后可见");

            } else if ("回赠名片".equals(OrgModule.getInstance().obj.passCardStatus)) {
                item_card_phone_tv.setText(OrgModule.getInstance().obj.mobile);

                item_card_email_tv.setText(OrgModule.getInstance().obj.email);

            } else {
                item_card_phone_tv.setText("互换名片后可见");
                item_card_email_tv.setText("互换名片后可见");

            }

        } else {
            item_card_phone_tv.setText("互换名片后可见");
            item_card_email_tv.setText("互换名片后可见");
        }
    }

    /**
     * Left empty, like initData and initListener, because the whole screen is built in onCreate.
     */
    @Override
    protected void initComp() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

}
