/*
 * Static helpers shared by the app's screens: building an aq client from proxy preferences,
 * turning timestamps into Chinese relative text, reading profile fields from shared preferences,
 * showing toasts and dialogs, applying one of three colour skins, and driving the bottom tab bar.
 * Much of the state is static and shared. The first getter or skin method to run caches the
 * preferences reader. The loading and next-page dialogs sit in static fields so
 * dismissLoadingDialog and the listener classes can reach them. selectedTab links setupTabBar to
 * TabClickListener, so setupTabBar must run before any tab click.
 */
package com.lanberix.hualiao.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import b.c.a.aq;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.model.ForumTopic;
import com.lanberix.hualiao.model.Note;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.ui.AccountSettings;
import com.lanberix.hualiao.ui.AddAttachActivity;
import com.lanberix.hualiao.ui.FriendList;
import com.lanberix.hualiao.ui.Login;
import com.lanberix.hualiao.ui.MessageList;
import com.lanberix.hualiao.ui.SystemHelp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.regex.Pattern;

public final class AppUtils {
    public static int counter = 0;
    public static long lastUpdateTime = 0L;
    public static List<ForumTopic> itemList = new ArrayList<ForumTopic>();
    public static List selectedList = new ArrayList();
    public static Map cacheMap = new HashMap();
    /**
     * Guards processing; setProcessing and isProcessing both synchronise on it, so a value written
     * on one thread is seen by readers on others.
     */
    public static Object lock = new Object();
    public static boolean enabled = true;
    public static boolean visible = true;
    public static boolean processing = false;
    public static boolean soundEnabled = true;
    public static boolean vibrateEnabled = true;
    public static boolean debugMode = false;
    /**
     * Unread counters summed by setupTabBar for the tab badge.
     */
    public static int unreadMessages = 0;
    public static int unreadNotices = 0;
    public static int unreadRequests = 0;
    public static boolean pendingLogin = false;
    public static float scaleFactor = 2.0F;
    /**
     * Context the cached toast was last built for; showToast builds a new toast whenever a
     * different context arrives.
     */
    private static Context appContext;
    private static int timeoutSeconds = 30;
    /**
     * One toast reused across calls, so a quick second message replaces the text of the first
     * instead of queueing another toast.
     */
    private static Toast toast;
    public static Timer timer = new Timer();
    /**
     * Shared by dialogs that should ignore the keys BackKeyListener consumes.
     */
    public static android.content.DialogInterface.OnKeyListener backKeyListener = new BackKeyListener();
    /**
     * Held statically so dismissLoadingDialog can close the dialog opened by showLoadingDialog;
     * null before the first show and after a dismiss.
     */
    private static Dialog loadingDialog;
    /**
     * Set on the first call of any profile getter or skin method, after which their prefs argument
     * is ignored; createClient always overwrites it with the default preferences of its context.
     */
    private static SharedPreferences preferences;
    /**
     * Index of the selected child in the tab bar, written by setupTabBar and read by
     * TabClickListener as a child index; -1 until a tab has been matched.
     */
    public static int selectedTab = -1;
    /**
     * Reached by NextPageCancelListener so the cancel button can close it.
     */
    public static Dialog nextPageDialog;
    /**
     * State of the next-page checkbox: restored into the checkbox by each showNextPageDialog,
     * updated by NextPageCheckListener and cleared by the cancel button.
     */
    public static boolean nextPageSkipped = false;

