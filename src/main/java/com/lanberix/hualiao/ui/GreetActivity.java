/*
 * Shows the quick texts stored in the local database in a list and returns the chosen one to the
 * calling activity, then closes. The caller gets result code 1 with "data" (the text) and "id".
 * Pressing the refresh button instead returns only "id" set to "greet". The intents name DrawPad
 * but are passed only as result data, so nothing is launched.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.mode.BaseActivity;
import com.lanberix.hualiao.mode.ExitApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GreetActivity extends BaseActivity implements View.OnTouchListener,AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener{
  private ListView listView = null;
  private Button hotTalkButton = null;
  private Button refreshButton = null;
  private List greetList = null;
private ImageView greetBottomImage;

  private int screenWidth = 0;
  private int screenHeight = 0;

  public void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before setContentView adds content.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.greet);
    ExitApplication.getInstance().addActivity(this);
    greetBottomImage = (ImageView)findViewById(R.id.greet_list_bottom);
    listView = (ListView) findViewById(R.id.listView);
    hotTalkButton = (Button)findViewById(R.id.hottalk);
    refreshButton = (Button)findViewById(R.id.refresh);
    greetList = new ArrayList();
    DBAdapter dbAdapter = DBAdapter.getInstance(this);
    // Replaces the empty list made on the line above. Each entry is a map whose "id" and "text"
    // values feed the rows.
    greetList = dbAdapter.getQuickTexts();
    // Only the next line depends on this test. The refresh button is hidden when texts exist, and
    // all the layout code below runs in every case.
    if (greetList.size() > 0)
      refreshButton.setVisibility(View.INVISIBLE);
      Display display = getWindowManager().getDefaultDisplay();
      screenWidth = display.getWidth();
      screenHeight = display.getHeight();
    // On a 480x800 screen the width is 432 and the list height is 600.
    int width = screenWidth - screenWidth / 10;
    int height = screenHeight - screenHeight / 4;
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)greetBottomImage.getLayoutParams();
      params.width = width;
      params.addRule(RelativeLayout.BELOW, R.id.listView);
      params = (RelativeLayout.LayoutParams)hotTalkButton.getLayoutParams();
      params.width = width;
      RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
      textParams.addRule(RelativeLayout.BELOW, R.id.hottalk);
      RelativeLayout textLayout = (RelativeLayout)findViewById(R.id.listlayout);
      textLayout.setLayoutParams(textParams);
      params = (RelativeLayout.LayoutParams)listView.getLayoutParams();
      params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
      params.addRule(RelativeLayout.BELOW, R.id.hottalk);
      params.width = width;
      params.height = height;
      params = (RelativeLayout.LayoutParams)refreshButton.getLayoutParams();
      textParams = (RelativeLayout.LayoutParams)hotTalkButton.getLayoutParams();
      textParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
      // Puts the refresh button right of centre: on a 480-wide screen the margin is 240 + 160 - 55
      // = 345.
      params.leftMargin = screenWidth/2 + (screenWidth - screenWidth/3)/2 - 55;

    // Maps each entry's "id" and "text" onto the two text views of the row layout.
    SimpleAdapter adapter = new SimpleAdapter(this, greetList, R.layout.greets,new String[]{"id","text"}, new int[]{R.id.idtext,R.id.contenttext});
    listView.setOnItemClickListener(this);
    listView.setOnItemSelectedListener(this);
    refreshButton.setOnTouchListener(this);
    listView.setAdapter(adapter);
  }
  
  /**
   * Pairs with the addActivity call in onCreate.
   */
  protected void onDestroy() {
    super.onDestroy();
    ExitApplication.getInstance().removeActivity(this);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    Intent mIntent = new Intent(this,DrawPad.class);
    // position indexes greetList directly, since the adapter shows the entries in the same order.
    String greet = (String) ((HashMap)greetList.get(position)).get("text");
    String tid = (String) ((HashMap)greetList.get(position)).get("id");
    Bundle mBundle = new Bundle();  
    mBundle.putString("data", greet);
    mBundle.putString("id", tid);  
    mIntent.putExtras(mBundle);  
    setResult(1, mIntent);  
    finish();  
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position,
      long id) {
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  public boolean onTouch(View arg0, MotionEvent event) {
    switch (event.getAction()){
      // The result is set and the activity finishes as soon as the finger goes down, without
      // waiting for release.
      case MotionEvent.ACTION_DOWN:
        refreshButton.setBackgroundResource(R.drawable.refresh_normal);
        Intent mIntent = new Intent(GreetActivity.this,DrawPad.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("id", "greet");
        mIntent.putExtras(mBundle);
        setResult(1, mIntent);
        finish();
        break;
      case MotionEvent.ACTION_UP:
        refreshButton.setBackgroundResource(R.drawable.refresh_select);
        break;
    }
    return false;
  }

}
