/* Plain stand-in for RongCloud's RongIMClient: never connected, so every operation answers its callback with onError(NOT_CONNECTED). */
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

public class RongIMClient {
    public enum ErrorCode { NOT_CONNECTED }

    public abstract static class OperationCallback {
        public abstract void onSuccess();
        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T result);
        public abstract void onError(ErrorCode errorCode);
    }

    /**
     * Answers at once with an error and never reaches a server, as do all the operations here,
     * unlike RongCloud's client, which performs them.
     */
    public void getDiscussion(String discussionId, ResultCallback<Discussion> callback) {
        callback.onError(ErrorCode.NOT_CONNECTED);
    }

    public void setDiscussionName(String discussionId, String name, OperationCallback callback) {
        callback.onError(ErrorCode.NOT_CONNECTED);
    }

    public void quitDiscussion(String discussionId, OperationCallback callback) {
        callback.onError(ErrorCode.NOT_CONNECTED);
    }

    public void quitGroup(String groupId, OperationCallback callback) {
        callback.onError(ErrorCode.NOT_CONNECTED);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        callback.onError(ErrorCode.NOT_CONNECTED);
    }
}
