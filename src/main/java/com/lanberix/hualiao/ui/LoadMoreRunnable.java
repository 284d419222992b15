/*
 * Pages older entries into the list of the current tab. The time of the last loaded record serves
 * as the cursor. The message database is asked for up to pageSize more records, which are appended
 * to the shared list, and the handler gets a message (5, 2 or 3 by tab) so the view refreshes.
 * When the list is empty or the query returns nothing, pull-to-load is turned off and the tab's
 * all-loaded flag is set. stopLoadMore runs in every branch of tabs 1 to 3; any other currentTab
 * leaves everything untouched.
 */
package com.lanberix.hualiao.ui;

import java.util.List;

import com.lanberix.hualiao.model.ChatRecord;
import com.lanberix.hualiao.model.ForumReply2;
import com.lanberix.hualiao.model.PendingMessage;

//加载更多
final class LoadMoreRunnable implements Runnable {
	final MessageList messageList;

	LoadMoreRunnable(final MessageList messageList) {
		this.messageList = messageList;
	}

	@Override
	public final void run() {
		if (messageList.currentTab == 1) {
			// With no records there is no cursor to page from, so loading ends and forumAll is
			// set.
			if (messageList.forumMessages == null || messageList.forumMessages.size() == 0) {
				messageList.messageListView.setPullLoadEnable(false);
				messageList.messageListView
						.stopLoadMore();
				messageList.forumAll = true;
			} else {
				// The last record's time becomes the cursor. For example, with a last time of 1000
				// and a pageSize of 20, the query receives the strings "1000" and "20".
				final long startTime = ((ForumReply2) messageList.forumMessages.get(
						messageList.forumMessages.size() - 1)).getTime();
				// The page is kept in the forumCache field before it is appended.
				messageList.forumCache = messageList.messageDatabase.getOfflineMessages(
						"" + startTime, "" + messageList.pageSize);
				if (messageList.forumCache != null && messageList.forumCache.size() > 0) {
					messageList.forumMessages.addAll(messageList.forumCache);
					if (messageList.forumCache.size() > 0) {
						messageList.messageListView.setPullLoadEnable(true);
					}
					messageList.messageListView
							.stopLoadMore();
					// what=5 tells the activity's handler that the forum list grew.
					messageList.handler.sendEmptyMessage(5);
				} else {
					messageList.messageListView.setPullLoadEnable(false);
					messageList.messageListView
							.stopLoadMore();
					messageList.forumAll = true;
				}
			}
		} else if (messageList.currentTab == 2) {
			if (messageList.commentMessages == null || messageList.commentMessages.size() == 0) {
				messageList.messageListView.setPullLoadEnable(false);
				messageList.messageListView
						.stopLoadMore();
				messageList.commentAll = true;
			} else {
				final long startTime = ((ChatRecord) messageList.commentMessages.get(
						messageList.commentMessages.size() - 1)).getTime();
				// Comments page through getHistoryRecords, using the same string cursor and page
				// size as the forum tab.
				messageList.commentCache = messageList.messageDatabase.getHistoryRecords("" + startTime,
						"" + messageList.pageSize);
				if (messageList.commentCache != null && messageList.commentCache.size() > 0) {
					messageList.commentMessages.addAll(messageList.commentCache);
					if (messageList.commentCache.size() > 0) {
						messageList.messageListView.setPullLoadEnable(true);
					}
					messageList.messageListView
							.stopLoadMore();
					// what=2 signals the comment list.
					messageList.handler.sendEmptyMessage(2);
				} else {
					messageList.messageListView.setPullLoadEnable(false);
					messageList.messageListView
							.stopLoadMore();
					messageList.commentAll = true;
				}
			}
		} else if (messageList.currentTab == 3) {
			if (messageList.systemMessages == null || messageList.systemMessages.size() == 0) {
				messageList.messageListView.setPullLoadEnable(false);
				messageList.messageListView
						.stopLoadMore();
				messageList.systemAll = true;
			} else {
				final long startTime = ((PendingMessage) messageList.systemMessages.get(
						messageList.systemMessages.size() - 1)).getTime();
				// System notices use getPendingMessages, which takes pageSize directly rather than
				// as a string.
				final List cache = messageList.messageDatabase
						.getPendingMessages("" + startTime, messageList.pageSize);
				if (cache != null && cache.size() > 0) {
					if (cache != null && cache.size() > 0) {
						messageList.systemMessages.addAll(cache);
						messageList.messageListView.setPullLoadEnable(true);
					}
					messageList.messageListView
							.stopLoadMore();
					// what=3 signals the system list.
					messageList.handler.sendEmptyMessage(3);
				} else {
					messageList.messageListView.setPullLoadEnable(false);
					messageList.messageListView
							.stopLoadMore();
					// A query that returns null or nothing marks every system notice as loaded.
					messageList.systemAll = true;
				}
			}
		}

	}
}
