/*
 * Shows the detail of one update in a single-page layout. The title comes from the myDynamicTitle
 * field of the ProjectModule singleton. The body is one MyDynamicDetailComponent page inside a
 * SlidePageComponent, and that pager is linked to a hidden TableTitleComponent tab bar. All wiring
 * happens in initComp, and initData and initListener are empty.
 */
package cn.pelvelin.My.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.comp.SlidePageComponent;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.My.Component.MyDynamicDetailComponent;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.TableTitleComponent;
import cn.pelvelin.module.ProjectModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class MyDynamicDetailActivity extends NActivity
{
	private MyDynamicDetailComponent myDynamicComponent;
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
		setContentView(R.layout.activity_mydynamicdetail);
        initImmersionBar(true);
	}
	@Override
	protected void initComp()
	{
		mytitlebar_left_button=(LinearLayout)findViewById(R.id.mytitlebar_left_button);
		mytitlebar_right_button=(RelativeLayout)findViewById(R.id.mytitlebar_right_button);
		mytitlebar_right_text=(TextView)findViewById(R.id.mytitlebar_right_text);
		mytitlebar_title=(TextView)findViewById(R.id.mytitlebar_title);
		// The title is read once when initComp runs, so myDynamicTitle must be set before this
		// screen is built. Later changes to that field are not shown, and a null value gives an
		// empty title.
		mytitlebar_title.setText(ProjectModule.getInstance().myDynamicTitle);
		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		titleComp=new TableTitleComponent(this, findViewById(R.id.mydynamicdetail_linearlayout_tabbar));

		spc=new SlidePageComponent(this, findViewById(R.id.mydynamicdetail_relativelayout_body));
		// The component gets this activity as its context, and only its root view is added to the
		// pager as the single page.
		myDynamicComponent=new MyDynamicDetailComponent(this);
		spc.addPage(myDynamicComponent.getView());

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
