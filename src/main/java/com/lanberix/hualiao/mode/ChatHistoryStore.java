/*
 * Keeps one chat history text file per friend and per logged-in account on the SD card, and
 * supplies the parsed entries to the history list. Each entry is one GBK-encoded line
 * "sender|body|timestamp", with newlines in the body replaced by noBrLineSign. saveMessage appends
 * through writeFile; removeMessage and trimMessages rewrite the file; removeAllMessages deletes
 * it. readMessages splits the file back into maps with the keys name, text and time. After
 * changing a file, each mutating method posts message 5 to the static handler, if one is set, 50
 * ms later. The mutating methods are synchronized on the single instance, so their writes never
 * interleave; readMessages is not synchronized.
 */
package com.lanberix.hualiao.mode;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.util.EncodingUtils;

public final class ChatHistoryStore {

    /**
     * Default shared preferences, read for the account name and for the switches that decide
     * whether failure broadcasts are sent.
     */
    private SharedPreferences preferences;
    private Context context;
    private static String TAG = "HistoryTextRecod";
    /**
     * The single instance. It is volatile so that the unsynchronized null check in getInstance
     * sees an instance published by createInstance.
     */
    static volatile ChatHistoryStore chatHistoryStore;

    /**
     * Written in place of each newline of a message body, because a raw newline would end the
     * record; readMessages turns it back into "\n".
     */
    String noBrLineSign = "<换行>";
    
    /**
     * Holds the last failure broadcast built by writeFile; it is not read anywhere else in this
     * class.
     */
    Intent intent;
    
    /**
     * Receives message 5 after each history change. It is static, so the last handler assigned
     * anywhere gets the notices for every friend; null disables them.
     */
    public static   Handler handler = null;

    /**
     * @param context 用于获取preferences的上下文
     */
    private ChatHistoryStore(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The context is kept so that writeFile can send its failure broadcasts.
        this.context = context;
    }

    /**
     * 得到ChatHistoryStore的实例
     * 
     * @param context
     * @return
     */
    public static ChatHistoryStore getInstance(Context context) {
        // Only the first caller's context is used; later calls return the existing instance
        // whatever context they pass.
        if (chatHistoryStore == null) {
            createInstance(context);
        }
        return chatHistoryStore;
    }

    /**
     * 如果还没有实例，就利用context创建一个
     * 
     * @param context
     *            单例的context
     */
    private synchronized static void createInstance(Context context) {

        // Checked again under the class lock, so two threads that both saw null at the first check
        // still create only one instance.
        if (chatHistoryStore == null) {
            chatHistoryStore = new ChatHistoryStore(context);
        }

    }

