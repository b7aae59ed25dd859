/*
 * Shows one album's details in a list header and pages its related projects beneath it, using a
 * cached login restored from storage when the screen is opened without a session. onCreate may
 * restore login, initComp builds the title bar, list and header, initListener wires refresh,
 * paging, item taps and the expand toggle, and initData resolves the album ID and then requests
 * the first page. Each response fills the header and share fields, appends projects, and advances
 * currentPage. The state is shared through currentPage, totalPageNum, isadd and list, and across
 * screens through the LoginMoudle and ProjectModule singletons.
 */
package cn.pelvelin.topfragment.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetTradeProjectAlbumDetailsRequest;
import cn.syvavik.service.response.GetTradeProjectAlbumDetailsResponse;
import cn.syvavik.service.response.LoginResponse;
import cn.syvavik.service.service.GetTradeProjectAlbumDetailsService;
import cn.pelvelin.NActivity;
import cn.pelvelin.dialog.view.showShareDialog;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.home.LoginActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.topfragment.adapter.ProjectDTOListAdapter;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.DateUtil;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.SensorsUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Set;

import org.json.JSONException;

public class TradeAlbumDetailActivity extends NActivity {

	private TextView mytitlebar_title;//标题
	private LinearLayout mytitlebar_left_button;//返回

	private RelativeLayout mytitlebar_right_button;//右侧按钮
	private ImageView mytitlebar_right_shape;//右侧按钮图标

	private RelativeLayout mRelativelayout;
	private ListViewComponent listViewComponent;

	private ArrayList<GetTradeProjectAlbumDetailsResponse.ProjectDTOList> list;
	private ProjectDTOListAdapter matchadapter;
	/**
	 * The next page to request: the response handler advances it after appending data, and a
	 * pull-to-refresh resets it to 1.
	 */
	private int currentPage = 1;// 设置默认显示页，首页
	private int totalPageNum;//总页数
	/**
	 * Keeps the reminder footer from being added twice and keeps it from being removed when
	 * absent; it must change together with every add or remove of reminderText.
	 */
	private boolean isadd;//是否已添加"没有更多内容"提示

	private View header;
	private ImageView cover;
	private TextView name;
	private TextView counts;
	private TextView time;
	private TextView view;
	private TextView introduction;
	private TextView MoreText;
	private ImageView MoreIv;
	private LinearLayout moreintroduction;
	private LinearLayout content;

	private TextView reminderText;//没有更多内容

	/**
	 * Empty until getInitData fills it from ProjectModule or from the launching URI.
	 */
	private String albumID="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topfr_tradealbumdetail);
		initImmersionBar(true);

