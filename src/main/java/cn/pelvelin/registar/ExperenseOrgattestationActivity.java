/*
 * Lets the user edit the free-text description kept in RegistarModule.descri. initComp binds the
 * title bar, the emoji-filtering field and the confirm button. initListener gives the button a
 * close action and attaches a watcher that stores each non-empty trimmed edit in descri. initData
 * fills the field from descri. Because the watcher saves as the user types, the confirm button
 * only has to finish; the back button also re-reads the field before closing.
 */
package cn.pelvelin.registar;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.module.RegistarModule;
import cn.pelvelin.util.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ExperenseOrgattestationActivity extends NActivity {

    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;
    private ContainsEmojiEditText experense_orgattestation_second;
    private Button btn_experense_orgattestation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experenseorgattestation);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) this.findViewById(R.id.mytitlebar_left_button);
        mytitlebar_title = (TextView) this.findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("编辑信息");
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is copied only when descri already has text. Here, unlike in the
                // watcher, an emptied field can replace a stored value with an empty string.
                if(!StringUtils.isEmpty(RegistarModule.getInstance().descri)){
                    RegistarModule.getInstance().descri =experense_orgattestation_second.getText().toString().trim();
                }
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        experense_orgattestation_second=(ContainsEmojiEditText)findViewById(R.id.experense_orgattestation_second);
        btn_experense_orgattestation=(Button)findViewById(R.id.btn_experense_orgattestation);

    }

    @Override
    protected void initListener() {
        // The confirm button saves nothing itself; descri keeps whatever the watcher last stored.
        btn_experense_orgattestation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        experense_orgattestation_second.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Skipping empty text means that clearing the field keeps the previous descri.
                if(!StringUtils.isEmpty(s)) {
                    RegistarModule.getInstance().descri = s.toString().trim();
                }
           }
        });


    }

    @Override
    protected void initData() {
        // Relies on initComp having bound the field. If initListener has already attached the
        // watcher, this setText runs it and stores the trimmed text again.
        if(!StringUtils.isEmpty(RegistarModule.getInstance().descri)) {
            experense_orgattestation_second.setText(RegistarModule.getInstance().descri);
        }
    }
}
