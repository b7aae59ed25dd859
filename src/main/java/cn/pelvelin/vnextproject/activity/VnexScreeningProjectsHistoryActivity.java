/*
 * Project search screen that lists cached search history and opens
 * VnextProjectSearchResultActivity with the query stored in SearchModule's projName. History is
 * read from CacheUtil under "search_projects_history_key", rebound to the list on every onResume,
 * and replaced with an empty list when the user confirms clearing it. A TextWatcher swaps the
 * input's right icon between a search icon (empty) and a delete icon (non-empty) and shows the
 * title-bar search button only while there is text. A touch listener clears the input when that
 * right icon is tapped.
 */
package cn.pelvelin.vnextproject.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.tools.CacheUtil;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.dialog.CustomDialog;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.project.adapter.ScreeningProjectsAdapter;
import cn.pelvelin.video.view.ListViewForScrollView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class VnexScreeningProjectsHistoryActivity extends NActivity {
	private LinearLayout mytitlebar_left_button;
	private LinearLayout mytitlebar_right_button;
	private ContainsEmojiEditText et_projectscreening;
	private TextView tv_clear_searchhistory;
	private ListViewForScrollView search_history_mytaglistview;
	private ScreeningProjectsAdapter adapter;
	private LinearLayout ll_seach_history_null;
    private RelativeLayout relativeLayout_edittext;
	/**
	 * Right padding in dip, converted with dip2px and put on the input container only while the
	 * search icon is shown, then removed once text appears.
	 */
	private static final float DRAWABLE_EDITTEXT = 15.0F;
	/**
	 * Index of the right drawable in the array from getCompoundDrawables, which is ordered left,
	 * top, right, bottom.
	 */
	private static final int DRAWABLE_RIGHT = 2;

	private final int SEARCHHISTORY_MAX_LEN = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vnexprojectscreening);
		initImmersionBar(true);
	}

	@Override
	protected void initComp() {
		mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
		mytitlebar_right_button = (LinearLayout) findViewById(R.id.mytitlebar_right_button);
		ll_seach_history_null = (LinearLayout) findViewById(R.id.ll_seach_history_null);
		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popActivity();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}

		});
		mytitlebar_right_button = (LinearLayout) findViewById(R.id.mytitlebar_right_button);
		relativeLayout_edittext = (RelativeLayout) findViewById(R.id.relativeLayout_edittext);
		et_projectscreening = (ContainsEmojiEditText) findViewById(R.id.et_projectscreening);
		tv_clear_searchhistory = (TextView) findViewById(R.id.tv_clear_searchhistory);
		search_history_mytaglistview = (ListViewForScrollView) findViewById(R.id.search_history_mytaglistview);

		// Focuses the input and asks for the soft keyboard so the user can type straight away.
		showSoftInputFromWindow(this,et_projectscreening);
	}
	@Override
	protected void initData() {

	}


	@Override
	protected void initListener() {
		et_projectscreening.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Accepts the keyboard's send action or a hardware Enter key; other actions return
				// false so default handling still applies.
				if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// A soft-keyboard action comes with a null event, while a hardware Enter sends
					// both down and up; acting only on up runs the search once per key press.
					if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
						SearchModule.getInstance().projName = et_projectscreening.getText().toString();
						if(!isEmpty(SearchModule.getInstance().projName)) {
							// 保存到历史记录
							saveSearchkey(SearchModule.getInstance().projName);
							VnexScreeningProjectsHistoryActivity.this.pushActivity(VnextProjectSearchResultActivity.class);
							// Keeps the keyboard from reopening on this window after the results
							// screen is pushed.
							getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
						}else {
							toast("Please enter search content");
						}
					}
					// Returns true for both the down and up events so Enter is not also handled as
					// a newline.
					return true;
				}
				return false;
			}
		});

		TextWatcher textWatcher = new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// In beforeTextChanged, count is the number of characters about to be replaced, so
				// 0 means pure insertion. Typing "a" into an empty field sets the search icon
				// here, and afterTextChanged then replaces it with the delete icon.
				if (count <= 0) {
					Drawable drawable = getResources().getDrawable(R.drawable.ico_screening);
					/// 设置搜索图标
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					/// 输入框内容为空时显示搜索图标
					et_projectscreening.setCompoundDrawables(null, null, drawable, null);

					/// 隐藏搜索按钮
					mytitlebar_right_button.setVisibility(View.GONE);

					/// 右边距
					relativeLayout_edittext.setPadding(0, 0,  dip2px(DRAWABLE_EDITTEXT), 0);
				}
			}
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Here count is the number of characters just added, so 0 means a deletion.
				// Deleting "b" from "ab" shows the search icon, but afterTextChanged puts the
				// delete icon back because one character remains; only emptying the field keeps
				// the search icon.
				if (count <= 0) {
					Drawable drawable = getResources().getDrawable(R.drawable.ico_screening);
					/// 设置搜索图标
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					/// 输入框内容为空时显示搜索图标
					et_projectscreening.setCompoundDrawables(null, null, drawable, null);

					/// 隐藏搜索按钮
					mytitlebar_right_button.setVisibility(View.GONE);

					/// 右边距
					relativeLayout_edittext.setPadding(0, 0,  dip2px(DRAWABLE_EDITTEXT), 0);
				}
			}

			public void afterTextChanged(Editable input) {
				// Runs last for each edit, so whenever text remains its delete icon and visible
				// button override what the two earlier callbacks set.
				if (input.length() > 0) {
					Drawable drawable = getResources().getDrawable(R.drawable.icon_delete);

					/// 设置删除图标
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					/// 输入框内容不为空时显示删除图标
					et_projectscreening.setCompoundDrawables(null, null, drawable, null);

					/// 显示搜索按钮
					mytitlebar_right_button.setVisibility(View.VISIBLE);

					/// 去掉边距
					relativeLayout_edittext.setPadding(0, 0,  0, 0);
				}
			}
		};

		et_projectscreening.addTextChangedListener(textWatcher);
		et_projectscreening.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				//如果右边没有图片，不再处理
				Drawable[] drawables = et_projectscreening.getCompoundDrawables();
				// Leaves the touch to normal handling when the right drawable is missing, so the
				// bounds lookup below cannot hit a null.
				for (int i = 0; i < drawables.length; i++) {
					Drawable drawable = drawables[i];
					if (i == DRAWABLE_RIGHT && drawable == null){
						return false;
					}
				}
				// Acts only on finger lift, so the text is cleared once per tap.
				if (event.getAction() != MotionEvent.ACTION_UP){
					return false;
				}
				//点击右边图标区域时清空输入
				if (event.getX() > et_projectscreening.getWidth() - et_projectscreening.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width() -10) {
					et_projectscreening.setText("");
					return true;
				}
				return false;
			}
		});

		mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logs a "ProjectScreening" event to the analytics SDK before the search runs.
				MobclickAgent.onEvent(getActivity(), "ProjectScreening");
				SearchModule.getInstance().projName = et_projectscreening.getText().toString();
				// 加入到历史记录
				saveSearchkey(SearchModule.getInstance().projName);
				if(!isEmpty(et_projectscreening.getText().toString())) {
					pushActivity(VnextProjectSearchResultActivity.class);
				}else {
					toast("Please enter search content");
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		tv_clear_searchhistory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				final CustomDialog dialog = new CustomDialog(VnexScreeningProjectsHistoryActivity.this,2,false,R.drawable.icon_customdialog_err2,
						getResources().getString(R.string.pop_clearhistorical_en),0,"",false,false,
						getResources().getString(R.string.pop_cancel_en),
						getString(R.string.pop_ok_en));
				dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {

					@Override
					public void btn2() {
						dialog.dismiss();
						// Overwrites the cached history with an empty list rather than removing
						// the key, so later reads return an empty list.
						CacheUtil.saveObject("search_projects_history_key", new ArrayList<String>());
						showSearchHistory();
						// Forces the empty-state view and hides the clear link, whichever branch
						// showSearchHistory took for the empty list.
						ll_seach_history_null.setVisibility(View.VISIBLE);
						tv_clear_searchhistory.setVisibility(View.GONE);
					}

					@Override
					public void btn1() {
						dialog.dismiss();
					}
				});
				// The confirm dialog opens only when the cache holds at least one entry; otherwise
				// the click only records the tracking event.
				ArrayList<String> list = (ArrayList<String>)CacheUtil.getObject("search_projects_history_key");
				if(list != null && list.size() > 0){
					dialog.show();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
	}

    /**
     * 使输入框获取到焦点并显示软键盘
     * @param activity Activity
     * @param et EditText
     */
    public static void showSoftInputFromWindow(Activity activity,EditText et){
        // The view must be focusable, including in touch mode, before requestFocus can succeed;
        // the ALWAYS_VISIBLE mode then shows the keyboard when the window gains focus.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

	@Override
	protected void onResume() {
		super.onResume();
		// 清空上次内容
		et_projectscreening.setText("");
		// Rereads the cache on each resume so the list reflects any change made to it while
		// another screen was in front.
		showSearchHistory();
	}


	/**
	 * 点击输入框以外区域时隐藏软键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each finger-down, hides the keyboard when the focused EditText is outside the touch
		// point, then dispatches normally so the touched view still gets the event.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

    /**
     * 判断焦点是否在EditText上且触摸点在其范围之外
     */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		// A null focus or a non-EditText focus returns false, so the keyboard stays as it is.
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// Window coordinates match the space of the event's x and y at activity dispatch.
			// Example: a 300x50 field at (40, 200) is hit when 40 < x < 340 and 200 < y < 250, so
			// a touch at (20, 220) returns true; the strict checks treat the edges as outside.
			v.getLocationInWindow(leftTop);
			int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            boolean isInEt = event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom;
            return !isInEt;

		}
		return false;
	}

	// 显示搜索历史记录
	private void showSearchHistory(){
		@SuppressWarnings("unchecked")
		ArrayList<String> search_history = (ArrayList<String>) CacheUtil.getObject("search_projects_history_key");
		// Null or empty history shows only the empty-state view. A list that passes isEmpty but
		// has zero entries also shows it, yet still binds the list so old rows are replaced.
		if(!isEmpty(search_history)){
			if(search_history.size() > 0){
				if(ll_seach_history_null.getVisibility() == View.VISIBLE){
					ll_seach_history_null.setVisibility(View.GONE);
				}
				tv_clear_searchhistory.setVisibility(View.VISIBLE);
				getSearchHistory(search_history);
			}else {
				ll_seach_history_null.setVisibility(View.VISIBLE);
				tv_clear_searchhistory.setVisibility(View.GONE);
				getSearchHistory(search_history);
			}
		}else {
			ll_seach_history_null.setVisibility(View.VISIBLE);
			tv_clear_searchhistory.setVisibility(View.GONE);
		}
	}

	private void getSearchHistory(ArrayList<String> search_history){
		final ArrayList<String> searchHistoryList = search_history;
		// Creates a new adapter on each call instead of updating the old one.
		adapter = new ScreeningProjectsAdapter(this,searchHistoryList);
		search_history_mytaglistview.setAdapter(adapter);
		search_history_mytaglistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads from the list captured at bind time, so position maps to the entries the
				// adapter was built with.
				SearchModule.getInstance().projName = searchHistoryList.get(position);
				pushActivity(VnextProjectSearchResultActivity.class);
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});

	}

}
