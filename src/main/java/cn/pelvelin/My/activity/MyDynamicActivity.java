/*
 * Builds the screen titled 项目最新动态. onCreate inflates activity_mydynamic, and initComp binds the
 * title bar and places one MyDynamicComponent view as the only page of a SlidePageComponent over
 * the body container. It also attaches a TableTitleComponent tab bar to that pager. initData and
 * initListener do nothing.
 */
package cn.pelvelin.My.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.comp.SlidePageComponent;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.My.Component.MyDynamicComponent;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.TableTitleComponent;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class MyDynamicActivity extends NActivity
{
	private MyDynamicComponent component;
	private TableTitleComponent titleComp;
	private SlidePageComponent spc;
    private LinearLayout mytitlebar_left_button;
	private RelativeLayout mytitlebar_right_button;
	private TextView mytitlebar_right_text;
	private TextView mytitlebar_title;
	private RelativeLayout rl_mytitlebar_title;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mydynamic);
        initImmersionBar(true);
	}
	@Override
	protected void initComp()
	{
		// The title text and the back button are used right away, so activity_mydynamic must
		// contain those ids. If it does not, the calls below throw NullPointerException.
		mytitlebar_left_button=(LinearLayout)findViewById(R.id.mytitlebar_left_button);
		mytitlebar_right_button=(RelativeLayout)findViewById(R.id.mytitlebar_right_button);
		mytitlebar_right_text=(TextView)findViewById(R.id.mytitlebar_right_text);
		mytitlebar_title=(TextView)findViewById(R.id.mytitlebar_title);
		mytitlebar_title.setText("项目最新动态");
		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		titleComp=new TableTitleComponent(this, findViewById(R.id.mydynamic_linearlayout_tabbar));

		spc=new SlidePageComponent(this, findViewById(R.id.mydynamic_relativelayout_body));
		component=new MyDynamicComponent(this);
		spc.addPage(component.getView());

		// With a single page there is nothing to switch between, so the tab bar is hidden while it
		// stays linked to the pager.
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
