/*
 * Computes screen-placed rectangles and points: the screen size and its center are read once and
 * cached, and each placement derives from them, by centring, hugging an edge by an offset,
 * spanning full height, or pulling a popup back on screen.
 */
package com.fenvator.rich.utils;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

public class SizeUtils {

	/**
	 * Cached on first use and never refreshed, so later screen resolution changes are not seen.
	 */
	private static Dimension desctopSize;
	private static Point centerPoint;

	public static Dimension getDesktopSize() {
		if (desctopSize == null) {
			desctopSize = Toolkit.getDefaultToolkit().getScreenSize();
		}
		return desctopSize;
	}

	public static Point getCenterLocation() {
		if (centerPoint == null) {
			centerPoint = new Point(
					getDesktopSize().width / 2, 
					getDesktopSize().height / 2);
		}
		return centerPoint;
	}

	public static Rectangle getCenterRectangle(Dimension size) {
		return getCenterRectangle(size.width, size.height);
	}

	public static Rectangle getCenterRectangle(int deltaWidth, int deltaHeight) {
		Rectangle r = new Rectangle(getCenterLocation(deltaWidth, deltaHeight));
		r.height = deltaHeight;
		r.width = deltaWidth;
		return r;
	}

	/**
	 * Top-left corner that centres a box; on 1920x1080 a 400x300 box gives (760,390).
	 */
	public static Point getCenterLocation(int deltaWidth, int deltaHeight) {
		return new Point(getCenterLocation().x - (deltaWidth / 2), getCenterLocation().y - (deltaHeight / 2));
	}

	public static Rectangle getWestRectangle(int deltaWidth, int deltaHeight, int delta) {
		Rectangle r = new Rectangle(getWestLocation(deltaWidth, deltaHeight, delta));
		r.height = deltaHeight;
		r.width = deltaWidth;
		return r;
	}

	/**
	 * Right edge less width and delta: width 300 and delta 10 on a 1920-wide screen give x 1610;
	 * vertically centred.
	 */
	public static Point getWestLocation(int deltaWidth, int deltaHeight, int delta) {
		return new Point(getDesktopSize().width - deltaWidth - delta,
				getCenterLocation().y - (deltaHeight / 2));
	}

	public static Rectangle getEastRectangle(int deltaWidth, int deltaHeight, int delta) {
		Rectangle r = new Rectangle(getEastLocation(deltaWidth, deltaHeight, delta));
		r.height = deltaHeight;
		r.width = deltaWidth;
		return r;
	}

	/**
	 * x is delta from the left screen edge; vertically centred.
	 */
	public static Point getEastLocation(int deltaWidth, int deltaHeight, int delta) {
		return new Point(delta,
				getCenterLocation().y - (deltaHeight / 2));
	}

	public static Rectangle getNordRectangle(int deltaWidth, int deltaHeight, int delta) {
		Rectangle r = new Rectangle(getNordLocation(deltaWidth, deltaHeight, delta));
		r.height = deltaHeight;
		r.width = deltaWidth;
		return r;
	}

	/**
	 * Horizontally centred, delta pixels below the top edge.
	 */
	public static Point getNordLocation(int deltaWidth, int deltaHeight, int delta) {
		return new Point(getCenterLocation().x - (deltaWidth / 2),
				delta);
	}

	public static Rectangle getSouthRectangle(int deltaWidth, int deltaHeight, int delta) {
		Rectangle r = new Rectangle(getSouthLocation(deltaWidth, deltaHeight, delta));
		r.height = deltaHeight;
		r.width = deltaWidth;
		return r;
	}

	/**
	 * Bottom edge lifted by height plus delta.
	 */
	public static Point getSouthLocation(int deltaWidth, int deltaHeight, int delta) {
		return new Point(getCenterLocation().x - (deltaWidth / 2),
				getDesktopSize().height - deltaHeight - delta);
	}

	/**
	 * Full-height strip flush with the right screen edge.
	 */
	public static Rectangle getWestestRectangle(int deltaWidth) {
		Rectangle r = new Rectangle(new Point(getDesktopSize().width - deltaWidth,
				0));
		r.height = getDesktopSize().height;
		r.width = deltaWidth;
		return r;
	}

	/**
	 * Full-height strip at the left screen edge.
	 */
	public static Rectangle getEestestRectangle(int deltaWidth) {
		Rectangle r = new Rectangle(new Point(0,
				0));
		r.height = getDesktopSize().height;
		r.width = deltaWidth;
		return r;
	}

	public static Rectangle getPopupRectangle(Point point, Dimension size, int yDelta) {
		return getPopupRectangle(new Rectangle(point, size), yDelta);
	}

	/**
	 * Mutates and returns the rectangle; on 1920x1080, x 1800 with width 200 shifts left by 80 to
	 * 1720, and y 1000 with height 150 and yDelta 20 moves up by 170 to 830, placing it above the
	 * anchor.
	 */
	public static Rectangle getPopupRectangle(Rectangle sourceRectangle, int yDelta) {
		if (getDesktopSize().width < sourceRectangle.x + sourceRectangle.width) {
			sourceRectangle.x -= ((sourceRectangle.x + sourceRectangle.width) - getDesktopSize().width);
		}
		if (getDesktopSize().height < sourceRectangle.y + sourceRectangle.height) {
			sourceRectangle.y -= (sourceRectangle.height + yDelta);
		}
		return sourceRectangle;
	}
}
