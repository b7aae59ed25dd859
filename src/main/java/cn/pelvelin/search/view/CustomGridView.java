/*
 * Lays out a list of SecondaryIndustry items as a grid of inflated item views,
 * CustomGroup.COLUMNUM per horizontal row, and keeps each item's checked look in step with the
 * selection sets held by the SearchModule singleton. refreshDataSet copies the list and calls
 * notifyDataSetChange, which rebuilds every row from scratch and colours each cell from
 * SearchModule according to its seaarch_type (0 uses the trade sets, 1 the project-label sets). A
 * click toggles the item's checked flag and applies the rule that the first item excludes the
 * others. It then writes the result back through selectPro or selectLab and restyles every cell.
 * Optionally the parent view's height is animated to fit the row count.
 */
package cn.pelvelin.search.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.dragexpandgrid.model.SecondaryIndustry;
import cn.pelvelin.dragexpandgrid.other.CommUtil;
import cn.pelvelin.module.SearchModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Set;

/**
 * 自定义GridView
 * 
 */
public class CustomGridView extends LinearLayout {

	private Context mContext;

	/**
	 * Grid's own list; refreshDataSet replaces its contents but the elements are the caller's item
	 * objects, so checked flags changed by clicks are visible to whoever holds those items.
	 */
	private ArrayList<SecondaryIndustry> mPlayList = new ArrayList<SecondaryIndustry>();

	/** 行数 */
	private int rowNum;

	/* 左右两边填充值dp */
	private static final int PADDING_LEFT_AND_RIGHT = 15;
	/* 上下两边填充值dp */
	private static final int PADDING_TOP_AND_BOTTOM = 10;
	/** item的高度 单位dp */
	private static final int ITEM_HEIGHT = 45;
	/** 水平间隔 */
	private static int ITEM_MARGIN_WIDTH;
	/** 竖直方向间隔 */
	private static int ITEM_MARGIN_HEIGHT;

	/** item宽度 */
	private int viewWidth;

	/** 点击事件回调 */
	private CustomChildClickListener childClickListener;

	/**
	 * Compared with each cell's grid position when notifyDataSetChange runs with is_animate true,
	 * to paint that cell as selected; a click overwrites it with the clicked item's getId(), and
	 * an id of 0 is what triggers the clear-others rule in the click handler.
	 */
	private int secondary_industry_selected_index = 0;// 默认为0

	/** 父布局 */
	private LinearLayout mParentView;

	public CustomGridView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param attrs
	 */
	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 获得点击事件回调
	 * 
	 * @return
	 */
	public CustomChildClickListener getChildClickListener() {
		return childClickListener;
	}

	/**
	 * 设置item点击事件回调
	 * 
	 * @param childClickListener
	 */
	public void setChildClickListener(CustomChildClickListener childClickListener) {
		this.childClickListener = childClickListener;
	}

    /**
     * Caches the context and sets viewWidth to the screen width minus 70dp, split evenly over
     * CustomGroup.COLUMNUM columns; e.g. a 1080px-wide screen with 3 columns, where dip2px(70)
     * yields 210px, gives (1080 - 210) / 3 = 290px.
     */
    private void initView(Context context) {
		this.mContext = context;
		// 测试获取view实际宽高
		View view = View.inflate(context, R.layout.secondary_industry_layout, null);
		TextView tv_industries = (TextView) view.findViewById(R.id.tv_industries);
		tv_industries.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		viewWidth = (mContext.getResources().getDisplayMetrics().widthPixels - CommUtil.dip2px(mContext, 70)) / CustomGroup.COLUMNUM;
	}

	/**
	 * 刷新数据
	 * 
	 * @param playList
	 */
	public void refreshDataSet(ArrayList<SecondaryIndustry> playList,boolean is_animate) {
		mPlayList.clear();
		// Passes isAnim false, so a refresh never animates the parent's height; is_animate only
		// switches how the remembered cell is painted.
		mPlayList.addAll(playList);
		// 通知数据数据发生变化
		notifyDataSetChange(false,is_animate);
	}

