/*
 * Carries out the collect screen's messages on the handler's thread. Message 0 loads every note
 * from the database, builds the adapter and wires the load-more and note-click listeners. Message
 * 1 refreshes the notes and the load-more state, 4 refreshes the contact list and switches the SMS
 * icon, 6 reports a delete result, and 3 shows a toast. Any other code is ignored.
 */
package com.lanberix.hualiao.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.utils.AppUtils;

/*
 * Handles the messages of the collect screen.
 */
final class CollectHandler extends Handler {
	
	/* * The activity.
	 */
	final CollectActivity activity;
	
	/**
	 * Constructor of CollectHandler
	 * @param activity 
	 */
	CollectHandler(CollectActivity activity){
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// allNotes is read fresh from the database each time message 0 arrives.
			activity.allNotes = DBAdapter.getInstance(activity).getAllNoteEntries();
			CollectActivity.refreshNotes(activity);
			activity.adapter = new CollectAdapter(activity);
			activity.listView.setAdapter(activity.adapter);
			activity.resetLoadMoreFooter();
			activity.listView.setXListViewListener(new CollectLoadMoreListener(this));
			activity.listView.setOnItemClickListener(new CollectNoteClickListener(this));
			break;
		case 1:
			// The adapter is told to refresh only when refreshNotes returns true. Message 0 must
			// be handled before this case, because message 0 creates the adapter.
			if (CollectActivity.refreshNotes(activity)) {
				activity.adapter.notifyDataSetChanged();
			}
			CollectActivity.updateLoadMore(activity, activity.hasMore);
			break;
		case 4:
			activity.contactAdapter.notifyDataSetChanged();
			activity.smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
			AppUtils.vibrateEnabled = false;
			break;
		case 6:
			if (msg.arg1 == 1) {
				// The local copies are deleted only when arg1 is 1. Any other value leaves the
				// database as it is.
				DBAdapter.getInstance(activity).deleteNoteByIds(activity.deletedIds);
				AppUtils.showToast((Context) activity, R.string.collect_delete_success);
			} else {
				AppUtils.showToast((Context) activity, R.string.collect_delete_failed);	
			}
			// This reset runs after either result. When no notes remain, edit mode is left and the
			// empty view is shown.
			if ((activity.notes == null) || (activity.notes.isEmpty())) {
				activity.cleanButton.setVisibility(View.VISIBLE);
				activity.selectAllBox.setVisibility(View.INVISIBLE);
				activity.buttonLayout.setVisibility(View.GONE);
				activity.titleView.setText(R.string.collect_title);	
				activity.inEditMode = false;
				activity.emptyView.setText(R.string.have_no_collect);
				activity.emptyView.setVisibility(View.VISIBLE);
			} 
			break;
		
		case 3:
			AppUtils.showToast((Context) activity, R.string.network_success);
			break;
		}
	}
}
