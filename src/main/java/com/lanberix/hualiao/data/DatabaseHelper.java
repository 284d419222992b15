/*
 * Defines the local SQLite schema and builds it. Every table and column name is a public constant
 * that queries elsewhere reuse, so renaming one here changes both the SQL built in onCreate and
 * those queries. SQLiteOpenHelper opens the file on first access, calls onCreate for a new file
 * and calls onUpgrade when the stored version is lower than DB_VERSION. Only quick declares a
 * primary key, and only kv has a unique column, so every other table accepts duplicate rows and
 * callers must delete or update before inserting again.
 */
package com.lanberix.hualiao.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanberix.hualiao.mode.UserProfile;

/**
 * The app's local database: the table and column names that DBAdapter's queries use, and the
 * tables they make up.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "hualiao.db";
	/**
	 * Raising this number makes existing installs run onUpgrade; a new install runs only onCreate,
	 * at this version.
	 */
	private static final int DB_VERSION = 2;

	/** Remarks by contact. */
	public static final String KV_TABLE = "kv";
	public static final String KV_KEY = "kv_key";
	public static final String KV_VALUE = "kv_value";

	/** Saved, sent and received notes; MSG_TABLE reuses NOTE_ID and NOTE_TYPE. */
	public static final String NOTE_TABLE = "note";
	public static final String NOTE_ID = "note_id";
	public static final String NOTE_TYPE = "note_type";
	public static final String NOTE_GROUP = "note_group";
	public static final String NOTE_TITLE = "note_title";
	public static final String NOTE_DATE = "note_date";
	public static final String NOTE_KEY = "note_key";
	public static final String NOTE_CONTENT = "note_content";
	public static final String NOTE_TIME = "note_time";
	/** The author jid; the author name goes in NOTE_KEY when the note has no key of its own. */
	public static final String NOTE_JID = "note_jid";

	/** Favourite notes. */
	public static final String ENTRY_TABLE = "entry";
	public static final String ENTRY_ID = "entry_id";
	public static final String ENTRY_OWNER = "entry_owner";
	public static final String ENTRY_TITLE = "entry_title";
	public static final String ENTRY_KEY = "entry_key";
	public static final String ENTRY_URL = "entry_url";
	public static final String ENTRY_EXTRA = "entry_extra";
	public static final String ENTRY_TYPE = "entry_type";
	public static final String ENTRY_TIME = "entry_time";
	/** The author jid; the author name goes in ENTRY_KEY as in the note table. */
	public static final String ENTRY_JID = "entry_jid";

	/** Comments on notes. */
	public static final String MSG_TABLE = "msg";
	public static final String MSG_FROM = "msg_from";
	public static final String MSG_TO = "msg_to";
	public static final String MSG_BODY = "msg_body";
	public static final String MSG_TIME = "msg_time";
	public static final String MSG_EXTRA = "msg_extra";
	public static final String MSG_READ = "msg_read";

	/** Replies to the user's forum posts. */
	public static final String FORUM_TABLE = "forum";
	public static final String FORUM_ID = "forum_id";
	public static final String FORUM_USER = "forum_user";
	public static final String FORUM_FLOOR = "forum_floor";
	public static final String FORUM_CONTENT = "forum_content";
	public static final String FORUM_TIME = "forum_time";
	public static final String FORUM_TITLE = "forum_title";
	public static final String FORUM_READ = "forum_read";
	public static final String FORUM_TYPE = "forum_type";

	/** System messages and friend requests. */
	public static final String PENDING_TABLE = "pending";
	public static final String PENDING_ID = "pending_id";
	public static final String PENDING_TIME = "pending_time";
	public static final String PENDING_CHAT = "pending_chat";
	public static final String PENDING_CONTENT = "pending_content";
	public static final String PENDING_FLAG = "pending_flag";
	public static final String PENDING_STATUS = "pending_status";

	/** Forum plates. */
	public static final String GROUP_TABLE = "plate";
	public static final String GROUP_ID = "group_id";
	public static final String GROUP_JID = "group_jid";
	public static final String GROUP_MEMBERS = "group_members";
	public static final String GROUP_REMARK = "group_remark";
	public static final String GROUP_NAME = "group_name";
	public static final String GROUP_STATUS = "group_status";
	public static final String GROUP_TIME = "group_time";
	public static final String GROUP_TYPE = "group_type";

	/** Quick greeting texts. */
	public static final String QUICK_TABLE = "quick";
	/**
	 * Android's CursorAdapter needs a column named _id, so a cursor over this table can feed one
	 * directly.
	 */
	public static final String QUICK_ROW_ID = "_id";
	public static final String QUICK_ID = "quick_id";
	public static final String QUICK_TEXT = "quick_text";

	/** Profiles of other users; the columns are the UserProfile keys. */
	public static final String PERSONAL_TABLE = "personal";

	/** Announcements. */
	public static final String RECENT_TABLE = "recent";
	public static final String RECENT_NUM = "recent_num";
	public static final String RECENT_CONTENT = "recent_content";
	public static final String RECENT_TIME = "recent_time";

	/** Notes saved on the device. */
	public static final String NATIVE_TABLE = "native";
	public static final String NATIVE_NAME = "native_name";
	public static final String NATIVE_TIME = "native_time";

	/** Privileges: status 1 open, 2 closed. */
	public static final String ORDER_TABLE = "orders";
	public static final String ORDER_ID = "order_id";
	public static final String ORDER_STATUS = "order_status";

	/**
	 * Nothing is opened here; SQLiteOpenHelper creates or upgrades the file on the first
	 * getReadableDatabase or getWritableDatabase call.
	 */
	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// UNIQUE on the key makes a second plain insert for the same contact fail, so replacing a
		// remark needs an update or an insert that replaces on conflict.
		db.execSQL("CREATE TABLE " + KV_TABLE + " (" + KV_KEY + " TEXT UNIQUE, " + KV_VALUE + " TEXT)");
		// The note and entry tables already get their jid columns here, so a database created at
		// version 2 never goes through the ALTER statements in onUpgrade.
		db.execSQL("CREATE TABLE " + NOTE_TABLE + " (" + NOTE_ID + " INTEGER, " + NOTE_TYPE + " INTEGER, "
				+ NOTE_GROUP + " INTEGER, " + NOTE_TITLE + " TEXT, " + NOTE_DATE + " TEXT, " + NOTE_KEY + " TEXT, "
				+ NOTE_CONTENT + " TEXT, " + NOTE_TIME + " INTEGER, " + NOTE_JID + " TEXT)");
		db.execSQL("CREATE TABLE " + ENTRY_TABLE + " (" + ENTRY_ID + " INTEGER, " + ENTRY_OWNER + " INTEGER, "
				+ ENTRY_TITLE + " TEXT, " + ENTRY_KEY + " TEXT, " + ENTRY_URL + " TEXT, " + ENTRY_EXTRA + " TEXT, "
				+ ENTRY_TYPE + " INTEGER, " + ENTRY_TIME + " INTEGER, " + ENTRY_JID + " TEXT)");
		// Comment rows use the note table's note_id and note_type column names, so a comment and
		// its note match on the same two columns. The read column is 0 when an insert leaves it
		// out.
		db.execSQL("CREATE TABLE " + MSG_TABLE + " (" + NOTE_ID + " INTEGER, " + NOTE_TYPE + " INTEGER, "
				+ MSG_FROM + " TEXT, " + MSG_TO + " TEXT, " + MSG_BODY + " TEXT, " + MSG_TIME + " INTEGER, "
				+ MSG_EXTRA + " TEXT, " + MSG_READ + " INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE " + FORUM_TABLE + " (" + FORUM_ID + " INTEGER, " + FORUM_USER + " TEXT, "
				+ FORUM_FLOOR + " INTEGER, " + FORUM_CONTENT + " TEXT, " + FORUM_TIME + " INTEGER, " + FORUM_TITLE
				+ " TEXT, " + FORUM_READ + " INTEGER DEFAULT 0, " + FORUM_TYPE + " INTEGER)");
		// A pending row inserted without a status gets 0, the unhandled state that PendingMessage
		// describes.
		db.execSQL("CREATE TABLE " + PENDING_TABLE + " (" + PENDING_ID + " TEXT, " + PENDING_TIME + " INTEGER, "
				+ PENDING_CHAT + " TEXT, " + PENDING_CONTENT + " TEXT, " + PENDING_FLAG + " INTEGER, "
				+ PENDING_STATUS + " INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE " + GROUP_TABLE + " (" + GROUP_ID + " INTEGER, " + GROUP_JID + " TEXT, "
				+ GROUP_MEMBERS + " TEXT, " + GROUP_REMARK + " TEXT, " + GROUP_NAME + " TEXT, " + GROUP_STATUS
				+ " INTEGER, " + GROUP_TIME + " INTEGER, " + GROUP_TYPE + " INTEGER)");
		db.execSQL("CREATE TABLE " + QUICK_TABLE + " (" + QUICK_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ QUICK_ID + " INTEGER, " + QUICK_TEXT + " TEXT)");
		// The column names come from the UserProfile key constants. Because onCreate runs only for
		// a new file, changing a key there leaves existing databases with the old column.
		db.execSQL("CREATE TABLE " + PERSONAL_TABLE + " (" + UserProfile.JID_KEY + " TEXT, "
				+ UserProfile.NICKNAME_KEY + " TEXT, " + UserProfile.SIGN_KEY + " TEXT, " + UserProfile.POINTS_KEY
				+ " INTEGER, " + UserProfile.GENDER_KEY + " INTEGER, " + UserProfile.AGE_KEY + " INTEGER, "
				+ UserProfile.ZONE_KEY + " TEXT, " + UserProfile.ONOFF_KEY + " INTEGER, " + UserProfile.URL_KEY
				+ " TEXT)");
		db.execSQL("CREATE TABLE " + RECENT_TABLE + " (" + RECENT_NUM + " INTEGER, " + RECENT_CONTENT + " TEXT, "
				+ RECENT_TIME + " INTEGER)");
		db.execSQL("CREATE TABLE " + NATIVE_TABLE + " (" + NATIVE_NAME + " TEXT, " + NATIVE_TIME + " INTEGER)");
		db.execSQL("CREATE TABLE " + ORDER_TABLE + " (" + ORDER_ID + " TEXT, " + ORDER_STATUS + " INTEGER)");
	}

	/**
	 * Runs only when the stored version is below DB_VERSION. With DB_VERSION at 2, that means a
	 * database made at version 1, and the two ALTER statements add the jid columns it lacks.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("ALTER TABLE " + NOTE_TABLE + " ADD COLUMN " + NOTE_JID + " TEXT");
		db.execSQL("ALTER TABLE " + ENTRY_TABLE + " ADD COLUMN " + ENTRY_JID + " TEXT");
	}
}
