/*
 * Shows a small piano with eight white and five black keys. Each tap plays the key's sound locally
 * through DrawTools and, when a sender is available, sends the contact a chat message naming the
 * key. onCreate builds the sound player, reads the contact from the intent data and sizes every
 * key from the screen dimensions. The chat service is bound in onStart and unbound in onStop
 * through a PianoServiceConnection built with this activity.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.BaseActivity;
import com.lanberix.hualiao.service.Contact;
import com.lanberix.hualiao.service.Message;
import com.lanberix.hualiao.service.aidl.Chat;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.service.aidl.ContactManager;
import com.lanberix.hualiao.service.aidl.IChatManager;
import com.lanberix.hualiao.utils.DrawTools;
import com.lanberix.hualiao.utils.SoundPlayer;

public class PianoActivity extends BaseActivity implements OnClickListener {
	
	/**
	 * Explicit component intent shared by all instances and bound in onStart.
	 */
	private static final Intent serviceIntent = new Intent();
	static {
		serviceIntent.setComponent(new ComponentName("com.lanberix.hualiao", "com.lanberix.hualiao.HuaLiaoService"));
	}
    ChatService serviceProxy;
    IChatManager serviceHelper;
    ContactManager chatService;
    /**
     * playNote sends key messages through this and skips sending while it is null.
     */
    Chat messageSender;
	private final ServiceConnection serviceConnection = new PianoServiceConnection(this);
	
	private View gray,white1,white2,white3,white4,white5,white6,white7,white8,black1,black2,black3,black4,black5;
	private Button play;
	
	private SoundPlayer pianosound;
	private DrawTools pianoplay;
	
	String jid;
	Contact contact;

	private int screenWidth,screenHeight;
	private Display mDisplay;
	
	/**
	 * Builds the toast from dialog_layout with the service_unavailable text and shows it centered
	 * on screen.
	 */
	final void showServiceUnavailable() {
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        ((TextView) view.findViewById(R.id.dialog_text)).setText(R.string.service_unavailable);
        toast.setView(view);
        toast.setDuration(2000);
        toast.show();
    }
	
	// Plays the key locally and sends it to the chat partner
    private void playNote(int noteId, String note){
    	// The local sound plays before the send, so a sending failure still leaves the note
    	// audible. Any exception from either step shows the service-unavailable toast instead of
    	// propagating.
    	try {
			if(null != pianoplay){
				pianoplay.play(noteId);
			}
			if(null != contact){
				// Each message goes to the contact's JID with type 200, and the key string is its
				// body.
				Message message = new Message(contact.getJid(), 200);
				message.setBody(note);
				if(null != messageSender)messageSender.sendMessage(message);
			}
		} catch (Exception e){
			showServiceUnavailable();
		}
    }
    
	@Override
	public void onClick(View v) {
		// White keys map to indexes 1 to 8 and black keys to 9 to 13 in the last field of the body
		// string, and each key also passes its own raw sound resource. close_piano acts like the
		// back button, and other ids do nothing.
		switch(v.getId()) {
		case R.id.white1:
			playNote(R.raw.white1,"800000|1|1");
			break;
		case R.id.white2:
			playNote(R.raw.white2,"800000|1|2");
			break;
		case R.id.white3:
			playNote(R.raw.white3,"800000|1|3");
			break;
		case R.id.white4:
			playNote(R.raw.white4,"800000|1|4");
			break;
		case R.id.white5:
			playNote(R.raw.white5,"800000|1|5");
			break;
		case R.id.white6:
			playNote(R.raw.white6,"800000|1|6");
			break;
		case R.id.white7:
			playNote(R.raw.white7,"800000|1|7");
			break;
		case R.id.white8:
			playNote(R.raw.white8,"800000|1|8");
			break;
		case R.id.black1:
			playNote(R.raw.black1,"800000|1|9");
			break;
		case R.id.black2:
			playNote(R.raw.black2,"800000|1|10");
			break;
		case R.id.black3:
			playNote(R.raw.black3,"800000|1|11");
			break;
		case R.id.black4:
			playNote(R.raw.black4,"800000|1|12");
			break;
		case R.id.black5:
			playNote(R.raw.black5,"800000|1|13");
			break;
		case R.id.close_piano:
			onBackPressed();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content is set, so both window calls come
		// before super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
                LayoutParams.FLAG_FULLSCREEN,
                LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.piano_activity);
		
		// DrawTools shares the soundPool and soundIds of this SoundPlayer, so pianosound must be
		// built first.
		pianosound = new SoundPlayer(this,2);
		pianoplay = new DrawTools(this,pianosound.soundPool,pianosound.soundIds);
		
		Intent intent = getIntent();
		jid = intent.getStringExtra("jid");
		// All key sizes below are derived from this display's width and height in pixels.
		mDisplay = getWindowManager().getDefaultDisplay();
		screenWidth = mDisplay.getWidth();
		screenHeight = mDisplay.getHeight();
		// The contact is built from the intent's data URI, and playNote sends to its JID.
		contact = new Contact(getIntent().getData());
		gray = findViewById(R.id.gry);
		white1 = findViewById(R.id.white1);
		white2 = findViewById(R.id.white2);
		white3 = findViewById(R.id.white3);
		white4 = findViewById(R.id.white4);
		white5 = findViewById(R.id.white5);
		white6 = findViewById(R.id.white6);
		white7 = findViewById(R.id.white7);
		white8 = findViewById(R.id.white8);
		black1 = findViewById(R.id.black1);
		black2 = findViewById(R.id.black2);
		black3 = findViewById(R.id.black3);
		black4 = findViewById(R.id.black4);
		black5 = findViewById(R.id.black5);
		play = (Button) findViewById(R.id.close_piano);
		
		white1.setOnClickListener(this);
		white2.setOnClickListener(this);
		white3.setOnClickListener(this);
		white4.setOnClickListener(this);
		white5.setOnClickListener(this);
		white6.setOnClickListener(this);
		white7.setOnClickListener(this);
		white8.setOnClickListener(this);
		black1.setOnClickListener(this);
		black2.setOnClickListener(this);
		black3.setOnClickListener(this);
		black4.setOnClickListener(this);
		black5.setOnClickListener(this);
		play.setOnClickListener(this);
		
		RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) gray.getLayoutParams();
		// The gray panel takes a quarter of the screen width.
		layoutParams0.width = screenWidth /4;
		// Key sizes are derived from the screen height
		int white_width = screenHeight /8;
		// Keys are laid out sideways, so each white key's height gets white_width and its width
		// gets the longer white_height, in a 96:240 ratio. On an 800-pixel-high screen, white keys
		// are 100 high and 250 wide.
		int white_height = white_width*240/96;
		// At the same height, black keys are 800/12 = 66 high and 66*140/64 = 144 wide.
		int black_width = screenHeight /12;
		int black_height = black_width*140/64;
		layoutParams0 = (RelativeLayout.LayoutParams) white1.getLayoutParams();
		layoutParams0.height = white_width;
		layoutParams0.width = white_height;
		layoutParams0 = (RelativeLayout.LayoutParams) white2.getLayoutParams();
		layoutParams0.height = white_width;
		layoutParams0.width = white_height;
		layoutParams0 = (RelativeLayout.LayoutParams) white3.getLayoutParams();
		layoutParams0.height = white_width;
		layoutParams0.width = white_height;
		layoutParams0 = (RelativeLayout.LayoutParams) white4.getLayoutParams();
		layoutParams0.height = white_width;
		layoutParams0.width = white_height;
		layoutParams0 = (RelativeLayout.LayoutParams) white5.getLayoutParams();
		layoutParams0.height = white_width;
		layoutParams0.width = white_height;
		layoutParams0 = (RelativeLayout.LayoutParams) white6.getLayoutParams();
		layoutParams0.height = white_width;
		layoutParams0.width = white_height;
		layoutParams0 = (RelativeLayout.LayoutParams) white7.getLayoutParams();
		layoutParams0.height = white_width;
		layoutParams0.width = white_height;
		layoutParams0 = (RelativeLayout.LayoutParams) white8.getLayoutParams();
		layoutParams0.height = white_width;
		layoutParams0.width = white_height;

		layoutParams0 = (RelativeLayout.LayoutParams) black1.getLayoutParams();
		layoutParams0.height = black_width;
		layoutParams0.width = black_height;
		// Top margins set where each black key sits along the keyboard. At height 800 they come to
		// 66, 166, 366, 468 and 671, because integer division truncates each product first.
		layoutParams0.topMargin = (screenHeight+1 )/ 12;
		layoutParams0 = (RelativeLayout.LayoutParams) black2.getLayoutParams();
		layoutParams0.height = black_width;
		layoutParams0.width = black_height;
		layoutParams0.topMargin = (screenHeight *5 )/ 24;
		layoutParams0 = (RelativeLayout.LayoutParams) black3.getLayoutParams();
		layoutParams0.height = black_width;
		layoutParams0.width = black_height;
		layoutParams0.topMargin = (screenHeight *11 )/ 24;
		layoutParams0 = (RelativeLayout.LayoutParams) black4.getLayoutParams();
		layoutParams0.height = black_width;
		layoutParams0.width = black_height;
		layoutParams0.topMargin = (screenHeight *14 )/ 24 +2;
		layoutParams0 = (RelativeLayout.LayoutParams) black5.getLayoutParams();
		layoutParams0.height = black_width;
		layoutParams0.width = black_height;
		layoutParams0.topMargin = (screenHeight *20 )/ 24 +5;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the sound player and then drops both references; DrawTools shares the player's
		// pool, so it is cleared as well.
		pianosound.release();
		pianoplay = null;
		pianosound = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shows a long reminder toast every time the page resumes.
		Toast.makeText(PianoActivity.this, "提醒：双方网络都顺畅时钢琴才好听！", Toast.LENGTH_LONG).show();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Binds on every start and unbinds on every stop; the result of bindService is not stored.
		bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		unbindService(serviceConnection);
	}
	
}
