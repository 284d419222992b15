/*
 * Robolectric tests for the forum home, ForumMainActivity, signed in as a reader. The server and
 * database are reset before each test and the screens destroyed after it. open() waits for the
 * plate sync to fill the community grid with 3 plates and the station grid with 2, and for any
 * loading dialog to close. The tests then check what DBAdapter stored, the intent a plate tap
 * starts, the administrators dialog, and that the hall's forum button starts the home.
 */
package com.lanberix.hualiao.ui;

import static com.lanberix.hualiao.ui.ForumScreens.app;
import static com.lanberix.hualiao.ui.FriendPhone.await;
import static com.lanberix.hualiao.ui.ForumScreens.nextStarted;
import static com.lanberix.hualiao.ui.ForumScreens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.model.ForumTopic;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The forum home: the plates synced with the server, their administrators, opening a plate. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ForumMainActivityTest {
	@Before
	public void setUp() {
		ForumScreens.reset();
	}

	@After
	public void tearDown() {
		ForumScreens.finish();
	}

	private static ForumMainActivity open() throws Exception {
		ForumMainActivity home = ForumScreens.start(ForumMainActivity.class, null);
		// loadingDialog may be null; the wait also covers a dialog that has not closed yet.
		await("plates", () -> home.communityAdapter.getCount() == 3 && home.stationManageAdapter.getCount() == 2
				&& (home.loadingDialog == null || !home.loadingDialog.isShowing()));
		return home;
	}

	@Test
	public void theHallsForumEntryOpensTheForumHome() throws Exception {
		signIn("dudu@chat.example");
		Intent intent = new Intent(app(), Login.class).putExtra("withtabs", true);
		Login hall = ForumScreens.start(Login.class, intent);
		// Login started with withtabs true acts as the hall here, and its forum button must start
		// ForumMainActivity.
		hall.findViewById(R.id.hall_forum).performClick();
		assertEquals(ForumMainActivity.class.getName(), nextStarted(hall).getComponent().getClassName());
	}

	@Test
	public void thePlatesAreSyncedIntoTheirGridsAndStored() throws Exception {
		signIn("dudu@chat.example");
		ForumMainActivity home = open();
		assertEquals("精品画廊", ((ForumTopic) home.communityAdapter.getItem(0)).getName());
		assertEquals("问题反馈", ((ForumTopic) home.stationManageAdapter.getItem(1)).getName());
		List<ForumTopic> community = new ArrayList<ForumTopic>();
		// getGroupInfos fills the list passed in with the community plates and returns the station
		// plates, both read back from the stored sync.
		List<ForumTopic> station = DBAdapter.getInstance(app()).getGroupInfos(community, new ArrayList());
		assertEquals(3, community.size());
		assertEquals("画技讨论", community.get(2).getName());
		assertEquals(2, station.size());

		GridView grid = (GridView) home.findViewById(R.id.graffiti_community_content);
		// Position 1 is plate 20002. The tap passes its id and name, with is_from false.
		grid.performItemClick(null, 1, 1);
		Intent plate = nextStarted(home);
		assertEquals(ForumActivity.class.getName(), plate.getComponent().getClassName());
		assertEquals(20002, plate.getIntExtra("plateid", 0));
		assertEquals("涂鸦交流", plate.getStringExtra("plateName"));
		assertFalse(plate.getBooleanExtra("is_from", true));
	}

	@Test
	public void aPlatesAdministratorsOpenTheirPages() throws Exception {
		signIn("dudu@chat.example");
		ForumMainActivity home = open();
		GridView grid = (GridView) home.findViewById(R.id.graffiti_community_content);
		// The author title in a plate's cell opens a list of that plate's administrators. Plate
		// 20002 has 2, and row 1 opens ADMIN's page.
		home.communityAdapter.getView(1, null, grid).findViewById(R.id.plate_item_author_title).performClick();
		ListView admins = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
		assertEquals(2, admins.getAdapter().getCount());
		admins.performItemClick(null, 1, 1);
		Intent page = nextStarted(home);
		assertEquals(PersonalPageActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(ForumScreens.ADMIN, page.getStringExtra("jid"));
	}
}
