/*
 * Lets the user edit the free text stored in RegistarModule.invtpersnCase. initComp binds the
 * title bar, the emoji-filtering field and the confirm button. initListener makes the button copy
 * the trimmed field into the module and close. It also adds a watcher that stores each non-empty
 * trimmed edit as it happens. initData preloads the field from the stored value, so the singleton
 * keeps the text between visits.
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

public class InvcaseOrgattestationActivity extends NActivity {
    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;
    private ContainsEmojiEditText invcase_orgattestation_second;
    private Button btn_invcase_orgattestation_second;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invcaseorgattestation);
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
                // The back button saves nothing itself; the module keeps whatever the watcher last
                // stored.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        invcase_orgattestation_second=(ContainsEmojiEditText)findViewById(R.id.invcase_orgattestation_second);

        btn_invcase_orgattestation_second=(Button)findViewById(R.id.btn_invcase_orgattestation_second);

    }

    @Override
    protected void initListener() {
        btn_invcase_orgattestation_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the watcher, this copies the field even when it is empty, so confirming
                // after clearing the text stores an empty string.
                RegistarModule.getInstance().invtpersnCase =invcase_orgattestation_second.getText().toString().trim();
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        invcase_orgattestation_second.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty edits are not stored, so the previous value stays until the confirm button
                // writes the field.
                if(!StringUtils.isEmpty(s)){
                    RegistarModule.getInstance().invtpersnCase =s.toString().trim();
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Needs the field bound by initComp. With the watcher attached, this setText also stores
        // the trimmed value again.
        if(!StringUtils.isEmpty(RegistarModule.getInstance().invtpersnCase)){
            invcase_orgattestation_second.setText(RegistarModule.getInstance().invtpersnCase);
        }
    }
}