    /**
     * Rebuilds the whole grid from mPlayList, filling ceil(size / COLUMNUM) rows with exactly
     * COLUMNUM cells each. isAnim animates mParentView, which must have been set through
     * setParentView first. is_animate makes the cell at position secondary_industry_selected_index
     * look selected before the SearchModule-based styling, which repaints cells with data when
     * seaarch_type is 0 or 1.
     */
    public void notifyDataSetChange(boolean isAnim, boolean is_animate) {
		// 清空子View
		removeAllViews();

		// 获取分辨率等级
		int screen_level = mContext.getResources().getDisplayMetrics().densityDpi;
		// Densities up to 320 dpi get margins of 3, denser screens 5; the values go into static
		// fields, so they are shared by every instance and rewritten on each rebuild.
		if (screen_level <= 320) {// 低分辨率
			ITEM_MARGIN_WIDTH = 3;// dp
			ITEM_MARGIN_HEIGHT = 3;// dp
		} else {
			ITEM_MARGIN_WIDTH = 5;// dp
			ITEM_MARGIN_HEIGHT = 5;// dp
		}
		// 4.解析数据源，生成多个TextView
		int size = mPlayList.size();
		// Ceiling division: 7 items with 3 columns gives 7 % 3 = 1 > 0, so rowNum = 7 / 3 + 1 = 3,
		// the last row holding one real cell and two placeholders. An empty list gives 0 rows, so
		// nothing is built and mPlayList.get(0) below is never reached.
		boolean colum = size % CustomGroup.COLUMNUM > 0;
		rowNum = colum ? (size / CustomGroup.COLUMNUM + 1) : size / CustomGroup.COLUMNUM;
		// 5.每一行生产一个横向线性布局容器，并把子View填充进去
		// LinearLayout横向画多个item
		LinearLayout.LayoutParams playThemeItemLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 标识是否没有选中的
		boolean is_all_uncheck = true;
		for (int i = 0; i < rowNum; i++) {
			// Each row is a horizontal LinearLayout; every cell gets weight 1 on top of viewWidth,
			// so cells share the row width, with a fixed ITEM_HEIGHT.
			LinearLayout line_lay = new LinearLayout(mContext);// 水平方向容器
			line_lay.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.width = viewWidth;
			lp.height = CommUtil.dip2px(mContext, ITEM_HEIGHT);
			lp.weight=1;
			for (int j = 0; j < CustomGroup.COLUMNUM; j++) {
				// 1、处理自定义间距
				if (j == 0) {
					// 第一列左右不留间距
					lp.setMargins(0, ITEM_MARGIN_HEIGHT * 2, 0, ITEM_MARGIN_HEIGHT * 2);
				} else if (j == CustomGroup.COLUMNUM-1) {
					// 最后一列左右各留两份间距
					lp.setMargins(ITEM_MARGIN_WIDTH*2, ITEM_MARGIN_HEIGHT * 2, ITEM_MARGIN_WIDTH*2, ITEM_MARGIN_HEIGHT * 2);
				} else {
					// 中间列左右各留两份间距
					lp.setMargins(ITEM_MARGIN_WIDTH*2, ITEM_MARGIN_HEIGHT * 2, ITEM_MARGIN_WIDTH*2, ITEM_MARGIN_HEIGHT * 2);
				}
				// 2、判断是否有数据，没有数据的地方不显示
				int posit = i * CustomGroup.COLUMNUM + j;
				// posit is the cell's index into mPlayList in row-major order; e.g. row 1, column
				// 2 with 3 columns is 1 * 3 + 2 = 5. Positions at or past the list size become
				// placeholders.
				boolean has_data = true;
				if (posit >= mPlayList.size()) {
					has_data = false;
				}
				// Each cell is a fresh inflation of the item layout; the click handler later walks
				// the cells expecting this root to be a RelativeLayout whose children include a
				// RelativeLayout background and a LinearLayout holding the TextView.
				final View root = View.inflate(mContext, R.layout.secondary_industry_layout, null);
				final RelativeLayout rl_selected_bg=(RelativeLayout) root.findViewById(R.id.rl_selected_bg);
				final TextView tv_industries = (TextView) root.findViewById(R.id.tv_industries);
				
				// 设置默认选中
				if (is_animate) {
					// Paints the selected look on the cell at the remembered position,
					// placeholders included; cells with data may then be repainted by itemIsCheck
					// or itemNotCheck.
					if (secondary_industry_selected_index == posit) {
						if (root != null) {
							root.setBackgroundResource(R.drawable.select_industry_subitem_bg);
						}
						if (rl_selected_bg!= null) {
							rl_selected_bg.setBackgroundResource(R.drawable.screen_selected_bg);
						}
						if (tv_industries!= null) {
							tv_industries.setTextColor(mContext.getResources().getColor(R.color.bondblue));
						}
						is_all_uncheck = false;
					} 
				} else {
					// 判断是否全部未选中
					if (is_all_uncheck && posit == 0 && !mPlayList.get(0).checked_two) {
						is_all_uncheck = false;
					}
				}
				
				if (has_data) {
					final SecondaryIndustry tempChilid = mPlayList.get(posit);
					tv_industries.setText(tempChilid.getName());
					// For seaarch_type 0 the first-level set is seaarch_trades and the
					// second-level set seaarch_tradeids. If the first-level set holds the first
					// item's tradeIDTwo, each cell is matched against that set, so normally only
					// cells sharing that id turn checked. Otherwise a non-empty second-level set
					// decides, and failing both every cell is unchecked. Any other type leaves the
					// cell as painted above.
					if (0 == SearchModule.getInstance().seaarch_type) {
						if (SearchModule.getInstance().seaarch_trades.size() > 0) {
							if (SearchModule.getInstance().seaarch_trades.contains(mPlayList.get(0).tradeIDTwo)) {// 一级行业选中时
								itemIsCheck(root,rl_selected_bg, tv_industries, tempChilid, SearchModule.getInstance().seaarch_trades);
							} else if (!isEmpty(SearchModule.getInstance().seaarch_tradeids)) {
								// isEmpty counts any non-null collection as non-empty, so it only
								// rules out null here; this size check is what catches an empty
								// set.
								if (SearchModule.getInstance().seaarch_tradeids.size() == 0) {
									itemNotCheck(root,rl_selected_bg, tv_industries, tempChilid);
								} else {
									itemIsCheck(root,rl_selected_bg, tv_industries, tempChilid, SearchModule.getInstance().seaarch_tradeids);
								}
							} else {
								itemNotCheck(root,rl_selected_bg, tv_industries, tempChilid);
							}
						} else {
							if (!isEmpty(SearchModule.getInstance().seaarch_tradeids)) {
								if (SearchModule.getInstance().seaarch_tradeids.size() == 0) {
									itemNotCheck(root,rl_selected_bg, tv_industries, tempChilid);
								} else {
									itemIsCheck(root,rl_selected_bg, tv_industries, tempChilid, SearchModule.getInstance().seaarch_tradeids);
								}
							} else {
								itemNotCheck(root,rl_selected_bg, tv_industries, tempChilid);
							}
						}
					} else if (1 == SearchModule.getInstance().seaarch_type) {
						// Same decision as the type 0 branch, using seaarch_prolab and
						// seaarch__projectLabels.
						if (SearchModule.getInstance().seaarch_prolab.size() > 0) {
							if (SearchModule.getInstance().seaarch_prolab.contains(mPlayList.get(0).tradeIDTwo)) {// 一级行业选中时
								itemIsCheck(root,rl_selected_bg, tv_industries, tempChilid, SearchModule.getInstance().seaarch_prolab);
							} else if (!isEmpty(SearchModule.getInstance().seaarch__projectLabels)) {
								if (SearchModule.getInstance().seaarch__projectLabels.size() == 0) {
									itemNotCheck(root,rl_selected_bg, tv_industries, tempChilid);
								} else {
									itemIsCheck(root,rl_selected_bg, tv_industries, tempChilid, SearchModule.getInstance().seaarch__projectLabels);
								}
							} else {
								itemNotCheck(root,rl_selected_bg, tv_industries, tempChilid);
							}
						} else {
							if (!isEmpty(SearchModule.getInstance().seaarch__projectLabels)) {
								if (SearchModule.getInstance().seaarch__projectLabels.size() == 0) {
									itemNotCheck(root,rl_selected_bg, tv_industries, tempChilid);
								} else {
									itemIsCheck(root,rl_selected_bg, tv_industries, tempChilid, SearchModule.getInstance().seaarch__projectLabels);
								}
							} else {
								itemNotCheck(root,rl_selected_bg, tv_industries, tempChilid);
							}
						}
					}
					// Without a CustomChildClickListener the click only reaches the analytics
					// tracking call; the listener is told about the item before its checked flag
					// changes.
					tv_industries.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							if (childClickListener != null) {
								childClickListener.onChildClicked(tempChilid);
								if (root == null) {
									SensorsDataAutoTrackHelper.trackViewOnClick(v);
									return;
								}
								// Stores the clicked item's id, not its grid position, then flips
								// its checked flag, so a second click on a checked item unchecks
								// it.
								secondary_industry_selected_index=tempChilid.getId();
								if (!tempChilid.checked) {
									tempChilid.checked = true;
								} else {
									tempChilid.checked = false;
								}
								// Id 0 clears checked_two on the first item and unchecks every
								// other item, so only the first can stay checked. Any other id
								// unchecks the first item and sets its checked_two, so it stops
								// showing as selected while others are chosen.
								if(secondary_industry_selected_index==0){
									mPlayList.get(0).checked_two = false;
									if (mPlayList != null && mPlayList.size() > 0) {
										for (int g = 1; g < mPlayList.size(); g++) {
											mPlayList.get(g).checked = false;
										}
									}
								}else{
									mPlayList.get(0).checked = false;
									mPlayList.get(0).checked_two=true;
								}
								// The SearchModule sets are updated only after the checked flags
								// settle, because selectPro and selectLab read those flags.
								if(0== SearchModule.getInstance().seaarch_type){
									selectPro(tempChilid);
								}else if(1== SearchModule.getInstance().seaarch_type){
									selectLab(tempChilid);
								}
								
								
								// The cell's parent is its row and the row's parent is this grid,
								// so the loop below revisits every cell; the column count is read
								// from the clicked row, which holds the same COLUMNUM cells as
								// every other row.
								LinearLayout gridView_item_lay = (LinearLayout) root.getParent();
								LinearLayout gridView_child_view = (LinearLayout) root.getParent().getParent();
								int column_size = gridView_item_lay.getChildCount();
								int row_size = gridView_child_view.getChildCount();
								
								// The loop below repaints this cell too, so its final background
								// follows its checked flag.
								root.setBackgroundResource(R.drawable.screen_selected_bg);
								
                                // Counts cells in row-major order, placeholders included, so it
                                // matches the posit used when the cells were built; the checks
                                // against mPlayList.size() leave placeholders untouched.
                                int item_view_index=0;
								for (int i = 0; i < row_size; i++) {
									LinearLayout gridView_item=(LinearLayout) gridView_child_view.getChildAt(i);
									if(gridView_item!=null&& gridView_item instanceof LinearLayout){
										for (int j = 0; j < column_size; j++) {
											// The cast requires each cell root to be a
											// RelativeLayout.
											RelativeLayout gridView_item_lay_item=(RelativeLayout) gridView_item.getChildAt(j);
											if(gridView_item_lay_item!=null){
												if(gridView_item_lay_item instanceof RelativeLayout){
													if(item_view_index<mPlayList.size()){
														if(mPlayList.get(item_view_index).checked){
															gridView_item_lay_item.setBackgroundResource(R.drawable.select_industry_subitem_bg);
													    }else{
													    	gridView_item_lay_item.setBackgroundResource(R.drawable.unselect_secondary_industry_bg);
													    }
													}
													
													// Within a cell, a RelativeLayout child gets the
													// selected or unselected background and TextViews
													// inside a LinearLayout child get blue or black
													// text, matching what itemIsCheck and itemNotCheck
													// apply.
													for (int k = 0, n = gridView_item_lay_item.getChildCount(); k < n; k++) {
														View view_rr= gridView_item_lay_item.getChildAt(k);
														if(view_rr instanceof RelativeLayout){
															
															if(item_view_index<mPlayList.size()){
																if(mPlayList.get(item_view_index).checked){
																	view_rr.setBackgroundResource(R.drawable.screen_selected_bg);
															    }else{
															    	view_rr.setBackgroundResource(R.drawable.unselect_primary_industry_bg);
															    }
															}
														}
														if(view_rr instanceof LinearLayout){
															LinearLayout content_up=(LinearLayout) view_rr;
															for (int m = 0, text_count = content_up.getChildCount(); m < text_count; m++) {
																View itemView = content_up.getChildAt(m);
																if (itemView instanceof TextView) {
																	final TextView text_view = (TextView) itemView;
																	if(item_view_index<mPlayList.size()){
																		if(mPlayList.get(item_view_index).checked){
																			text_view.setTextColor(mContext.getResources().getColor(R.color.bondblue));
																	    }else{
																	    	text_view.setTextColor(mContext.getResources().getColor(R.color.bondblack));
																	    }
																	}
																}
															}
														}
													}
												}
											}
											item_view_index++;
										}
									}
									
								}
							}
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
				} else {
					// Placeholders stay INVISIBLE rather than GONE so they keep their space and
					// the columns line up.
					root.setVisibility(View.INVISIBLE);
				}
				// 3.把动态生成的子TextView放入线性布局中
				line_lay.addView(root, lp);
				if(j!=CustomGroup.COLUMNUM-1){
					View vertical_line=new View(mContext);
					vertical_line.setBackgroundResource(R.drawable.ver_line);
				}
			}
			// Background and padding are reapplied after every row with the same values.
			addView(line_lay, playThemeItemLp);
			setBackgroundResource(R.color.triangle_bg);
			int padding_lr = CommUtil.dip2px(getContext(), PADDING_LEFT_AND_RIGHT);
			int padding_tb = CommUtil.dip2px(getContext(), PADDING_TOP_AND_BOTTOM);
			setPadding(padding_lr, padding_tb, padding_lr, padding_tb);
			// 6.是否执行动画
			if (isAnim) {
				// Target height is rowNum times item height plus vertical margins, plus top and
				// bottom padding: for 2 rows at 320 dpi or less, 2 × dip2px(45) + 2 × dip2px(6) +
				// 2 × dip2px(10). Denser screens use 1.5 × the margin less 1.4dp per row. This
				// block runs once per row, each time starting an animator from the current height
				// to that row count's target.
				int show_height = 0;
				if (screen_level <= 320) {
					// 总共高度=行数*(item高度+竖向间距)+上下填充
					show_height = rowNum * CommUtil.dip2px(getContext(), ITEM_HEIGHT) + rowNum * CommUtil.dip2px(getContext(), (ITEM_MARGIN_HEIGHT * 2)) + padding_tb * 2;
				} else {
					// 总共高度=行数*(item高度+竖向间距)+上下填充
					show_height = rowNum * (CommUtil.dip2px(getContext(), ITEM_HEIGHT) + CommUtil.dip2px(getContext(), (ITEM_MARGIN_HEIGHT * 1.5f)) - CommUtil.dip2px(getContext(), 1.4f)) + padding_tb * 2;
				}
				// 调动画
				createHeightAnimator(mParentView, getHeight(), show_height);
			}
		}
	}

