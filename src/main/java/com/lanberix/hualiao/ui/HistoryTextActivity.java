/*
 * Shows the saved chat history for one contact, given by the jid and name extras, in a list sized
 * from the screen. Messages are read once in onCreate from ChatHistoryStore, and a null result
 * becomes an empty list. The list, the button and the greeting image all get widths computed from
 * the display.
 */
package com.lanberix.hualiao.ui;

import android.os.Bundle;
import android.view.Display;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.BaseActivity;
import com.lanberix.hualiao.mode.ChatHistoryStore;
import com.lanberix.hualiao.mode.ExitApplication;

import java.util.ArrayList;

public class HistoryTextActivity extends BaseActivity {


    private ListView listText = null;
    private Button hotTalkButton = null;
    /**
     * Messages read for the contact, never null after onCreate.
     */
    ArrayList notes = null; 
    private int screenWidth = 0, screenHeight = 0;
    private ImageView greetImage;
    String contactName; 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_text);
        ExitApplication.getInstance().addActivity(this);
        greetImage = (ImageView) findViewById(R.id.greet_list_bottom);
        listText = (ListView) findViewById(R.id.listText);
        hotTalkButton = (Button) findViewById(R.id.hottalk);
        String jid = getIntent().getStringExtra("jid");
        contactName = getIntent().getStringExtra("name");
        notes = ChatHistoryStore.getInstance(this).readMessages(jid);
        if (null == notes) {
            notes = new ArrayList();
        }

        Display d = getWindowManager().getDefaultDisplay();
        screenWidth = d.getWidth();
        screenHeight = d.getHeight();

        // Width is nine tenths of the screen and list height three quarters, with integer
        // division: on 720x1280 the width is 720 - 72 = 648 and the height is 1280 - 320 = 960.
        int layoutWidth = screenWidth - (screenWidth / 10);
        int listHeight = screenHeight - (screenHeight / 4);

        // The greeting image takes the computed width and sits below the list.
        LayoutParams lpgreet = greetImage.getLayoutParams();
        ((android.widget.RelativeLayout.LayoutParams) lpgreet).width = layoutWidth;
        ((android.widget.RelativeLayout.LayoutParams) lpgreet).addRule(RelativeLayout.BELOW,
                R.id.listText);

        LayoutParams lpbtn = hotTalkButton.getLayoutParams();
        ((android.widget.RelativeLayout.LayoutParams) lpbtn).width = layoutWidth;
        
        // The list container is placed below the hottalk button, with the computed width and a
        // height that wraps its content.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutWidth,
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.hottalk);
        
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.listlayout);
        layout.setLayoutParams(layoutParams);

        // The list is centred, placed below the button and given the computed width and height.
        LayoutParams lpbg = listText.getLayoutParams();
        ((android.widget.RelativeLayout.LayoutParams) lpbg).addRule(RelativeLayout.CENTER_HORIZONTAL,
                RelativeLayout.TRUE);
        ((android.widget.RelativeLayout.LayoutParams) lpbg).addRule(RelativeLayout.BELOW,
                R.id.hottalk);
        ((android.widget.RelativeLayout.LayoutParams) lpbg).width = layoutWidth;
        ((android.widget.RelativeLayout.LayoutParams) lpbg).height = listHeight;


        HistoryTextAdapter adapter = new HistoryTextAdapter(this);
        listText.setAdapter(adapter);

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExitApplication.getInstance().removeActivity(this);
    }

}
