/*
 * Draws the project-count ranking bar chart from ProjectModule.getInstance().MyRankingResponse,
 * which must be filled before initChartData runs. initComp finds the chart, the count label, the
 * title and an empty-state layout. initChartData shows either the chart with a "我有N个项目" label or
 * only the empty-state layout. initData and initListener are empty.
 */
package cn.pelvelin.My.Component;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.BaseComponent;
import cn.com.draberex.BasicActivity;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.My.view.xclcharts.BarChartView;
import cn.pelvelin.module.ProjectModule;

public class MyRankingComponent extends BaseComponent {

	private BarChartView chart;
	private TextView myranking_chart_mypronum;
	private TextView title_chart_mypronum;
	private LinearLayout comp_layout_chart_linearlayout;
	private Context context;

	public MyRankingComponent(BasicActivity activity, View view) {
		super(activity, view);
	}

	public MyRankingComponent(BasicActivity activity, int res) {
		super(activity, res);
	}

	public MyRankingComponent(BasicActivity context) {
		super(context);
		this.context = context;
	}

	@Override
	public void initComp() {
		chart = (BarChartView) findViewById(R.id.myranking_chart);
		myranking_chart_mypronum = (TextView) findViewById(R.id.myranking_chart_mypronum);
		title_chart_mypronum = (TextView) findViewById(R.id.title_chart_mypronum);
		comp_layout_chart_linearlayout = (LinearLayout) findViewById(R.id.comp_layout_chart_linearlayout);
	}

	public void initChartData() {
		// When projectTotal has no entries, the chart and labels are hidden and the empty-state
		// layout is shown instead.
		if (ProjectModule.getInstance().MyRankingResponse.entity.projectTotal.size() > 0) {
			chart.setVisibility(View.VISIBLE);
			title_chart_mypronum.setVisibility(View.VISIBLE);
			comp_layout_chart_linearlayout.setVisibility(View.GONE);;
			myranking_chart_mypronum.setVisibility(View.VISIBLE);
			try {
				// The count comes from the first myProjectTotal entry. An empty value shows 0, and
				// an empty list makes get(0) throw, which the catch below also turns into 0.
				if (activity.isEmpty(ProjectModule.getInstance().MyRankingResponse.entity.myProjectTotal.get(0).projectTotal)) {
					myranking_chart_mypronum.setText("我有0个项目");
				} else {
					myranking_chart_mypronum.setText("我有" + ProjectModule.getInstance().MyRankingResponse.entity.myProjectTotal.get(0).projectTotal + "个项目");
				}
			} catch (Exception e) {
				myranking_chart_mypronum.setText("我有0个项目");
				Lg.print("Exception", e.getMessage());
			}
			// The chart is drawn from the full projectTotal list, independent of the count label.
			chart.initChartData1(ProjectModule.getInstance().MyRankingResponse.entity.projectTotal);
		} else {
			chart.setVisibility(View.GONE);
			title_chart_mypronum.setVisibility(View.GONE);
			comp_layout_chart_linearlayout.setVisibility(View.VISIBLE);
			myranking_chart_mypronum.setVisibility(View.GONE);
		}
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initData() {
	}

	@Override
	public int onCreate() {
		return R.layout.component_myranking;
	}

}
