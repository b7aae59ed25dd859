package cn.pelvelin.act.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.module.ContactsModel;

import java.util.ArrayList;

/**
 * Contact list rows: avatar and nickname of each ContactsModel. The item is the model itself.
 */
public class ContactsAdapter extends BaseAdapter {

	class ViewHolder {
		TextView name_tv;
	}

	private LayoutInflater layoutInflater;

	private ArrayList<ContactsModel> models;

	public ContactsAdapter(Context context, ArrayList<ContactsModel> list) {
		this.layoutInflater = LayoutInflater.from(context);
		models = list;
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_contacts_adapter, parent, false);
			viewHolder.name_tv = (TextView) convertView.findViewById(R.id.contacts_adapter_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.name_tv.setText(models.get(position).getNickname());
		return convertView;
	}
}
