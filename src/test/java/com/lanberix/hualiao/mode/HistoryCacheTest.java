/*
 * Drives HistoryCache for one friend at a time. A stroke string saved under a slot stays readable
 * while the drawing is in progress. Either an end mark or flushPending turns it into an entry of
 * that friend's finished records.
 */
package com.lanberix.hualiao.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The per-friend drawing history: the stroke in progress and the finished records. */
@RunWith(RobolectricTestRunner.class)
public class HistoryCacheTest {
	private HistoryCache cache;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("account_username", "me@im-server.example").commit();
		cache = HistoryCache.getInstance(context);
	}

	@Test
	public void aDrawingInProgressIsKeptUntilItsEndMarkAndThenBecomesARecord() {
		// Slot 1 holds the unfinished stroke, and readRecord returns it exactly as saved.
		cache.saveRecord(1, "friend", "100000|10|20|12|24");
		assertEquals("100000|10|20|12|24", cache.readRecord("friend", 1));

		// Saving 700000|0 ends the drawing. The slot then reads null, and the single record begins
		// with 1or, then the stroke, then |t.
		cache.saveRecord(1, "friend", "700000|0");
		assertNull(cache.readRecord("friend", 1));
		ArrayList records = cache.readRecords("friend");
		assertEquals(1, records.size());
		assertTrue(((String) records.get(0)).startsWith("1or100000|10|20|12|24|t"));
	}

	@Test
	public void pendingStrokesAreWrittenToTheirFriendsRecordsOnFlush() {
		cache.saveRecord(0, "pal", "100000|1|2|3|4");
		// With no end mark, flushPending still writes the pending slot 0 stroke into pal's
		// records.
		cache.flushPending();
		ArrayList records = cache.readRecords("pal");
		assertEquals(1, records.size());
		assertTrue(((String) records.get(0)).startsWith("0or100000|1|2|3|4|t"));
	}
}
