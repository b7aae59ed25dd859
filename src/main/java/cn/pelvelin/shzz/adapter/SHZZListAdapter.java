/*
 * Shows a list of GetSHZZListResponse.ActivityList items as rows with a colored label, name, fund,
 * industry, area and date, and has a second row layout for the empty case. getView asks
 * getItemViewType for the row type and hands the row to getDataView or getNullView.
 * getViewTypeCount reports two types, so a recycled view of one layout is never handed to the
 * other. Data rows keep their text views in a HolderView tag, and every field is rewritten on each
 * bind, blank values included, so no text is left over from a recycled row.
 */
package cn.pelvelin.shzz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetSHZZListResponse;
import cn.pelvelin.util.DateUtil;

import java.text.ParseException;
import java.util.List;

public class SHZZListAdapter extends BasicAdapter {
	private static final int ITEM_VIEW_COUNT = 2;
	private static final int DATA = 0;
	private static final int NULLDATA = 1;
	private List<?> list;
	private Context context;

	public SHZZListAdapter(Context context, List<?> list) {
		super(context, list);
		this.list = list;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		int type = getItemViewType(position);
		switch (type) {
			case DATA:
				view = getDataView(position, convertView, parent);
				break;
			case NULLDATA:
				view = getNullView(position, convertView, parent);
				break;
		}

		return view;
	}

	/**
	 * Inflates the empty-list row, which has no bound content, so a recycled view is returned
	 * unchanged.
	 */
	private View getNullView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_shzzlist_null, null);
		} else {
			holderView = (HolderView) convertView.getTag();
		}

		return convertView;
	}


	private View getDataView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		// Only a newly inflated row pays for the findViewById lookups; a recycled row reuses the
		// HolderView stored in its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_shzzlist, null);
			holderView = new HolderView();
			holderView.adapter_iv_shzz_project_img = (TextView) convertView.findViewById(R.id.adapter_iv_shzz_project_img);
			holderView.item_tv_shzz_project_name = (TextView) convertView.findViewById(R.id.item_tv_shzz_project_name);
			holderView.item_tv_shzz_fund_raising_value = (TextView) convertView.findViewById(R.id.item_tv_shzz_fund_raising_value);
			holderView.item_tv_shzz_industry_value = (TextView) convertView.findViewById(R.id.item_tv_shzz_industry_value);
			holderView.item_tv_shzz_area_value = (TextView) convertView.findViewById(R.id.item_tv_shzz_area_value);
			holderView.item_tv_shzz_date_value = (TextView) convertView.findViewById(R.id.item_tv_shzz_date_value);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// Every item is cast to ActivityList, so the list must hold only that type or binding
		// throws ClassCastException.
		GetSHZZListResponse.ActivityList entity = (GetSHZZListResponse.ActivityList) list.get(position);
		// The color is picked from the first index whose item is equal to this one, which is the
		// position itself unless an equal item comes earlier. For example, index 4 gives 4 % 3 =
		// 1, which is the second color.
		holderView.adapter_iv_shzz_project_img.setBackgroundColor(getSorColor(list.indexOf(entity)));
		if (!isEmpty(entity.firstFourName)) {
            holderView.adapter_iv_shzz_project_img.setText(entity.firstFourName);
            } else {
                holderView.adapter_iv_shzz_project_img.setText("");
            }

		if (!isEmpty(entity.xmmc)) {
			holderView.item_tv_shzz_project_name.setText(entity.xmmc);
		} else {
			holderView.item_tv_shzz_project_name.setText("");
		}

		if (!isEmpty(entity.nmuzjze)) {
			holderView.item_tv_shzz_fund_raising_value.setText(entity.nmuzjze);
		} else {
			holderView.item_tv_shzz_fund_raising_value.setText("");
		}
		if (!isEmpty(entity.sshyStr)) {
			holderView.item_tv_shzz_industry_value.setText(entity.sshyStr);
		} else {
			holderView.item_tv_shzz_industry_value.setText("");
		}
		// Joins szdqsStr and szdqsqStr with one space when both are set, so "A" and "B" give "A
		// B". If only one is set, that one is shown alone; if neither is set, the field is blank.
		if (!isEmpty(entity.szdqsStr) && !isEmpty(entity.szdqsqStr)) {
			holderView.item_tv_shzz_area_value.setText(entity.szdqsStr + " " + entity.szdqsqStr);
		} else if (isEmpty(entity.szdqsStr) && !isEmpty(entity.szdqsqStr)) {
			holderView.item_tv_shzz_area_value.setText(entity.szdqsqStr);
		} else if (!isEmpty(entity.szdqsStr) && isEmpty(entity.szdqsqStr)) {
			holderView.item_tv_shzz_area_value.setText(entity.szdqsStr);
		} else {
			holderView.item_tv_shzz_area_value.setText("");
		}

		// A date that DateUtil.getYYYYMMDD cannot parse leaves the field blank instead of breaking
		// the row.
		if (!isEmpty(entity.gpksrq)) {
			try {
				holderView.item_tv_shzz_date_value.setText(DateUtil.getYYYYMMDD(entity.gpksrq));
			} catch (ParseException e) {
				holderView.item_tv_shzz_date_value.setText("");
                e.printStackTrace();
            }
		} else {
			holderView.item_tv_shzz_date_value.setText("");
		}

        return convertView;
    }

	/**
	 * Holds one row's views so they are looked up only once, when the row is inflated.
	 */
	public class HolderView {

		private TextView item_tv_shzz_project_name;
		private TextView adapter_iv_shzz_project_img;
		private TextView item_tv_shzz_fund_raising_value;
		private TextView item_tv_shzz_industry_value;
		private TextView item_tv_shzz_area_value;
		private TextView item_tv_shzz_date_value;

	}

	@Override
	public int getItemViewType(int position) {
		// An empty list returns the null-data type before calling get, which would throw on an
		// empty list.
		if (list.size() == 0) {
			return NULLDATA;
		}
		GetSHZZListResponse.ActivityList entity = (GetSHZZListResponse.ActivityList) list.get(position);
		// As a side effect, each item checked here has its type set to "0".
		entity.type = "0";
		return DATA;
	}

	@Override
	public int getViewTypeCount() {
		return ITEM_VIEW_COUNT;
	}

	public int getSorColor(int doneness) {
		// Cycles through three colors by remainder: indexes 0 and 3 get the first color, 1 and 4
		// the second, and 2 and 5 the third.
		int color = doneness % 3;
		switch (color) {
			case 0:
				color = Color.parseColor("#bd9ddd");
				break;
			case 1:
				color = Color.parseColor("#d1ae9f");
				break;
			case 2:
				color = Color.parseColor("#98b3e2");
				break;
		}
		return color;

	}
}
