/*
 * Renders the top-ten view-count bar chart from ProjectModule.getInstance().MyRankingResponse,
 * which must be filled before initChartData is called. initComp finds the chart, two labels and an
 * empty-state layout. initChartData then shows either the chart with month-prefixed labels or only
 * the empty-state layout. initData and initListener do nothing, so the caller decides when to
 * draw.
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
import cn.pelvelin.My.view.xclcharts.BarChart03View;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.util.DateUtil;

import java.text.ParseException;

public class MyRanking1Component extends BaseComponent {

	private BarChart03View chart;
	private TextView myranking_chart_mypronum;
	private TextView title_chart_mypronum_1;
	private LinearLayout comp_layout_chart1_linearlayout;
	private Context context;

	public MyRanking1Component(BasicActivity activity, View view) {
		super(activity, view);
	}

	public MyRanking1Component(BasicActivity activity, int res) {
		super(activity, res);
	}

	public MyRanking1Component(BasicActivity activity) {
		super(activity);
		this.context = activity;
	}

	@Override
	public void initComp() {
		chart = (BarChart03View) findViewById(R.id.myranking_chart_1);
		myranking_chart_mypronum = (TextView) findViewById(R.id.myranking_chart_mypronum_1);
		title_chart_mypronum_1 = (TextView) findViewById(R.id.title_chart_mypronum_1);
		comp_layout_chart1_linearlayout = (LinearLayout) findViewById(R.id.comp_layout_chart1_linearlayout);
	}

	/**
	 * Can throw ParseException, coming from DateUtil when it formats lastTime into the month
	 * prefix used in both labels.
	 */
	public void initChartData() throws ParseException {
		// 设置标题年月
		String lastTime = ProjectModule.getInstance().MyRankingResponse.lastTime;
		String cusTomDatemonth = DateUtil.getCusTomDatemonth(lastTime);
		// 设置柱状图。。。
		if (ProjectModule.getInstance().MyRankingResponse.entity.projectDataTotal.size() > 0) {
			chart.setVisibility(View.VISIBLE);
			comp_layout_chart1_linearlayout.setVisibility(View.GONE);
			title_chart_mypronum_1.setVisibility(View.VISIBLE);
			myranking_chart_mypronum.setVisibility(View.VISIBLE);
			try {
				String projectTotalnum = ProjectModule.getInstance().projectTotalnum;
				// An empty projectTotalnum is shown as 0 views, and any exception while building
				// the text also falls back to 0.
				if (activity.isEmpty(projectTotalnum)) {
					myranking_chart_mypronum.setText(cusTomDatemonth + "我的项目累计被查看0次");
				} else {
					myranking_chart_mypronum.setText(cusTomDatemonth + "我的项目累计被查看" + projectTotalnum +"次");
				}
			} catch (Exception e) {
				myranking_chart_mypronum.setText(cusTomDatemonth + "我的项目累计被查看" + 0 +"次");
				Lg.print("Exception", e.getMessage());
			}
			title_chart_mypronum_1.setText("以下为" + cusTomDatemonth + "项目被查看数最多的10家合作方");
			// 初始化数据
			chart.initChartData2(ProjectModule.getInstance().MyRankingResponse.entity.projectDataTotal);
		} else {
			chart.setVisibility(View.GONE);
			comp_layout_chart1_linearlayout.setVisibility(View.VISIBLE);
			title_chart_mypronum_1.setVisibility(View.GONE);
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
		return R.layout.component_myranking_1;
	}

}
