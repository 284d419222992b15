package com.lanberix.hualiao.ui;

final class LoadMoreCallbackImpl implements XListViewCallback {
    final ForumActivity activity;

    LoadMoreCallbackImpl(ForumActivity activity) {
        this.activity = activity;
    }

    /**
     * The last loaded topic's comment time, or the last loaded reply's id, is the cursor for the
     * next batch, and a null or empty list sends 0. Notice mode is checked first.
     */
    @Override
    public final void onLoadFinished() {
        if (activity.showingNotice) {
            long postId = 0L;
            if ((activity.noticeList != null) && (!activity.noticeList.isEmpty()))
                postId = activity.noticeList.get(activity.noticeList.size() - 1).getCommentTime();
            ForumActivity.requestNoticeList(this.activity, activity.plateId, postId);
            return;
        }
        if (activity.showingMessages) {
            int commentId = 0;
            if ((activity.msgList != null) && (!activity.msgList.isEmpty()))
                commentId = activity.msgList.get(activity.msgList.size() - 1).getId();
            ForumActivity.loadReplies(this.activity, commentId);
        }
    }
}
