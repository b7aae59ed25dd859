/*
 * Compound view that inflates an item layout with a name label and a toggle. Checking the toggle
 * turns the label blue, and unchecking it turns the label dark grey. The initial text and checked
 * state come from the vnexindustryarea styleable attributes, and setName and setTb change them
 * later.
 */
package cn.pelvelin.vnextproject.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.com.cninfo.ssxh.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class VnexIndustrySelect extends RelativeLayout{
	
	private TextView name;
	private ToggleButton tb;
	
	public VnexIndustrySelect(Context context) {
		super(context);
		initUI(context,null);
	}
	
	public VnexIndustrySelect(Context context, AttributeSet attrs ) {
		super(context, attrs);
		initUI(context, attrs);
	}
	
	public VnexIndustrySelect(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);
		initUI(context, attrs);
	}
	
	public void initUI(Context context, AttributeSet attrs){
		// attrs is null from the one-argument constructor; the returned array then holds only
		// defaults, so no text is read and the initial state is skipped.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.vnexindustryarea, 0, 0);
		View v = LayoutInflater.from(context).inflate(R.layout.item_vnexindustryarea, this);
		name = (TextView) v.findViewById(R.id.industry_name);
		tb = (ToggleButton) v.findViewById(R.id.industry_tb);
		// The listener is attached before the initial setChecked below, so the starting state also
		// sets the label colour.
		tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                	name.setTextColor(Color.parseColor("#0055cc"));
                } else {
                	name.setTextColor(Color.parseColor("#383838"));
                }
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});
		
		if(array!=null){
			// Attribute index 1 is read as the label text and index 0 as the checked flag, which
			// defaults to false.
			String n = array.getString(1);
			boolean isChecked = array.getBoolean(0, false);
			// The checked state is applied only when a non-empty name was given.
			if(!("".equals(n) || n == null)){
				name.setText(n);
				tb.setChecked(isChecked);
			}
		}
		array.recycle();
	}
	
	/**
	 * Does nothing if called before initUI has found the label.
	 */
	public void setName(String n){
		if(name!=null)
			name.setText(n);
	}
	
	public void setTb(boolean checked){
		if(tb!=null)
			tb.setChecked(checked);
	}
	
}
