package com.lanberix.hualiao.ui;

import android.os.RemoteException;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.BrushConfig;
import com.lanberix.hualiao.utils.NetworkUtils2;

/**
 * Submit button of the commit-note dialog. It publishes the encoded drawing through the remote
 * session, with the typed title and comment setting, and starts a timeout message. If the service
 * is unavailable or the call fails, it falls back to a local save. Brush strokes are cleared
 * whatever happens.
 */
final class SubmitClickListener implements View.OnClickListener {

	SubmitClickListener(NoteWriteActivity act, EditText et, CheckBox cb) {
		this.activity = act;
		this.editText = et;
		this.checkBox = cb;
	}

	final NoteWriteActivity activity;
	private final EditText editText;
	private final CheckBox checkBox;

	@Override
	public final void onClick(View v) {
		try {
			activity.commitNoteDialog.dismiss();
			final String data = activity.paintView.encodeData();
			// Submits only when more than 10 ms of drawing were recorded; otherwise only the
			// dialog closes and strokes are cleared.
			if (activity.paintView.elapsedMillis > 10) {
				activity.inputTitle = editText.getText().toString().trim();
				// A checked box gives commentFlag 0, an unchecked box gives 1.
				activity.commentFlag = checkBox.isChecked() ? 0 : 1;
				// Queues message 2 on the activity handler to fire after 30000 ms, that is 30
				// seconds, unless something removes it sooner.
				activity.handler.sendEmptyMessageDelayed(2, 30000L);
				activity.showLoadingDialog(R.string.submit_note);
			
				// Publishing needs both a ready service and a live session; a missing one goes
				// straight to the local-save path.
				if (NetworkUtils2.isServiceReady(activity.uploadTask)
						&& activity.uploadTask.getSession() != null)
					activity.uploadTask.getSession().sendNotePublishRequest(activity.noteType, activity.commentFlag, activity.pointsCost,
							activity.inputTitle, data);
				else{
					// On both failure paths cancelSaveTask runs before saveNote.
					activity.cancelSaveTask();
					activity.saveNote();
				}
			}
		} catch (RemoteException e) {
			activity.cancelSaveTask();
			e.printStackTrace();
			activity.saveNote();
		} finally {
			// In finally, so the shared brush strokes are cleared after submit, fallback or
			// exception.
			BrushConfig.getInstance().clearStrokes();
		}
	}
}
