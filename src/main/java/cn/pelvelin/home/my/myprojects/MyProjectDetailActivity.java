/*
 * Shows the details of one project and lets the user open or download its business plan (BP) file.
 * initData takes the project id from the "projID" intent extra and requests the project from the
 * server. A response code of "1" reveals the scroll view, fills the name and highlight text,
 * builds the attribute list and sets up the BP row. Each onResume checks the shared see_pro value
 * in ProjectModule and, when it is "0", asks the server to clear the red dot for pushProjID. The
 * BP row's tap handler reads the login state, a local file path kept in ProjectModule, and the
 * myFileUrlPath field that the BP setup fills in.
 */
package cn.pelvelin.home.my.myprojects;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetMyProjectInfoRequest;
import cn.syvavik.service.request.InterviewClearRedDotRequest;
import cn.syvavik.service.response.GetProjectInfoResponse;
import cn.syvavik.service.response.InterviewClearRedDotResponse;
import cn.syvavik.service.service.GetProjectInfoService;
import cn.syvavik.service.service.InterviewClearRedDotService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.myrecruit.adapter.RecProdetailitemAdapter;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.util.DownLoadManager;
import cn.pelvelin.video.view.ListViewForScrollView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyProjectDetailActivity extends NActivity {

	/*
	 * 自定义标题栏
	 */
	private TextView mytitlebar_title;// 标题
	private LinearLayout mytitlebar_left_button;// 标题栏返回按钮
	private ListViewForScrollView lv_meetpro_pro;

	/* 请在此声明控件 */
	private ScrollView mypro_scrollview;

	private TextView tv_aatterdetail_name;

	private TextView tv_aatterdetail_highlight;

	private TextView tv_view_bp; // 查看
	private TextView tv_no_bp; // 暂无
	private TextView tv_bp_image;

	// 项目信息adapter
	private RecProdetailitemAdapter adapter;

	/**
	 * Set only when the response entity has a non-empty fileUrlPath, and null until then; showBp
	 * uses it to decide between downloading and showing a toast.
	 */
	private String myFileUrlPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_objectinfo);
		initImmersionBar(true);
		// The counter lives in the LoginMoudle singleton and goes up each time this screen is
		// created; nothing in this class lowers it.
		LoginMoudle.getInstance().ISWINNER++;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// This runs on every resume, not only the first, so coming back to the screen sends the
		// clear request again while see_pro is still "0"; this class never resets see_pro.
		isSee();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		deleteBp();
	}

	@Override
	protected void initComp() {
		/* 请在此绑定控件 */
		mypro_scrollview = (ScrollView) findViewById(R.id.mypro_scrollview);
		mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
		mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
		mytitlebar_title.setText("项目详细");

		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popActivity();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		lv_meetpro_pro = (ListViewForScrollView) findViewById(R.id.lv_meetpro_pro);
		tv_aatterdetail_name = (TextView) findViewById(R.id.tv_aatterdetail_name);

		tv_aatterdetail_highlight = (TextView) findViewById(R.id.tv_aatterdetail_highlight);

		tv_view_bp = (TextView) findViewById(R.id.tv_view_bp);

		tv_no_bp = (TextView) findViewById(R.id.tv_no_bp);// 暂无

		tv_bp_image = (TextView) findViewById(R.id.tv_bp_image);

	}

	@Override
	protected void initData() {
		/* 请在此传递数据 */
		// 获取项目详细
		Bundle bundle = this.getIntent().getExtras();
		// With no extras the bundle is null, so the caught NullPointerException leaves info_projId
		// null; queryData then returns at its empty check and the screen stays unfilled.
		String info_projId = null;
		try {
			info_projId = bundle.getString("projID");
		} catch (NullPointerException e) {
			Lg.print("Exception", e.getMessage());
		}
		// 查看项目详细
		queryData(info_projId, null);
	}

	@Override
	protected void initListener() {
	}

	/**
	 * 通过点击推送消息进入相应界面
	 */
	public void isSee() {

		// Only a see_pro of "0" leads to a request; "1", any other value, or an empty value leaves
		// the screen as it is.
		if (!isEmpty(ProjectModule.getInstance().see_pro)) {

			if ("0".equals(ProjectModule.getInstance().see_pro)) {

				// 清除红点
				clearRedPoint(ProjectModule.getInstance().pushProjID);
			} else if ("1".equals(ProjectModule.getInstance().see_pro)) {

			}
		}
	}

	/**
	 * 显示项目的BP文件信息
	 */
	private void initFileContInfoList(GetProjectInfoResponse.Entity entity) {
		//判断是否有文件
		if (isEmpty(entity.fileUrlPath)) {

			/* 查看文件 */
			tv_view_bp.setVisibility(View.GONE);
			/* 暂无 */
			tv_no_bp.setVisibility(View.VISIBLE);
			// With no file URL, the view label is hidden and only the grey "暂无" text shows;
			// myFileUrlPath and photoName keep their earlier values.
			tv_bp_image.setBackgroundResource(R.drawable.icon_video_no);
			tv_no_bp.setTextColor(Color.parseColor("#76777b"));
			tv_no_bp.setText("暂无");
		} else {
			/* 变颜色 */
			tv_bp_image.setBackgroundResource(R.drawable.icon_project_click);
			tv_view_bp.setTextColor(Color.parseColor("#0055cc"));
			tv_view_bp.setText("点击查看");
			tv_no_bp.setVisibility(View.GONE);
			tv_view_bp.setVisibility(View.VISIBLE);

			/* 获取文件信息 */
			myFileUrlPath = entity.fileUrlPath;
			// 图片名称
			ProjectModule.getInstance().photoName = entity.fileName;
		}

		/*
		 * 查看bp
		 */
		tv_view_bp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is attached in both branches, but in the empty case tv_view_bp is
				// GONE, so this tap is only possible after a file URL arrived.
				showBp();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * Returns with no feedback when the network is down or the id is empty; the request carries
	 * "v" plus the app version, the session id and the project id.
	 */
	private void queryData(String pushProjID, String pushFileUrlPath) {
		/* 判断网络 */
		if (!isNetworkAvailable()) {
			return;
		}
		/* 判断获取的数据是否为空 */
		if (isEmpty(pushProjID)) {
			return;
		}

		/* 请在此处编写网络请求数据 */
		// 初始化请求对象
		GetMyProjectInfoRequest mGetMyProjectInfoRequest = new GetMyProjectInfoRequest(
				"v" + getVersion(), LoginMoudle.getInstance().sessionId,
				pushProjID);

		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				if (result == null) {
					return;
				}
				// Null results and empty codes are dropped; only code "1" makes the scroll view
				// visible, so any other code leaves it as the layout set it.
				GetProjectInfoResponse mGetProjectInfoResponse = (GetProjectInfoResponse) result;
				if (isEmpty(mGetProjectInfoResponse.code)) {
					return;
				}
				String data = mGetProjectInfoResponse.code;
				if (data.equals("1")) {
					mypro_scrollview.setVisibility(View.VISIBLE);
					// 初始化数据
					// 初始化界面数据
					GetProjectInfoResponse.Entity entity = mGetProjectInfoResponse.entity;
					if (!isEmpty(entity)) {

						// Name and highlight are set before the attribute list and the BP row; an
						// empty entity skips all four.
						tv_aatterdetail_name.setText(entity.projName);
						tv_aatterdetail_highlight.setText(entity.other);

						//获取项目详细信息
						initProjectInfoItem(entity);
						//初始化bp
						initFileContInfoList(entity);
					}
				}
			}
		}, mGetMyProjectInfoRequest, new GetProjectInfoService());
	}

	/**
	 * 点击推送消息进入清楚红点
	 */
	private void clearRedPoint(String pushProjID) {
		/* 判断网络 */
		if (!isNetworkAvailable()) {
			return;
		}

		/* 判断获取的数据是否为空 */
		if (isEmpty(pushProjID)) {
			return;
		}

		// Built the same way as the detail request; the callback only reads the code, and no
		// screen state changes for any outcome.
		InterviewClearRedDotRequest request = new InterviewClearRedDotRequest(
				"v" + getVersion(), LoginMoudle.getInstance().sessionId,
				pushProjID);
		/* 请在此处编写网络请求数据 */
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				if (result == null) {
					return;
				}
				InterviewClearRedDotResponse response = (InterviewClearRedDotResponse) result;
				if (isEmpty(response.code)) {
					return;
				}

				String data = response.code;
				if (data.equals("1")) {
				}
			}
		}, request, new InterviewClearRedDotService());
	}

	/** 获取项目信息 */
	private void initProjectInfoItem(GetProjectInfoResponse.Entity entity) {
		// Each of the six fields adds one row, in this fixed order, only when it is non-empty,
		// stored under "info_item_key". For example, if only projTrade and area are set, the list
		// has two rows: "所处行业:…" then "所在地区:…".
		List<Map<String, String>> listProj = new ArrayList<>();
		if (!isEmpty(entity.projTrade)) {
			Map<String, String> map = new HashMap<>();
			map.put("info_item_key", "所处行业:" + entity.projTrade);
			listProj.add(map);
		}
		if (!isEmpty(entity.area)) {
			Map<String, String> map = new HashMap<>();
			map.put("info_item_key", "所在地区:" + entity.area);
			listProj.add(map);
		}
		if (!isEmpty(entity.proStage)) {
			Map<String, String> map = new HashMap<>();
			map.put("info_item_key", "项目阶段:" + entity.proStage);
			listProj.add(map);
		}
		if (!isEmpty(entity.preYearIncome)) {
			Map<String, String> map = new HashMap<>();
			map.put("info_item_key", "营业收入:" + entity.preYearIncome);
			listProj.add(map);
		}
		if (!isEmpty(entity.earnbyFund)) {
			Map<String, String> map = new HashMap<>();
			map.put("info_item_key", "净  利  润:" + entity.earnbyFund);
			listProj.add(map);
		}
		if (!isEmpty(entity.flotations)) {
			Map<String, String> map = new HashMap<>();
			map.put("info_item_key", "并购方式:" + entity.flotations);
			listProj.add(map);
		}

		// When all six fields are empty, no adapter is set and the list view keeps whatever it
		// showed before.
		if (!isEmpty(listProj)) {
			adapter = new RecProdetailitemAdapter(MyProjectDetailActivity.this,
					listProj);
			lv_meetpro_pro.setAdapter(adapter);
		}
	}

	// 查看bp
	private void showBp() {

		// A login_flag of 1 blocks viewing with a red reminder, before either the local file or
		// the download is tried.
		if (LoginMoudle.getInstance().login_flag == 1) {
			showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
			return;
		}
		// intent跳转到文件显示
		if (ProjectModule.getInstance().ishasstate_mp) {// 存在文件打开
			// When ProjectModule marks a file as present, its stored path is opened directly; an
			// empty path returns with no message.
			if (isEmpty(ProjectModule.getInstance().state_path_mp))
				return;

			Intent intent = openFile(ProjectModule.getInstance().state_path_mp);
			// If no installed app can handle the intent, startActivity throws; the exception is
			// caught and only logged, so the tap seems to do nothing.
			try {
				startActivity(intent);
			} catch (Exception e) {
				Lg.print("Exception", e.getMessage());

			}

		} else {
			// 如果文件不存在，则下载文件
			if (!isEmpty(myFileUrlPath)) {
				// The download starts only after WRITE_EXTERNAL_STORAGE is granted, using the URL
				// from the last response and the file name stored in ProjectModule.photoName.
				checkPermission(
						new BasicActivity.CheckPermListener() {

							@Override
							public void superPermission() {
								new DownLoadManager(MyProjectDetailActivity.this)
										.startUpdateInfo(myFileUrlPath, "",
												ProjectModule.getInstance().photoName,
												2);
							}
						},
						R.string.download_file_permissions_text,
						"android.permission.WRITE_EXTERNAL_STORAGE");
			} else {
				// Reached when no local file is marked and no file URL has been received, for
				// example before the detail request returns.
				toast(getString(R.string.pro_nou_bp));
			}
		}

	}
}
