/*
 * Binds entries of the full video list to rows with a title, picture, time range, address and
 * status button. getView reuses row views through a HolderView tag and loads picUrl over a default
 * picture. formatTime then fills the two time views from the raw start and end strings, and the
 * button colour follows the status.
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
import cn.syvavik.service.response.GetAllVideoResponse;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VideoTotalAdapter extends BasicAdapter {

	public VideoTotalAdapter(Context context, List<?> list) {
		super(context, list);
	}

	/**
	 * View lookups for one row, made once when the row is inflated and stored as its tag.
	 */
	public class HolderView {
		public TextView name;
		public ImageView img;
		public TextView time;
		private TextView mTime2;
		public TextView address;
		public TextView btn;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		HolderView holder = null;
		if (v == null) {
			v = mInflater.inflate(R.layout.adapter_video_total, null);
			holder = new HolderView();
			holder.name = (TextView) v.findViewById(R.id.adapter_totallist_textview_name);
			holder.img = (ImageView) v.findViewById(R.id.adapter_totallist_imageview_img);
			holder.time = (TextView) v.findViewById(R.id.adapter_totallist_textview_time);
			holder.address = (TextView) v.findViewById(R.id.adapter_totallist_textview_address);
			holder.mTime2 = (TextView) v.findViewById(R.id.adapter_totallist_textview_time2);
			holder.btn = (TextView) v.findViewById(R.id.adapter_totallist_button_btn);
			v.setTag(holder);
		} else {
			holder = (HolderView) v.getTag();
			// Clears a recycled row's old bitmap before the new picture is requested.
			holder.img.setImageBitmap(null);
		}

		GetAllVideoResponse.Entity obj = (GetAllVideoResponse.Entity) list.get(position);
		holder.img.setTag(obj.picUrl);
		holder.img.setImageResource(R.drawable.project_default);
		if (holder.img.getTag() != null && holder.img.getTag().equals(obj.picUrl)) {
			ImageLoader.getInstance().displayImage(obj.picUrl, holder.img);
		}
		holder.name.setText(obj.title);
		formatTime(obj.startTime, obj.endTime, holder);
		holder.address.setText(obj.address);
		holder.btn.setText(obj.status);
		
		// status must be non-null. "预告中" gives orange, "进行中" gives green, and any other value
		// gives grey.
		if (obj.status.equals("预告中")) {
			holder.btn.setBackgroundResource(R.drawable.video_yugao);
			holder.btn.setTextColor(Color.parseColor("#fe9d00"));
		} else if (obj.status.equals("进行中")) {
			holder.btn.setBackgroundResource(R.drawable.video_play);
			holder.btn.setTextColor(Color.parseColor("#03cb9d"));
		} else {
			holder.btn.setBackgroundResource(R.drawable.video_ending);
			holder.btn.setTextColor(Color.parseColor("#a0a0a0"));
		}
			return v;
		}


	/**
	 * Reads strings of the form "date time" with a dash-separated date. A missing value keeps its
	 * day at the sentinel "00-00-00".
	 */
	private void formatTime(String stime, String etime, HolderView holder) {
		String day1 = "00-00-00" , day2 = "00-00-00";
		
		if(stime !=null && !"".equals(stime)){
			day1 = stime.substring(0, stime.indexOf(" "));
		}else{ 
			holder.time.setText("00.00.00 00:00");
		}
		if(etime !=null && !"".equals(etime)){
			day2 = etime.substring(0, etime.indexOf(" "));
		}

		// Same day: "YYYY-MM-DD 09:05:00" to "YYYY-MM-DD 18:00:00" shows "YYYY.MM.DD 09:05" and
		// "-18:00". With both missing, the matching sentinels select the zero placeholders.
		if(day1.equals(day2)){
			if(day2.equals("00-00-00") ){
				holder.time.setText("00.00.00 00:00");
				holder.mTime2.setText("-00-00");
			}else{
				holder.time.setText(stime.substring(0, stime.lastIndexOf(":")).replace("-", "."));
				holder.mTime2.setText("-"+etime.substring(etime.indexOf(" ")+1, etime.lastIndexOf(":")));
			}

		}else{
			// Across days the year is cut off after the first dash, so the row reads "MM.DD 09:05"
			// and "-MM.DD 18:00". A missing start shows "00.00 00:00" and a missing end shows
			// "-00.00 00:00".
			if(day1.equals("00-00-00") ){
				holder.time.setText("00.00 00:00"); 
			}else{
				holder.time.setText(stime.substring(stime.indexOf("-")+1, stime.lastIndexOf(":")).replace("-", "."));
			}
			if(day2.equals("00-00-00") ){
				holder.mTime2.setText("-00.00 00:00"); 
			}else{
				holder.mTime2.setText("-"+etime.substring(etime.indexOf("-")+1, etime.lastIndexOf(":")).replace("-", "."));
			}			
		}
	}
}