    /**
     * Returns an aq built from a b.c.a.j configuration, passing a b.c.a.e.d proxy only when
     * proxy_use is true and the one-argument configuration otherwise.
     */
    public static aq createClient(Context context) {
        b.c.a.e.e proxyType = b.c.a.e.e.NONE;
        b.c.a.e.d proxy = null;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isUserProxy = preferences.getBoolean("proxy_use", false);
        if (isUserProxy) {
            String aProxyType = "none";
            if(preferences.getBoolean("proxy_use", false)) {
                aProxyType = preferences.getString("proxy_type", "none");
            }

            // Any proxy_type other than HTTP, SOCKS4 or SOCKS5 maps to NONE, yet a proxy object is
            // still built below with that type.
            if("HTTP".equals(aProxyType)) {
                proxyType = b.c.a.e.e.HTTP;
            } else if("SOCKS4".equals(aProxyType)) {
                proxyType = b.c.a.e.e.SOCKS4;
            } else if("SOCKS5".equals(aProxyType)) {
                proxyType = b.c.a.e.e.SOCKS5;
            } else {
                proxyType = b.c.a.e.e.NONE;
            }

            String serverName = preferences.getString("proxy_server", "im-server.example");
            String port = preferences.getString("proxy_port", "");
            // parseInt throws NumberFormatException when proxy_port is empty, which is its
            // default, or not numeric, so proxy_use needs a numeric port saved with it.
            int aPort = Integer.parseInt(port);
            String username = preferences.getString("proxy_username", "");
            String password = preferences.getString("proxy_password", "");
            proxy = new b.c.a.e.d(proxyType, serverName, aPort, username, password);
        }
        b.c.a.j connectionConfig = proxy != null?new b.c.a.j("im-server.example", proxy, (byte) 0):new b.c.a.j("im-server.example");
        aq client = new aq(connectionConfig);
        return client;
    }
    /**
     * Chooses the wording by elapsed time: under a minute gives seconds, under an hour minutes,
     * under a day hours. Older times fall into 昨天 or 前天 with H:mm when they lie within one or two
     * days before today's start, and otherwise print as M月d日 H:mm. A year prefix is added when the
     * year differs from now.
     */
    public static String formatRelativeTime(long time) {
        // Values below this threshold are treated as seconds rather than milliseconds
        if(time < 523456789000L) {
            time *= 1000L;
        }

        long now = System.currentTimeMillis();
        long elapsed = now - time;
        // Start of today, at 00:00:01 with the current milliseconds kept, is the reference for the
        // 昨天 and 前天 cases.
        Date todayStart;
        (todayStart = new Date()).setHours(0);
        todayStart.setMinutes(0);
        todayStart.setSeconds(1);
        long todayStartMillis = todayStart.getTime();
        // SimpleDateFormat uses the device's default time zone, so both the printed times and the
        // day boundaries follow local time.
        SimpleDateFormat timeFormat = new SimpleDateFormat("H:mm");
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("M月d日 H:mm");
        Date date = new Date(time);
        String result;
        // Example: an elapsed time of 90000 ms gives 90000 / 60000 = "1分钟前". 300 ms is raised to
        // 1000 and gives "1秒前". A future time makes elapsed negative, which is also raised to
        // 1000.
        if(elapsed < 60000L) {
            if(elapsed < 1000L) {
                elapsed = 1000L;
            }

            result = elapsed / 1000L + "秒前";
        } else if(elapsed < 3600000L) {
            result = elapsed / 60000L + "分钟前";
        } else if(elapsed < 86400000L) {
            result = elapsed / 3600000L + "小时前";
        } else if(todayStartMillis - time < 86400000L) {
            result = "昨天" + timeFormat.format(date);
        } else if(todayStartMillis - time < 172800000L) {
            result = "前天" + timeFormat.format(date);
        } else {
            result = dateTimeFormat.format(date);
        }

        Calendar calendar;
        (calendar = Calendar.getInstance()).setTimeInMillis(now);
        // Calendar field 1 is YEAR; a time from any other calendar year gets its year prefixed to
        // the text chosen above.
        int currentYear = calendar.get(1);
        (calendar = Calendar.getInstance()).setTimeInMillis(time);
        int year = calendar.get(1);
        if(currentYear != year) {
            result = year + "年" + result;
        }

        return result;
    }

    /**
     * Returns user_nickname, falling back to the account name from getAccountName when the
     * nickname is empty or unset.
     */
    public static String getNickname(SharedPreferences prefs) {
        if(preferences == null) {
            preferences = prefs;
        }

        String nickname = preferences.getString("user_nickname", "");
        if("".equals(nickname)) {
            nickname = getAccountName(preferences);
        }

        return nickname;
    }

    /**
     * Joins the first count values with "|". For example, ({3,1,4}, 3) gives "3|1|4". A count of 0
     * gives an empty string. A count larger than the array throws.
     */
    public static String joinInts(int[] values, int count) {
        StringBuffer buffer = new StringBuffer();
        if(count > 0) {
            for(int index = 0; index < count - 1; ++index) {
                buffer.append(values[index]);
                buffer.append("|");
            }
            buffer.append(values[count - 1]);
        }
        return buffer.toString();
    }

    public static void setTimeoutSeconds(int seconds) {
        timeoutSeconds = seconds;
    }

