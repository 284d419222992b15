package com.lanberix.hualiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.model.PendingMessage;

import imserver.ImServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message centre: system notices and friend requests in the third tab, refreshed on their broadcast. */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {
	private static final String ALICE = "alice@chat.example";
	private static final String BOB = "bob@chat.example";

	@Before
	public void setUp() throws Exception {
		ImServer.reset();
		FriendPhone.loginApp(ALICE, "a");
	}

	@Test
	public void systemTabShowsNoticesAndOpensAFriendRequest() throws Exception {
		new FriendPhone(BOB, "b").session.logEvent(ALICE, "小波", "加我吧");
		// The request is stored before its dialog opens.
		FriendPhone.await("request", () -> {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			return next != null && next.getComponent().getClassName().equals(AddFriendReqActivity.class.getName());
		});
		// Opened as the conversation popup opens it: with no extras.
		final MessageList list = Robolectric.buildActivity(MessageList.class).setup().get();
		assertEquals(1, list.currentTab);
		final int before = list.systemMessages.size();
		ImServer.get().systemNotice(ALICE, "今晚维护");
		FriendPhone.await("notice", () -> list.systemMessages.size() == before + 1);
		assertEquals(View.VISIBLE, list.findViewById(R.id.system_msg_num).getVisibility());
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		list.findViewById(R.id.rightbut).performClick();
		assertEquals(3, list.currentTab);
		XListView rows = (XListView) list.findViewById(R.id.msg_list);
		ListAdapter adapter = rows.getAdapter();
		int request = -1;
		for (int n = 0; n < list.systemMessages.size(); n++)
			if (((PendingMessage) list.systemMessages.get(n)).getType() == 1
					&& BOB.equals(((PendingMessage) list.systemMessages.get(n)).getJid())
					&& ((PendingMessage) list.systemMessages.get(n)).getStatus() == 0)
				request = n;
		assertTrue(request >= 0);
		View row = adapter.getView(request + rows.getHeaderViewsCount(), null, rows);
		assertTrue(((android.widget.TextView) row.findViewById(R.id.feedback_text)).getText().toString().startsWith("小波"));
		rows.performItemClick(row, request + rows.getHeaderViewsCount(), request);
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals(AddFriendReqActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(opened.getBooleanExtra("comefromsystem", false));
		assertEquals(BOB, ((PendingMessage) opened.getSerializableExtra("feedkey")).getJid());
	}
}