		// When login_flag is -1 on these entry paths, the cached login is restored and this screen
		// finishes whether or not the restore found a cached session.
		if (getWxhost() || LoginMoudle.getInstance().isOut){
			if (LoginMoudle.getInstance().login_flag == -1){
				login_home();
				finish();
			}
		}

	}

	@Override
	protected void initComp() {

		mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);//标题
		mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);//返回

		mytitlebar_right_shape= findViewById(R.id.mytitlebar_right_shape);//图标
		mytitlebar_right_button = findViewById(R.id.mytitlebar_right_button);//右侧按钮
		mytitlebar_right_shape.setBackgroundResource(R.drawable.icon_btn_share_blue);
		mytitlebar_right_shape.setVisibility(View.VISIBLE);

		mytitlebar_title.setText("专辑详情");

		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When isOut is set, back opens HomeActivity instead of only finishing.
				if (LoginMoudle.getInstance().isOut){
					pushActivity(HomeActivity.class);
				}else {
					finish();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {//分享
			@Override
			public void onClick(View v) {
				// A login_flag of 1 is treated as not logged in: it shows a red notice instead of
				// the share dialog, and the click is still tracked before returning.
				if (LoginMoudle.getInstance().login_flag == 1) {//未登录提示
					showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				popShowShareDialog();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		mRelativelayout = findViewById(R.id.fragment_tradealbumdetail_body);
		listViewComponent = new ListViewComponent(this, mRelativelayout);
		listViewComponent.listview.setDividerHeight(dip2px(0));
		list = new ArrayList<>();
		matchadapter = new ProjectDTOListAdapter(this, list);
		listViewComponent.setAdapter(matchadapter);
		// Adding and then removing the footer leaves the list without the reminder, which matches
		// isadd being false; reminderText is created and cached here so later add and remove calls
		// use the same view.
		listViewComponent.listview.addFooterView(createReminderView());
		listViewComponent.removeFooterView();
		listViewComponent.listview.removeFooterView(reminderText);

		header = View.inflate(this, R.layout.head_topfr_tradealbumdetail, null);
		cover = header.findViewById(R.id.ad2_tradealbumdetail_iv);
		name = header.findViewById(R.id.name_tradealbumdetail_tv);
		counts = header.findViewById(R.id.counts_album_scinspark_industry);
		time = header.findViewById(R.id.time_album_scinspark_industry);
		view = header.findViewById(R.id.view_album_scinspark_industry);
		moreintroduction = header.findViewById(R.id.activity_tradealbumdetail_introduction_more);
		MoreText = header.findViewById(R.id.activity_tradealbumdetail_introduction_more_tv);
		MoreIv = header.findViewById(R.id.activity_tradealbumdetail_introduction_more_iv);
		content = header.findViewById(R.id.rl_tradealbumdetail_introduction);
		introduction = header.findViewById(R.id.tv_tradealbumdetail_introduction);
		// The header is added as not selectable, and it shifts every item position by the header
		// count, which onItemClick subtracts.
		listViewComponent.listview.addHeaderView(header,null,false);

		isadd=false;
	}

	/**
	 * These share fields are copied from the first album entity by setTradeProjectAlbumDetails and
	 * keep their defaults until a response succeeds.
	 */
	private String bitmap;
	private String id;
	private String title;
	private String shareContent;
	private String proDecri = "";

	private void popShowShareDialog() {
		final showShareDialog dialog = new showShareDialog(this, R.style.common_dialog);
		dialog.setListener(new showShareDialog.showShareDialogClickListener() {
			@Override
			public void btn1() {
				// Both buttons share the same title, text, image and ID and differ only in the
				// first argument; each dismisses the dialog after starting the share.
				popSharewin(4,title,shareContent,bitmap,id);
				dialog.dismiss();
			}
			@Override
			public void btn2() {
				popSharewin(10,title,shareContent,bitmap,id);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	protected void initListener() {

		listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
			public void onRefersh() {
				// A refresh starts again from page 1 and drops the reminder, so paging can resume;
				// isClean true makes the response replace the list.
				currentPage=1;//将页数改为第一页
				if(reminderText!=null)
				{
					if(isadd)
					{
						listViewComponent.listview.removeFooterView(reminderText);
						isadd = false;
					}
				}
				getTradeProjectAlbumDetails(currentPage,true);
			}

			public void nextPage() {
				//当前页要大于总页数
				if(currentPage>totalPageNum){
					if(!isadd)
					{
						listViewComponent.listview.addFooterView(createReminderView());
						isadd = true;
					}
					return;
				}
				listViewComponent.addFooterView();
				listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
				if(currentPage<=totalPageNum){
					getTradeProjectAlbumDetails(currentPage,false);
				}
			}
		});

		listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With one header, tapping the first project gives position 1, so index 0; tapping
				// the header gives -1, which the range check skips.
				int new_position = position - listViewComponent.listview.getHeaderViewsCount();//HeaderView的位置 不为0时，需加上非0header个数
				if (new_position < list.size() && new_position >= 0) {
					// The selected project's fields are written into ProjectModule before
					// getProjectVideoDetail is called.
					ProjectModule.getInstance().projectId= list.get(new_position).ID;
					ProjectModule.getInstance().projectDetailTitle= list.get(new_position).projName;
					ProjectModule.getInstance().projectItemId= list.get(new_position).accID;
					ProjectModule.getInstance().projectPic= list.get(new_position).logoUrlpath;

					ProjectModule.getInstance().projectAccId= list.get(new_position).accID;// 保存的ID值

					if(LoginMoudle.getInstance().login_flag != 1)   // 登陆了
					{
						// Tracking uses the source in WHATALBUM: 0 and 1 pick different event
						// paths, and any other value sends nothing.
						if(ConstantUtil.WHATALBUM==0)//从领域中过来的
						{
							try {
								SensorsUtils.track(list.get(new_position).accID,ConstantUtil.SENSORS_URL+"industryAlbumDetail-list");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}else if(1==ConstantUtil.WHATALBUM){//从机构中过来的
							try {
								SensorsUtils.track(list.get(new_position).accID,ConstantUtil.SENSORS_URL+"institutionsAlbumDetail-list");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// Marks the project as viewed in the shared set; it is saved and the
						// adapter redrawn only when a login response with an entity ID is present.
						Set<String> proId = LoginMoudle.getInstance().proId;
						proId.add(ProjectModule.getInstance().projectAccId);
						LoginMoudle.getInstance().proId = proId;
						if (isEmpty(LoginMoudle.getInstance().res) || isEmpty(LoginMoudle.getInstance().res.entity.ID) ) {}else {
							saveProPressData(LoginMoudle.getInstance().res.entity.ID,ProjectModule.getInstance().projectAccId);
							matchadapter.notifyDataSetChanged();
						}
					}
					// Runs for every valid tap, logged in or not.
					ProjectModule.getInstance().projectTypeCs="0";
					getProjectVideoDetail();
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, new_position);
			}
		});

		moreintroduction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toggle state is read from the label text, so both label strings must stay
				// exactly as written here.
				if (MoreText.getText().toString().equals("查看更多")) {
					introduction.setSingleLine(false);
					MoreText.setText("收起内容");
					MoreIv.setBackgroundResource(R.drawable.cancel_more);
				}else {
					introduction.setLines(3);
					MoreText.setText("查看更多");
					MoreIv.setBackgroundResource(R.drawable.show_more);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	private void getInitData(){
		Uri uriData = getIntent().getData();
		albumID= ProjectModule.getInstance().albumID;
		// An ID already in ProjectModule wins; only an empty one is read from the URI query
		// "albumID" and stored back, and a missing URI throws, which is caught and logged.
		if (isEmpty(albumID)){
			try {
				albumID= uriData.getQueryParameter("albumID");
				ProjectModule.getInstance().albumID= albumID;
				if (LoginMoudle.getInstance().login_flag == -1){
					login_home();
				}
			}catch (Exception e){
				Lg.print("Exception",e.getMessage());
			}
		}
	}

	@Override
	protected void initData() {
		// Must run before the request, because the request reads the album ID from ProjectModule.
		getInitData();
		getTradeProjectAlbumDetails(currentPage,true);
	}

	private void setTradeProjectAlbumDetails(ArrayList<GetTradeProjectAlbumDetailsResponse.Entity> entity,boolean isClean) {
		//专辑详情
		ImageLoadUtil.load(entity.get(0).cover,R.drawable.bg_album_industry,cover);
		name.setText(entity.get(0).name);
		ProjectModule.getInstance().projectDetailTitle = entity.get(0).name;
		counts.setText("收录公司: "+entity.get(0).project_counts+"家");
		view.setText(setNum(entity.get(0).display_view));
		if (!isEmpty(entity.get(0).publish_time)) {
			try {
				time.setText("发布时间: "+DateUtil.getYYYY_MM_DD(entity.get(0).publish_time));
			} catch (ParseException e) {
				Lg.print("Exception",e.getMessage());
			}
		}
		if (!isEmpty(entity.get(0).introduction)){
			content.setVisibility(View.VISIBLE);
			introduction.setText(entity.get(0).introduction);
		}else {
			content.setVisibility(View.GONE);
		}

		if (!isEmpty(albumID)){
			this.id=albumID;
		}
		if (!isEmpty(entity.get(0).name)){
			this.title=entity.get(0).name;
		}
		if (!isEmpty(entity.get(0).introduction)){
			// Text over 140 characters is cut to its first 100; for example, 150 characters share
			// as 100, while 120 share whole.
			if (entity.get(0).introduction.length() > 140) {
				this.shareContent=entity.get(0).introduction.substring(0,100);
			}else {
				this.shareContent=entity.get(0).introduction;
			}
		}
		if (!isEmpty(replacehttps(entity.get(0).cover))){
			this.bitmap = replacehttps(entity.get(0).cover);
		}

		// Posted so it runs after layout, when getLineCount reflects the real wrapping; three or
		// more lines get an ellipsis and the toggle, and fewer lines are fixed at their count with
		// the toggle hidden.
		introduction.post(new Runnable() {
			@Override
			public void run() {
				if (introduction.getLineCount() >= 3) {
					introduction.setEllipsize(TextUtils.TruncateAt.END);
					moreintroduction.setVisibility(View.VISIBLE);
				} else {
					introduction.setLines(introduction.getLineCount());
					moreintroduction.setVisibility(View.GONE);
				}
			}
		});

		//相关项目
		if (!isEmpty(entity.get(0).projectDTOList)){
			// An empty or missing project list leaves both list and currentPage unchanged.
			if (entity.get(0).projectDTOList.size() > 0){
				if(isClean)
				{
					list.clear();
				}
				// Advances the page only while it has not passed totalPageNum, so nextPage can
				// detect the end.
				if(currentPage<=totalPageNum)//当前页小于等于总页数
				{
					currentPage++;//当前页数加一
				}
				list.addAll(entity.get(0).projectDTOList);
				matchadapter.setList(list);
			}
		}
	}

	private String setNum(String num){
		String content = "";
		if (!isEmpty(num)) {
			// Five or more characters are shown in units of 万 with two decimals: "123456" becomes
			// 12.3456 and prints as "12.35万". Shorter values are shown as is, and a parse failure
			// returns an empty string.
			if(num.length()>=5){
				try {
					DecimalFormat df = new DecimalFormat();
					String style = "0.00万";
					df.applyPattern(style);
					content = "查看数: " + df.format(Double.parseDouble(num) / 10000d);
				} catch (NumberFormatException tr) {
					Lg.print("Exception", tr.getMessage());
				}
			}else{
				content = "查看数: " + num;
			}
		}
		return content;
	}

	/**
	 * 获取 专辑详情
	 */
	private void getTradeProjectAlbumDetails(int paegNo,final boolean isClean) {
		// Offline, the refresh spinner stops and, for a paging call, the loading footer is
		// removed, so the list does not stay in a loading state.
		if (!isNetworkAvailable()) {
			listViewComponent.onComplete();
			if (!isClean) {
				listViewComponent.removeFooterView();
			}
			return;
		}
		GetTradeProjectAlbumDetailsRequest request = new GetTradeProjectAlbumDetailsRequest(LoginMoudle.getInstance().sessionId, ProjectModule.getInstance().albumID, "2");
		displayProgressBar();
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object object) {
				// The progress bar, the refresh state and the loading footer are cleared before any
				// early return, so a null result does not leave them showing.
				hiddenProgressBar();
				listViewComponent.onComplete();
				if(!isClean)
				{
					listViewComponent.removeFooterView();
				}

				if (object == null) {
					return;
				}
				GetTradeProjectAlbumDetailsResponse response = (GetTradeProjectAlbumDetailsResponse) object;
				// The login check runs on every non-null response before its code is examined.
				checkLogin(response.code, response.message);
				if (!isEmpty(response.code)) {
					// Code "1" with an empty entity list means the album is not public; every
					// other failure toasts the server message.
					if ("1".equals(response.code)) {
						if (!isEmpty(response.entity)) {
							if (response.entity.size() > 0) {
								setTradeProjectAlbumDetails(response.entity,isClean);
							}else{
								toast("该专辑暂未公开");
							}
						} else {
							toast(response.message);
						}
					} else {
						toast(response.message);
					}
				}else {
					toast(response.message);
				}
			}
		}, request, new GetTradeProjectAlbumDetailsService());

	}

	/**
	 * 没有更多
	 */
	private View createReminderView() {
		// Created once and reused, so removeFooterView(reminderText) removes the same instance
		// that was added.
		if (null == reminderText) {
			reminderText = new TextView(this);
			AbsListView.LayoutParams layoutparams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			reminderText.setLayoutParams(layoutparams);
			reminderText.setText("没有更多内容");
			reminderText.setTextSize(14);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(Gravity.CENTER);
			reminderText.setPadding(0, dip2px(10), 0, dip2px(10));
		}
		return reminderText;
	}

	/*  自动登陆  */
	protected void login_home(){
		// Restores the session from CacheUtil: the token first, then the cached LoginResponse.
		LoginMoudle.getInstance().login_token = (String) CacheUtil.getObject(LoginResponse.class.getName() + "login_token");
		LoginResponse res = (LoginResponse) CacheUtil.getObject(LoginResponse.class.getName());
		if (res != null) {
			LoginMoudle.getInstance().res = res;
			LoginMoudle.getInstance().idQI = res.entity.ID;
			LoginMoudle.getInstance().login_name = res.entity.mobile;
			if (!isEmpty(res.entity.accType)) {
				LoginMoudle.getInstance().accType = res.entity.accType;
			}
			getProPressData(res.entity.ID);// 获取缓存数据
			LoginMoudle.getInstance().sessionId = res.sessionId;
			LoginMoudle.getInstance().ispreference = res.entity.preference;
			// The account type sets login_flag to 2, 0 or 3; any other type leaves the flag
			// unchanged. A project account without areRoadshow gets "-1".
			if ("投资人".equals(LoginMoudle.getInstance().accType)) {
				LoginMoudle.getInstance().login_flag = 2;//投资人
			}
			if ("企业项目".equals(LoginMoudle.getInstance().accType)) {
				LoginMoudle.getInstance().login_flag = 0;//企业项目
				if (!isEmpty(res.entity.areRoadshow)) {
					LoginMoudle.getInstance().areRoadshow = res.entity.areRoadshow;
				} else {
					LoginMoudle.getInstance().areRoadshow = "-1";
				}
			}
			if ("园区".equals(LoginMoudle.getInstance().accType)){//园区
				LoginMoudle.getInstance().login_flag=3;//园区
			}
		} else {
			// With no cached login, "1" is stored under the login_flag key and the login screen is
			// opened.
			CacheUtil.saveObject(LoginResponse.class.getName() + "login_flag","1");
			pushActivity(LoginActivity.class,true);
		}
	}

}