    /**
     * 从preferences中读取登录的当前帐户名
     * 
     * @return
     */
    private String getAccountName() {
        // The stored account is expected to look like "user@host", and only "user" is kept. The
        // value must contain '@': for "" or any name without it, indexOf gives -1 and substring
        // throws StringIndexOutOfBoundsException.
        String name = preferences.getString("account_username", "");
        int pos = name.indexOf('@');
        name = name.substring(0, pos);
        return name;

    }
    /**
     * 得到当前聊天的聊天记录文件
     * @param jid 好友的jid
     * @return 
     */
    private String getFilePath(String jid) {         
        // The directory is created on first use under the SD path from BitmapCache.
        String path = BitmapCache.getInstance().getSdPath() + "/hualiao/talkfiles/";
        java.io.File destDir = new java.io.File(path);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        Log.d(TAG, "getFilePath===" + path + jid + "_"+getAccountName()+".txt");
        return  path + jid + "_"+getAccountName()+".txt";
    }
    
    
    /**
     * Appends body by reading the whole file and writing the old content plus body back, because
     * FileOutputStream opened with a path alone truncates the file. Runs under the instance lock
     * and first sleeps 500 ms, so each saveMessage call blocks the other mutators for at least
     * that long.
     */
    private synchronized void writeFile(String jId, String body) {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e2) {
            Log.e(TAG, "WriteFiletoSD Exception", e2);
        }
        // Without an SD card nothing is written; that is broadcast like the other two failures.
        boolean noSdcard = BitmapCache.getSdPath() == null;
        // The broadcast is sent unless the "no_sdard" preference is false; a missing preference
        // counts as true.
        if (noSdcard && preferences.getBoolean("no_sdard", true))
            context.sendBroadcast(new Intent("no.sdcard.action"));
        if (!noSdcard) try {
            String path = getFilePath(jId);
            String res = "";

            java.io.File destDir = new java.io.File(path);

            // A new file starts empty, so res stays "" and only body is written.
            if (!destDir.exists()) {
                destDir.createNewFile();
            } else {
                // 先读后写
                FileInputStream fin = new FileInputStream(path);
                try {
                    // available() serves as the file size here, so the whole file is read in one
                    // call.
                    int length = fin.available();
                    byte[] buffer = new byte[length];
                    fin.read(buffer);
                    // GBK is used for both reading and writing, so each file keeps a single
                    // encoding.
                    res = EncodingUtils.getString(buffer, "GBK");
                } finally {
                    fin.close();
                }
            }

            FileOutputStream fout = new FileOutputStream(path);
            try {
                Log.d(TAG, "WriteFiletoSD res + body =" + res + body);
                fout.write((res + body).getBytes("GBK"));
            } finally {
                fout.close();
            }

        } catch (Exception e) {
            // Failures whose message mentions "space" are broadcast as no.sdcard.space.action and
            // all others as write.sdcard.error.action. Each broadcast can be switched off by its
            // preference, which defaults to on.
            if (e.getMessage().toString().contains("space")) {
                // 检查存储空间不足(SD卡)是否开启
                Log.e(TAG, "WriteFiletoSD Exception if-");

                boolean isOpenNSA = preferences.getBoolean(
                        "no_space", true);
                if (isOpenNSA) {
                    intent = new Intent();  // 定义Intent对象
                    intent.setAction("no.sdcard.space.action");  //定义Intent的action属性
                    context.sendBroadcast(intent);  //启动Intent广播对象
                }
            } else {
                Log.e(TAG, "WriteFiletoSD Exception else-");
                // 检查写入错误(SD卡)是否开启
                boolean isOpenWEA = preferences.getBoolean(
                        "write_error", true);
                if (isOpenWEA) {
                    intent = new Intent();  //定义Intent对象
                    intent.setAction("write.sdcard.error.action");  //定义Intent的action属性
                    context.sendBroadcast(intent);  //启动Intent广播对象
                }
            }
            e.printStackTrace(); 
        }
        // Posted even when nothing was written, so the receiver is told after failures too; obj
        // carries the friend's jid.
        if (null != handler) {
            Message msg = new Message();
            msg.what = 5;
            msg.obj = jId;
            handler.sendMessageDelayed(msg, 50);
        }

    }

    /**
     * 保存聊天消息
     * @param type 消息的发送者，0表示自己
     * @param jId 好友的jId
     * @param body 消息体
     */
    public final synchronized void saveMessage(int type,
            String jId, String body) {
        // Milliseconds since the epoch, stored as the third field and parsed later by
        // HistoryAdapter.
        long timestamp = System.currentTimeMillis();
        Log.d(TAG, "setMap body11==" + body);
        if (body.contains("\n")) {
            Log.e(TAG, "setMap body.contains\n");
            // replaceAll takes a regex, and "\n" matches a newline. For example, "hi\nthere"
            // becomes "hi<换行>there".
            body = body.replaceAll("\n", noBrLineSign);
        }
        Log.d(TAG, "setMap body22==" + body);

        String line;
        // Own messages carry the sender "我", which HistoryAdapter.getView tests to choose its
        // layout; other messages carry the friend's jid. A friend message "ok" from "f@host" at
        // 1000 gives "f@host|ok|1000\n".
        if (type == 0) {
            line = "我" + "|" + body + "|" + timestamp + "\n";
        } else {
            line = jId + "|" + body + "|" + timestamp + "\n";
        }
        writeFile(jId, line);
    }

    /**
     * 删除当前的所有聊天记录
     * @param jId
     */
    public final synchronized void removeAllMessages(String jId) {
        try {
            String path = getFilePath(jId);
            File file = new File(path);
            if (file.exists()) {
                // Deleting the file is enough to clear the history: readMessages then fails to
                // open it and returns null, which HistoryAdapter treats as an empty list.
                file.delete();
            }
            if (null != handler) {
                // Unlike writeFile, this message carries no obj, so the receiver is not told which
                // friend changed.
                handler.sendEmptyMessageDelayed(5, 50);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "removeAllMessFileBySD--" + e);
        }

    }

    /**
     * 删除当前的一条聊天记录
     * @param jId
     * @param position
     */
    public final synchronized void removeMessage(String jId, int position) {
        Log.d(TAG, "removeOneMessFromSd  position==" + position);
        try {
            String res = "";

            String path = getFilePath(jId);
            java.io.File destDir = new java.io.File(path);

            // A missing file returns at once, and no handler message is posted.
            if (!destDir.exists()) {
                return;
            }

            // 先读后写
            FileInputStream fin = new FileInputStream(path);
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            res = EncodingUtils.getString(buffer, "GBK");
            Log.d(TAG, "removeOneMessFromSd res==" + res);

            // split drops trailing empty strings, so the final newline adds no empty row, and each
            // kept row gets its "\n" back. Rows "a","b","c" with position 1 give "a\nc\n"; a
            // position outside 0..rows.length-1 keeps every row.
            String[] rows = res.split("\n");
            res = "";
            for (int i = 0; i < rows.length; i++) {
                if (i != position) {
                    res += rows[i] + "\n";
                    Log.i(TAG, "removeOneMessFromSd rows[i]==" + rows[i]);
                    Log.i(TAG, "removeOneMessFromSd rows[i]=length=" + rows[i].length());
                }

            }
            Log.d(TAG, "removeOneMessFromSd res==" + res);
            fin.close();

            FileOutputStream fout = new FileOutputStream(path);
            fout.write((res).getBytes("GBK"));
            fout.close();

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "WriteFiletoSD e" + e);
        }
        if (null != handler) {
            handler.sendEmptyMessageDelayed(5, 50);
        }
    }

    /**
     * 删除最早的500条聊天记录
     * @param jId
     */
    public final synchronized void trimMessages(String jId) {
        try {
            String res = "";

            String path = getFilePath(jId);
            java.io.File destDir = new java.io.File(path);

            if (!destDir.exists()) {
                return;
            }

            // 先读后写
            FileInputStream fin = new FileInputStream(path);
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            res = EncodingUtils.getString(buffer, "GBK");
            Log.d(TAG, "removeOneMessFromSd res==" + res);

            String[] rows = res.split("\n");
            res = "";
            for (int i = 0; i < rows.length; i++) {
                // Keeps the rows from index 500 on, which drops the oldest 500 because lines are
                // appended in order. A file of 1600 rows keeps 1100; one with 500 rows or fewer is
                // left empty.
                if (i >= 500) {
                    res += rows[i] + "\n";
                }

            }
            Log.d(TAG, "removeOneMessFromSd res==" + res);
            fin.close();

            FileOutputStream fout = new FileOutputStream(path);
            fout.write((res).getBytes("GBK"));
            fout.close();

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "WriteFiletoSD e" + e);
        }
        if (null != handler) {
            handler.sendEmptyMessageDelayed(5, 50);
        }
    }

    /**
     * 按行读取聊天消息
     * @param jId
     * @return
     */
    public final ArrayList readMessages(String jId) {
        ArrayList v = new ArrayList();

        try {
            String filepath = getFilePath(jId);

            FileInputStream fin = new FileInputStream(filepath);

            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            String res = EncodingUtils.getString(buffer, "GBK");
            fin.close();

            Log.d(TAG, "ReadFilefromSD line==" + res);
            if (null != res && res.length() > 0) {
                // The regex "\\\n" is an escaped newline and matches the same text as "\n".
                String[] mess = res.split("\\\n");
                for (int i = 0; i < mess.length; i++) {
                    Log.e(TAG, i + "===ms===" + mess[i]);
                    HashMap<String, String> testmap = new HashMap<String, String>();
                    try {
                        String[] msms1 = mess[i].split("\\|");
                        // A body that contains '|' splits into more than three parts, so the
                        // record is rebuilt from the first and last '|'. For example, "我|a|b|1000"
                        // gives name "我", text "a|b" and time "1000".
                        if (msms1.length > 3) {
                            int last = mess[i].lastIndexOf('|');
                            msms1 = new String[] { msms1[0],
                                    mess[i].substring(msms1[0].length() + 1, last),
                                    mess[i].substring(last + 1) };
                        }
                        // A line with no '|' has no msms1[1]; the resulting
                        // ArrayIndexOutOfBoundsException is caught below and that line is skipped.
                        testmap.put("name", msms1[0]);
                        if (msms1[1].contains(noBrLineSign)) {
                            msms1[1] = msms1[1].replaceAll(noBrLineSign, "\n");
                        }
                        testmap.put("text", msms1[1]);
                        // A record with only two fields gets time "0", which
                        // HistoryAdapter.getView shows as "00:00".
                        if (msms1.length > 2) {
                            testmap.put("time", msms1[2]);
                        } else {
                            testmap.put("time", "0");
                        }

                        v.add(testmap);
                    } catch (Exception e) {
                        Log.e(TAG, "ReadFilefromSD");
                        e.printStackTrace();
                    }

                }

                return v;

            } else {
                return v;
            }

        } catch (Exception e) {
            Log.e(TAG, "ReadFilefromSD-Exception-" + e);
            e.printStackTrace();
        }

        // Reached when the path cannot be built or the file cannot be opened or read, for example
        // when there is no history with this friend yet; the caller then gets null instead of an
        // empty list.
        return null;

    }


}
