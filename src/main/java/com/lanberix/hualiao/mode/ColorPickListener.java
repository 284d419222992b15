/*
 * Receives the color and size a user confirms in the palette.
 */
package com.lanberix.hualiao.mode;

public interface ColorPickListener {
	void onColorChanged(int color, int radius);
}
