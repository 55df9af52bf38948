/*
 * Paints a Swing panel as a background fill, then a rounded work-area rectangle inset from the
 * panel edges, then a fading shadow of nested rounded outlines inside or outside that rectangle,
 * and finally a border outline on top. paintComponent calls the draw helpers in that order on one
 * Graphics2D copy, so later layers cover earlier ones. All shapes come from the panel size plus
 * the configurable insets, roundness and shadow fields, which the setters change without
 * triggering a repaint.
 */
package com.fenvator.picasa.album.loader.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JPanel;

public class RoundContentPanel extends JPanel {

	/**
	 * Arc width and height in pixels, used for the work area, the border and every shadow ring.
	 */
	private int roundness = 5;
	private Color borderColor = new Color(150, 150, 150);
	private int shadowWidth = 3;
	private Color shadowColor = Color.BLACK;
	private Insets workAreaInsets = new Insets(10, 10, 5, 10);
	private boolean insideBorder = true;
	/**
	 * Alpha (0 to 255 scale) that the shadow fade starts from; a value above 255 would make the
	 * Color constructor in drawShadow throw.
	 */
	private float shadowStartTransperent = 80f;

	@Override
	protected void paintComponent(Graphics g) {
		// Working on a copy keeps antialiasing and the stroke set in drawShadow off the caller's
		// Graphics.
		Graphics2D gd = (Graphics2D) g.create();
		Rectangle rec = getBounds();
		// getBounds is in parent coordinates, so zeroing x and y makes it local to this panel.
		rec.x = 0;
		rec.y = 0;
		gd.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		drawBackground(gd, rec);
		drawWorkArea(gd, rec);
		drawShadow(gd, rec);
		// Drawn last so it covers the shadow rings; it also uses the 1.5 stroke left on gd by
		// drawShadow.
		drawBorder(gd, rec);
		gd.dispose();
	}

	private void drawBackground(Graphics2D gd, Rectangle rec) {
		gd.setColor(getBackground());
		gd.fill(rec);
	}

	private void drawWorkArea(Graphics2D gd, Rectangle rec) {
		gd.setColor(getForeground());
		gd.fillRoundRect(rec.x + workAreaInsets.left, rec.y + workAreaInsets.top,
				rec.width - workAreaInsets.right - workAreaInsets.left, rec.height - workAreaInsets.top
						- workAreaInsets.bottom, roundness, roundness);
	}

	private void drawBorder(Graphics2D gd, Rectangle rec) {
		gd.setColor(borderColor);
		gd.drawRoundRect(rec.x + workAreaInsets.left, rec.y + workAreaInsets.top, rec.width
				- workAreaInsets.right - workAreaInsets.left, rec.height - workAreaInsets.top
				- workAreaInsets.bottom, roundness, roundness);
	}

	private void drawShadow(Graphics2D gd, Rectangle rec) {
		gd.setStroke(new BasicStroke(1.5f));
		float shadowDelta = 1f;
		int alpha = 50;
		// each ring further from the border is drawn more transparent
		for (int ind = 1; ind < shadowWidth; ind++) {
			// Example with shadowWidth 3 and start 80: ring 1 gets delta 2/3 and alpha 53, ring 2
			// gets 1/3 and alpha 26. Only shadowWidth - 1 rings are drawn, so a width of 1 or less
			// draws none.
			shadowDelta = 1f - ((float) ind / shadowWidth);
			alpha = (int) (shadowStartTransperent * shadowDelta);
			gd.setColor(new Color(shadowColor.getRed(), shadowColor.getGreen(), shadowColor.getBlue(), alpha));
			// Each ring is offset by ind pixels on every side, shrinking the rectangle by 2 * ind
			// inside or growing it outside.
			if (insideBorder)
				gd.drawRoundRect(rec.x + workAreaInsets.left + ind, rec.y + workAreaInsets.top + ind, rec.width
						- workAreaInsets.right - workAreaInsets.left - 2 * ind,
						rec.height - workAreaInsets.top - workAreaInsets.bottom - 2 * ind, roundness, roundness);
			else
				gd.drawRoundRect(rec.x + workAreaInsets.left - ind, rec.y + workAreaInsets.top - ind, rec.width
						- workAreaInsets.right - workAreaInsets.left + 2 * ind,
						rec.height - workAreaInsets.top - workAreaInsets.bottom + 2 * ind, roundness, roundness);
		}
	}

	public boolean isInsideBorder() {
		return insideBorder;
	}

	public void setInsideBorder(boolean insideBorder) {
		this.insideBorder = insideBorder;
	}

	public int getRoundness() {
		return roundness;
	}

	public void setRoundness(int roundness) {
		this.roundness = roundness;
	}

	public int getShadowWidth() {
		return shadowWidth;
	}

	public void setShadowWidth(int shadowWidth) {
		this.shadowWidth = shadowWidth;
	}

	/**
	 * Returns the stored Insets object itself.
	 */
	public Insets getWorkAreaInsets() {
		return workAreaInsets;
	}

	public void setWorkAreaInsets(Insets workAreaInsets) {
		this.workAreaInsets = workAreaInsets;
	}

	public Color getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(Color borderColor) {
		this.borderColor = borderColor;
	}

	public Color getShadowColor() {
		return shadowColor;
	}

	public void setShadowColor(Color shadowColor) {
		this.shadowColor = shadowColor;
	}

	public float getShadowStartTransperent() {
		return shadowStartTransperent;
	}

	public void setShadowStartTransperent(float shadowStartTransperent) {
		this.shadowStartTransperent = shadowStartTransperent;
	}

}
