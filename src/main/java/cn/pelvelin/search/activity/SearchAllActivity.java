/*
 * The screen is a search entry page: the user types a keyword, gets live suggestions from the
 * server, sees saved-history and hot-search tags, and opens AllSearchResultActivity. Each edit
 * goes through the TextWatcher into companyKey and a SEARCHKEY message; the handler then calls
 * searchAssociation, whose callback picks initProject, initOrg or initActivity by
 * ConstantUtil.TABFRAGMENT to fill the two suggestion lists. Every search path hands the keyword
 * to the result screen through the SearchModule singleton's all_search_key. History is read from
 * CacheUtil under a key chosen by SearchModule.is_from and is re-read on every onResume. The
 * receiver for the CLEAR action is registered in onCreate and unregistered in onDestroy.
 */
package cn.pelvelin.search.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.AboutOusRequest;
import cn.syvavik.service.request.GetSearchAssociationRequest;
import cn.syvavik.service.response.GetHotSearchResponse;
import cn.syvavik.service.response.GetSearchAssociationResponse;
import cn.syvavik.service.service.GetHotSearchService;
import cn.syvavik.service.service.GetSearchAssociationService;
import cn.pelvelin.NActivity;
import cn.pelvelin.dialog.CustomDialog;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.org.activity.ScreeningOrgActivity;
import cn.pelvelin.org.activity.ScreeningOrgsHistoryActivity;
import cn.pelvelin.search.adapter.AllHotSearchAdapter;
import cn.pelvelin.search.adapter.AllSearchAdapter;
import cn.pelvelin.search.adapter.GetSearchAssociationAdapter;
import cn.pelvelin.search.view.FlowTag.FlowTagLayout;
import cn.pelvelin.search.view.FlowTag.OnTagClickListener;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;
import cn.pelvelin.util.StringUtils;
import cn.pelvelin.video.activity.VideoAreaSearchActivity;
import cn.pelvelin.video.view.ListViewForScrollView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.json.JSONException;

public class SearchAllActivity extends NActivity{
    /**
     * Action name of the broadcast that empties the input field; it is both the only action the
     * receiver's filter accepts and the one it checks in onReceive.
     */
    public static final String CLEAR = "clear";

	private LinearLayout mytitlebar_left_button;//返回
	private RelativeLayout allsearch_right_button;//搜索
	private RelativeLayout allsearch_filter_rl;//筛选
	private TextView allsearch_filter;//筛选

	private ContainsEmojiEditText et_allsearch_history;//输入关键字

	private RelativeLayout rl_allsearch_history_history;//历史搜索
	private FlowTagLayout search_history_allsearch_history;//历史搜索展示

	private RelativeLayout rl_clear_allsearch_history;//清除历史记录
	private RelativeLayout rl_hot_search_history;//热门搜索

	private FlowTagLayout search_history_allsearch_hot_history;//热门搜索展示

	private RelativeLayout rl_allsearch_history_to_search;//搜索
	private TextView tv_allsearch_history_to_search;//搜索项目
	private ImageView iv_allsearch_history_delect;//删除输入框内容
	private ListViewForScrollView rl_allsearch_history_to_search_list1;//搜索出来得结果，一般为项目
	private ListViewForScrollView rl_allsearch_history_to_search_list2;//搜索出来得结果，一般为公司

	private TextView tv_allsearch_history_to_search1;//项目、公司(投资人、投资机构、活动)

	/**
	 * Latest text of the input field, written on every afterTextChanged and read later by the
	 * handler.
	 */
	private String companyKey;//搜索key
	/**
	 * Previous keyword used to decide whether a new suggestion request is needed; it is only
	 * compared against in the watcher.
	 */
	private String oldcompanyKey;//之前的搜索key

	private AllSearchAdapter adapter;
	private AllHotSearchAdapter hotadapter;//热搜适配器

