/*
 * Checks two help screens without a server. In the FAQ list, answers open and close on item
 * clicks. In AboutActivity, member views play sounds and the popup closes. Answers are found
 * through laid-out list children, and played sounds through the shadow of the SoundPool held in
 * the activity's "sdcardWatcher" field.
 */
package com.lanberix.hualiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.SoundPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The FAQ's answers open and close; About plays the team's sounds and its popup closes. */
@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {
	/**
	 * Lays the list out 4000 px tall so the children at the asked positions exist, then returns
	 * that child's answer view. getChildAt gives null for positions that have no child.
	 */
	private static View answer(ListView list, int position) {
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		return list.getChildAt(position).findViewById(R.id.question_content);
	}

	@Test
	public void faqAnswersOpenAndClose() {
		FrequentlyAskedQuestionsActivity faq = Robolectric.buildActivity(FrequentlyAskedQuestionsActivity.class)
				.setup().get();
		ListView list = faq.questionList;
		assertEquals(View.GONE, answer(list, 1).getVisibility());
		// Clicking item 1 opens its answer while item 0 stays closed, and a second click closes
		// it. idleMainLooper runs the work posted by each click before the check.
		list.performItemClick(list.getChildAt(1), 1, 1);
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, answer(list, 1).getVisibility());
		assertEquals(View.GONE, answer(list, 0).getVisibility());
		list.performItemClick(list.getChildAt(1), 1, 1);
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, answer(list, 1).getVisibility());
	}

	@Test
	public void aboutPlaysEachTeamMembersSound() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// The SoundPlayer is read by reflection from the field named "sdcardWatcher". Its
		// soundPool's shadow records which resources were played.
		SoundPlayer player = ReflectionHelpers.getField(about, "sdcardWatcher");
		// members and voices are paired by index, so each click must have played the raw resource
		// at the same position.
		int[] members = { R.id.yang, R.id.zhou, R.id.zhu, R.id.liu, R.id.xiong };
		int[] voices = { R.raw.voice1, R.raw.voice2, R.raw.voice3, R.raw.voice4, R.raw.voice5 };
		for (int i = 0; i < members.length; i++) {
			about.findViewById(members[i]).performClick();
			assertTrue(shadowOf(player.soundPool).wasResourcePlayed(voices[i]));
		}
	}

	@Test
	public void aboutsPopupClosesFromItsCloseButton() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		about.findViewById(R.id.msm).performClick();
		assertTrue(about.contactPopup.isShowing());
		// Closing through showdialogImg hides the popup and leaves smsButton visible.
		about.contactPopup.getContentView().findViewById(R.id.showdialogImg).performClick();
		assertFalse(about.contactPopup.isShowing());
		assertEquals(View.VISIBLE, about.smsButton.getVisibility());
	}
}
