package com.lanberix.hualiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.lanberix.hualiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The FAQ's answers open and close; About's recent-chats popup closes from its own button. */
@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {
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
		list.performItemClick(list.getChildAt(1), 1, 1);
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, answer(list, 1).getVisibility());
		assertEquals(View.GONE, answer(list, 0).getVisibility());
		list.performItemClick(list.getChildAt(1), 1, 1);
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, answer(list, 1).getVisibility());
	}

	@Test
	public void aboutsPopupClosesFromItsCloseButton() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		about.findViewById(R.id.msm).performClick();
		assertTrue(about.contactPopup.isShowing());
		about.contactPopup.getContentView().findViewById(R.id.showdialogImg).performClick();
		assertFalse(about.contactPopup.isShowing());
		assertEquals(View.VISIBLE, about.smsButton.getVisibility());
	}
}
