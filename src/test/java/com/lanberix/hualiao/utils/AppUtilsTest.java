/*
 * Pins the stroke text format: joinInts writes the first n values joined with |, parseIntArray
 * reads them back exactly, and isAllowedText refuses text containing | or #*#**#*#.
 */
package com.lanberix.hualiao.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The stroke text that drawings travel and are stored in, and the check of typed text. */
public class AppUtilsTest {
	@Test
	public void strokesSurviveTheRoundTripThroughTheirText() {
		int[] buffer = {600000, 480, 800, 300000, -16777216, 100000, 12, 34, 15, 38, 200000, 20, 40, 0, 0};
		// A count of 13 drops the two trailing zeros of the buffer.
		String text = AppUtils.joinInts(buffer, 13);
		assertEquals("600000|480|800|300000|-16777216|100000|12|34|15|38|200000|20|40", text);
		int[] expected = new int[13];
		System.arraycopy(buffer, 0, expected, 0, 13);
		assertArrayEquals(expected, AppUtils.parseIntArray(text));
	}

	@Test
	public void textWithTheFieldSeparatorsIsRefused() {
		assertTrue(AppUtils.isAllowedText("你好"));
		assertFalse(AppUtils.isAllowedText("a|b"));
		assertFalse(AppUtils.isAllowedText("x#*#**#*#y"));
	}
}
