/*
 * Handler for FishUserRestore: message 0 finishes the activity, and message 1 swaps its layout for
 * the exit-confirm screen and sends that screen's confirm button to the activity's own onClick.
 */
package com.lanberix.hualiao.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.lanberix.hualiao.R;

final class FishRestoreHandler extends Handler
{
	final FishUserRestore activity;

	FishRestoreHandler(FishUserRestore activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
            case 0: {
                activity.finish();
                break;
            }
            case 1: {
                // findViewById can only find the button after setContentView has installed the new
                // layout.
                activity.setContentView(R.layout.exit_confirm_dialog);
                Button button = (Button) activity.findViewById(R.id.confirm_button);
                button.setOnClickListener(activity);
                break;
            }
        }
	}
}
