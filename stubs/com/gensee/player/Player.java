/* Plain stand-in for Gensee's live Player: there is no live service here, so join() reports "connecting to the server
   failed" (onJoin 10) to the listener; the player is never joined, and its tasks answer that they failed. */
package com.gensee.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.InitParam;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

public class Player {
    /** The join result for "could not connect to the server". */
    private static final int JOIN_CONNECT_SERVER_FAILED = 10;

    private GSVideoView videoView;
    private GSDocViewGx docView;

    public void setGSVideoView(GSVideoView videoView) {
        this.videoView = videoView;
    }

    public void setGSDocViewGx(GSDocViewGx docView) {
        this.docView = docView;
    }

    /** Answers later on the main thread, as the SDK answers from its own thread after the call returns. */
    public void join(Context context, InitParam initParam, final OnPlayListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onJoin(JOIN_CONNECT_SERVER_FAILED);
            }
        });
    }

    /**
     * This does nothing and never calls the listener's onLeave. Gensee's leave ends the session
     * and reports the end through onLeave.
     */
    public void leave() {
    }

    public void release(Context context) {
        videoView = null;
        docView = null;
    }

    public void videoSet(boolean open) {
    }

    public void audioSet(boolean open) {
    }

    /** No line is in use while not joined. */
    public String getCurIdc() {
        return null;
    }

    /** Not joined, so there is no own user. */
    public UserInfo getSelfInfo() {
        return null;
    }

    public void setIdcId(String idcCode, OnTaskRet ret) {
        fail(ret);
    }

    public void reName(String name, OnTaskRet ret) {
        fail(ret);
    }

    public void openMic(Context context, boolean open, OnTaskRet ret) {
        fail(ret);
    }

    public void inviteAck(int type, boolean accept, OnTaskRet ret) {
        fail(ret);
    }

    private static void fail(OnTaskRet ret) {
        if (ret != null) {
            ret.onTaskRet(false, -1, "not joined");
        }
    }
}
