/*
 * Holds one comment row's author, time and content TextViews, which CommentAdapter stores as the
 * row's tag.
 */
package com.lanberix.hualiao.ui;

import android.widget.TextView;

final class CommentViewHolder2 {
    final CommentAdapter adapter;
    TextView author;
    TextView time;
    TextView content;

    private CommentViewHolder2(CommentAdapter adapter) {
        super();
        this.adapter=adapter;
    }

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    CommentViewHolder2(CommentAdapter adapter, byte b) {
        this(adapter);
    }
}
