/*
 * Shows ContactsModel entries as rows with a nickname and a checkbox, and records which rows are
 * selected in a map keyed by position. A selection change can come from the checkbox listener in
 * getView or from setCheck. Both update the map and post a message to the Handler given to the
 * constructor: what 0, arg1 the selected count after the change, arg2 the contact's user id parsed
 * as an int, obj "add" or "delete". Because positions are the keys, the list's order and size must
 * not change after construction.
 */
package cn.pelvelin.act.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.module.ContactsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressLint("WrongViewCast")
public class GroupChatAdapter extends BaseAdapter {

	class ViewHolder {
		ImageView head_iv;
		CheckBox select_cb;
		TextView name_tv;
	}

	private LayoutInflater layoutInflater;

	private Handler mHandler;

	private ArrayList<ContactsModel> models;

	// 用于存储checkbox是否被选中
	private HashMap<Integer, Boolean> selectStatus = new HashMap<Integer, Boolean>();

	public GroupChatAdapter(Context context, ArrayList<ContactsModel> list,
			Handler myHandler) {
		this.layoutInflater = LayoutInflater.from(context);
		mHandler = myHandler;
		models = list;
		// Every position starts unselected and must have an entry, because getView and setCheck
		// unbox selectStatus.get(position) directly.
		for (int i = 0; i < models.size(); i++) {
			selectStatus.put(i, false);
		}
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return models == null ? 0 : models.size();
	}

	@Override
	public Object getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ContactsModel contactsModel = models.get(position); // 联系人信息

		// Read before the listener is replaced, so the checkbox is set to this row's stored state.
		boolean isSelect = selectStatus.get(position);

		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = layoutInflater.inflate(
					R.layout.group_chat_item, null);

			viewHolder.select_cb = (CheckBox) convertView
					.findViewById(R.id.select_contact_iv);
			viewHolder.head_iv = (ImageView) convertView
					.findViewById(R.id.head_img_iv);
			viewHolder.name_tv =  (TextView) convertView.findViewById(R.id.name_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.name_tv.setText(contactsModel.getNickname());
		// The new listener is installed before setChecked below. Checking a recycled checkbox
		// therefore reaches this row's listener, and its early return ignores the change because
		// the map already holds that value.
		viewHolder.select_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (selectStatus.get(position) == isChecked) {
					return;
				}
				if (isChecked) {
					selectStatus.put(position, true);
					// getSelectCount runs after the put, so arg1 includes this change; with 2
					// contacts selected, checking a third sends 3.
					mHandler.obtainMessage(0, getSelectCount(),
									Integer.parseInt(contactsModel.getUserId()), "add")
							.sendToTarget();
				} else {
					selectStatus.put(position, false);
					mHandler.obtainMessage(0, getSelectCount(),
									Integer.parseInt(contactsModel.getUserId()), "delete")
							.sendToTarget();
				}
			}
		});

		viewHolder.select_cb.setChecked(isSelect);

		return convertView;
	}

	/**
	 * 获取已经被选的人数
	 *
	 * @return count
	 */
	public int getSelectCount() {
		// Counts the entries whose value is true by walking the whole map.
		int i = 0;
		Iterator<Map.Entry<Integer, Boolean>> iterator = selectStatus.entrySet()
				.iterator();
		while (iterator.hasNext()) {
			Map.Entry<Integer, Boolean> entry = iterator.next();
			if (entry.getValue()) {
				i++;
			}
		}
		return i;
	}

	/**
	 * Toggles the row at position and also keeps selectman, keyed by user id, in step: it removes
	 * the contact when the row was selected and adds it otherwise. It then posts the same
	 * add/delete message as the checkbox listener.
	 */
	public void setCheck(int position,HashMap<String,ContactsModel> selectman) {
		boolean isSelect = selectStatus.get(position);
		if (isSelect) {
			selectman.remove(models.get(position).getUserId());
			selectStatus.put(position, false);
			mHandler.obtainMessage(0, getSelectCount(),
							Integer.parseInt(models.get(position).getUserId()), "delete")
					.sendToTarget();
		} else {
			selectman.put(models.get(position).getUserId(), models.get(position));
			selectStatus.put(position, true);
			mHandler.obtainMessage(0, getSelectCount(),
							Integer.parseInt(models.get(position).getUserId()), "add")
					.sendToTarget();
		}
		// Redraws the rows so the checkbox shows the new state; the listener's early return sees
		// that the map already matches.
		notifyDataSetChanged();
	}

}
