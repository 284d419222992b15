/*
 * Collects a reply text and sends it through the chat service session, either as a label reply or
 * as a note comment or reply. onCreate reads the mode flags and ids from the intent, sets the
 * title and, for replies to a person, sets a hint naming the target. On confirm, onClick adds that
 * hint in front of the text, calls the matching session method and then closes the page. The
 * service is bound in onResume and unbound in onPause, and serviceProxy is dropped on pause.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.BaseActivity;
import com.lanberix.hualiao.mode.ExitApplication;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

public class ReplyCommentActivity extends BaseActivity implements OnClickListener {
	private static final Intent serviceIntent = new Intent();
	static {
		serviceIntent.setComponent(new ComponentName("com.lanberix.hualiao", "com.lanberix.hualiao.HuaLiaoService"));
	}
    ChatService serviceProxy;
    /**
     * True only after a successful bindService; onPause uses it to unbind once.
     */
    boolean bound;
	private final ServiceConnection connection = new ReplyCommentServiceConnection(this);
	private SharedPreferences	preferences;
	private String				nickname;
	private View				confirmButton, cancelButton;
	/**
	 * labelId is used for label replies and noteId for all other replies; both are 0 when their
	 * extras are missing.
	 */
	private int					noteId,labelId=0;
	private EditText			contentEdit;
	private TextView			titleView;
	private RelativeLayout rootLayout;
	private boolean isNoteComment;
	private boolean isLabel;
	private String labelTitle;

	/**
	 * Filled from AppUtils.getNickname and passed as the sender argument to both session requests.
	 */
	private String myJid;
	private String jid;

	@Override
	public void onClick(View view) {
	    EditText edit; 
		switch (view.getId()) {
		case R.id.comment_confirm_button:
			// The flag is cleared before the text is checked, so it changes even when the comment
			// is empty.
			if(!isLabel){
				NoteCommentActivity.serviceBound=false;
			}
			String text = contentEdit.getText().toString().trim();
			// The text is trimmed first, so input made only of whitespace counts as empty and
			// shows the empty-comment toast.
			if (text != null && !"".equals(text)) {
				try {
                // Both a ready service and a non-null session are needed; otherwise a toast is
                // shown and nothing is sent.
                if (NetworkUtils2.isServiceReady(serviceProxy) && serviceProxy.getSession() != null) {
                    edit = contentEdit;
                    String hint = null;
                    if (edit.getHint() != null) {
                        hint = edit.getHint().toString();
                    }
                    // The reply prefix shown as hint is prepended to the text
                    if (hint != null && hint.trim().length() != 0) {
                        // For example, hint "@name:" and text "hi" send "@name:\nhi". Note
                        // comments set no hint, so their text is sent as typed.
                        text = hint + "\n" + text;
                    }
                    if(isLabel){
                    	// Label replies pass labelId, 0, the text, the target jid, myJid,
                    	// labelTitle and null. Every other reply goes through sendFriendAddRequest
                    	// with noteId and 3.
                    	serviceProxy.getSession().sendReplyWithAttachRequest(labelId, 0, text, jid,myJid,labelTitle,null);
                    }else{
                    	serviceProxy.getSession().sendFriendAddRequest(noteId, 3, text, jid,myJid);
                    }
                    
                } else{
                    Toast.makeText(this, getString(R.string.service_unavailable),
                        Toast.LENGTH_LONG).show();
                }
                } catch (RemoteException e1) {
                	Toast.makeText(this, getString(R.string.service_unavailable),
                            Toast.LENGTH_LONG).show();
                	e1.printStackTrace();
                }
				// The page closes after every send attempt, whether the request was made or a
				// failure toast was shown.
				onBackPressed();
			} else {
				Toast.makeText(this, "评论不能为空", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.comment_cancel_button:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.note_comment_reply);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ExitApplication.getInstance().addActivity(this);
		rootLayout = (RelativeLayout) findViewById(R.id.replay_comment_relative);
        titleView = (TextView) findViewById(R.id.reply_comment_title);
		contentEdit = (EditText) findViewById(R.id.comment_content_edit);
		confirmButton = findViewById(R.id.comment_confirm_button);
		confirmButton.setOnClickListener(this);
		cancelButton = findViewById(R.id.comment_cancel_button);
		cancelButton.setOnClickListener(this);
		
		Intent intent = getIntent();
        noteId = intent.getIntExtra("noteId",0);
		jid = intent.getStringExtra("jid");
        myJid = AppUtils.getNickname(preferences);
        
        isNoteComment = intent.getBooleanExtra("isNoteComment", false);
        isLabel = intent.getBooleanExtra("isLabel",false);
        labelId = intent.getIntExtra("labelId", 0);
        labelTitle = intent.getStringExtra("labeltitle");
        // A note comment gets the note_comment title, or reply_label when isLabel is set. A reply
        // to a person gets reply_comment plus a hint.
        if (isNoteComment) {
            if (isLabel){
            	titleView.setText(R.string.reply_label);
            } else {
            	titleView.setText(R.string.note_comment);
            }         
        } else {
            nickname = intent.getStringExtra("nickname");
            titleView.setText(R.string.reply_comment);
            String hint = "@"+nickname+":";
            if(isLabel) {
            	// Label replies replace the "@nickname:" hint with forum_reply followed by
            	// forum_floor, formatted with the floor number (default 0) and the nickname.
            	hint = getString(R.string.forum_reply)+getString(R.string.forum_floor,intent.getIntExtra("floor", 0),nickname)+":";
            }
            contentEdit.setHint(hint);
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        ExitApplication.getInstance().removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
        if (bound) {
        	unbindService(connection);
            bound = false;
        }
        serviceProxy = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(!bound) {
            // A failed bind leaves bound false, so the next onResume tries again.
            bound = bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
		}
	}
	
	// Touching outside the content area closes the page while nothing has been typed
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    float y = event.getY();
        if(y<0||y>rootLayout.getHeight()){
            if(contentEdit.getText().toString().trim()==null||"".equals(contentEdit.getText().toString().trim())){
                finish();
            }
        }
        // Always returns false, so the touch is reported as not consumed whether or not the page
        // finished.
        return false;
	}
}