	/**
	 * Clears the item's checked flag and gives the root, its inner RelativeLayout and the text the
	 * unselected look; each view is null-checked.
	 */
	private void itemNotCheck(View root,RelativeLayout rl_selected_bg,TextView tv_industries,SecondaryIndustry tempChilid) {
		tempChilid.checked = false;
		if (root != null) {
			root.setBackgroundResource(R.drawable.unselect_secondary_industry_bg);
		}
		if (rl_selected_bg != null) {
			rl_selected_bg.setBackgroundResource(R.drawable.unselect_primary_industry_bg);
		}
		if (tv_industries != null) {
			tv_industries.setTextColor(mContext.getResources().getColor(R.color.bondblack));
		}
	}
	/**
	 * Checks the item only when p contains its tradeIDTwo, applying the selected backgrounds and
	 * blue text; otherwise defers to itemNotCheck. p is a raw Set, so the match relies on
	 * tradeIDTwo's equals.
	 */
	private void itemIsCheck(View root,RelativeLayout rl_selected_bg,TextView tv_industries,SecondaryIndustry tempChilid,Set p) {
		if (p.contains(tempChilid.tradeIDTwo)) {
			tempChilid.checked = true;
			if (root != null) {
				root.setBackgroundResource(R.drawable.select_industry_subitem_bg);
			}
			if (rl_selected_bg != null) {
				rl_selected_bg.setBackgroundResource(R.drawable.screen_selected_bg);
			}
			if (tv_industries != null) {
				tv_industries.setTextColor(mContext.getResources().getColor(R.color.bondblue));
			}
		} else {
			itemNotCheck(root, rl_selected_bg, tv_industries,tempChilid);
		}
	}

	
	/**
	 * 添加/删除项目标签存储的数据
	 * @param tempChilid
	 */
	private void selectLab(SecondaryIndustry tempChilid) {
		// Tapping the item named "全部" with an id that isEmpty accepts adds that id to
		// seaarch_prolab and drops each unchecked other item's id from seaarch__projectLabels. A
		// blank or "null" id clears both label strings and both sets. Tapping any other item
		// removes the first item's id from seaarch_prolab and syncs each of items 1..n in
		// seaarch__projectLabels with its checked flag.
		if (tempChilid.getName().equals("全部")) {// 全部只取id
			if (!isEmpty(tempChilid.tradeIDTwo)) {
				SearchModule.getInstance().seaarch_prolab.add(tempChilid.tradeIDTwo);
				if (mPlayList != null && mPlayList.size() > 0) {
					for (int i = 1; i < mPlayList.size(); i++) {
						if (!mPlayList.get(i).checked) {
							if(SearchModule.getInstance().seaarch__projectLabels.contains(mPlayList.get(i).tradeIDTwo)){
								SearchModule.getInstance().seaarch__projectLabels.remove(mPlayList.get(i).tradeIDTwo);
							}
						}
					}

				}
			} else {
				//清空选中数据
				SearchModule.getInstance().seaarch_projectLabelAll="";
				SearchModule.getInstance().seaarch_projectLabel="";
				SearchModule.getInstance().seaarch_prolab.clear();
				SearchModule.getInstance().seaarch__projectLabels.clear();
			}
		} else {
			if (SearchModule.getInstance().seaarch_prolab.contains(mPlayList.get(0).tradeIDTwo)) {
				SearchModule.getInstance().seaarch_prolab.remove(mPlayList.get(0).tradeIDTwo);
			}
			if (mPlayList != null && mPlayList.size() > 0) {
				for (int i = 1; i < mPlayList.size(); i++) {
					if (mPlayList.get(i).checked) {
						SearchModule.getInstance().seaarch__projectLabels.add(mPlayList.get(i).tradeIDTwo);
					} else {
						if (SearchModule.getInstance().seaarch__projectLabels.contains(mPlayList.get(i).tradeIDTwo)) {
							SearchModule.getInstance().seaarch__projectLabels.remove(mPlayList.get(i).tradeIDTwo);
						}
					}
				}

			}

		} 
	
	}

