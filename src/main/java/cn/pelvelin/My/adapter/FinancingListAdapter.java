/*
 * Binds each financing entry in the list to an editable row showing its round, date, investor and
 * amount, with a delete control. getView finds or creates the row's HolderView and points
 * holderView.obj at the entry for this position. It then fills the fields and attaches listeners
 * that write edits straight back into that entry, so the backing list itself ends up holding the
 * edited values. The round and date are picked in dialogs, while the investor and amount texts are
 * copied by text watchers that are added when a field gains focus. Delete hands the row index to
 * the ProjectModule singleton and sends a "financingdelete" broadcast.
 */
package cn.pelvelin.My.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.QueryFinancingInfoResponse;
import cn.pelvelin.My.view.EditTextWithScrollView;
import cn.pelvelin.NActivity;
import cn.pelvelin.dialog.WheelPicker.DatePicker;
import cn.pelvelin.dialog.WheelPicker.GoodsCategory;
import cn.pelvelin.dialog.WheelPicker.SinglePicker;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.util.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class FinancingListAdapter extends BasicAdapter {

	private OnBeforeAfterChangedListener mOnBeforeAfterChangedListener;

	private Context context;
	private List<?> list;

	private HolderView holder = null;
	/**
	 * Reassigned on every getView call to the entry being bound, so afterwards it names the last
	 * row bound rather than any particular row; the callbacks use the final copy rowObj instead.
	 */
	private QueryFinancingInfoResponse.FinancingList obj;

	/**
	 * Every element of list must be a QueryFinancingInfoResponse.FinancingList, since getView
	 * casts each one. The Context must be both an Activity and an NActivity, because the round and
	 * date click handlers cast it to open their pickers.
	 */
	public FinancingListAdapter(Context cxt, List<?> list) {
		super(cxt, list);
		context = cxt;
		this.list = list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final HolderView holderView;
		// A row is inflated only when there is none to recycle. Otherwise the HolderView kept in
		// the view's tag already holds the found views, so findViewById runs once per row view.
		if (null == convertView) {
			convertView = mInflater.inflate(
					R.layout.financinglist_child_item_partner, null);
			holderView = new HolderView();
			holderView.et_contian_financinground = (TextView) convertView
					.findViewById(R.id.et_contian_financinground);
			holderView.et_contian_financingtime = (TextView) convertView
					.findViewById(R.id.et_contian_financingtime);
			holderView.et_contian_financinginvt = (EditTextWithScrollView) convertView
					.findViewById(R.id.et_contian_financinginvt);
			holderView.et_contian_financingMoney = (EditTextWithScrollView) convertView
					.findViewById(R.id.et_contian_financingMoney);
			holderView.tv_financingMoney_delete = (TextView) convertView
					.findViewById(R.id.tv_financingMoney_delete);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		final HolderView finalHolder = holderView;

		obj = (QueryFinancingInfoResponse.FinancingList) list.get(position);
		// Final copy for the listeners below: they run later, when the obj field may already point
		// at another row's entry.
		final QueryFinancingInfoResponse.FinancingList rowObj = obj;
		// Set before the setText calls: watchers already attached to a recycled row fire on
		// setText and write into holderView.obj. Pointing it at the new entry first makes them
		// copy the entry's own values into itself, not into the entry the row showed before.
		holderView.obj = obj;

		//financingRound
		holderView.et_contian_financinground.setText(StringUtils.chagefinancinground(obj.financingRound));
		holderView.et_contian_financingtime.setText(obj.financingTime);
		holderView.et_contian_financinginvt.setText(obj.financingInvt);
		holderView.et_contian_financingMoney.setText(obj.financingMoney);

		holderView.et_contian_financinground.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The round choices are rebuilt on each click. Ids 1 to 13 are what gets stored;
				// the names are only what is shown.
				List<GoodsCategory> datas = new ArrayList<>();

				datas.add(new GoodsCategory(1, "种子轮"));
				datas.add(new GoodsCategory(2, "天使轮"));
				datas.add(new GoodsCategory(3, "Pre-A轮"));
				datas.add(new GoodsCategory(4, "A轮"));
				datas.add(new GoodsCategory(5, "A+轮"));
				datas.add(new GoodsCategory(6, "B轮"));
				datas.add(new GoodsCategory(7, "C轮"));
				datas.add(new GoodsCategory(8, "D轮"));
				datas.add(new GoodsCategory(9, "新三板定增<"));
				datas.add(new GoodsCategory(10, "Pre-IPO"));
				datas.add(new GoodsCategory(11, "战略投资"));
				datas.add(new GoodsCategory(12, "并购"));
				datas.add(new GoodsCategory(13, "其他"));

				SinglePicker<GoodsCategory> picker = new SinglePicker<>((Activity) context, datas);
				picker.setCanceledOnTouchOutside(false);
				// The picker opens on the fixed index 1, not on a selection derived from
				// rowObj.financingRound.
				picker.setSelectedIndex(1);
				picker.setCycleDisable(false);
				picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<GoodsCategory>() {
					@Override
					public void onItemPicked(int index, GoodsCategory item) {
						// Stores the id as text: picking the entry built with id 4 sets
						// financingRound to "4". The view shows the item's name directly, while a
						// later rebind derives its text from the stored value through
						// StringUtils.chagefinancinground.
						rowObj.financingRound = item.getId()+"";
						finalHolder.et_contian_financinground.setText(item.getName());
					}
				});
				picker.show();

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// The field only gets a watcher once it gains focus, and each focus gain adds one more.
		// Every watcher copies the text into finalHolder.obj, which is whatever entry is bound to
		// this row at that moment.
		holderView.et_contian_financingtime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
				{
					finalHolder.et_contian_financingtime.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
						}
						@Override
						public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
						}
						@Override
						public void afterTextChanged(final Editable editable) {
							finalHolder.obj.financingTime = editable.toString();
						}
					});
				}
			}
		});

		holderView.et_contian_financingtime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final DatePicker picker = new DatePicker((NActivity) context);
				picker.setCanceledOnTouchOutside(true);
				picker.setUseWeight(true);
				picker.setTopPadding(((NActivity) context).dip2px(10));
				// The allowed span is 1990-01-01 to 2050-01-01, and the wheels start at 2019-01-01
				// rather than at the row's stored date.
				picker.setRangeEnd(2050, 1, 1);
				picker.setRangeStart(1990, 1, 1);
				picker.setSelectedItem(2019, 1, 1);
				picker.setResetWhileWheel(false);
				picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
					@Override
					public void onDatePicked(String year, String month, String day) {
						// The parts are joined with hyphens exactly as the picker hands them over,
						// with no reformatting. The same text goes to the entry and to the view,
						// so the two agree.
						rowObj.financingTime = year + "-" + month + "-" + day;
						finalHolder.et_contian_financingtime.setText(year + "-" + month + "-" + day);
					}
				});
				// While the wheels turn, the title previews the date: the wheel that moved
				// supplies its new value and the other two parts come from the picker's current
				// selection.
				picker.setOnWheelListener(new DatePicker.OnWheelListener() {
					@Override
					public void onYearWheeled(int index, String year) {
						picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
					}

					@Override
					public void onMonthWheeled(int index, String month) {
						picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
					}

					@Override
					public void onDayWheeled(int index, String day) {
						picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
					}
				});

				picker.show();

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// Same focus-then-watch scheme as the date field, copying the investor text into the bound
		// entry.
		holderView.et_contian_financinginvt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
				{
					finalHolder.et_contian_financinginvt.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
						}
						@Override
						public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
						}
						@Override
						public void afterTextChanged(final Editable editable) {
							finalHolder.obj.financingInvt = editable.toString();
						}
					});
				}
			}
		});

		// Same scheme for the amount, which is stored as the raw typed text with no number
		// parsing.
		holderView.et_contian_financingMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
				{
					finalHolder.et_contian_financingMoney.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
						}
						@Override
						public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
						}
						@Override
						public void afterTextChanged(final Editable editable) {
							finalHolder.obj.financingMoney = editable.toString();
						}
					});
				}
			}
		});
		holderView.tv_financingMoney_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The intent carries no extras, so the index to delete travels only through
				// ProjectModule.getInstance().position. It is the position captured when this row
				// was last bound.
				ProjectModule.getInstance().position = position;
				context.sendBroadcast(new Intent("financingdelete"));

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		return convertView;
	}

	/**
	 * Caches one row's views in the row view's tag, so a recycled row reuses both the views and
	 * the listeners already attached to them.
	 */
	public class HolderView {

		public TextView et_contian_financinground;
		public TextView et_contian_financingtime;
		public EditTextWithScrollView et_contian_financinginvt;
		public EditTextWithScrollView et_contian_financingMoney;
		public TextView tv_financingMoney_delete;
		// The entry bound to this row now; the text watchers, which stay on a recycled row, write into it.
		public QueryFinancingInfoResponse.FinancingList obj;

    }
	public interface OnBeforeAfterChangedListener {
		public void onBeforeAfterChanged(String currentData);
	}
}
