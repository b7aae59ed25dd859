/*
 * LinearLayout with an extra addView overload that appends a child and, when the child is a
 * RelativeLayout, writes the given string into its recommendation name TextView.
 */
package cn.pelvelin.vnextproject.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;

public class VnexPartnerContainerLayout extends LinearLayout{
	
	private Context mcontext;
	private ProgressDialog dialog;
	
	public VnexPartnerContainerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mcontext = context;
	}
	
	public void addView(View child, String s) {
		super.addView(child);
		if(child instanceof RelativeLayout){
			RelativeLayout view = (RelativeLayout) child;
			// The RelativeLayout child must contain a view with this id.
			TextView tv = (TextView) view.findViewById(R.id.item_partner_recommand_name);
			tv.setText(s);
		}
	}
}
