/*
 * Edits one text field of the shared VnexOrgModule entity, with a live character counter and a
 * 500-character cap. initComp loads the stored text, trimmed to the cap, and shows its length.
 * initListener wires up back, save and a text watcher that enforces the cap and refreshes the
 * counter. Only save writes the field back, so leaving by back discards the edits.
 */
package cn.pelvelin.vnextproject.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.module.VnexOrgModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 投资案例 (overseas profile): edits VnexOrgModule.entity.invtpersnCase, like
 * VnexPersonalExperienceActivity edits the personal experience. At most 500 characters; "Save"
 * needs at least 15 and closes the screen, back leaves the stored text as it was.
 */
public class VnexPortfolioActivity extends NActivity {
    /**
     * The cap on the text. The counter turns red on reaching it, and longer input is cut back to
     * it.
     */
    private static final int MAX = 500;

    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_title;
    private TextView mytitlebar_right_text;
    private ContainsEmojiEditText et_input_portfolio;
    private TextView tv_length_my_portfolio;
    private TextView tv_maxlength_my_portfolio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_portfolio);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("Investment Cases");
        mytitlebar_right_text.setText("Save");
        et_input_portfolio = (ContainsEmojiEditText) findViewById(R.id.et_input_portfolio);
        tv_length_my_portfolio = (TextView) findViewById(R.id.tv_length_my_portfolio);
        tv_maxlength_my_portfolio = (TextView) findViewById(R.id.tv_maxlength_my_portfolio);
        // A null stored value leaves the field empty and the counter as the layout shows it.
        String stored = VnexOrgModule.getInstance().entity.invtpersnCase;
        if (stored != null) {
            // Longer stored text is trimmed on screen only. The entity keeps the long text unless
            // the user saves.
            if (stored.length() > MAX) {
                stored = stored.substring(0, MAX);
            }
            et_input_portfolio.setText(stored);
            // The counter otherwise changes only through the text watcher, so it is set directly
            // for the loaded text.
            showLength(stored.length());
        }
    }

    @Override
    protected void initListener() {
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
                // Leaves without writing back, so the entity keeps its earlier text.
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
                String text = et_input_portfolio.getText().toString();
                // Counts UTF-16 chars. Text of 14 gets the low15char toast and the screen stays
                // open; text of 15 is stored and the screen closes.
                if (text.length() >= 15) {
                    VnexOrgModule.getInstance().entity.invtpersnCase = text;
                    finish();
                } else {
                    toast(getString(R.string.low15char));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        et_input_portfolio.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cut back to 500; setText runs this watcher again with 500 characters.
                if (s.length() > MAX) {
                    // Warns on each overflow, then replaces the text with its first 500
                    // characters.
                    showReminderDismissContent(getString(R.string.more500char), "#111111", false);
                    // Pasting 520 characters keeps 500 and puts the cursor at the end. The
                    // watcher's second pass shows 500 in red.
                    et_input_portfolio.setText(s.toString().substring(0, MAX));
                    et_input_portfolio.setSelection(MAX);
                    return;
                }
                showLength(s.length());
            }
        });
    }

    @Override
    protected void initData() {
    }

    /** The counter turns red at 500. */
    private void showLength(int length) {
        tv_length_my_portfolio.setText(String.valueOf(length));
        // At 499 both counter texts stay bondgray; at 500 both turn red.
        int color = getResources().getColor(length >= MAX ? R.color.red : R.color.bondgray);
        tv_length_my_portfolio.setTextColor(color);
        tv_maxlength_my_portfolio.setTextColor(color);
    }

    private void hideInput() {
        // If no input service comes back, the keyboard is left as it is.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(et_input_portfolio.getWindowToken(), 0);
        }
    }
}
