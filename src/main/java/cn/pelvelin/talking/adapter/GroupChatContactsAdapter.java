/*
 * Multi-select contact list adapter. ischecked runs parallel to the list and is rebuilt all-false
 * by setList. setSelectStatus and setAllStatus change it and redraw the list. Each row bind sends
 * the handler the current selected count, the row's numeric receiverID and "add" or "delete", so
 * the owning screen can update its controls.
 */
package cn.pelvelin.talking.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetMessageListResponse;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

@SuppressWarnings("rawtypes")
public class GroupChatContactsAdapter extends BasicAdapter {

	private GetMessageListResponse.Entity obj;
	/**
	 * Created only in setList, so getView, getSelectCount and getSelectStatus need setList to have
	 * run with a list of the same size.
	 */
	private boolean[] ischecked;
	private Handler mHandler;
	public GroupChatContactsAdapter(Context context, List<?> list,Handler mHandler) {
		super(context, list);
		this.mHandler=mHandler;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		if(convertView == null) {
			convertView =  mInflater.inflate(R.layout.group_chat_item, null);
			viewHolder=new ViewHolder();		
			viewHolder.select_cb=((ImageView)convertView.findViewById(R.id.select_contact_iv));
			viewHolder.head_iv = ((ImageView)convertView.findViewById(R.id.head_img_iv));
			viewHolder.name_tv = ((TextView)convertView.findViewById(R.id.name_tv));
			convertView.setTag(viewHolder);
		} else {
			viewHolder=(ViewHolder)convertView.getTag();
		}
		
		obj = (GetMessageListResponse.Entity) list.get(position);
		
		if(ischecked[position]){
			viewHolder.select_cb.setImageResource(R.drawable.chat_select_press_icon);
			// Sent on every bind, so scrolling re-sends the count. Integer.parseInt needs
			// receiverID to be numeric, or NumberFormatException is thrown.
			mHandler.obtainMessage(0, getSelectCount(), Integer.parseInt(obj.receiverID), "add").sendToTarget();
			
		}else{
			viewHolder.select_cb.setImageResource(R.drawable.chat_select_icon);
			mHandler.obtainMessage(0, getSelectCount(), Integer.parseInt(obj.receiverID), "delete").sendToTarget();
			
		}
		
		viewHolder.head_iv.setTag(obj.receiverPicUrl);
		viewHolder.name_tv.setText(obj.receiverName);
		viewHolder.head_iv.setImageResource(R.drawable.ico_org);	
		if (viewHolder.head_iv.getTag() != null && viewHolder.head_iv.getTag().equals(obj.receiverPicUrl)) {
			ImageLoader.getInstance().displayImage(obj.receiverPicUrl, viewHolder.head_iv);
		}							
	    		
	    return convertView;
  }
	
  /**
   * Counts the true flags with a full pass over the array on each call.
   */
  public int getSelectCount(){
	  int count=0;
	  for(int i=0;i<ischecked.length;i++)if(ischecked[i])count++;
	  return count;
  }
  
  /**
   * Toggles rather than sets, so two calls on one position restore the original state.
   */
  public void setSelectStatus(int pos){
	 ischecked[pos] = !ischecked[pos];
	 this.notifyDataSetChanged();
  }
  
  public boolean getSelectStatus(int pos){
	  return ischecked[pos];
  }
  
  public void setAllStatus(boolean flag){
		int len=ischecked.length;
		for(int i=0;i<len;i++)
			ischecked[i] = flag;
		this.notifyDataSetChanged();
	}
  
  @Override
  public void setList(List<?> list) {
	  // The fresh all-false array is built before super.setList, so any redraw it triggers sees
	  // flags matching the new list's size.
	  ischecked = new boolean[list.size()];
	  super.setList(list);
  }
	class ViewHolder {
		ImageView select_cb;
		ImageView head_iv;
		TextView name_tv;
	}
}
