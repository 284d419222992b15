/*
 * Global static storage: a fixed-size int array and a shared list.
 */
package com.lanberix.hualiao.mode;

import java.util.ArrayList;

public final class SharedBuffers {

	public static int pixelBuffer[] = new int[51200];

	public static ArrayList pendingBitmaps = new ArrayList();

}
