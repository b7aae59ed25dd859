/*
 * Collects project search filters, namely a free-text keyword and five single-choice tag groups
 * (industry, financing amount, stage, region, display type), and stores them in fields of the
 * shared SearchModule singleton. The search button then opens ProjectSearchResultActivity, which
 * is left to read those fields. Each group is built by its own get* method, which fills a
 * MyTagListView from a string array, preselects entry 0 and clears that group's SearchModule
 * field. onResume empties the keyword and rebuilds every group, so filters start blank each time
 * the screen returns to the front. A touch outside the focused EditText hides the soft keyboard.
 */
package cn.pelvelin.project.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.MyTagListView;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.org.view.Tag;
import cn.pelvelin.org.view.TagView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目筛选
 */
public class ProjectScreeningActivity extends NActivity{
	private LinearLayout mytitlebar_left_button;
	private RelativeLayout mytitlebar_right_button;
	private TextView mytitlebar_right_text,mytitlebar_title;
	private RelativeLayout rl_mytitlebar_title;
	private Button bt_projectscreening;
	private EditText et_projectscreening;
	private InputMethodManager manager=null;
	private MyTagListView
	projectscreening_tag_industry,//行业
	projectscreening_tag_lines,//意向融资金额
	projectscreening_tag_phase,//阶段
	projectscreening_tag_place,//地区
	projectscreening_tag_type;//展示类型
	/**
	 * Scratch list that every builder and rebuild method replaces with a new list before handing
	 * it to a view, so after any call it holds only the tags of the group built last.
	 */
	private List<Tag> mTags;
	/**
	 * A tag's id is its index here, and the industry filter stores that index rather than the
	 * title, so the order of entries matters.
	 */
	private String[] InvestmentfieldName={"不限","电子商务","移动互联网","网游手游","互联网","移动社交","餐饮服务",
			"在线教育","医药医疗","环保节能","健康管理","移动安全","语音识别","移动搜索","网络社区","智能硬件",
			"大消费","云计算","大数据","lbs位置服务","移动支付","金融服务","互联网金融",
			"电信及增值服务","IT硬件","汽车后市场","旅游服务","影视娱乐","现代物流","IT软件/软件外包","高端装备/制造业",
			"半导体芯片","新材料","新能源","文化传媒体育","现代农业","现代服务业","其他"} ;
	/**
	 * Entry 0 is preselected when the group is built; the title of any pressed entry, such as
	 * "100-500万", becomes the filter value.
	 */
	private String[] lines= {"不限","100万以下","100-500万","500-1000万","1000-3000万","3000-5000万","5000万-1亿","1亿以上"};
	private String[] Investmentstage={"不限","种子期","初创期","成长期","成熟期","扩张期"};
	private String[] Investmentplace={"不限","北京","上海","广东","山东","湖北","陕西","辽宁","湖南","四川","天津","黑龙江","吉林","河南","福建","河北","贵州","其他"};
	private String[] Investmenttype={"不限","路演项目","展示项目"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setTranslucentStatus is only called on API 19 and above.
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus();			
		}
		setContentView(R.layout.activity_projectscreening);
		// The layout supplies its own title-bar views, which initComp wires up.
		navigationBar.hidden();
		manager=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}

	@Override
	protected void initComp() {
		mytitlebar_left_button = (LinearLayout)findViewById(R.id.mytitlebar_left_button);
		mytitlebar_right_button=(RelativeLayout) findViewById(R.id.mytitlebar_right_button);
		mytitlebar_right_text=(TextView) findViewById(R.id.mytitlebar_right_text);
		mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
		mytitlebar_title.setText("项目筛选");
		// The left title-bar button closes this screen through popActivity.
		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popActivity();
			}
		});
		bt_projectscreening=(Button) findViewById(R.id.bt_projectscreening);
		et_projectscreening=(EditText) findViewById(R.id.et_projectscreening);
		projectscreening_tag_industry=(MyTagListView) findViewById(R.id.projectscreening_tag_industry);
		projectscreening_tag_lines=(MyTagListView) findViewById(R.id.projectscreening_tag_lines);
		projectscreening_tag_phase=(MyTagListView) findViewById(R.id.projectscreening_tag_phase);
		projectscreening_tag_place=(MyTagListView) findViewById(R.id.projectscreening_tag_place);
		projectscreening_tag_type=(MyTagListView) findViewById(R.id.projectscreening_tag_type);
		// The keyboard shows a Done action, which the editor listener in initListener reacts to.
		et_projectscreening.setImeOptions(EditorInfo.IME_ACTION_DONE);

	}

	@Override
	protected void initListener() {
		bt_projectscreening.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the keyword is copied here; the tag groups wrote their values into
				// SearchModule when they were tapped.
				MobclickAgent.onEvent(getActivity(),"ProjectScreening");
				SearchModule.getInstance().project_search_key=et_projectscreening.getText().toString();
				pushActivity(ProjectSearchResultActivity.class,false);
			}
		});
		et_projectscreening.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// On Done the keyboard is hidden; returning false lets the default editor handling
				// still run.
				if (actionId == EditorInfo.IME_ACTION_DONE) {// 捕捉回车事件
					InputMethodManager imm = (InputMethodManager) et_projectscreening.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				return false;
			}
		});

	}

	@Override
	protected void initData() {
		// Each of the five groups is built here, and onResume builds them again.
		getIndustry();
		getLines();
		getStage();
		getPlace();
		getType();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The keyword and four filter fields are cleared here; industry_types is reset instead by
		// the getType call below.
		SearchModule.getInstance().project_search_key="";
		SearchModule.getInstance().trade_one="";
		SearchModule.getInstance().area_one="";
		SearchModule.getInstance().stage="";
		SearchModule.getInstance().lines="";
		et_projectscreening.setText("");
		getIndustry();
		getLines();
		getStage();
		getPlace();
		getType();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handleReturn;
		// Only a finger-down can hide the keyboard, and its decision uses the view focused before
		// the touch is dispatched.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			handleReturn = super.dispatchTouchEvent(ev);
		} else {
			// Other actions go straight to the window, falling back to onTouchEvent, as Activity
			// does for them.
			handleReturn = getWindow().superDispatchTouchEvent(ev) ? true
					: onTouchEvent(ev);
		}
		return handleReturn;
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch falls outside its
	 * window bounds. The strict comparisons make the edges count as outside. For example, an
	 * EditText at (20,100) sized 300x50 keeps the keyboard only for 20<x<320 and 100<y<150, so a
	 * touch at (10,120) hides it.
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		boolean isShouldHide = false;
		if ((v != null) && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (!(event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom)) {
				isShouldHide = true;
			}
		}
		return isShouldHide;
	}

	/**
	 * Builds the region group. Every tag starts with checked=true, which the click handler reads
	 * as "not yet pressed".
	 */
	private void getPlace() {
		mTags = new ArrayList<Tag>();
		for (int i = 0; i < Investmentplace.length; i++) {
			Tag tag=new Tag();
			tag.setId(i);
			tag.setChecked(true);
			tag.setTitle(Investmentplace[i]);
			// Only the first entry ("不限") starts selected.
			if(i==0){
				tag.setSeclect(true);
			}
			mTags.add(tag);
		}
		projectscreening_tag_place.setTags(mTags);
		// Rebuilding the group also drops any region chosen earlier.
		SearchModule.getInstance().area_one="";
		projectscreening_tag_place.setOnTagClickListener(new MyTagListView.OnTagClickListener() {			
			@SuppressLint("NewApi")
			@Override
			public void onTagClick(TagView tagView, Tag tag) {
				tagView.getPaddingLeft();
				tagView.getPaddingRight();
				// The top padding is read before restyling; the unpress branch reuses it, so a top
				// padding of 8 gives padding 16,8,16,bottom.
				int paddingTop = tagView.getPaddingTop();
				int paddingBottom =  tagView.getPaddingBottom();
				// Pressing a tag highlights it, marks it as pressed (checked=false), stores its
				// title as the filter and rebuilds the group.
				if(tag.isChecked()){
					tagView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ico_tagpress, 0, 0, 0);
					tagView.setTextColor(Color.parseColor("#0E8CE3"));
					tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.mytag_bg_press));
					tag.setChecked(false);
					tag.setSeclect(false);
					SearchModule.getInstance().area_one=tag.getTitle();
					// The rebuild creates fresh tags, all with checked=true, and selects just the
					// one whose title equals the stored value.
					restViewbyTitle(projectscreening_tag_place,Investmentplace,SearchModule.getInstance().area_one);
				}	else {
					// Unpressing restores the plain look, marks the tag as unpressed again and
					// clears the filter.
					tagView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
					tagView.setPadding(paddingTop*2, paddingTop, paddingTop*2, paddingBottom);
					tagView.setTextColor(Color.parseColor("#797979"));
					tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.mytag_bg));
					tag.setChecked(true);
					tag.setSeclect(true);
					SearchModule.getInstance().area_one="";
				}
			}
		});		   
	}
	/**
	 * Builds the stage group and works the same way as the region group, storing the pressed tag's
	 * title in SearchModule.stage.
	 */
	private void getStage() {
		mTags= new ArrayList<Tag>();
		for (int i = 0; i < Investmentstage.length; i++) {
			Tag tag=new Tag();
			tag.setId(i);
			tag.setChecked(true);
			tag.setTitle(Investmentstage[i]);
			if(i==0){
				tag.setSeclect(true);
			}
			mTags.add(tag);
		}
		projectscreening_tag_phase.setTags(mTags);
		SearchModule.getInstance().stage="";
		projectscreening_tag_phase.setOnTagClickListener(new MyTagListView.OnTagClickListener() {			
			@SuppressLint("NewApi")
			@Override
			public void onTagClick(TagView tagView, Tag tag) {
				tagView.getPaddingLeft();
				tagView.getPaddingRight();
				int paddingTop = tagView.getPaddingTop();
				int paddingBottom =  tagView.getPaddingBottom();
				if(tag.isChecked()){
					tagView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ico_tagpress, 0, 0, 0);
					tagView.setTextColor(Color.parseColor("#0E8CE3"));
					tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.mytag_bg_press));
					tag.setChecked(false);
					tag.setSeclect(false);
					SearchModule.getInstance().stage=tag.getTitle();
					restViewbyTitle(projectscreening_tag_phase,Investmentstage,SearchModule.getInstance().stage);
				}	else {   
					tagView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
					tagView.setPadding(paddingTop*2, paddingTop, paddingTop*2, paddingBottom);
					tagView.setTextColor(Color.parseColor("#797979"));
					tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.mytag_bg));
					tag.setChecked(true);
					tag.setSeclect(true);
					SearchModule.getInstance().stage="";
				}
			}
		});
	}
	/**
	 * Builds the industry group; unlike the other groups it stores the tag's index, not its title.
	 */
	private void getIndustry() {
		mTags= new ArrayList<Tag>();
		for (int i = 0; i < InvestmentfieldName.length; i++) {
			Tag tag=new Tag();
			tag.setId(i);
			tag.setChecked(true);
			tag.setTitle(InvestmentfieldName[i]);
			if(i==0){
				tag.setSeclect(true);
			}
			mTags.add(tag);
		}
		projectscreening_tag_industry.setTags(mTags);
		SearchModule.getInstance().trade_one="";
		projectscreening_tag_industry.setOnTagClickListener(new MyTagListView.OnTagClickListener() {			
			@SuppressLint("NewApi")
			@Override
			public void onTagClick(TagView tagView, Tag tag) {
				tagView.getPaddingLeft();
				tagView.getPaddingRight();
				int paddingTop = tagView.getPaddingTop();
				int paddingBottom =  tagView.getPaddingBottom();
				if(tag.isChecked()){
					tagView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ico_tagpress, 0, 0, 0);
					tagView.setTextColor(Color.parseColor("#0E8CE3"));
					tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.mytag_bg_press));
					tag.setChecked(false);
					tag.setSeclect(false);
					// The index is stored as a string, so "云计算" at position 17 gives "17".
					SearchModule.getInstance().trade_one=tag.getId()+"";
					// restViewbyId parses that string back to an int to find the tag to select.
					restViewbyId(projectscreening_tag_industry,InvestmentfieldName,SearchModule.getInstance().trade_one);
				}	else {
					tagView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
					tagView.setPadding(paddingTop*2, paddingTop, paddingTop*2, paddingBottom);
					tagView.setTextColor(Color.parseColor("#797979"));
					tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.mytag_bg));
					tag.setChecked(true);
					tag.setSeclect(true);
					SearchModule.getInstance().trade_one="";
				}
			}
		});		
	}
	/**
	 * Builds the financing-amount group, storing the pressed title in SearchModule.lines.
	 */
	private void getLines() {
		mTags= new ArrayList<Tag>();
		for (int i = 0; i < lines.length; i++) {
			Tag tag=new Tag();
			tag.setId(i);
			tag.setChecked(true);
			tag.setTitle(lines[i]);
			if(i==0){
				tag.setSeclect(true);
			}
			mTags.add(tag);
		}
		projectscreening_tag_lines.setTags(mTags);
		SearchModule.getInstance().lines="";
		projectscreening_tag_lines.setOnTagClickListener(new MyTagListView.OnTagClickListener() {			
			@SuppressLint("NewApi")
			@Override
			public void onTagClick(TagView tagView, Tag tag) {
				tagView.getPaddingLeft();
				tagView.getPaddingRight();
				int paddingTop = tagView.getPaddingTop();
				int paddingBottom =  tagView.getPaddingBottom();
				if(tag.isChecked()){
					tagView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ico_tagpress, 0, 0, 0);
					tagView.setTextColor(Color.parseColor("#0E8CE3"));
					tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.mytag_bg_press));
					tag.setChecked(false);
					tag.setSeclect(false);
					SearchModule.getInstance().lines=tag.getTitle();
					restViewbyTitle(projectscreening_tag_lines,lines,SearchModule.getInstance().lines);
				}	else {
					tagView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
					tagView.setPadding(paddingTop*2, paddingTop, paddingTop*2, paddingBottom);
					tagView.setTextColor(Color.parseColor("#797979"));
					tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.mytag_bg));
					tag.setChecked(true);
					tag.setSeclect(true);
					SearchModule.getInstance().lines="";
				}
			}
		});
	}
	/**
	 * Builds the display-type group; its choice is stored in SearchModule.industry_types.
	 */
	private void getType() {
		mTags= new ArrayList<Tag>();
		for (int i = 0; i < Investmenttype.length; i++) {
			Tag tag=new Tag();
			tag.setId(i);
			tag.setChecked(true);
			tag.setTitle(Investmenttype[i]);
			if(i==0){
				tag.setSeclect(true);
			}
			mTags.add(tag);
		}
		projectscreening_tag_type.setTags(mTags);
		// The only place shown here that clears industry_types, which onResume reaches through
		// getType.
		SearchModule.getInstance().industry_types="";
		projectscreening_tag_type.setOnTagClickListener(new MyTagListView.OnTagClickListener() {			
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
			@Override
			public void onTagClick(TagView tagView, Tag tag) {
				tagView.getPaddingLeft();
				tagView.getPaddingRight();
				int paddingTop = tagView.getPaddingTop();
				int paddingBottom =  tagView.getPaddingBottom();
				if(tag.isChecked()){
					tagView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ico_tagpress, 0, 0, 0);
					tagView.setTextColor(Color.parseColor("#0E8CE3"));
					tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.mytag_bg_press));
					tag.setChecked(false);
					tag.setSeclect(false);
					SearchModule.getInstance().industry_types=tag.getTitle();
					restViewbyTitle(projectscreening_tag_type,Investmenttype,SearchModule.getInstance().industry_types);
				}	else {
					tagView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
					tagView.setPadding(paddingTop*2, paddingTop, paddingTop*2, paddingBottom);
					tagView.setTextColor(Color.parseColor("#797979"));
					tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.mytag_bg));
					tag.setChecked(true);
					tag.setSeclect(true);
					SearchModule.getInstance().industry_types="";
				}
			}
		});

	}
	/**
	 * Removes every tag from the view and rebuilds the group from the array, selecting each tag
	 * whose title equals tagtitle. No tag is selected if nothing matches. tagtitle must be
	 * non-null because equals is called on it.
	 */
	private void restViewbyTitle(MyTagListView myview,String[] tagstring,String tagtitle){
		myview.removeTags();
		mTags= new ArrayList<Tag>();
		for (int i = 0; i < tagstring.length; i++) {
			Tag tag=new Tag();
			tag.setId(i);
			tag.setChecked(true);
			tag.setTitle(tagstring[i]);
			if(tagtitle.equals(tag.getTitle())){
				tag.setSeclect(true);
			}
			mTags.add(tag);
		}
		myview.setTags(mTags);
	}
	/**
	 * Works like restViewbyTitle but matches by index. tagtitle must parse as an int, or
	 * Integer.parseInt throws NumberFormatException; for example "3" selects the fourth entry.
	 */
	private void restViewbyId(MyTagListView myview,String[] tagstring,String tagtitle){
		myview.removeTags();
		mTags= new ArrayList<Tag>();
		for (int i = 0; i < tagstring.length; i++) {
			Tag tag=new Tag();
			tag.setId(i);
			tag.setChecked(true);
			tag.setTitle(tagstring[i]);
			// The same string is parsed again on every pass, giving the same value each time.
			int selectedIndex=Integer.parseInt(tagtitle);
			if(selectedIndex==tag.getId()){
				tag.setSeclect(true);
			}
			mTags.add(tag);
		}
		myview.setTags(mTags);
	}
	
}