    /**
     * Navigates only when the clicked view differs from the current tab, so tapping the selected
     * tab does nothing.
     */
    public static void switchTabIfChanged(Activity activity, View view, int currentTabId) {
        if(view.getId() != currentTabId) {
            navigateToTab(activity, view.getId());
        }

    }

    /**
     * A null context shows nothing. The first call, or a call with a new context, makes a fresh
     * toast; otherwise the cached toast takes the new text and is shown again.
     */
    public static void showToast(Context context, int resId) {
        if(context != null) {
            if(appContext == null || !context.equals(appContext)) {
                appContext = context;
                toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
            }

            if(toast == null) {
                toast = Toast.makeText(appContext, resId, Toast.LENGTH_SHORT);
            } else {
                toast.setText(resId);
            }

            toast.show();
        }

    }

    /**
     * Each call builds a new non-cancelable dialog and stores it as loadingDialog. The handler
     * always gets message 1000 after 30000 ms, even if dismissLoadingDialog has closed the dialog
     * by then.
     */
    public static void showLoadingDialog(Context context, Handler handler) {
        loadingDialog = new Dialog(context, R.style.theme_dialog_alert);

        View view;
        TextView message;
        (message = (TextView)(view = LinearLayout.inflate(context, R.layout.window_layout, (ViewGroup)null)).findViewById(R.id.progress_message)).setText(R.string.is_commit_plate);
        loadingDialog.setContentView(view);
        loadingDialog.setCancelable(false);
        if(loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
            handler.sendEmptyMessageDelayed(1000, 30000L);
        }

    }
    /**
     * The checkbox starts from nextPageSkipped and writes changes back to it. The confirm button
     * runs only the caller's callback, which leaves closing the dialog to that callback; cancel
     * closes the dialog and resets the flag.
     */
    public static void showNextPageDialog(Context context, View.OnClickListener callback) {
        nextPageDialog = new Dialog(context, R.style.theme_dialog_alert);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.next_page_dialog, null);
        View confirmBtn = view.findViewById(R.id.confirm_button1);
        View cancelBtn = view.findViewById(R.id.cancel_button1);
        TextView nextPage = (TextView)view.findViewById(R.id.exit_dialog_text1);
        boolean nextPageState = nextPageSkipped ;
        CheckBox whether_showd_checkbox = (CheckBox)view.findViewById(R.id.whether_showd_checkbox);
        whether_showd_checkbox.setChecked(nextPageState);
        whether_showd_checkbox.setOnCheckedChangeListener(new NextPageCheckListener());
        nextPage.setText(R.string.jump_next_page);

