/* Plain stand-in for RongCloud's Conversation: only its conversation types are used. */
package io.rong.imlib.model;

public class Conversation {
    /**
     * Only two of RongCloud's conversation types are present.
     */
    public enum ConversationType { PRIVATE, DISCUSSION }
}
