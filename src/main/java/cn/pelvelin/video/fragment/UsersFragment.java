/*
 * Shows users in a ListView backed by a UserListAdapter. addInfo and leaveInfo pass join and leave
 * events to that adapter, and row clicks go to the listener given at construction. The list and
 * adapter are built on the first onCreateView and reused afterwards, and onDestroy clears the
 * adapter. Lifecycle callbacks also report to the analytics helper.
 */
package cn.pelvelin.video.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.pelvelin.video.adapter.UserListAdapter;

import com.gensee.routine.UserInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class UsersFragment extends Fragment {
    private ListView mChatListview;
    private UserListAdapter mChatAdapter;
    private AdapterView.OnItemClickListener clickListener;
    public static final long PUBLIC_CHAT_TAG = -1000;
    
    public UsersFragment(){
    }

    public UsersFragment(AdapterView.OnItemClickListener clickListener){
        this.clickListener = clickListener;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view only once per fragment instance, so a later onCreateView returns the
        // same ListView and keeps the adapter's contents.
        if (mChatListview == null) {
            mChatListview = new ListView(getActivity());       
            // With the no-argument constructor the listener is null, so row clicks do nothing.
            mChatListview.setOnItemClickListener(clickListener);
            mChatAdapter = new UserListAdapter(getActivity().getApplicationContext());
            mChatListview.setAdapter(mChatAdapter);
        }
        return mChatListview;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mChatAdapter != null) {
            mChatAdapter.clear();
        }
    }
    
    /**
     * Callers must wait until onCreateView has run, because mChatAdapter is null until then and
     * this call would throw a NullPointerException.
     */
    public void addInfo(UserInfo userInfo) {
        mChatAdapter.addInfo(userInfo);
    }

    public void leaveInfo(UserInfo userInfo) {
        mChatAdapter.leaveInfo(userInfo);
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