	/**
	 * Message code the handler reacts to; messages with any other what value are ignored.
	 */
	private final int SEARCHKEY = 10458;
	/**
	 * A no-argument Handler binds to the looper of the thread that creates the activity, so
	 * searchAssociation runs there. companyKey is read when the message is handled, not when it is
	 * sent, so the request uses whatever text the field holds at that moment.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == SEARCHKEY) {
				if(!isEmpty(companyKey)) {
					searchAssociation(companyKey);
				} else {
					toast("请输入关键字");
				}
			}
		}
	};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allsearch_history);
        initImmersionBar(R.color.light_item_gray);
        // The receiver field is already set during construction, so it can be registered here.
        registerSearchAllBoradcastReceiver();//注册一个broadcast
    }

    @Override
    protected void initComp() {
    	mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
    	allsearch_right_button = (RelativeLayout) findViewById(R.id.allsearch_right_button);
    	mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Clearing the shared keyword before finishing stops the next opening of this
				// screen from refilling the field at the check below.
				SearchModule.getInstance().all_search_key = "";
				closeSoftInput();
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
		    }
		});
    	allsearch_right_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String all_search_key = et_allsearch_history.getText().toString();
				// Empty input only shows a toast and nothing is saved or opened.
				if(!isEmpty(all_search_key)){
					saveSearchkey(et_allsearch_history.getText().toString());
					SearchModule.getInstance().all_search_key = all_search_key;
					pushActivity(AllSearchResultActivity.class);
					// Setting empty text fires the watcher, which hides the suggestion area and
					// the delete icon.
					et_allsearch_history.setText("");
				} else {
					toast("请输入搜索关键字");
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
		    }
		});
    	
    	et_allsearch_history = (ContainsEmojiEditText) findViewById(R.id.et_allsearch_history);
    	// Refills the field with the keyword that a previous search left in SearchModule.
    	if(!isEmpty(SearchModule.getInstance().all_search_key)) {
    		et_allsearch_history.setText(SearchModule.getInstance().all_search_key);
    	}
    	
    	
    	rl_allsearch_history_history = (RelativeLayout) findViewById(R.id.rl_allsearch_history_history);
    	search_history_allsearch_history = (FlowTagLayout) findViewById(R.id.search_history_allsearch_history);
    	
    	rl_clear_allsearch_history = (RelativeLayout) findViewById(R.id.rl_clear_allsearch_history);
    	search_history_allsearch_hot_history = (FlowTagLayout) findViewById(R.id.search_history_allsearch_hot_history);
    	rl_allsearch_history_to_search = (RelativeLayout) findViewById(R.id.rl_allsearch_history_to_search);
    	tv_allsearch_history_to_search = (TextView) findViewById(R.id.tv_allsearch_history_to_search);
    	rl_hot_search_history = (RelativeLayout) findViewById(R.id.rl_hot_search_history);
    	iv_allsearch_history_delect = (ImageView) findViewById(R.id.iv_allsearch_history_delect);
    	
    	rl_allsearch_history_to_search_list1 = (ListViewForScrollView) findViewById(R.id.rl_allsearch_history_to_search_list1);
    	rl_allsearch_history_to_search_list2 = (ListViewForScrollView) findViewById(R.id.rl_allsearch_history_to_search_list2);
    	
    	
    	tv_allsearch_history_to_search1 = (TextView) findViewById(R.id.tv_allsearch_history_to_search1);
		allsearch_filter = (TextView) findViewById(R.id.allsearch_filter);
		allsearch_filter_rl = (RelativeLayout) findViewById(R.id.allsearch_filter_rl);

		// The filter label follows the current tab; any TABFRAGMENT value other than 0, 1 or 3
		// keeps the label text from the layout.
		if("0".equals(ConstantUtil.TABFRAGMENT)) {
			allsearch_filter.setText("项目筛选");
		} else if("1".equals(ConstantUtil.TABFRAGMENT)) {
			allsearch_filter.setText("投资人筛选");
		} else if("3".equals(ConstantUtil.TABFRAGMENT)){
			allsearch_filter.setText("活动筛选");
		}

		
		// Hot searches are requested from here, so they are fetched each time initComp runs.
		getHotSearch();
    }

    @Override
    protected void initListener() {
    	//编辑框回车
    	et_allsearch_history.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            	// Handles both the keyboard's search action and a hardware Enter key. For key
            	// events only ACTION_UP goes on, so one Enter press (down plus up) starts a single
            	// search, and returning true consumes both halves.
            	if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            		if (event == null || event.getAction()==KeyEvent.ACTION_UP) {
						String all_search_key = et_allsearch_history.getText().toString();
						// The shared keyword is written before the emptiness check, so empty input
						// also sets all_search_key to an empty string.
						SearchModule.getInstance().all_search_key = all_search_key;
						if(!isEmpty(all_search_key)){
							saveSearchkey(all_search_key);
							pushActivity(AllSearchResultActivity.class);
							et_allsearch_history.setText("");
							// Hides the soft keyboard once the result screen has been pushed.
							getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
						} else {
							toast("请输入搜索关键字");
						}
					}
            		return true;
            	}
	          return false;
			}
    	});
    	
    	TextWatcher watcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// In onTextChanged, count is the number of characters just inserted; a pure
				// deletion gives zero and hides the suggestion area, which afterTextChanged shows
				// again if any text remains.
				if(!(count>0)){
					rl_allsearch_history_to_search.setVisibility(View.GONE);
					iv_allsearch_history_delect.setVisibility(View.GONE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				// In beforeTextChanged, count is the number of characters about to be replaced;
				// zero means a plain insertion, and the views are hidden until afterTextChanged
				// decides.
				if(!(count>0)){
					rl_allsearch_history_to_search.setVisibility(View.GONE);
					iv_allsearch_history_delect.setVisibility(View.GONE);
				}
			}
			@Override
			public void afterTextChanged(Editable e) {
				companyKey = e.toString();
				// A non-empty key shows the delete icon and suggestion area; an empty key hides
				// both and sends no request.
				if(companyKey.length()>=1){
					iv_allsearch_history_delect.setVisibility(View.VISIBLE);
					rl_allsearch_history_to_search.setVisibility(View.VISIBLE);
					// A request is posted when no previous key is held, or when the new key
					// differs from it and is not a substring of it. For example, with old key
					// "abcd", the key "abc" is skipped and "abx" is sent.
					if(!isEmpty(oldcompanyKey)) {
						if(!companyKey.equals(oldcompanyKey)) {
							if(!oldcompanyKey.contains(companyKey)) {
								handler.sendMessage(handler.obtainMessage(SEARCHKEY));
							}
						}
					} else {
						handler.sendMessage(handler.obtainMessage(SEARCHKEY));
					}
				}else{
					rl_allsearch_history_to_search.setVisibility(View.GONE);
					iv_allsearch_history_delect.setVisibility(View.GONE);
				}
			}
		};
    	et_allsearch_history.addTextChangedListener(watcher);
    	
    	//清除项目历史记录
    	rl_clear_allsearch_history.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Confirmation dialog for wiping the history; its listener's second button clears
				// the history and the first only closes the dialog.
				final CustomDialog dialog = new CustomDialog(SearchAllActivity.this, 2, false, R.drawable.icon_customdialog_err2, "确定删除全部历史记录？", 0, "", false, false, "取消", "确定");
  		          dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
  		              public void btn1() {
  		            	  dialog.dismiss();
  		              }
  		              public void btn2() {
  		            	  dialog.dismiss();
  		            	  ArrayList<String> _projects_history_key = new ArrayList<String>();
  		        	      // The base history key is emptied whatever is_from holds; the branches
  		        	      // below also empty the key of the current source.
  		        	      CacheUtil.saveObject("search_projects_history_key", _projects_history_key);
							if(StringUtils.isEmpty(SearchModule.getInstance().is_from)) {
								CacheUtil.saveObject("search_projects_history_key", _projects_history_key);
							} else if("1".equals(SearchModule.getInstance().is_from)){
								CacheUtil.saveObject("search_projects_history_key_pro", _projects_history_key);
							}else if("3".equals(SearchModule.getInstance().is_from)){
								CacheUtil.saveObject("search_projects_history_key_org", _projects_history_key);
							}else if("4".equals(SearchModule.getInstance().is_from)){
								CacheUtil.saveObject("search_projects_history_key_act", _projects_history_key);
							}

  		        	     // Re-reading the now-empty list hides the history section.
  		        	     showSearchHistory();
  		              }
  		        });

  				// Loads the current source's history only to decide whether to show the dialog. An
  				// is_from value other than empty, 1, 3 or 4 leaves this new empty list in place,
  				// so no dialog appears.
  				ArrayList<String> arrayList = new ArrayList<String>();
				  if(StringUtils.isEmpty(SearchModule.getInstance().is_from)) {
					  arrayList = (ArrayList<String>) CacheUtil.getObject("search_projects_history_key");
				  } else if("1".equals(SearchModule.getInstance().is_from)){
					  arrayList = (ArrayList<String>) CacheUtil.getObject("search_projects_history_key_pro");
				  }else if("3".equals(SearchModule.getInstance().is_from)){
					  arrayList = (ArrayList<String>) CacheUtil.getObject("search_projects_history_key_org");
				  }else if("4".equals(SearchModule.getInstance().is_from)){
					  arrayList = (ArrayList<String>) CacheUtil.getObject("search_projects_history_key_act");
				  }
  				
  				// With no stored history the click does nothing besides the tracking call.
  				if(arrayList!=null&&arrayList.size()>0) {
  					dialog.show();
  				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
		    }
		});
    	
    	
    	//搜索项目/公司
    	tv_allsearch_history_to_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Saves and searches whatever the field holds, without the emptiness check the
				// search button and keyboard paths use, and leaves the text in place.
				saveSearchkey(et_allsearch_history.getText().toString());
				SearchModule.getInstance().all_search_key = et_allsearch_history.getText().toString();
				pushActivity(AllSearchResultActivity.class);
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
		    }
		});
    	
    	//清除输入框内容
    	iv_allsearch_history_delect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The watcher sees the empty text and hides the suggestion area and this icon.
				et_allsearch_history.setText("");
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
		    }
		});
    	
    	allsearch_filter_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Resets the keyword and every filter field in SearchModule before opening a
				// filter screen, so each filter screen starts with no choices.
				SearchModule.getInstance().all_search_key = "";
				SearchModule.getInstance().seaarch_areRoadshow= "";//融资路演城市
				SearchModule.getInstance().seaarch_projectFincNum= "";//融资金额
				SearchModule.getInstance().seaarch_projectStage= "";//项目阶段
				SearchModule.getInstance().seaarch_areas= "";//地区
				SearchModule.getInstance().seaarch_companyTrade= "";//所属行业
				SearchModule.getInstance().seaarch_companyTradeTwo= "";//所属行业二级
				SearchModule.getInstance().seaarch_projectLabelAll= "";//项目标签
				SearchModule.getInstance().seaarch_projectLabel= "";//项目标签

				SearchModule.getInstance().seaarch_tradeids.clear();//标签
				SearchModule.getInstance().seaarch__projectLabels.clear();//标签项目

				if("0".equals(ConstantUtil.TABFRAGMENT)) {
					pushActivity(ProjectsScreenActivity.class);
				} else if("1".equals(ConstantUtil.TABFRAGMENT)) {
					// On the investor tab, login_flag 3 opens the history variant of the
					// organisation filter, and any other value opens the plain one.
					if(LoginMoudle.getInstance().login_flag==3) {
						pushActivity(ScreeningOrgsHistoryActivity.class);
					} else {
						pushActivity(ScreeningOrgActivity.class);
					}
				} else if("3".equals(ConstantUtil.TABFRAGMENT)){
					// A JSONException from the analytics call is only printed, so the
					// activity-area screen is still opened.
					try {
						SensorsUtils.ClickTrack("activity-area", ConstantUtil.SENSORS_URL+"activity-area");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					pushActivity(VideoAreaSearchActivity.class);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
    }

    @Override
    protected void initData() {
    	//从缓存文件当中读入数据
    	showSearchHistory();
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-reading here makes keywords saved while another screen was on top appear once this
		// screen returns.
		showSearchHistory();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		closeSoftInput();
		// Pairs with the registration in onCreate.
		unRegisterSearchAllBoradcastReceiver();
	}
    
	/**
	 * 根据输入向服务器获取与当前输入相匹配得关键字的搜索结果
	 * @param companyKeyStr  关键字
	 */
	private void searchAssociation(String companyKeyStr) {
		// With no network the method returns silently, so no suggestions appear and no message is
		// shown.
		if( !isNetworkAvailable()) {
			return;
		}

		// The request carries the keyword and the current tab, so the server returns lists that
		// match that tab.
		GetSearchAssociationRequest gsar = new GetSearchAssociationRequest(companyKeyStr,ConstantUtil.TABFRAGMENT);
		async1(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				// The keyboard is shown again before the null check, so this happens even when the
				// request fails.
				showSoftInput(et_allsearch_history);
				if(result==null) {
					return;
				}
				GetSearchAssociationResponse gsar = (GetSearchAssociationResponse) result;
				// Here a code of "0" means success, whereas the hot-search response at the check
				// further down uses "1".
				if(!StringUtils.isEmpty(gsar)
						&& !StringUtils.isEmpty(gsar.code)
						&& "0".equals(gsar.code)) {
					
					// Any other tab value leaves both suggestion lists as they were.
					if("0".equals(ConstantUtil.TABFRAGMENT)){//项目搜索
						initProject(gsar);
					}else if("1".equals(ConstantUtil.TABFRAGMENT)){//投资人搜索
						initOrg(gsar);
					}else if("3".equals(ConstantUtil.TABFRAGMENT)){//活动搜索
						initActivity(gsar);
					}
					
				}
			}
			
		}, gsar,   new GetSearchAssociationService() );
	}
	
	/**
	 * 搜索项目
	 * @param gsar
	 */
	private void initProject(GetSearchAssociationResponse gsar) {

		//根据服务器返回的数据大小 控制项目是否在相匹配得关键字输出列表显示
		ArrayList<String> searchproject = new ArrayList<String>();
		// Each list is handled on its own. A null list leaves its views unchanged, an empty list
		// hides its header and list, and a non-empty list shows them with a new adapter. For
		// example, three projects and no companies show list1 with three rows and hide the company
		// header and list2.
		if(!StringUtils.isEmpty(gsar.projectList)) {
			if(gsar.projectList.size()>0) {
				iv_allsearch_history_delect.setVisibility(View.VISIBLE);
				rl_allsearch_history_to_search.setVisibility(View.VISIBLE);
				tv_allsearch_history_to_search.setText("项目");
				tv_allsearch_history_to_search.setVisibility(View.VISIBLE);//搜(*)项目
				
				searchproject = gsar.projectList;
				rl_allsearch_history_to_search_list1.setVisibility(View.VISIBLE);
				GetSearchAssociationAdapter sadapter = new GetSearchAssociationAdapter(SearchAllActivity.this, searchproject);
				rl_allsearch_history_to_search_list1.setAdapter(sadapter);
			}else {
				tv_allsearch_history_to_search.setVisibility(View.GONE);
				rl_allsearch_history_to_search_list1.setVisibility(View.GONE);
			}
		}
		
		//根据服务器返回的数据大小 控制公司是否在相匹配得关键字输出列表显示
		ArrayList<String> searchcompany = new ArrayList<String>();
		// Same rule as the project list, applied to the company header and the second list.
		if(!StringUtils.isEmpty(gsar.companyList)) {
			if(gsar.companyList.size()>0) {
				iv_allsearch_history_delect.setVisibility(View.VISIBLE);
				rl_allsearch_history_to_search.setVisibility(View.VISIBLE);
				tv_allsearch_history_to_search1.setText("公司");
				tv_allsearch_history_to_search1.setVisibility(View.VISIBLE);//搜(*)公司
				
				searchcompany = gsar.companyList;
				rl_allsearch_history_to_search_list2.setVisibility(View.VISIBLE);
				GetSearchAssociationAdapter sadapter = new GetSearchAssociationAdapter(SearchAllActivity.this, searchcompany);
				rl_allsearch_history_to_search_list2.setAdapter(sadapter);
			}else {
				tv_allsearch_history_to_search1.setVisibility(View.GONE);
				rl_allsearch_history_to_search_list2.setVisibility(View.GONE);
			}
		}
	}


    /**
     * 搜索投资人、投资机构
     */
    private void initOrg(GetSearchAssociationResponse gsar){
        //根据服务器返回的数据大小 控制投资人是否在相匹配得关键字输出列表显示
        ArrayList<String> invtpersnNameList = new ArrayList<String>();
        // Investor names fill the first list under the header set just below; null, empty and
        // non-empty lists follow the same rule as in initProject.
        if(!StringUtils.isEmpty(gsar.invtpersnNameList)) {
            if(gsar.invtpersnNameList.size()>0) {
                iv_allsearch_history_delect.setVisibility(View.VISIBLE);
                rl_allsearch_history_to_search.setVisibility(View.VISIBLE);
                tv_allsearch_history_to_search.setText("投资人");
                tv_allsearch_history_to_search.setVisibility(View.VISIBLE);

                invtpersnNameList = gsar.invtpersnNameList;
                rl_allsearch_history_to_search_list1.setVisibility(View.VISIBLE);
                GetSearchAssociationAdapter sadapter = new GetSearchAssociationAdapter(SearchAllActivity.this, invtpersnNameList);
                rl_allsearch_history_to_search_list1.setAdapter(sadapter);
            }else {
                tv_allsearch_history_to_search.setVisibility(View.GONE);
                rl_allsearch_history_to_search_list1.setVisibility(View.GONE);
            }
        }

        //根据服务器返回的数据大小 控制投资机构是否在相匹配得关键字输出列表显示
        ArrayList<String> invtpersnCompanyList = new ArrayList<String>();
        // Investment organisations fill the second list in the same way.
        if(!StringUtils.isEmpty(gsar.invtpersnCompanyList)) {
            if(gsar.invtpersnCompanyList.size()>0) {
                iv_allsearch_history_delect.setVisibility(View.VISIBLE);
                rl_allsearch_history_to_search.setVisibility(View.VISIBLE);
                tv_allsearch_history_to_search1.setText("投资机构");
                tv_allsearch_history_to_search1.setVisibility(View.VISIBLE);

                invtpersnCompanyList = gsar.invtpersnCompanyList;
                rl_allsearch_history_to_search_list2.setVisibility(View.VISIBLE);
                GetSearchAssociationAdapter sadapter = new GetSearchAssociationAdapter(SearchAllActivity.this, invtpersnCompanyList);
                rl_allsearch_history_to_search_list2.setAdapter(sadapter);
            }else {
                tv_allsearch_history_to_search1.setVisibility(View.GONE);
                rl_allsearch_history_to_search_list2.setVisibility(View.GONE);
            }
        }
    }

	/**
	 * 搜索活动
	 */
	private void initActivity(GetSearchAssociationResponse gsar){
		//根据服务器返回的数据大小 控制活动是否在相匹配得关键字输出列表显示
		ArrayList<String> activityTitleList = new ArrayList<String>();
		// Activity titles use only the first list; null, empty and non-empty follow the same rule
		// as in initProject.
		if(!StringUtils.isEmpty(gsar.activityTitleList)) {
			if(gsar.activityTitleList.size()>0) {
				iv_allsearch_history_delect.setVisibility(View.VISIBLE);
				rl_allsearch_history_to_search.setVisibility(View.VISIBLE);
				tv_allsearch_history_to_search.setText("路演");
				tv_allsearch_history_to_search.setVisibility(View.VISIBLE);

				activityTitleList = gsar.activityTitleList;
				rl_allsearch_history_to_search_list1.setVisibility(View.VISIBLE);
				GetSearchAssociationAdapter sadapter = new GetSearchAssociationAdapter(SearchAllActivity.this, activityTitleList);
				rl_allsearch_history_to_search_list1.setAdapter(sadapter);
			}else {
				tv_allsearch_history_to_search.setVisibility(View.GONE);
				rl_allsearch_history_to_search_list1.setVisibility(View.GONE);
			}
		}

		// Activity search has no second category, so the second header and list are always hidden,
		// clearing anything a previous tab left there.
		tv_allsearch_history_to_search1.setVisibility(View.GONE);
		rl_allsearch_history_to_search_list2.setVisibility(View.GONE);

	}
	
	/**
	 * 热门搜索
	 */
	private void getHotSearch() {
		// With no network nothing is requested and the hot-search section keeps its layout
		// visibility.
		if( !isNetworkAvailable()) {
			return;
		}
		AboutOusRequest serviceisResquest = new AboutOusRequest();

		// The progress bar shown here is hidden first thing in the callback, before the null
		// check, so it is also hidden when the result is null.
		displayProgressBar();
		async1((new IBasicAsyncTask(){
			@Override
			public void callback(Object result) {
				hiddenProgressBar();
				showSoftInput(et_allsearch_history);
				if(result==null) {
					return;
				}
				final GetHotSearchResponse res = (GetHotSearchResponse) result;
				
				if(!isEmpty(res)) {
					if(!isEmpty(res.code)) {
						// Hot-search success is code "1"; a missing code or any other code only
						// toasts the server message, when one exists.
						if("1".equals(res.code)) {
							
							if(!isEmpty(res.entity)) {
								// A null or empty hot list hides the section; a null entity skips
								// this block and leaves the visibility unchanged.
								if(!isEmpty(res.entity.hotSearchList)) {
									if(res.entity.hotSearchList.size()>0) {
										rl_hot_search_history.setVisibility(View.VISIBLE);
										hotadapter = new AllHotSearchAdapter(SearchAllActivity.this, res.entity.hotSearchList);
										search_history_allsearch_hot_history.setAdapter(hotadapter);
										search_history_allsearch_hot_history.setOnTagClickListener(new OnTagClickListener() {
											@Override
											public void onItemClick(FlowTagLayout parent, View view, int position) {
												// The listener captures the final response, so a
												// tag's position indexes the same list the adapter
												// was built from.
												String all_search_key = res.entity.hotSearchList.get(position).keywords;
												saveSearchkey(all_search_key);
												SearchModule.getInstance().all_search_key = all_search_key;
												pushActivity(AllSearchResultActivity.class);
											}
										});
										hotadapter.notifyDataSetChanged();
									} else {
										rl_hot_search_history.setVisibility(View.GONE);
									}
								} else {
									rl_hot_search_history.setVisibility(View.GONE);
								}
							}
							
							//历史搜索记录的最大条数
							if(!isEmpty(res.entity) && !isEmpty(res.entity.historySearchNum)) {
								try {
									// A non-numeric value is logged and the previous maximum is
									// kept.
									ConstantUtil.SEARCHHISTORY_MAX_LEN = Integer.parseInt(res.entity.historySearchNum);
								}catch (NumberFormatException e) {
									Lg.print("Exception", e.getMessage());
								}
							}
						} else {
							if(!isEmpty(res.message)) {
								toast(res.message);
							}
						}
					} else {
						if(!isEmpty(res.message)) {
							toast(res.message);
						}
					}
				}
				
			}
		}), serviceisResquest, new GetHotSearchService());
	}
	
	
	/**
	 * 显示搜索记录
	 */
	private void showSearchHistory() {
		
		// The cache key depends on is_from: empty reads the base key, and 1, 3 and 4 read the
		// project, organisation and activity variants. Any other value keeps this empty list, so
		// the section is hidden.
		ArrayList<String> arrayList = new ArrayList<String>();
		  if(StringUtils.isEmpty(SearchModule.getInstance().is_from)) {
			  arrayList = (ArrayList<String>) CacheUtil.getObject("search_projects_history_key");
		  } else if("1".equals(SearchModule.getInstance().is_from)){
			  arrayList = (ArrayList<String>) CacheUtil.getObject("search_projects_history_key_pro");
		  }else if("3".equals(SearchModule.getInstance().is_from)){
			  arrayList = (ArrayList<String>) CacheUtil.getObject("search_projects_history_key_org");
		  }else if("4".equals(SearchModule.getInstance().is_from)){
			  arrayList = (ArrayList<String>) CacheUtil.getObject("search_projects_history_key_act");
		  }
		
		// The section is shown only for a list with at least one entry, and otherwise hidden.
		if(!isEmpty(arrayList)) {
			if(arrayList.size()>0) {
				rl_allsearch_history_history.setVisibility(View.VISIBLE);
				//得到历史搜索的数据列表，并转换成标签
				getSearchHistory(arrayList);
			} else {
				rl_allsearch_history_history.setVisibility(View.GONE);
			}
		}else {
			rl_allsearch_history_history.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 得到历史搜索的数据列表，并转换成标签
	 * @param searchHistoryList
	 */
	private void getSearchHistory(final ArrayList<String> searchHistoryList) {
		// A new adapter is built on each call, so the tags always match the list just read from
		// the cache.
		adapter = new AllSearchAdapter(this, searchHistoryList);
		search_history_allsearch_history.setAdapter(adapter);
		// The listener captures the same list that was given to the adapter, so a tag's position
		// selects its own keyword.
		search_history_allsearch_history.setOnTagClickListener(new OnTagClickListener(){
			@Override
			public void onItemClick(FlowTagLayout parent, View view, int position) {
				String all_search_key = searchHistoryList.get(position);
				saveSearchkey(all_search_key);
				SearchModule.getInstance().all_search_key = all_search_key;
				pushActivity(AllSearchResultActivity.class);
				// Clearing the field after pushing the result screen also hides the suggestion
				// area through the watcher.
				et_allsearch_history.setText("");
			}
 		});
		adapter.notifyDataSetChanged();
	}

	   /**
     * 注册清空输入框的广播接收器
     */
    public void registerSearchAllBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CLEAR);
        // Registered from onCreate; only broadcasts carrying the CLEAR action reach the receiver.
        registerReceiver(mSearchAllBroadcastReceiver, filter);
    }

    /**
     * 解除广播接收器信息
     */
    public void unRegisterSearchAllBoradcastReceiver() {
        // The field is set at construction, so this check passes and the receiver registered in
        // onCreate is removed.
        if (mSearchAllBroadcastReceiver != null) {
            unregisterReceiver(mSearchAllBroadcastReceiver);
        }
    }

    /**
     * 清空输入框的广播接收器
     */
   private BroadcastReceiver mSearchAllBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter lets only CLEAR through; emptying the field also hides the suggestions
            // and the delete icon through the watcher.
            if (intent.getAction().equals(CLEAR)) {
                et_allsearch_history.setText("");
            }
        }
    };
}
