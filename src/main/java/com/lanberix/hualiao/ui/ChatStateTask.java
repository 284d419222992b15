/*
 * Runnable holding a chat-state name; when run, it looks up the string resource for that name
 * through the DrawPad reached via its owner.
 */
package com.lanberix.hualiao.ui;

import com.lanberix.hualiao.R;

final class ChatStateTask implements Runnable {

    final ChatMessageCallback owner;

    private final String state;

    ChatStateTask(ChatMessageCallback owner, String state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void run() {
        // Calling equals on the constant keeps a null state from throwing; a null or unknown name
        // matches no branch, and nothing happens.
        if ("active".equals(state)) {
            owner.pad.getString(R.string.chat_state_active);
        } else if ("composing".equals(state)) {
            owner.pad.getString(R.string.chat_state_composing);
        } else if ("gone".equals(state)) {
            owner.pad.getString(R.string.chat_state_gone);
        } else if ("inactive".equals(state)) {
            owner.pad.getString(R.string.chat_state_inactive);
        } else if ("paused".equals(state)) {
            owner.pad.getString(R.string.chat_state_active);
        }
    }
}
