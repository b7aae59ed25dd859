/* Plain stand-in for RongCloud's RongIM (IM kit): there is no IM service here, so the chat screens it would open are not opened. */
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private final RongIMClient client = new RongIMClient();

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public RongIMClient getRongIMClient() {
        return client;
    }

    /**
     * These three open nothing, unlike RongIM, which starts its conversation screen.
     */
    public void startPrivateChat(Context context, String targetUserId, String title) { }
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) { }
    public void createDiscussionChat(Context context, List<String> targetUserIds, String title) { }
}
