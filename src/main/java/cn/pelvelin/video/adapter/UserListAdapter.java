/*
 * Holds the UserInfo objects the live session reports and draws each one as a single padded
 * TextView row. addInfo and leaveInfo refresh the list only when it actually changed, while clear
 * empties it and always refreshes. Each change calls notifyDataSetChanged, so changes belong on
 * the UI thread.
 */
package cn.pelvelin.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gensee.routine.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The people in a live session, one row with each one's name, in the order they joined.
 */
public class UserListAdapter extends BaseAdapter {

    private final Context context;
    private final List<UserInfo> users = new ArrayList<UserInfo>();

    public UserListAdapter(Context context) {
        this.context = context;
    }

    /** Someone joined (a second report of the same person is ignored). */
    public void addInfo(UserInfo userInfo) {
        // Duplicates are detected through UserInfo.equals via contains. A null is dropped.
        if (userInfo != null && !users.contains(userInfo)) {
            users.add(userInfo);
            notifyDataSetChanged();
        }
    }

    /** Someone left. */
    public void leaveInfo(UserInfo userInfo) {
        // Removal also goes by equals. Someone not in the list changes nothing and triggers no
        // refresh.
        if (users.remove(userInfo)) {
            notifyDataSetChanged();
        }
    }

    public void clear() {
        users.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift as people join and leave.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is always a TextView made below, so the cast holds as long as this
        // adapter creates every row itself.
        TextView name = (TextView) convertView;
        if (name == null) {
            name = new TextView(context);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            name.setPadding(pad, pad, pad, pad);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            name.setTextColor(Color.parseColor("#383838"));
        }
        name.setText(users.get(position).getName());
        return name;
    }
}
