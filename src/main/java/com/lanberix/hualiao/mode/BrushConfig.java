/*
 * Holds drawing settings and a stroke list in a lazily created shared instance, though the public
 * constructor also allows separate instances.
 */
package com.lanberix.hualiao.mode;

import android.graphics.Color;

import java.util.ArrayList;

public final class BrushConfig {

	static BrushConfig instance = null;

	/**
	 * getStrokes hands out this same list, so changes made through it change this object's
	 * strokes.
	 */
	private ArrayList strokes = null;

	public int paintColor = Color.BLACK;
	public int brushSize = 4;
	public int alpha = 255;
	public int offset = 0;
	public int shadowColor = Color.BLACK;
	public int eraserSize = 40;
	public int textColor = Color.BLACK;
	public int backgroundColor = Color.BLACK;
	public int lineStyle = 2;
	public boolean smoothing = false;
	public boolean locked = false;

	public BrushConfig() {
		strokes = new ArrayList();
	}

	public static BrushConfig getInstance() {
		if (instance == null)
			instance = new BrushConfig();
		return instance;
	}

	/**
	 * @return the strokes
	 */
	public final ArrayList getStrokes() {
		return strokes;
	}

	/**
	 * @param stroke
	 *            the stroke to add
	 */
	public final void addStroke(Stroke stroke) {
		this.strokes.add(stroke);
	}

	public final void clearStrokes() {
		// The list is created in the constructor, so for a constructed object only the empty check
		// decides whether clear runs.
		if (this.strokes != null && strokes.isEmpty() == false)
			this.strokes.clear();
	}
}
