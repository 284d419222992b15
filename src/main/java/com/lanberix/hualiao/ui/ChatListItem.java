package com.lanberix.hualiao.ui;

/**
 * The Class ChatListItem.
 */
final class ChatListItem {

    final DrawPad pad;

    /** The count. */
    int count;

    /** The index. */
    int index;

    /** The note. */
    String note;

    String subtitle;

    /** The title. */
    String title;

    /**
     * Instantiates a new chat list item.
     */
    ChatListItem(DrawPad pad) {
        this.pad = pad;
    }

    /**
     * Gets the label.
     *
     * @return the label
     */
    public final String getLabel() {
        // For example, title "Chat" with count 3 gives "Chat(3)". A null title gives "null(3)".
        return title + "(" + count + ")";
    }
}
