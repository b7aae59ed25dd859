/*
 * Binds recommended video entries to list rows with a title, picture, date, clock range, address
 * and status button. getView reuses row views through a HolderView in the tag and cuts the date
 * and clock text straight out of each entry's start and end strings. The button is coloured by
 * status.
 */
package cn.pelvelin.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetVideoRecommendResponse;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VideoRecommendAdapter extends BasicAdapter {

	public VideoRecommendAdapter(Context context, List<?> list) {
		super(context, list);
	}

	/**
	 * View lookups for one row, made once when the row is inflated and stored as its tag.
	 */
	public class HolderView {
		private TextView mName;
		private ImageView mImg;
		private TextView mTime;
		private TextView mAddress;
		private TextView mBtn;
		private TextView mTime2;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		HolderView holder = null;
		if (v == null) {
			v = mInflater.inflate(R.layout.adapter_video_recommend, null);
			holder = new HolderView();
			holder.mName = (TextView) v.findViewById(R.id.adapter_recommendlist_textview_name);
			holder.mImg = (ImageView) v.findViewById(R.id.adapter_recommendlist_imageview_img);
			holder.mTime = (TextView) v.findViewById(R.id.adapter_recommendlist_textview_time);
			holder.mTime2 = (TextView) v.findViewById(R.id.adapter_recommondlist_textview_time2);
			holder.mAddress = (TextView) v.findViewById(R.id.adapter_recommendlist_textview_address);
			holder.mBtn = (TextView) v.findViewById(R.id.adapter_recommendlist_button_btn);
			v.setTag(holder);
		} else {
			holder = (HolderView) v.getTag();
		}		
		GetVideoRecommendResponse.Entity data = (GetVideoRecommendResponse.Entity) list.get(position);
		holder.mName.setText(data.title);
		ImageLoader.getInstance().displayImage(data.picUrl, holder.mImg);
		// Both clock parts default to "00:00", so a missing start or end still yields a range such
		// as "00:00-16:00".
		String stime = "00:00",etime="00:00";
		// Expects "date time" with a space before the clock and a colon after it. For "YYYY-MM-DD
		// 14:30:00" the date view gets "YYYY-MM-DD" and stime becomes "14:30", because everything
		// from the last colon on is dropped.
		if(data.startTime !=null && !"".equals(data.startTime)){
			stime = data.startTime.substring(data.startTime.indexOf(" ")+1, data.startTime.lastIndexOf(":")); 
			holder.mTime.setText(data.startTime.substring(0, data.startTime.indexOf(" ")));
		}else{
			holder.mTime.setText("");
		}
		if(data.endTime !=null && !"".equals(data.endTime)){
			etime = data.endTime.substring(data.endTime.indexOf(" ")+1, data.endTime.lastIndexOf(":")); 
		}
		holder.mTime2.setText(stime+"-"+etime);
		
		holder.mAddress.setText(data.address);

		// status must be non-null here. "预告中" gives orange, "直播中" or "进行中" give green, and
		// anything else gives grey.
		if (data.status.equals("预告中")) {
			holder.mBtn.setBackgroundResource(R.drawable.video_yugao);
			holder.mBtn.setTextColor(Color.parseColor("#fe9d00"));
		} else if (data.status.equals("直播中") || data.status.equals("进行中")) {
			holder.mBtn.setBackgroundResource(R.drawable.video_play);
			holder.mBtn.setTextColor(Color.parseColor("#03cb9d"));
		} else {
			holder.mBtn.setBackgroundResource(R.drawable.video_ending);
			holder.mBtn.setTextColor(Color.parseColor("#a0a0a0"));
		}
		holder.mBtn.setText(data.status);
		return v;
	}
}
