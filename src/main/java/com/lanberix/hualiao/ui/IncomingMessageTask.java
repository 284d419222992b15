/*
 * Runnable that files one incoming message into the DrawPad's message list or passes it on. A
 * type-400 message is added as it is. Any other body is either a JSON-like message, a drawing
 * action replayed on the paint view, or plain text that is added or merged into the newest entry.
 */
package com.lanberix.hualiao.ui;

import android.util.Log;

import com.lanberix.hualiao.service.Message;
import com.lanberix.hualiao.service.myservice.ReplayDrawThread;
import com.lanberix.hualiao.utils.AppUtils;

final class IncomingMessageTask implements Runnable {

    /** The message. */
    private final Message message;

    /** The from. */
    private final String from;

    /** The owner. */
    final ChatMessageCallback owner;

    /**
     * Instantiates a new incoming message task.
     *
     * @param owner the owner
     * @param message the message
     * @param from the from
     */
    IncomingMessageTask(ChatMessageCallback owner, final Message message, final String from) {
        this.owner = owner;
        this.message = message;
        this.from = from;
    }

    @Override
    public final void run() {
        // Type 400 is added with the true flag and the body as given, without the checks below.
        if (message.getType() == 400) {
            owner.pad.messages.add(new ChatMessageEntry(owner.pad, from, owner.pad.currentContact.getName(),
                message.getBody(), true, message.getTime()));
        } else {
            if (message.getBody() != null) {
                // The body is unescaped first, so a quoted key sent as &quot; still matches the
                // checks below.
                String content = message.getBody().replaceAll("&quot;", "\"");
                if (content.contains("btype\":")) {
                    owner.pad.handleJsonMessage(content);
                } else if (content.contains("00000|")) {
                    // A body containing "00000|" holds drawing actions: they are parsed into ints
                    // and replayed through the pad's executor, and a disabled drawing area is
                    // switched on.
                    int[] actions = AppUtils.parseIntArray(content);
                    Log.d("DrawPad", "1282");
                    owner.pad.executor.execute(new ReplayDrawThread(owner.pad.paintView, actions));
                    // The friend's strokes go to the drawing history as side 1; piano notes don't.
                    if (!content.startsWith("800000")) {
                        owner.pad.executor.execute(new SaveFriendDrawingTask(owner.pad, DrawPad.stripDomain(from), content));
                    }
                    if (!owner.pad.drawingEnabled) {
                        owner.pad.setDrawingEnabled(true);
                    }
                } else {
                    // Plain text from the same sender as the newest entry is merged into it, e.g.
                    // "hi" then "there" becomes "hi\nthere" with the new time; otherwise a new
                    // entry is added.
                    ChatMessageEntry lastItem = null;
                    if (owner.pad.messages.size() != 0) {
                        lastItem = (ChatMessageEntry) owner.pad.messages.get(owner.pad.messages.size() - 1);
                    }
                    /* 如果要显示的消息和上一条消息为同一个人发来的, 添加到同一个listitem中 */
                    if (lastItem != null && lastItem.getName().equals(from)) {
                        // Appends the raw body, not the unescaped content used for the checks
                        // above.
                        lastItem.setContent(lastItem.getContent().concat("\n" + message.getBody()));
                        lastItem.setTime(message.getTime());
                        // set writes the changed entry back at the same index.
                        owner.pad.messages.set(owner.pad.messages.size() - 1, lastItem);
                    } else {
                        if (message.getBody() != null) {
                            owner.pad.messages.add(new ChatMessageEntry(owner.pad, from, owner.pad.currentContact
                                .getName(), message.getBody(), false, message.getTime()));
                        }
                    }
                }
            }
        }
    }
}
