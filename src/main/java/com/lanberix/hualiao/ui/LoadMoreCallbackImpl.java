package com.lanberix.hualiao.ui;

final class LoadMoreCallbackImpl implements XListViewCallback {
    final ForumActivity activity;

    LoadMoreCallbackImpl(ForumActivity activity) {
        this.activity = activity;
    }

    /**
     * The id of the last loaded item is the cursor for the next batch, and a null or empty list
     * sends 0. Notice mode is checked first.
     */
    @Override
    public final void onLoadFinished() {
        if (activity.showingNotice) {
            long postId = 0L;
            if ((activity.noticeList != null) && (!activity.noticeList.isEmpty()))
                postId = activity.noticeList.get(activity.noticeList.size() - 1).getPostId();
            // With a last postId of 1532, this calls loadComments(activity, plateId, 1532).
            ForumActivity.requestNoticeList(this.activity, activity.plateId, postId);
            return;
        }
        if (activity.showingMessages) {
            int commentId = 0;
            if ((activity.msgList != null) && (!activity.msgList.isEmpty()))
                commentId = activity.msgList.get(activity.msgList.size() - 1).getCommentId();
            ForumActivity.loadReplies(this.activity, commentId);
        }
    }
}
