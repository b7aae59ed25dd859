/*
 * Fills a list of project activities, showing each title and a time range built from its start and
 * end strings. getView formats the range through DateUtil: one date with an hour span when both
 * times fall on the same day, and two full timestamps joined by "至" otherwise. formatDateTime is a
 * separate helper that merges a date and a time string.
 */
package cn.pelvelin.home.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetProjectDetailResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.util.DateUtil;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.List;

public class VideosAdapter extends BasicAdapter {
	
	/**
	 * Single holder field reassigned on every getView call, pointing at the holder of the row
	 * being bound.
	 */
	private HolderView holderView;
	
	private List<GetProjectDetailResponse.ActivityDTOList> list;
	public int selectIndex = -1;
	private Context context;
	
	public VideosAdapter(Context c,List<GetProjectDetailResponse.ActivityDTOList> list) {
		super(c,list);
		this.context = c;
		this.list = list;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Uses the base adapter's inflater and caches the child views in the row's tag for
			// reuse.
			convertView = mInflater.inflate(R.layout.select_video_listview_item, null);
			holderView = new HolderView();
			holderView.video_title = (TextView) convertView.findViewById(R.id.video_title);
			holderView.select_video_img =  (ImageView) convertView.findViewById(R.id.select_video_img);
			holderView.video_datetime = (TextView) convertView.findViewById(R.id.video_datetime);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();

		}
		
		if (list != null) {
			String title =list.get(position).title;
			String beginTime = list.get(position).startTime;
			String endTime = list.get(position).endTime;
			holderView.video_title.setText(title);
			// Clears the date text first so a recycled row never keeps the previous row's range
			// when either time is blank.
			holderView.video_datetime.setText("");
			// The context is cast to NActivity here, so this adapter must be created with an
			// NActivity.
			if(!((NActivity)context).isEmpty(beginTime) && !((NActivity)context).isEmpty(endTime)){
				String DB_BEGINTIME = null;
				try {
					DB_BEGINTIME = DateUtil.getDay(beginTime);
				} catch (ParseException e) {
					Lg.print("Exception", e.getMessage());
				}
				String DB_OVERTIME = null;
				try {
					DB_OVERTIME = DateUtil.getDay(endTime);
				} catch (ParseException e) {
					Lg.print("Exception", e.getMessage());
				}

				// A failed begin-date parse leaves DB_BEGINTIME null and falls through to the
				// two-timestamp branch; otherwise matching day strings select the compact same-day
				// form.
				if (DB_BEGINTIME != null && DB_BEGINTIME.equals(DB_OVERTIME)) {
					String beginTimes = null;
					try {
						beginTimes = DateUtil.getYMDs(beginTime) + " " + DateUtil.getHHmm(beginTime) + " – " + DateUtil.getHHmm(endTime);
					} catch (ParseException e) {
						Lg.print("Exception", e.getMessage());
					}
					holderView.video_datetime.setText(beginTimes);
				} else {
					String beginTimes = null;
					try {
						beginTimes = DateUtil.getYMDHMS(beginTime)+" 至 ";
					} catch (ParseException e) {
						Lg.print("Exception", e.getMessage());
					}
					String endTimes = null;
					try {
						endTimes = DateUtil.getYMDHMS(endTime);
					} catch (ParseException e) {
						Lg.print("Exception", e.getMessage());
					}
					holderView.video_datetime.setText(beginTimes + endTimes);
				}
			}
		}
		
		return convertView;
	}
	
	public class HolderView {
		public TextView video_title;
		public TextView video_datetime;
		public ImageView select_video_img;
	}
	
	/**
	 * Parses dateStr as "yyyy-MM-dd HH:mm", formats it with "/" in place of "-",
	 * then appends "-" and the part of timeStr from index 11 up to its last three characters.
	 * @param dateStr date-time string such as "yyyy-MM-dd HH:mm"
	 * @param timeStr date-time string whose time part is appended
	 * @return the combined string, or "" if parsing fails
	 */
	public String formatDateTime(String dateStr,String timeStr){
		String ans="";
		// Parsing starts at index 0 of dateStr.
		ParsePosition pos = new ParsePosition(0);
		//解析日期
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			ans = sdf.format(sdf.parse(dateStr,pos));

            // If only the timeStr step below throws, ans keeps this slash-formatted date with no
            // time suffix.
            ans = ans.replace("-","/");
		//解析时间
			String tempStr = timeStr.substring(11, timeStr.length() - 3).trim();
			ans =ans+"-"+tempStr;
		} catch (Exception e) {
			Lg.print("Exception", e.getMessage());
		}
		
		return ans;
	}
}
