/*
 * Builds a paged video list screen with a search button, and handles QR-scan results for event
 * sign-in. `initComp` builds the tab strip and the slide pager, with one or two pages chosen by
 * the account type. `initListener` links tab taps and page swipes. `onResume`, and selecting the
 * second page, call `updateTotalData`, which refreshes the total list when it is empty or its
 * cached update time is over ten minutes old. A broadcast receiver, registered in `onCreate` and
 * unregistered in `onDestroy`, reloads the total page. The login singleton's `accType` and
 * `login_flag` decide the pages, the tab permissions and what gets loaded.
 */
package cn.pelvelin.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.draberex.comp.SlidePageComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.EventSignInRequest;
import cn.syvavik.service.response.EventSignInResponse;
import cn.syvavik.service.service.EventSignInService;
import cn.pelvelin.NFragment;
import cn.pelvelin.act.EventSignInActivity;
import cn.pelvelin.home.my.comp.TableTitleComponent;
import cn.pelvelin.home.my.comp.ViewPagerTabStrip;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.search.activity.SearchAllActivity;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;
import cn.pelvelin.video.ExclusiveComponent;
import cn.pelvelin.video.TotalComponent;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Date;

import org.json.JSONException;

public class EventsFragment extends NFragment {
	/**
	 * Action string for the broadcast registered in `onCreate`; only intents with exactly this
	 * action make `onReceive` reload the total page.
	 */
	public static final String EVENTSFRAGMENT_AREA = "VideoAreaSearch";
	private Button et_projectscreening;

	private SlidePageComponent spc;
	private TableTitleComponent titleComp;
	
