/*
 * A variant of the gradient panel that fills a rounded rectangle instead of the whole area with
 * the inherited gradient, then outlines it in the foreground colour. The outline uses a rounded
 * stroke strokeSize wide, and roundes sets the corner arc diameter.
 */
package com.fenvator.rich.ui.panels;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

public class GradientRoundPanel extends GradientPaintPanel {
	private int roundes=5;
	private int strokeSize=1;

	public GradientRoundPanel(Color[] colors, float[] positions, boolean horisontal) {
		super(colors, positions, horisontal);
	}

	public GradientRoundPanel(Color[] colors, float[] positions) {
		super(colors, positions);
	}

	public GradientRoundPanel() {
	}

	@Override
	protected void fillRectangle(Graphics2D gd, Rectangle rect) {
		final Rectangle compR = getBounds();
		gd.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Rectangle r=new Rectangle(compR);
		r.x++;
		r.y++;
		r.height-=2;
		r.width-=2;
		// Only the shrunk width and height are used, with the shape placed at 0,0. A 100x40 panel
		// gets a 98x38 shape, which leaves room at the right and bottom for the outline.
		gd.fillRoundRect(0,0,r.width,r.height,roundes,roundes);
		gd.setStroke(new BasicStroke(strokeSize,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
		// This replaces the gradient paint set by the superclass, so the outline is a plain
		// colour.
		gd.setColor(getForeground());
		gd.drawRoundRect(0,0,r.width,r.height,roundes,roundes);
	}

	public int getRoundes() {
		return roundes;
	}

	public void setRoundes(int roundes) {
		this.roundes = roundes;
	}

	public int getStrokeSize() {
		return strokeSize;
	}

	public void setStrokeSize(int strokeSize) {
		this.strokeSize = strokeSize;
	}
}
