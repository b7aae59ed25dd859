/*
 * Binds a list of ContactsModel to rows of item_contacts_adapter, each showing one nickname.
 * Inflated rows are reused through convertView. Each row caches its TextView in a ViewHolder tag,
 * so findViewById runs only once per inflated row.
 */
package cn.pelvelin.act.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.com.draberex.BasicAdapter;
import cn.pelvelin.module.ContactsModel;

import java.util.ArrayList;

/**
 * Contact list rows: the nickname of each ContactsModel. The item is the model itself.
 */
public class ContactsAdapter extends BasicAdapter {

	class ViewHolder {
		TextView name_tv;
	}

	public ContactsAdapter(Context context, ArrayList<ContactsModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_contacts_adapter, parent, false);
			viewHolder.name_tv = (TextView) convertView.findViewById(R.id.contacts_adapter_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// getItem is cast to ContactsModel, so the list given to the constructor must hold only
		// that type.
		viewHolder.name_tv.setText(((ContactsModel) getItem(position)).getNickname());
		return convertView;
	}
}
