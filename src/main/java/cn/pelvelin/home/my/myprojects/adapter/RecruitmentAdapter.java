/*
 * Binds recruitment-target entries into rows with a cover image, a status badge, a release date
 * and an unread dot. Images load through ImageLoadUtil with a placeholder drawable, and each of
 * these views is set on every bind so recycled rows carry nothing over.
 */
package cn.pelvelin.home.my.myprojects.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetMyProRecruitmentResponse;
import cn.pelvelin.util.ImageLoadUtil;

import java.util.List;

public class RecruitmentAdapter extends BasicAdapter {

	private List<?> list;
	private Context context;

	public RecruitmentAdapter(Context context, List<?> list) {
		super(context, list);
		this.list = list;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.adapter_recruitment, null);
			holder = new HolderView();
			holder.tv_state = (TextView) convertView.findViewById(R.id.comp_recruiment_state);
			holder.point = (ImageView) convertView.findViewById(R.id.iv_recruiment_rp);
			holder.im_pic = (ImageView) convertView.findViewById(R.id.comp_recruiment_pic);
			holder.stime = (TextView) convertView.findViewById(R.id.comp_recruiment_time);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
			// Clearing the recycled bitmap keeps the previous row's picture from showing until the
			// new one loads.
			holder.im_pic.setImageBitmap(null);
		}
		GetMyProRecruitmentResponse.Entity data = (GetMyProRecruitmentResponse.Entity) list.get(position);
		// The tag records the URL this view is bound to; since it was just set to the same path,
		// any non-empty path takes the loading branch.
		holder.im_pic.setTag(data.recruitmentUrlpath);
		if (!isEmpty(data.recruitmentUrlpath)) {
			if (holder.im_pic.getTag() != null && holder.im_pic.getTag().equals(data.recruitmentUrlpath)) {
				ImageLoadUtil.load(data.recruitmentUrlpath,R.drawable.ico_project_img,holder.im_pic);
			} else {
				holder.im_pic.setImageResource(R.drawable.ico_project_img);
			}
		}else {
			holder.im_pic.setImageResource(R.drawable.ico_project_img);
		}
		// Status "1" shows an orange in-progress badge and "0" a gray ended badge; any other
		// value, or no status, removes the badge with GONE.
		if (!isEmpty(data.status)) {
			if("1".equals(data.status)) {
				holder.tv_state.setVisibility(View.VISIBLE);
				holder.tv_state.setText("进行中");
				holder.tv_state.setBackgroundResource(R.drawable.corren_pic_orange);
			}
			else {
				if("0".equals(data.status)) {
					holder.tv_state.setVisibility(View.VISIBLE);
					holder.tv_state.setText("已结束");
					holder.tv_state.setBackgroundResource(R.drawable.corren_pic_gray);
				}else {
					holder.tv_state.setVisibility(View.GONE);
				}
			}
		}else {
			holder.tv_state.setVisibility(View.GONE);
		}
		if (!isEmpty(data.releaseTime)) {
			holder.stime.setVisibility(View.VISIBLE);
			holder.stime.setText("发布日期：" + data.releaseTime);
		} else {
			holder.stime.setVisibility(View.GONE);
		}
		// The dot is hidden only for exactly "1"; null or any other value shows it.
		if("1".equals(data.seeRedDot)){
			holder.point.setVisibility(View.INVISIBLE);
		}else{
			holder.point.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public class HolderView {
		private TextView tv_state, stime;
		private ImageView im_pic;
		private ImageView point;

	}
}