	//单独视频专属信息
	private ExclusiveComponent exclusiveComponent;
	//全部视频
	private TotalComponent totalComponent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister call in `onDestroy`, so the receiver stays registered for the
		// fragment's lifetime.
		registerEventsFragmentBoradcastReceiver();
	};

	@Override
	protected int create() {
		// Layout id returned to the base class; `initComp` looks up its search button, tab bar and
		// body views.
		return R.layout.fragment_video;
	}

	@Override
	protected void initComp() {
		et_projectscreening = (Button) findViewById(R.id.et_projectscreening);
		et_projectscreening.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					SensorsUtils.ClickTrack("activity-search",ConstantUtil.SENSORS_URL +"activity-search");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Sets static markers on shared objects just before opening the search screen, so
				// they are in place when that screen starts.
				ConstantUtil.TABFRAGMENT = "3";
				SearchModule.getInstance().is_from = "4";
				pushActivity(SearchAllActivity.class);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		titleComp = new TableTitleComponent(activity, findViewById(R.id.fragment_video_linearlayout_tabbar));
		spc = new SlidePageComponent(activity,
				findViewById(R.id.fragment_video_relativelayout_body));
		
		String agenttype = LoginMoudle.getInstance().accType;
		// Only the "企业项目" account type gets two pages: index 0 exclusive and index 1 total. Any
		// other value, including null (equals is called on the literal), gets a single total page
		// and a hidden tab strip.
		if ("企业项目".equals(agenttype)) {
			
			titleComp.setTitleNums(2);
			titleComp.setTitleText("专属","全部");
			
			exclusiveComponent = new ExclusiveComponent(activity);
			totalComponent = new TotalComponent(activity);
			
			spc.addPage(exclusiveComponent.getView());
			spc.addPage(totalComponent.getView());
		} else {
			
			titleComp.setTitleNums(1);
			titleComp.setTitleText("全部");
			titleComp.setVisibility(View.GONE);
			
			totalComponent = new TotalComponent(activity);
			spc.addPage(totalComponent.getView());
		}
		
		// Binding happens after every page is added, so the strip is attached to the filled pager.
		titleComp.setViewPager(spc.viewpager);
	}

	@Override
	protected void initData() {
		// A `login_flag` of 1 skips loading and the page reset. Otherwise the exclusive page loads
		// only if it was built, and the pager returns to page 0.
		if (LoginMoudle.getInstance().login_flag != 1) {
			String agenttype = LoginMoudle.getInstance().accType;
			if (exclusiveComponent != null && ("企业项目".equals(agenttype) || LoginMoudle.getInstance().login_flag == 0)) {
				exclusiveComponent.loadData();
			}
			spc.viewpager.setCurrentItem(0);
		}
	}
	
	/**
	 * Loads one page: the exclusive page for the "企业项目" account type or `login_flag` 0, and the
	 * total page in every other case.
	 */
	protected void loadData() {
		String agenttype = LoginMoudle.getInstance().accType;
		if ("企业项目".equals(agenttype) || LoginMoudle.getInstance().login_flag == 0) {
			exclusiveComponent.loadData();
		}else{
			totalComponent.loadData();
		}
	}
	
	@Override
    public void onResume() {
        super.onResume();
        // Refreshes only when the activity reports a network connection.
        if (activity.isNetworkAvailable()) {
        	updateTotalData();
		}
    }
	
	@Override
	protected void initListener() {
		titleComp.setPageChangedListener(new ViewPagerTabStrip.TabOnPageChangedListener() {
			@Override
			public void onPageSelected(int position) {
				titleComp.setCurrentItem(position);
				// Index 1 is the total page in the two-page layout; `updateTotalData` still
				// applies its empty-list and ten-minute checks.
				if (position ==1) {
					updateTotalData();
				}
			}
		});
		titleComp.setListener(new TableTitleComponent.TableTitleChangeListener() {
			@Override
			public boolean onChanged(int position) {
				
				// With `login_flag` 1, every tab except index 1 is refused with a message and
				// false is returned; otherwise the pager moves to the tapped tab and true is
				// returned.
				if (LoginMoudle.getInstance().login_flag == 1 && position != 1) {
					activity.showReminderContent("抱歉,您无查看权限!",
							"#eb5959", false);
					return false;
				}else{
					spc.viewpager.setCurrentItem(position);
					
					return true;
				}
			}
		});
	}
	
	protected void updateTotalData() {
		// `now` stays 0 when no time is cached, so the elapsed time equals the current epoch
		// millis and always passes the threshold.
		long now = 0;
		// 600000 ms is ten minutes, the minimum gap between refreshes of a non-empty list.
		int min = 600000;
		try {
			Object updateTotalTime = CacheUtil.getObject("act_total_updated_time");
			if (!isEmpty(updateTotalTime)) {
				now = (Long)updateTotalTime;
			}
		} catch (NullPointerException e) {
			
			Lg.print("Exception", e.getMessage());
		}
		
		long update_time = new Date().getTime();
		
		// An empty total list (`videosize_tol` 0) refreshes at once, without the time or
		// account-type checks.
		if (VideoModule.getInstance().videosize_tol == 0) {
			totalComponent.listViewComponent.doRefersh();
		}else{
			// Example: a cached time of 1,000,000 and a current time of 1,700,000 give 700,000,
			// which is over 600,000. The list then refreshes if the account type is not "企业项目".
			long time = update_time - now;	
			if (time > min ) {
				if (totalComponent!=null&& totalComponent.listViewComponent != null && !"企业项目".equals(LoginMoudle.getInstance().accType)) {
					Log.d("update_time", "EventsFragment:"+time);
					totalComponent.listViewComponent.doRefersh();
				}
			}
		}
	}
	
	/*********************************************会议签到*************************************************/
	private static final int EVENTS_SCANNIN_REQUEST_CODE = 1;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 is handled, and for it any result other than RESULT_OK is ignored;
		// every other request code shows the unrecognized-QR dialog.
		switch (requestCode) {
		case EVENTS_SCANNIN_REQUEST_CODE:
			if (resultCode == Activity.RESULT_OK){
				Bundle bundle = data.getExtras();
				String scanResult = bundle.getString("scan_qr_result_flag");
				if (isEmpty(scanResult)) {
					showDialogContent("不能识别二维码");
					return;
				}
				// The scan text must split on "=" into exactly two parts: "id=123" sets `videoId`
				// to "123". "a=b=c", text without "=", and "id=" (split drops the trailing empty
				// part) are all rejected.
				String[] split = scanResult.split("=");
				if (split != null && split.length == 2) {
					VideoModule.getInstance().videoId = split[1];
					String accessid = LoginMoudle.getInstance().login_name;
					requestEventSignInStatus(VideoModule.getInstance().videoId, accessid);
				} else {
					showDialogContent("不能识别二维码");
				}
			}
			break;
		default:
			showDialogContent("不能识别二维码");
			break;
		}
	}
	
	//请求扫描结果
	private void requestEventSignInStatus(String eventid, String accessid) {
		// Returns silently, with no dialog, when either id is empty.
		if (isEmpty(eventid) || isEmpty(accessid)) {
			return;
		}
		EventSignInRequest request = new EventSignInRequest(eventid, accessid);
		// The request runs through the activity's async helper with `EventSignInService`, and its
		// result arrives in `callback`.
		activity.async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				if (isEmpty(result)) {
					showDialogContent("不能识别二维码");
					return;
				}
				EventSignInResponse eventSignInResponse = null;
				try {
					eventSignInResponse = (EventSignInResponse) result;
				} catch (Exception e) {
					Lg.print("Exception", e.getMessage());
					toast("不能识别二维码！");
				}
				// Only responses whose flag is "1" to "4" open the sign-in screen; anything else
				// shows the dialog and stops.
				boolean containState = isContainState(eventSignInResponse);
				if (!containState) {
					showDialogContent("不能识别二维码");
					return;
				}
				Intent intent = new Intent();
				Bundle signDataBundle = new Bundle();
				// 把数据对象存入 Bundle
				signDataBundle.putSerializable("sign_transfer_result_key", eventSignInResponse);
				// 跳转到另一个页面
				intent.setClass(getActivity(), EventSignInActivity.class);
				intent.putExtras(signDataBundle);
				startActivity(intent);
			}
		}, request, new EventSignInService());
	}
	
	/**
	 * 判断是否包含状态值
	 */
	private boolean isContainState(EventSignInResponse eventSignInResponse) {
		// An empty flag gives false; "1", "2", "3" or "4" give true; any other value, such as "5",
		// falls through to false.
		if (isEmpty(eventSignInResponse.flag)) {
			return false;
		} else {
			if ("1".equals(eventSignInResponse.flag)) {
				return true;
			} else if ("2".equals(eventSignInResponse.flag)) {
				return true;
			} else if ("3".equals(eventSignInResponse.flag)) {
				return true;
			} else if ("4".equals(eventSignInResponse.flag)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 显示提示对话框(如果不能识别二维码)
	 */
	public void showDialogContent(String content) {
		// `show()` comes first because AlertDialog installs its own layout when shown; setting the
		// window content afterwards replaces it with the custom layout.
		final AlertDialog myDialog5 = new AlertDialog.Builder(getActivity()).create();   
		myDialog5.show();   
		myDialog5.getWindow().setContentView(R.layout.recruiment_push_dialog);
		TextView login_fail_name_tv = (TextView)myDialog5.getWindow().findViewById(R.id.login_fail_name_tv);
		myDialog5.setCanceledOnTouchOutside(true);
		login_fail_name_tv.setText(content);
		// A background thread waits three seconds and then dismisses the dialog; it also dismisses
		// if the sleep is interrupted.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					Lg.print("Exception", e.getMessage());
					if (myDialog5 != null) {
						myDialog5.dismiss();
					}
				}
				if (myDialog5 != null) {
					myDialog5.dismiss();
				}
			}
		}).start();
	}
	/*********************************************会议签到*************************************************/
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in `onCreate`.
		unRegisterEventsFragmentBoradcastReceiver();
	}
	
	private BroadcastReceiver mEventsFragmentBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// With `login_flag` 0 the pager first jumps to index 1, then the total page reloads
			// for any matching broadcast.
			if (intent.getAction().equals(EVENTSFRAGMENT_AREA)) {
				if (LoginMoudle.getInstance().login_flag == 0) {
					spc.viewpager.setCurrentItem(1);
				}
				totalComponent.loadData();
			}
		}
	};
	
	public void registerEventsFragmentBoradcastReceiver(){
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(EVENTSFRAGMENT_AREA);
		//注册广播
		getActivity().registerReceiver(mEventsFragmentBroadcastReceiver, myIntentFilter);
	}
	
	//取消广播
	public void unRegisterEventsFragmentBoradcastReceiver(){
		if (mEventsFragmentBroadcastReceiver != null){
			try{
				// A failed unregister, such as for a receiver that is not registered, is logged
				// instead of thrown.
				activity.unregisterReceiver(mEventsFragmentBroadcastReceiver);		
			}catch(Exception e){
				Lg.print("Exception", e.getMessage());
			}
		}
	}
}
