/*
 * Binds a list of GetInvetCardListResponse.ProjectDto items into rows that show each company name,
 * with the secondary label visible only on the first row. Tapping a title stores the item's accID
 * in ProjectModule and opens ProjectPartnerActivity when projOrScinpark is "1", or
 * ProjectVideoDetailActivity for any other or empty value. An item with an empty accID only
 * records the analytics click. Navigation casts the adapter's context to NActivity.
 */
package cn.pelvelin.home.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetInvetCardListResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.project.activity.ProjectVideoDetailActivity;
import cn.pelvelin.recommendedunit.activity.ProjectPartnerActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class OrgSendtoPranterAdapter extends BasicAdapter{

	/**
	 * This initializer runs after the BasicAdapter constructor returns, so it copies cxt as that
	 * constructor left it.
	 */
	public Context context = cxt;

	public List<?> list;
	public OrgSendtoPranterAdapter(Context mcontext,List<?> list)
	{
		super(mcontext, list);
		this.list = list;
	}
	public class HolderView
	{
		public TextView item_adapter_orgsendtopranter_title,item_adapter_orgsendtopranter_tv;
	}
	HolderView holder = null;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null)
		{
			convertView = mInflater.inflate(R.layout.adapter_orgsendtopranterlist, null);
			holder = new HolderView();
			holder.item_adapter_orgsendtopranter_title = (TextView)convertView.findViewById(R.id.item_adapter_orgsendtopranter_title);
			holder.item_adapter_orgsendtopranter_tv = (TextView)convertView.findViewById(R.id.item_adapter_orgsendtopranter_tv);
			convertView.setTag(holder);
		}else
		{
			holder = (HolderView)convertView.getTag();
		}
		// Declared final so the click listener captures this row's item rather than the one bound
		// last.
		final GetInvetCardListResponse.ProjectDto obj = (GetInvetCardListResponse.ProjectDto)list.get(position);
		// INVISIBLE keeps the label's space, and the else branch also hides the label on a
		// recycled view that was once row 0.
		if(position == 0){
			holder.item_adapter_orgsendtopranter_tv.setVisibility(View.VISIBLE);
		}else{
			holder.item_adapter_orgsendtopranter_tv.setVisibility(View.INVISIBLE);
		}
		
		String ProjectName =  obj.companyName;

		holder.item_adapter_orgsendtopranter_title.setText(ProjectName);
			holder.item_adapter_orgsendtopranter_title.setOnClickListener(new View.OnClickListener() {

                @Override
				public void onClick(View v) {
					if (!isEmpty(obj.accID)){
						// An empty projOrScinpark takes the same project video path as any value
						// other than "1".
						if (!isEmpty(obj.projOrScinpark)){
							if ("1".equals(obj.projOrScinpark)){
								// For partner entries the one accID fills both spark fields.
								ProjectModule.getInstance().sparkAccID =obj.accID;
								ProjectModule.getInstance().sparkId = obj.accID;
								((NActivity)context) .pushActivity(ProjectPartnerActivity.class);
							}else{
								ProjectModule.getInstance().projectItemId=obj.accID;
								ProjectModule.getInstance().projectAccId = obj.accID;
								((NActivity)context) .pushActivity(ProjectVideoDetailActivity.class);
							}
						}else{
							ProjectModule.getInstance().projectItemId=obj.accID;
							ProjectModule.getInstance().projectAccId = obj.accID;
							((NActivity)context) .pushActivity(ProjectVideoDetailActivity.class);
						}
					}
					// Runs for every tap, including taps on items with an empty accID that open
					// nothing.
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}


			});

		return convertView;
	}
}
