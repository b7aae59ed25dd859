/*
 * Shows an activity road show with its list of projects. On creation it hides the standard bar in
 * favour of a custom title bar and stores an optional partnerCompChange extra. initData starts
 * login when login_flag is -1, and unless a reminder blocks it, it requests the detail for the id
 * in VideoModule, or failing that the launch URI's ID parameter. A reply with code "1" fills the
 * player and replaces the list contents, and other codes show the reply message. Item, share and
 * play taps read the login state and the stored reply, then pass values on through module
 * singletons. Destroying the page clears VideoModule's videoId.
 */
package cn.pelvelin.video.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.request.GetVideoDetailRequest;
import cn.syvavik.service.response.GetVideoDetailResponse;
import cn.syvavik.service.service.GetVideoDetailService;
import cn.pelvelin.DateUtil;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.LoginActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.NewsModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.module.VideoProjectModule;
import cn.pelvelin.project.activity.ProjectVideoDetailActivity;
import cn.pelvelin.video.ActVideoPlayComponent;
import cn.pelvelin.video.adapter.VideoProjectAdapter;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoProjectActivity extends NActivity {
	private ListView listview;
	private TextView mytitlebar_right_text;
	private ActVideoPlayComponent playcomp;
	private GetVideoDetailResponse res;
	/**
	 * Copied from UrlMgr once, when the class loads.
	 */
	public static String Server = UrlMgr.Server;
	/**
	 * The same list backs the adapter, so item-click positions index into it.
	 */
	private ArrayList<GetVideoDetailResponse.Projectenps> listData;
	private VideoProjectAdapter adapter;
	/**
	 * Touch-down coordinates, kept for the swipe test on release.
	 */
	private float downX;
	private float downY;
	private RelativeLayout mytitlebar_right_button;
	private ImageView mytitlebar_right_shape;
	private TextView mytitlebar_title;
	private LinearLayout mytitlebar_left_button;
	/**
	 * Built at creation from Server and the videoId current at that moment, then rebuilt
	 * with the id used for the detail request.
	 */
	public String url_video_duo = Server
			+ "/htz/appShare/projRoadShowShare.do?roadShowId="
			+ VideoModule.getInstance().videoId;
	/**
	 * Keeps the trimmed partnerCompChange extra when it is non-empty; otherwise it stays "".
	 */
	private String prePartnerCompTag = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus();
		}
		setContentView(R.layout.activity_videoproject);

		// The layout supplies its own title bar through the mytitlebar views.
		navigationBar.hidden();

		if (LoginMoudle.getInstance().login_flag == 1) {
			LoginMoudle.getInstance().cont++;
		}

		String tag = getIntent().getStringExtra("partnerCompChange");
		if(tag != null){
			tag = tag.trim();
			if(!"".equals(tag)){
				prePartnerCompTag = tag;
			}
		}
	}

	@Override
	protected void initComp() {
		mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
		mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
		mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
		mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
		mytitlebar_right_shape = (ImageView) findViewById(R.id.mytitlebar_right_shape);
		// Initial title; initVideoPlayComp replaces it with the reply's title.
		mytitlebar_title.setText(VideoModule.getInstance().videoTitle);
		/**
		 * 隐藏右侧的文字， 显示分享的图片
		 */
		mytitlebar_right_text.setVisibility(View.GONE);
		mytitlebar_right_shape.setVisibility(View.VISIBLE);

		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// When login_flag is -1, closing the page also opens LoginActivity.
				if (LoginMoudle.getInstance().login_flag == -1) {
					popActivity();
					pushActivity(LoginActivity.class);
				} else {
					popActivity();
				}
			}
		});
		mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// login_flag 1 blocks sharing with a reminder; otherwise the share is logged with
				// the video id and offered with url_video_duo.
				if (LoginMoudle.getInstance().login_flag == 1) {
					showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
				} else {
					VideoModule.getInstance().videoTag = 2;
					customClickEvents_2("videoId", VideoModule.getInstance().videoId, "Share_video_duo");
					displayShareViewImage(
							VideoModule.getInstance().videoDescri,
							url_video_duo);
				}
			}
		});

		playcomp = new ActVideoPlayComponent(this,
				findViewById(R.id.activity_video_project_layout_act));
		listview = (ListView) findViewById(R.id.activity_video_project_list);

		// Starts empty; the request callback fills it.
		listData = new ArrayList<GetVideoDetailResponse.Projectenps>();
		adapter = new VideoProjectAdapter(this, listData);
		listview.setAdapter(adapter);
	}
	
	/**
	 * Sends one analytics event named key, with a single parameter keyName mapped to id.
	 */
	public void customClickEvents_2(String keyName, String id, String key){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(keyName, id);
		MobclickAgent.onEvent(getActivity(), key, map);
    }

	@Override
	protected void initListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (LoginMoudle.getInstance().login_flag == 1) {
					showReminderDismissContent("对不起，你没有权限查看该活动路演",
							"#eb5959", false);
				} else {
					// arg2 is the tapped row's position in listData.
					ProjectModule.getInstance().projectAccId = listData
							.get(arg2).accID;

					int projAccId = Integer.parseInt(ProjectModule.getInstance().projectAccId);
					int ownId = Integer.parseInt(LoginMoudle.getInstance().idQI);
					// An account of this type may open only its own project; other projects show a
					// reminder.
					if (LoginMoudle.getInstance().accType.equals("企业项目")
							&& projAccId != ownId) {
						showReminderDismissContent("抱歉,该项目只对投资人公开!",
								"#eb5959", false);
					} else {
						// projectId takes the entry's ID, while the item and account ids both take
						// accID.
						ProjectModule.getInstance().projectId = listData
								.get(arg2).ID;
						ProjectModule.getInstance().projectItemId = listData
								.get(arg2).accID;
						ProjectModule.getInstance().projectAccId = listData
								.get(arg2).accID;
						ProjectModule.getInstance().projectDetailTitle = listData
								.get(arg2).projName;
                        pushActivity(ProjectVideoDetailActivity.class);
					}
				}
			}
		});

		// Gives the standard bar's right button the same share path as the custom right button.
		navigationBar.rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (LoginMoudle.getInstance().login_flag == 1) {
					showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
				} else {
					VideoModule.getInstance().videoTag = 2;
					customClickEvents_2("videoId", VideoModule.getInstance().videoId, "Share_video_duo");
					displayShareViewImage(
							VideoModule.getInstance().videoDescri,
							url_video_duo);
				}
			}
		});

		playcomp.setListener(new ActVideoPlayComponent.OnVideoPlayClickListener() {

			@Override
			public void onClick(View v) {
				if (LoginMoudle.getInstance().login_flag == 1) {
					showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
				} else {
					// The tap is ignored unless a reply with an entity and a non-empty linkUrl is
					// stored.
					if (isEmpty(res) == false && res.entity != null
							&& isEmpty(res.entity.linkUrl) == false) {
						// When isstartVideo is false, a dialog says the activity is still being
						// prepared instead of playing.
						if (VideoModule.getInstance().isstartVideo) {
							VideoProjectModule.getInstance().play_URL = res.entity.linkUrl;
							customClickEvents_2("playcomp", VideoModule.getInstance().videoId, "playcomp");
							pushActivity(VideoDetailPlayActivity.class);
						} else {
							final AlertDialog myDialog = new AlertDialog.Builder(
									VideoProjectActivity.this).create();
							// The custom layout is set on the window after show(), replacing the
							// content the dialog installs when first shown.
							myDialog.show();
							myDialog.getWindow().setContentView(
									R.layout.my_dialogware);
							TextView title = (TextView) myDialog.getWindow()
									.findViewById(R.id.login_fail_name_tv);
							title.setText("活动正在筹备中，请稍后再试");
							// Only the confirm view closes the dialog; touches outside it are
							// ignored.
							myDialog.setCanceledOnTouchOutside(false);
							View sure = myDialog.getWindow()
									.findViewById(R.id.login_fail_sure_tv);
							sure.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									myDialog.dismiss();
								}
							});
						}
					}
				}
			}
		});
	}

	/**
	 * 滑动返回页面
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;

		case MotionEvent.ACTION_UP:
			Lg.print("x-y", (ev.getX() - downX) + "  "
					+ (ev.getY() - downY));

			// Same thresholds as the detail page: more than 250 px right and under 80 px vertical
			// closes the page and consumes the event.
			if ((ev.getX() - downX) > 250 && Math.abs((ev.getY() - downY)) < 80) {
				popActivity();

				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void initData() {
		getVideoDetail();
	}

	/**
	 * 获取视频详情
	 */
	private void getVideoDetail() {
		// Login opens for result with request code 100, and execution still continues to the
		// checks below.
		if (LoginMoudle.getInstance().login_flag == -1) {
			Intent it = new Intent();
			it.setClass(getApplicationContext(), LoginActivity.class);
			it.putExtra("isNeedResult", true);
			pushActivityForResult(it, 100);
		}

		if (LoginMoudle.getInstance().login_flag == 1
				&& NewsModule.getInstance().tag == 10002) {
			showReminderContent("抱歉,您无查看权限!", "#eb5959", true);
		} else {

			GetVideoDetailRequest req = new GetVideoDetailRequest(
					LoginMoudle.getInstance().sessionId);
			try {
				Intent intent = getIntent();
				Uri uri = intent.getData();

				// A null or blank module id falls back to the launch URI's ID parameter; if
				// getData returned null, that call throws and the inner catch prints it.
				String idStr = VideoModule.getInstance().videoId;
				if (idStr == null || "".equals(idStr.trim())) {
					try {
						idStr = uri.getQueryParameter("ID");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Rebuilt only when an id was found; otherwise the share link keeps its creation
				// value.
				if (idStr != null) {
					url_video_duo = Server
							+ "/htz/appShare/projRoadShowShare.do?roadShowId="
							+ idStr;
				}

				// If the id is null or not numeric, the parse throws and the outer catch prints
				// it, yet the request below is still sent without setPageNum having been called.
				req.setPageNum(Integer.parseInt(idStr));
			} catch (Exception e) {
				e.printStackTrace();
			}

			displayProgressBar();
			async(new IBasicAsyncTask() {
				public void callback(Object result) {
					hiddenProgressBar();

					if (result != null) {
						// res is stored even when the code is not "1", so later play taps test
						// that reply's entity.
						res = (GetVideoDetailResponse) result;
						if (res.code.equals("1")) {
							initVideoPlayComp();

							// Clearing before addAll makes the list equal the reply's projects
							// rather than growing on each load.
							listData.clear();
							listData.addAll(res.entity.projectenps);
							adapter.setList(listData);
						} else {
							toast(res.message);
						}
					}
				}
			}, req, new GetVideoDetailService());
		}
	}

	// 初始化视频相关组件
	private void initVideoPlayComp() {
		if (isEmpty(res) == false) {
			mytitlebar_title.setText(res.entity.title);
			playcomp.setImage(res.entity.appPicUrl);

			// Start and end times are formatted through DateUtil.getYMDTS, while setState_new
			// receives the raw start time along with the status and link.
			playcomp.setTime(DateUtil.getYMDTS(res.entity.startTime),
					DateUtil.getYMDTS(res.entity.endTime));
			playcomp.setState_new(res.entity.status, res.entity.linkUrl,
					res.entity.startTime);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The next opening without a module id then falls back to the launch URI's ID parameter.
		VideoModule.getInstance().videoId = "";
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// After popping, the key is still passed to the superclass for its default handling.
			popActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

}
