/*
 * Robolectric tests for FriendGuideActivity. setUp logs in one account, creates two other accounts
 * with nicknames through AccountScreens, and starts the guide. The tests wait for the invitation
 * code that the server fills in, and search by nickname, by a string that matches no one and by
 * invitation code, each time opening the found user's page. They also push a 1010/3 notice and
 * check its toast. The search tests first wait until messageService is bound.
 */
package com.lanberix.hualiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.service.myservice.ResponseData;

import imserver.BusiFlow;
import imserver.ImServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Friend guide: my invitation code (1010/1), user search (1015), a found user's page, 1010/3. */
@RunWith(RobolectricTestRunner.class)
public class FriendGuideTest {
	private FriendGuideActivity guide;
	/**
	 * Kept because a later step sends bob's invite-list request before the search by code.
	 */
	private ChatService bob;

	@Before
	public void setUp() throws Exception {
		AccountScreens.login("alice@chat.example");
		bob = AccountScreens.otherAccount("bob@chat.example", "画画的小王");
		AccountScreens.otherAccount("carol@chat.example", "小李");
		guide = Robolectric.buildActivity(FriendGuideActivity.class).setup().get();
	}

	@Test
	public void myInvitationCodeComesFromTheServer() throws Exception {
		TextView code = (TextView) guide.findViewById(R.id.my_invitation_code_text);
		// The code is set only when the server's answer arrives, so the test waits for the text
		// instead of reading it once.
		AccountScreens.await("invitation code", () -> "10000001".equals(code.getText().toString()));
	}

	@Test
	public void searchFindsAUserAndOpensTheirPage() throws Exception {
		AccountScreens.await("service bound", () -> guide.messageService != null);
		((EditText) guide.findViewById(R.id.my_search_edit)).setText("小王");
		guide.findViewById(R.id.my_search_but).performClick();
		ListView list = (ListView) guide.findViewById(R.id.searchList);
		// Only bob's nickname contains 小王; carol's is 小李.
		AccountScreens.await("one user found", () -> list.getAdapter().getCount() == 1);
		assertEquals(View.GONE, guide.findViewById(R.id.noResultTxt).getVisibility());
		// Calling onItemClick directly opens row 0's user page with addfriend true.
		guide.onItemClick(list, null, 0, 0);
		Intent page = shadowOf(guide).getNextStartedActivity();
		assertEquals(PersonalPageActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("bob@chat.example", page.getStringExtra("jid"));
		assertTrue(page.getBooleanExtra("addfriend", false));
		// a later result reaches the rows only with the list's refresh, so a tap before it opens the shown user
		guide.onResult(new ResponseData(1015, new JSONObject("{\"relist\":[{\"jid\":\"carol@chat.example\"}]}")));
		guide.onItemClick(list, null, 0, 0);
		assertEquals("bob@chat.example", shadowOf(guide).getNextStartedActivity().getStringExtra("jid"));

		((EditText) guide.findViewById(R.id.my_search_edit)).setText("nobody");
		guide.findViewById(R.id.my_search_but).performClick();
		// A search with no match shows noResultTxt instead of rows.
		AccountScreens.await("no result", () -> guide.findViewById(R.id.noResultTxt).getVisibility() == View.VISIBLE);

		// bob asks for his invite list before the code search, and that search then finds him.
		bob.getSession().sendInviteListRequest();
		((EditText) guide.findViewById(R.id.my_search_edit)).setText("10000002");
		guide.findViewById(R.id.my_search_but).performClick();
		AccountScreens.await("the code's owner found", () -> list.getAdapter().getCount() == 1);
		guide.onItemClick(list, null, 0, 0);
		assertEquals("bob@chat.example", shadowOf(guide).getNextStartedActivity().getStringExtra("jid"));
	}

	@Test
	public void friendAddedByInvitationCodeIsToldOf() throws Exception {
		AccountScreens.await("service bound", () -> guide.messageService != null);
		// The push goes to alice directly, with no request from the guide; resultcode 1 must show
		// the added-by-invitation toast.
		ImServer.get().push("alice@chat.example", BusiFlow.json("btype", 1010, "subtype", 3, "resultcode", 1));
		AccountScreens.await("toast", () -> "您已通过邀请码与对方加为好友。".equals(ShadowToast.getTextOfLatestToast()));
	}
}