	/**
	 * 添加/删除项目主体行业存储的数据
	 * @param tempChilid
	 */
	private void selectPro(SecondaryIndustry tempChilid) {
		// Same rules as selectLab, applied to seaarch_trades for the first item's id and
		// seaarch_tradeids for the others, with seaarch_companyTrade and seaarch_companyTradeTwo
		// cleared on a blank id.
		if (tempChilid.getName().equals("全部")) {// 全部只取id
			if (!isEmpty(tempChilid.tradeIDTwo)) {
				SearchModule.getInstance().seaarch_trades.add(tempChilid.tradeIDTwo);
				if (mPlayList != null && mPlayList.size() > 0) {
					for (int i = 1; i < mPlayList.size(); i++) {
						if (!mPlayList.get(i).checked) {
							if(SearchModule.getInstance().seaarch_tradeids.contains(mPlayList.get(i).tradeIDTwo)){
								SearchModule.getInstance().seaarch_tradeids.remove(mPlayList.get(i).tradeIDTwo);
							}
						}
					}

				}
			} else {
				//清空选中数据
				SearchModule.getInstance().seaarch_companyTrade="";
				SearchModule.getInstance().seaarch_companyTradeTwo="";
				SearchModule.getInstance().seaarch_tradeids.clear();
				SearchModule.getInstance().seaarch_trades.clear();
			}
		} else {
			if (SearchModule.getInstance().seaarch_trades.contains(mPlayList.get(0).tradeIDTwo)) {
				SearchModule.getInstance().seaarch_trades.remove(mPlayList.get(0).tradeIDTwo);
			}
			if (mPlayList != null && mPlayList.size() > 0) {
				for (int i = 1; i < mPlayList.size(); i++) {
					if (mPlayList.get(i).checked) {
						SearchModule.getInstance().seaarch_tradeids.add(mPlayList.get(i).tradeIDTwo);
					} else {
						if (SearchModule.getInstance().seaarch_tradeids.contains(mPlayList.get(i).tradeIDTwo)) {
							SearchModule.getInstance().seaarch_tradeids.remove(mPlayList.get(i).tradeIDTwo);
						}
					}
				}

			}

		}
	}
	/**
	 * 自定义GridView item点击事件
	 * 
	 * 
	 */
	public interface CustomChildClickListener {
		/**
		 * 点击回调函数
		 * 
		 * @param childBean
		 */
		public void onChildClicked(SecondaryIndustry childBean);
	}