        confirmBtn.setOnClickListener(callback);
        cancelBtn.setOnClickListener(new NextPageCancelListener());
        nextPageDialog.setContentView(view);
        // Unlike the loading dialog, this one closes on an outside touch or back, which leaves
        // nextPageSkipped as the checkbox last set it.
        nextPageDialog.setCanceledOnTouchOutside(true);
        nextPageDialog.setCancelable(true);
        nextPageDialog.show();
    }

    /**
     * Returns user_area, or an empty string when unset.
     */
    public static String getArea(SharedPreferences prefs) {
        if(preferences == null) {
            preferences = prefs;
        }

        String area = preferences.getString("user_area", "");
        return area;
    }

    /**
     * Reuses the remark-edit layout as a text prompt. Confirm hands the typed text and inviteCode
     * to InviteSubmitListener, which sends them through the service's session and closes the
     * dialog; cancel only closes it.
     */
    public static void showInviteCodeDialog(Context context, ChatService service, int inviteCode) {
        Log.d("DialogDebug", "invitate_code==" + inviteCode);
        Dialog dialog = new Dialog(context, R.style.theme_dialog_alert);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.edit_remark_dialog, (ViewGroup)null);
        View confirmBtn = view.findViewById(R.id.confirm_button);
        View cancelBtn = view.findViewById(R.id.cancel_button);
        EditText remarkEdit = (EditText)view.findViewById(R.id.remark_edit);
        confirmBtn.setOnClickListener(new InviteSubmitListener(remarkEdit, service, context, inviteCode, dialog));
        cancelBtn.setOnClickListener(new InviteCancelListener(dialog));
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Same layout as showInviteCodeDialog, wired to RemarkSubmitListener, which submits the typed
     * remark for jid and nickname, closes the dialog and finishes a calling PersonalPageActivity.
     */
    public static void showRemarkDialog(Context context, ChatService service, String jid, String nickname) {
        Log.d("DialogDebug", "jid==" + jid);
        Log.d("DialogDebug", "nickname==" + nickname);
        Dialog dialog = new Dialog(context, R.style.theme_dialog_alert);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.edit_remark_dialog, (ViewGroup)null);
        View confirmBtn = view.findViewById(R.id.confirm_button);
        View cancelBtn = view.findViewById(R.id.cancel_button);
        EditText remarkEdit = (EditText)view.findViewById(R.id.remark_edit);
        confirmBtn.setOnClickListener(new RemarkSubmitListener(remarkEdit, dialog, context, service, jid, nickname));
        cancelBtn.setOnClickListener(new RemarkCancelListener(dialog));
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Allows at most five attachments. With 3 already chosen, AddAttachActivity starts with num =
     * 2 and request code 0; with 5 or more only a toast appears. A null list does nothing, and
     * context must be an Activity or the cast throws.
     */
    public static void pickAttachments(Context context, ArrayList attachments) {
        if(attachments != null) {
            if(attachments.size() < 5) {
                Intent intent;
                (intent = new Intent(context, AddAttachActivity.class)).putExtra("num", 5 - attachments.size());
                ((Activity)context).startActivityForResult(intent, 0);
            } else {
                showToast(context, R.string.attachment_max);
            }

        }
    }

    /**
     * Incoming notes are matched by note id against the current list and the matches removed, then the
     * rest are appended. A null intent leaves the list unchanged.
     */
    public static void mergeNotes(Intent intent, ArrayList notes, BaseAdapter adapter) {
        if(intent != null) {
            // The notes extra must be present, since both the loop and addAll use newNotes
            // directly.
            ArrayList newNotes = (ArrayList)intent.getSerializableExtra("notes");
            if(!notes.isEmpty()) {
                for(int i = 0; i < notes.size(); ++i) {
                    for(int j = 0; j < newNotes.size(); ++j) {
                        if(((Note)notes.get(i)).getNoteId() == ((Note)newNotes.get(j)).getNoteId()) {
                            // j-- keeps the index on the element that shifted into the removed
                            // slot, so adjacent duplicates are each checked.
                            newNotes.remove(j--);
                        }
                    }
                }
            }

            notes.addAll(newNotes);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * skin_flag picks pink (0, also the default), blue (1) or green (2) for the item selector and
     * the theme colour. Other values leave both views unchanged, and null views are skipped.
     */
    public static void applyListItemSkin(SharedPreferences prefs, View itemView, View themeView) {
        if(preferences == null) {
            preferences = prefs;
        }

        switch(preferences.getInt("skin_flag", 0)) {
            case 0:
                if(itemView != null) {
                    itemView.setBackgroundResource(R.drawable.list_item_bg_pink_selector);
                }

                if(themeView != null) {
                    themeView.setBackgroundResource(R.color.pink_theme);
                }
                break;
            case 1:
                if(itemView != null) {
                    itemView.setBackgroundResource(R.drawable.list_item_bg_blue_selector);
                }

                if(themeView != null) {
                    themeView.setBackgroundResource(R.color.blue_theme);
                }
                break;
            case 2:
                if(itemView != null) {
                    itemView.setBackgroundResource(R.drawable.list_item_bg_green_selector);
                }

                if(themeView != null) {
                    themeView.setBackgroundResource(R.color.green_theme);
                }
        }

    }

    /**
     * Same skin_flag mapping as applyListItemSkin, applied to header, footer and background
     * drawables plus a packed ARGB colour on colorView; unknown values change nothing.
     */
    public static void applyWindowSkin(SharedPreferences prefs, View headView, View bottomView, View backgroundView, View colorView) {
        if(preferences == null) {
            preferences = prefs;
        }

        int skin = preferences.getInt("skin_flag", 0);
        Log.i("PGUtil", "------------skin:" + skin);
        switch(skin) {
            case 0:
                if(headView != null) {
                    headView.setBackgroundResource(R.drawable.window_head_red);
                }

                if(bottomView != null) {
                    bottomView.setBackgroundResource(R.drawable.window_bottom_red);
                }

                if(backgroundView != null) {
                    backgroundView.setBackgroundResource(R.drawable.bg_pink);
                }

                if(colorView != null) {
                    colorView.setBackgroundColor(-2454902);
                }
                break;
            case 1:
                if(headView != null) {
                    headView.setBackgroundResource(R.drawable.window_head);
                }

                if(bottomView != null) {
                    bottomView.setBackgroundResource(R.drawable.window_bottom);
                }

                if(backgroundView != null) {
                    backgroundView.setBackgroundResource(R.drawable.bg);
                }

                if(colorView != null) {
                    colorView.setBackgroundColor(-11952703);
                }
                break;
            case 2:
                if(headView != null) {
                    headView.setBackgroundResource(R.drawable.window_head_green);
                }

                if(bottomView != null) {
                    bottomView.setBackgroundResource(R.drawable.window_bottom_green);
                }

                if(backgroundView != null) {
                    backgroundView.setBackgroundResource(R.drawable.bg_green);
                }

                if(colorView != null) {
                    colorView.setBackgroundColor(-9196689);
                }
        }

    }

    /**
     * Null or already recycled bitmaps are skipped, so two calls on one bitmap recycle it once.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if(bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

    }

    public static void setProcessing(boolean value) {
        synchronized(lock) {
            processing = value;
        }
    }

    public static boolean isProcessing() {
        synchronized(lock) {
            return processing;
        }
    }

    /**
     * Refreshes the unread badge, then shows the tab bar only when the starting intent carried
     * withtabs = true and selectedId is non-zero. It marks the child whose id equals selectedId,
     * stores that child's index in selectedTab and gives every child a TabClickListener; otherwise
     * it hides the bar. Returns the withtabs flag.
     */
    public static boolean setupTabBar(Activity activity, int selectedId) {
        // refreshUnreadCounts runs here, before the counters are summed; its return value is only
        // logged.
        Log.d("TabDebug","f==" + DBAdapter.getInstance(activity).refreshUnreadCounts());
        LinearLayout buttonBar = (LinearLayout)activity.findViewById(R.id.buttonbar);
        TextView msgnum = (TextView)activity.findViewById(R.id.msg_num);
        // Example: 2 messages, 0 notices and 1 request show the badge as "3"; a total of 0 hides
        // it.
        int allNum = unreadMessages + unreadNotices + unreadRequests;
        Log.d("TabDebug","allNum==" + allNum);
        if (allNum>0) {
            msgnum.setVisibility(View.VISIBLE);
            // Appending "" makes a string, so the CharSequence overload of setText is used instead
            // of the one taking a resource id.
            msgnum.setText(allNum+"");
        }else {
            msgnum.setVisibility(View.GONE);
        }
        boolean withTabs = false;
        Intent intent;
        if((intent = activity.getIntent()) != null) {
            withTabs = intent.getBooleanExtra("withtabs", false);
        }

        if(selectedId != 0 && withTabs) {
            if(withTabs) {
                buttonBar.setVisibility(View.VISIBLE);
            }

            // If no child matches selectedId, selectedTab keeps its previous value.
            for(int index = buttonBar.getChildCount() - 1; index >= 0; --index) {
                View child = buttonBar.getChildAt(index);
                boolean selected = false;
                if(child.getId() == selectedId) {
                    selected = true;
                }

                if(selected) {
                    child.setSelected(true);
                    selectedTab = index;
                }

                child.setTag(Integer.valueOf(index));
                child.setOnClickListener(new TabClickListener(buttonBar));
            }
        } else {
            buttonBar.setVisibility(View.GONE);
        }

        return withTabs;
    }

    /**
     * Returns the four values in ascending order, e.g. (7, 2, 9, 2) gives {2, 2, 7, 9}.
     */
    public static int[] sortFour(int first, int second, int third, int fourth) {
        int[] values = new int[]{first, second, third, fourth};
        Arrays.sort(values);
        return values;
    }

    /**
     * Reverses joinInts: "3|1|4" gives {3, 1, 4}. Empty fields stay 0, so "3||4" gives {3, 0, 4}.
     * split drops trailing empty fields, so "3|" gives {3} and "" gives {0}. A non-numeric field
     * throws NumberFormatException.
     */
    public static int[] parseIntArray(String text) {
        String[] parts = text.split("\\|");
        int[] values = new int[parts.length];

        for(int index = 0; index < values.length; ++index) {
            if(!"".equals(parts[index])) {
                values[index] = (new Integer(parts[index])).intValue();
            }
        }

        return values;
    }

    public static int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    /**
     * Returns 23:59:59.000 local time of the same day as time by formatting it, replacing the time
     * part and parsing it back. If parsing fails, the input comes back unchanged.
     */
    public static long endOfDayMillis(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd:HH-mm-ss");
        String formatted = format.format(new Date(time));
        // The first ':' in the pattern separates date from time, so this keeps the yyyy-MM-dd
        // part.
        String day = formatted.substring(0, formatted.indexOf(":"));
        String endOfDay = day + ":" + "23-59-59";

        try {
            time = format.parse(endOfDay).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * Maps each tab id to its screen and starts it with withtabs = true, so that screen's
     * setupTabBar shows the bar. It then finishes the current activity; an unknown id does
     * nothing.
     */
    public static void navigateToTab(Activity activity, int tabId) {
        Intent intent;
        (intent = new Intent(Intent.ACTION_PICK)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Class target = null;
        switch(tabId) {
            case R.id.friendstab:
                target = FriendList.class;
                break;
            case R.id.helptab:
                target = SystemHelp.class;
                break;
            case R.id.gametab:
                target = Login.class;
                break;
            case R.id.messagetab:
                target = MessageList.class;
                break;
            case R.id.settingstab:
                target = AccountSettings.class;
                break;
            default:
                return;
        }

        intent.setClass(activity, target);
        intent.putExtra("withtabs", true);
        activity.startActivity(intent);
        activity.finish();
        // Called after finish so neither the leaving nor the entering screen animates.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Null or empty text passes. Otherwise any '|' or the sequence #*#**#*# rejects it, e.g. "a|b"
     * fails and "ab" passes.
     */
    public static boolean isAllowedText(String text) {
        return text == null || "".equals(text) || !text.contains("00000|") && !text.contains("|") && !text.contains("#*#**#*#");
    }

    /**
     * The name is derived from account_username rather than stored; getNickname falls back to it.
     */
    public static String getAccountName(SharedPreferences prefs) {
        if(preferences == null) {
            preferences = prefs;
        }

        String username = preferences.getString("account_username", "");
        // For example, "user1@host" gives "user1". No '@', or '@' at index 0, gives "".
        int atIndex = username.indexOf('@');
        return atIndex > 0?username.substring(0, atIndex):"";
    }

    /**
     * With no dialog open this does nothing; the delayed message from showLoadingDialog still
     * arrives either way.
     */
    public static void dismissLoadingDialog() {
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

    }

    /**
     * Returns user_signature, or an empty string when unset.
     */
    public static String getSignature(SharedPreferences prefs) {
        if(preferences == null) {
            preferences = prefs;
        }

        return preferences.getString("user_signature", "");
    }

    /**
     * Matches exactly eight digits 0-9, e.g. "12345678" passes while "1234567" and "12345678 "
     * fail; a null text throws.
     */
    public static boolean isEightDigitId(String text) {
        return Pattern.compile("^\\d{8}$").matcher(text).matches();
    }

    /**
     * Whitespace-only text counts as blank, e.g. "  ".
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }


    /**
     * Returns the stored user_sex string as is, empty when unset.
     */
    public static String getSex(SharedPreferences prefs) {
        if(preferences == null) {
            preferences = prefs;
        }

        String sex = preferences.getString("user_sex", "");
        return sex;
    }
    /**
     * Appends "/HuaLiao" only when it is missing, so "/data" becomes "/data/HuaLiao" and a second
     * call changes nothing.
     */
    public static String ensureHuaLiaoSuffix(String path) {
        if(!path.endsWith("/HuaLiao")) {
            path = path + "/HuaLiao";
        }

        return path;
    }
    /**
     * Returns user_age as a string, empty when unset.
     */
    public static String getAge(SharedPreferences prefs) {
        if(preferences == null) {
            preferences = prefs;
        }

        String age = preferences.getString("user_age", "");
        return age;
    }

    /**
     * Removes one trailing ".du": "a.du" gives "a" and "a.du.du" gives "a.du", while "a.dux" is
     * unchanged.
     */
    public static String stripDuSuffix(String name) {
        if(name.endsWith(".du")) {
            int suffixIndex = name.lastIndexOf(".du");
            name = name.substring(0, suffixIndex);
        }

        return name;
    }

}
