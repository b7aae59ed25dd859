/*
 * Binds video entries (RoadList) to list rows showing a title and a formatted time range. The time
 * text is built with DateUtil: a start and end on the same day collapse to one date with two clock
 * times, otherwise both full timestamps are shown joined by a separator. Row views are cached in a
 * HolderView kept in the view's tag.
 */
package cn.pelvelin.vnextproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetVnextProjectDetailResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.util.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class VenxtVideosAdapter extends BasicAdapter{

	private List<GetVnextProjectDetailResponse.RoadList> list;
	private Context context;

	private HolderView holderView;
	public int selectIndex=-1;
	
	
	public VenxtVideosAdapter(Context context, ArrayList<GetVnextProjectDetailResponse.RoadList> list) {
		
		super(context, list);
		
		this.context = context;
		this.list = list;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.select_video_listview_item, null);
					
					holderView = new HolderView();
					
					holderView.video_title = (TextView) convertView.findViewById(R.id.video_title);
					holderView.select_video_img=(ImageView) convertView.findViewById(R.id.select_video_img);
					holderView.video_datetime=(TextView) convertView.findViewById(R.id.video_datetime);
					
					convertView.setTag(holderView);
				} else
					holderView = (HolderView) convertView.getTag();
				// With a null list nothing is bound and the row is returned as inflated or
				// recycled.
				if(list!=null)
				{
					String video_title=list.get(position).title;
					String video_start=list.get(position).startTime;
					String video_end = list.get(position).endTime;
					holderView.video_title.setText(video_title);
					// Time text is set only when both start and end are present; otherwise the row
					// shows no time text.
					if (!((NActivity) context).isEmpty(video_start) && !((NActivity) context).isEmpty(video_end)){
						// Each parse runs in its own try, so a failure in one part is logged and
						// only that part stays null.
						String video_startDday = null;
						try {
							video_startDday = DateUtil.getDay(video_start);
						} catch (ParseException e) {
							Lg.print("Exception", e.getMessage());
						}
						String video_endDday = null;
						try {
							video_endDday = DateUtil.getDay(video_end);
						} catch (ParseException e) {
							Lg.print("Exception", e.getMessage());
						}
						// A null start day, left by a failed parse, fails this test and falls to
						// the two-timestamp form.
						if (video_startDday != null && video_startDday.equals(video_endDday)) {
							String video_time = null;
							try {
								// Same-day example: the date part, then the start HH:mm, a dash
								// and the end HH:mm, such as a date followed by 14:00 – 15:30.
								video_time = DateUtil.getYMDs(video_start) + " " + DateUtil.getHHmm(video_start) + " – " + DateUtil.getHHmm(video_end);
							} catch (ParseException e) {
								Lg.print("Exception", e.getMessage());
							}
							holderView.video_datetime.setText(video_time);
						} else {
							String video_same = null;
							try {
								// Different days: the full start timestamp, a fixed joining word,
								// then the full end timestamp.
								video_same = DateUtil.getYMDHMS(video_start) + " 至 ";
							} catch (ParseException e) {
								Lg.print("Exception", e.getMessage());
							}
							String video_endTime = null;
							try {
								video_endTime = DateUtil.getYMDHMS(video_end);
							} catch (ParseException e) {
								Lg.print("Exception", e.getMessage());
							}
							holderView.video_datetime.setText(video_same + video_endTime);
						}
					} else {
						holderView.video_datetime.setText("");
					}
					}
				return convertView;
		}


	 public class HolderView {
		public TextView video_title;
		public ImageView select_video_img;
		public TextView video_datetime;

	}
	 
	 	
	
}
