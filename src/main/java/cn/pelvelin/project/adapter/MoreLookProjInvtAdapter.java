/*
 * Renders a list of people or organisations linked to a project. Each row shows a name, a job
 * title, an institution, a logo, an industry, a location and a stage. getView reuses rows through
 * a HolderView tag and casts each item to GetLookProjsResponse.Entity. It reads shared login state
 * from the LoginMoudle singleton to pick the name colour and the stage visibility. The hosting
 * context must be an NActivity, since its isEmpty is called through a cast.
 */
package cn.pelvelin.project.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetLookProjsResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.StringUtils;

import java.util.List;
import java.util.Set;

	public class MoreLookProjInvtAdapter extends BasicAdapter{
		private Context context = null;
		private List<?> list = null;
		/**
		 * Package-visible field overwritten on each getView call with the holder of the row being
		 * bound.
		 */
		HolderView holder = null;

		@SuppressLint("InflateParams")public MoreLookProjInvtAdapter(Context context,List<?> list) {
			super(context, list);
			this.context = context;
			this.list = list;
		}
		
		/**
		 * Note the crossed names: the position view shows the institution name and the
		 * institutionsName view shows the job title.
		 */
		public class HolderView{
			public TextView tv_name; // 名字
			public TextView time;    // 时间
			public TextView position; // 融资/公司名字
			public TextView institutionsName; // 职位
			
			public RoundedImageView iv_pic;      // 公司logo
			public TextView tv_location;         // 地址(位置)
			public TextView tv_organization;     // 行业
			public TextView tv_state;            // 状态
			
			
		}

		@SuppressLint("InflateParams") @SuppressWarnings({ "deprecation", "unchecked" })
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
		    int sdkVersion = Build.VERSION.SDK_INT;
			if(convertView == null){
			    // On API 21 and above the ripple variant of the layout is inflated. The choice is
			    // made only at inflation, so a recycled row keeps the variant it was built with.
			    if (sdkVersion >= 21) {
			        convertView = mInflater.inflate(R.layout.adapter_orgtotal_ripple, null);
                } else {
                    convertView = mInflater.inflate(R.layout.adapter_orgtotal, null);
                }
				holder = new HolderView();
				holder.tv_name =(TextView)convertView.findViewById(R.id.adapter_orgtotallist_textview_name);
				holder.position =(TextView)convertView.findViewById(R.id.adapter_orgtotallist_textview_position);
				holder.time =(TextView)convertView.findViewById(R.id.adapter_orgtotallist_textview_operationtime);
				holder.institutionsName =(TextView)convertView.findViewById(R.id.adapter_orgtotallist_textview_company_adress);
				holder.iv_pic=(RoundedImageView) convertView.findViewById(R.id.adapter_orgtotallist_imageview_img);
				holder.tv_location=(TextView) convertView.findViewById(R.id.adapter_orgtotallist_textview_location);
				holder.tv_organization=(TextView) convertView.findViewById(R.id.adapter_orgtotallist_textview_organization);
				holder.tv_state=(TextView) convertView.findViewById(R.id.adapter_orgtotallist_textview_state);
				convertView.setTag(holder);
			}else{
				holder = (HolderView)convertView.getTag();
			}
			

			// Items must be GetLookProjsResponse.Entity, or this cast throws ClassCastException.
			GetLookProjsResponse.Entity data = (GetLookProjsResponse.Entity)list.get(position);
			
			// The colour is changed only when the singleton's proId set is non-empty. An accID in
			// the set gets #999da6, and any other gets #383838.
			Set<String> proId = LoginMoudle.getInstance().proId;
			// Throws ClassCastException if the adapter was built with a context that is not an
			// NActivity.
			if(!((NActivity)context).isEmpty(proId)){
				if(proId.contains(data.accID)){
					holder.tv_name.setTextColor(Color.parseColor("#999da6")); 
				}else{
					holder.tv_name.setTextColor(Color.parseColor("#383838")); 
				}
			}
			holder.tv_name.setText("");
			if(!isEmpty(data.name)){
				holder.tv_name.setText(data.name);
			}
			holder.institutionsName.setText("");
			if(!isEmpty(data.position)){
				// Position code "5" means the job title was entered by hand, so duty is shown.
				// Other codes are mapped to a label by StringUtils.chageposition, and a missing
				// code falls back to duty.
				if("5".equals(data.position)){//手动输入
					if(!isEmpty(data.duty)){
						holder.institutionsName.setText(data.duty);
					}
				}else{
					if(!isEmpty(data.position)){
						holder.institutionsName.setText(StringUtils.chageposition(data.position));
					}
				}
			}else{
				if(!isEmpty(data.duty)){
					holder.institutionsName.setText(data.duty);
				}
			}
			
			holder.position.setText("");
			if(!isEmpty(data.institutionsName)){
				// The entity's institutionsName is written into the view named position.
				holder.position.setText(data.institutionsName);
			}
			
			// The logo is loaded only when a URL is present, with project_default passed as the
			// default image. Otherwise project_default is shown.
			if(!isEmpty(data.logoUrlpath)){
				holder.iv_pic.setTag(data.logoUrlpath);
				if (holder.iv_pic.getTag() != null && holder.iv_pic.getTag().equals(data.logoUrlpath)) {
					if(!isEmpty(data.logoUrlpath)){
						ImageLoadUtil.load(data.logoUrlpath, R.drawable.project_default, holder.iv_pic);
					}
				} else {
					holder.iv_pic.setImageResource(R.drawable.project_default);
				}
			}else{
				holder.iv_pic.setImageResource(R.drawable.project_default);
			}
				
			// INVISIBLE rather than GONE keeps the industry view's space, so the row layout does
			// not shift when tradeNoTwo is empty.
			if(!isEmpty(data.tradeNoTwo)){
				holder.tv_organization.setVisibility(View.VISIBLE);
				holder.tv_organization.setText(data.tradeNoTwo);
			}else{
				holder.tv_organization.setVisibility(View.INVISIBLE);
			}
			
			
			holder.tv_location.setText("");
			if(!isEmpty(data.area)){
				// A numeric area is treated as an id and resolved to a country name through
				// StringUtils.getContryNameById. Any other text, such as a city name, is shown
				// unchanged.
				if(StringUtils.isInteger(data.area)){
					holder.tv_location.setText(StringUtils.getContryNameById(context, data.area));
				}else{
					holder.tv_location.setText(data.area);
				}
			}
			
			holder.tv_state.setText("");
			if(!isEmpty(data.proStage)){
				holder.tv_state.setText(data.proStage);
			}
			
			// With login_flag 0, the stage is hidden unless the singleton's idQI equals this row's
			// accID. With flag 1, visibility is left as is, and with any other flag it is made
			// visible.
			if(LoginMoudle.getInstance().login_flag == 0){
				if(!LoginMoudle.getInstance().idQI.equals(data.accID)){
					holder.tv_state.setVisibility(View.INVISIBLE);
				}
			}else if(LoginMoudle.getInstance().login_flag != 1){
				holder.tv_state.setVisibility(View.VISIBLE);
			}
			
			
			return convertView;
		}

	}
