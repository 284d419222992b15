/*
 * Lazily created singleton that stores per-account history records as GBK text in app-private
 * files named from a url, the account name and, for indexed files, an index. saveRecord appends
 * each content to an indexed file. Depending on whether the content contains 100000 and 700000, it
 * either buffers a partial line in pendingRecords or writes timestamped lines to the url's
 * combined file. flushPending and appendRecord drain buffered lines into that combined file.
 * readRecord and readRecords read the two file kinds back. Write failures raise a broadcast that
 * preferences can switch off.
 */
package com.lanberix.hualiao.mode;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class HistoryCache {
	/**
	 * Set once by init under the class lock, then shared by every caller.
	 */
	static HistoryCache instance = null;
	private String logTag = "HistoryRecod";
	private Context context;
	private SharedPreferences prefs;
	/**
	 * Holds the intent of the most recent failure broadcast.
	 */
	Intent intent;
	private String currentKey = null;
	/**
	 * Maps url concatenated with index (url "chat", index 3 gives "chat3") to a partial line still
	 * waiting for its timestamp.
	 */
	private HashMap pendingRecords = new HashMap();

	private HistoryCache(Context ctx) {
		this.prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		this.context = ctx;
	}

	/**
	 * A null check without the lock, backed by init's second check under the lock, so only one
	 * instance is created; the context from the first call is the one kept.
	 */
	public static HistoryCache getInstance(Context context) {
		if (instance == null)
			init(context);
		return instance;
	}

	/**
	 * Appends content plus "|" to url_account+index.du; url "a", account "bob", index 2 gives
	 * "a_bob2.du". MODE_APPEND keeps earlier entries, and synchronization serializes writes after
	 * the 50 ms pause.
	 */
	private synchronized void writeIndexedFile(String url, String content, int index) {
		try {
			Thread.sleep(50L);
		} catch (InterruptedException localInterruptedException) {
			Log.e(this.logTag, "Exception", localInterruptedException);
		}
		FileOutputStream fos = null;
		try {
			String path = url+"_"+getAccountName()+index+".du";
			fos = this.context.openFileOutput(path, Context.MODE_APPEND);
			fos.write((content+"|").getBytes("GBK"));
			fos.flush();
			fos.close();
		} catch (Exception exc) {
			// A message mentioning "space" sends the no-space broadcast when the no_space
			// preference is true (the default); any other message sends the write-error broadcast
			// under write_error.
			String error = exc.getMessage().toString();
			if (error.contains("space")) {
				if (this.prefs.getBoolean("no_space", true)) {
					intent = new Intent();
					intent.setAction("no.sdcard.space.action");
					this.context.sendBroadcast(intent);
				}
			} else {
				if (this.prefs.getBoolean("write_error", true)) {
					intent = new Intent();
					intent.setAction("write.sdcard.error.action");
					this.context.sendBroadcast(intent);
				}
			}
		} finally {
			// Covers the case where write threw before the close in the try block.
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception localException) {
					Log.e(this.logTag, "Exception", localException);
				}
			}
		}
	}

	private static synchronized void init(Context context) {
		if (instance == null)
			instance = new HistoryCache(context);
	}

	/**
	 * Appends content unchanged, with no separator, to the combined file url_account.du after a
	 * 500 ms pause; callers end each line with "\n".
	 */
	private synchronized void writeFile(String url, String content) {
		try {
			Thread.sleep(500L);
		} catch (InterruptedException localInterruptedException) {
			Log.e(this.logTag, "Exception", localInterruptedException);
		}
		FileOutputStream fos = null;
		try {
			String path = url+"_"+getAccountName()+".du";
			fos = this.context.openFileOutput(path, Context.MODE_APPEND);
			fos.write(content.getBytes("GBK"));
			fos.flush();
			fos.close();
		} catch (Exception exc) {
			String error = exc.getMessage().toString();
			if (error.contains("space")) {
				if (this.prefs.getBoolean("no_space", true)) {
					intent = new Intent();
					intent.setAction("no.sdcard.space.action");
					this.context.sendBroadcast(intent);
				}
			} else {
				if (this.prefs.getBoolean("write_error", true)) {
					intent = new Intent();
					intent.setAction("write.sdcard.error.action");
					this.context.sendBroadcast(intent);
				}
			}
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception localException) {
					Log.e(this.logTag, "Exception", localException);
				}
			}
		}
	}

	/**
	 * Reads only the first line of the indexed file and removes one trailing "|", so "x100000|y|"
	 * returns "x100000|y". A line without 100000, or any exception, gives null.
	 */
	public final String readRecord(String url, int index) {
		String record = null;
		FileInputStream fis = null;
		try {
			String path = url+"_"+getAccountName()+index+".du";
			fis = this.context.openFileInput(path);
			InputStreamReader inStrReader = new InputStreamReader(fis, "GBK");
			BufferedReader bfr = new BufferedReader(inStrReader);
			record = bfr.readLine().trim();
			if ((record != null) && (!"".equals(record))
					&& (record.contains("100000"))) {
				if (record.endsWith("|")) {
					record = record.substring(0, record.length() - 1);
				}
				inStrReader.close();
				fis.close();
				bfr.close();
			} else {
				record = null;
			}
		} catch (Exception exc) {
			record = null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception localException) {
					Log.e(this.logTag, "Exception", localException);
				}
			}
		}
		return record;
	}

	/**
	 * Returns each untrimmed line of the combined file that contains 100000, or an empty list if
	 * none do. If opening or reading fails, it returns null instead.
	 */
	public final ArrayList readRecords(String url) {
		ArrayList records = new ArrayList();
		try {
			FileInputStream fis = this.context.openFileInput(url+"_"+getAccountName()+".du");
			InputStreamReader inStrReader = new InputStreamReader(fis, "GBK");
			BufferedReader bfr = new BufferedReader(inStrReader);
			while (bfr.ready()) {
				String line = bfr.readLine();
				if ((line.trim() != null) && (!"".equals(line.trim()))
						&& (line.trim().contains("100000"))) {
					records.add(line);
				}
			}
			inStrReader.close();
			fis.close();
			bfr.close();
		} catch (Exception exce) {
			records = null;
		}

		return records;
	}

	/**
	 * Closes every pending line by appending "t" and the current time plus "\n" and writes it to
	 * its url's combined file.
	 */
	public final synchronized void flushPending() {
		if (this.pendingRecords.size() > 0) {
			ArrayList fileList = new ArrayList();
			Iterator itis = this.pendingRecords.entrySet().iterator();
			while (itis.hasNext()) {
				Map.Entry mp = (Map.Entry) itis.next();
				long currentTime = System.currentTimeMillis();
				SendFileInfo mf = new SendFileInfo();
				// Drops the key's last character to recover the url, which works when the index is
				// one digit: "chat3" gives "chat". SendFileInfo only carries the url and the line
				// here.
				mf.setPath(((String) mp.getKey()).substring(0,
						((String) mp.getKey()).length() - 1));
				mf.setMimeType(((String) mp.getValue()) + "t" + currentTime + "\n");
				fileList.add(mf);
			}

			// Writes in reverse order of collection.
			for (int index = fileList.size() - 1; index >= 0; index--) {
				SendFileInfo mf = (SendFileInfo) fileList.get(index);
				writeFile(mf.getPath(), mf.getMimeType());
			}
			this.pendingRecords.clear();
		}
	}

	/**
	 * Content containing 700000 deletes the indexed file instead of appending to it. Content with
	 * neither marker only touches the indexed file.
	 */
	public final synchronized void saveRecord(int index, String url,String content) {
		if (content.contains("700000")) {
			String path = this.context.getFilesDir().getPath() + "/" + url+"_"+getAccountName()+index+".du";
			Log.d(this.logTag, "s===" + path);
			File file = new File(path);
			if (file.exists())
				file.delete();
		} else {
			writeIndexedFile(url, content, index);
		}
		int j;
		String[] arrayOfString;
		long time;
		String tempContent;
		if (pendingRecords.containsKey(url + index)) {
			// With 700000 alone, the buffered line gets its timestamp and is written, ending the
			// entry.
			if ((content.contains("700000")) && (!content.contains("100000"))) {
				time = System.currentTimeMillis();
				tempContent = (String) pendingRecords.get(url + index);
				tempContent = tempContent + "t" + time + "\n";
				pendingRecords.remove(url + index);
				writeFile(url, tempContent);
			} else if ((content.contains("700000"))
					&& (content.contains("100000"))) {
				time = System.currentTimeMillis();
				// Splits on the literal "700000|0", so "A700000|0B" gives "A" and "B". The first
				// piece finishes the pending line and removes it. Later pieces find no entry and
				// start their own "index or" line. All pieces share one time.
				arrayOfString = content.split("700000\\|0");
				for (j = 0; j < arrayOfString.length; j++) {
					tempContent = (String) pendingRecords.get(url + index);
					if (tempContent == null) {
						tempContent = index + "or" + arrayOfString[j] + "|"
								+ "t" + time + "\n";
					} else {
						tempContent = tempContent + arrayOfString[j] + "|"
								+ "t" + time + "\n";
						pendingRecords.remove(url + index);
					}
					writeFile(url, tempContent);
				}
			} else if ((!content.contains("700000"))
					&& (content.contains("100000"))) {
				// With 100000 alone, content and "|" are added to the buffered line, which stays
				// open.
				tempContent = (String) pendingRecords.get(url + index);
				tempContent = tempContent + content + "|";
				pendingRecords.put(url + index, tempContent);
			}
		} else if ((content.contains("700000")) && (!content.contains("100000"))) {
			time = System.currentTimeMillis();
			// With nothing pending, index 3 at time 1000 writes "3ort1000\n".
			tempContent = index + "ort" + time + "\n";
			pendingRecords.remove(url + index);
			writeFile(url, tempContent);
		} else if ((content.contains("700000")) && (content.contains("100000"))) {
			time = System.currentTimeMillis();
			arrayOfString = content.split("700000\\|0");
			// Each piece becomes its own complete line: index, "or", the piece, "|t" and the time.
			for (j = 0; j < arrayOfString.length; j++) {
				tempContent = index + "or" + arrayOfString[j] + "|" + "t" + time
						+ "\n";
				pendingRecords.remove(url + index);
				writeFile(url, tempContent);
			}
		} else if ((!content.contains("700000")) && (content.contains("100000"))) {
			// Starts a new buffered line such as "3orCONTENT|" that later calls finish.
			tempContent = index +"or" + content + "|";
			pendingRecords.put(url + index, tempContent);
		}
	}

	/**
	 * Finishes the pending line stored under url plus suffix with "|t" and the time, then writes
	 * it. A key that is not pending is ignored.
	 */
	public final synchronized void appendRecord(String url, String suffix) {
		if (this.pendingRecords.containsKey(url + suffix)) {
			long currentTime = System.currentTimeMillis();
			String mf = (String) this.pendingRecords.get(url + suffix);
			mf = mf + "|" + "t" + currentTime + "\n";
			this.pendingRecords.remove(url + suffix);
			writeFile(url, mf);
		}
	}

	/**
	 * Returns the part of the account_username preference before the first '@': "bob@host" gives
	 * "bob". Every file name built here includes it.
	 */
	public final String getAccountName() {
		String acct = prefs.getString("account_username", "");
		return acct.substring(0, acct.indexOf('@'));
	}
}