	/**
	 * 属性动画显示和隐藏
	 * 
	 */
	public void createHeightAnimator(final View view, int start, int end) {
		// Animates the view's layout height from start to end pixels over 200 ms, writing each
		// frame's value into its LayoutParams; the view must already have layout params.
		ValueAnimator animator = ValueAnimator.ofInt(start, end);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				int value = (Integer) valueAnimator.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
				layoutParams.height = value;
				view.setLayoutParams(layoutParams);
			}

		});
		animator.setDuration(200);
		animator.start();
	}

	/**
	 * Sets the view whose height notifyDataSetChange animates when isAnim is true.
	 */
	public void setParentView(LinearLayout lnTabs) {
		mParentView = lnTabs;
	}

    /**
     * Null counts as empty; a TextView is empty when TextUtils.isEmpty says its text is; a String
     * is empty when it trims to "" or to the literal "null"; any other object, such as a
     * collection, counts as non-empty whatever its size.
     */
    public boolean isEmpty(Object object) {
        boolean is_ok = true;
        if (object != null) {
            if (object instanceof TextView) {
                TextView edit = (TextView) object;
                is_ok = TextUtils.isEmpty(edit.getText());
            } else if (object instanceof EditText) {
                EditText edit = (EditText) object;
                is_ok = TextUtils.isEmpty(edit.getText());
            } else if (object instanceof String) {
                String str_temp = (String) object;
                is_ok = "".equals(str_temp.trim());
                if (!is_ok) {
                    is_ok = "null".equals(str_temp.trim());
                }

            } else {
                is_ok = false;
            }
        }
        return is_ok;
    }
}
