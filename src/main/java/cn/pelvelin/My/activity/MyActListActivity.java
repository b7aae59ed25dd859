/*
 * Shows a single screen titled 我的活动. onCreate inflates activity_myactlist, and initComp then binds
 * the shared title bar and wraps the body container in a SlidePageComponent that holds one
 * MyActComponent page. It also ties a TableTitleComponent tab bar to that pager. initData and
 * initListener are empty, so all views and listeners are set up in initComp.
 */
package cn.pelvelin.My.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.comp.SlidePageComponent;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.My.Component.MyActComponent;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.TableTitleComponent;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 我的活动
 */
public class MyActListActivity extends NActivity
{
	private MyActComponent component;
	private TableTitleComponent titleComp;
	private SlidePageComponent spc;
    private LinearLayout mytitlebar_left_button;
	private RelativeLayout mytitlebar_right_button;
	private TextView mytitlebar_right_text;
	private TextView mytitlebar_title;
	private RelativeLayout rl_mytitlebar_title;
	private ImageView mytitlebar_right_shape;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myactlist);
        initImmersionBar(true);
	}
	@Override
	protected void initComp()
	{
		// Each findViewById result is cast to the widget type expected from activity_myactlist. A
		// view of a different type under that id would throw ClassCastException here.
		mytitlebar_left_button=(LinearLayout)findViewById(R.id.mytitlebar_left_button);
		mytitlebar_right_button=(RelativeLayout)findViewById(R.id.mytitlebar_right_button);
		mytitlebar_right_text=(TextView)findViewById(R.id.mytitlebar_right_text);
		mytitlebar_right_shape=(ImageView)findViewById(R.id.mytitlebar_right_shape);
		mytitlebar_title=(TextView)findViewById(R.id.mytitlebar_title);
		mytitlebar_title.setText("我的活动");
		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back closes this screen with finish(), and only then is the click reported to
				// the analytics helper.
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		titleComp=new TableTitleComponent(this, findViewById(R.id.fragment_myactlist_linearlayout_tabbar));

		spc=new SlidePageComponent(this, findViewById(R.id.fragment_myactlist_relativelayout_body));
		component=new MyActComponent(this);
		spc.addPage(component.getView());

		// The tab bar is hidden because the pager holds only the one page added above. It is still
		// bound to spc.viewpager on the next line.
		titleComp.setVisibility(View.GONE);

		titleComp.setViewPager(spc.viewpager);
	}

	@Override
	protected void initData()
	{

	}

	@Override
	protected void initListener()
	{

	}
}
