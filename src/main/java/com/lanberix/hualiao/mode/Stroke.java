package com.lanberix.hualiao.mode;

import java.util.ArrayList;

/**
 * One stroke: color, thickness, shape, a start position and its points. No field is validated.
 */
public final class Stroke {
	private int color;
	private int thickness;
	private float posX;
	private float posY;
	private int shape;
	/**
	 * Stays null until setPoints is called.
	 */
	private ArrayList points;

	/**
	 * @return the posX
	 */
	public final float getPosX() {
		return posX;
	}

	/**
	 * @param posX
	 *            the posX to set
	 */
	public final void setPosX(float posX) {
		this.posX = posX;
	}

	/**
	 * @return the posY
	 */
	public final float getPosY() {
		return posY;
	}

	/**
	 * @param posY
	 *            the posY to set
	 */
	public final void setPosY(float posY) {
		this.posY = posY;
	}

	/**
	 * @return the shape
	 */
	public final int getShape() {
		return shape;
	}

	/**
	 * @param shape
	 *            the shape to set
	 */
	public final void setShape(int shape) {
		this.shape = shape;
	}

	/**
	 * @return the points
	 */
	public final ArrayList getPoints() {
		return points;
	}

	/**
	 * @param points
	 *            the points to set
	 */
	public final void setPoints(ArrayList points) {
		this.points = points;
	}

	/**
	 * @return the color
	 */
	public final int getColor() {
		return color;
	}

	/**
	 * @param color
	 *            the color to set
	 */
	public final void setColor(int color) {
		this.color = color;
	}

	/**
	 * @return the thickness
	 */
	public final int getThickness() {
		return thickness;
	}

	/**
	 * @param thickness
	 *            the thickness to set
	 */
	public final void setThickness(int thickness) {
		this.thickness = thickness;
	}
}
