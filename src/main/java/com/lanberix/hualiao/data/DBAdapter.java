/*
 * Maps the tables of one SQLite database, reached through DatabaseHelper, to and from the app's
 * model objects: notes, note entries, chat records, forum replies, pending messages, groups, quick
 * texts, personal profiles, recent content, native note files, key–value pairs and order status.
 * Public methods that touch the database get it by calling openDatabase, run their query or write,
 * and then close the helper, so the connection is opened per call rather than held between calls.
 * Reads build model objects column by column from a Cursor. Paged reads select rows older than a
 * given time, newest first, capped by a count. Some results are pushed into static fields of
 * AppUtils: the key–value map, when the adapter is built and after saveKeyValue, and the unread
 * counters, in refreshUnreadCounts. Many failures are caught and printed, after which the method
 * returns null, false, zero, an empty list or nothing.
 */
package com.lanberix.hualiao.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lanberix.hualiao.mode.BitmapCache;
import com.lanberix.hualiao.mode.UserProfile;
import com.lanberix.hualiao.model.Author;
import com.lanberix.hualiao.model.ChatRecord;
import com.lanberix.hualiao.model.ForumTopic;
import com.lanberix.hualiao.model.ForumReply2;
import com.lanberix.hualiao.model.KeyValue;
import com.lanberix.hualiao.model.NativeFile;
import com.lanberix.hualiao.model.Note;
import com.lanberix.hualiao.model.PendingMessage;
import com.lanberix.hualiao.utils.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DBAdapter {
    /**
     * The single shared adapter, set by the first getInstance call that passes a non-null context.
     */
    private static DBAdapter instance = null;
    private Context context;
    /**
     * Reassigned by every openDatabase call and used by the method that made that call; it is not
     * usable after helper.close() has run.
     */
    private SQLiteDatabase db;
    /**
     * Built once in the constructor from the first context given; closing it ends the connection
     * that db points to.
     */
    private DatabaseHelper helper;
    
    public HashMap cache = new HashMap();

    private DBAdapter(Context context2) {
        this.context = context2;
        this.helper = new DatabaseHelper(this.context);
        // The stored remarks are read into AppUtils.cacheMap once, when the adapter is created.
        loadKeyValueCache();
    }

    /**
     * Returns the one adapter, creating it on the first call with a non-null context. Contexts
     * passed on later calls are ignored, and a null context before any instance exists yields
     * null.
     */
    public static DBAdapter getInstance(Context context2) {
        if (instance == null && context2 != null) {
            instance = new DBAdapter(context2);
        }
        return instance;
    }

    /** The note's key; a note without one is kept under its author's name. */
    private static String writerKey(Note note) {
        return note.getKey() != null ? note.getKey() : note.getNickname();
    }

    /**
     * Accepts null and already-closed cursors, which lets error paths call it before any cursor
     * exists.
     */
    private static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Takes a writable database from the helper into the shared db field and returns this. Callers
     * pair it with helper.close() once their work is done, so each call takes a fresh handle.
     */
    private DBAdapter openDatabase() {
        this.db = this.helper.getWritableDatabase();
        return this;
    }

    // saveKV
    public final void saveKeyValue(KeyValue kv) {
        // Upserts by key. findKeyValue opens and closes the database on its own, so the lookup
        // must finish before openDatabase here. The value is then inserted or updated, and the
        // whole table is reread into AppUtils.cacheMap so the cache reflects the write. Only the
        // insert path catches exceptions.
        String key = kv.getKey();
        KeyValue oldKv = findKeyValue(key);
        openDatabase();
        ContentValues v = new ContentValues();
        v.put(this.helper.KV_VALUE, kv.getValue());
        v.put(this.helper.KV_KEY, kv.getKey());
        if (oldKv == null) {
            try {
                this.db.insert(this.helper.KV_TABLE, null, v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // An existing key is matched with a bound argument; the key written back is the same,
            // so in effect only the value column changes.
            this.db.update(this.helper.KV_TABLE, v, String.valueOf(this.helper.KV_KEY) + "=?", new String[]{key});
        }
        this.helper.close();
        loadKeyValueCache();
    }

    /**
     * Returns the row for the key as a KeyValue, or null when there is no row or the query fails.
     * Only the first matching row is read.
     */
    private KeyValue findKeyValue(String key) {
        Cursor cursor;
        KeyValue kv = null;
        openDatabase();
        try {
            cursor = this.db.query(this.helper.KV_TABLE, null, String.valueOf(this.helper.KV_KEY) + "=?",
                    new String[]{key}, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            closeCursor(null);
            this.helper.close();
            return null;
        }
        if (cursor.moveToNext()) {
            kv = new KeyValue();
            kv.setValue(cursor.getString(cursor
                    .getColumnIndex(this.helper.KV_VALUE)));
            kv.setKey(key);
        }
        closeCursor(cursor);
        this.helper.close();
        return kv;
    }

    /**
     * Copies every key–value row into AppUtils.cacheMap, overwriting keys that are already there.
     * This method only puts, so keys missing from the table are not removed from the map. If the
     * query fails, the map is left as it was.
     */
    public final void loadKeyValueCache() {
        Cursor cursor;
        openDatabase();
        try {
            cursor = this.db.query(this.helper.KV_TABLE, null, null, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            closeCursor(null);
            this.helper.close();
            return;
        }
        while (cursor.moveToNext()) {
            String value = cursor.getString(cursor
                    .getColumnIndex(this.helper.KV_VALUE));
            String key = cursor.getString(cursor.getColumnIndex(this.helper.KV_KEY));
            AppUtils.cacheMap.put(key, value);
        }
        closeCursor(cursor);
        this.helper.close();
    }

    /* insert */
    public final void insertNote(Note note) {
        // Writes one note row. The key column gets the note key or, when there is none, its
        // nickname, and getNotesPage later copies that column back into nickname.
        openDatabase();
        ContentValues v = new ContentValues();
        v.put(this.helper.NOTE_ID, Integer.valueOf(note.getNoteId()));
        v.put(this.helper.NOTE_TYPE, Integer.valueOf(note.getNoteType()));
        v.put(this.helper.NOTE_GROUP, Integer.valueOf(note.getGroup()));
        v.put(this.helper.NOTE_TITLE, note.getTitle());
        v.put(this.helper.NOTE_DATE, note.getDate());
        v.put(this.helper.NOTE_KEY, writerKey(note));
        v.put(this.helper.NOTE_CONTENT, note.getContent());
        v.put(this.helper.NOTE_TIME, Long.valueOf(note.getTime()));
        v.put(this.helper.NOTE_JID, note.getJid());
        this.db.insert(this.helper.NOTE_TABLE, null, v);
        this.helper.close();
    }

    /**
     * Sets the status of pending rows whose PENDING_CHAT equals the message nickname and whose
     * PENDING_ID equals its jid, the same pairing insertPendingMessage stores. The status is
     * joined into the SQL text as a number, while the two match values are bound.
     */
    public final void updatePendingStatus(PendingMessage msg) {
        openDatabase();
        String sql = "update " + this.helper.PENDING_TABLE + " set "
                + this.helper.PENDING_STATUS + " = " + msg.getStatus() + " where " + this.helper.PENDING_CHAT
                + " = ? and " + this.helper.PENDING_ID + " = ?";
        this.db.execSQL(sql, new Object[]{msg.getNickname(), msg.getJid()});
        this.helper.close();
    }

    /**
     * Removes every note row with this key. Failures are printed, and the helper is still closed
     * in finally.
     */
    public final void deleteNote(String key) {
        openDatabase();
        try {
            this.db.delete(this.helper.NOTE_TABLE, String.valueOf(this.helper.NOTE_KEY) + "=?", new String[]{key});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.helper.close();
        }
    }

    /**
     * Deletes all notes whose group column equals the given text and returns how many rows went.
     * The result is zero when nothing matches or the delete fails.
     */
    public final int deleteNotesByType(String type) {
        int result = 0;
        openDatabase();
        try {
            result = this.db.delete(this.helper.NOTE_TABLE, String.valueOf(this.helper.NOTE_GROUP) + " =?", new String[]{type});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.helper.close();
        }
        return result;
    }

    /**
     * Reads all groups in ascending id order and routes each into one of two lists by id; every
     * group is also appended to list2, so list2 ends with the full set. Example: ids 5 and 20001
     * give a returned list of [5], list [20001] and list2 [5, 20001]. The members column is parsed
     * from JSON into authors.
     */
    @SuppressWarnings("unchecked")
    public final List getGroupInfos(List list, List list2) {
        List<ForumTopic> list3 = new ArrayList();
        openDatabase();
        Cursor cursor = null;
        try {
            cursor = this.db.query(this.helper.GROUP_TABLE, null, null, null, null, null,
                    String.valueOf(this.helper.GROUP_ID) + " ASC");
            if (cursor != null && cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    ForumTopic contactList = new ForumTopic();
                    contactList.setLogo(cursor.getString(cursor.getColumnIndex(this.helper.GROUP_JID)));
                    contactList.setMembers(cursor.getString(cursor.getColumnIndex(this.helper.GROUP_MEMBERS)));
                    String members = contactList.getMembers();
                    // members is a JSON array of objects carrying "nickname" and "jid". Null
                    // entries are skipped, and an empty array leaves authors unset. Malformed JSON
                    // throws, which ends the whole loop in the catch and leaves the lists holding
                    // only the groups read so far.
                    if (!AppUtils.isBlank(members)) {
                        JSONArray jsonArray = new JSONArray(members);
                        if (jsonArray.length() > 0) {
                            List<Author> arrayList = new ArrayList<Author>();
                            for (int i2 = 0; i2 < jsonArray.length(); i2++) {
                                if (!jsonArray.isNull(i2)) {
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(i2);
                                    Author chatBeanValue = new Author();
                                    chatBeanValue.setName(jsonObject.getString("nickname"));
                                    chatBeanValue.setJid(jsonObject.getString("jid"));
                                    arrayList.add(chatBeanValue);
                                }
                            }
                            contactList.setAuthors(arrayList);
                        }
                    }
                    int i3 = cursor.getInt(cursor.getColumnIndex(this.helper.GROUP_ID));
                    contactList.setId(i3);
                    contactList.setAbout(cursor.getString(cursor.getColumnIndex(this.helper.GROUP_REMARK)));
                    contactList.setName(cursor.getString(cursor.getColumnIndex(this.helper.GROUP_NAME)));
                    // GROUP_STATUS is exposed as postCount and GROUP_TYPE as version.
                    // insertGroupInfos, updateGroupInfos and updateGroupStatus write these same
                    // columns back.
                    contactList.setPostCount(cursor.getInt(cursor.getColumnIndex(this.helper.GROUP_STATUS)));
                    contactList.setCommentTime(cursor.getLong(cursor.getColumnIndex(this.helper.GROUP_TIME)));
                    contactList.setVersion(cursor.getInt(cursor.getColumnIndex(this.helper.GROUP_TYPE)));
                    // Groups with an id below 20000 go to the returned list, the others to the first argument
                    if (i3 < 20000) {
                        list3.add(contactList);
                    } else {
                        list.add(contactList);
                    }
                    list2.add(contactList);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	closeCursor(cursor);
        	this.helper.close();
        }
        return list3;
    }

    /**
     * Stores one forum reply, and getOfflineMessages reads the same columns back. Failures are
     * printed and the helper is closed.
     */
    public final void insertMessage(ForumReply2 reply) {
        try {
            openDatabase();
            ContentValues v = new ContentValues();
            v.put(this.helper.FORUM_ID, reply.getId());
            v.put(this.helper.FORUM_USER, reply.getNickname());
            v.put(this.helper.FORUM_FLOOR, Integer.valueOf(reply.getFloor()));
            v.put(this.helper.FORUM_CONTENT, reply.getContent());
            v.put(this.helper.FORUM_TIME, Long.valueOf(reply.getTime()));
            v.put(this.helper.FORUM_TITLE, reply.getTitle());
            v.put(this.helper.FORUM_READ, Integer.valueOf(reply.getRead()));
            v.put(this.helper.FORUM_TYPE, Integer.valueOf(reply.getType()));
            this.db.insert(this.helper.FORUM_TABLE, null, v);
            this.helper.close();
        } catch (Exception e) {
            this.helper.close();
            e.printStackTrace();
        }
    }

    /**
     * Pages forum replies: rows with FORUM_TIME below time, newest first, at most count rows,
     * since count is passed as the query LIMIT. Example: time "1000" and count "20" return up to
     * 20 replies with times under 1000. Passing the oldest time of one page as the next time
     * fetches the following page. Returns null if the query throws and an empty list when nothing
     * matches.
     */
    @SuppressWarnings("unchecked")
    public final ArrayList getOfflineMessages(String time, String count) {
        ArrayList list = new ArrayList();
        openDatabase();
        Cursor cursor;
        try {
            cursor = this.db.query(this.helper.FORUM_TABLE, null, String.valueOf(this.helper.FORUM_TIME)
                    + " <?", new String[]{time}, null, null,
                    String.valueOf(this.helper.FORUM_TIME) + " DESC", count);
        } catch (Exception e) {
            e.printStackTrace();
            closeCursor(null);
            this.helper.close();
            return null;
        }
        while (cursor.moveToNext()) {
            ForumReply2 forumReply = new ForumReply2();
            forumReply.setFloor(cursor.getInt(cursor.getColumnIndex(this.helper.FORUM_FLOOR)));
            forumReply.setContent(cursor.getString(cursor.getColumnIndex(this.helper.FORUM_CONTENT)));
            forumReply.setId(cursor.getInt(cursor.getColumnIndex(this.helper.FORUM_ID)));
            forumReply.setTitle(cursor.getString(cursor.getColumnIndex(this.helper.FORUM_TITLE)));
            forumReply.setTime(cursor.getLong(cursor.getColumnIndex(this.helper.FORUM_TIME)));
            forumReply.setNickname(cursor.getString(cursor.getColumnIndex(this.helper.FORUM_USER)));
            forumReply.setRead(cursor.getInt(cursor.getColumnIndex(this.helper.FORUM_READ)));
            forumReply.setType(cursor.getInt(cursor.getColumnIndex(this.helper.FORUM_TYPE)));
            list.add(forumReply);
        }
        closeCursor(cursor);
        this.helper.close();
        return list;
    }

    // saveChatRecord
    public final void insertChatRecord(ChatRecord chatRecord) {
        // Chat records reuse the NOTE_ID and NOTE_TYPE column names. The jid goes to MSG_FROM, the
        // nickname to MSG_TO, the content to MSG_BODY and the title to MSG_EXTRA, and
        // getHistoryRecords reads them back the same way.
        openDatabase();
        ContentValues v = new ContentValues();
        v.put(this.helper.NOTE_ID, Integer.valueOf(chatRecord.getNoteId()));
        v.put(this.helper.NOTE_TYPE, Integer.valueOf(chatRecord.getNoteType()));
        v.put(this.helper.MSG_FROM, chatRecord.getJid());
        v.put(this.helper.MSG_TO, chatRecord.getNickname());
        v.put(this.helper.MSG_BODY, chatRecord.getContent());
        v.put(this.helper.MSG_TIME, Long.valueOf(chatRecord.getTime()));
        v.put(this.helper.MSG_EXTRA, chatRecord.getTitle());
        v.put(this.helper.MSG_READ, Integer.valueOf(chatRecord.getRead()));
        this.db.insert(this.helper.MSG_TABLE, null, v);
        this.helper.close();
    }

    /**
     * The column mapping is shifted: date goes to ENTRY_TITLE, title to ENTRY_URL, content to
     * ENTRY_EXTRA and the note id to ENTRY_OWNER; a note without a key keeps its author name in
     * ENTRY_KEY. getAllNoteEntries and insertNoteList use the same mapping, so all three must
     * change together.
     */
    public final void insertNoteEntry(Note note) {
        openDatabase();
        try {
            ContentValues v = new ContentValues();
            v.put(this.helper.ENTRY_ID, Integer.valueOf(note.getId()));
            v.put(this.helper.ENTRY_OWNER, Integer.valueOf(note.getNoteId()));
            v.put(this.helper.ENTRY_TITLE, note.getDate());
            v.put(this.helper.ENTRY_KEY, writerKey(note));
            v.put(this.helper.ENTRY_URL, note.getTitle());
            v.put(this.helper.ENTRY_EXTRA, note.getContent());
            v.put(this.helper.ENTRY_TYPE, Integer.valueOf(note.getNoteType()));
            v.put(this.helper.ENTRY_TIME, Long.valueOf(note.getTime()));
            v.put(this.helper.ENTRY_JID, note.getJid());
            this.db.insert(this.helper.ENTRY_TABLE, null, v);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        this.helper.close();
        }
    }

    // insertPendingMessage
    public final void insertPendingMessage(PendingMessage msg) {
        // Status is not written here; updatePendingStatus sets it later, matching rows by the
        // nickname and jid stored in PENDING_CHAT and PENDING_ID. The type goes to PENDING_FLAG,
        // which countPendingMessages filters on.
        openDatabase();
        ContentValues v = new ContentValues();
        v.put(this.helper.PENDING_ID, msg.getJid());
        v.put(this.helper.PENDING_TIME, Long.valueOf(msg.getTime()));
        v.put(this.helper.PENDING_CHAT, msg.getNickname());
        v.put(this.helper.PENDING_CONTENT, msg.getContent());
        v.put(this.helper.PENDING_FLAG, Integer.valueOf(msg.getType()));
        this.db.insert(this.helper.PENDING_TABLE, null, v);
        this.helper.close();
    }

    /**
     * Inserts each note with the shifted entry-table mapping of insertNoteEntry. Rows go in one by
     * one, so if an exception stops the loop, the rows inserted before it remain. A null or empty
     * list just opens and closes the helper.
     */
    public final void insertNoteList(ArrayList<Note> noteList) {
    	openDatabase();
    	try {
            if (noteList != null && noteList.size() > 0) {
                for (int i = 0; i < noteList.size(); i++) {
                    Note note = noteList.get(i);
                    ContentValues v = new ContentValues();
                    v.put(this.helper.ENTRY_ID, Integer.valueOf(note.getId()));
                    v.put(this.helper.ENTRY_OWNER, Integer.valueOf(note.getNoteId()));
                    v.put(this.helper.ENTRY_TITLE, note.getDate());
                    v.put(this.helper.ENTRY_KEY, writerKey(note));
                    v.put(this.helper.ENTRY_URL, note.getTitle());
                    v.put(this.helper.ENTRY_EXTRA, note.getContent());
                    v.put(this.helper.ENTRY_TYPE, Integer.valueOf(note.getNoteType()));
                    v.put(this.helper.ENTRY_TIME, Long.valueOf(note.getTime()));
                    v.put(this.helper.ENTRY_JID, note.getJid());
                    this.db.insert(this.helper.ENTRY_TABLE, null, v);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	this.helper.close();
        }
    }

    /**
     * Inserts each ForumTopic as a new group row, id included; updateGroupInfos covers rows that
     * already exist. Nothing is opened for a null or empty list. An exception part way through
     * stops the loop, and the rows written before it stay.
     */
    @SuppressWarnings("unchecked")
    public final void insertGroupInfos(List groupInfos) {
        try {
            if (groupInfos != null && groupInfos.size() > 0) {
                openDatabase();
                for (int i = 0; i < groupInfos.size(); i++) {
                    ForumTopic contactList = (ForumTopic) groupInfos.get(i);
                    ContentValues v = new ContentValues();
                    v.put(this.helper.GROUP_JID, contactList.getLogo());
                    v.put(this.helper.GROUP_MEMBERS, contactList.getMembers());
                    v.put(this.helper.GROUP_ID, Integer.valueOf(contactList.getId()));
                    v.put(this.helper.GROUP_REMARK, contactList.getAbout());
                    v.put(this.helper.GROUP_NAME, contactList.getName());
                    v.put(this.helper.GROUP_STATUS, Integer.valueOf(contactList.getPostCount()));
                    v.put(this.helper.GROUP_TIME, Long.valueOf(contactList.getCommentTime()));
                    v.put(this.helper.GROUP_TYPE, Integer.valueOf(contactList.getVersion()));
                    this.db.insert(this.helper.GROUP_TABLE, null, v);
                }
                this.helper.close();
            }
        } catch (Exception e) {
            this.helper.close();
        }
    }

    /**
     * Applies the same column mapping as insertNote to every note in list order. The list must not
     * be null, and no exception is caught here.
     */
    public final void insertNotes(ArrayList<Note> notes) {
        openDatabase();
        for (int i = 0; i < notes.size(); i++) {
            ContentValues v = new ContentValues();
            v.put(this.helper.NOTE_ID, Integer.valueOf(notes.get(i).getNoteId()));
            v.put(this.helper.NOTE_TYPE, Integer.valueOf(notes.get(i).getNoteType()));
            v.put(this.helper.NOTE_GROUP, Integer.valueOf(notes.get(i).getGroup()));
            v.put(this.helper.NOTE_TITLE, notes.get(i).getTitle());
            v.put(this.helper.NOTE_DATE, notes.get(i).getDate());
            v.put(this.helper.NOTE_KEY, writerKey(notes.get(i)));
            v.put(this.helper.NOTE_CONTENT, notes.get(i).getContent());
            v.put(this.helper.NOTE_TIME, Long.valueOf(notes.get(i).getTime()));
            v.put(this.helper.NOTE_JID, notes.get(i).getJid());
            this.db.insert(this.helper.NOTE_TABLE, null, v);
        }
        this.helper.close();
    }

    /**
     * Adds one quick text; getQuickTexts returns them sorted by this id.
     */
    public final void insertQuickText(int id, String text) {
        openDatabase();
        ContentValues v = new ContentValues();
        v.put(this.helper.QUICK_ID, Integer.valueOf(id));
        v.put(this.helper.QUICK_TEXT, text);
        this.db.insert(this.helper.QUICK_TABLE, null, v);
        this.helper.close();
    }

    /**
     * Returns maps with the keys "id" and "text", both read as strings, sorted by QUICK_ID
     * ascending. An empty list comes back when the table is empty or the query fails.
     */
    @SuppressWarnings("unchecked")
    public final ArrayList getQuickTexts() {
        ArrayList list = new ArrayList();
        openDatabase();
        Cursor cursor;
        try {
            cursor = this.db.query(this.helper.QUICK_TABLE, new String[]{this.helper.QUICK_ROW_ID,
                    this.helper.QUICK_TEXT, this.helper.QUICK_ID}, null, null, null, null,
                    String.valueOf(this.helper.QUICK_ID) + " ASC");
        } catch (Exception e) {
            closeCursor(null);
            this.helper.close();
            return list;
        }
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            HashMap map = new HashMap();
            map.put("id", cursor.getString(cursor.getColumnIndex(this.helper.QUICK_ID)));
            map.put("text", cursor.getString(cursor.getColumnIndex(this.helper.QUICK_TEXT)));
            list.add(map);
            cursor.moveToNext();
        }
        closeCursor(cursor);
        this.helper.close();
        return list;
    }

    /**
     * Upserts a profile keyed by jid: a row with the same jid is updated, otherwise a new row is
     * inserted. Nothing happens for a null profile or a null jid.
     */
    public final void savePersonalInfo(UserProfile userProfile) {
        if (userProfile != null) {
            Cursor cursor;
            String jId = userProfile.getJid();
            if (jId != null) {
                // A jid ending in /HuaLiao is cut before that suffix, so "x/HuaLiao" becomes "x"
                // and both forms share one row. getPersonalUrl and getPersonalName trim the same
                // way before their lookup.
                if (jId.endsWith("/HuaLiao")) {
                    jId = jId.substring(0, jId.indexOf("/HuaLiao"));
                }
                openDatabase();
                ContentValues v = new ContentValues();
                Log.d("yj", "insertPersonalInfo-jid->" + jId);
                v.put(UserProfile.JID_KEY, jId);
                v.put(UserProfile.NICKNAME_KEY, userProfile.getNickName());
                v.put(UserProfile.SIGN_KEY, userProfile.getSign());
                v.put(UserProfile.POINTS_KEY, Integer.valueOf(userProfile.getPoints()));
                v.put(UserProfile.GENDER_KEY, Integer.valueOf(userProfile.getGender()));
                v.put(UserProfile.AGE_KEY, Integer.valueOf(userProfile.getAge()));
                v.put(UserProfile.ZONE_KEY, userProfile.getZone());
                v.put(UserProfile.ONOFF_KEY, Integer.valueOf(userProfile.getOnOff()));
                v.put(UserProfile.URL_KEY, userProfile.getUrl());
                try {
                    cursor = this.db.query(this.helper.PERSONAL_TABLE, null, String.valueOf(UserProfile.JID_KEY) + "=?",
                            new String[]{jId}, null, null, null);
                }catch (Exception e) {
                    e.printStackTrace();
                    closeCursor(null);
                    this.helper.close();
                    return;
                }
                if (cursor.moveToNext()) {
                    this.db.update(this.helper.PERSONAL_TABLE, v, String.valueOf(UserProfile.JID_KEY) + "=?",
                            new String[]{jId});
                    closeCursor(cursor);
            		this.helper.close();
                } else {
                    this.db.insert(this.helper.PERSONAL_TABLE, null, v);
                    closeCursor(cursor);
                    this.helper.close();
                }
            }
        }
    }

    /**
     * Pages chat records the same way as getOfflineMessages: MSG_TIME below timeStr, newest first,
     * limited to count rows. Returns null on query failure and an empty list when nothing matches.
     */
    @SuppressWarnings("unchecked")
    public final ArrayList getHistoryRecords(String timeStr, String count) {
        ArrayList arrayList = new ArrayList();
        openDatabase();
        Cursor cursor;
        try {
            cursor = this.db.query(this.helper.MSG_TABLE, null, String.valueOf(this.helper.MSG_TIME)
                    + " <?", new String[]{timeStr}, null, null,
                    String.valueOf(this.helper.MSG_TIME) + " DESC", count);
        } catch (Exception e) {
            e.printStackTrace();
            closeCursor(null);
            this.helper.close();
            return null;
        }
        while (cursor.moveToNext()) {
            ChatRecord record = new ChatRecord();
            record.setNoteId(cursor.getInt(cursor.getColumnIndex(this.helper.NOTE_ID)));
            record.setNoteType(cursor.getInt(cursor.getColumnIndex(this.helper.NOTE_TYPE)));
            record.setJid(cursor.getString(cursor.getColumnIndex(this.helper.MSG_FROM)));
            record.setNickname(cursor.getString(cursor.getColumnIndex(this.helper.MSG_TO)));
            record.setContent(cursor.getString(cursor.getColumnIndex(this.helper.MSG_BODY)));
            record.setTitle(cursor.getString(cursor.getColumnIndex(this.helper.MSG_EXTRA)));
            record.setTime(cursor.getLong(cursor.getColumnIndex(this.helper.MSG_TIME)));
            record.setRead(cursor.getInt(cursor.getColumnIndex(this.helper.MSG_READ)));
            arrayList.add(record);
        }
        closeCursor(cursor);
        this.helper.close();
        return arrayList;
    }

    /**
     * True when at least one note row carries this key; false when none does or the query fails.
     */
    public final boolean hasNote(String key) {
        boolean z = false;
        openDatabase();
        Cursor cursor = null;
        try {
            cursor = this.db.query(this.helper.NOTE_TABLE, null, String.valueOf(this.helper.NOTE_KEY) + " =?",
                    new String[]{key}, null, null, null);
        } catch (Exception e) {
        	closeCursor(null);
            this.helper.close();
            e.printStackTrace();
        }
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                z = true;
            }
            cursor.close();
        }
        this.helper.close();
        return z;
    }

    /**
     * Returns one page of notes from one group: NOTE_TIME below maxTime and NOTE_GROUP equal to
     * group, newest first, at most count rows. Returns null if the query throws.
     */
    @SuppressWarnings("unchecked")
    public final ArrayList getNotesPage(String group, String maxTime, String count) {
        ArrayList arrayList = new ArrayList();
        openDatabase();
        Cursor cursor;
        try {
            cursor = this.db.query(this.helper.NOTE_TABLE, null, String.valueOf(this.helper.NOTE_TIME)
                    + " <? AND " + this.helper.NOTE_GROUP + " =?", new String[]{maxTime, group}, null, null,
                    String.valueOf(this.helper.NOTE_TIME) + " DESC", count);
        } catch (Exception e) {
            e.printStackTrace();
            closeCursor(null);
            this.helper.close();
            return null;
        }
        while (cursor.moveToNext()) {
            Note note = new Note();
            note.setNoteId(cursor.getInt(cursor.getColumnIndex(this.helper.NOTE_ID)));
            note.setNoteType(cursor.getInt(cursor.getColumnIndex(this.helper.NOTE_TYPE)));
            note.setGroup(cursor.getInt(cursor.getColumnIndex(this.helper.NOTE_GROUP)));
            note.setTitle(cursor.getString(cursor.getColumnIndex(this.helper.NOTE_TITLE)));
            note.setDate(cursor.getString(cursor.getColumnIndex(this.helper.NOTE_DATE)));
            note.setKey(cursor.getString(cursor.getColumnIndex(this.helper.NOTE_KEY)));
            note.setContent(cursor.getString(cursor.getColumnIndex(this.helper.NOTE_CONTENT)));
            note.setTime(cursor.getLong(cursor.getColumnIndex(this.helper.NOTE_TIME)));
            // Nickname is restored from the key column, mirroring writerKey on insert. For a note
            // stored with a real key, this gives the key, not an author name.
            note.setNickname(note.getKey());
            note.setJid(cursor.getString(cursor.getColumnIndex(this.helper.NOTE_JID)));
            arrayList.add(note);
        }
        closeCursor(cursor);
        this.helper.close();
        return arrayList;
    }

    /**
     * Loads the first note with this NOTE_ID, or returns null when none matches or the read fails.
     * Unlike getNotesPage, it does not fill in nickname or jid.
     */
    public final Note getNoteById(int id) {
        Cursor cursor = null;
        openDatabase();
        Note note = null;
        try {
            cursor = this.db.query(this.helper.NOTE_TABLE, null, String.valueOf(this.helper.NOTE_ID)
                    + " =?", new String[]{new StringBuilder(String.valueOf(id)).toString()}, null, null,null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                note = new Note();
                note.setNoteId(cursor.getInt(cursor.getColumnIndex(this.helper.NOTE_ID)));
                note.setNoteType(cursor.getInt(cursor.getColumnIndex(this.helper.NOTE_TYPE)));
                note.setGroup(cursor.getInt(cursor.getColumnIndex(this.helper.NOTE_GROUP)));
                note.setTitle(cursor.getString(cursor.getColumnIndex(this.helper.NOTE_TITLE)));
                note.setDate(cursor.getString(cursor.getColumnIndex(this.helper.NOTE_DATE)));
                note.setKey(cursor.getString(cursor.getColumnIndex(this.helper.NOTE_KEY)));
                note.setContent(cursor.getString(cursor.getColumnIndex(this.helper.NOTE_CONTENT)));
                note.setTime(cursor.getLong(cursor.getColumnIndex(this.helper.NOTE_TIME)));
                closeCursor(cursor);
                this.helper.close();
            }
            return note;
        } catch (Exception e) {
            e.printStackTrace();
            note = null;
        } finally {
        	closeCursor(cursor);
        	this.helper.close();
        }
        return note;
    }

    /**
     * Returns up to count pending messages older than timeStr, newest first, and an empty list on
     * failure. Unlike the other pages, the limit is appended to the ORDER BY text as "limit
     * count", so count is written into the SQL rather than passed as a LIMIT argument.
     */
    @SuppressWarnings("unchecked")
    public final ArrayList getPendingMessages(String timeStr, int count) {
        ArrayList arrayList = new ArrayList();
        openDatabase();
        Cursor cursor;
        try {
            cursor = this.db.query(this.helper.PENDING_TABLE, null, String.valueOf(this.helper.PENDING_TIME)
                    + " <?", new String[]{timeStr}, null, null,
                    String.valueOf(this.helper.PENDING_TIME) + " DESC limit " + count);
        } catch (Exception e) {
        	closeCursor(null);
            this.helper.close();
            return arrayList;
        }
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            PendingMessage pen = new PendingMessage();
            pen.setJid(cursor.getString(cursor.getColumnIndex(this.helper.PENDING_ID)));
            pen.setTime(cursor.getLong(cursor.getColumnIndex(this.helper.PENDING_TIME)));
            pen.setStatus(cursor.getInt(cursor.getColumnIndex(this.helper.PENDING_STATUS)));
            pen.setNickname(cursor.getString(cursor.getColumnIndex(this.helper.PENDING_CHAT)));
            pen.setContent(cursor.getString(cursor.getColumnIndex(this.helper.PENDING_CONTENT)));
            pen.setType(cursor.getInt(cursor.getColumnIndex(this.helper.PENDING_FLAG)));
            arrayList.add(pen);
            cursor.moveToNext();
        }
        closeCursor(cursor);
        this.helper.close();
        return arrayList;
    }

    /**
     * Changes only the content and time of the note with this NOTE_ID; other columns keep their
     * values. No row changes when the id is unknown.
     */
    public final void updateNote(Note note) {
        openDatabase();
        ContentValues v = new ContentValues();
        v.put(this.helper.NOTE_CONTENT, note.getContent());
        v.put(this.helper.NOTE_TIME, Long.valueOf(note.getTime()));
        this.db.update(this.helper.NOTE_TABLE, v, String.valueOf(this.helper.NOTE_ID) + " =?",
                new String[]{new StringBuilder(String.valueOf(note.getNoteId())).toString()});
        this.helper.close();
    }
    
    /**
     * Changes type, content, title and time of every note with the same key. The key goes through
     * String.valueOf, so a null key is matched as the text "null".
     */
    public final void updateNoteByKey(Note note) {
        openDatabase();
        ContentValues v = new ContentValues();
        v.put(this.helper.NOTE_TYPE, Integer.valueOf(note.getNoteType()));
        v.put(this.helper.NOTE_CONTENT, note.getContent());
        v.put(this.helper.NOTE_TITLE, note.getTitle());
        v.put(this.helper.NOTE_TIME, Long.valueOf(note.getTime()));
        this.db.update(this.helper.NOTE_TABLE, v, String.valueOf(this.helper.NOTE_KEY) + " =?",
                new String[]{new StringBuilder(String.valueOf(note.getKey())).toString()});
        this.helper.close();
    }

    /**
     * Sets the status and time of one group by id; getGroupInfos reads them back as postCount and
     * commentTime. Failures are printed, and the helper is closed in finally.
     */
    public final void updateGroupStatus(int groupId, int status, long time) {
        try {
            openDatabase();
            ContentValues v = new ContentValues();
            v.put(this.helper.GROUP_STATUS, Integer.valueOf(status));
            v.put(this.helper.GROUP_TIME, Long.valueOf(time));
            this.db.update(this.helper.GROUP_TABLE, v, String.valueOf(this.helper.GROUP_ID) + "=?",
                    new String[]{new StringBuilder().append(groupId).toString()});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.helper.close();
        }
    }

    /**
     * Rewrites every column except the id for each group, matched by id; groups that have no row
     * are not added. A null or empty list opens nothing.
     */
    @SuppressWarnings("unchecked")
    public final void updateGroupInfos(List groupInfos) {
        try {
            if (groupInfos != null && !groupInfos.isEmpty()) {
                openDatabase();
                for (int i = 0; i < groupInfos.size(); i++) {
                    ForumTopic contactList = (ForumTopic) groupInfos.get(i);
                    ContentValues v = new ContentValues();
                    v.put(this.helper.GROUP_JID, contactList.getLogo());
                    v.put(this.helper.GROUP_MEMBERS, contactList.getMembers());
                    v.put(this.helper.GROUP_REMARK, contactList.getAbout());
                    v.put(this.helper.GROUP_NAME, contactList.getName());
                    v.put(this.helper.GROUP_STATUS, Integer.valueOf(contactList.getPostCount()));
                    v.put(this.helper.GROUP_TIME, Long.valueOf(contactList.getCommentTime()));
                    v.put(this.helper.GROUP_TYPE, Integer.valueOf(contactList.getVersion()));
                    this.db.update(this.helper.GROUP_TABLE, v, String.valueOf(this.helper.GROUP_ID) + "=?",
                            new String[]{new StringBuilder().append(contactList.getId()).toString()});
                }
                this.helper.close();
            }
        } catch (Exception e) {
        	this.helper.close();
            e.printStackTrace();
        }
    }
    
    /**
     * Keeps recent content per num. Null or blank content empties the whole table and returns
     * true. Otherwise the content is inserted with the current time only when no row has this num,
     * returning true; an existing num leaves the table unchanged and returns false. Example:
     * calling with 3 and "hi" twice inserts once, and the second call returns false.
     */
    public final boolean addRecentContent(int num, String content) {
        boolean addRet = false;
        Log.i("DBAdapter", "---------->num:" + num + ",content:" + content);
        openDatabase();
        if (content == null || content.trim().length() == 0) {
            this.db.delete(this.helper.RECENT_TABLE, null, null);
            addRet = true;
        } else {
            Cursor c = null;
            try {
                c = this.db.query(this.helper.RECENT_TABLE, null, String.valueOf(this.helper.RECENT_NUM) + " = ?",
                        new String[]{Integer.toString(num)}, null, null, null);
            } catch (Exception e) {
                closeCursor(null);
                e.printStackTrace();
            }
            Log.i("DBAdapter", "---------->c:" + c);
            // A failed query leaves c null, which is treated the same as no existing row, so the
            // insert still runs.
            if (c == null || c.getCount() == 0) {
                Log.i("DBAdapter", "---------->c.getcount:" + (c == null ? 0 : c.getCount()));
                ContentValues cv = new ContentValues();
                cv.put(this.helper.RECENT_NUM, Integer.valueOf(num));
                cv.put(this.helper.RECENT_CONTENT, content);
                cv.put(this.helper.RECENT_TIME, Long.valueOf(System.currentTimeMillis()));
                this.db.insert(this.helper.RECENT_TABLE, null, cv);
                closeCursor(c);
                addRet = true;
            } else {
                closeCursor(c);
            }
        }
        this.helper.close();
        return addRet;
    }
    
    /**
     * Joins the three newest recent contents into one numbered line, newest first, with three
     * spaces between items. Example: rows "a", "b", "c" from newest give "1. a   2. b   3. c".
     * Returns an empty string when the table is empty or the query fails.
     */
    public final String getRecentContentsText() {
        Cursor c = null;
        openDatabase();
        StringBuffer text = new StringBuffer();
        try {
            c = this.db.query(this.helper.RECENT_TABLE, null, null, null, null, null,
                    String.valueOf(this.helper.RECENT_TIME) + " DESC limit 3");
            if (c != null && c.moveToFirst()) {
                for (int i = 0; i < c.getCount(); i++) {
                    text.append(i + 1);
                    text.append(". ");
                    text.append(c.getString(c.getColumnIndex(this.helper.RECENT_CONTENT)));
                    if (i + 1 != c.getCount()) {
                        text.append("   ");
                    }
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	closeCursor(c);
        	this.helper.close();
        }
        return text.toString();
    }

    /**
     * Counts unread chat records (MSG_READ 0) into AppUtils.unreadNotices and unread forum replies
     * (FORUM_READ 0) into AppUtils.unreadRequests. Returns false if either query throws. A failure
     * on the first query leaves both counters unchanged; a failure on the second leaves only
     * unreadRequests unchanged.
     */
    public final boolean refreshUnreadCounts() {
        int unreadNotices;
        Cursor c = null;
        openDatabase();
        try {
            c = this.db.query(this.helper.MSG_TABLE, null, String.valueOf(this.helper.MSG_READ) + "=0", null, null,
                    null, null);
            unreadNotices = c.getCount();
        } catch (Exception e) {
            e.printStackTrace();
            closeCursor(c);
            this.helper.close();
            return false;
        }
        AppUtils.unreadNotices = unreadNotices;
        closeCursor(c);
        int unreadRequests;
        try {
            c = this.db.query(this.helper.FORUM_TABLE, null, String.valueOf(this.helper.FORUM_READ) + "=0", null,
                    null, null, null);
            unreadRequests = c.getCount();
        } catch (Exception e2) {
            e2.printStackTrace();
            closeCursor(c);
            this.helper.close();
            return false;
        }
        AppUtils.unreadRequests = unreadRequests;
        closeCursor(c);
        this.helper.close();
        return true;
    }

    /**
     * Sets the time of the native file row with this name. Errors are discarded without being
     * logged.
     */
    public final void updateNativeFileTime(String name, long time) {
        openDatabase();
        ContentValues v = new ContentValues();
        try {
            v.put(this.helper.NATIVE_TIME, Long.valueOf(time));
            this.db.update(this.helper.NATIVE_TABLE, v, String.valueOf(this.helper.NATIVE_NAME)
                    + " = ?", new String[]{name});
        } catch (Exception e) {
        }
        this.helper.close();
    }

    /**
     * Deletes the native file row with this name. Errors are discarded without being logged.
     */
    public final void deleteNativeFile(String name) {
        openDatabase();
        try {
            this.db.delete(this.helper.NATIVE_TABLE, String.valueOf(this.helper.NATIVE_NAME)
                    + " = ?", new String[]{name});
        } catch (Exception e) {
        }
        this.helper.close();
    }

    /**
     * With a name: stores it (with the time appended if already present) and returns the stored name.
     * Without a name: returns the stored files, or imports them from the native note folder.
     */
    @SuppressWarnings("unchecked")
    public final Object saveNativeNoteFile(String name, long time) {
        Cursor c = null;
        openDatabase();
        try {
            // A null or empty name skips this block and falls through to the listing branch below.
            if (name != null && !"".equals(name)) {
                c = this.db.query(this.helper.NATIVE_TABLE, null, String.valueOf(this.helper.NATIVE_NAME)
                        + " = ?", new String[]{name}, null, null, null);
                String str;
                // A name already in the table gets the time appended, formatted as the fourteen
                // digits of yyyyMMddHHmmss in the device time zone, so "memo" becomes "memo"
                // followed by those digits. The returned string is the name actually stored.
                if (c != null && c.getCount() > 0) {
                    str = String.valueOf(name)
                            + new SimpleDateFormat("yyyyMMddHHmmss").format(Long.valueOf(time));
                } else {
                    str = name;
                }
                closeCursor(c);
                ContentValues v = new ContentValues();
                v.put(this.helper.NATIVE_NAME, str);
                v.put(this.helper.NATIVE_TIME, Long.valueOf(time));
                this.db.insert(this.helper.NATIVE_TABLE, null, v);
                this.helper.close();
                return str;
            }
            // Listing branch: the stored files come back newest first as NativeFile objects.
            c = this.db.query(this.helper.NATIVE_TABLE, new String[]{this.helper.NATIVE_NAME,
                    this.helper.NATIVE_TIME}, null, null, null, null, String.valueOf(this.helper.NATIVE_TIME)
                    + " DESC");
            if (c != null && c.getCount() > 0) {
                ArrayList nativeList = new ArrayList();
                c.moveToFirst();
                for (int i = 0; i < c.getCount(); i++) {
                    NativeFile nf = new NativeFile();
                    nf.setName(c.getString(c.getColumnIndex(this.helper.NATIVE_NAME)));
                    nf.setTime(c.getLong(c.getColumnIndex(this.helper.NATIVE_TIME)));
                    nativeList.add(nf);
                    c.moveToNext();
                }
                closeCursor(c);
                this.helper.close();
                return nativeList;
            }
            // With an empty table, each file found in the nativenote folder under the BitmapCache
            // SD path is inserted and returned. Each gets its last-modified time and a name passed
            // through AppUtils.stripDuSuffix. A missing folder is created and null is returned; an
            // empty folder or a missing SD path also gives null.
            if (BitmapCache.getInstance().getSdPath() != null) {
                File file = new File(new StringBuilder(String.valueOf(BitmapCache.getInstance().getSdPath()))
                        .append("/hualiao/nativenote/").toString());
                if (!file.exists()) {
                    file.mkdir();
                } else {
                    File[] userFiles = file.listFiles();
                    if (userFiles != null && userFiles.length > 0) {
                        ArrayList arrayList = new ArrayList();
                        for (int i = 0; i < userFiles.length; i++) {
                            File f = userFiles[i];
                            ContentValues v = new ContentValues();
                            String fname = AppUtils.stripDuSuffix(f.getName());
                            v.put(this.helper.NATIVE_NAME, fname);
                            v.put(this.helper.NATIVE_TIME, Long.valueOf(f.lastModified()));
                            this.db.insert(this.helper.NATIVE_TABLE, null, v);
                            NativeFile nFile = new NativeFile();
                            nFile.setName(fname);
                            nFile.setTime(f.lastModified());
                            arrayList.add(nFile);
                        }
                        closeCursor(c);
                        this.helper.close();
                        return arrayList;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            closeCursor(c);
            this.helper.close();
        }
        // Reached whenever nothing was returned above, including after a caught exception, so the
        // result is then null.
        closeCursor(c);
        this.helper.close();
        return null;
    }

    /**
     * Deletes entry rows whose ENTRY_ID equals each element. The elements must be Strings because
     * of the cast, and a failure stops the loop while earlier deletions stay.
     */
    public final void deleteNoteByIds(List list) {
        try {
            if (list != null && !list.isEmpty()) {
                openDatabase();
                for (int i = 0; i < list.size(); i++) {
                    this.db.delete(this.helper.ENTRY_TABLE, String.valueOf(this.helper.ENTRY_ID)
                            + " =?", new String[]{(String) list.get(i)});
                }
                this.helper.close();
            }
        } catch (Exception e) {
            this.helper.close();
        }
    }

    /**
     * Returns every entry, highest ENTRY_ID first, decoded with the shifted mapping described at
     * insertNoteEntry. It returns null, not an empty list, when the table is empty or the read
     * fails.
     */
    public final ArrayList getAllNoteEntries() {
        ArrayList<Note> arrayList = null;
        openDatabase();
        Cursor c = null;
        try {
            c = this.db.query(this.helper.ENTRY_TABLE, null, null, null, null, null,
                    String.valueOf(this.helper.ENTRY_ID) + " DESC");
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                ArrayList list = new ArrayList();
                for (int i = 0; i < c.getCount(); i++) {
                    Note note = new Note();
                    note.setId(c.getInt(c.getColumnIndex(this.helper.ENTRY_ID)));
                    note.setDate(c.getString(c.getColumnIndex(this.helper.ENTRY_TITLE)));
                    note.setKey(c.getString(c.getColumnIndex(this.helper.ENTRY_KEY)));
                    note.setTime(c.getLong(c.getColumnIndex(this.helper.ENTRY_TIME)));
                    note.setNoteId(c.getInt(c.getColumnIndex(this.helper.ENTRY_OWNER)));
                    note.setContent(c.getString(c.getColumnIndex(this.helper.ENTRY_EXTRA)));
                    note.setTitle(c.getString(c.getColumnIndex(this.helper.ENTRY_URL)));
                    note.setNoteType(c.getInt(c.getColumnIndex(this.helper.ENTRY_TYPE)));
                    note.setNickname(note.getKey());
                    note.setJid(c.getString(c.getColumnIndex(this.helper.ENTRY_JID)));
                    list.add(note);
                    c.moveToNext();
                }
                arrayList = list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	closeCursor(c);
        	this.helper.close();
        }
        return arrayList;
    }

    /**
     * Returns the stored URL for this jid after the /HuaLiao trim. Returns null for a null jid,
     * when no row matches, or when the read fails.
     */
    public final String getPersonalUrl(String jId) {
        Cursor cursor;
        if (jId == null) {
            return null;
        }
        if (jId.endsWith("/HuaLiao")) {
            jId = jId.substring(0, jId.indexOf("/HuaLiao"));
        }
        openDatabase();
        try {
            cursor = this.db.query(this.helper.PERSONAL_TABLE, null, String.valueOf(UserProfile.JID_KEY) + "=?",
                    new String[]{jId}, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            closeCursor(null);
            this.helper.close();
            return null;
        }
        try {
            if (cursor.moveToNext()) {
                String url = cursor.getString(cursor.getColumnIndex(UserProfile.URL_KEY));
                Log.d("yj", "getPersonalUrl---url1111111-->" + url);
                closeCursor(cursor);
                this.helper.close();
                return url;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            closeCursor(cursor);
            this.helper.close();
            return null;
        }
        closeCursor(cursor);
        this.helper.close();
        return null;
    }

    /**
     * Performs the same lookup as getPersonalUrl but returns the stored nickname; null in the same
     * cases.
     */
    public final String getPersonalName(String jId) {
        if (jId == null) {
            return null;
        }
        if (jId.endsWith("/HuaLiao")) {
            jId = jId.substring(0, jId.indexOf("/HuaLiao"));
        }
        openDatabase();
        Cursor cursor;
        try {
            cursor = this.db.query(this.helper.PERSONAL_TABLE, null, String.valueOf(UserProfile.JID_KEY) + "=?",
                    new String[]{jId}, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            closeCursor(null);
            this.helper.close();
            return null;
        }
        try {
            if (cursor.moveToNext()) {
                String url = cursor.getString(cursor.getColumnIndex(UserProfile.NICKNAME_KEY));
                Log.d("yj", "getPersonalUrl---url1111111-->" + url);
                closeCursor(cursor);
                this.helper.close();
                return url;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            closeCursor(cursor);
            this.helper.close();
            return null;
        }
        closeCursor(cursor);
        this.helper.close();
        return null;
    }

    /**
     * Returns the number of forum replies with FORUM_READ 0, or zero on failure. The finally block
     * closes the cursor and helper after the count is taken, on the normal return as well.
     */
    public final int countUnreadMessages() {
        Cursor cursor = null;
        openDatabase();
        try {
            cursor = this.db.query(this.helper.FORUM_TABLE, null, String.valueOf(this.helper.FORUM_READ) + "=0", null,
                    null, null, null);
            int unReadCount = cursor.getCount();
            return unReadCount;
        } catch (Exception e) {
            e.printStackTrace();
            closeCursor(cursor);
            this.helper.close();
            return 0;
        }finally {
        	closeCursor(cursor);
        	this.helper.close();
        }
    }

    /**
     * Marks every forum reply read; there is no filter, so all rows get FORUM_READ 1.
     */
    public final void markMessagesRead() {
        openDatabase();
        ContentValues v = new ContentValues();
        v.put(this.helper.FORUM_READ, Integer.valueOf(1));
        this.db.update(this.helper.FORUM_TABLE, v, null, null);
        this.helper.close();
    }

    /**
     * Returns the number of chat records with MSG_READ 0, or zero on failure; the finally block
     * closes the cursor and helper after the count.
     */
    public final int countUnreadRecords() {
        Cursor cursor = null;
        openDatabase();
        try {
            cursor = this.db.query(this.helper.MSG_TABLE, null, String.valueOf(this.helper.MSG_READ) + "=0", null, null,
                    null, null);
            int unReadCount = cursor.getCount();
            return unReadCount;
        } catch (Exception e) {
            e.printStackTrace();
            closeCursor(cursor);
            this.helper.close();
            return 0;
        }finally {
        	closeCursor(cursor);
        	this.helper.close();
        }
    }

    /**
     * Marks every chat record read, so a following refreshUnreadCounts sets AppUtils.unreadNotices
     * to 0.
     */
    public final void markAllRecordsRead() {
        openDatabase();
        ContentValues v = new ContentValues();
        v.put(this.helper.MSG_READ, Integer.valueOf(1));
        this.db.update(this.helper.MSG_TABLE, v, null, null);
        this.helper.close();
    }

    /**
     * Counts pending messages whose status is 0 and whose flag is 1, both bound as text. Returns
     * zero on failure.
     */
    public final int countPendingMessages() {
        Cursor cursor = null;
        openDatabase();
        try {
            cursor = this.db.query(this.helper.PENDING_TABLE, null, String.valueOf(this.helper.PENDING_STATUS)
                    + " = ? AND " + this.helper.PENDING_FLAG + " = ?", new String[]{"0", "1"}, null, null, null);
            int unReadCount = cursor.getCount();
            return unReadCount;
        } catch (Exception e) {
            e.printStackTrace();
            closeCursor(cursor);
            this.helper.close();
            return 0;
        }finally {
        	closeCursor(cursor);
        	this.helper.close();
        }
    }

    /**
     * True only when a row exists for this user and its ORDER_STATUS is 1. A missing row, any
     * other status or a failed query gives false. The method is synchronized on the adapter
     * instance.
     */
    public final synchronized boolean isPrivilegeOpened(String userId) {
        Cursor cursor = null;
        boolean isResult = false;
        openDatabase();
        try {
            cursor = this.db.query(this.helper.ORDER_TABLE, null, String.valueOf(this.helper.ORDER_ID) + " =?",
                    new String[]{new StringBuilder().append(userId).toString()}, null, null, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                isResult = cursor.getInt(cursor.getColumnIndex(this.helper.ORDER_STATUS)) == 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            this.helper.close();
        }
        Log.i("DBAdapter", "----isPrivilegeOpened------>id:" + userId + ",isResult:" + isResult);
        return isResult;
    }

    /**
     * Upserts the status for this user: it inserts when no row has the id and updates the row
     * otherwise. isPrivilegeOpened reads the value back and treats 1 as open.
     */
    public final void saveOrderStatus(String userId, int status) {
        openDatabase();
        Log.i("DBAdapter", "updateOrInsertOder,id:" + userId + ",status:" + status);
        ContentValues v = new ContentValues();
        v.put(this.helper.ORDER_ID, userId);
        v.put(this.helper.ORDER_STATUS, Integer.valueOf(status));
        Cursor cursor = null;
        try {
            cursor = this.db.query(this.helper.ORDER_TABLE, null, String.valueOf(this.helper.ORDER_ID) + " =?",
                    new String[]{userId}, null, null, null);
            if (cursor == null || cursor.getCount() <= 0) {
                this.db.insert(this.helper.ORDER_TABLE, null, v);
            } else {
                this.db.update(this.helper.ORDER_TABLE, v, String.valueOf(this.helper.ORDER_ID) + " =?",
                        new String[]{userId});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            this.helper.close();
        }
    }
}
