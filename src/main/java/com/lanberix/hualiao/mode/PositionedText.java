/*
 * Plain holder for a text string with an int position and a float size.
 */
package com.lanberix.hualiao.mode;

public final class PositionedText {
	public String text;
	public int position = 0;
	public float size = 0;

}
