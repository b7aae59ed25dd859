/*
 * Fills one adapter_orgtotal_ripple row per GetmoreLookProjResponse.Entity, using a view holder
 * kept in the view's tag. Text fields fall back to empty text and the image falls back to
 * project_default. The duty line is derived from position and duty, and the operation-time view is
 * shown only when a time exists.
 */
package cn.pelvelin.home.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetmoreLookProjResponse;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.util.DateUtil;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.StringUtils;

import java.text.ParseException;
import java.util.List;

public class MoreLookProjListAdapter extends BasicAdapter {
	public MoreLookProjListAdapter(Context cxt, List<?> list) {
		super(cxt, list);
		this.context = cxt;
		this.list = list;
	}

	/**
	 * Instance-level holder that is reassigned on each getView call. It describes only the row
	 * being bound at that moment.
	 */
	HolderView holder = null;
	public Context context;



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_orgtotal_ripple , null);
			holder = new HolderView();
			holder.img = (RoundedImageView) convertView.findViewById(R.id.adapter_orgtotallist_imageview_img);
			holder.name = (TextView) convertView.findViewById(R.id.adapter_orgtotallist_textview_name);
			holder.duty = (TextView) convertView.findViewById(R.id.adapter_orgtotallist_textview_company_adress);
			holder.area = (TextView) convertView.findViewById(R.id.adapter_orgtotallist_textview_location);
			holder.institutionsName = (TextView) convertView
					.findViewById(R.id.adapter_orgtotallist_textview_position);
			holder.tradeNoTwo = (TextView) convertView.findViewById(R.id.adapter_orgtotallist_textview_organization);
			holder.operationTime = (TextView) convertView.findViewById(R.id.adapter_orgtotallist_textview_operationtime);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		GetmoreLookProjResponse.Entity obj = (GetmoreLookProjResponse.Entity) list.get(position);

		// Each field is written when non-empty. An empty value resets the text or image left from
		// the recycled row.
		if (!isEmpty(obj.logoUrlpath)) {
				// Loads logoUrlpath with project_default passed as the default drawable.
				holder.img.setTag(obj.logoUrlpath);
				if (holder.img.getTag() != null && holder.img.getTag().equals(obj.logoUrlpath)) {
					if (!isEmpty(obj.logoUrlpath)) {
							ImageLoadUtil.load(obj.logoUrlpath,R.drawable.project_default,holder.img);
					}
				} else {
					holder.img.setImageResource(R.drawable.project_default);
				}
		} else {
			holder.img.setImageResource(R.drawable.project_default);
		}


		if (!isEmpty(obj.name)) {
			holder.name.setText(obj.name);
		} else {
			holder.name.setText("");
		}
		
		// Cleared first, because the branches below set text only when they have a value.
		holder.duty.setText("");
		if (!isEmpty(obj.position)) {
			// Position "5" shows the free-text duty, any other non-empty position is mapped
			// through StringUtils.chageposition, and an empty position falls back to duty. For
			// example, position "5" with duty "Partner" shows "Partner", while position "3" shows
			// chageposition("3").
			if("5".equals(obj.position)){
				if (!isEmpty(obj.duty)) {
					holder.duty.setText(obj.duty);
				}
			}else{
				if (!isEmpty(obj.position)) {
					holder.duty.setText(StringUtils.chageposition(obj.position));
				}
			}
		} else {
			if (!isEmpty(obj.duty)) {
				holder.duty.setText(obj.duty);
			}
		}

		if (!isEmpty(obj.area)) {
			holder.area.setText(obj.area);
		} else {
			holder.area.setText("");
		}

		if (!isEmpty(obj.institutionsName)) {
			holder.institutionsName.setText(obj.institutionsName);
		} else {
			holder.institutionsName.setText("");
		}

		if (!isEmpty(obj.tradeNoTwo)) {
			holder.tradeNoTwo.setText(obj.tradeNoTwo);
		} else {
			holder.tradeNoTwo.setText("");
		}

		// Rows without an operation time use GONE, so that view takes no space.
		if (!isEmpty(obj.operationTime)) {
			holder.operationTime.setVisibility(View.VISIBLE);
			String s = null;
			try {
				s = DateUtil.getHHMMDate(obj.operationTime);
			} catch (ParseException e) {
				Lg.print("Exception",e.getMessage());
			}

			// On ParseException, s stays null and setText(null) shows empty text.
			holder.operationTime.setText(s);
		} else {
			holder.operationTime.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Holds the seven view lookups so recycled rows skip findViewById.
	 */
	public class HolderView {
		public TextView name, duty, area,institutionsName,tradeNoTwo,operationTime;
		public RoundedImageView img;
	}





}
