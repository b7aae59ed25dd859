package cn.pelvelin.vnextproject.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.BasicAdapter;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.MessageDeleteAllRequest;
import cn.syvavik.service.response.GetMessageListResponse;
import cn.syvavik.service.response.MessageDeleteAllResponse;
import cn.syvavik.service.service.MessageDeleteAllService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.PrivateMessageModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.SelfCenterModule;
import cn.pelvelin.util.DateUtil;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.vnextproject.activity.VnextOrgDetailActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Conversation list for private messages. Per-row ids are kept in maps keyed by position, so click
 * handlers created in getView can look them up when the click happens.
 */
public class VnexPrivateMessageAdapter extends BasicAdapter {

	// adapter要加载的数据
	private List<?> list;
	// 上下文对象实例
	private Context context;

	HolderView holder = null;

	public VnexPrivateMessageAdapter(Context context, List<?> list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}

	private GetMessageListResponse.Entity obj;

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_privatemessage,
					null);

			holder = new HolderView();
			holder.iv_pic = (RoundedImageView) convertView
					.findViewById(R.id.item_message_image);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.item_message_name);
			holder.tv_time = (TextView) convertView
					.findViewById(R.id.item_message_time);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.item_message_content);

			holder.tv_delete = (TextView) convertView
					.findViewById(R.id.item_message_delete);

			holder.tv_count = (TextView) convertView
					.findViewById(R.id.item_message_count);

			convertView.setTag(holder);

		} else {
			holder = (HolderView) convertView.getTag();
		}

		obj = (GetMessageListResponse.Entity) list.get(index);
		// These entries are written each time a row is bound and are never removed, so each
		// position maps to the ids from its most recent binding.
		map.put(index, obj.scinspakID);
		map_pro.put(index, obj.projectID);
		map_type.put(index, obj.receiverType);

		// 把imageview的tag的值设为头像地址
		holder.iv_pic.setTag(obj.receiverPicUrl);
		if (holder.iv_pic.getTag() == null
				|| !holder.iv_pic.getTag().equals(obj.receiverPicUrl)) {
			// No url: the tourist icon, and no listener left from the row this view showed before.
			holder.iv_pic.setImageResource(R.drawable.ico_tourists);
			holder.iv_pic.setOnClickListener(null);
		} else {
			// The tourist icon replaces any earlier avatar first. An empty url also sets it as the
			// background.
			holder.iv_pic.setImageResource(R.drawable.ico_tourists);
			if (isEmpty(obj.receiverPicUrl))
				holder.iv_pic.setBackgroundResource(R.drawable.ico_tourists);
			else
				ImageLoadUtil.load(obj.receiverPicUrl,
						R.drawable.ico_tourists, holder.iv_pic);

			holder.iv_pic.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// An organisation opens with the scinspakID stored for this position, and a
					// project with the projectID. Type "2" only tracks the click.
					if("1".equals(map_type.get(index))){//机构
						OrgModule.getInstance().OrgId = map.get(index);
						OrgModule.getInstance().OrgSendId = map.get(index);
						((NActivity)context).pushActivity(VnextOrgDetailActivity.class);
					}else if ("2".equals(map_type.get(index))) {//经纪圈

					}else if ("0".equals(map_type.get(index))) {//项目
						ProjectModule.getInstance().projectAccId = map_pro.get(index);
						ProjectModule.getInstance().projectRecAccId = map_pro.get(index);
						((NActivity)context).getVnextProjectVideoDetail();
					}
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}

		try {
			// publishTime must match yyyy-MM-dd HH:mm:ss. Otherwise the ParseException is logged
			// and the time text stays as it was.
			SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long ct = System.currentTimeMillis();
			Date d = sd.parse(obj.publishTime);
			long time = d.getTime();

			holder.tv_time.setText(DateUtil.formatTimeString(context, time));
		} catch (ParseException e) {
			Lg.print("Exception", e.getMessage());
		}

		holder.tv_name.setText(obj.receiverName);

		// Every bound row overwrites these shared fields in PrivateMessageModule, so afterwards
		// they hold the values of the last row bound.
		PrivateMessageModule.getInstance().isSender =obj.isSender;
		PrivateMessageModule.getInstance().requestStatus = obj.requestStatus;

		// Only the isSender/requestStatus pairs 0/0, 0/1 and 1/1 get fixed text. Every other pair,
		// including 1/0, shows the message content.
		if("0".equals(PrivateMessageModule.getInstance().isSender) && "0".equals(PrivateMessageModule.getInstance().requestStatus)){//同意请求无按钮
			holder.tv_content.setText(obj.receiverName + " 想跟您聊天，是否同意?");
		}else if ("0".equals(PrivateMessageModule.getInstance().isSender) && "1".equals(PrivateMessageModule.getInstance().requestStatus)){//拒绝请求
			holder.tv_content.setText("你拒绝了"+ obj.receiverName +" 的聊天请求");
		}else if ("1".equals(PrivateMessageModule.getInstance().isSender) && "1".equals(PrivateMessageModule.getInstance().requestStatus)){//等待回复 - 被拒绝
			holder.tv_content.setText(obj.receiverName+" 拒绝了你的聊天请求");
		}else {//正常聊天信息
			holder.tv_content.setText(obj.content);
		}

        // msgNum must be a decimal integer string, because Integer.parseInt throws on null or
        // non-numeric text. The SelfCenterModule flag ends up reflecting only the last row bound.
        if(Integer.parseInt(obj.msgNum) > 0){
            holder.tv_count.setVisibility(View.VISIBLE);
            holder.tv_count.setText(obj.msgNum);
            SelfCenterModule.getInstance().isPrivletterVnextRP = true;
        }else {
            holder.tv_count.setVisibility(View.GONE);
            SelfCenterModule.getInstance().isPrivletterVnextRP = false;
        }
		holder.tv_count.setText(obj.msgNum);

		// The delete button shows only while islongclick is set, and only on the row chosen with
		// setSelect.
		if (PrivateMessageModule.getInstance().islongclick) {
			if (cur_position == index) {
				holder.tv_delete.setVisibility(View.VISIBLE);

				holder.tv_delete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						deleteItem();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			} else {
				holder.tv_delete.setVisibility(View.GONE);
			}
		} else {
			holder.tv_delete.setVisibility(View.GONE);
		}

		return convertView;
	}

	class HolderView {
		public RoundedImageView iv_pic;
		public TextView tv_name, tv_time, tv_content, tv_delete, tv_count;

	}

	protected void deleteItem() {

		MessageDeleteAllRequest request = new MessageDeleteAllRequest(
				LoginMoudle.getInstance().sessionId);
		// msgItemId must be a decimal integer string, because it is parsed with Integer.parseInt
		// for the request.
		request.setMessageId(Integer
				.parseInt(PrivateMessageModule.getInstance().msgItemId));

		((BasicActivity) context).async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				if (result == null)
					return;

				MessageDeleteAllResponse response = (MessageDeleteAllResponse) result;
				((NActivity) context)
						.checkLogin(response.code, response.message);

				// On code "1" the same delete request is sent again through deleteItem1, and only
				// that second callback changes the list.
				if ("1".equals(response.code)) {// 成功

					VnexPrivateMessageAdapter.this.deleteItem1();
				}
			}
		}, request, new MessageDeleteAllService());

	}

	protected void deleteItem1() {

		MessageDeleteAllRequest request = new MessageDeleteAllRequest(
				LoginMoudle.getInstance().sessionId);
		request.setMessageId(Integer
				.parseInt(PrivateMessageModule.getInstance().msgItemId));

		((BasicActivity) context).async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				if (result == null)
					return;

				MessageDeleteAllResponse response = (MessageDeleteAllResponse) result;
				((NActivity) context)
						.checkLogin(response.code, response.message);

				if ("1".equals(response.code)) {
					((NActivity) context).toast(response.message);
					try {
						// position comes from setSelect. An index outside the list throws, which
						// is caught and logged.
						list.remove(position);
						// Resetting to -1 hides the delete button on every row at the next redraw.
						cur_position = -1;
						VnexPrivateMessageAdapter.this.notifyDataSetChanged();
					} catch (Exception e) {
						Lg.print("Exception", e.getMessage());
					}

					((NActivity) context).sendBroadcast(new Intent("delete_message"));
				}
			}
		}, request, new MessageDeleteAllService());

	}

	/**
	 * -1 means no row is selected.
	 */
	private int cur_position = -1;
	private int position = -1;

	private HashMap<Integer, String> map = new HashMap<Integer, String>();// 机构/个人ID
    private HashMap<Integer, String> map_pro = new HashMap<Integer, String>();//项目ID
    private HashMap<Integer, String> map_type = new HashMap<Integer, String>();//接受方类型

	/**
	 * Sets both the row that shows the delete button and the index deleteItem1 removes.
	 */
	public void setSelect(int position) {
		this.cur_position = position;
		this.position = position;
	}

}
