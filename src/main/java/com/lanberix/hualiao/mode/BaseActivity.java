package com.lanberix.hualiao.mode;

import android.app.Activity;

/**
 * The activity that the app's screens extend. Each screen registers with ExitApplication and sets
 * its window features itself, so this adds nothing to Activity.
 */
public class BaseActivity extends Activity {
}
