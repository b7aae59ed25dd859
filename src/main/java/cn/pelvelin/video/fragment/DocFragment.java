/*
 * Hosts the player's document view. onCreateView inflates the layout, finds the document view and,
 * when a Player was passed to the constructor, hands the view to it; showView toggles the view and
 * onDestroy releases it. Each lifecycle and visibility callback calls super first and then reports
 * to the analytics helper.
 */
package cn.pelvelin.video.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cninfo.ssxh.R;

import com.gensee.player.Player;
import com.gensee.view.GSDocViewGx;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class DocFragment extends Fragment {
    private View mView;
    private GSDocViewGx mGlDocView;
    private Player mPlayer;
    
    /**
     * Leaves mPlayer null, so the document view is still created but is never handed to a player.
     */
    public DocFragment() {
    }
    
    public DocFragment(Player p) {
        mPlayer = p;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_vodplayer_doc, null);
        mGlDocView = (GSDocViewGx) mView.findViewById(R.id.imGlDocView);
        mGlDocView.setBackgroundColor(getResources().getColor(R.color.video_b));
        if(mPlayer != null) {
            mPlayer.setGSDocViewGx(mGlDocView);
        }
        return mView;
    }
    
    /**
     * Does nothing until onCreateView has run, because mGlDocView is null before then; GONE also
     * removes the view's space from the layout.
     */
    public void showView(boolean isShow) {
        if(mGlDocView != null) {
            mGlDocView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers the case where the fragment is destroyed without its view ever having been
        // created.
        if(mGlDocView != null) {
            mGlDocView.destroy();
        }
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
