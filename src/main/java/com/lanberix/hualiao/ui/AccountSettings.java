/*
 * Shows the signed-in user's profile (nickname, signature, sex, age, area, avatar, points and
 * invitation code) and lets the user edit each field through its own dialog. onCreate copies the
 * stored values from the default shared preferences into fields and views; updateUserInfo sends a
 * change through the remote ChatService session, then updates the cached field and the
 * preferences. The activity registers a broadcast receiver and binds the chat service in onResume
 * and undoes both in onPause, so each service call first checks NetworkUtils2.isServiceReady.
 * onStart loads the avatar image, and onStop closes the contact popup and cancels the background
 * task.
 */
package com.lanberix.hualiao.ui;

import java.io.File;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanberix.hualiao.HuaLiaoApplication;
import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.BaseActivity;
import com.lanberix.hualiao.mode.BitmapCache;
import com.lanberix.hualiao.mode.ContactListAdapter;
import com.lanberix.hualiao.mode.ExitApplication;
import com.lanberix.hualiao.mode.ScrollTextView;
import com.lanberix.hualiao.mode.SendFileInfo;
import com.lanberix.hualiao.providers.AvatarProvider;
import com.lanberix.hualiao.service.UserInfo;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

public class AccountSettings extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AccountSettings";
    /**
     * Kept so the static helpers, which receive the activity as a parameter, have a Context for
     * AppUtils.showToast.
     */
    final Context context = this;
    private TextView pointsView;
    private TextView invitationCodeView;
    private View contentLayout;
    private Button avatarButton;
    private int screenWidth;
    /**
     * Set only when onStart falls back to the cached face bitmap, so onDestroy recycles only that
     * bitmap and never the drawable read from external storage.
     */
    private Bitmap avatarBitmap = null;
    Intent intent;
    /**
     * Each dialog is rebuilt on every click in onClick, so these hold only the most recent
     * instance.
     */
    Dialog unusedDialog, nicknameDialog, signatureDialog, areaDialog,
           ageDialog, sexDialog;

    ScrollTextView nicknameView, areaView;
    TextView sexView, ageView;
    Button msmButton, signatureButton;
    private View titleView, guideView;
    Intent avatarIntent;

    SharedPreferences prefs;
    /**
     * Explicit component intent shared by every instance; onResume binds it with BIND_AUTO_CREATE
     * and onPause unbinds it.
     */
    static final Intent serviceIntent = new Intent();
    static {
        // Sets the target component once when the class loads, before any instance can bind.
        serviceIntent.setComponent(new ComponentName("com.lanberix.hualiao",
                "com.lanberix.hualiao.HuaLiaoService"));
    }
    private final ServiceConnection serviceConnection = new AccountServiceConnection(
            this);
    EditText nicknameEdit, signatureEdit, areaEdit, ageEdit;
    RadioButton boyRadio, girlRadio, unknownRadio;
    Uri avatarUri;
    Dialog errorDialog;
    Handler handler = new AccountSettingsHandler(this);

    PopupWindow contactPopup;
    ContactListAdapter contactAdapter;
    /**
     * Null-checked through NetworkUtils2.isServiceReady before each use, because calls can arrive
     * while the service is not bound.
     */
    ChatService remoteService;// 远程服务，进行信息交互
    SendFileInfo messageList;
    /**
     * In-memory copies of the profile fields, loaded in onCreate and replaced by updateUserInfo
     * after a successful send; the edit dialogs pre-fill from these values.
     */
    String nickname, signature, area, age, sex;
    private String account;
    private int points;
    private int invitationCode;
    private RelativeLayout boyLayout, girlLayout, unknownLayout;

    BroadcastReceiver receiver = new AccountSettingsReceiver(this);

    /**
     * Asks the remote service for the user info and logs its avatar id, or logs that no info came
     * back. A RemoteException is logged and not rethrown.
     */
    static void loadCurrentAvatar(AccountSettings settings) {
        UserInfo info = null;
        try {
            if (NetworkUtils2.isServiceReady(settings.remoteService)) {
                info = settings.remoteService.getUserInfo();
            }
            if (info == null) {
                Log.d(TAG, "User info : no info ");
            } else {
                String avatarId = info.getAvatarId();
                Log.d(TAG, "User info : avatar id " + avatarId);
                if (avatarId != null) {
                    AvatarProvider.CONTENT_URI.buildUpon().appendPath(avatarId).build();
                }
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Error while displaying current avatar", e);
        }
    }

    final void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
    }

    /**
     * Builds an alert dialog from the error_sdcard layout with the given message resource and
     * stores it in errorDialog, replacing any earlier reference. Its confirm button gets a dismiss
     * listener that is given the activity.
     */
    static void showErrorDialog(AccountSettings settings, int resId) {
        settings.errorDialog = new Dialog(settings, R.style.theme_dialog_alert);
        View errorView = LayoutInflater.from(settings).inflate(
                R.layout.error_sdcard, null);
        View confirmButton = errorView.findViewById(R.id.confirm_button);
        ((TextView) errorView.findViewById(R.id.sd_text)).setText(resId);
        confirmButton.setOnClickListener(new AccountSettingsDismissListener(settings));
        settings.errorDialog.setContentView(errorView);
        settings.errorDialog.setCancelable(true);
        settings.errorDialog.show();
    }

    /**
     * The subtype selects the field: 1 nickname, 2 signature, 3 sex, 4 age, 5 area. If the service
     * or its session is missing, a toast is shown and the method returns before commit, so nothing
     * is saved.
     */
    static void updateUserInfo(AccountSettings settings, String text, int subtype) {
        Log.d(TAG, "ctext==" + text + "&&subtype==" + subtype);
        // the status text is the nickname and the signature joined by a separator
        String statusText = settings.nickname + "#*#**#*#" + settings.signature;
        SharedPreferences.Editor editor = settings.prefs.edit();
        try {
            if (!NetworkUtils2.isServiceReady(settings.remoteService)
                    || settings.remoteService.getSession() == null) {
                AppUtils.showToast(settings.context, R.string.service_unavailable);
                return;
            }
            // The request is sent before any preference is staged, so if this call throws, the
            // final commit writes no changes.
            settings.remoteService.getSession().sendUserMessageUpdateRequest(text, subtype);
            // Status 500 is stored for every subtype, including the ones that leave status_text
            // unchanged.
            editor.putInt("status", 500);
            if (subtype == 1) {
                // For example, with signature "B" and new nickname "C", the status text becomes
                // "C#*#**#*#B".
                statusText = text + "#*#**#*#" + settings.signature;
                editor.putString("user_nickname", text);
                editor.putString("status_text", statusText);
                settings.nickname = text;
            } else if (subtype == 2) {
                statusText = settings.nickname + "#*#**#*#" + text;
                editor.putString("user_signature", text);
                editor.putString("status_text", statusText);
                settings.signature = text;
            } else if (subtype == 3) {
                // Sex ignores the text argument and takes the label shown in sexView, so that view
                // must already hold the new value when this runs.
                settings.sex = settings.sexView.getText().toString();
                editor.putString("user_sex", settings.sex);
            } else if (subtype == 4) {
                editor.putString("user_age", text);
                settings.age = text;
            } else if (subtype == 5) {
                editor.putString("user_area", text);
                settings.area = text;
            }
            if (NetworkUtils2.isServiceReady(settings.remoteService)) {
                // Runs for every subtype; for 3 to 5 it sends the status text built from the
                // unchanged nickname and signature.
                settings.remoteService.sendNotification(500, statusText);
            }
            try {
                // A pending avatar URI is sent again on every profile update while avatarUri is
                // non-null; failures here only toast and log, so the preference commit still runs.
                if (settings.avatarUri != null) {
                    if (NetworkUtils2.isServiceReady(settings.remoteService)) {
                        settings.remoteService.handleUri(settings.avatarUri);
                    } else {
                        settings.showToast(R.string.service_unavailable);
                    }
                }
            } catch (RemoteException ex) {
                settings.showToast(R.string.service_unavailable);
                Log.e(TAG, "Error while publishing avatar", ex);
            }
        } catch (RemoteException e) {
            Log.d(TAG, "RemoteException");
            settings.showToast(R.string.service_unavailable);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after either catch, so edits staged before a later remote call threw are still
        // saved.
        editor.commit();
    }

    /**
     * Returns the external storage root path only when the state is MEDIA_MOUNTED and the
     * directory is writable; otherwise returns null.
     */
    private static String getSdcardPath() {
        String sdcardPath = null;
        String sdcardState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            if (sdcardDir.canWrite()) {
                sdcardPath = sdcardDir.getPath();
            }
        }
        return sdcardPath;
    }

    /**
     * Clears focus before dismissing, the same order the message button uses when it closes the
     * popup.
     */
    final void dismissContactPopup() {
        if (null != contactPopup && contactPopup.isShowing()) {
            contactPopup.setFocusable(false);
            contactPopup.dismiss();
        }
    }

    static void showSpecialCharacterToast(AccountSettings settings) {
        settings.showToast(R.string.special_character);
    }

    /**
     * At most one login task is kept; stopTask resets this to null so the next startTask builds a
     * fresh one.
     */
    private AsyncTask task = null;

    /**
     * An AsyncTask can be executed only once, so it runs only while PENDING and the service is
     * ready. If the service is not ready, the task stays pending and a later call can still start
     * it.
     */
    public final void startTask() {
        if (task == null) {
            task = new AccountLoginTask(AccountSettings.this);
        }

        if (task.getStatus() == AsyncTask.Status.PENDING) {
            if (NetworkUtils2.isServiceReady(remoteService)) {
                // execute returns the same task instance, so this assignment keeps the reference
                // unchanged.
                task = task.execute(new ChatService[] { remoteService });
            }
        }

    }

    /**
     * Cancels with interruption when the task is not FINISHED, then drops the reference whatever
     * its state.
     */
    public final void stopTask() {
        Log.i(TAG, "stopTask-------mTask:" + task);
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            Log.i(TAG, "----------start mTask.cancel-----------");
            task.cancel(true);
        }
        task = null;
    }

    @Override
    protected void onActivityResult(final int requestCode,
            final int resultCode, final Intent data) {
        // The request code is ignored; any successful result reloads server.png from the hualiao
        // folder on external storage, and the button keeps its old image if the file cannot be
        // decoded.
        if (resultCode == RESULT_OK) {
            String path = getSdcardPath() + "/hualiao/server.png";
            Drawable drawable = Drawable.createFromPath(path);
            if (null != drawable) {
                avatarButton.setBackgroundDrawable(drawable);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Sets the shared vibrateEnabled flag and the no-unread icon, which onResume reads
            // back, then toggles the contact popup. Showing it also hides the button; the popup's
            // dismiss listener receives the activity.
            case R.id.msm:
                msmButton.setBackgroundResource(R.drawable.icon_no_sms);
                AppUtils.vibrateEnabled = true;
                if (!contactPopup.isShowing()) {
                    contactPopup.setFocusable(true);
                    contactPopup.showAtLocation(msmButton, Gravity.TOP | Gravity.RIGHT, 0,
                            0);
                    msmButton.setVisibility(View.INVISIBLE);
                } else {
                    contactPopup.setFocusable(false);
                    contactPopup.dismiss();
                }
                break;
            case R.id.account_avatar:
                avatarIntent = new Intent(this, CustomAvatar.class);
                // 10010 is only the request code; onActivityResult does not compare it.
                startActivityForResult(avatarIntent, 10010);
                break;
            case R.id.setting_nickname:
                // Confirm and cancel share one listener, so that listener has to tell them apart
                // by the clicked view.
                nicknameDialog = new Dialog(this, R.style.theme_dialog_alert);
                View nicknameView = LayoutInflater.from(this).inflate(
                        R.layout.edit_nickname_dialog, null);
                View confirmNicknameButton = nicknameView.findViewById(R.id.confirm_button);
                View cancelNicknameButton = nicknameView.findViewById(R.id.cancel_button);
                nicknameEdit = (EditText) nicknameView.findViewById(R.id.nick_edit);
                nicknameEdit.setText(nickname);
                confirmNicknameButton.setOnClickListener(nicknameListener);
                cancelNicknameButton.setOnClickListener(nicknameListener);
                nicknameDialog.setContentView(nicknameView);
                nicknameDialog.setCancelable(true);
                nicknameDialog.show();
                break;
            case R.id.setting_sex:
                sexDialog = new Dialog(this, R.style.theme_dialog_alert);
                View sexView = LayoutInflater.from(this).inflate(
                        R.layout.edit_sex_dialog, null);
                View confirmSexButton = sexView.findViewById(R.id.confirm_button);
                View cancelSexButton = sexView.findViewById(R.id.cancel_button);
                confirmSexButton.setOnClickListener(sexListener);
                cancelSexButton.setOnClickListener(sexListener);
                boyRadio = (RadioButton) sexView.findViewById(R.id.boyBut);
                girlRadio = (RadioButton) sexView.findViewById(R.id.girlBut);
                unknownRadio = (RadioButton) sexView.findViewById(R.id.unknownBut);
                boyLayout = (RelativeLayout) sexView.findViewById(R.id.boylayout);
                girlLayout = (RelativeLayout) sexView.findViewById(R.id.girllayout);
                unknownLayout = (RelativeLayout) sexView.findViewById(R.id.unknownlayout);
                // The whole row layouts also take clicks, so a tap beside a radio button goes to
                // the same listener.
                boyLayout.setOnClickListener(sexListener);
                girlLayout.setOnClickListener(sexListener);
                unknownLayout.setOnClickListener(sexListener);
                // Picks the radio whose localized label ends the stored sex string; any other
                // value, such as an empty string, checks the unknown option.
                if (sex.endsWith(getString(R.string.boy))) {
                    boyRadio.setChecked(true);
                } else if (sex.endsWith(getString(R.string.girl))) {
                    girlRadio.setChecked(true);
                } else {
                    unknownRadio.setChecked(true);
                }
                sexDialog.setContentView(sexView);
                sexDialog.setCancelable(true);
                sexDialog.show();
                break;
            case R.id.setting_age:
                ageDialog = new Dialog(this, R.style.theme_dialog_alert);
                View ageView = LayoutInflater.from(this).inflate(
                        R.layout.edit_age_dialog, null);
                View confirmAgeButton = ageView.findViewById(R.id.confirm_button);
                View cancelAgeButton = ageView.findViewById(R.id.cancel_button);
                ageEdit = (EditText) ageView.findViewById(R.id.age_edit);
                ageEdit.setText(age);
                confirmAgeButton.setOnClickListener(ageListener);
                cancelAgeButton.setOnClickListener(ageListener);
                ageDialog.setContentView(ageView);
                ageDialog.setCancelable(true);
                ageDialog.show();
                break;
            case R.id.setting_area:
                areaDialog = new Dialog(this, R.style.theme_dialog_alert);
                View areaView = LayoutInflater.from(this).inflate(
                        R.layout.edit_area_dialog, null);
                View confirmAreaButton = areaView.findViewById(R.id.confirm_button);
                View cancelAreaButton = areaView.findViewById(R.id.cancel_button);
                areaEdit = (EditText) areaView.findViewById(R.id.area_edit);
                areaEdit.setText(area);
                confirmAreaButton.setOnClickListener(areaListener);
                cancelAreaButton.setOnClickListener(areaListener);
                areaDialog.setContentView(areaView);
                areaDialog.setCancelable(true);
                areaDialog.show();
                break;
            case R.id.signature_button:
                signatureDialog = new Dialog(this, R.style.theme_dialog_alert);
                View signatureView = LayoutInflater.from(this).inflate(
                        R.layout.edit_signature_dialog, null);
                View confirmSignatureButton = signatureView.findViewById(R.id.confirm_button);
                View cancelSignatureButton = signatureView.findViewById(R.id.cancel_button);
                signatureEdit = (EditText) signatureView.findViewById(R.id.signature_edit);
                signatureEdit.setText(signature);
                confirmSignatureButton.setOnClickListener(signatureListener);
                cancelSignatureButton.setOnClickListener(signatureListener);
                signatureDialog.setContentView(signatureView);
                signatureDialog.setCancelable(true);
                signatureDialog.show();
                break;
            case R.id.personal_setting_guide:
                // Tapping the guide overlay only hides it; the one-time counter was already stored
                // in onCreate.
                guideView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * One listener per edit dialog, each given the activity so it can read the dialog's input
     * fields.
     */
    private View.OnClickListener nicknameListener = new AccountSettingsClickListener(this);
    private View.OnClickListener signatureListener = new AccountSettingsClickListener2(this);
    private View.OnClickListener sexListener = new AccountSettingsClickListener3(this);
    private View.OnClickListener areaListener = new AccountSettingsClickListener4(this);
    private View.OnClickListener ageListener = new AccountSettingsClickListener5(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_settings);
        ExitApplication.getInstance().addActivity(this);
        // Uses the deprecated Display width in pixels; it sizes the content layout below.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        account = AppUtils.getAccountName(prefs);
        nickname = AppUtils.getNickname(prefs);
        signature = AppUtils.getSignature(prefs);
        area = AppUtils.getArea(prefs);
        age = AppUtils.getAge(prefs);
        sex = AppUtils.getSex(prefs);
        // Both counters default to 0 when they have never been stored.
        points = prefs.getInt("my_points", 0);
        invitationCode = prefs.getInt("my_invitation_code", 0);
        contentLayout = findViewById(R.id.setting_content_layout);
        titleView = findViewById(R.id.settings_title);
        guideView = findViewById(R.id.personal_setting_guide);
        avatarButton = (Button) findViewById(R.id.account_avatar);
        avatarButton.setOnClickListener(this);
        AppUtils.setupTabBar(this, R.id.settingstab);
        signatureButton = (Button) findViewById(R.id.signature_button);
        pointsView = (TextView) findViewById(R.id.setting_points);
        guideView.setOnClickListener(this);
        signatureButton.setOnClickListener(this);
        signatureButton.setText(signature);
        pointsView.setText("" + points);
        nicknameView = (ScrollTextView) findViewById(R.id.setting_nickname);
        nicknameView.setOnClickListener(this);
        sexView = (TextView) findViewById(R.id.setting_sex);
        sexView.setOnClickListener(this);
        ageView = (TextView) findViewById(R.id.setting_age);
        ageView.setOnClickListener(this);
        areaView = (ScrollTextView) findViewById(R.id.setting_area);
        areaView.setOnClickListener(this);
        invitationCodeView = (TextView) findViewById(R.id.setting_invitation_code);
        nicknameView.setText(nickname);
        invitationCodeView.setText("" + invitationCode);
        sexView.setText(sex);
        ageView.setText(age);
        areaView.setText(area);
        AppUtils.applyWindowSkin(prefs, titleView, null, null, null);
        // The tips view stays visible unless the application object reports that tips should not
        // be shown.
        if (!((HuaLiaoApplication) getApplication()).shouldShowTips()) {
            findViewById(R.id.tips).setVisibility(View.GONE);
        }
        // The guide shows once: with the novice flag on and the stored count at 0, the count
        // becomes 1 and is committed before the guide appears; on the next launch count 1 hides
        // it. Turning the flag off hides it at all times.
        if (prefs.getBoolean("novice_guide_flag", true)) {
            int count = prefs.getInt("account_setting_activity", 0);
            if (count <= 0) {
                SharedPreferences.Editor editor = prefs.edit();
                ++count;
                editor.putInt("account_setting_activity", count);
                editor.commit();
                guideView.setVisibility(View.VISIBLE);
            } else {
                guideView.setVisibility(View.GONE);
            }
        } else {
            guideView.setVisibility(View.GONE);
        }
        // Leaves a one-twentieth margin; a 720-pixel screen gives 720 - 36 = 684 pixels.
        contentLayout.getLayoutParams().width = screenWidth
                - (screenWidth / 20);
        msmButton = (Button) findViewById(R.id.msm);
        msmButton.setOnClickListener(this);
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
                R.layout.contact_pop, null);
        // Focusable popup one fifth of the screen wide and 100 pixels shorter than the screen;
        // 720x1280 gives 144x1180.
        contactPopup = new PopupWindow(layout, getWindowManager()
                .getDefaultDisplay().getWidth() / 5, getWindowManager()
                .getDefaultDisplay().getHeight() - 100, true);
        // A background drawable is set along with outside touchability, so a touch outside the
        // popup closes it.
        contactPopup.setBackgroundDrawable(new BitmapDrawable());
        contactPopup.setOutsideTouchable(true);
        contactAdapter = new ContactListAdapter(this);
        ListView contactList = (ListView) layout
                .findViewById(R.id.talkpersonlist);
        Log.d(TAG, "contactAdapter==" + contactAdapter);
        contactList.setAdapter(contactAdapter);
        contactList.setOnItemClickListener(contactClickListener);
        contactList.setOnItemLongClickListener(contactLongClickListener);
        ImageView imageview = (ImageView) layout.findViewById(R.id.showdialogImg);
        imageview.setOnClickListener(new AccountSettingsPopupClickListener(this));
        // Its dismiss listener receives the activity, which lets the popup restore state when it
        // closes.
        contactPopup.setOnDismissListener(new PopupDismissListener7(this));
    }

private AdapterView.OnItemLongClickListener contactLongClickListener = new AccountItemLongClickListener(this);

private AdapterView.OnItemClickListener contactClickListener = new AccountItemClickListener(this);

@Override
protected void onDestroy() {
    super.onDestroy();
    ExitApplication.getInstance().removeActivity(this);
    // Recycles only a bitmap that is not already recycled, and nulls the field so it cannot be
    // used again.
    if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
        avatarBitmap.recycle();
        avatarBitmap = null;
    }
}

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the bind and registration made in onResume; the two methods must stay paired,
        // because unregistering a receiver that was never registered throws.
        unbindService(serviceConnection);
        unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Chooses the icon from the shared flag: unread icon when it is false, plain icon after
        // the message button has set it true.
        if (!AppUtils.vibrateEnabled) {
            msmButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
        } else {
            msmButton.setBackgroundResource(R.drawable.icon_no_sms);
        }
        // The receiver listens for chat and system change actions, external storage errors,
        // reconnects and new comment or forum reply notices.
        IntentFilter filter = new IntentFilter();
            filter.addAction("chang.chat.action");
        filter.addAction("chang.system.action");
        filter.addAction("no.sdcard.action");
        filter.addAction("no.sdcard.space.action");
        filter.addAction("write.sdcard.error.action");
        filter.addAction("HuaLiaoConnectionReconnect");
        filter.addAction("chang.have.comment.message");
        filter.addAction("chang.have.forum.reply");
        registerReceiver(receiver, filter);
        // Bound after the receiver is registered; remoteService stays unusable until the
        // connection reports back.
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Prefers the avatar file on external storage; only if it cannot be decoded does the
        // cached face bitmap from BitmapCache fill the button.
        String avatarPath = getSdcardPath() + "/hualiao/server.png";
        Drawable drawable = Drawable.createFromPath(avatarPath);
        if (null != drawable) {
            avatarButton.setBackgroundDrawable(drawable);
        } else {
            avatarBitmap = BitmapCache.getInstance().getFaceBitmap(this);
            if (avatarBitmap != null) {
                avatarButton.setBackgroundDrawable(new BitmapDrawable(avatarBitmap));
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the popup and cancels any running task so neither outlives the visible activity;
        // onStart reloads the avatar next time.
        dismissContactPopup();
        stopTask();
    }

}
